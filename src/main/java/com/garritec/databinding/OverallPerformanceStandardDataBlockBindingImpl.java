/*
 * Binds the data block layout. A header string goes into one text view, and three included row
 * layouts each get a row binding that is linked to this one as a child. setHeader sets bit 0x1,
 * while invalidateAll sets bit 0x2 and also invalidates every row. executeBindings writes the
 * header view when either bit is set, then runs each row's pending bindings in the same pass.
 * hasPendingBindings and setLifecycleOwner also reach into all three rows, so the block and its
 * rows act as one unit.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class OverallPerformanceStandardDataBlockBindingImpl extends OverallPerformanceStandardDataBlockBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots hold the root, master, tvInfo, the header text view and the three included
        // rows.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The view in slot 1 contains three includes of the row layout, and their bindings land in
        // slots 4, 5 and 6.
        sIncludes.setIncludes(1, 
            new String[] {"overall_performance_data_block_row", "overall_performance_data_block_row", "overall_performance_data_block_row"},
            new int[] {4, 5, 6},
            new int[] {com.garritec.R.layout.overall_performance_data_block_row, com.garritec.R.layout.overall_performance_data_block_row, com.garritec.R.layout.overall_performance_data_block_row});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.master, 1);
        sViewsWithIds.put(com.garritec.R.id.tvInfo, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;
    @Nullable
    private final com.garritec.databinding.OverallPerformanceDataBlockRowBinding mboundView4;
    @Nullable
    private final com.garritec.databinding.OverallPerformanceDataBlockRowBinding mboundView5;
    @Nullable
    private final com.garritec.databinding.OverallPerformanceDataBlockRowBinding mboundView6;

    public OverallPerformanceStandardDataBlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings places the included rows in slots 4 to 6 as binding objects rather than raw
        // views, which is why those slots are cast to the row binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OverallPerformanceStandardDataBlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        // Clears the header view's binding tag once the view is captured.
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garritec.databinding.OverallPerformanceDataBlockRowBinding) bindings[4];
        // Registers the row as a child of this binding so that it takes part in this binding's
        // passes.
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (com.garritec.databinding.OverallPerformanceDataBlockRowBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (com.garritec.databinding.OverallPerformanceDataBlockRowBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks the block as fully stale. Each row gets its own invalidateAll below,
                // so its text views refill on the next pass too.
                mDirtyFlags = 0x2L;
        }
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any row counts as pending for the whole block, so a check on the block
        // also sees row changes.
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the header id is accepted. Any other id returns false, and a non-String value fails
        // the cast.
        if (BR.header == variableId) {
            setHeader((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeader(@Nullable String Header) {
        this.mHeader = Header;
        synchronized(this) {
            // 0x1 records a header change and, with 0x2, is one of the two bits that the 0x3 mask
            // tests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.header);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives each row the same owner as the block, so every part observes under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed under the lock; a setHeader racing with this pass
            // keeps its bit for the next one.
            mDirtyFlags = 0;
        }
        String header = mHeader;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 covers both a header change and full invalidation. After
            // setHeader("Totals") the flags are 0x1, 0x1 & 0x3 is nonzero, and this view shows
            // Totals. After invalidateAll, 0x2 & 0x3 also passes.
            this.mboundView3.setText(header);
        }
        // Rows run after the header in the same pass, and each row writes only the views its own
        // flags mark.
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
