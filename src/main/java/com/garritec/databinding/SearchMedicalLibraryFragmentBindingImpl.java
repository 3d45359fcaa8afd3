/*
 * Concrete binding for search_medical_library_fragment. The tree maps into eight slots, with the
 * recent-items and results layouts as child bindings in slots 2 and 5. Because there are no
 * variables, the mask has one meaningful bit, 0x1, for full invalidation. Invalidation, pending
 * checks, lifecycle owner and execution are passed to both children in the same order: recent
 * layout first, then results.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SearchMedicalLibraryFragmentBindingImpl extends SearchMedicalLibraryFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eight slots are the root at 0, the includes at 2 and 5, and five id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Both includes hang from the root, slot 0; the names, slots and layout ids are matched by
        // position across the three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"search_recent_layout", "search_results_layout"},
            new int[] {2, 5},
            new int[] {com.garritec.R.layout.search_recent_layout, com.garritec.R.layout.search_results_layout});
        // Slots 2 and 5 are absent here because the includes fill them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.closeButton, 1);
        sViewsWithIds.put(com.garritec.R.id.searchRecyclerView, 3);
        sViewsWithIds.put(com.garritec.R.id.searchResultsCountTextView, 4);
        sViewsWithIds.put(com.garritec.R.id.searchView, 6);
        sViewsWithIds.put(com.garritec.R.id.searchViewLayout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchMedicalLibraryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array before delegating, since super() needs the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SearchMedicalLibraryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered, so no observable change reaches onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.garritec.databinding.SearchRecentLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.databinding.SearchResultsLayoutBinding) bindings[5]
            , (androidx.appcompat.widget.SearchView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Both includes become children so they are rebound with this binding.
        setContainedBinding(this.searchLayoutLinearLayout);
        setContainedBinding(this.searchResultsView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        searchLayoutLinearLayout.invalidateAll();
        searchResultsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child with pending work makes this binding report pending work as well.
        if (searchLayoutLinearLayout.hasPendingBindings()) {
            return true;
        }
        if (searchResultsView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist, so every id is rejected with false.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children share this owner, so their lifecycle-aware observers follow the fragment
        // view.
        searchLayoutLinearLayout.setLifecycleOwner(lifecycleOwner);
        searchResultsView.setLifecycleOwner(lifecycleOwner);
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
            // The snapshot is taken and cleared under the lock, even though no own view depends on
            // it.
            mDirtyFlags = 0;
        }
        // Child bindings run synchronously, the recent layout before the results layout.
        executeBindingsOn(searchLayoutLinearLayout);
        executeBindingsOn(searchResultsView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
