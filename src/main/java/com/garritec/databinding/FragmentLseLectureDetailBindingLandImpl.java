/*
 * Holds the same set of views and variables as FragmentLseLectureDetailBindingImpl, against the
 * same abstract FragmentLseLectureDetailBinding and with an identical slot layout. It includes
 * video_player_view as a nested binding, takes isVideoInFullScreen, viewModel and loadLocal, and
 * marks each with bits 0x1, 0x2 and 0x4, while 0x8 means full invalidation. executeBindings only
 * clears the bits and drives the nested player, and invalidation, pending checks and the lifecycle
 * owner are passed on to it.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentLseLectureDetailBindingLandImpl extends FragmentLseLectureDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for eight slots; the root at index 0 contains the video_player_view include,
        // stored in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"video_player_view"},
            new int[] {7},
            new int[] {com.garritec.R.layout.video_player_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped views fill slots 1 to 6; the root is slot 0.
        sViewsWithIds.put(com.garritec.R.id.fabButton, 1);
        sViewsWithIds.put(com.garritec.R.id.lectureLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.lectureLinearLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.lseLectureListRecyclerview, 4);
        sViewsWithIds.put(com.garritec.R.id.searchView, 5);
        sViewsWithIds.put(com.garritec.R.id.search_view_underline, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLseLectureDetailBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots to match the include and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLseLectureDetailBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields, so no observable is registered and onFieldChange never marks anything
        // dirty.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[7]
            );
        // Makes the included player a child of this binding so its rebind requests go through
        // here.
        setContainedBinding(this.videoPlayer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass so the nested player binds right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, replacing the all-ones starting value.
                mDirtyFlags = 0x8L;
        }
        // Keeps the nested player invalid too; otherwise it could skip its first pass.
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
        // This binding counts as pending while the nested player still has pending work.
        if (videoPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Checks the three accepted ids in turn; unknown ids leave variableSet false.
        if (BR.isVideoInFullScreen == variableId) {
            setIsVideoInFullScreen((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.LSELectureDetailViewModelKotlin) variable);
        }
        else if (BR.loadLocal == variableId) {
            setLoadLocal((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVideoInFullScreen(@Nullable Boolean IsVideoInFullScreen) {
        this.mIsVideoInFullScreen = IsVideoInFullScreen;
        synchronized(this) {
            // Marks the full-screen flag as changed before the change notification and rebind
            // request.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVideoInFullScreen);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.LSELectureDetailViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setLoadLocal(@Nullable Boolean LoadLocal) {
        this.mLoadLocal = LoadLocal;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loadLocal);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this the nested player would not see the owner and its lifecycle-aware data
        // would not update.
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
        // Binds the nested player now, in the same pass as this binding.
        executeBindingsOn(videoPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
