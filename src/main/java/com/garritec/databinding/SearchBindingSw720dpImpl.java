/*
 * Binds the sw720dp search layout to a search view model: it fills the query box, shows a loading
 * panel in place of the question list, and feeds the list its filtered questions, while a filter
 * popup include runs through its own binding. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, re-reads just the
 * affected view-model values, re-registers listeners on the observables it reads and pushes the
 * results into the views. Observable slots 0, 1 and 2 (generated test, loading flag, search query)
 * are registered in executeBindings and mapped back to dirty bits in onFieldChange.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

public class SearchBindingSw720dpImpl extends SearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Index 0 is the layout root that holds the include, and 4 is the slot its binding fills
        // in the 13-entry bindings array.
        sIncludes.setIncludes(0, 
            new String[] {"sortby_narrowby_filter_popup_layout"},
            new int[] {4},
            new int[] {R.layout.sortby_narrowby_filter_popup_layout});
        // Values are slots in the bindings array. Slots 0 to 3 hold views driven by expressions,
        // slot 4 the filter popup include; slots 5 to 12 hold views looked up only by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchTestLayout, 5);
        sViewsWithIds.put(R.id.searchImgView, 6);
        sViewsWithIds.put(R.id.searchQuestionHeader, 7);
        sViewsWithIds.put(R.id.mq, 8);
        sViewsWithIds.put(R.id.correctHeading, 9);
        sViewsWithIds.put(R.id.timeSpentHeading, 10);
        sViewsWithIds.put(R.id.topicHeading, 11);
        sViewsWithIds.put(R.id.subjectSystemHeading, 12);
    }
    /**
     * Root frame from slot 0; it gets no expression and is kept only so its inflation tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView3;
    /**
     * Dirty bits: 0x1 generated test field, 0x2 loading flag, 0x4 search query field, 0x8
     * view-model variable, 0x10 full invalidation. Starting at -1L sets every bit, so the first
     * executeBindings evaluates all expressions.
     */
    private long mDirtyFlags = -1L;

    public SearchBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 13-slot array from binding tags
        // and the id map above; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order follows the layout: 1 is the edit text, 2 the question list and 3 the loading
     * panel; the remaining slots reach the base class as its public view fields.
     */
    private SearchBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots and matches the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.databinding.SortbyNarrowbyFilterPopupLayoutBinding) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            );
        // Makes the filter popup binding a contained child of this one; the overrides below
        // forward invalidation, pending checks, the lifecycle owner and execution to it.
        setContainedBinding(this.filterPopupLayout);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        // Bound views have their tags cleared after mapping, and setRootTag then stores this
        // binding on the root view.
        this.mboundView3.setTag(null);
        this.searchEditText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchQuestionRecyclerView.setTag(null);
        setRootTag(root);
        // Queues the first full pass; nothing is written to the views until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 instead of OR-ing is enough because every mask in executeBindings
                // (0x19, 0x1a, 0x1c) includes 0x10, so all three expression groups run again.
                mDirtyFlags = 0x10L;
        }
        // The include keeps its own dirty state, so it has to be invalidated separately.
        filterPopupLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the filter popup counts as pending here too, because executeBindings
        // ends by running that child.
        if (filterPopupLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only searchViewmodel is accepted; any other id returns false, so the caller can tell
        // that the variable is unknown.
        if (BR.searchViewmodel == variableId) {
            setSearchViewmodel((com.garritec.viewmodel.SearchViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchViewmodel(@Nullable com.garritec.viewmodel.SearchViewModelKotlin SearchViewmodel) {
        // The new view model is stored without registering anything, because listeners on its
        // observables are attached in executeBindings. Bit 0x8 is part of every mask, so one call
        // here re-reads the test, the loading flag and the query.
        this.mSearchViewmodel = SearchViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.searchViewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        filterPopupLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration: 0 generated test, 1
        // loading, 2 search query. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchViewmodelGeneratedTest((androidx.databinding.ObservableField<com.garritec.bean.GeneratedTest>) object, fieldId);
            case 1 :
                return onChangeSearchViewmodelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSearchViewmodelSearchQuery((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchViewmodelGeneratedTest(androidx.databinding.ObservableField<com.garritec.bean.GeneratedTest> SearchViewmodelGeneratedTest, int fieldId) {
        // Only a whole-value change notification (BR._all, which ObservableField.set sends) marks
        // the test dirty; returning true tells the caller that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchViewmodelLoading(androidx.databinding.ObservableBoolean SearchViewmodelLoading, int fieldId) {
        // Same rule as the test field, with bit 0x2 feeding only the loading-visibility group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchViewmodelSearchQuery(androidx.databinding.ObservableField<java.lang.String> SearchViewmodelSearchQuery, int fieldId) {
        // Bit 0x4 feeds only the query text group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes that arrive while the views
        // are being updated set fresh bits in mDirtyFlags and are handled in a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String searchViewmodelSearchQueryGet = null;
        com.garritec.bean.GeneratedTest searchViewmodelGeneratedTestGet = null;
        boolean searchViewmodelLoadingGet = false;
        androidx.databinding.ObservableField<com.garritec.bean.GeneratedTest> searchViewmodelGeneratedTest = null;
        java.util.List<com.garritec.bean.Question> searchViewmodelGeneratedTestGetFilteredQuestionList = null;
        int searchViewmodelLoadingViewVISIBLEViewGONE = 0;
        int searchViewmodelLoadingViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean searchViewmodelLoading = null;
        androidx.databinding.ObservableField<java.lang.String> searchViewmodelSearchQuery = null;
        com.garritec.viewmodel.SearchViewModelKotlin searchViewmodel = mSearchViewmodel;

        // 0x1f is the union of all five stored bits; each inner block tests its own source bit
        // together with 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (searchViewmodel != null) {
                        // read searchViewmodel.getGeneratedTest()
                        searchViewmodelGeneratedTest = searchViewmodel.getGeneratedTest();
                    }
                    // Runs even when the field is null, so a missing view model or field drops any
                    // listener left in slot 0 by an earlier pass.
                    updateRegistration(0, searchViewmodelGeneratedTest);

                    if (searchViewmodelGeneratedTest != null) {
                        // read searchViewmodel.getGeneratedTest().get()
                        searchViewmodelGeneratedTestGet = searchViewmodelGeneratedTest.get();
                    }

                    // A null at any link of view model, field or value leaves the list null, and
                    // that null is still passed to setData below.
                    if (searchViewmodelGeneratedTestGet != null) {
                        // read searchViewmodel.getGeneratedTest().get().getFilteredQuestionList()
                        searchViewmodelGeneratedTestGetFilteredQuestionList = searchViewmodelGeneratedTestGet.getFilteredQuestionList();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (searchViewmodel != null) {
                        // read searchViewmodel.isLoading()
                        searchViewmodelLoading = searchViewmodel.isLoading();
                    }
                    updateRegistration(1, searchViewmodelLoading);

                    if (searchViewmodelLoading != null) {
                        // read searchViewmodel.isLoading().get()
                        searchViewmodelLoadingGet = searchViewmodelLoading.get();
                    }
                    // These branch bits (0x20 to 0x100) are written only to the local copy, above
                    // the five bits stored in mDirtyFlags.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(searchViewmodelLoadingGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }

                    // read searchViewmodel.isLoading().get() ? View.VISIBLE : View.GONE
                    searchViewmodelLoadingViewVISIBLEViewGONE = ((searchViewmodelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read searchViewmodel.isLoading().get() ? View.GONE : View.VISIBLE
                    searchViewmodelLoadingViewGONEViewVISIBLE = ((searchViewmodelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (searchViewmodel != null) {
                        // read searchViewmodel.getSearchQuery()
                        searchViewmodelSearchQuery = searchViewmodel.getSearchQuery();
                    }
                    updateRegistration(2, searchViewmodelSearchQuery);

                    if (searchViewmodelSearchQuery != null) {
                        // read searchViewmodel.getSearchQuery().get()
                        searchViewmodelSearchQueryGet = searchViewmodelSearchQuery.get();
                    }
            }
        }
        // Example: when loading is true the panel becomes VISIBLE and the list GONE. A null view
        // model or flag reads as false, which shows the list and hides the panel.
        if ((dirtyFlags & 0x1aL) != 0) {
                this.mboundView3.setVisibility(searchViewmodelLoadingViewVISIBLEViewGONE);
                this.searchQuestionRecyclerView.setVisibility(searchViewmodelLoadingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // A null view model or query passes null text to the adapter.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, searchViewmodelSearchQueryGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // The question list receives the filtered questions through this static binding
                // adapter whenever the test field, the view model or a full invalidation is dirty.
                com.garritec.adapters.ReviewTestRecyclerAdapterKotlin.setData(this.searchQuestionRecyclerView, searchViewmodelGeneratedTestGetFilteredQuestionList);
        }
        // Runs the include's pending bindings after this layout's own bindings, within the same
        // pass.
        executeBindingsOn(filterPopupLayout);
    }

}
