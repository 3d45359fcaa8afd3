/*
 * Binds a section row of a list from four variables: isFinished 0x1, sectionName 0x2, isLocked 0x4
 * and isActiveSection 0x8, with 0x10 as the invalidate bit. Every setter follows the same steps:
 * store the value, set its bit under the lock, notify the property and request a rebind.
 * executeBindings writes one view, the id-less text view at slot 3, with the section name when the
 * name bit or the invalidate bit is set. The two id'd views are passed to the superclass and not
 * written here.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterWileySectionListBindingImpl extends AdapterWileySectionListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.actionRight, 1);
        sViewsWithIds.put(com.garritec.R.id.progressIcon, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public AdapterWileySectionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, two id'd views at 1 and 2, and the section name view at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterWileySectionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        // This id-less view is found through its tag during mapping, and the tag is cleared once
        // the reference is held.
        this.mboundView3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with the invalidate bit, which the text mask 0x12
                // includes.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false. A value of the wrong type throws ClassCastException in the
        // cast.
        if (BR.isFinished == variableId) {
            setIsFinished((Boolean) variable);
        }
        else if (BR.sectionName == variableId) {
            setSectionName((String) variable);
        }
        else if (BR.isLocked == variableId) {
            setIsLocked((Boolean) variable);
        }
        else if (BR.isActiveSection == variableId) {
            setIsActiveSection((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsFinished(@Nullable Boolean IsFinished) {
        this.mIsFinished = IsFinished;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFinished);
        super.requestRebind();
    }

    public void setSectionName(@Nullable String SectionName) {
        // Stored before the bit is set, so the pass that sees bit 0x2 reads this value or a newer
        // one.
        this.mSectionName = SectionName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sectionName);
        super.requestRebind();
    }

    public void setIsLocked(@Nullable Boolean IsLocked) {
        this.mIsLocked = IsLocked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLocked);
        super.requestRebind();
    }

    public void setIsActiveSection(@Nullable Boolean IsActiveSection) {
        this.mIsActiveSection = IsActiveSection;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isActiveSection);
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
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a name set during the pass is shown at once and its
        // bit triggers one more pass.
        String sectionName = mSectionName;
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView3.setText(sectionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
