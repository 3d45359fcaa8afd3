/*
 * Binds the landscape variant of the study-guide detail layout, which has the same slots: a search
 * toolbar included at 3, a video player included at 11, and nine id-tagged views. Setters for
 * isVideoInFullScreen, isFromTestWindow, viewModel and containsVideos store the value, mark a bit
 * of their own in mDirtyFlags and ask for a rebind. When the rebind runs, executeBindings clears
 * the bits and then executes whatever is pending in the two included bindings. Refresh,
 * pending-work checks and lifecycle ownership are all passed down to both children, so this
 * binding and its includes are managed as one unit.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentStudyGuideDetailBindingLandImpl extends FragmentStudyGuideDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots are allocated, and the two includes are declared as children of the root
        // view (index 0), listed by layout name, slot and layout resource id in matching order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"ebook_index_search_toolbar", "video_player_view"},
            new int[] {3, 11},
            new int[] {com.garritec.R.layout.ebook_index_search_toolbar, com.garritec.R.layout.video_player_view});
        // The ids map to slots 1, 2 and 4 to 10; slots 3 and 11 are taken by the includes declared
        // above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.contentsRecyclerView, 1);
        sViewsWithIds.put(com.garritec.R.id.ebookContainer, 2);
        sViewsWithIds.put(com.garritec.R.id.fabButton, 4);
        sViewsWithIds.put(com.garritec.R.id.lectureLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.lectureLinearLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.lecture_tabs, 7);
        sViewsWithIds.put(com.garritec.R.id.search_view_underline, 8);
        sViewsWithIds.put(com.garritec.R.id.syllabusListLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.videoLockedImage, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentStudyGuideDetailBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 12 must cover the highest slot, 11, which holds the video player
        // include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentStudyGuideDetailBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are passed, which is why the switch in onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.garritec.databinding.EbookIndexSearchToolbarBinding) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[11]
            );
        // Registering the toolbar and the player as contained bindings makes this binding their
        // parent, so their rebind requests go through it.
        setContainedBinding(this.ebookIndexToolbarSearch);
        setContainedBinding(this.videoPlayer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 0x10, the bit above the four per-variable bits, discards any narrower
                // pending bits in favour of one full-refresh marker.
                mDirtyFlags = 0x10L;
        }
        // The children are reset as well; otherwise a full refresh of this binding would leave the
        // included layouts with stale state.
        ebookIndexToolbarSearch.invalidateAll();
        videoPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own bits first and then each child in turn, returning at the first one
            // that has work.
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
        // Routes the id to the matching setter; any id not listed yields false, and a mismatched
        // value type throws on the cast.
        if (BR.isVideoInFullScreen == variableId) {
            setIsVideoInFullScreen((Boolean) variable);
        }
        else if (BR.isFromTestWindow == variableId) {
            setIsFromTestWindow((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.SyllabusViewModel) variable);
        }
        else if (BR.containsVideos == variableId) {
            setContainsVideos((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVideoInFullScreen(@Nullable Boolean IsVideoInFullScreen) {
        this.mIsVideoInFullScreen = IsVideoInFullScreen;
        synchronized(this) {
            // ORs in 0x1 for isVideoInFullScreen, keeping any bits already set by other setters or
            // by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVideoInFullScreen);
        super.requestRebind();
    }

    public void setIsFromTestWindow(@Nullable Boolean IsFromTestWindow) {
        this.mIsFromTestWindow = IsFromTestWindow;
        synchronized(this) {
            // 0x2 belongs to isFromTestWindow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFromTestWindow);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.SyllabusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 belongs to viewModel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setContainsVideos(@Nullable Boolean ContainsVideos) {
        this.mContainsVideos = ContainsVideos;
        synchronized(this) {
            // 0x8 belongs to containsVideos.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.containsVideos);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner goes to the superclass first and then to both included bindings, so all three
        // share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        ebookIndexToolbarSearch.setLifecycleOwner(lifecycleOwner);
        videoPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No registered observables means there is nothing to handle here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and zeroed in one locked step so that changes made while the pass
            // runs are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings and then the player's as part of this pass.
        executeBindingsOn(ebookIndexToolbarSearch);
        executeBindingsOn(videoPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
