/*
 * Wires the medical library popup layout by collecting its views in one walk of the view tree and
 * passing them to the base class. sViewsWithIds maps view ids to slots of a nine-slot array whose
 * slot 0 is the root, and the private constructor casts each slot to its field type. With no
 * variables, setVariable stores nothing and executeBindings only clears the dirty flag that
 * invalidateAll sets.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.R;

public class MedicalLibraryPopupActivityBindingImpl extends MedicalLibraryPopupActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings puts the view with each id into that slot; for example the view with
        // R.id.title lands in bindings[3] and becomes title.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.article_highlights_button, 4);
        sViewsWithIds.put(R.id.article_highlights_slash, 5);
        sViewsWithIds.put(R.id.article_mark_as_read_button, 6);
        sViewsWithIds.put(R.id.circle_check_button, 7);
        sViewsWithIds.put(R.id.container_body, 8);
    }
    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MedicalLibraryPopupActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MedicalLibraryPopupActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor; close gets null because sViewsWithIds has
        // no entry for it.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , null
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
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
        // No variables exist here, so any id is accepted and true is returned without storing the
        // value.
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
