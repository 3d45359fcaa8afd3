/*
 * Wires the search-recent layout's views to fields. A static table maps four view ids and one
 * included scope-picker layout to fixed slots. The constructor casts each slot into the parent's
 * fields and keeps the root LinearLayout privately. setVariable accepts no variable id, and the
 * only dirty bit is the one invalidateAll sets. Invalidation, the pending check, the lifecycle
 * owner and rebinding are all forwarded to the included scope-picker binding, so both stay in
 * step.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SearchRecentLayoutBindingImpl extends SearchRecentLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1–4 are the views with ids below, and 5 is the included
        // scope-picker layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include sits under slot 0 (the root) and fills slot 5, which is why the id table
        // below leaves 5 unused.
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_medical_library_choose_scope"},
            new int[] {5},
            new int[] {com.garritec.R.layout.layout_search_medical_library_choose_scope});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.articleLinearLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.dividerLineEnd, 2);
        sViewsWithIds.put(com.garritec.R.id.recentLinearLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.recentTextView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchRecentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the six-slot array that the private
        // constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchRecentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.databinding.LayoutSearchMedicalLibraryChooseScopeBinding) bindings[5]
            );
        // Registers the included binding as a child so that its rebinding follows this one.
        setContainedBinding(this.searchChooseScopeLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field starts with every bit set; this call narrows it to 0x1 and queues the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag here, and it stands for "rebind everything".
                mDirtyFlags = 0x1L;
        }
        searchChooseScopeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchChooseScopeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchChooseScopeLayout.setLifecycleOwner(lifecycleOwner);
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
        // With no expressions in this layout, a rebind only runs the included scope picker's
        // pending bindings.
        executeBindingsOn(searchChooseScopeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
