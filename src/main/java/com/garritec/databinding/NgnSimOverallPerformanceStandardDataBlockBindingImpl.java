/*
 * Binds a performance data block made of a header text and three included
 * overall_performance_data_block_col layouts. The static tables tell mapBindings to put the three
 * included bindings in slots 1 to 3, header2 in slot 4 and master in slot 5, and the constructor
 * registers the included bindings as children. After that, invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings are each passed on to col1, col2 and col3 after this
 * binding's own work. setHeader is the only input, and it feeds the text of header2.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class NgnSimOverallPerformanceStandardDataBlockBindingImpl extends NgnSimOverallPerformanceStandardDataBlockBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 is the slot count. setIncludes attaches the three includes to the root at index 0 and
        // gives them slots 1, 2 and 3 with their layout ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"overall_performance_data_block_col", "overall_performance_data_block_col", "overall_performance_data_block_col"},
            new int[] {1, 2, 3},
            new int[] {com.garritec.R.layout.overall_performance_data_block_col, com.garritec.R.layout.overall_performance_data_block_col, com.garritec.R.layout.overall_performance_data_block_col});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only master is found by id; header2 in slot 4 has no entry here.
        sViewsWithIds.put(com.garritec.R.id.master, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NgnSimOverallPerformanceStandardDataBlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NgnSimOverallPerformanceStandardDataBlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.databinding.OverallPerformanceDataBlockColBinding) bindings[1]
            , (com.garritec.databinding.OverallPerformanceDataBlockColBinding) bindings[2]
            , (com.garritec.databinding.OverallPerformanceDataBlockColBinding) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // header2 was already stored by the parent constructor, so its tag can be cleared here.
        this.header2.setTag(null);
        // Registers each included binding as a child of this one, after the parent constructor has
        // stored them in col1 to col3.
        setContainedBinding(this.col1);
        setContainedBinding(this.col2);
        setContainedBinding(this.col3);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the first-pass bit, which falls inside the 0x3 mask used for header2.
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated too, so a full refresh reruns their bindings as well.
        col1.invalidateAll();
        col2.invalidateAll();
        col3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any column counts, so a caller waiting for no pending bindings also
        // waits for the columns.
        if (col1.hasPendingBindings()) {
            return true;
        }
        if (col2.hasPendingBindings()) {
            return true;
        }
        if (col3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.header == variableId) {
            // A non-null value that is not a String throws ClassCastException; any other id
            // returns false.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.header);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the columns share this binding's lifecycle owner.
        col1.setLifecycleOwner(lifecycleOwner);
        col2.setLifecycleOwner(lifecycleOwner);
        col3.setLifecycleOwner(lifecycleOwner);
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
        String header = mHeader;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs when the header (0x1) or the first pass (0x2) is set. A null header leaves
            // header2 with empty text.
            this.header2.setText(header);
        }
        // Runs each column's pending bindings after header2 has been set.
        executeBindingsOn(col1);
        executeBindingsOn(col2);
        executeBindingsOn(col3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
