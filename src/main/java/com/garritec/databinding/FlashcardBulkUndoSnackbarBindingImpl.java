/*
 * Binds an undo snackbar layout. mapBindings finds its five id-mapped views, a RelativeLayout, a
 * LinearLayout and three CustomTextViews, in a six-slot array, and the constructor passes them to
 * the superclass in slot order. The one variable, countdownTimer, is an ObservableInt that
 * setCountdownTimer stores without registering a listener, so only calls to the setter, directly
 * or through setVariable, set dirty bit 0x1; invalidateAll sets 0x2. executeBindings clears the
 * flags without touching any view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardBulkUndoSnackbarBindingImpl extends FlashcardBulkUndoSnackbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids map to slots 1 to 5, and the constructor casts them in this order: buttons to
        // RelativeLayout, dismiss to CustomTextView, master to LinearLayout, message and undo to
        // CustomTextView.
        sViewsWithIds.put(com.garritec.R.id.buttons, 1);
        sViewsWithIds.put(com.garritec.R.id.dismiss, 2);
        sViewsWithIds.put(com.garritec.R.id.master, 3);
        sViewsWithIds.put(com.garritec.R.id.message, 4);
        sViewsWithIds.put(com.garritec.R.id.undo, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FlashcardBulkUndoSnackbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root, 1 to 5 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FlashcardBulkUndoSnackbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which matches setCountdownTimer never calling updateRegistration.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.countdownTimer == variableId) {
            // A non-null value that is not an ObservableInt makes this cast throw
            // ClassCastException; null passes and is stored.
            setCountdownTimer((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCountdownTimer(@Nullable androidx.databinding.ObservableInt CountdownTimer) {
        // A later set() on the same ObservableInt is not seen here, because no listener is
        // attached; onFieldChange has no cases and returns false.
        this.mCountdownTimer = CountdownTimer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.countdownTimer);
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
            // Afterwards, hasPendingBindings reports false until the setter or invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
        // The layout shows nothing from countdownTimer: the fragments take the snackbar's duration from it and write
        // its message themselves.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
