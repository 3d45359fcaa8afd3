/*
 * Concrete binding for the add-flashcard list item, where the root LinearLayout is one click
 * target that hands the current flashcard to the listener's addNewFlashcard. Setting either
 * variable only stores it and sets a dirty bit. The one view update, attaching the click callback,
 * runs only on a full rebind. Because the listener and flashcard are read when the click happens,
 * changing them takes effect without a binding pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AddFlashcardItemBindingImpl extends AddFlashcardItemBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings fills a single slot: the root, at index 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AddFlashcardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AddFlashcardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garritec.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 click listener, 0x2 flashcard, 0x4 full rebind. Only 0x4 is tested in
                // executeBindings.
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
        if (BR.clickListener == variableId) {
            setClickListener((com.garritec.listeners.ViewFlashcardClickListener) variable);
        }
        else if (BR.flashcard == variableId) {
            setFlashcard((com.garritec.bean.Flashcard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable com.garritec.listeners.ViewFlashcardClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setFlashcard(@Nullable com.garritec.bean.Flashcard Flashcard) {
        this.mFlashcard = Flashcard;
        synchronized(this) {
            // Example: setFlashcard sets 0x2. executeBindings then finds 0x2 & 0x4 is 0 and
            // changes no view, and the next click passes the new flashcard.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.flashcard);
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
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // leaves its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.garritec.listeners.ViewFlashcardClickListener clickListener = mClickListener;
        // flashcard
        com.garritec.bean.Flashcard flashcard = mFlashcard;

        // A click before any listener is set does nothing; a null flashcard is still passed
        // through.
        if ((clickListener) != (null)) {
            // clickListener.addNewFlashcard(flashcard)
            clickListener.addNewFlashcard(flashcard);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
