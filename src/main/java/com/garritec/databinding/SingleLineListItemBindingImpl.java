/*
 * Shows one string in a CustomTextView inside a LinearLayout. setItem stores the string, sets bit
 * 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings clears the bits
 * under the lock and, if either bit is set, copies the stored string into the text view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SingleLineListItemBindingImpl extends SingleLineListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;

    public SingleLineListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 view slots: the root LinearLayout at index 0 and the text view at index 1, both found
        // without id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SingleLineListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        // The fields are filled in this order, but both are set before invalidateAll, which is
        // what the first pass needs.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It falls inside the 0x3 mask, so the first pass
                // writes the text even if setItem was never called.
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
        if (BR.item == variableId) {
            // Any other id returns false; a non-String value for this id fails the cast with
            // ClassCastException.
            setItem((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable String Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as replaced; together with 0x2 it makes up the 0x3 mask
            // tested in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        // Read after the flags are cleared, so the pass uses the latest value set before it began.
        String item = mItem;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item is passed straight to setText, which TextView shows as empty text.
            this.mboundView1.setText(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
