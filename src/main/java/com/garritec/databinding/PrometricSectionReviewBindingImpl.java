/*
 * Binds the section review layout's root and keeps the colorMode variable. setColorMode stores the
 * value, raises bit 0x1, notifies listeners on BR.colorMode and requests a rebind, and
 * invalidateAll raises 0x2. executeBindings only takes and clears these flags under the lock, so
 * the stored value is available to getColorMode and to listeners but reaches no view through this
 * binding.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PrometricSectionReviewBindingImpl extends PrometricSectionReviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view in this layout has an id, so mapping returns only the root at index 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrometricSectionReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PrometricSectionReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2 in place of the all-ones start value, so hasPendingBindings reports true until
        // the first pass clears it.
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
        // Any other id leaves the state untouched and returns false.
        if (BR.colorMode == variableId) {
            setColorMode((Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setColorMode(@Nullable Object ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the binding still hear of the change through BR.colorMode, even though the
        // rebind that follows writes nothing.
        notifyPropertyChanged(BR.colorMode);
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
        // Reading and clearing under one lock keeps any bit raised by another thread during this
        // pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout shows nothing from colorMode: the popup is white in either scheme, and LaunchTestActivity
        // sets up its filters and question grid (whose items take the scheme) itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
