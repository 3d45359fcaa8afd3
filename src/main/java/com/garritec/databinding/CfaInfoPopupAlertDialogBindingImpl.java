/*
 * Concrete binding for cfa_info_popup_alert_dialog. It locates eleven views by id under a root
 * LinearLayout and passes them to the abstract parent. The layout has no variables or observed
 * fields, so setVariable returns false for every id and onFieldChange never reacts.
 * executeBindings only clears the dirty flags, leaving the views as inflated.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CfaInfoPopupAlertDialogBindingImpl extends CfaInfoPopupAlertDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 11 in the same order as the parent constructor's parameters, so
        // bindings[n] reaches the matching field. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.calcTips, 1);
        sViewsWithIds.put(com.garritec.R.id.calculator, 2);
        sViewsWithIds.put(com.garritec.R.id.cancel, 3);
        sViewsWithIds.put(com.garritec.R.id.cpaHelp, 4);
        sViewsWithIds.put(com.garritec.R.id.currency, 5);
        sViewsWithIds.put(com.garritec.R.id.editTest, 6);
        sViewsWithIds.put(com.garritec.R.id.equationPage, 7);
        sViewsWithIds.put(com.garritec.R.id.labValues, 8);
        sViewsWithIds.put(com.garritec.R.id.notes, 9);
        sViewsWithIds.put(com.garritec.R.id.periodicTable, 10);
        sViewsWithIds.put(com.garritec.R.id.referenceSheet, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CfaInfoPopupAlertDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers the eleven id views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CfaInfoPopupAlertDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget in the layout. For example, a referenceSheet that is not
        // a CustomEditText fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One whole-layout bit is enough because nothing here is data-driven.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so false is returned for any id.
        variableSet = false;
            return variableSet;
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
            // The flags are copied and cleared atomically under the lock, so hasPendingBindings
            // reads false once this pass has begun.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
