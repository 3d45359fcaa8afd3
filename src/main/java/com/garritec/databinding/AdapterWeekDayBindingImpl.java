/*
 * Binds one calendar day cell from a CalendarDate plus three display settings: isMonthView and the
 * plan start and end times. It also observes a value inside the variable. On each pass it takes
 * date.isSelected(), an ObservableBoolean, and registers a listener on it in observable slot 0, so
 * flipping that flag alone triggers a rebind. Bits 0x1 to 0x8 are the four variables, 0x10 is the
 * invalidate bit and 0x20 is the selection change. Every pass uses the full mask 0x3f, so any
 * change reruns the single call to CalendarDateViewHolder.setSelect.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterWeekDayBindingImpl extends AdapterWeekDayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.date, 1);
        sViewsWithIds.put(com.garritec.R.id.week, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterWeekDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterWeekDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots. It matches the single slot 0 that executeBindings
        // registers for date.isSelected().
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 alone is enough, because it lies inside the 0x3f mask both blocks
                // of executeBindings test.
                mDirtyFlags = 0x10L;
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
        if (BR.date == variableId) {
            // Values are cast to their declared types. The plan bounds must be Long, so an Integer
            // argument throws ClassCastException.
            setDate((com.garritec.bean.CalendarDate) variable);
        }
        else if (BR.isMonthView == variableId) {
            setIsMonthView((Boolean) variable);
        }
        else if (BR.planStartDate == variableId) {
            setPlanStartDate((Long) variable);
        }
        else if (BR.planEndDate == variableId) {
            setPlanEndDate((Long) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDate(@Nullable com.garritec.bean.CalendarDate Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }

    public void setIsMonthView(@Nullable Boolean IsMonthView) {
        this.mIsMonthView = IsMonthView;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isMonthView);
        super.requestRebind();
    }

    public void setPlanStartDate(@Nullable Long PlanStartDate) {
        this.mPlanStartDate = PlanStartDate;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.planStartDate);
        super.requestRebind();
    }

    public void setPlanEndDate(@Nullable Long PlanEndDate) {
        this.mPlanEndDate = PlanEndDate;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.planEndDate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable. Any other slot number returns false
                // and causes no rebind.
                return onChangeDateIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateIsSelected(androidx.databinding.ObservableBoolean DateIsSelected, int fieldId) {
        // Only a whole-object notification (BR._all) marks bit 0x20, and that is what
        // ObservableBoolean sends when its value is set. Returning true lets the base class
        // schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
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
        com.garritec.bean.CalendarDate date = mDate;
        java.lang.Boolean isMonthView = mIsMonthView;
        java.lang.Long planStartDate = mPlanStartDate;
        java.lang.Long planEndDate = mPlanEndDate;
        androidx.databinding.ObservableBoolean dateIsSelected = null;

        if ((dirtyFlags & 0x3fL) != 0) {

                // A null date leaves dateIsSelected null. Registering null in slot 0 drops any
                // listener kept from an earlier date, so the cell stops reacting to the old day's
                // flag.
                if (date != null) {
                    // read date.isSelected
                    dateIsSelected = date.isSelected();
                }
                // Done on every pass, so after setDate with another CalendarDate the listener
                // moves to the new day's isSelected flag.
                updateRegistration(0, dateIsSelected);
        }
        // batch finished
        if ((dirtyFlags & 0x3fL) != 0) {
            // api target 1

            // the day's number (or month and day), coloured as selected, in the plan or outside it
            if (date != null && dateIsSelected != null) {
                // this.date is the TextView field, while the plain date is the local CalendarDate.
                // Null plan bounds unbox to 0L and a null isMonthView to false. The call is
                // skipped when date or its flag is null, which leaves the text view as it was.
                com.garritec.viewholder.CalendarDateViewHolder.setSelect(this.date, dateIsSelected, date, androidx.databinding.ViewDataBinding.safeUnbox(planStartDate), androidx.databinding.ViewDataBinding.safeUnbox(planEndDate), androidx.databinding.ViewDataBinding.safeUnbox(isMonthView));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
