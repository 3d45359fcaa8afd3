/*
 * Concrete binding for a date header row in the task list. Setting either variable stores it, ORs
 * its own dirty bit into mDirtyFlags under the instance lock, notifies observers and requests a
 * rebind. executeBindings later takes and clears the flags in one locked step. When any bit is
 * set, it reads the item once and pushes the date text, duration text, holiday title and three
 * visibilities to the views. A setter called after that snapshot leaves its bit set for the next
 * pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyPlannerTaskListHeaderItemBindingImpl extends StudyPlannerTaskListHeaderItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 of the bindings array hold the mapped views in the order the parent
        // constructor expects; slot 0 is the root LinearLayout.
        sViewsWithIds.put(com.garritec.R.id.dayOffIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.dayStringTv, 2);
        sViewsWithIds.put(com.garritec.R.id.divider, 3);
        sViewsWithIds.put(com.garritec.R.id.holidayTv, 4);
        sViewsWithIds.put(com.garritec.R.id.moreIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.timeDurationTv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyPlannerTaskListHeaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StudyPlannerTaskListHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; setDisableMoreOption uses 0x1 and setItem 0x2, so
                // the mask 0x7 in executeBindings matches any of the three.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than the two variables, so a caller can tell that this
        // layout does not declare it; a value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.disableMoreOption == variableId) {
            setDisableMoreOption((java.lang.Boolean) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.garritec.bean.StudyPlannerDateHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDisableMoreOption(@Nullable java.lang.Boolean DisableMoreOption) {
        this.mDisableMoreOption = DisableMoreOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.disableMoreOption);
        super.requestRebind();
    }

    public void setItem(@Nullable com.garritec.bean.StudyPlannerDateHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals after the flags are taken, so one pass works from a
        // single snapshot of each variable.
        com.garritec.bean.StudyPlannerDateHeader item = mItem;
        java.lang.Boolean disableMoreOption = mDisableMoreOption;
        java.lang.String itemDateStringDisplay = null;
        java.lang.String itemTotalDurationTimerString = null;
        com.garritec.bean.Holiday itemHoliday = null;
        java.lang.String itemHolidayHolidayTitle = null;
        boolean itemIsOffOrCatchUpDay = false;
        boolean itemHasOptions = false;

        // Every view here depends on the item, so one mask covers all bits; for example
        // setDisableMoreOption alone gives flags 0x1, and 0x1 & 0x7 is nonzero, so the item is
        // reread too.
        if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    // read item.dateStringDisplay
                    itemDateStringDisplay = item.getDateStringDisplay();
                    // read item.totalDurationTimerString
                    itemTotalDurationTimerString = item.getTotalDurationTimerString();
                    // read item.holiday
                    itemHoliday = item.getHoliday();
                    // read item.isOffDay || item.isCatchUpDay
                    itemIsOffOrCatchUpDay = item.isOffDay() || item.isCatchUpDay();
                    // read item.showDeleteAllCustomTasksOption || item.showMarkAllAsCompleteOption || item.showMarkAllAsInCompleteOption
                    itemHasOptions = item.getShowDeleteAllCustomTasksOption() || item.getShowMarkAllAsCompleteOption() || item.getShowMarkAllAsInCompleteOption();
                }
                // itemHoliday stays null when item is null, so this check also leaves the title
                // null in that case.
                if (itemHoliday != null) {
                    // read item.holiday.holidayTitle
                    itemHolidayHolidayTitle = itemHoliday.getHolidayTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayStringTv, itemDateStringDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeDurationTv, itemTotalDurationTimerString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holidayTv, itemHolidayHolidayTitle);
            // GONE rather than an empty text, so a date without a holiday takes no space for the
            // line.
            this.holidayTv.setVisibility(itemHoliday != null ? android.view.View.VISIBLE : android.view.View.GONE);
            // Off days and catch-up days share one icon. The more icon below is shown only when
            // disableMoreOption unboxes to false, with null counting as false, and the item offers
            // at least one bulk option; for example null with showMarkAllAsCompleteOption true
            // gives VISIBLE.
            this.dayOffIcon.setVisibility(itemIsOffOrCatchUpDay ? android.view.View.VISIBLE : android.view.View.GONE);
            // read !disableMoreOption && (the header offers a bulk option) ? View.VISIBLE : View.GONE
            this.moreIcon.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(disableMoreOption) && itemHasOptions ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
