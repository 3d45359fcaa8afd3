/*
 * Binds select_test_date_custom_popup and keeps confirmBtn's enabled state in step with an
 * ObservableBoolean. setIsConfirmBtnEnabled registers a listener on the new value in local slot 0,
 * stores the value and sets dirty bit 0x1. When the observable itself changes, onFieldChange
 * routes slot 0 to onChangeIsConfirmBtnEnabled, which sets the same bit. Any of these paths, or
 * invalidateAll with bit 0x2, leads to executeBindings. That method reads the boolean and applies
 * it to confirmBtn.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SelectTestDateCustomPopupBindingImpl extends SelectTestDateCustomPopupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.closeTestDatePopup, 1);
        sViewsWithIds.put(com.garritec.R.id.confirmBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.testDateHeaderDescTv, 3);
        sViewsWithIds.put(com.garritec.R.id.testDateSelectSpinner, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SelectTestDateCustomPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four id views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectTestDateCustomPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot in which setIsConfirmBtnEnabled registers
        // its observable.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full pass; bit 0x1 is reserved for the variable.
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
        // An id other than BR.isConfirmBtnEnabled returns false and leaves the binding unchanged.
        // A value of another type throws ClassCastException on the cast.
        if (BR.isConfirmBtnEnabled == variableId) {
            setIsConfirmBtnEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsConfirmBtnEnabled(@Nullable androidx.databinding.ObservableBoolean IsConfirmBtnEnabled) {
        // updateRegistration drops the listener on any previous observable in slot 0 and listens
        // to the new one, so only the current value can mark the binding dirty. A null value only
        // removes the listener.
        updateRegistration(0, IsConfirmBtnEnabled);
        this.mIsConfirmBtnEnabled = IsConfirmBtnEnabled;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 full pass if one was already requested.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners on this binding see that the variable itself was replaced.
        notifyPropertyChanged(BR.isConfirmBtnEnabled);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only registered field, matching updateRegistration(0, ...) in the
            // setter.
            case 0 :
                return onChangeIsConfirmBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsConfirmBtnEnabled(androidx.databinding.ObservableBoolean IsConfirmBtnEnabled, int fieldId) {
        // ObservableBoolean.set notifies with BR._all, so a value flip lands here and marks bit
        // 0x1. Returning true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id is ignored and requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean isConfirmBtnEnabled = mIsConfirmBtnEnabled;
        boolean isConfirmBtnEnabledGet = false;

        // Mask 0x3 covers both the variable bit and the full-pass bit. Right after construction
        // the flags are 0x2 and mIsConfirmBtnEnabled is null, so isConfirmBtnEnabledGet stays
        // false and confirmBtn is disabled. Once an observable holding true is set, the flags
        // become 0x1 and the button is enabled.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null variable keeps the default false, so setting null disables the button.
                if (isConfirmBtnEnabled != null) {
                    // read isConfirmBtnEnabled.get()
                    isConfirmBtnEnabledGet = isConfirmBtnEnabled.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.confirmBtn.setEnabled(isConfirmBtnEnabledGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
