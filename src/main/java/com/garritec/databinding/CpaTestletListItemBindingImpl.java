/*
 * Binds a testlet list row whose one variable, isPrometricInterface, picks the arrow string shown
 * in selectedTestImg. Setting the variable raises dirty bit 0x1 and schedules a rebind, while
 * invalidateAll raises bit 0x2. executeBindings copies and clears the flags under the lock, then,
 * if either bit is set, unboxes the Boolean and writes the chosen string resource into
 * selectedTestImg.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaTestletListItemBindingImpl extends CpaTestletListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the mapped array is the root; these four ids fill slots 1 to 4, matching the
        // array size of 5 passed to mapBindings.
        sViewsWithIds.put(com.garritec.R.id.cpaTestletItemParent, 1);
        sViewsWithIds.put(com.garritec.R.id.selectedTestImg, 2);
        sViewsWithIds.put(com.garritec.R.id.selectedTestView, 3);
        sViewsWithIds.put(com.garritec.R.id.testletIdTv, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CpaTestletListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CpaTestletListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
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
                // Bit 0x2 stands for a full refresh, so the next executeBindings passes the 0x3
                // mask and sets the text even if the variable was never set.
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
        // An object of another type under this id fails the Boolean cast with ClassCastException;
        // any other id returns false and leaves the binding unchanged.
        if (BR.isPrometricInterface == variableId) {
            setIsPrometricInterface((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsPrometricInterface(@Nullable Boolean IsPrometricInterface) {
        this.mIsPrometricInterface = IsPrometricInterface;
        // The flag is raised under the same lock executeBindings uses to read and clear the flags,
        // so a value set while a pass runs is kept for the next pass instead of being wiped.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPrometricInterface);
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
        java.lang.Boolean isPrometricInterface = mIsPrometricInterface;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPrometricInterface = false;
        java.lang.String isPrometricInterfaceSelectedTestImgAndroidStringFaRightArrowSelectedTestImgAndroidStringFaDownArrow = null;

        // Mask 0x3 covers the variable bit and the full-refresh bit. safeUnbox turns a null
        // Boolean into false, so an unset or null variable shows fa_down_arrow and only true shows
        // fa_right_arrow; for example setIsPrometricInterface(null) sets flags to 0x1, the mask
        // matches and the down-arrow text is written.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isPrometricInterface)
                androidxDatabindingViewDataBindingSafeUnboxIsPrometricInterface = androidx.databinding.ViewDataBinding.safeUnbox(isPrometricInterface);
                // read isPrometricInterface ? @string/fa_right_arrow : @string/fa_down_arrow
                isPrometricInterfaceSelectedTestImgAndroidStringFaRightArrowSelectedTestImgAndroidStringFaDownArrow = ((androidxDatabindingViewDataBindingSafeUnboxIsPrometricInterface) ? (selectedTestImg.getResources().getString(com.garritec.R.string.fa_right_arrow)) : (selectedTestImg.getResources().getString(com.garritec.R.string.fa_down_arrow)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // the mark of the current testlet: Prometric points at it from the side, the others from above
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedTestImg, isPrometricInterfaceSelectedTestImgAndroidStringFaRightArrowSelectedTestImgAndroidStringFaDownArrow);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
