/*
 * Binds the views of a layout built from a fixed column, headers and several horizontal and
 * vertical scroll views. A static table assigns nine view ids to slots 1–9 of a ten-slot array,
 * and the constructor fills that array from the view tree. It passes slots 1–9 to the parent's
 * fields and keeps slot 0 as the root LinearLayout. The layout has no variables or observed
 * fields, so the dirty flag only records that one pass is owed, and executeBindings just clears
 * it.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PerformanceHorizontalScrollviewBindingImpl extends PerformanceHorizontalScrollviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must equal the bindings[] index cast in the private constructor. Slot 0
        // is left for the root, which is why mapBindings is asked for 10 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.fixed_column, 1);
        sViewsWithIds.put(com.garritec.R.id.fixed_column_header, 2);
        sViewsWithIds.put(com.garritec.R.id.horizontalScrollViewB, 3);
        sViewsWithIds.put(com.garritec.R.id.horizontalScrollViewD, 4);
        sViewsWithIds.put(com.garritec.R.id.performanceReportsScrollview, 5);
        sViewsWithIds.put(com.garritec.R.id.scrollViewC, 6);
        sViewsWithIds.put(com.garritec.R.id.scrollViewD, 7);
        sViewsWithIds.put(com.garritec.R.id.scrollable_part, 8);
        sViewsWithIds.put(com.garritec.R.id.table_header, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PerformanceHorizontalScrollviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 10-entry array, which the private
        // constructor then unpacks into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PerformanceHorizontalScrollviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared first, and then setRootTag attaches this binding to root so it
        // can be found again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use and marks the one pass; requestRebind schedules
                // executeBindings to run it.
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
        // The layout declares no variables, so every id is rejected with false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed up is 0, so this
        // reports no change for any id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the same lock that invalidateAll writes under;
            // with no expressions in the layout, nothing is set on any view afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
