/*
 * Concrete binding for the back-button variant of the layout. It collects the views into an array
 * and passes them to the base constructor, with null for closePopup. There are no variables or
 * observables, so the dirty flag records only that a rebind is pending. executeBindings clears
 * that flag without touching any view.
 */
package com.garritec.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class CpaAuthLiteratureBindingImpl extends CpaAuthLiteratureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 is the root, which mapBindings
        // fills on its own.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.auth_literature_popup_header, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.popup_header_text, 3);
        sViewsWithIds.put(R.id.auth_lit_webview, 4);
    }

    public CpaAuthLiteratureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and fills a 5-slot array: slot 0 is the root
        // LinearLayout, and slots 1 to 4 follow sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CpaAuthLiteratureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match sViewsWithIds: 1 is the header view, 2 the back button, 3 the
        // header text and 4 the WebView.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (WebView) bindings[4]
            , (View) bindings[1]
            , (CustomTextView) bindings[2]
            , (CustomTextView) null
            , (CustomTextView) bindings[3]
            );
        // Clearing the tag that mapBindings relied on, then setRootTag, leaves the root carrying
        // this binding so later lookups on the view find it.
        this.authLitPopupHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses; assigning it replaces the all-ones starting
                // value.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can ever require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false; there are no expressions,
            // so no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
