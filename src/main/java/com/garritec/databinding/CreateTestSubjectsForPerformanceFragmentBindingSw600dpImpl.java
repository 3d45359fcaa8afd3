package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CreateTestSubjectsForPerformanceFragmentBindingSw600dpImpl extends CreateTestSubjectsForPerformanceFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.backLinearLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.backTextView, 2);
        sViewsWithIds.put(com.garritec.R.id.closeBtn, 3);
        sViewsWithIds.put(com.garritec.R.id.divisionTextView, 4);
        sViewsWithIds.put(com.garritec.R.id.errorIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.errorMessage, 6);
        sViewsWithIds.put(com.garritec.R.id.headerTextView, 7);
        sViewsWithIds.put(com.garritec.R.id.leftArrowIcon, 8);
        sViewsWithIds.put(com.garritec.R.id.nextButton, 9);
        sViewsWithIds.put(com.garritec.R.id.questionPoolListView, 10);
        sViewsWithIds.put(com.garritec.R.id.systemsTextView, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CreateTestSubjectsForPerformanceFragmentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CreateTestSubjectsForPerformanceFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.createTestSubjectsForPerformanceViewModel == variableId) {
            setCreateTestSubjectsForPerformanceViewModel((com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreateTestSubjectsForPerformanceViewModel(@Nullable com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModelKotlin CreateTestSubjectsForPerformanceViewModel) {
        this.mCreateTestSubjectsForPerformanceViewModel = CreateTestSubjectsForPerformanceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createTestSubjectsForPerformanceViewModel);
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
