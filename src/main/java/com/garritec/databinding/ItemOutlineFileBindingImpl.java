/*
 * Binds one outline file row. Its three text views are collected by id, and a nullable Boolean
 * isTablet controls whether one of them is shown. setIsTablet stores the value, sets its bit,
 * notifies observers and requests a rebind. executeBindings then unboxes the value and sets that
 * view's visibility whenever the value's bit or the full-rebind bit is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ItemOutlineFileBindingImpl extends ItemOutlineFileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.outlineFileIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.outlineFileText, 2);
        // The three text views take slots 1 to 3 in the order they are put here, which matches the
        // bindings indexes passed to the superclass.
        sViewsWithIds.put(com.garritec.R.id.outlineFileTitle, 3);
    }
    // Flags: 0x1 isTablet, 0x2 all (first pass).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemOutlineFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are requested: the root at index 0 plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOutlineFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear, because every other view is found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, because this bit already forces every
                // mask check in executeBindings.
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
        if (BR.isTablet == variableId) {
            // A null Boolean passes the cast, so callers may clear the value. Any other type
            // throws ClassCastException.
            setIsTablet((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsTablet(@Nullable Boolean IsTablet) {
        this.mIsTablet = IsTablet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isTablet);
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
        java.lang.Boolean isTablet = mIsTablet;
        // Stays false unless a relevant bit is set, and it is then replaced by the unboxed value.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTablet = false;

        // For example, setIsTablet(null) leaves 0x1, and 0x1 & 0x3 is non-zero. safeUnbox(null)
        // yields false, so the label becomes GONE. With TRUE it becomes VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isTablet)
                androidxDatabindingViewDataBindingSafeUnboxIsTablet = androidx.databinding.ViewDataBinding.safeUnbox(isTablet);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // the file's label beside its title is shown on tablets only
            this.outlineFileText.setVisibility((androidxDatabindingViewDataBindingSafeUnboxIsTablet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
