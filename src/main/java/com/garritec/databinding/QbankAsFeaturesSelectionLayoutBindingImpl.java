/*
 * Binds one boolean, isTablet, to this layout: the cancel button is shown on tablets and removed
 * (GONE) otherwise. Changes are tracked in the bit field mDirtyFlags. Bit 0x1 is set when isTablet
 * is assigned, and bit 0x2 is set by invalidateAll. Both setters request a rebind, and
 * executeBindings later takes and clears the bits under the object lock and then applies the
 * visibility.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

public class QbankAsFeaturesSelectionLayoutBindingImpl extends QbankAsFeaturesSelectionLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: the title goes to slot 2 and the item
        // master layout to slot 3. Slots 0 and 1 (root and cancel button) are found by the library
        // from view tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.qbank_as_features_item_master, 3);
    }

    public QbankAsFeaturesSelectionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one slot for each view handed to the super
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private QbankAsFeaturesSelectionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        // The tags used to locate these views during mapping are cleared once the views are
        // captured.
        this.cancelBtn.setTag(null);
        this.qbankAsFeaturesMaster.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask checked in executeBindings, so a full
                // invalidate reapplies the cancel button visibility even if isTablet never
                // changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings count as pending while any dirty bit is set, including the all-ones start
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected by returning false, which tells the caller the
        // variable does not belong to this layout.
        if (BR.isTablet == variableId) {
            setIsTablet((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTablet(boolean IsTablet) {
        this.mIsTablet = IsTablet;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the field,
            // so a change cannot be lost between those steps.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isTablet);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset as one step. A setter that runs while bindings are
            // applied sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTablet = mIsTablet;
        int isTabletViewGone = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (isTablet) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            // For example, isTablet true gives View.VISIBLE for the cancel button, and false gives
            // View.GONE, which also frees its layout space.
            if (isTablet) {
                isTabletViewGone = View.VISIBLE;
            } else {
                isTabletViewGone = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelBtn.setVisibility(isTabletViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isTablet
        flag 1 (0x2L): null
        flag 2 (0x4L): isTablet ? View.VISIBLE : View.GONE
        flag 3 (0x8L): isTablet ? View.VISIBLE : View.GONE
    flag mapping end*/
}
