/*
 * Binds one bookmark list row: it places the inflated views into fixed slots and keeps one
 * nullable Boolean that decides whether the checkbox is shown. Setters and invalidateAll record
 * what changed as bits in a dirty mask guarded by the object's lock, then request a rebind.
 * executeBindings takes and clears that mask and sets the checkbox visibility when either bit is
 * set. Bit 0x1 means the flag changed and bit 0x2 means a full rebind.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class BookmarkListLayoutBindingImpl extends BookmarkListLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; the root in slot 0 and the checkbox in
        // slot 1 are not listed, because mapBindings finds them by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.articleIcon, 2);
        sViewsWithIds.put(R.id.checkedIcon, 3);
        sViewsWithIds.put(R.id.articleNameTextView, 4);
        sViewsWithIds.put(R.id.dateTextView, 5);
    }

    public BookmarkListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of six slots, 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BookmarkListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed to the parent constructor by position, so these indices must stay in
        // step with sViewsWithIds and the layout's tags.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        // Clears the binding tags on the bound views, then stores this binding on the root so a
        // later bind call on that root finds it.
        this.bookmarkCheckbox.setTag(null);
        this.bookmarkDetailItemView.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the checkbox visibility is set even if showCheckbox is never
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because every test in executeBindings uses the 0x3
                // mask, which covers 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a setter or invalidateAll ran after the last executeBindings pass.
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
        if (BR.showCheckbox == variableId) {
            setShowCheckbox((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller that this layout does not declare the given variable.
            return variableSet;
    }

    @Override
    public void setShowCheckbox(@Nullable Boolean ShowCheckbox) {
        // The value is stored before the bit is set, so a pass that sees bit 0x1 also reads the
        // new value.
        this.mShowCheckbox = ShowCheckbox;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showCheckbox);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask together means a setter that runs during this pass sets a
        // fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showCheckbox = mShowCheckbox;
        int showCheckboxViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // read showCheckbox; null counts as false
                boolean showCheckboxJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(showCheckbox);
                if((dirtyFlags & 0x3L) != 0) {
                    if(showCheckboxJavaLangBooleanFalse) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // Example: showCheckbox null or false gives View.GONE; true gives View.VISIBLE.
                showCheckboxViewVISIBLEViewGONE = ((showCheckboxJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // When neither bit is set, the checkbox keeps the visibility it was last given.
        if ((dirtyFlags & 0x3L) != 0) {
            this.bookmarkCheckbox.setVisibility(showCheckboxViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
