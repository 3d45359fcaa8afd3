/*
 * Binds one row of the subject system performance list. This implementation maps the same nine ids
 * to the same slots and handles the same header click variable with the same dirty bits as
 * SubjectSystemPerformanceListViewBindingImpl. Construction maps the views, keeps the root layout
 * and marks everything dirty. Setting the listener flags bit 0x1 and requests a rebind, and
 * executeBindings then puts the listener on divisionHeader. All access to mDirtyFlags is under
 * synchronized(this).
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SubjectSystemPerformanceListViewBindingSw600dpImpl extends SubjectSystemPerformanceListViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers 1 to 9 for views found by id. Slot 0 is reserved for the root, which is why
        // 10 slots are requested.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.correctHeadingTv, 1);
        sViewsWithIds.put(com.garritec.R.id.divTrayUpDownText, 2);
        sViewsWithIds.put(com.garritec.R.id.divisionHeader, 3);
        sViewsWithIds.put(com.garritec.R.id.divisionHeadingTv, 4);
        sViewsWithIds.put(com.garritec.R.id.incorrectHeadingTv, 5);
        sViewsWithIds.put(com.garritec.R.id.omittedHeadingTv, 6);
        sViewsWithIds.put(com.garritec.R.id.percentileHeadingTv, 7);
        sViewsWithIds.put(com.garritec.R.id.performanceBarImg, 8);
        sViewsWithIds.put(com.garritec.R.id.performanceBarLayout, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SubjectSystemPerformanceListViewBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the bindings array with 10 entries and hands it to the private constructor. That
        // constructor casts each entry to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SubjectSystemPerformanceListViewBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, so onFieldChange never
        // gets a real case.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the lookup tag from the root layout after mapBindings has found it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so bind on that view returns this object.
        setRootTag(root);
        // The first pass then runs with every bit set, so the click listener is applied at once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the rebind-all bit. It replaces any pending bits, and the 0x3 mask in
                // executeBindings still covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass has been requested but has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for headerOnClickListener. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.headerOnClickListener == variableId) {
            setHeaderOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderOnClickListener(@Nullable android.view.View.OnClickListener HeaderOnClickListener) {
        // The field is stored first so that the rebind requested below binds this value.
        this.mHeaderOnClickListener = HeaderOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs property-change listeners on this binding of the new listener.
        notifyPropertyChanged(BR.headerOnClickListener);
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
            // Takes the pending bits and clears them while locked, so bits set during this pass
            // stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener headerOnClickListener = mHeaderOnClickListener;

        // Runs when bit 0x1 (listener set) or bit 0x2 (rebind all) is pending. Example: after
        // invalidateAll the flags are 0x2, 0x2 & 0x3 = 0x2, so the header gets the current
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // the division's header row opens and closes its tray
            this.divisionHeader.setOnClickListener(headerOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
