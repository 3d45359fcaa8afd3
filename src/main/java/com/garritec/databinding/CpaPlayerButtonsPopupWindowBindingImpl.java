/*
 * Holds the player buttons popup layout views without any data binding variables or observables.
 * setVariable accepts no variable and onFieldChange routes nothing. executeBindings only clears
 * the pending bits, so the one pending state that exists comes from invalidateAll, and the next
 * rebind pass drops it.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaPlayerButtonsPopupWindowBindingImpl extends CpaPlayerButtonsPopupWindowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.backgroundPlaybackMaster, 1);
        sViewsWithIds.put(com.garritec.R.id.backgroundPlaybackSwitch, 2);
        sViewsWithIds.put(com.garritec.R.id.closedCaptionMaster, 3);
        sViewsWithIds.put(com.garritec.R.id.closedCaptionSwitch, 4);
        sViewsWithIds.put(com.garritec.R.id.ellipsisBtns, 5);
        sViewsWithIds.put(com.garritec.R.id.videoSpeedMaster, 6);
        sViewsWithIds.put(com.garritec.R.id.videoSpeedRadioGroup, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CpaPlayerButtonsPopupWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CpaPlayerButtonsPopupWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, since no variable is bound.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used. It marks a pending refresh that executeBindings clears
                // without touching any view.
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
        // No variable is declared, so every id is refused.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because nothing is ever registered, so the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the snapshot-and-clear step remains. After it, hasPendingBindings returns false
        // until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
