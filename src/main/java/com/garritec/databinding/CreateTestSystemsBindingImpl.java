/*
 * Binds the create-test systems layout: its six id'd views are exposed through the base class's
 * fields, and it holds a CreateTestViewModelKotlin variable. The setter sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings only takes and clears those bits and writes to no view,
 * so changing the view model never alters what is displayed.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CreateTestSystemsBindingImpl extends CreateTestSystemsBinding  {

    /**
     * Null since the layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers here must follow the order of the casts in the private constructor's super
     * call. Slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.loadQuestionCountFragment, 1);
        sViewsWithIds.put(com.garritec.R.id.subDivLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.subDivisionHeader, 3);
        sViewsWithIds.put(com.garritec.R.id.subDivisionTV, 4);
        sViewsWithIds.put(com.garritec.R.id.subsriptionListScroll, 5);
        sViewsWithIds.put(com.garritec.R.id.superDivisionHeader, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CreateTestSystemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root and the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CreateTestSystemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, so there is nothing for onFieldChange to react to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so hasPendingBindings reports true until the first executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True only between a setter or invalidateAll call and the next executeBindings.
     */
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
        // Only the createTestViewModel id is accepted. Others return false, and a value of another
        // type throws ClassCastException.
        if (BR.createTestViewModel == variableId) {
            setCreateTestViewModel((com.garritec.viewmodel.CreateTestViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and marks bit 0x1. The rebind it requests clears that bit without
     * touching any view.
     */
    public void setCreateTestViewModel(@Nullable com.garritec.viewmodel.CreateTestViewModelKotlin CreateTestViewModel) {
        this.mCreateTestViewModel = CreateTestViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createTestViewModel);
        super.requestRebind();
    }

    /**
     * Always false, because no observable field is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole effect. Afterwards hasPendingBindings returns false
        // until the next setter call or invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout shows nothing from createTestViewModel: the fragment writes the headers and lists the systems
        // itself from the application's divisions and the test criteria.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
