/*
 * Binds the chance-of-passing table: it maps thirteen view slots, keeps the showRefreshButton
 * flag, and on each rebind shows or hides two views together, the refresh icon and an untyped view
 * in slot 1. setShowRefreshButton sets bit 0x1 and invalidateAll sets bit 0x2 in a dirty mask
 * guarded by the object's lock. executeBindings takes and clears the mask, then applies visibility
 * to both views when either bit is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class ChanceOfPassingBindingImpl extends ChanceOfPassingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0, 1 and 2 are not listed: they are the root and the two views whose visibility is
        // bound, which mapBindings finds by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chancesOfPassingTitleLayout, 3);
        sViewsWithIds.put(R.id.chancesOfPassing, 4);
        sViewsWithIds.put(R.id.tvChanceOfPassingInfo, 5);
        sViewsWithIds.put(R.id.lowScoreTv, 6);
        sViewsWithIds.put(R.id.borderLineScoreTv, 7);
        sViewsWithIds.put(R.id.highScoreTv, 8);
        sViewsWithIds.put(R.id.veryHighScoreTv, 9);
        sViewsWithIds.put(R.id.precentileLayout, 10);
        sViewsWithIds.put(R.id.averagePercentageTv, 11);
        sViewsWithIds.put(R.id.tvPercentileInfo, 12);
    }
    /**
     * Slot 1 is held here because the parent declares no field for it; it follows the refresh flag
     * as well.
     */
    @NonNull
    private final android.view.View mboundView1;

    public ChanceOfPassingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is one more than the highest slot used, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChanceOfPassingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is positional: slot 0 is the table root and slot 2 the refresh icon, so
        // reordering these would bind the wrong views or fail the casts.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.TableLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            );
        // Binding tags on the root and both bound views are cleared; setRootTag then links this
        // binding to the root.
        this.chancesOfPassingLayout.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.refreshChanceOfPassingIcon.setTag(null);
        setRootTag(root);
        // Forces a first pass so both views start VISIBLE or GONE according to the flag, which is
        // false unless set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask that executeBindings tests, so this alone
                // redoes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The Boolean from the generic path is unboxed when passed to the primitive setter.
        if (BR.showRefreshButton == variableId) {
            setShowRefreshButton((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            // Any other id returns false, telling the caller this layout has no such variable.
            return variableSet;
    }

    @Override
    public void setShowRefreshButton(boolean ShowRefreshButton) {
        this.mShowRefreshButton = ShowRefreshButton;
        synchronized(this) {
            // Bit 0x1 marks the flag as changed for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change now; the views only update on the requested
        // rebind.
        notifyPropertyChanged(BR.showRefreshButton);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so nothing here ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together lets a setter that runs mid-pass set a fresh bit and
            // get its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showRefreshButton = mShowRefreshButton;
        int showRefreshButtonViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // read showRefreshButton ? View.VISIBLE : View.GONE
                showRefreshButtonViewVISIBLEViewGONE = (((showRefreshButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
                if((dirtyFlags & 0x3L) != 0) {
                    if(showRefreshButton) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // Example: setShowRefreshButton(false) leaves mask 0x1, so both views become GONE in the
        // same pass; true makes both VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(showRefreshButtonViewVISIBLEViewGONE);
            this.refreshChanceOfPassingIcon.setVisibility(showRefreshButtonViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
