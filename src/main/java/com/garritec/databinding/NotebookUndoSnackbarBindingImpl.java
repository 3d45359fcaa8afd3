/*
 * Implements the undo snackbar binding by caching its root LinearLayout and a text view without an
 * id at slot 3, and by keeping a bit mask of what changed. setCountdownTimer and setMessage each
 * store their value, set bit 0x1 or 0x2, notify listeners and request a rebind. invalidateAll sets
 * 0x4. executeBindings takes and clears the mask under the lock, then writes the message into the
 * slot-3 text when the message bit or the refresh bit is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class NotebookUndoSnackbarBindingImpl extends NotebookUndoSnackbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.dismiss, 1);
        // dismiss and undo take slots 1 and 2. Slot 3 is a view without an id and is reached only
        // through the mapBindings array.
        sViewsWithIds.put(com.garritec.R.id.undo, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public NotebookUndoSnackbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, dismiss 1, undo 2 and the message text 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotebookUndoSnackbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means the ObservableInt is never registered, so changes inside it do not
        // reach onFieldChange.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and is part of the 0x6 mask in executeBindings. The
                // first pass therefore writes the message even if setMessage was never called,
                // which sets a null text.
                mDirtyFlags = 0x4L;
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
        // BR ids are compared in order. A value of the wrong type for a matched id throws
        // ClassCastException at the cast.
        if (BR.countdownTimer == variableId) {
            setCountdownTimer((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.message == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCountdownTimer(@Nullable androidx.databinding.ObservableInt CountdownTimer) {
        // The field is assigned before the bit is set, so a pass that sees 0x1 reads the new
        // value.
        this.mCountdownTimer = CountdownTimer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.countdownTimer);
        // requestRebind schedules executeBindings. Several setter calls made before it runs merge
        // into one pass because their bits are ORed together.
        super.requestRebind();
    }

    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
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
        // The message is read outside the lock. A setMessage that races with this pass sets 0x2
        // again, so the newer value is written in the next pass.
        String message = mMessage;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView3.setText(message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
