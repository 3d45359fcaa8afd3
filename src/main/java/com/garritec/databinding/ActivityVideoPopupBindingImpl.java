/*
 * Finds the three views of activity_video_popup in an inflated tree, hands them to the parent
 * class and marks itself dirty. The layout has no variables or observed fields, so executeBindings
 * only clears the dirty flags. As a result, hasPendingBindings is true only between invalidateAll
 * and the next execution.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebView16Above;

public class ActivityVideoPopupBindingImpl extends ActivityVideoPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 and 2 are where mapBindings places webView and closeIcon in its result array;
        // index 0 is the root.
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.closeIcon, 2);
    }
    private long mDirtyFlags = -1L;

    public ActivityVideoPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 3 covers the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityVideoPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the index table: bindings[2] is the close icon, [0] the root
        // FrameLayout and [1] the web view; no fields are observed.
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[2]
            , (FrameLayout) bindings[0]
            , (CustomWebView16Above) bindings[1]
            );
        // Clears the tag that marked the root as this layout, then setRootTag stores this binding
        // on the root so a later lookup finds it.
        this.popupLayout.setTag(null);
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
