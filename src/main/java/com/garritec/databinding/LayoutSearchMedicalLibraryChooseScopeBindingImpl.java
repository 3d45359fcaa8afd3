/*
 * Ties the root visibility of the search-scope chooser layout to one nullable Boolean,
 * isRootVisible. The setter records bit 0x1 and schedules a rebind, and executeBindings then shows
 * the root with View.VISIBLE or hides it with View.GONE. The four icon and text views are only
 * looked up and exposed; no variable changes them.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LayoutSearchMedicalLibraryChooseScopeBindingImpl extends LayoutSearchMedicalLibraryChooseScopeBinding  {

    /**
     * There are no included layouts, so mapBindings searches for views by id alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids map to slots 1 through 4 of the bindings array, matching the casts in the
        // private constructor; slot 0 holds the root.
        sViewsWithIds.put(com.garritec.R.id.searchInArticleIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.searchInArticleText, 2);
        sViewsWithIds.put(com.garritec.R.id.searchInLibraryIcon, 3);
        sViewsWithIds.put(com.garritec.R.id.searchInLibraryText, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutSearchMedicalLibraryChooseScopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root slot plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutSearchMedicalLibraryChooseScopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        // Keeps the root LinearLayout so its visibility can be set, and clears its tag once it has
        // been located.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the invalidate bit set, so the first pass applies visibility even if
        // isRootVisible is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit; together with 0x1 it forms the mask 0x3 used in
                // executeBindings.
                mDirtyFlags = 0x2L;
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

    /**
     * Only isRootVisible is recognised. Any other id returns false and leaves the state unchanged,
     * and a non-Boolean value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isRootVisible == variableId) {
            setIsRootVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock, then notifies observers and schedules the pass that applies the
     * value.
     */
    public void setIsRootVisible(@Nullable Boolean IsRootVisible) {
        this.mIsRootVisible = IsRootVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isRootVisible);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared together, so a concurrent setter's bit schedules a new
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isRootVisible = mIsRootVisible;
        int isRootVisibleViewVISIBLEViewGONE = 0;

        // Example: with isRootVisible null and flags 0x2 from the constructor, 0x2 & 0x3 is
        // nonzero and safeUnbox gives false, so the root is set to View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                // read isRootVisible ? View.VISIBLE : View.GONE
                isRootVisibleViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(isRootVisible)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView0.setVisibility(isRootVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
