/*
 * Binds one parent row of the expandable video list from three variables: count, isExpanded and
 * title. They hold dirty bits 0x1, 0x2 and 0x4, and 0x8 is the invalidate bit. Each setter stores
 * its value, sets its bit under the lock, announces the property and requests a rebind.
 * executeBindings writes only the id-less text view at slot 5, from title, when bit 0x4 or 0x8 is
 * set. The four id'd views are handed to the superclass and not written here.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterTbsVideoDetailParentItemBindingImpl extends AdapterTbsVideoDetailParentItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.expandCollapseChildView, 1);
        sViewsWithIds.put(com.garritec.R.id.mainTitleLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.parentTitle, 3);
        sViewsWithIds.put(com.garritec.R.id.videoCount, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;

    public AdapterTbsVideoDetailParentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, four id'd views at 1 to 4 and the title view at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterTbsVideoDetailParentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        // The tags that let mapping find these id-less views are cleared once the references are
        // held.
        this.mboundView5.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word with the invalidate bit alone, which every text update
                // mask includes.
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
        // The first matching id wins. The casts throw ClassCastException for a value of the wrong
        // type, while null passes any cast.
        boolean variableSet = true;
        if (BR.count == variableId) {
            setCount((Integer) variable);
        }
        else if (BR.isExpanded == variableId) {
            setIsExpanded((Boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCount(@Nullable Integer Count) {
        this.mCount = Count;
        // The lock is the same one executeBindings holds while it takes and zeroes the word.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    public void setIsExpanded(@Nullable Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isExpanded);
        super.requestRebind();
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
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
        // Snapshot taken after the flags are cleared.
        String title = mTitle;
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView5.setText(title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
