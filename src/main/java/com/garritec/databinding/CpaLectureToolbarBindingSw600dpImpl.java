/*
 * Binds the tablet-width lecture toolbar to three variables: an HTML-availability flag that shows
 * or hides the search box and the match-case check box, and two observable strings for the current
 * and total page numbers. Each setter sets one bit in mDirtyFlags and asks for a rebind. Changes
 * inside the two observable fields come back through onFieldChange and set the same bits.
 * executeBindings takes the pending bits under the lock, clears them, and touches only the views
 * whose bit, or the full-refresh bit 0x8, is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaLectureToolbarBindingSw600dpImpl extends CpaLectureToolbarBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 is
        // the root LinearLayout and is not listed.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.currentSearchResult, 1);
        sViewsWithIds.put(com.garritec.R.id.searchMatchCaseCheckBox, 2);
        sViewsWithIds.put(com.garritec.R.id.searchResultsLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.toolbarGoToNextPage, 4);
        sViewsWithIds.put(com.garritec.R.id.toolbarGoToNextSearch, 5);
        sViewsWithIds.put(com.garritec.R.id.toolbarGoToPreviousPage, 6);
        sViewsWithIds.put(com.garritec.R.id.toolbarGoToPreviousSearch, 7);
        sViewsWithIds.put(com.garritec.R.id.toolbarLeft, 8);
        sViewsWithIds.put(com.garritec.R.id.toolbarPage, 9);
        sViewsWithIds.put(com.garritec.R.id.toolbarPageDivider, 10);
        sViewsWithIds.put(com.garritec.R.id.toolbarPageInput, 11);
        sViewsWithIds.put(com.garritec.R.id.toolbarPageTotal, 12);
        sViewsWithIds.put(com.garritec.R.id.toolbarRight, 13);
        sViewsWithIds.put(com.garritec.R.id.toolbarSearch, 14);
        sViewsWithIds.put(com.garritec.R.id.toolbarSetting, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CpaLectureToolbarBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root in slot 0 plus the 15 id-mapped views in slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CpaLectureToolbarBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields. The current and total page
        // ObservableFields are registered under local ids 0 and 1.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.SearchView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag so it no longer counts as a tagged view once it is bound.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to write every bound view, not only the ones whose
        // variables get set later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and every mask in executeBindings includes it.
                // Plain assignment replaces the all-ones starting value, so after construction
                // only this bit is pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. There are no included child bindings whose state
            // would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so the caller can tell
        // that the value was not taken.
        boolean variableSet = true;
        if (BR.isHtmlAvailable == variableId) {
            setIsHtmlAvailable((Boolean) variable);
        }
        else if (BR.currentPageNumber == variableId) {
            // The cast checks only the raw ObservableField type. Passing a non-ObservableField
            // throws ClassCastException before the setter runs.
            setCurrentPageNumber((androidx.databinding.ObservableField<String>) variable);
        }
        else if (BR.totalPageNumber == variableId) {
            setTotalPageNumber((androidx.databinding.ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsHtmlAvailable(@Nullable Boolean IsHtmlAvailable) {
        // A plain Boolean gets no listener, so a new value only shows up by calling this setter
        // again.
        this.mIsHtmlAvailable = IsHtmlAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isHtmlAvailable);
        super.requestRebind();
    }

    public void setCurrentPageNumber(@Nullable androidx.databinding.ObservableField<String> CurrentPageNumber) {
        // Moves the listener under local id 0 from any earlier field to this one, so later set()
        // calls on it reach onFieldChange. Passing null just drops the old listener.
        updateRegistration(0, CurrentPageNumber);
        this.mCurrentPageNumber = CurrentPageNumber;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.currentPageNumber);
        super.requestRebind();
    }

    public void setTotalPageNumber(@Nullable androidx.databinding.ObservableField<String> TotalPageNumber) {
        // Same as the current page, but under local id 1, which onFieldChange routes to
        // onChangeTotalPageNumber.
        updateRegistration(1, TotalPageNumber);
        this.mTotalPageNumber = TotalPageNumber;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.totalPageNumber);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the id given to updateRegistration; any other id is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentPageNumber((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTotalPageNumber((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentPageNumber(androidx.databinding.ObservableField<String> CurrentPageNumber, int fieldId) {
        // ObservableField reports its value change as BR._all. Any other field id leaves the flags
        // alone and returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTotalPageNumber(androidx.databinding.ObservableField<String> TotalPageNumber, int fieldId) {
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
        // The bits are copied and reset under the lock. A change that arrives while views are
        // being written sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isHtmlAvailable = mIsHtmlAvailable;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsHtmlAvailable = false;
        androidx.databinding.ObservableField<java.lang.String> currentPageNumber = mCurrentPageNumber;
        java.lang.String currentPageNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> totalPageNumber = mTotalPageNumber;
        java.lang.String totalPageNumberGet = null;

        // 0x9 is the isHtmlAvailable bit 0x1 plus refresh 0x8. safeUnbox turns a null Boolean into
        // false, which later hides both search controls with GONE.
        if ((dirtyFlags & 0x9L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isHtmlAvailable)
                androidxDatabindingViewDataBindingSafeUnboxIsHtmlAvailable = androidx.databinding.ViewDataBinding.safeUnbox(isHtmlAvailable);
        }
        // 0xa is 0x2 plus 0x8. A null field leaves currentPageNumberGet null, so the page input is
        // set to null text.
        if ((dirtyFlags & 0xaL) != 0) {

                if (currentPageNumber != null) {
                    // read currentPageNumber.get()
                    currentPageNumberGet = currentPageNumber.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                if (totalPageNumber != null) {
                    // read totalPageNumber.get()
                    totalPageNumberGet = totalPageNumber.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            // only an HTML lecture book can be searched; a PDF one pages only
            this.toolbarSearch.setVisibility((androidxDatabindingViewDataBindingSafeUnboxIsHtmlAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // The match-case check box follows the same flag as the search view, so the two are
            // always shown or hidden together.
            this.searchMatchCaseCheckBox.setVisibility((androidxDatabindingViewDataBindingSafeUnboxIsHtmlAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: if setCurrentPageNumber alone ran, dirtyFlags is 0x2. Then 0x2 & 0x9 is 0, 0x2
        // & 0xa is 2 and 0x2 & 0xc is 0, so only the page input text is rewritten.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarPageInput, currentPageNumberGet);
        }
        // 0xc is the total-page bit 0x4 plus 0x8. The page total text view is the only view tied
        // to the totalPageNumber field.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarPageTotal, totalPageNumberGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
