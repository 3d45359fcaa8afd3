/*
 * Binds one lecture-topic row, filling three of its six named child views from bindable variables.
 * Each setter stores its value, ORs one bit into mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose input bits are set. The constructor ends with invalidateAll, so the first pass
 * refreshes all three views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ItemPharmacyLectureVideoBindingImpl extends ItemPharmacyLectureVideoBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array; slot 0 is the root, so these
        // run 1 to 6 and must match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.lectureLastViewedDateText, 1);
        sViewsWithIds.put(com.garritec.R.id.lectureNotesIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.lectureProgress, 3);
        sViewsWithIds.put(com.garritec.R.id.lectureVideoProgressText, 4);
        sViewsWithIds.put(com.garritec.R.id.newOrUpdatedTag, 5);
        sViewsWithIds.put(com.garritec.R.id.videoName, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPharmacyLectureVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: the root at index 0 plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPharmacyLectureVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable fields are watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag on the root view; setRootTag then links the root back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass; without it the views keep their layout defaults until some setter
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit and sits in every mask in executeBindings (0x11,
                // 0x12, 0x18), so this one bit refreshes all three views. It is assigned rather
                // than ORed because it already covers every other bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by a setter or invalidateAll has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter and returns false for ids this layout does not
        // declare. A value of the wrong type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.lectureVideo == variableId) {
            setLectureVideo((com.garritec.bean.LectureTopic) variable);
        }
        else if (BR.hasUserNotes == variableId) {
            setHasUserNotes((Boolean) variable);
        }
        else if (BR.isLocked == variableId) {
            setIsLocked((Boolean) variable);
        }
        else if (BR.hasNotReviewed == variableId) {
            setHasNotReviewed((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLectureVideo(@Nullable com.garritec.bean.LectureTopic LectureVideo) {
        this.mLectureVideo = LectureVideo;
        synchronized(this) {
            // Bit 0x1 marks the topic as changed; together with 0x10 it forms the 0x11 mask that
            // updates videoName.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lectureVideo);
        super.requestRebind();
    }

    public void setHasUserNotes(@Nullable Boolean HasUserNotes) {
        this.mHasUserNotes = HasUserNotes;
        synchronized(this) {
            // Bit 0x2 feeds the 0x12 mask that drives the notes icon's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasUserNotes);
        super.requestRebind();
    }

    public void setIsLocked(@Nullable Boolean IsLocked) {
        this.mIsLocked = IsLocked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLocked);
        super.requestRebind();
    }

    public void setHasNotReviewed(@Nullable Boolean HasNotReviewed) {
        this.mHasNotReviewed = HasNotReviewed;
        synchronized(this) {
            // Bit 0x8 feeds the 0x18 mask for the last-viewed date text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hasNotReviewed);
        super.requestRebind();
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
            // Flags are copied and cleared under the lock, so a setter that runs during the pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.LectureTopic lectureVideo = mLectureVideo;
        Boolean hasUserNotes = mHasUserNotes;
        Boolean hasNotReviewed = mHasNotReviewed;
        String lectureVideoFileDivisionName = null;
        int notesIconVisibility = 0;
        int lastViewedVisibility = 0;
        // With a null topic the name stays null and videoName is given null. Example: after only
        // setLectureVideo, dirtyFlags is 0x1, 0x1 & 0x11 is nonzero, so the name is read.
        if ((dirtyFlags & 0x11L) != 0 && lectureVideo != null) {
            // read lectureVideo.fileDivisionName
            lectureVideoFileDivisionName = lectureVideo.getFileDivisionName();
        }
        // safeUnbox treats a null Boolean as false, so an unset hasUserNotes hides the notes icon
        // with GONE.
        if ((dirtyFlags & 0x12L) != 0) {
            // read safeUnbox(hasUserNotes) ? View.VISIBLE : View.GONE
            notesIconVisibility = androidx.databinding.ViewDataBinding.safeUnbox(hasUserNotes) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The logic is inverted: the date text is shown unless hasNotReviewed is true, and null
        // counts as false, so the text shows.
        if ((dirtyFlags & 0x18L) != 0) {
            // read safeUnbox(hasNotReviewed) ? View.GONE : View.VISIBLE
            lastViewedVisibility = androidx.databinding.ViewDataBinding.safeUnbox(hasNotReviewed) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoName, lectureVideoFileDivisionName);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Views are written only after all values are computed; with dirtyFlags 0x2 only this
            // branch runs and the other two views are left as they are.
            this.lectureNotesIcon.setVisibility(notesIconVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.lectureLastViewedDateText.setVisibility(lastViewedVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
