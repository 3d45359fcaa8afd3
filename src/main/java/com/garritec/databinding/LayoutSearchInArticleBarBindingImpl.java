/*
 * Binds an in-article search bar and drives three of its views from five Boolean variables. Each
 * setter stores its value, sets its own bit (0x1 to 0x10), notifies observers and requests a
 * rebind, while invalidateAll sets 0x20. executeBindings takes the bits under a lock, computes
 * values only for the groups whose bits are set, and then applies them. Those groups are root
 * visibility, the previous-button state from isFirstIndex and the next-button state from
 * isLastIndex. Masks that include 0x20 make a full invalidation refresh all three.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LayoutSearchInArticleBarBindingImpl extends LayoutSearchInArticleBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 follow this table. The constructor's casts assume, for example, that slot 2
        // is a CheckBox and slot 8 a SearchView.
        sViewsWithIds.put(com.garritec.R.id.dividerHorizontal, 1);
        sViewsWithIds.put(com.garritec.R.id.matchCaseCheckBox, 2);
        sViewsWithIds.put(com.garritec.R.id.nextSearchButton, 3);
        sViewsWithIds.put(com.garritec.R.id.previousSearchButton, 4);
        sViewsWithIds.put(com.garritec.R.id.searchContainer, 5);
        sViewsWithIds.put(com.garritec.R.id.searchResultCountContainer, 6);
        sViewsWithIds.put(com.garritec.R.id.searchResultCountText, 7);
        sViewsWithIds.put(com.garritec.R.id.searchView, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutSearchInArticleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are the root plus eight ids. The root in slot 0 is also the view whose
        // visibility executeBindings sets.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutSearchInArticleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (androidx.appcompat.widget.SearchView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the bit above the five variable bits. Each of the masks 0x21, 0x28 and
                // 0x30 contains it, so one invalidation updates every bound view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each branch casts to Boolean, so a non-Boolean value for a known id throws
        // ClassCastException. An unknown id returns false.
        if (BR.isRootVisible == variableId) {
            setIsRootVisible((Boolean) variable);
        }
        else if (BR.hasSearchResult == variableId) {
            setHasSearchResult((Boolean) variable);
        }
        else if (BR.hasUserInput == variableId) {
            setHasUserInput((Boolean) variable);
        }
        else if (BR.isFirstIndex == variableId) {
            setIsFirstIndex((Boolean) variable);
        }
        else if (BR.isLastIndex == variableId) {
            setIsLastIndex((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsRootVisible(@Nullable Boolean IsRootVisible) {
        this.mIsRootVisible = IsRootVisible;
        synchronized(this) {
            // OR keeps earlier pending bits. For example, setIsRootVisible then setIsLastIndex
            // leaves 0x11, and the next pass updates the root visibility and the next button but
            // not the previous button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isRootVisible);
        super.requestRebind();
    }

    public void setHasSearchResult(@Nullable Boolean HasSearchResult) {
        this.mHasSearchResult = HasSearchResult;
        synchronized(this) {
            // 0x2 is set here, but none of the masks tested in executeBindings include it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasSearchResult);
        super.requestRebind();
    }

    public void setHasUserInput(@Nullable Boolean HasUserInput) {
        this.mHasUserInput = HasUserInput;
        synchronized(this) {
            // 0x4 is likewise left out of the three masks checked in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasUserInput);
        super.requestRebind();
    }

    public void setIsFirstIndex(@Nullable Boolean IsFirstIndex) {
        this.mIsFirstIndex = IsFirstIndex;
        synchronized(this) {
            // 0x8 is picked up by mask 0x28, which refreshes the previous-search button.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isFirstIndex);
        super.requestRebind();
    }

    public void setIsLastIndex(@Nullable Boolean IsLastIndex) {
        this.mIsLastIndex = IsLastIndex;
        synchronized(this) {
            // 0x10 is picked up by mask 0x30, which refreshes the next-search button.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isLastIndex);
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
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once so that the compute and apply steps use the same
        // values.
        java.lang.Boolean isRootVisible = mIsRootVisible;
        java.lang.Boolean isFirstIndex = mIsFirstIndex;
        java.lang.Boolean isLastIndex = mIsLastIndex;
        int isRootVisibleViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFirstIndex = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLastIndex = false;

        // Example: after setIsRootVisible(false) the flags are 0x1, so 0x1 & 0x21 is non-zero and
        // the root becomes GONE. With flags 0x8, this block is skipped and the root keeps its
        // visibility.
        if ((dirtyFlags & 0x21L) != 0) {

                // read isRootVisible ? View.VISIBLE : View.GONE
                isRootVisibleViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(isRootVisible)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // safeUnbox turns a null Boolean into false, so a null isFirstIndex is treated the same as
        // false.
        if ((dirtyFlags & 0x28L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isFirstIndex)
                androidxDatabindingViewDataBindingSafeUnboxIsFirstIndex = androidx.databinding.ViewDataBinding.safeUnbox(isFirstIndex);
        }
        // Unboxing happens only when bit 0x10 or 0x20 is set, so the next button is left alone
        // after changes that touch only other variables.
        if ((dirtyFlags & 0x30L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isLastIndex)
                androidxDatabindingViewDataBindingSafeUnboxIsLastIndex = androidx.databinding.ViewDataBinding.safeUnbox(isLastIndex);
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            // api target 1

            this.mboundView0.setVisibility(isRootVisibleViewVISIBLEViewGONE);
        }
        // The same mask as the compute step guarantees the value passed here was computed in this
        // pass rather than left at its default of false.
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            // no next result after the last one; hasSearchResult and hasUserInput feed no view here (the fragment
            // writes the count text itself)
            com.garritec.adapters.MedicalLibraryBindingAdaptersKt.setSearchResultNavigationButtonColor(this.nextSearchButton, androidxDatabindingViewDataBindingSafeUnboxIsLastIndex);
        }
        // The previous button takes the unboxed isFirstIndex, which is false when that variable is
        // null.
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1

            com.garritec.adapters.MedicalLibraryBindingAdaptersKt.setSearchResultNavigationButtonColor(this.previousSearchButton, androidxDatabindingViewDataBindingSafeUnboxIsFirstIndex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
