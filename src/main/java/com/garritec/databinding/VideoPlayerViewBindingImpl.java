/*
 * Concrete binding for video_player_view. At construction it walks the inflated tree once,
 * collects the root and the nine views with ids into an array, and hands them to the parent
 * constructor. The layout declares no variables and no observables, so setVariable rejects every
 * id, onFieldChange never reports a change, and executeBindings only clears the dirty state.
 * Between invalidateAll, which sets the single bit 0x1, and the next execution, hasPendingBindings
 * returns true.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class VideoPlayerViewBindingImpl extends VideoPlayerViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.closePipButton, 1);
        sViewsWithIds.put(com.garritec.R.id.fullScreenPlayerBtnFromPip, 2);
        sViewsWithIds.put(com.garritec.R.id.lectureVideoTab, 3);
        sViewsWithIds.put(com.garritec.R.id.maximizePlayerButton, 4);
        sViewsWithIds.put(com.garritec.R.id.pauseVideoBtnInPip, 5);
        sViewsWithIds.put(com.garritec.R.id.playVideoBtnInPipMode, 6);
        sViewsWithIds.put(com.garritec.R.id.playerControllerInPipMode, 7);
        sViewsWithIds.put(com.garritec.R.id.playerLinearLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.playerView, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VideoPlayerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: the root at index 0 plus the nine ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideoPlayerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so the local field count is 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.media3.ui.PlayerView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag on the LinearLayout at index 0 is cleared before setRootTag tags the root with
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        variableSet = false;
            return variableSet;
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
