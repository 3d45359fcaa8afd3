/*
 * Switches a list header between a review-test header view and a no-results view, based on the
 * boolean isFoundResults. The constructor collects the layout's views into an array, passes six of
 * them to the parent and starts with a full rebind pending. setIsFoundResults saves the flag, sets
 * dirty bit 0x1 and requests a rebind, and executeBindings later reads and clears the bits and
 * applies the two visibilities. The dirty bits in mDirtyFlags connect the setter to the binding
 * pass and, after construction, are handled only inside synchronized(this).
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class ReviewTestListHeaderBindingSw720dpImpl extends ReviewTestListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns fixed bindings-array slots to four ids: R.id.mq 3, correctHeading 4,
     * timeSpentHeading 5 and subjectSystemHeading 6, and the private constructor reads those same
     * slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mq, 3);
        sViewsWithIds.put(R.id.correctHeading, 4);
        sViewsWithIds.put(R.id.timeSpentHeading, 5);
        sViewsWithIds.put(R.id.subjectSystemHeading, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins as all bits set, which the constructor's invalidateAll replaces with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ReviewTestListHeaderBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a seven-element array whose slot 0 is the root LinearLayout and whose slots 1 and
        // 2 hold the two views passed without an id mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReviewTestListHeaderBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[2]
                , (View) bindings[1]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the tags of the root and of both bound views after they have been found.
        this.mboundView0.setTag(null);
        this.noResultsFoundTV.setTag(null);
        this.reviewTestHeader.setTag(null);
        // Records this binding on root so callers can fetch it from the view.
        setRootTag(root);
        // Comes after every field assignment, since the pass it schedules reads both bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag word outright; bit 0x2 is caught by the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id; a null value throws when it is cast and unboxed.
        if (BR.isFoundResults == variableId) {
            setIsFoundResults((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsFoundResults(boolean IsFoundResults) {
        // The field is assigned before the lock sets 0x1, so a pass that sees the bit reads this
        // value.
        this.mIsFoundResults = IsFoundResults;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that isFoundResults changed, before the rebind is
        // requested.
        notifyPropertyChanged(com.garritec.BR.isFoundResults);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the bits inside one lock keeps a change made mid-pass for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean IsFoundResults = mIsFoundResults;
        int IsFoundResultsViewVISIBLEGONEVISIBLE = 0;
        int IsFoundResultsViewVISIBLEVISIBLEGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (IsFoundResults) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // For example, with isFoundResults true, noResultsFoundTV becomes GONE and
            // reviewTestHeader becomes VISIBLE; with false, the reverse.
            IsFoundResultsViewVISIBLEGONEVISIBLE = (IsFoundResults) ? android.view.View.GONE : android.view.View.VISIBLE;
            IsFoundResultsViewVISIBLEVISIBLEGONE = (IsFoundResults) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Without bit 0x1 or 0x2, neither view's visibility is changed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.noResultsFoundTV.setVisibility(IsFoundResultsViewVISIBLEGONEVISIBLE);
            this.reviewTestHeader.setVisibility(IsFoundResultsViewVISIBLEVISIBLEGONE);
        }
    }

}
