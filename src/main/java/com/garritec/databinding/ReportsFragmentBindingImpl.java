/*
 * Binds the reports screen. It maps the layout's views and two included bindings into slots, and
 * keeps the search layout's visibility in step with the view model's showSearch flag. Setting a
 * view model, or toggling the observed flag, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then reads and clears those bits under a lock, re-registers showSearch, shows or
 * hides the search layout, and runs both included bindings. Invalidation, pending-binding checks
 * and the lifecycle owner are all passed down to the two included bindings.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ReportsFragmentBindingImpl extends ReportsFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The includes sit under slot 0, the root, and fill slots 4 and 9 with bindings for the
        // two named layouts. The remaining slots come from the view ids below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"performance_horizontal_scrollview", "tab_layout"},
            new int[] {4, 9},
            new int[] {com.garritec.R.layout.performance_horizontal_scrollview, com.garritec.R.layout.tab_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.closeSearchButton, 1);
        sViewsWithIds.put(com.garritec.R.id.cumPerformanceWebView, 2);
        sViewsWithIds.put(com.garritec.R.id.filterPopupView, 3);
        sViewsWithIds.put(com.garritec.R.id.reportTypeSelectorCapsuleLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.searchButton, 6);
        sViewsWithIds.put(com.garritec.R.id.searchView, 7);
        sViewsWithIds.put(com.garritec.R.id.searchViewLayout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ReportsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, views with ids at 1 to 3 and 5 to 8, and the included bindings
        // at 4 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReportsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.webkit.WebView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garritec.databinding.PerformanceHorizontalScrollviewBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.SearchView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.databinding.TabLayoutBinding) bindings[9]
            );
        // Links each included binding to this one as its container.
        setContainedBinding(this.performanceReportsScrollviewInclude);
        setContainedBinding(this.sectionTabLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings sets the search layout's
        // visibility and runs both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 is viewModel.showSearch, 0x2 is viewModel, 0x4 is all. Setting only
                // 0x4 still falls inside the 0x7 mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The included bindings are invalidated too, so a full rebind also refreshes their views.
        performanceReportsScrollviewInclude.invalidateAll();
        sectionTabLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending work for this binding.
        if (performanceReportsScrollviewInclude.hasPendingBindings()) {
            return true;
        }
        if (sectionTabLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a
        // value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.ReportsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.ReportsViewModelKotlin ViewModel) {
        // No observable is registered here. The next executeBindings reads the new model's
        // showSearch and moves slot 0's registration to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so both included bindings use the same lifecycle owner as this one.
        performanceReportsScrollviewInclude.setLifecycleOwner(lifecycleOwner);
        sectionTabLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the showSearch observable registered in executeBindings.
                return onChangeViewModelShowSearch((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSearch(androidx.databinding.ObservableBoolean ViewModelShowSearch, int fieldId) {
        // Only a BR._all notification marks bit 0x1. Any other field id returns false and marks
        // nothing.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.ReportsViewModelKotlin viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowSearch = null;
        boolean viewModelShowSearchGet = false;
        int viewModelShowSearchViewVISIBLEViewGONE = 0;

        // Any of the three bits recomputes the flag, so a new view model, a toggled showSearch and
        // a full rebind all take this path.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showSearch
                    viewModelShowSearch = viewModel.getShowSearch();
                }
                // Called even with null, which drops the listener on a previously registered
                // showSearch, so an old model's flag no longer reaches this binding.
                updateRegistration(0, viewModelShowSearch);


                // A null view model or null flag leaves the value false, which maps to GONE.
                // Example: a model whose showSearch.get() is true gives View.VISIBLE; a later
                // set(false) marks 0x1, and the next pass gives View.GONE.
                if (viewModelShowSearch != null) {
                    // read viewModel.showSearch.get()
                    viewModelShowSearchGet = viewModelShowSearch.get();
                }

                // read viewModel.showSearch.get() ? View.VISIBLE : View.GONE
                viewModelShowSearchViewVISIBLEViewGONE = ((viewModelShowSearchGet ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            this.searchViewLayout.setVisibility(viewModelShowSearchViewVISIBLEViewGONE);
        }
        // The included bindings execute after this binding's own view is updated.
        executeBindingsOn(performanceReportsScrollviewInclude);
        executeBindingsOn(sectionTabLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
