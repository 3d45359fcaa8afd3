/*
 * Binds the previous-test screen layout for the sw600dp resource qualifier: a root LinearLayout,
 * three views found by id and six included child bindings. Construction maps the inflated tree
 * into a ten-slot array, hands the slots to PreviousTestBinding, links the child bindings and
 * marks everything dirty. Setting the view model, or a change in its observed list, sets bits in
 * mDirtyFlags and schedules a rebind. executeBindings then copies and clears those bits, pushes
 * the filtered record list into the RecyclerView through the adapter's setData, and finally runs
 * each included binding.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PreviousTestBindingSw600dpImpl extends PreviousTestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: index 0 is the root, indexes 1, 3 and 4 are views found by id, and the rest
        // are included layouts.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The includes live under the view at slot 0, and each layout name pairs by position with
        // a slot index and a layout resource. tab_layout appears twice, so it lands in both slot 5
        // and slot 7 as separate instances.
        sIncludes.setIncludes(0, 
            new String[] {"sortby_narrowby_filter_popup_layout", "tab_layout", "previous_test_header_section_type", "tab_layout", "previous_test_header_test_type", "previous_test_toolbar"},
            new int[] {2, 5, 6, 7, 8, 9},
            new int[] {com.garritec.R.layout.sortby_narrowby_filter_popup_layout, com.garritec.R.layout.tab_layout, com.garritec.R.layout.previous_test_header_section_type, com.garritec.R.layout.tab_layout, com.garritec.R.layout.previous_test_header_test_type, com.garritec.R.layout.previous_test_toolbar});
        // Maps view ids to slot indexes so that mapBindings can place views that carry no binding
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.detailedTestInfo, 1);
        sViewsWithIds.put(com.garritec.R.id.previousTestMainLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.previousTestRecylerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PreviousTestBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PreviousTestBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which executeBindings uses for the
        // filtered record list.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (com.garritec.databinding.SortbyNarrowbyFilterPopupLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.garritec.databinding.TabLayoutBinding) bindings[5]
            , (com.garritec.databinding.PreviousTestHeaderSectionTypeBinding) bindings[6]
            , (com.garritec.databinding.TabLayoutBinding) bindings[7]
            , (com.garritec.databinding.PreviousTestHeaderTestTypeBinding) bindings[8]
            , (com.garritec.databinding.PreviousTestToolbarBinding) bindings[9]
            );
        // Registering each included binding as contained ties it to this binding, so the child's
        // rebind requests go through this parent.
        setContainedBinding(this.filterPopupView);
        setContainedBinding(this.sectionTabLayout);
        setContainedBinding(this.sectionTypeHeaderMaster);
        setContainedBinding(this.testTabRow);
        setContainedBinding(this.testTypeHeaderMaster);
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag so that it no longer holds the layout marker.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        // Overwrites the all-ones initial flags with the invalidate bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidation. Assignment rather than OR drops any pending 0x1
                // or 0x4 bit, because 0x2 alone already passes the 0x7 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Included bindings keep their own flags, so each one must be invalidated separately.
        filterPopupView.invalidateAll();
        sectionTabLayout.invalidateAll();
        sectionTypeHeaderMaster.invalidateAll();
        testTabRow.invalidateAll();
        testTypeHeaderMaster.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding or any included binding still has dirty flags; the
            // checks stop at the first hit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filterPopupView.hasPendingBindings()) {
            return true;
        }
        if (sectionTabLayout.hasPendingBindings()) {
            return true;
        }
        if (sectionTypeHeaderMaster.hasPendingBindings()) {
            return true;
        }
        if (testTabRow.hasPendingBindings()) {
            return true;
        }
        if (testTypeHeaderMaster.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.previousTestViewModel is accepted, and any other id returns false so callers
        // know the variable does not belong to this layout. A value of the wrong type fails the
        // cast with ClassCastException.
        if (BR.previousTestViewModel == variableId) {
            setPreviousTestViewModel((com.garritec.viewmodel.PreviousTestViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPreviousTestViewModel(@Nullable com.garritec.viewmodel.PreviousTestViewModelKotlin PreviousTestViewModel) {
        this.mPreviousTestViewModel = PreviousTestViewModel;
        synchronized(this) {
            // Bit 0x1 records a new view model. It is set under the lock because executeBindings
            // reads and clears the flags under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.previousTestViewModel);
        // Schedules executeBindings instead of running it now, so several setter calls are batched
        // into one later pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed to each included binding, so any lifecycle-aware observation in
        // them follows one owner.
        super.setLifecycleOwner(lifecycleOwner);
        filterPopupView.setLifecycleOwner(lifecycleOwner);
        sectionTabLayout.setLifecycleOwner(lifecycleOwner);
        sectionTypeHeaderMaster.setLifecycleOwner(lifecycleOwner);
        testTabRow.setLifecycleOwner(lifecycleOwner);
        testTypeHeaderMaster.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the filtered record list. Any change to it sets bit 0x4, and returning
            // true triggers a rebind, so edits to the list refresh the RecyclerView without the
            // view model being set again.
            case 0 :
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
            // The flags are copied and cleared atomically, so a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.PreviousTestViewModelKotlin previousTestViewModel = mPreviousTestViewModel;
        androidx.databinding.ObservableArrayList<com.garritec.bean.TestRecordKotlin> filteredTestRecordList = null;
        // The 0x7 mask covers a new view model (0x1), full invalidation (0x2) and a list change
        // (0x4). Example: after setPreviousTestViewModel only 0x1 is set, and 0x1 & 0x7 = 1, so
        // the list is read again.
        if ((dirtyFlags & 0x7L) != 0) {
            if (previousTestViewModel != null) {
                // read previousTestViewModel.filteredTestRecordList
                filteredTestRecordList = previousTestViewModel.getFilteredTestRecordList();
            }
            // Registering on each pass moves the observer to the current list. With a null view
            // model the list is null, slot 0 observes nothing, and setData receives null.
            updateRegistration(0, filteredTestRecordList);
            com.garritec.adapters.PreviousTestRecyclerAdapterKotlin.setData(this.previousTestRecylerView, filteredTestRecordList);
        }
        // Included bindings run after this layout's own binding on every pass, whether or not any
        // local bit was dirty.
        executeBindingsOn(filterPopupView);
        executeBindingsOn(sectionTabLayout);
        executeBindingsOn(sectionTypeHeaderMaster);
        executeBindingsOn(testTabRow);
        executeBindingsOn(testTypeHeaderMaster);
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
