/*
 * Shows either a review-test header or a no-results view, depending on the boolean isFoundResults.
 * Construction maps the layout's views into a seven-slot array, hands them to the parent and
 * forces a full rebind. A call to setIsFoundResults records the value, raises dirty bit 0x1 and
 * requests a rebind. executeBindings then snapshots and clears the bits and sets both
 * visibilities. mDirtyFlags is the state that the setter and the binding pass share, and after
 * construction it is only accessed under synchronized(this).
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

public class ReviewTestListHeaderBindingSw600dpLandImpl extends ReviewTestListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id-looked-up view a fixed array slot, from R.id.mq at 3 through
     * subjectSystemHeading at 6; the casts in the private constructor must match these slots.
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
     * Is initialised to all ones, which invalidateAll in the constructor overwrites with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ReviewTestListHeaderBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 receives the root LinearLayout, slots 1 and 2 receive the two remaining views,
        // and slots 3 to 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReviewTestListHeaderBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[2]
                , (View) bindings[1]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tags from the root and the two visibility-bound views once they have been
        // resolved.
        this.mboundView0.setTag(null);
        this.noResultsFoundTV.setTag(null);
        this.reviewTestHeader.setTag(null);
        // Attaches this binding to root so that it can be retrieved from the view.
        setRootTag(root);
        // Placed after all assignments because it queues the first pass, which uses both bound
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits; 0x2 falls inside the 0x3 mask that executeBindings
            // checks.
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
        // Returns false for any other id; a null value fails on the unboxing cast.
        if (BR.isFoundResults == variableId) {
            setIsFoundResults((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsFoundResults(boolean IsFoundResults) {
        // The value is stored before the bit is raised, so a pass that sees 0x1 reads it.
        this.mIsFoundResults = IsFoundResults;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that isFoundResults changed.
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
            // The snapshot-and-reset happens under the lock, so a concurrent setter's bit survives
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean IsFoundResults = mIsFoundResults;
        int IsFoundResultsViewVISIBLEVISIBLEGONE = 0;
        int IsFoundResultsViewVISIBLEGONEVISIBLE = 0;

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
            // For example, false makes reviewTestHeader GONE and noResultsFoundTV VISIBLE, and
            // true swaps them.
            IsFoundResultsViewVISIBLEVISIBLEGONE = (IsFoundResults) ? android.view.View.VISIBLE : android.view.View.GONE;
            IsFoundResultsViewVISIBLEGONEVISIBLE = (IsFoundResults) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Views are only touched when bit 0x1 or 0x2 was pending.
        if ((dirtyFlags & 0x3L) != 0) {
            this.noResultsFoundTV.setVisibility(IsFoundResultsViewVISIBLEGONEVISIBLE);
            this.reviewTestHeader.setVisibility(IsFoundResultsViewVISIBLEVISIBLEGONE);
        }
    }

}
