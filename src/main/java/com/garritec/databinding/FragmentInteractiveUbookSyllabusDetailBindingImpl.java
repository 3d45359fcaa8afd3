/*
 * Binds fragment_interactive_ubook_syllabus_detail by turning the inflated tree into a 10-slot
 * array, handing slots 1 to 9 to the parent constructor and keeping slot 0 as its own root field.
 * Pending work is kept in a four-bit mask: 0x1 for isFromTestWindow, 0x2 for isVideoInFullScreen,
 * 0x4 for the view model and 0x8 for a full invalidation. Setters add their bit under the object
 * lock and schedule a rebind; executeBindings takes and clears the mask, then flushes the two
 * included bindings. The toolbar and video player bindings are also invalidated, asked about
 * pending work and given the lifecycle owner along with this one.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentInteractiveUbookSyllabusDetailBindingImpl extends FragmentInteractiveUbookSyllabusDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The toolbar and video player layouts are included at slots 2 and 9 of the root's tree,
        // so those two slots hold nested bindings instead of views.
        sIncludes.setIncludes(0, 
            new String[] {"ebook_index_search_toolbar", "video_player_view"},
            new int[] {2, 9},
            new int[] {com.garritec.R.layout.ebook_index_search_toolbar, com.garritec.R.layout.video_player_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 3 to 8 are found by view id; for example R.id.lecture_tabs resolves to
        // bindings[5] and becomes lectureTabs.
        sViewsWithIds.put(com.garritec.R.id.ebookContainer, 1);
        sViewsWithIds.put(com.garritec.R.id.fabButton, 3);
        sViewsWithIds.put(com.garritec.R.id.lectureLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.lecture_tabs, 5);
        sViewsWithIds.put(com.garritec.R.id.lessonListLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.lessonRecyclerview, 7);
        sViewsWithIds.put(com.garritec.R.id.videoLockedImage, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentInteractiveUbookSyllabusDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot, 9, plus one; the array returned by mapBindings is unpacked by
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentInteractiveUbookSyllabusDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.databinding.EbookIndexSearchToolbarBinding) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.garritec.databinding.VideoPlayerViewBinding) bindings[9]
            );
        // Both nested bindings are registered before invalidateAll below, so its cascade reaches
        // them on the first pass.
        setContainedBinding(this.ebookIndexToolbarSearch);
        setContainedBinding(this.videoPlayer);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Scheduling the first rebind comes last, after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits above the three variable bits; assigning it clears any single-variable
                // bits that were pending.
                mDirtyFlags = 0x8L;
        }
        ebookIndexToolbarSearch.invalidateAll();
        videoPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock; otherwise any nested binding with queued work
            // makes this binding pending too.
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
        if (BR.isFromTestWindow == variableId) {
            // The cast unboxes the value, so for either boolean id the variable must be a non-null
            // Boolean.
            setIsFromTestWindow((boolean) variable);
        }
        else if (BR.isVideoInFullScreen == variableId) {
            setIsVideoInFullScreen((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.SyllabusViewModel) variable);
        }
        else {
            // Unknown ids leave every field unchanged and report false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsFromTestWindow(boolean IsFromTestWindow) {
        this.mIsFromTestWindow = IsFromTestWindow;
        synchronized(this) {
            // OR-ing keeps other pending bits, so several setter calls before the next frame merge
            // into one rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFromTestWindow);
        super.requestRebind();
    }

    public void setIsVideoInFullScreen(boolean IsVideoInFullScreen) {
        this.mIsVideoInFullScreen = IsVideoInFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isVideoInFullScreen);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.SyllabusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The view model uses bit 0x4; notifyPropertyChanged tells listeners of this binding
            // which property changed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ebookIndexToolbarSearch.setLifecycleOwner(lifecycleOwner);
        // The owner goes to both nested bindings so lifecycle-aware work inside them follows the
        // same owner.
        videoPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable is registered for this layout, so a field change never adds a bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the mask under the lock lets a setter that runs during this pass
            // queue its own rebind.
            mDirtyFlags = 0;
        }
        // None of the three variables drives a view here; the pass only flushes the toolbar and
        // video player bindings.
        executeBindingsOn(ebookIndexToolbarSearch);
        executeBindingsOn(videoPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
