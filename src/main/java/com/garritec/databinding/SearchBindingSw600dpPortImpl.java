/*
 * Binds a search screen to a SearchViewModelKotlin: the search text, the filtered question list of
 * the current generated test, and a loading state that swaps a loading layout for the list.
 * Setting the view model marks bit 0x8. During executeBindings each of its three observables is
 * registered as local field 0 to 2, and their changes mark bits 0x1 to 0x4 through onFieldChange.
 * The included filter popup binding is invalidated, given the lifecycle owner and executed
 * together with this one, and its pending state counts as this binding's.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.adapters.ReviewTestRecyclerAdapterKotlin;
import com.garritec.viewmodel.SearchViewModelKotlin;

import java.util.List;

public class SearchBindingSw600dpPortImpl extends SearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The filter popup layout is included inside the root view (index 0), and its binding
        // lands in slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"sortby_narrowby_filter_popup_layout"},
            new int[] {4},
            new int[] {R.layout.sortby_narrowby_filter_popup_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no expressions fill slots 5 to 12, so the parent constructor can
        // expose them.
        sViewsWithIds.put(R.id.searchTestLayout, 5);
        sViewsWithIds.put(R.id.searchImgView, 6);
        sViewsWithIds.put(R.id.searchQuestionHeader, 7);
        sViewsWithIds.put(R.id.mq, 8);
        sViewsWithIds.put(R.id.correctHeading, 9);
        sViewsWithIds.put(R.id.timeSpentHeading, 10);
        sViewsWithIds.put(R.id.topicHeading, 11);
        sViewsWithIds.put(R.id.subjectSystemHeading, 12);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public SearchBindingSw600dpPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots are indices 0-3 for bound views, 4 for the filter popup include and 5-12
        // for views that have ids but no binding expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SearchBindingSw600dpPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields watched, matching local ids 0 to 2 in
        // onFieldChange.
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
        // Makes this binding the container of the popup binding, so the child's rebind requests go
        // through this one.
        setContainedBinding(this.filterPopupLayout);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.searchEditText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchQuestionRecyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first bind; until it runs, the search text and the list are unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask of executeBindings, so it alone forces a full refresh.
                mDirtyFlags = 0x10L;
        }
        // The included popup is invalidated too, because its views are bound by its own binding.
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
        // A pending rebind in the included popup also counts as pending here.
        if (filterPopupLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the view-model id is accepted; any other id returns false.
            if (BR.searchViewmodel == variableId) {
                setSearchViewmodel((com.garritec.viewmodel.SearchViewModelKotlin) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setSearchViewmodel(@Nullable com.garritec.viewmodel.SearchViewModelKotlin SearchViewmodel) {
        this.mSearchViewmodel = SearchViewmodel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19, 0x1a and 0x1c, so a new view model re-reads all three
            // observables and re-registers their listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.searchViewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding lets the popup binding observe under the same lifecycle owner.
        filterPopupLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Only a whole-value change marks the dirty bit; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchViewmodelLoading(androidx.databinding.ObservableBoolean SearchViewmodelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchViewmodelSearchQuery(androidx.databinding.ObservableField<java.lang.String> SearchViewmodelSearchQuery, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps any change that arrives during binding for
            // the next pass.
            mDirtyFlags = 0;
        }
        SearchViewModelKotlin searchViewmodel = mSearchViewmodel;
        List<Question> filteredQuestionList = null;
        int loadingLayoutVisibility = 0;
        int recyclerViewVisibility = 0;
        String searchQueryText = null;

        // Mask 0x1f covers all five bits; each inner mask pairs one observable's bit with the
        // view-model bit 0x8 and the full-refresh bit 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<GeneratedTest> searchViewmodelGeneratedTest = searchViewmodel != null ? searchViewmodel.getGeneratedTest() : null;
                // Registering as local field 0 replaces any earlier listener, so after switching
                // view models the old observable no longer triggers rebinds; a null argument
                // leaves field 0 unwatched.
                updateRegistration(0, searchViewmodelGeneratedTest);
                GeneratedTest generatedTest = searchViewmodelGeneratedTest != null ? searchViewmodelGeneratedTest.get() : null;
                if (generatedTest != null) {
                    // With no view model, no observable or no test value, the list stays null and
                    // is passed to the adapter as null.
                    filteredQuestionList = generatedTest.getFilteredQuestionList();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean searchViewmodelLoading = searchViewmodel != null ? searchViewmodel.isLoading() : null;
                updateRegistration(1, searchViewmodelLoading);
                // A missing observable counts as not loading, so the list is shown.
                boolean loading = searchViewmodelLoading != null ? searchViewmodelLoading.get() : false;
                if (loading) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                // the loading layout replaces the question list while loading
                loadingLayoutVisibility = loading ? View.VISIBLE : View.GONE;
                recyclerViewVisibility = loading ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<String> searchViewmodelSearchQuery = searchViewmodel != null ? searchViewmodel.getSearchQuery() : null;
                updateRegistration(2, searchViewmodelSearchQuery);
                // A null query clears the edit text.
                searchQueryText = searchViewmodelSearchQuery != null ? searchViewmodelSearchQuery.get() : null;
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // While loading, the layout in slot 3 is shown and the list is hidden; otherwise the
            // reverse.
            this.mboundView3.setVisibility(loadingLayoutVisibility);
            this.searchQuestionRecyclerView.setVisibility(recyclerViewVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.searchEditText, searchQueryText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The list is handed to the recycler adapter only when the test, the view model or
            // everything changed, not on loading or query changes.
            ReviewTestRecyclerAdapterKotlin.setData(this.searchQuestionRecyclerView, filteredQuestionList);
        }
        // Runs the popup's pending bindings within this pass, after this binding's own views.
        executeBindingsOn(filterPopupLayout);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
