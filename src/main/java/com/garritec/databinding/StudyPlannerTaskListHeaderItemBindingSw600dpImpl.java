/*
 * Binds a StudyPlannerDateHeader item and a nullable Boolean disableMoreOption onto a task-list
 * header row: date text, day-off icon, holiday text, total duration and more icon. Each setter
 * stores its value, sets one dirty bit (item 0x1, disableMoreOption 0x2) and requests a rebind,
 * while invalidateAll sets 0x4. executeBindings takes and clears the bits under the instance lock,
 * then derives texts and visibilities. It writes views only in groups whose mask matches: mask 0x5
 * (item or full invalidation) covers every view except the more icon, and mask 0x7 covers the more
 * icon, the only view that depends on disableMoreOption.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

/**
 * Concrete binding for this header layout; the shared view fields and the mItem and
 * mDisableMoreOption variables live in StudyPlannerTaskListHeaderItemBinding.
 */
public class StudyPlannerTaskListHeaderItemBindingSw600dpImpl extends StudyPlannerTaskListHeaderItemBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers views found by id rather than by tag, each paired with its slot in the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider goes to slot 6, and the private constructor casts that slot to View.
        sViewsWithIds.put(R.id.divider, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills an array of 7 slots (indexes 0 to 6) from the root before the private
     * constructor unpacks it.
     */
    public StudyPlannerTaskListHeaderItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StudyPlannerTaskListHeaderItemBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.view.View) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        // Each bound view's tag is set to null once the bindings array has been built.
        this.dayOffIcon.setTag(null);
        this.dayStringTv.setTag(null);
        this.holidayTv.setTag(null);
        // Slot 0 holds the root ConstraintLayout; it is kept here rather than passed to the
        // superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreIcon.setTag(null);
        this.timeDurationTv.setTag(null);
        // Stores this binding on the root view through ViewDataBinding.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4, so the first
        // executeBindings writes every view even if no variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is shared with the setters and executeBindings, so every access goes through
        // this lock.
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone is enough because it matches both masks 0x5
                // and 0x7. For example, 0x2 becomes 0x4, and then every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; after executeBindings clears the field, this returns
            // false until a setter or invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on generated BR ids; an object of the wrong type throws ClassCastException at
        // the cast.
        if (BR.item == variableId) {
            setItem((com.garritec.bean.StudyPlannerDateHeader) variable);
        }
        else if (BR.disableMoreOption == variableId) {
            setDisableMoreOption((java.lang.Boolean) variable);
        }
        else {
            // Any other id is reported as not a variable of this binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garritec.bean.StudyPlannerDateHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x5, so a new item refreshes every view group.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.item are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setDisableMoreOption(@Nullable java.lang.Boolean DisableMoreOption) {
        this.mDisableMoreOption = DisableMoreOption;
        synchronized(this) {
            // Bit 0x2 lies outside mask 0x5, so changing only this value rewrites just the more
            // icon's visibility under mask 0x7.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.disableMoreOption);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits in one locked step, so a setter that runs during this pass
        // sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.StudyPlannerDateHeader item = mItem;
        java.lang.Boolean disableMoreOption = mDisableMoreOption;
        // These defaults stand when item is null: texts stay null, flags false and the emptiness
        // flag false.
        java.lang.String itemTotalDurationTimerString = null;
        boolean itemIsOffDay = false;
        java.lang.String itemDateStringDisplay = null;
        boolean itemIsCatchUpDay = false;
        com.garritec.bean.Holiday itemHoliday = null;
        java.lang.String dayOffIconText = null;
        boolean itemHolidayNotNull = false;
        int holidayTvVisibility = 0;
        java.util.List<kotlin.Pair<java.lang.Integer, java.lang.Boolean>> itemSubscriptionTaskUniqueIds = null;
        boolean itemSubscriptionTaskUniqueIdsEmpty = false;
        int timeDurationTvVisibility = 0;
        java.lang.String itemHolidayHolidayTitle = null;
        boolean itemHolidayHolidayTitleNotNull = false;
        boolean disableMoreOptionUnboxed = false;
        boolean itemIsOffDayOrCatchUpDay = false;
        int dayOffIconVisibility = 0;
        boolean showHolidayTitle = false;
        boolean hideMoreIcon = false;
        int moreIconVisibility = 0;
        java.lang.String holidayTvText = null;

        // Runs if any of the three bits is set.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // A null item skips every read, so the date and duration texts bind as null, and
                // both day flags stay false.
                if (item != null) {
                    // read item.totalDurationTimerString
                    itemTotalDurationTimerString = item.getTotalDurationTimerString();
                    // read item.isOffDay
                    itemIsOffDay = item.isOffDay();
                    // read item.dateStringDisplay
                    itemDateStringDisplay = item.getDateStringDisplay();
                    // read item.isCatchUpDay
                    itemIsCatchUpDay = item.isCatchUpDay();
                    // read item.holiday
                    itemHoliday = item.getHoliday();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemIsOffDay) {
                            // Bits above 0x7 are added only to this local copy to record which
                            // branch a value took; they are never stored back into mDirtyFlags.
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(itemIsCatchUpDay) {
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read dayOffIcon.getResources().getString(item.isCatchUpDay ? R.string.fa_person_running : R.string.fa_calendar_x_mark)
                dayOffIconText = dayOffIcon.getResources().getString(itemIsCatchUpDay ? R.string.fa_person_running : R.string.fa_calendar_x_mark);
                // read item.holiday != null
                itemHolidayNotNull = (itemHoliday) != (null);
                if ((dirtyFlags & 0x5L) != 0) {
                    // Bit 0x10 marks that a holiday exists, which enables the title read below.
                    // The holiday view's visibility depends only on this check, not on the title.
                    if(itemHolidayNotNull) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // read (item.holiday != null) ? View.VISIBLE : View.GONE
                holidayTvVisibility = ((itemHolidayNotNull) ? (View.VISIBLE) : (View.GONE));
            }

            // Read under mask 0x7, even when only disableMoreOption changed, because the more
            // icon's visibility needs the emptiness flag.
            if (item != null) {
                // read item.subscriptionTaskUniqueIds
                itemSubscriptionTaskUniqueIds = item.getSubscriptionTaskUniqueIds();
            }
            // A null list, or a null item, leaves empty false. The duration view then stays
            // VISIBLE, and the more icon depends on disableMoreOption alone.
            if (itemSubscriptionTaskUniqueIds != null) {
                // read item.subscriptionTaskUniqueIds.empty
                itemSubscriptionTaskUniqueIdsEmpty = itemSubscriptionTaskUniqueIds.isEmpty();
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemSubscriptionTaskUniqueIdsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Bit 0x20000 marks a non-empty list, the only case in which disableMoreOption is
            // unboxed below.
            if((dirtyFlags & 0x7L) != 0) {
                if(itemSubscriptionTaskUniqueIdsEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

            // The duration view is GONE only when the list exists and is empty.
            if ((dirtyFlags & 0x5L) != 0) {
                // read (item.subscriptionTaskUniqueIds.empty) ? View.GONE : View.VISIBLE
                timeDurationTvVisibility = ((itemSubscriptionTaskUniqueIdsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // batch finished

        if ((dirtyFlags & 0x10L) != 0) {

                // Reached only with bit 0x10, that is, when a holiday exists; a null title leaves
                // titleNotNull false.
                if (itemHoliday != null) {
                    // read item.holiday.holidayTitle
                    itemHolidayHolidayTitle = itemHoliday.getHolidayTitle();
                }

                // read (item.holiday.holidayTitle) != (null)
                itemHolidayHolidayTitleNotNull = (itemHolidayHolidayTitle) != (null);
        }
        // safeUnbox turns a null Boolean into false, so a null disableMoreOption keeps the more
        // icon visible for a non-empty list.
        if ((dirtyFlags & 0x20000L) != 0) {

                // read ViewDataBinding.safeUnbox(disableMoreOption)
                disableMoreOptionUnboxed = ViewDataBinding.safeUnbox(disableMoreOption);
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // read item.isOffDay ? true : item.isCatchUpDay
                itemIsOffDayOrCatchUpDay = ((itemIsOffDay) ? (true) : (itemIsCatchUpDay));
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIsOffDayOrCatchUpDay) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }

                // read (item.isOffDay || item.isCatchUpDay) ? View.VISIBLE : View.GONE
                dayOffIconVisibility = ((itemIsOffDayOrCatchUpDay) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // read (item.holiday != null) ? (item.holiday.holidayTitle != null) : false
                showHolidayTitle = ((itemHolidayNotNull) ? (itemHolidayHolidayTitleNotNull) : (false));
            if((dirtyFlags & 0x5L) != 0) {
                if(showHolidayTitle) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

                // read item.subscriptionTaskUniqueIds.empty ? true : disableMoreOption
                hideMoreIcon = ((itemSubscriptionTaskUniqueIdsEmpty) ? (true) : (disableMoreOptionUnboxed));
            if((dirtyFlags & 0x7L) != 0) {
                if(hideMoreIcon) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read (item.subscriptionTaskUniqueIds.empty || disableMoreOption) ? View.GONE : View.VISIBLE
                moreIconVisibility = ((hideMoreIcon) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished

        java.lang.String holidayTitle = itemHolidayHolidayTitle;
        // Bit 0x1000 was set only when showHolidayTitle is true, so the title is read again only
        // when it will be shown.
        if ((dirtyFlags & 0x1000L) != 0 && itemHoliday != null) {
                // read item.holiday.holidayTitle
                holidayTitle = itemHoliday.getHolidayTitle();
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // read showHolidayTitle ? item.holiday.holidayTitle : ""
                holidayTvText = ((showHolidayTitle) ? (holidayTitle) : (""));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayOffIcon, dayOffIconText);
            // All views except the more icon are written together whenever item or full
            // invalidation is flagged.
            this.dayOffIcon.setVisibility(dayOffIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayStringTv, itemDateStringDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayTv, holidayTvText);
            this.holidayTv.setVisibility(holidayTvVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeDurationTv, itemTotalDurationTimerString);
            this.timeDurationTv.setVisibility(timeDurationTvVisibility);
        }
        // The more icon uses the wider mask, so a change to disableMoreOption alone still reaches
        // it.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.moreIcon.setVisibility(moreIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
