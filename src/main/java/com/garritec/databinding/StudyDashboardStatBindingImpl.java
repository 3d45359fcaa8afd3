/*
 * Binds the study_dashboard_stat layout. mapBindings fills four slots: the root LinearLayout at 0,
 * and the back icon, bottom spacer and total-time text at 1 to 3, which go to the base class
 * fields. The viewModel variable can be set through setVariable or setViewModel; either path
 * stores it, sets dirty bit 0x1 and schedules a rebind. invalidateAll uses bit 0x2, and
 * executeBindings clears both bits.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyDashboardStatBindingImpl extends StudyDashboardStatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slots 1 to 3; slot 0 is the root, so the array has 4 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.backIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.bottomSpacing, 2);
        sViewsWithIds.put(com.garritec.R.id.totalTimeData, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyDashboardStatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StudyDashboardStatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag mapBindings used, and setRootTag then links the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2. Called last in the constructor, it turns the
                // initial all-ones value into 0x2 and schedules the first pass.
                mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            // Any object that is not a ViewModel fails the cast with ClassCastException; null is
            // accepted and stored.
            setViewModel((androidx.lifecycle.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable androidx.lifecycle.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR, so a 0x2 pending from invalidateAll stays alongside 0x1, giving 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered on this binding hear of the change before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and this never handles a
        // change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets under the lock the setters use, so bits set after the reset remain
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout shows nothing from viewModel (a plain ViewModel): StudyDashboardFragment.setStudyStatData writes the
        // total study time itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
