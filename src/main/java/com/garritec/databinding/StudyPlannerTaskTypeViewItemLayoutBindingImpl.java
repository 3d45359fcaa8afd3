/*
 * Binds one task-type row. The check box is enabled only when this row's plan type id equals an
 * observable selected id. Each setter, and the ObservableInt's change callback, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and writes the check box. Because the selected id is an ObservableInt registered as local
 * field 0, changing its value re-evaluates every row bound to it without calling a setter again.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class StudyPlannerTaskTypeViewItemLayoutBindingImpl extends StudyPlannerTaskTypeViewItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps txtTaskTypeName to slot 2 of the three-slot bindings array, which the private
        // constructor casts to the text view.
        sViewsWithIds.put(R.id.txtTaskTypeName, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyPlannerTaskTypeViewItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root's views into an array of 3 entries, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StudyPlannerTaskTypeViewItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only selectedPlanTypeId, at index 0, is
        // ever registered.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.taskTypeOptionCheckBox.setTag(null);
        setRootTag(root);
        // Starts from a full rebind, so the check box gets a value before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing 0x4 replaces the all-ones start value; 0x4 lies
                // inside the 0x7 mask, so executeBindings still redoes everything.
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
        if (BR.planTypeId == variableId) {
            setPlanTypeId((java.lang.Integer) variable);
        }
        else if (BR.selectedPlanTypeId == variableId) {
            setSelectedPlanTypeId((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlanTypeId(@Nullable java.lang.Integer PlanTypeId) {
        this.mPlanTypeId = PlanTypeId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.planTypeId);
        super.requestRebind();
    }
    @Override
    public void setSelectedPlanTypeId(@Nullable androidx.databinding.ObservableInt SelectedPlanTypeId) {
        // Moves the change listener from the previous ObservableInt to the new one, or to none
        // when null, before storing it, so later set() calls on it reach onFieldChange as local
        // field 0.
        updateRegistration(0, SelectedPlanTypeId);
        this.mSelectedPlanTypeId = SelectedPlanTypeId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectedPlanTypeId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedPlanTypeId((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedPlanTypeId(androidx.databinding.ObservableInt SelectedPlanTypeId, int fieldId) {
        // Any field id other than BR._all is ignored and reported as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter called during binding leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer planTypeId = mPlanTypeId;
        androidx.databinding.ObservableInt selectedPlanTypeId = mSelectedPlanTypeId;

        boolean androidxDatabindingViewDataBindingSafeUnboxPlanTypeIdSelectedPlanTypeIdGet = false;
        int SelectedPlanTypeIdGet = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                // Example: planTypeId 5 with selected 5 enables the box, and selected 3 disables
                // it. A null ObservableInt reads as 0 and a null planTypeId unboxes to 0, so two
                // nulls also enable it.
                SelectedPlanTypeIdGet = (selectedPlanTypeId != null) ? selectedPlanTypeId.get() : 0;
            // the check box is only enabled for the currently selected plan type
            androidxDatabindingViewDataBindingSafeUnboxPlanTypeIdSelectedPlanTypeIdGet = (androidx.databinding.ViewDataBinding.safeUnbox(planTypeId)) == (SelectedPlanTypeIdGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.taskTypeOptionCheckBox.setEnabled(androidxDatabindingViewDataBindingSafeUnboxPlanTypeIdSelectedPlanTypeIdGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectedPlanTypeId
        flag 1 (0x2L): planTypeId
        flag 2 (0x4L): null
    flag mapping end*/
}
