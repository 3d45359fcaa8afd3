/*
 * Connects a toolbar layout to a viewmodel so that two text views show the current page and the
 * page total. The constructor places the inflated views into fixed slots and calls invalidateAll
 * to schedule the first pass. setViewmodel and changes reported by the two observable page fields
 * each OR a bit into mDirtyFlags and request a rebind. executeBindings swaps those bits out under
 * the lock, re-reads only the page fields whose bits are set, and updates the matching text. The
 * dirty bits are the only link between the setter, the field callbacks and the binding pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

/**
 * View fields and mViewmodel come from the superclass, and this class decides from dirty bits
 * which of them each pass rewrites.
 */
public class CpaEbookToolbarBindingSw600dpImpl extends CpaEbookToolbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot given to each id must equal the index the private constructor casts:
        // searchMatchCaseCheckBox at 5 is the CheckBox, and toolbarSearch at 17 is the SearchView.
        // Slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.checkMarkIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.currentSearchResult, 2);
        sViewsWithIds.put(com.garritec.R.id.mark_as_complete, 3);
        sViewsWithIds.put(com.garritec.R.id.mark_as_complete_text, 4);
        sViewsWithIds.put(com.garritec.R.id.searchMatchCaseCheckBox, 5);
        sViewsWithIds.put(com.garritec.R.id.searchResultsLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.toolbarGoToNextPage, 7);
        sViewsWithIds.put(com.garritec.R.id.toolbarGoToNextSearch, 8);
        sViewsWithIds.put(com.garritec.R.id.toolbarGoToPreviousPage, 9);
        sViewsWithIds.put(com.garritec.R.id.toolbarGoToPreviousSearch, 10);
        sViewsWithIds.put(com.garritec.R.id.toolbarLeft, 11);
        sViewsWithIds.put(com.garritec.R.id.toolbarPage, 12);
        sViewsWithIds.put(com.garritec.R.id.toolbarPageDivider, 13);
        sViewsWithIds.put(com.garritec.R.id.toolbarPageInput, 14);
        sViewsWithIds.put(com.garritec.R.id.toolbarPageTotal, 15);
        sViewsWithIds.put(com.garritec.R.id.toolbarRight, 16);
        sViewsWithIds.put(com.garritec.R.id.toolbarSearch, 17);
        sViewsWithIds.put(com.garritec.R.id.toolbarSetting, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CpaEbookToolbarBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root plus the 18 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CpaEbookToolbarBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves two observable listener slots, used for the current-page and total-page
        // fields.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.SearchView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the binding tag left on the root after mapping, and setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting with the invalidate bit makes the first pass write both page texts, null if no
        // viewmodel is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, since 0x8 lies in both the 0xd and 0xe masks and
                // forces both texts on its own.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a rebind still pending while any bit is set, and reads under the lock the
            // setters share.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than viewmodel are rejected with false, and an object of the wrong type fails
        // the cast with ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.EBookViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.EBookViewModelKotlin Viewmodel) {
        // 0x4 is in both masks, so replacing the viewmodel, even with null, re-reads and
        // re-registers both page fields on the next pass.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the field registered for the current page and id 1 the field for the total,
        // matching the updateRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCurrentPageNumber((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelTotalPageNumber((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCurrentPageNumber(androidx.databinding.ObservableField<java.lang.Integer> ViewmodelCurrentPageNumber, int fieldId) {
        // A page is marked dirty only when the whole value changed (BR._all), otherwise false is
        // returned.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTotalPageNumber(androidx.databinding.ObservableField<java.lang.Integer> ViewmodelTotalPageNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the bits out under the lock lets changes made mid-pass set bits that the
            // next pass will see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> viewmodelCurrentPageNumber = null;
        java.lang.Integer viewmodelCurrentPageNumberGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewmodelTotalPageNumber = null;
        java.lang.Integer viewmodelTotalPageNumberGet = null;
        com.garritec.viewmodel.EBookViewModelKotlin viewmodel = mViewmodel;

        // When none of the four bits is set, the reads are skipped.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8, so setting only the total page (0x2) leaves the current page
            // untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.currentPageNumber
                        viewmodelCurrentPageNumber = viewmodel.getCurrentPageNumber();
                    }
                    // Called even with null, so listener slot 0 tracks the field of the current
                    // viewmodel and not an earlier one.
                    updateRegistration(0, viewmodelCurrentPageNumber);


                    // A missing viewmodel or field leaves the value null, which later clears the
                    // page-input text.
                    if (viewmodelCurrentPageNumber != null) {
                        // read viewmodel.currentPageNumber.get()
                        viewmodelCurrentPageNumberGet = viewmodelCurrentPageNumber.get();
                    }
            }
            // 0xe is 0x2 | 0x4 | 0x8. A current-page change alone gives 0x1 & 0xe = 0 and skips
            // this block.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.totalPageNumber
                        viewmodelTotalPageNumber = viewmodel.getTotalPageNumber();
                    }
                    // Listener slot 1 now follows the total-page field, or nothing when it is
                    // null.
                    updateRegistration(1, viewmodelTotalPageNumber);


                    if (viewmodelTotalPageNumber != null) {
                        // read viewmodel.totalPageNumber.get()
                        viewmodelTotalPageNumberGet = viewmodelTotalPageNumber.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            // the page shown, in the box where another page number can be typed
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarPageInput, viewmodelCurrentPageNumberGet == null ? null : java.lang.String.valueOf(viewmodelCurrentPageNumberGet));
        }
        // An Integer of 12 is shown as "12", and a null total gives null text.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarPageTotal, viewmodelTotalPageNumberGet == null ? null : java.lang.String.valueOf(viewmodelTotalPageNumberGet));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
