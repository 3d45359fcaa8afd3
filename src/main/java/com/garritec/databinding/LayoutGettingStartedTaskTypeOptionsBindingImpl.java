/*
 * Binds an inflated layout with seven named views to its base class and tracks three variables:
 * endDate, paceMap and paceType. Each setter stores its value, sets one dirty bit (0x1, 0x2 or
 * 0x4), notifies observers and requests a rebind. invalidateAll sets bit 0x8 instead. setVariable
 * routes values by BR id to those setters. executeBindings takes and clears the accumulated bits.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LayoutGettingStartedTaskTypeOptionsBindingImpl extends LayoutGettingStartedTaskTypeOptionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the cast order in the private constructor. For example,
        // slot 6 is the ConstraintLayout and slot 7 the LinearLayout.
        sViewsWithIds.put(com.garritec.R.id.decrease_time_btn, 1);
        sViewsWithIds.put(com.garritec.R.id.horizontalBar, 2);
        sViewsWithIds.put(com.garritec.R.id.increase_time_btn, 3);
        sViewsWithIds.put(com.garritec.R.id.taskDuration, 4);
        sViewsWithIds.put(com.garritec.R.id.taskLabel, 5);
        sViewsWithIds.put(com.garritec.R.id.taskTypeOptionLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.timeSelectionLayout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutGettingStartedTaskTypeOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutGettingStartedTaskTypeOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits above the three variable bits. It replaces the all-ones start value, so
                // after construction only the "everything" bit is pending.
                mDirtyFlags = 0x8L;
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
        // The casts are unchecked at compile time. A value of the wrong type for a known id throws
        // ClassCastException, while an unknown id returns false without storing anything.
        if (BR.endDate == variableId) {
            setEndDate((androidx.databinding.ObservableField<String>) variable);
        }
        else if (BR.paceMap == variableId) {
            setPaceMap((java.util.HashMap<String, Double>) variable);
        }
        else if (BR.paceType == variableId) {
            setPaceType((com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType) variable);
        }
        else {
            // Reached only for ids other than endDate, paceMap and paceType.
            variableSet = false;
        }
            return variableSet;
    }

    public void setEndDate(@Nullable androidx.databinding.ObservableField<String> EndDate) {
        this.mEndDate = EndDate;
        synchronized(this) {
            // The bits are combined with OR, so several setters called before one pass accumulate.
            // For example, setEndDate then setPaceType leaves 0x1 | 0x4 = 0x5.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the new value before the rebind is requested.
        notifyPropertyChanged(BR.endDate);
        super.requestRebind();
    }

    public void setPaceMap(@Nullable java.util.HashMap<String, Double> PaceMap) {
        this.mPaceMap = PaceMap;
        synchronized(this) {
            // Bit 0x2 is set for paceMap. The map is held by reference, so later edits to it set
            // no flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.paceMap);
        super.requestRebind();
    }

    public void setPaceType(@Nullable com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType PaceType) {
        this.mPaceType = PaceType;
        synchronized(this) {
            // Bit 0x4 is set for paceType.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.paceType);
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
            // After this reset, hasPendingBindings returns false until a setter or invalidateAll
            // sets a bit again.
            mDirtyFlags = 0;
        }
        // The layout shows nothing from endDate, paceMap or paceType: nothing in the app inflates it or sets them.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
