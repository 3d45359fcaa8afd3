/*
 * Binds a lecture list row whose only variable, the observable downloading flag, switches between
 * a progress bar and a download text view. setDownloading registers the ObservableBoolean as local
 * field 0. A later set on that holder then reaches onFieldChange, marks bit 0x1 dirty and causes a
 * rebind without the setter being called again. executeBindings reads the flag once and shows
 * exactly one of the two views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LectureListItemBindingImpl extends LectureListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes: the root takes slot 0 and the eight id-mapped views take slots 1 to 8 of a
        // nine-slot array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.chapterNameTV, 1);
        sViewsWithIds.put(com.garritec.R.id.downloadProgress, 2);
        sViewsWithIds.put(com.garritec.R.id.downloadTv, 3);
        sViewsWithIds.put(com.garritec.R.id.lectureVideoProgressBar, 4);
        sViewsWithIds.put(com.garritec.R.id.lockTV, 5);
        sViewsWithIds.put(com.garritec.R.id.noteTV, 6);
        sViewsWithIds.put(com.garritec.R.id.remainingTimeTV, 7);
        sViewsWithIds.put(com.garritec.R.id.rightArrowTV, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LectureListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LectureListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, matching the single registration slot 0 used
        // by setDownloading.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x2, which the 0x3 mask in executeBindings
        // accepts.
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
        if (BR.downloading == variableId) {
            setDownloading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDownloading(@Nullable androidx.databinding.ObservableBoolean Downloading) {
        // Registration ties local field 0 to the new holder before it is stored, so later changes
        // to that holder are observed.
        updateRegistration(0, Downloading);
        this.mDownloading = Downloading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.downloading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the downloading holder registered in setDownloading.
            case 0 :
                return onChangeDownloading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloading(androidx.databinding.ObservableBoolean Downloading, int fieldId) {
        // ObservableBoolean.set reports its change with BR._all, so that id marks the row dirty.
        // Returning true lets the base class schedule the rebind.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean downloading = mDownloading;
        boolean downloadingGet = false;

        // The 0x3 mask covers both the downloading bit 0x1 and the 0x2 bit from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null holder leaves downloadingGet false, so the row shows the download text
                // and hides the progress bar.
                if (downloading != null) {
                    // read downloading.get()
                    downloadingGet = downloading.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // while the lecture downloads its row shows the progress in place of the download button
            this.downloadProgress.setVisibility((downloadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Both views come from one value, so exactly one is visible: true gives progress
            // VISIBLE and text GONE, and false gives the reverse.
            this.downloadTv.setVisibility((downloadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
