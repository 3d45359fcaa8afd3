/*
 * Fills FragmentMessageCenterDashboardBinding for the message center dashboard layout: it wires
 * the views, nests the bulk-operation bar binding, and stores the view model. No observable is
 * tracked and no view here reads the view model, so each pass only clears the dirty bits and binds
 * the nested bar. Invalidation, pending checks and the lifecycle owner are passed to the nested
 * bar as well. Bit 0x1 marks a new view model and 0x2 a full invalidation.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentMessageCenterDashboardBindingImpl extends FragmentMessageCenterDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots; the root at index 0 contains the bulk-operation bar include, which goes to
        // slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"message_center_bulk_operation_bar"},
            new int[] {1},
            new int[] {com.garritec.R.layout.message_center_bulk_operation_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 are found by view id.
        sViewsWithIds.put(com.garritec.R.id.fabButton, 2);
        sViewsWithIds.put(com.garritec.R.id.messageCenterTabLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.messageRecyclerView, 4);
        sViewsWithIds.put(com.garritec.R.id.searchView, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMessageCenterDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, nested bar and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMessageCenterDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.garritec.databinding.MessageCenterBulkOperationBarBinding) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the nested bar so its rebinds are scheduled through this binding.
        setContainedBinding(this.bulkOperation);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-invalidation bit; the view model uses 0x1.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested bar as well so both rebind together.
        bulkOperation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when only the nested bar is dirty.
        if (bulkOperation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only messageCenterDashboardViewModel is accepted; other ids return false.
        if (BR.messageCenterDashboardViewModel == variableId) {
            setMessageCenterDashboardViewModel((com.garritec.viewmodel.MessageCenterDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageCenterDashboardViewModel(@Nullable com.garritec.viewmodel.MessageCenterDashboardViewModel MessageCenterDashboardViewModel) {
        this.mMessageCenterDashboardViewModel = MessageCenterDashboardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageCenterDashboardViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so lifecycle-aware data in the nested bar is observed.
        bulkOperation.setLifecycleOwner(lifecycleOwner);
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
        // This pass only drives the nested bar's bindings.
        executeBindingsOn(bulkOperation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
