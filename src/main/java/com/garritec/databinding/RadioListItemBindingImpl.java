/*
 * Implements the radio list row binding by writing count and heading into two text views and
 * isChecked into the radio button. Each setter raises its own dirty bit (0x1, 0x2, 0x4), and
 * invalidateAll raises 0x8. executeBindings snapshots and clears the bits under the lock, then
 * updates only the views whose bit, or the full-pass bit, was set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class RadioListItemBindingImpl extends RadioListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view here is looked up by id alone; all four are located through their
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public RadioListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the radio button at 1, and the count and heading text views
        // at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            );
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        // Each bound view, the radio button included, has its binding marker tag cleared so its
        // tag is free for normal use.
        this.radioButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes all three masks in executeBindings, so the first pass sets both
                // texts and the checked state.
                mDirtyFlags = 0x8L;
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
        // Returns true only for count, heading or isChecked. A value of the wrong type throws
        // ClassCastException, and a null isChecked throws NullPointerException when it is unboxed.
        boolean variableSet = true;
        if (BR.count == variableId) {
            setCount((String) variable);
        }
        else if (BR.heading == variableId) {
            setHeading((String) variable);
        }
        else if (BR.isChecked == variableId) {
            setIsChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before bit 0x1 is raised, so a pass after the lock is released reads it.
     * The heading and isChecked setters use 0x2 and 0x4 in the same way.
     */
    public void setCount(@Nullable String Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    public void setHeading(@Nullable String Heading) {
        this.mHeading = Heading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.heading);
        super.requestRebind();
    }

    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isChecked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, nothing reaches this switch, and the method always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps any bit that a setter raises during this pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String count = mCount;
        String heading = mHeading;
        boolean isChecked = mIsChecked;
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView2.setText(count);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView3.setText(heading);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.radioButton.setChecked(isChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
