/*
 * Binds the previous-test dialog layout, which declares no variables. The constructor walks the
 * view tree once, fills a thirteen-slot array with the root and twelve id-bearing views, hands
 * slots 1 to 12 to the base class in parameter order and queues a pass. With nothing to observe or
 * set, setVariable refuses every id, onFieldChange ignores every change, and a binding pass only
 * clears the single dirty flag.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PrevTestDialogBindingImpl extends PrevTestDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes, so the binding has no child bindings to invalidate or execute.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 12 follow the base constructor's parameter order. Slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.editTestMode, 1);
        sViewsWithIds.put(com.garritec.R.id.editTestModeLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.editTestNameBtn, 3);
        sViewsWithIds.put(com.garritec.R.id.editTestNameLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.prevDialogCancelBtn, 5);
        sViewsWithIds.put(com.garritec.R.id.prevDialogResumeBtn, 6);
        sViewsWithIds.put(com.garritec.R.id.resultsAnalysisBtn, 7);
        sViewsWithIds.put(com.garritec.R.id.resultsAnalysisLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.resumeTestLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.startReviewBtn, 10);
        sViewsWithIds.put(com.garritec.R.id.startReviewLayout, 11);
        sViewsWithIds.put(com.garritec.R.id.testTitle, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrevTestDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve views registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PrevTestDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields. Each cast must match the view type declared in the layout for that
        // id.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag replaces the all-ones value the field starts with.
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
        // No variable ids exist for this layout, so the answer is always false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no local fields were registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock is the entire binding pass for this layout.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
