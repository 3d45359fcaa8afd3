/*
 * Binds the sim_performance layout, and its only data work is showing or hiding a ProgressBar from
 * the loading flag. setLoading registers the ObservableBoolean as local field 0, stores it and
 * marks bit 0x1. Later changes inside that observable reach onFieldChange, which marks the same
 * bit. executeBindings copies and clears the flags, then sets the bar VISIBLE when loading holds
 * true and GONE otherwise.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SimPerformanceBindingImpl extends SimPerformanceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id views take slots 1 to 5. mapBindings fills slot 0 with the root and slot 6 with the
        // ProgressBar, which has no id here.
        sViewsWithIds.put(com.garritec.R.id.divisionListView, 1);
        sViewsWithIds.put(com.garritec.R.id.name, 2);
        sViewsWithIds.put(com.garritec.R.id.performanceArc, 3);
        sViewsWithIds.put(com.garritec.R.id.scoreReportDataLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.sectionsTag, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView6;

    public SimPerformanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the five id views and the ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SimPerformanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot in which setLoading registers the
        // ObservableBoolean.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass so the bar starts GONE when no loading flag has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies outside the per-variable bit 0x1 and is still caught by the 0x3 mask.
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
        // Any other id returns false, because loading is the only variable.
        if (BR.loading == variableId) {
            setLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(@Nullable androidx.databinding.ObservableBoolean Loading) {
        // Registering before storing moves the change listener from any previous observable to the
        // new one. After that, only the current flag's changes trigger rebinds.
        updateRegistration(0, Loading);
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // ObservableBoolean reports its changes with BR._all. Any other field id is
                // ignored and returns false.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    // Returning true lets the base class schedule a rebind for the bit just set.
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a change made during the pass from being
            // lost.
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both a new or changed flag (0x1) and the full pass (0x2). Example: a
        // loading flag holding true gives 0x1, so the bar turns VISIBLE. A null loading reads as
        // false and hides the bar.
        androidx.databinding.ObservableBoolean loading = mLoading;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read loading ? View.VISIBLE : View.GONE
            this.mboundView6.setVisibility(((loading != null) ? loading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
