/*
 * Binds the sw720dp performance layout to one ObservableBoolean that shows a progress bar while
 * the flag is true and hides it otherwise. setLoading and the observable callback set dirty bits
 * and request a rebind. executeBindings then takes the bits, reads the flag and sets the progress
 * bar's visibility. The other views are found by id and passed to the base class without
 * expressions.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

public class SimPerformanceBindingSw720dpImpl extends SimPerformanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes. Slots 2 to 6 are id lookups, leaving 0 for the root and 1 for the progress
        // bar.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scoreReportDataLayout, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.performanceArc, 4);
        sViewsWithIds.put(R.id.sectionsTag, 5);
        sViewsWithIds.put(R.id.divisionListView, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    /**
     * Bit 0x1 marks the loading variable or its value and 0x2 a full invalidation; -1L makes the
     * first pass evaluate everything.
     */
    private long mDirtyFlags = -1L;

    public SimPerformanceBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SimPerformanceBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the loading flag as slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ListView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.draw.PerformanceArcKotlin) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
        if (BR.loading == variableId) {
            setLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(@Nullable androidx.databinding.ObservableBoolean Loading) {
        // The observable itself is the variable, so it is registered here rather than in
        // executeBindings. Passing null unregisters the old flag, and later passes then treat
        // loading as false.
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
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // Only a whole-value notification (BR._all) marks the flag dirty; other field ids are
        // ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes made during the pass set new
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loadingGet = false;
        int loadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean loading = mLoading;

        if ((dirtyFlags & 0x3L) != 0) {
                if (loading != null) {
                    // read loading.get()
                    loadingGet = loading.get();
                }
                // Branch bits 0x4 and 0x8 are recorded only in the local copy.
                if((dirtyFlags & 0x3L) != 0) {
                    if(loadingGet) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // read loading.get() ? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((loadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: an ObservableBoolean holding true makes the progress bar VISIBLE, while false
        // or a null variable gives GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView1.setVisibility(loadingViewVISIBLEViewGONE);
        }
    }

}
