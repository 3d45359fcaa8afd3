/*
 * Wires the lecture detail layout's views into the fields inherited from
 * FragmentThemisLectureDetailBinding. An eleven-entry array is resolved from the root, and entries
 * 1 to 10 are passed to the superclass. The search toolbar and video player bindings are then
 * registered as children. The full-screen flag and SyllabusViewModel can be assigned directly or
 * through setVariable by BR id; each assignment sets its dirty bit and schedules a rebind. During
 * executeBindings the flags are consumed and the work is passed on to both nested bindings, which
 * also follow this binding's invalidation, pending checks and lifecycle owner.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentThemisLectureDetailBindingLandImpl extends FragmentThemisLectureDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to 11 entries to match the array handed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The root, at index 0, holds two include tags whose bindings land at indexes 2 and 10.
        // They are matched position by position with the layout resources listed last.
        sIncludes.setIncludes(0, 
            new String[] {"ebook_index_search_toolbar", "video_player_view"},
            new int[] {2, 10},
            new int[] {com.garritec.R.layout.ebook_index_search_toolbar, com.garritec.R.layout.video_player_view});
        // Gives each identified view its index. Indexes 2 and 10 are left out since they are
        // filled by includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.contentLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.fabButton, 3);
        sViewsWithIds.put(com.garritec.R.id.handout_container, 4);
        sViewsWithIds.put(com.garritec.R.id.lectureLinearLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.lecture_tabs, 6);
        sViewsWithIds.put(com.garritec.R.id.parentLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.rvChapterList, 8);
        sViewsWithIds.put(com.garritec.R.id.search_view_underline, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentThemisLectureDetailBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 covers every index from 0 to 10 used by the two tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentThemisLectureDetailBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 reserves no observable slots. Every cast depends on the layout placing the
        // expected view type at that index.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garritec.databinding.EbookIndexSearchToolbarBinding) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[9]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[10]
            );
        // Must follow super, which is where the ebookIndexToolbarSearch and videoPlayer fields are
        // set.
        setContainedBinding(this.ebookIndexToolbarSearch);
        setContainedBinding(this.videoPlayer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag used during mapping is no longer needed on the root LinearLayout.
        this.mboundView0.setTag(null);
        // Lets the binding be retrieved from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above the two variable bits (0x1 full screen, 0x2 view model) and
                // overwrites whatever was set before.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the children makes a full rebind cover their views as well.
        ebookIndexToolbarSearch.invalidateAll();
        videoPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when this binding's flags are non-zero or either child still has pending
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ebookIndexToolbarSearch.hasPendingBindings()) {
            return true;
        }
        if (videoPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A non-matching id yields false. A value of the wrong type fails the cast with an
        // exception.
        if (BR.isVideoInFullScreen == variableId) {
            setIsVideoInFullScreen((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.SyllabusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVideoInFullScreen(@Nullable Boolean IsVideoInFullScreen) {
        this.mIsVideoInFullScreen = IsVideoInFullScreen;
        synchronized(this) {
            // The full-screen bit is ORed in, keeping bits already set by other calls.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVideoInFullScreen);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.SyllabusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The view model uses bit 0x2; both setters together give 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children are given the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        ebookIndexToolbarSearch.setLifecycleOwner(lifecycleOwner);
        videoPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no callback is handled and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock keeps any concurrent setter's bit for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The children run in order: toolbar first, then video player.
        executeBindingsOn(ebookIndexToolbarSearch);
        executeBindingsOn(videoPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
