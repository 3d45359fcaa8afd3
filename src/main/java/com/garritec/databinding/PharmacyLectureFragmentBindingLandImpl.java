/*
 * Matches PharmacyLectureFragmentBindingImpl step for step: the same five ids in slots 1–5, the
 * same video_player_view include in slot 6, and the same passing of invalidation, pending checks,
 * lifecycle owner and binding execution to the nested videoPlayer binding. Code that uses a
 * PharmacyLectureFragmentBinding therefore sees identical fields and variable handling from either
 * class.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PharmacyLectureFragmentBindingLandImpl extends PharmacyLectureFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots, with the include declared on the root (index 0) and its binding placed at
        // slot 6; the id table below must not reuse slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"video_player_view"},
            new int[] {6},
            new int[] {com.garritec.R.layout.video_player_view});
        // Ids fill slots 1–5 in the order the constructor casts them, for example timeNoTV at 5 as
        // a CustomTextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.fileDivisionNameTV, 1);
        sViewsWithIds.put(com.garritec.R.id.lectureLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.lectureNavigationRecyclerView, 3);
        sViewsWithIds.put(com.garritec.R.id.searchView, 4);
        sViewsWithIds.put(com.garritec.R.id.timeNoTV, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PharmacyLectureFragmentBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns seven entries: the root, five views and the video player binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PharmacyLectureFragmentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[6]
            );
        // Makes videoPlayer a contained binding, so a rebind it requests is handled by this one;
        // the field exists only after super() returns.
        setContainedBinding(this.videoPlayer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-pass flag 0x2, replacing any pending 0x1, since a full pass covers
                // it.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding as well, or its views would keep stale values after a
        // full refresh.
        videoPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work in the child even when this binding's flags are already zero.
        if (videoPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isVideoInFullScreen == variableId) {
            // Unboxing fails with NullPointerException for null and ClassCastException for a
            // non-Boolean value.
            setIsVideoInFullScreen((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVideoInFullScreen(boolean IsVideoInFullScreen) {
        this.mIsVideoInFullScreen = IsVideoInFullScreen;
        synchronized(this) {
            // OR, not assignment, so a full-pass 0x2 that is still waiting survives; 0x2 | 0x1
            // gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.isVideoInFullScreen, then schedules the pass.
        notifyPropertyChanged(BR.isVideoInFullScreen);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included player observes under the same lifecycle.
        videoPlayer.setLifecycleOwner(lifecycleOwner);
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
        // The child's bindings are run within this pass, so both bindings finish together.
        executeBindingsOn(videoPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
