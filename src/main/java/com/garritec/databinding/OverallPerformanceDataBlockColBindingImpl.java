/*
 * Shows number and text in two text views, each converted with toString, and passes a null value
 * on as null. The layout has three slots, the root and two text views, with no nested layouts or
 * id-only views. Setters mark dirty bits, and executeBindings writes only the views whose bits are
 * set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class OverallPerformanceDataBlockColBindingImpl extends OverallPerformanceDataBlockColBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because every mapped view here is found by its binding tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Flags: 0x1 number, 0x2 text, 0x4 all (first pass). 1: the column's number, 2: its label.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;

    public OverallPerformanceDataBlockColBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0 and the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OverallPerformanceDataBlockColBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending variable bits with the single full-refresh bit.
                mDirtyFlags = 0x4L;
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
        // The cast to Object accepts any value, so no ClassCastException can arise here; unknown
        // ids return false.
        if (BR.number == variableId) {
            setNumber((Object) variable);
        }
        else if (BR.text == variableId) {
            setText((Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNumber(@Nullable Object Number) {
        // The field is stored first, then bit 0x1 is set under the lock, so the next pass reads
        // this value.
        this.mNumber = Number;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.number);
        super.requestRebind();
    }

    public void setText(@Nullable Object Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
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
            // Clearing inside the lock lets a setter that runs during this pass schedule the next
            // one.
            mDirtyFlags = 0;
        }
        java.lang.Object number = mNumber;
        // The values are read after the flags are taken. The first test below masks 0x5, which is
        // the number bit plus the full-refresh bit.
        java.lang.Object text = mText;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (number == null) ? (null) : (number.toString()));
        }
        // Mask 0x6 is the text bit plus full refresh. Example: after only setText the flags are
        // 0x2, so 0x2 & 0x5 is 0 and the number view is left alone, while 0x2 & 0x6 is 2 and the
        // label is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, (text == null) ? (null) : (text.toString()));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
