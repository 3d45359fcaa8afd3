/*
 * Binds a twenty-slot view tree rooted at a LinearLayout, with nested recent-search and
 * search-results bindings in slots 12 and 14. Setting the view model sets bit 0x1 and schedules a
 * rebind. A pass takes and clears the mask under the lock and then runs just the two nested
 * bindings. The lifecycle owner and pending-binding checks reach both nested bindings too.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class MedicalLibraryDashboardBindingSw600dpImpl extends MedicalLibraryDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // The three arrays pair by position: layout name, slot (12 or 14) and layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"search_recent_layout", "search_results_layout"},
            new int[] {12, 14},
            new int[] {com.garritec.R.layout.search_recent_layout, com.garritec.R.layout.search_results_layout});
        // View ids map to slots here. The include slots 12 and 14 are filled by mapBindings from
        // sIncludes instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.articlesRecyclerView, 1);
        sViewsWithIds.put(com.garritec.R.id.bookmarkIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.bookmarkOptionView, 3);
        sViewsWithIds.put(com.garritec.R.id.bookmarkTextView, 4);
        sViewsWithIds.put(com.garritec.R.id.closeButton, 5);
        sViewsWithIds.put(com.garritec.R.id.collapseView, 6);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 7);
        sViewsWithIds.put(com.garritec.R.id.draggableView, 8);
        sViewsWithIds.put(com.garritec.R.id.medicalLibraryDashboardLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.medicalLibraryMainLayout, 10);
        sViewsWithIds.put(com.garritec.R.id.searchIcon, 11);
        sViewsWithIds.put(com.garritec.R.id.searchOptionView, 13);
        sViewsWithIds.put(com.garritec.R.id.searchTextView, 15);
        sViewsWithIds.put(com.garritec.R.id.searchView, 16);
        sViewsWithIds.put(com.garritec.R.id.searchViewLayout, 17);
        sViewsWithIds.put(com.garritec.R.id.second_container_body, 18);
        sViewsWithIds.put(com.garritec.R.id.sliderView, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MedicalLibraryDashboardBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root once and returns twenty entries indexed by the slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MedicalLibraryDashboardBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields, so onFieldChange never handles a change.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.databinding.SearchRecentLayoutBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.garritec.databinding.SearchResultsLayoutBinding) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (androidx.appcompat.widget.SearchView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.view.View) bindings[19]
            );
        // Both nested bindings are registered as contained, so a rebind either of them asks for is
        // run through this binding.
        setContainedBinding(this.searchLayoutLinearLayout);
        setContainedBinding(this.searchResultsView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Swaps the all-ones start value for bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: bit 0x2 on its own stands for a full refresh.
                mDirtyFlags = 0x2L;
        }
        // Nested bindings are invalidated before scheduling, so the pass's executeBindingsOn calls
        // have work to do.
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
        // Any other id returns false; a wrongly typed value fails with ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.MedicalLibraryDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.MedicalLibraryDashboardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 records the new view model; the lock serialises it with the pass that clears
            // the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
            // Copying then zeroing under the lock means a setter running mid-pass leaves bits for
            // a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nested passes run recent search first, then search results.
        executeBindingsOn(searchLayoutLinearLayout);
        executeBindingsOn(searchResultsView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
