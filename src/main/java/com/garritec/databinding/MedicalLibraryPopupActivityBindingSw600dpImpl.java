/*
 * Does the same job as MedicalLibraryPopupActivityBindingImpl for a layout variant with five
 * slots: root, header, title, close and body. The five article and navigation views of the base
 * class receive null. Dirty flag handling is the same: invalidateAll sets the flag, and
 * executeBindings clears it and does nothing else.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.R;

public class MedicalLibraryPopupActivityBindingSw600dpImpl extends MedicalLibraryPopupActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers differ from the other subclass; here R.id.close maps to bindings[3] and
        // R.id.container_body to bindings[4].
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.container_body, 4);
    }
    private long mDirtyFlags = -1L;

    public MedicalLibraryPopupActivityBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at index 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MedicalLibraryPopupActivityBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , null
            , null
            , null
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        // medicalLibraryPopupMaster is the root, bindings[0], so this clears the root's tag before
        // setRootTag records this binding on it.
        this.medicalLibraryPopupMaster.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any variable id is accepted and ignored, since this layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
