/*
 * Binds a lecture list row. It maps eleven views of the inflated layout into fixed slots and
 * accepts six variables. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings copies and clears those bits under the lock and writes only the texts
 * whose bits are set. Topic and subdivision names from the lecture fill tvTitle and tvSystemName,
 * and the two Spanned highlight values fill the views in slots 9 and 10.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LectureItemViewBindingImpl extends LectureItemViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so mapBindings receives null for them.
        sIncludes = null;
        // Id-mapped views take slots 1 to 8. Slot 0 is the root, and slots 9 and 10 hold the two
        // highlight text views, which are not listed by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.layoutNewOrUpdatedTag, 1);
        sViewsWithIds.put(com.garritec.R.id.tvNew, 2);
        sViewsWithIds.put(com.garritec.R.id.tvNotes, 3);
        sViewsWithIds.put(com.garritec.R.id.tvStats, 4);
        sViewsWithIds.put(com.garritec.R.id.tvStatusIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.tvSystemName, 6);
        sViewsWithIds.put(com.garritec.R.id.tvTitle, 7);
        sViewsWithIds.put(com.garritec.R.id.tvUpdated, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView9;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView10;

    public LectureItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LectureItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Nothing is registered, so onFieldChange
        // never marks anything dirty.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            );
        this.mboundView9 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[9];
        this.mboundView10 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView9.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x40, so the first pass writes
        // every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone refreshes everything because each mask in executeBindings (0x41,
                // 0x50, 0x60) includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. A value of the wrong class for a known id, such as a String
        // for highlightedTitle, fails with ClassCastException.
        boolean variableSet = true;
        if (BR.lecture == variableId) {
            setLecture((com.garritec.bean.Lecture) variable);
        }
        else if (BR.lastViewedLectureId == variableId) {
            setLastViewedLectureId((Integer) variable);
        }
        else if (BR.isInLectureDetailsScreen == variableId) {
            setIsInLectureDetailsScreen((Boolean) variable);
        }
        else if (BR.isCurrentPlayingVideo == variableId) {
            setIsCurrentPlayingVideo((Boolean) variable);
        }
        else if (BR.highlightedTitle == variableId) {
            setHighlightedTitle((android.text.Spanned) variable);
        }
        else if (BR.highlightedSystem == variableId) {
            setHighlightedSystem((android.text.Spanned) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bits: 0x1 lecture, 0x2 lastViewedLectureId, 0x4 isInLectureDetailsScreen, 0x8
     * isCurrentPlayingVideo, 0x10 highlightedTitle and 0x20 highlightedSystem. Each setter ORs in
     * its bit under the lock before notifying and scheduling the rebind.
     */
    public void setLecture(@Nullable com.garritec.bean.Lecture Lecture) {
        this.mLecture = Lecture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lecture);
        super.requestRebind();
    }

    public void setLastViewedLectureId(@Nullable Integer LastViewedLectureId) {
        this.mLastViewedLectureId = LastViewedLectureId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lastViewedLectureId);
        super.requestRebind();
    }

    public void setIsInLectureDetailsScreen(@Nullable Boolean IsInLectureDetailsScreen) {
        this.mIsInLectureDetailsScreen = IsInLectureDetailsScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isInLectureDetailsScreen);
        super.requestRebind();
    }

    public void setIsCurrentPlayingVideo(@Nullable Boolean IsCurrentPlayingVideo) {
        this.mIsCurrentPlayingVideo = IsCurrentPlayingVideo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isCurrentPlayingVideo);
        super.requestRebind();
    }

    public void setHighlightedTitle(@Nullable android.text.Spanned HighlightedTitle) {
        this.mHighlightedTitle = HighlightedTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.highlightedTitle);
        super.requestRebind();
    }

    public void setHighlightedSystem(@Nullable android.text.Spanned HighlightedSystem) {
        this.mHighlightedSystem = HighlightedSystem;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.highlightedSystem);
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
        // Copying and clearing the flags in one locked step keeps a concurrent setter's bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Lecture lecture = mLecture;
        android.text.Spanned highlightedTitle = mHighlightedTitle;
        android.text.Spanned highlightedSystem = mHighlightedSystem;
        String lectureTopicName = null;
        String lectureSubDivisionName = null;
        // The null check sits in the read step only. A null lecture therefore leaves both names
        // null, and the write step below clears tvTitle and tvSystemName rather than skipping
        // them.
        if ((dirtyFlags & 0x41L) != 0 && lecture != null) {
            // read lecture.topicName, lecture.subDivisionName
            lectureTopicName = lecture.getTopicName();
            lectureSubDivisionName = lecture.getSubDivisionName();
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {
            // For example, after setLecture alone dirtyFlags is 0x1. 0x1 & 0x41 is nonzero, so
            // both names are written, while 0x1 & 0x50 and 0x1 & 0x60 are zero and the highlight
            // views keep their text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, lectureTopicName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSystemName, lectureSubDivisionName);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // A null highlightedTitle clears this view's text instead of leaving the old
            // highlight.
            this.mboundView9.setText(highlightedTitle);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView10.setText(highlightedSystem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
