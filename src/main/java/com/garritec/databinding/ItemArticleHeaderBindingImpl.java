/*
 * Binds the article header, where isCurrentlyViewing picks the title colour through
 * setArticleTextColor. Each setter stores its field, ORs its own bit (0x1 or 0x2), notifies
 * observers and requests a rebind. executeBindings acts only on 0x1 or the full-rebind bit 0x4, so
 * the pass that follows a setter call updates the colour only when the current value or a full
 * rebind calls for it.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ItemArticleHeaderBindingImpl extends ItemArticleHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // headerTitle is found by id and placed in slot 1, next to the root in slot 0.
        sViewsWithIds.put(com.garritec.R.id.headerTitle, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemArticleHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are requested: index 0 for the root and index 1 for headerTitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemArticleHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, above the two variable bits 0x1 and 0x2.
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
        // Both variables are cast to boolean and unboxed, so they must be non-null Booleans. Ids
        // that match neither variable return false.
        if (BR.isCurrentlyViewing == variableId) {
            setIsCurrentlyViewing((boolean) variable);
        }
        else if (BR.isInArticleDetailsScreen == variableId) {
            setIsInArticleDetailsScreen((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before its bit is set, so the scheduled pass reads the new value.
     */
    public void setIsCurrentlyViewing(boolean IsCurrentlyViewing) {
        this.mIsCurrentlyViewing = IsCurrentlyViewing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCurrentlyViewing);
        super.requestRebind();
    }

    /**
     * Setting only this flag gives dirtyFlags 0x2, and 0x2 & 0x5 is zero, so that pass calls no
     * adapter.
     */
    public void setIsInArticleDetailsScreen(boolean IsInArticleDetailsScreen) {
        this.mIsInArticleDetailsScreen = IsInArticleDetailsScreen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isInArticleDetailsScreen);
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
        // Mask 0x5 joins isCurrentlyViewing (0x1) with the full rebind (0x4). After the
        // constructor's invalidateAll, 0x4 & 0x5 is non-zero, so the first pass always sets the
        // colour.
        boolean isCurrentlyViewing = mIsCurrentlyViewing;

        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            // the header the reader is on takes the highlighted colour; isInArticleDetailsScreen feeds no view here
            com.garritec.adapters.MedicalLibraryBindingAdaptersKt.setArticleTextColor(this.headerTitle, isCurrentlyViewing);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
