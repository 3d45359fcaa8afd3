/*
 * Drives three visibility rules of the lecture fragment layout from two Boolean variables and one
 * ObservableBoolean, and passes rebinding on to an included video player binding. Each setter
 * stores its value, sets one bit in mDirtyFlags and calls requestRebind. Changes reported by the
 * observable arrive through onFieldChange and set the same bit. executeBindings later takes and
 * clears those bits under the lock, recomputes only the visibilities whose inputs changed, applies
 * them, then runs the included binding.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;

public class LectureFragmentBindingImpl extends LectureFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots are used; the include puts video_player_view inside the view in slot
        // 1 and keeps its binding in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"video_player_view"},
            new int[] {5},
            new int[] {com.garritec.R.layout.video_player_view});
        // Views that have an id but no expressions go into slots 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.lecture_tabs, 6);
        sViewsWithIds.put(com.garritec.R.id.lecture_fragment_container, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public LectureFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns 8 entries indexed by the slot
        // numbers above, and the private constructor takes its views from that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LectureFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable slots: slot 0 is the included videoPlayer binding
        // and slot 1 is isLoading, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[5]
            );
        // These tags were the markers mapBindings used to find the views; setting them to null
        // frees them for other code.
        this.fabButton.setTag(null);
        this.lectureLayout.setTag(null);
        this.lectureLinearLayout.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.videoPlayer);
        setRootTag(root);
        // Must come last, because it reaches videoPlayer and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so it replaces any pending bits with 0x10.
                // Every mask in executeBindings includes 0x10, so all three visibilities are
                // recomputed.
                mDirtyFlags = 0x10L;
        }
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
        if (videoPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare. A value of the wrong type fails
        // with ClassCastException in the cast.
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
        // The lock keeps this update from racing with executeBindings clearing the flags.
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
        // Moves the slot 1 listener onto the new observable, so later set calls on it reach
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
        // Only whole-object notifications count. The bit 0x1 is in no mask of executeBindings, so
        // a change to the included binding alone updates none of these views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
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
            // Because the snapshot is taken and cleared under the lock, a setter that runs during
            // this pass sets a fresh bit and schedules another pass.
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

        // 0x1c is isVideoInFullScreen, isFromTestWindow or invalidateAll. safeUnbox turns null
        // into false. Bit 0x20 means "not full screen" and gates the isFromTestWindow read below.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isVideoInFullScreen)
                isVideoInFullScreenUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isVideoInFullScreen);
            if(isVideoInFullScreenUnboxed) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            // 0x14 leaves out isFromTestWindow, so a change to that variable alone leaves
            // mboundView2 untouched.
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
        if ((dirtyFlags & 0x12L) != 0) {

            // A null observable counts as false, which hides mboundView4.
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
        // Example: setIsVideoInFullScreen(true) sets 0x4, then 0x40. Bit 0x20 stays clear, so
        // isFromTestWindow is not read and the fab becomes GONE. With full screen false and
        // isFromTestWindow true, 0x20 is set, the second flag is read, and the fab is again GONE.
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
        // Runs the included binding's pending work on every pass, whether or not any bit here was
        // set.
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
