/*
 * Concrete binding for fragment_download_lecture_detail. In one pass it finds the root
 * LinearLayout, four views with ids and the included video player binding, then hands them to the
 * base constructor. It records pending work as bits in mDirtyFlags: setting isVideoInFullScreen or
 * calling invalidateAll sets bits and requests a rebind. executeBindings later clears those bits
 * and runs the video player's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to the included binding so that it stays in step with this one.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentDownloadLectureDetailBindingImpl extends FragmentDownloadLectureDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in all. Slot 0 is the root, and the include it contains goes into slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"video_player_view"},
            new int[] {5},
            new int[] {com.garritec.R.layout.video_player_view});
        // Maps view ids to slots 1 to 4 of the array that mapBindings fills. Each slot must match
        // the cast at the same index in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.ebookContainer, 1);
        sViewsWithIds.put(com.garritec.R.id.lectureLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.lectureRecyclerView, 3);
        sViewsWithIds.put(com.garritec.R.id.lecture_tabs, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDownloadLectureDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills a 6-element array using the
        // two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDownloadLectureDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[5]
            );
        // Links the included binding to this one, so that a rebind it requests is routed through
        // this binding.
        setContainedBinding(this.videoPlayer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings read from the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // By this point the field initialiser has set mDirtyFlags to all ones. This call narrows
        // it to 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks everything as dirty. It overwrites any earlier bits, such as 0x1,
                // instead of combining with them.
                mDirtyFlags = 0x2L;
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
        // A pending change in the included player also counts, even when this binding's own flags
        // are 0.
        if (videoPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable must be a non-null Boolean, because unboxing null throws a
        // NullPointerException.
        if (BR.isVideoInFullScreen == variableId) {
            setIsVideoInFullScreen((boolean) variable);
        }
        else {
            // Any other id is left alone and reported as not set, so the caller can tell that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVideoInFullScreen(boolean IsVideoInFullScreen) {
        this.mIsVideoInFullScreen = IsVideoInFullScreen;
        synchronized(this) {
            // Worked example: after construction the flags are 0x2, and setting this flag makes
            // them 0x3 until executeBindings resets them to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVideoInFullScreen);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included player so that its layout observes the same
        // lifecycle.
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
        // The flags are read and reset under the same lock the setters use, so a change made
        // during the rebind sets fresh bits and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included player's pending bindings after this binding's flags have been
        // cleared.
        executeBindingsOn(videoPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
