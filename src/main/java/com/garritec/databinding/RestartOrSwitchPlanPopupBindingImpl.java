/*
 * Concrete binding for the popup layout: it maps the root LinearLayout and three views found by id
 * into a four-slot array, passes the two buttons and the switch to the parent, and tracks one
 * variable. setIsHavingCustomTasks stores the value, ORs bit 0x1 into mDirtyFlags, notifies
 * listeners and schedules a rebind, while invalidateAll sets 0x2 for a full pass. executeBindings
 * takes and clears the flags under the lock.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class RestartOrSwitchPlanPopupBindingImpl extends RestartOrSwitchPlanPopupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value put below is the array slot its view fills: cancelButton 1, restartPlanBtn 2,
        // switchPlanBtn 3; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.cancelButton, 1);
        sViewsWithIds.put(com.garritec.R.id.restartPlanBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.switchPlanBtn, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RestartOrSwitchPlanPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root plus the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RestartOrSwitchPlanPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so a later bind(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies just above the variable's bit 0x1 and marks everything dirty.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isHavingCustomTasks == variableId) {
            // The unboxing cast throws on null or on a value that is not a Boolean.
            setIsHavingCustomTasks((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsHavingCustomTasks(boolean IsHavingCustomTasks) {
        this.mIsHavingCustomTasks = IsHavingCustomTasks;
        synchronized(this) {
            // OR keeps any bit already pending, such as 0x2 from the constructor, until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isHavingCustomTasks);
        // requestRebind schedules executeBindings rather than running it, so several setters in a
        // row lead to one pass.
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
        // The layout shows nothing from isHavingCustomTasks: its views are the three buttons, which only carry
        // the dialog's click listener (and nothing in the app opens this popup yet).
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
