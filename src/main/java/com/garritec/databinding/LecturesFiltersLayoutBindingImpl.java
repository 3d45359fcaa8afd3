/*
 * Binds the filter and sort sheet, where data drives only which sort button is checked.
 * setItemFilters stores the combined filters and marks bit 0x1. executeBindings reads the sort
 * option list and the selected option, then checks each of six radio buttons by its position in
 * that list. The other mapped views, including the filter list, sort labels and the reset and
 * update buttons, are handed to the base class and not set here. The filters object is not
 * observed, so a new selection shows only after setItemFilters is called again.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LecturesFiltersLayoutBindingImpl extends LecturesFiltersLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.filterByTV, 1);
        sViewsWithIds.put(com.garritec.R.id.filterScrollView, 2);
        sViewsWithIds.put(com.garritec.R.id.filterTitleTv, 3);
        sViewsWithIds.put(com.garritec.R.id.headerLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.lectureFiltersBottomSheetLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.lectureNameAtoZRadioButton, 6);
        sViewsWithIds.put(com.garritec.R.id.lectureNameZtoARadioButton, 7);
        sViewsWithIds.put(com.garritec.R.id.lecturesFiltersRecyclerView, 8);
        sViewsWithIds.put(com.garritec.R.id.mainLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.progressCompletedRadioButton, 10);
        sViewsWithIds.put(com.garritec.R.id.progressIncompleteRadioButton, 11);
        sViewsWithIds.put(com.garritec.R.id.resetButton, 12);
        sViewsWithIds.put(com.garritec.R.id.sortByCompleteFirst, 13);
        sViewsWithIds.put(com.garritec.R.id.sortByIncompleteFirst, 14);
        sViewsWithIds.put(com.garritec.R.id.sortByLectureAtoZ, 15);
        sViewsWithIds.put(com.garritec.R.id.sortByLectureZtoA, 16);
        sViewsWithIds.put(com.garritec.R.id.sortByRadioGroup, 17);
        sViewsWithIds.put(com.garritec.R.id.sortBySystemAtoZ, 18);
        sViewsWithIds.put(com.garritec.R.id.sortBySystemZtoA, 19);
        sViewsWithIds.put(com.garritec.R.id.sortItemsLayout, 20);
        sViewsWithIds.put(com.garritec.R.id.sortTV, 21);
        sViewsWithIds.put(com.garritec.R.id.systemNameAtoZRadioButton, 22);
        sViewsWithIds.put(com.garritec.R.id.systemNameZtoARadioButton, 23);
        sViewsWithIds.put(com.garritec.R.id.updateButton, 24);
        // Slots 1 to 25 follow the order of the constructor's casts; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(com.garritec.R.id.updateButtonLayout, 25);
    }
    // Flags: 0x1 itemFilters, 0x2 all (first pass). The six sort buttons stand, in order, for the
    // filters' sortByItems (lecture A-Z, Z-A, system A-Z, Z-A, completed first, incomplete first).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LecturesFiltersLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root plus the 25 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private LecturesFiltersLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (android.widget.RadioGroup) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[22]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and calling setRootTag stores this binding on the root in place
        // of the layout tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. With no filters set, the first pass sees a null
                // list and leaves all six buttons unchecked.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Returns true while any bit remains, which lasts until the next executeBindings
                // clears them.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemFilters == variableId) {
            // A value of another type makes the cast throw; unknown ids return false.
            setItemFilters((com.garritec.bean.ui.CombinedItemFilters) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemFilters(@Nullable com.garritec.bean.ui.CombinedItemFilters ItemFilters) {
        this.mItemFilters = ItemFilters;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemFilters);
        super.requestRebind();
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
            // Clearing under the lock keeps bits set by a concurrent setItemFilters for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.garritec.bean.ui.CombinedItemFilters itemFilters = mItemFilters;
        java.util.List<com.garritec.bean.ui.SortByOption> itemFiltersSortByItems = null;
        com.garritec.bean.ui.SortByOption itemFiltersSelectedSortByOption = null;

        // Mask 0x3 covers itemFilters and the full-refresh bit. Both getters are read together,
        // and a null filters object leaves both values null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (itemFilters != null) {
                    // read itemFilters.sortByItems
                    itemFiltersSortByItems = itemFilters.getSortByItems();
                    // read itemFilters.selectedSortByOption
                    itemFiltersSelectedSortByOption = itemFilters.getSelectedSortByOption();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // the chosen sort is the checked button
            android.widget.CompoundButton[] sortButtons = {this.lectureNameAtoZRadioButton, this.lectureNameZtoARadioButton,
                    this.systemNameAtoZRadioButton, this.systemNameZtoARadioButton,
                    this.progressCompletedRadioButton, this.progressIncompleteRadioButton};
            // Index i in the array is matched against index i in sortByItems, so the list's order
            // decides which option each button stands for.
            for (int i = 0; i < sortButtons.length; i++) {
                // A button is checked only when the list exists, has an entry at i and that entry
                // equals the selected option; every other button is set unchecked. Example: a list
                // of four options with the third selected checks systemNameAtoZRadioButton, while
                // the two progress buttons at indexes 4 and 5, past the list's end, stay
                // unchecked. A null selection checks none.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(sortButtons[i], itemFiltersSortByItems != null
                        && i < itemFiltersSortByItems.size() && itemFiltersSortByItems.get(i).equals(itemFiltersSelectedSortByOption));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
