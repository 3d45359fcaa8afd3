/*
 * Wraps an inflated mynotebook_popup_activity view tree in the same typed fields as the parent
 * binding class. mapBindings fills nine slots from the id table, and the private constructor casts
 * slots 1 to 8 into those fields and keeps slot 0 as the root LinearLayout. No variables or
 * observables are bound, so the binding's only state is mDirtyFlags. invalidateAll sets
 * mDirtyFlags, executeBindings clears it under the lock, and hasPendingBindings reports whether it
 * is non-zero.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class MynotebookPopupActivityBindingSw600dpImpl extends MynotebookPopupActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the array slot its view lands in. Slot 0 is the root, so R.id.cancelBtn
        // gets 2 and R.id.restoreButton gets 7.
        sViewsWithIds.put(com.garritec.R.id.addButton, 1);
        sViewsWithIds.put(com.garritec.R.id.cancelBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.deleteButton, 3);
        sViewsWithIds.put(com.garritec.R.id.doneTextView, 4);
        sViewsWithIds.put(com.garritec.R.id.editButton, 5);
        sViewsWithIds.put(com.garritec.R.id.ellipsisButton, 6);
        sViewsWithIds.put(com.garritec.R.id.restoreButton, 7);
        sViewsWithIds.put(com.garritec.R.id.save_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MynotebookPopupActivityBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root LinearLayout and eight CustomTextViews. There are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MynotebookPopupActivityBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the parent constructor's parameter order, from
        // addButton through saveBtn.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so it can later be found from the view.
        setRootTag(root);
        // Must come last, after every field is set, because it schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; any non-zero value counts as pending.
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
        // Always false: this layout has no variables, whatever the id.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable is ever registered, so no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and resets the flags atomically; nothing else is done, because no view depends
            // on a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
