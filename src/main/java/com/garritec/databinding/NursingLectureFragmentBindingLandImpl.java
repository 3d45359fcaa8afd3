/*
 * Keeps this variant of the nursing lecture fragment's views in step with three variables: full
 * screen video, test window origin and loading. Each setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind; the loading observable is also registered, so changes to its
 * value reach onFieldChange and set the same bit. executeBindings takes and clears the bits under
 * the lock, computes visibility for the content layout, the floating button and the loading
 * layout, and writes only the views whose inputs changed. The included video player is
 * invalidated, queried for pending work, given the lifecycle owner and rebound alongside this
 * binding.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;

public class NursingLectureFragmentBindingLandImpl extends NursingLectureFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots for mapBindings; the include of video_player_view sits inside the view in
        // slot 1, and its binding goes to slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
                , new String[] {"video_player_view"}
                , new int[] {5}
                , new int[] {com.garritec.R.layout.video_player_view});
        // Views located by id instead of by tag; each value is their slot index in the bindings
        // array, 6 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.search_view, 6);
        sViewsWithIds.put(com.garritec.R.id.search_view_underline, 7);
        sViewsWithIds.put(com.garritec.R.id.lecture_list_recycler_View, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    /**
     * Scans the inflated tree once into 9 slots and passes the array to the private constructor.
     */
    public NursingLectureFragmentBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NursingLectureFragmentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: id 0 for the player binding and id 1 for the loading observable, the
        // same ids onFieldChange handles. This layout has no second content layout or player, so
        // those fields receive null.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.SearchView) bindings[6]
            , (android.view.View) bindings[7]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[5]
            , (com.garritec.databinding.VideoPlayerViewBinding) null
            );
        // Clears the tags used to find these views, since they are now held in fields.
        this.contentLayout.setTag(null);
        this.fabButton.setTag(null);
        this.lectureLinearLayout.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.parentLayout.setTag(null);
        // Registers the player binding as contained in this one.
        setContainedBinding(this.videoPlayer);
        setRootTag(root);
        // Runs a first full pass so every view gets its visibility before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning just the full-refresh bit 0x10 suffices, since each input mask in
                // executeBindings (0x1c, 0x14, 0x12) contains it.
                mDirtyFlags = 0x10L;
        }
        // The player tracks its own flags, so it is invalidated on its own.
        videoPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending when this binding has any bit set or the player reports pending
        // bindings.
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
        // Unknown ids return false with no change; a value of the wrong type fails with
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.isVideoInFullScreen == variableId) {
            setIsVideoInFullScreen((Boolean) variable);
        }
        else if (BR.isFromTestWindow == variableId) {
            setIsFromTestWindow((Boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in masks 0x1c and 0x14, so both the button and the content layout are recomputed.
     */
    public void setIsVideoInFullScreen(@Nullable Boolean IsVideoInFullScreen) {
        this.mIsVideoInFullScreen = IsVideoInFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isVideoInFullScreen);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is only in mask 0x1c, so this variable can change the button but not the content
     * layout.
     */
    public void setIsFromTestWindow(@Nullable Boolean IsFromTestWindow) {
        this.mIsFromTestWindow = IsFromTestWindow;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isFromTestWindow);
        super.requestRebind();
    }
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Listens on this observable under local id 1; toggling its value later sets bit 0x2
        // through onChangeIsLoading.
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
        // Hands the same lifecycle owner to the player binding.
        videoPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local id other than 0 or 1 returns false and leaves the flags alone.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoPlayer((com.garritec.databinding.VideoPlayerViewBinding) object, fieldId);
            case 1 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoPlayer(com.garritec.databinding.VideoPlayerViewBinding VideoPlayer, int fieldId) {
        // Reacts only to a whole-object change (BR._all); a single property change returns false.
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
        // Taking and zeroing the bits under the lock means a setter racing with this pass marks
        // bits for the following pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read per field keeps the pass consistent even if a setter runs meanwhile.
        java.lang.Boolean isVideoInFullScreen = mIsVideoInFullScreen;
        java.lang.Boolean isFromTestWindow = mIsFromTestWindow;
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        boolean isLoadingGet = false;
        int isVideoInFullScreenViewGONEViewVISIBLE = 0;
        int isLoadingViewVISIBLEViewGONE = 0;
        boolean isVideoInFullScreenBoolean = false;
        boolean isFromTestWindowBoolean = false;
        boolean isVideoInFullScreenOrFromTestWindow = false;
        int isVideoInFullScreenOrFromTestWindowViewGONEViewVISIBLE = 0;

        // Mask 0x1c joins full screen (0x4), test window (0x8) and full refresh (0x10); null full
        // screen is read as false.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (isVideoInFullScreen != null) {
                    // read isVideoInFullScreen.booleanValue()
                    isVideoInFullScreenBoolean = isVideoInFullScreen.booleanValue();
                }
            // Sets 0x40 for full screen true or 0x20 for false; only the 0x20 case needs the test
            // window flag below.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (isVideoInFullScreenBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // The content layout depends on full screen alone, hence mask 0x14 without the test
            // window bit.
            if ((dirtyFlags & 0x14L) != 0) {
                if (isVideoInFullScreenBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Example: full screen true hides the content layout (GONE); false or null shows it.
            if ((dirtyFlags & 0x14L) != 0) {
                    // read isVideoInFullScreen.booleanValue() ? View.GONE : View.VISIBLE
                    isVideoInFullScreenViewGONEViewVISIBLE = ((isVideoInFullScreenBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // Runs on the loading bit or full refresh; a null observable is treated as not loading.
        if ((dirtyFlags & 0x12L) != 0) {

                if (isLoading != null) {
                    // read isLoading.get()
                    isLoadingGet = isLoading.get();
                }
            if ((dirtyFlags & 0x12L) != 0) {
                if (isLoadingGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Loading true shows the loading layout (VISIBLE); false hides it (GONE).
            if ((dirtyFlags & 0x12L) != 0) {
                    // read isLoading.get() ? View.VISIBLE : View.GONE
                    isLoadingViewVISIBLEViewGONE = ((isLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // isFromTestWindow is only read when the video is not in full screen
        if ((dirtyFlags & 0x20L) != 0) {

                // Only read when full screen is false; null leaves the value false.
                if (isFromTestWindow != null) {
                    // read isFromTestWindow.booleanValue()
                    isFromTestWindowBoolean = isFromTestWindow.booleanValue();
                }
        }

        // Example: full screen false and test window true give true, so the button is hidden; full
        // screen true hides it without reading the test window flag.
        if ((dirtyFlags & 0x1cL) != 0) {

                // read isVideoInFullScreen.booleanValue() ? true : isFromTestWindow.booleanValue()
                isVideoInFullScreenOrFromTestWindow = ((isVideoInFullScreenBoolean) ? (true) : (isFromTestWindowBoolean));
            if ((dirtyFlags & 0x1cL) != 0) {
                if (isVideoInFullScreenOrFromTestWindow) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read (isVideoInFullScreen.booleanValue() ? true : isFromTestWindow.booleanValue()) ? View.GONE : View.VISIBLE
                isVideoInFullScreenOrFromTestWindowViewGONEViewVISIBLE = ((isVideoInFullScreenOrFromTestWindow) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each view is written only when its inputs are dirty; setIsLoading alone (0x2) touches
        // just the loading layout.
        if ((dirtyFlags & 0x14L) != 0) {

            this.contentLayout.setVisibility(isVideoInFullScreenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.fabButton.setVisibility(isVideoInFullScreenOrFromTestWindowViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView4.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        // Brings the included player up to date after this layout's views are set.
        executeBindingsOn(videoPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoPlayer
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): isVideoInFullScreen
        flag 3 (0x8L): isFromTestWindow
        flag 4 (0x10L): null
        flag 5 (0x20L): isVideoInFullScreen ? true : isFromTestWindow
        flag 6 (0x40L): isVideoInFullScreen ? true : isFromTestWindow
        flag 7 (0x80L): isVideoInFullScreen ? View.GONE : View.VISIBLE
        flag 8 (0x100L): isVideoInFullScreen ? View.GONE : View.VISIBLE
        flag 9 (0x200L): isLoading ? View.VISIBLE : View.GONE
        flag 10 (0x400L): isLoading ? View.VISIBLE : View.GONE
        flag 11 (0x800L): (isVideoInFullScreen ? true : isFromTestWindow) ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): (isVideoInFullScreen ? true : isFromTestWindow) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
