/*
 * Uses the same dirty-bit scheme as LectureFragmentBindingImpl, over the same slot layout and
 * variables. Setters record a bit and schedule a rebind. The isLoading observable reports through
 * listener slot 1. executeBindings recomputes the visibilities of fabButton, mboundView2 and
 * mboundView4 from the bits it snapshotted, then runs the included video player binding. The
 * visibility rules are the same too: full screen hides mboundView2, loading shows mboundView4, and
 * full screen or the test window flag hides the fab.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;

public class LectureFragmentBindingLandImpl extends LectureFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 5 is the binding of video_player_view, included inside the view mapped to slot 1.
        // The array has 8 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"video_player_view"},
            new int[] {5},
            new int[] {com.garritec.R.layout.video_player_view});
        // lecture_tabs and lecture_fragment_container carry ids only, so they are recorded in
        // slots 6 and 7 without any binding logic.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.lecture_tabs, 6);
        sViewsWithIds.put(com.garritec.R.id.lecture_fragment_container, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public LectureFragmentBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns one array entry per slot. The private constructor casts each entry
        // to its view type and hands it to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LectureFragmentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: 0 for videoPlayer and 1 for isLoading.
        super(bindingComponent, root, 2
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[5]
            );
        // Null replaces the binding marker tags that mapBindings relied on to locate these views.
        this.fabButton.setTag(null);
        this.lectureLayout.setTag(null);
        this.lectureLinearLayout.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Routes change notifications of the included binding to onFieldChange slot 0.
        setContainedBinding(this.videoPlayer);
        setRootTag(root);
        // Placed after all field assignments, because it calls into videoPlayer and requests the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x10, the invalidate bit. Every recompute mask
                // includes it, so the next pass writes all three visibilities.
                mDirtyFlags = 0x10L;
        }
        videoPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here or in the included binding both count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id this layout does not declare leaves state untouched and returns false.
        boolean variableSet = true;
        if (BR.isVideoInFullScreen == variableId) {
            setIsVideoInFullScreen((java.lang.Boolean) variable);
        }
        else if (BR.isFromTestWindow == variableId) {
            setIsFromTestWindow((java.lang.Boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVideoInFullScreen(@Nullable java.lang.Boolean IsVideoInFullScreen) {
        this.mIsVideoInFullScreen = IsVideoInFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isVideoInFullScreen);
        super.requestRebind();
    }
    @Override
    public void setIsFromTestWindow(@Nullable java.lang.Boolean IsFromTestWindow) {
        this.mIsFromTestWindow = IsFromTestWindow;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isFromTestWindow);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Rebinds listener slot 1 to the new observable, so its later set calls trigger
        // onFieldChange.
        updateRegistration(1, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        videoPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoPlayer((com.garritec.databinding.VideoPlayerViewBinding) object, fieldId);
            case 1 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoPlayer(com.garritec.databinding.VideoPlayerViewBinding VideoPlayer, int fieldId) {
        // Bit 0x1 belongs to no recompute mask, so this alone changes no view here. It only
        // reports that the change was handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        // ObservableBoolean sends BR._all when set, so the isLoading bit 0x2 is raised.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock means a bit set by a concurrent setter
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVideoInFullScreen = mIsVideoInFullScreen;
        java.lang.Boolean isFromTestWindow = mIsFromTestWindow;
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        boolean isVideoInFullScreenUnboxed = false;
        boolean isFromTestWindowUnboxed = false;
        boolean isLoadingGet = false;
        boolean isFabHidden = false;
        int mboundView2Visibility = 0;
        int mboundView4Visibility = 0;
        int fabButtonVisibility = 0;

        // Unboxes full screen whenever bit 4, 8 or 16 is set, with null read as false. The else
        // branch sets 0x20, which is the only way isFromTestWindow gets read below.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isVideoInFullScreen)
                isVideoInFullScreenUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isVideoInFullScreen);
            if(isVideoInFullScreenUnboxed) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            // Example: a change to isFromTestWindow alone gives 0x8, which matches 0x1c but not
            // 0x14, so the fab updates and mboundView2 keeps its visibility.
            if ((dirtyFlags & 0x14L) != 0) {
                if(isVideoInFullScreenUnboxed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                    // read isVideoInFullScreen ? View.GONE : View.VISIBLE
                    mboundView2Visibility = ((isVideoInFullScreenUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Example: set(true) on the observable gives 0x2, which makes mboundView4 VISIBLE. A null
        // observable leaves isLoadingGet false, which makes it GONE.
        if ((dirtyFlags & 0x12L) != 0) {

            if (isLoading != null) {
                // read androidx.databinding.ObservableBoolean.get()
                isLoadingGet = isLoading.get();
            }
            if(isLoadingGet) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
                // read isLoading.get() ? View.VISIBLE : View.GONE
                mboundView4Visibility = ((isLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // isFromTestWindow is only read when the video is not in full screen
        if ((dirtyFlags & 0x20L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isFromTestWindow)
                isFromTestWindowUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isFromTestWindow);
        }
        // When full screen is true, isFromTestWindowUnboxed keeps its default false and the OR is
        // decided by full screen alone.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read isVideoInFullScreen || isFromTestWindow
                isFabHidden = isVideoInFullScreenUnboxed || isFromTestWindowUnboxed;
            if(isFabHidden) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
                // read (isVideoInFullScreen || isFromTestWindow) ? View.GONE : View.VISIBLE
                fabButtonVisibility = ((isFabHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            this.fabButton.setVisibility(fabButtonVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView2.setVisibility(mboundView2Visibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView4.setVisibility(mboundView4Visibility);
        }
        // Runs the included binding's pending bindings after this layout's own views are set.
        executeBindingsOn(videoPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): videoPlayer
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): isVideoInFullScreen
        flag 3 (0x8L): isFromTestWindow
        flag 4 (0x10L): null
    flag mapping end*/
}
