/*
 * Keeps the snackbar's three bound values in fields and tracks which ones changed in a bit mask,
 * so that executeBindings touches only the views those changes affect. Each setter stores its
 * value, sets its bit, notifies property listeners and asks for a rebind. executeBindings then
 * takes and clears the mask under the object's lock and applies the button visibility and the
 * label text. The bits are 0x1 for the action-button flag, 0x2 for the undo flag, 0x4 for the
 * label and 0x8 for a full refresh.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ViewMessageSnackbarBindingImpl extends ViewMessageSnackbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: actionButton goes to slot 1 and
        // dismissSnackbarButton to slot 2. The root (slot 0) and the label TextView (slot 3) have
        // no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.actionButton, 1);
        sViewsWithIds.put(com.garritec.R.id.dismissSnackbarButton, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ViewMessageSnackbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, numbered 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewMessageSnackbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the root and label views once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every value, including the
        // defaults false and null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits instead of adding to them. This is enough because
                // every mask checked in executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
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
        if (BR.showActionButton == variableId) {
            // A null value fails when it is unboxed to boolean, and a value of the wrong type
            // fails the cast.
            setShowActionButton((java.lang.Boolean) variable);
        }
        else if (BR.isUndoAction == variableId) {
            setIsUndoAction((java.lang.Boolean) variable);
        }
        else if (BR.snackBarLabel == variableId) {
            setSnackBarLabel((java.lang.String) variable);
        }
        else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowActionButton(boolean ShowActionButton) {
        this.mShowActionButton = ShowActionButton;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showActionButton);
        super.requestRebind();
    }

    public void setIsUndoAction(boolean IsUndoAction) {
        this.mIsUndoAction = IsUndoAction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isUndoAction);
        super.requestRebind();
    }

    public void setSnackBarLabel(@Nullable java.lang.String SnackBarLabel) {
        this.mSnackBarLabel = SnackBarLabel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.snackBarLabel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable slot exists and no field change ever marks
        // anything dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock matters: a setter that runs during the view updates sets
            // its bit again, and that change is picked up on the next pass.
            mDirtyFlags = 0;
        }
        boolean showActionButton = mShowActionButton;
        java.lang.String snackBarLabel = mSnackBarLabel;
        int showActionButtonViewVISIBLEViewGONE = 0;

        // 0x9 means the action-button flag (0x1) or a full refresh (0x8). For example, after only
        // setSnackBarLabel the mask is 0x4, so this block is skipped and the button keeps its
        // visibility.
        if ((dirtyFlags & 0x9L) != 0) {
            // The action button shows only when the snackbar offers an action.
            showActionButtonViewVISIBLEViewGONE = showActionButton ? android.view.View.VISIBLE : android.view.View.GONE;
            this.actionButton.setVisibility(showActionButtonViewVISIBLEViewGONE);
        }
        // 0xc means the label (0x4) or a full refresh (0x8). The label is passed to setText as is,
        // even when it is null.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, snackBarLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
