/*
 * Implements the calendar day binding. Setters store an input, set a dirty bit in mDirtyFlags and
 * request a rebind; executeBindings later clears the bits and updates only the views affected by
 * those bits. The day text is visible and the cell is clickable only when the current date has a
 * positive millisecond value. The date and both bounds are also passed to
 * MultiSelectCalendarAdapter.setCustomCalendarDate. Every read or write of mDirtyFlags is
 * synchronized on this.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;

public class ItemMultiSelectCalendarDayBindingImpl extends ItemMultiSelectCalendarDayBinding  {

    /**
     * Both tables are null: mapBindings gets no included layouts and no extra id lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings collects two views. Index 0 is the root ConstraintLayout and index 1 is the day
     * text view, which is how the private constructor reads them.
     */
    public ItemMultiSelectCalendarDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMultiSelectCalendarDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the view tags once mapping is done. setRootTag then links this binding to the
        // root view so it can be found from that view.
        this.dayTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and belongs to both masks used in executeBindings
                // (0x18 and 0x1d), so one rebind refreshes visibility, clickability and the date
                // styling.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the full-refresh bit, means the views lag behind the
            // inputs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.startDateInMillis == variableId) {
            setStartDateInMillis((java.lang.Long) variable);
        }
        else if (BR.allowMultiSelection == variableId) {
            setAllowMultiSelection((java.lang.Boolean) variable);
        }
        else if (BR.endDateInMillis == variableId) {
            setEndDateInMillis((java.lang.Long) variable);
        }
        else if (BR.currentDate == variableId) {
            setCurrentDate((com.garritec.bean.MultiSelectCalendarDate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStartDateInMillis(@Nullable java.lang.Long StartDateInMillis) {
        this.mStartDateInMillis = StartDateInMillis;
        synchronized(this) {
            // Bit 0x1 lies in mask 0x1d but not in 0x18, so a new start date reruns only
            // setCustomCalendarDate and leaves visibility alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.startDateInMillis);
        super.requestRebind();
    }
    @Override
    public void setAllowMultiSelection(@Nullable java.lang.Boolean AllowMultiSelection) {
        // Only stores the value. executeBindings does not read it, so calling this triggers no
        // view update by itself.
        this.mAllowMultiSelection = AllowMultiSelection;
    }
    @Override
    public void setEndDateInMillis(@Nullable java.lang.Long EndDateInMillis) {
        this.mEndDateInMillis = EndDateInMillis;
        synchronized(this) {
            // Bit 0x4 behaves like the start-date bit: it reaches only the date styling call.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.endDateInMillis);
        super.requestRebind();
    }
    @Override
    public void setCurrentDate(@Nullable com.garritec.bean.MultiSelectCalendarDate CurrentDate) {
        this.mCurrentDate = CurrentDate;
        synchronized(this) {
            // Bit 0x8 is in both masks, so a new date refreshes visibility, clickability and
            // styling together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.currentDate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field (the local field count is 0), so no field change can
        // cause a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them under the lock, so a setter called
            // during this pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long startDateInMillis = mStartDateInMillis;
        java.lang.Long endDateInMillis = mEndDateInMillis;
        com.garritec.bean.MultiSelectCalendarDate currentDate = mCurrentDate;

        int visibility = 0;
        long androidxDatabindingViewDataBindingSafeUnboxStartDateInMillis = 0;
        long androidxDatabindingViewDataBindingSafeUnboxEndDateInMillis = 0;
        boolean currentDateDateInMillisOne = false;
        // Unboxes the bounds whenever any relevant bit is set; a null bound becomes 0.
        if ((dirtyFlags & 0x1dL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(startDateInMillis)
                androidxDatabindingViewDataBindingSafeUnboxStartDateInMillis = androidx.databinding.ViewDataBinding.safeUnbox(startDateInMillis);
                // read androidx.databinding.ViewDataBinding.safeUnbox(endDateInMillis)
                androidxDatabindingViewDataBindingSafeUnboxEndDateInMillis = androidx.databinding.ViewDataBinding.safeUnbox(endDateInMillis);
            // A null date counts as 0 ms and yields false. For example, 0 or null gives visibility
            // 4 (INVISIBLE) and a non-clickable cell, while 5000 gives 0 (VISIBLE) and a clickable
            // cell.
            if ((dirtyFlags & 0x18L) != 0) {



                    // read currentDate == null ? 0L : currentDate.getDateInMillis()
                    currentDateDateInMillisOne = (currentDate == null ? 0L : currentDate.getDateInMillis()) > 0L;
                // The 0x40 and 0x20 bits record which branch was taken. They are set only on the
                // local copy and are not read again in this method.
                if((dirtyFlags & 0x18L) != 0) {
                    if(currentDateDateInMillisOne) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read currentDate.getDateInMillis() > 0L ? 0 : 4
                    visibility = ((currentDateDateInMillisOne) ? (0) : (4));
            }
        }
        // Skipped when only a bound changed, because visibility and clickability depend on the
        // date alone.
        if ((dirtyFlags & 0x18L) != 0) {

            this.dayTv.setVisibility(visibility);
            this.mboundView0.setClickable(currentDateDateInMillisOne);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Receives the bounds as already-unboxed longs, so it never sees a null Long.
            com.garritec.adapters.MultiSelectCalendarAdapter.setCustomCalendarDate(this.dayTv, currentDate, androidxDatabindingViewDataBindingSafeUnboxStartDateInMillis, androidxDatabindingViewDataBindingSafeUnboxEndDateInMillis);
        }
    }
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces this with
     * 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): startDateInMillis
        flag 1 (0x2L): allowMultiSelection
        flag 2 (0x4L): endDateInMillis
        flag 3 (0x8L): currentDate
        flag 4 (0x10L): null
        flag 5 (0x20L): currentDate.dateInMillis <= 0L ? View.INVISIBLE : View.VISIBLE
        flag 6 (0x40L): currentDate.dateInMillis <= 0L ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
