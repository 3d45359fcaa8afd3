/*
 * Second implementation of SearchBinding, with the same ten-slot mapping as SearchBindingImpl and
 * the filter popup include in slot 2. Its dirty mask uses 0x1 for the view-model setter and 0x2
 * for full invalidation, guarded by synchronized(this). Every lifecycle, invalidation,
 * pending-check and execute call is forwarded to the included popup binding. No own view reads the
 * view-model, so a rebind only clears the mask and runs the child.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SearchBindingSw600dpImpl extends SearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 2 the include, and slots 1 and 3 to 9 the id-mapped views: ten
        // in total.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The included layout sits directly under the root and becomes a child binding at slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"sortby_narrowby_filter_popup_layout"},
            new int[] {2},
            new int[] {com.garritec.R.layout.sortby_narrowby_filter_popup_layout});
        // Slot 2 gets no id entry because the include fills it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.correctHeading, 1);
        sViewsWithIds.put(com.garritec.R.id.searchEditText, 3);
        sViewsWithIds.put(com.garritec.R.id.searchImgView, 4);
        sViewsWithIds.put(com.garritec.R.id.searchQuestionHeader, 5);
        sViewsWithIds.put(com.garritec.R.id.searchQuestionRecyclerView, 6);
        sViewsWithIds.put(com.garritec.R.id.searchTestLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.subjectSystemHeading, 8);
        sViewsWithIds.put(com.garritec.R.id.topicHeading, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array is built in this delegating call because it is needed before super()
        // can receive the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SearchBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so onFieldChange never has a case to handle.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.databinding.SortbyNarrowbyFilterPopupLayoutBinding) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            );
        // Without this, the popup would not be rebound with this binding.
        setContainedBinding(this.filterPopupLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag from the root; setRootTag then associates this binding with root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first binding pass; the all-ones field value is replaced by 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending 0x1 bit; the non-zero result still schedules work.
                mDirtyFlags = 0x2L;
        }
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
        // Reports pending work left in the child even when this binding's own mask is clear.
        if (filterPopupLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.searchViewmodel leaves the binding unchanged and returns false.
        if (BR.searchViewmodel == variableId) {
            setSearchViewmodel((com.garritec.viewmodel.SearchViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchViewmodel(@Nullable com.garritec.viewmodel.SearchViewModelKotlin SearchViewmodel) {
        // The field is set before the bit, so the scheduled rebind sees the new value.
        this.mSearchViewmodel = SearchViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the bindable-property change before scheduling the rebind.
        notifyPropertyChanged(BR.searchViewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        filterPopupLayout.setLifecycleOwner(lifecycleOwner);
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
            // Taking and zeroing the mask in one locked step keeps concurrent setter calls from
            // being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The popup's bindings run synchronously inside this pass.
        executeBindingsOn(filterPopupLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
