/*
 * Shows noResultsFoundTV only while isFoundResults is false. Setting the variable or calling
 * invalidateAll sets a dirty bit and requests a rebind, and executeBindings then applies the
 * visibility. No fields are observed, so field changes never mark it dirty.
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

public class ReviewTestListHeaderBindingImpl extends ReviewTestListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; slots 2 to 5 are found by id, while slot 0 (the root LinearLayout)
        // and slot 1 (noResultsFoundTV) are the views whose tags the constructor clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reviewTestHeader, 2);
        sViewsWithIds.put(R.id.mq, 3);
        sViewsWithIds.put(R.id.correctHeading, 4);
        sViewsWithIds.put(R.id.timeSpentHeading, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ReviewTestListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ReviewTestListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; subjectSystemHeading is passed null because no slot holds it
        // in this layout.
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[1]
            , (View) bindings[2]
            , (CustomTextView) null
            , (CustomTextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noResultsFoundTV.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 is the full-invalidate bit and 0x1 the isFoundResults bit; executeBindings tests both
     * with mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.isFoundResults == variableId) {
            // Unboxes the Object: a null variable throws NullPointerException and a non-Boolean
            // throws ClassCastException.
            setIsFoundResults((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFoundResults(boolean IsFoundResults) {
        this.mIsFoundResults = IsFoundResults;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFoundResults);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so a change during binding schedules a fresh
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFoundResults = mIsFoundResults;
        int isFoundResultsViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if(isFoundResults) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }


                // the "no results" text is hidden once results are found
                isFoundResultsViewGONEViewVISIBLE = ((isFoundResults) ? (View.GONE) : (View.VISIBLE));
        }

        // Worked case: isFoundResults true gives GONE for noResultsFoundTV; false, which is also
        // the default before any set, gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                this.noResultsFoundTV.setVisibility(isFoundResultsViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
