/*
 * Concrete binding for the close-button variant of the same layout, wired just like the
 * back-button variant. Its view-id map puts the header text in slot 2 and the close button in slot
 * 3, and it passes null for backButton. The dirty flag only marks a pending rebind, and
 * executeBindings clears it without writing any view.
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

public class CpaAuthLiteratureBindingSw600dpImpl extends CpaAuthLiteratureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers differ from the other variant; the constructor's casts depend on this exact
        // order.
        sViewsWithIds.put(R.id.auth_literature_popup_header, 1);
        sViewsWithIds.put(R.id.popup_header_text, 2);
        sViewsWithIds.put(R.id.close_popup, 3);
        sViewsWithIds.put(R.id.auth_lit_webview, 4);
    }

    public CpaAuthLiteratureBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills 5 slots: 0 is the root LinearLayout, and 1 to 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CpaAuthLiteratureBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor: the WebView comes from slot 4 and the
        // header view from slot 1, backButton is null, closePopup comes from slot 3 and the header
        // text from slot 2.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (WebView) bindings[4]
            , (View) bindings[1]
            , (CustomTextView) null
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[2]
            );
        // The root's mapping tag is dropped and replaced by the binding itself through setRootTag.
        this.authLitPopupHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit is the whole dirty state; requestRebind then schedules
                // executeBindings.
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
        // Nothing is observed, so every change notification is ignored.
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
            // Clearing is the whole rebind, because the layout has no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
