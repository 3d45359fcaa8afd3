/*
 * Keeps the nursing lecture fragment's views in step with three variables: full screen video, test
 * window origin and loading. Each setter stores its value, sets a bit in mDirtyFlags and requests
 * a rebind; the loading observable is also registered, so later changes to its value set the same
 * bit through onFieldChange. executeBindings takes and clears the bits under the lock, derives
 * visibility for the content layout, the floating button and the loading layout, and writes only
 * the views whose inputs changed. The included video player is invalidated, checked for pending
 * work, given the lifecycle owner and rebound together with this binding.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;

public class NursingLectureFragmentBindingImpl extends NursingLectureFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots for mapBindings; the view in slot 1 holds the video_player_view include,
        // whose binding is placed in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
                , new String[] {"video_player_view"}
                , new int[] {5}
                , new int[] {com.garritec.R.layout.video_player_view});
        // Views found by id instead of by tag; each value is the slot they take in the bindings
        // array, here 6 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.search_view, 6);
        sViewsWithIds.put(com.garritec.R.id.search_view_underline, 7);
        sViewsWithIds.put(com.garritec.R.id.lecture_list_recycler_View, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    /**
     * Walks the inflated tree once, fills an array of 9 references in slot order and hands it to
     * the private constructor.
     */
    public NursingLectureFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NursingLectureFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: id 0 is the player binding and id 1 the loading observable,
        // matching the cases in onFieldChange. This layout has no second content layout or player,
        // so those two fields get null.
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
        // Clears the tags these views carried for lookup now that they are held in fields.
        this.contentLayout.setTag(null);
        this.fabButton.setTag(null);
        this.lectureLinearLayout.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.parentLayout.setTag(null);
        // Registers the player binding as contained in this one.
        setContainedBinding(this.videoPlayer);
        setRootTag(root);
        // Forces a first full pass; without it no view would get its visibility until some
        // variable changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of only the full-refresh bit 0x10 is enough, because every mask
                // that reads an input (0x1c, 0x14, 0x12) includes it.
                mDirtyFlags = 0x10L;
        }
        // The player keeps its own flags, so it has to be invalidated separately.
        videoPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is pending work if any bit of this binding is set or if the player still has some.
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
        // An id that matches none of the three BR constants changes nothing and returns false; a
        // value of the wrong type throws ClassCastException at the cast.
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
     * Bit 0x4 lies in masks 0x1c and 0x14, so the next pass recomputes both the button and the
     * content layout.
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
     * Bit 0x8 lies only in mask 0x1c, so a change here updates the button but never the content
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
        // Registers a listener on this observable under local id 1, so toggling its value later
        // marks bit 0x2 through onChangeIsLoading.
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
        // The player binding receives the same lifecycle owner as this one.
        videoPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local ids 0 and 1 are handled; any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoPlayer((com.garritec.databinding.VideoPlayerViewBinding) object, fieldId);
            case 1 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoPlayer(com.garritec.databinding.VideoPlayerViewBinding VideoPlayer, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; a change to a single property returns
        // false.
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
        // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once, so the whole pass works on one consistent set of values.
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

        // Mask 0x1c covers full screen (0x4), test window (0x8) and full refresh (0x10), the
        // inputs of the button; a null Boolean leaves the value false.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (isVideoInFullScreen != null) {
                    // read isVideoInFullScreen.booleanValue()
                    isVideoInFullScreenBoolean = isVideoInFullScreen.booleanValue();
                }
            // Records the live branch of the full-screen test: 0x40 when true, 0x20 when false.
            // Bit 0x20 later decides whether the test window flag has to be read at all.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (isVideoInFullScreenBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Mask 0x14 leaves out the test window bit because the content layout depends only on
            // full screen.
            if ((dirtyFlags & 0x14L) != 0) {
                if (isVideoInFullScreenBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Full screen true gives GONE for the content layout; false or null gives VISIBLE.
            if ((dirtyFlags & 0x14L) != 0) {
                    // read isVideoInFullScreen.booleanValue() ? View.GONE : View.VISIBLE
                    isVideoInFullScreenViewGONEViewVISIBLE = ((isVideoInFullScreenBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // Mask 0x12 is the loading bit or full refresh; a null observable counts as not loading,
        // so the loading layout is hidden.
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
            if ((dirtyFlags & 0x12L) != 0) {
                    // read isLoading.get() ? View.VISIBLE : View.GONE
                    isLoadingViewVISIBLEViewGONE = ((isLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // isFromTestWindow is only read when the video is not in full screen
        if ((dirtyFlags & 0x20L) != 0) {

                // Reached only when full screen is false; a null flag leaves the value false.
                if (isFromTestWindow != null) {
                    // read isFromTestWindow.booleanValue()
                    isFromTestWindowBoolean = isFromTestWindow.booleanValue();
                }
        }

        // Example: full screen null and test window true give true, so the button becomes GONE;
        // both false give VISIBLE.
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
        // A view is written only when one of its inputs is dirty; setIsFromTestWindow alone (0x8)
        // touches just the button.
        if ((dirtyFlags & 0x14L) != 0) {

            this.contentLayout.setVisibility(isVideoInFullScreenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.fabButton.setVisibility(isVideoInFullScreenOrFromTestWindowViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView4.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        // The player's bindings run last, after this layout's own views are set.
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
