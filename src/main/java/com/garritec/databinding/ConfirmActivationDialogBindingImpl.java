/*
 * Binds the confirmation dialog layout, which carries no data; the class only locates the views
 * and hands them to the parent class. Views listed by id in sViewsWithIds fill slots 1 to 9 of the
 * array from mapBindings, and the root LinearLayout fills slot 0. The constructor then casts each
 * slot to the field it belongs to.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;

public class ConfirmActivationDialogBindingImpl extends ConfirmActivationDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the ten-entry bindings array. Each slot must match the
        // index the constructor reads for that field: for example, R.id.cancelButton goes to slot
        // 8, which becomes cancelButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.content1, 2);
        sViewsWithIds.put(R.id.eliteContent, 3);
        sViewsWithIds.put(R.id.content2, 4);
        sViewsWithIds.put(R.id.additional_subscriptions, 5);
        sViewsWithIds.put(R.id.confirmActivateDialogChckbox, 6);
        sViewsWithIds.put(R.id.confirmActivateDialogTxt, 7);
        sViewsWithIds.put(R.id.cancelButton, 8);
        sViewsWithIds.put(R.id.submitButton, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ConfirmActivationDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ConfirmActivationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since the layout watches no observable values.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is kept in mboundView0 and has its layout tag cleared before setRootTag links
        // the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // With no variables there is nothing to apply. A pass only clears the flag invalidateAll
        // set, which makes hasPendingBindings return false again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
