/*
 * Binds a pharmacy lecture row. The topic name comes from a Lecture object, and a count string
 * fills the videos count text. The three setters set bits 0x1, 0x2 and 0x4, notify observers and
 * request a rebind, and 0x8 marks a full rebind. executeBindings reads the topic name only when
 * the lecture's bit or the full bit is set, and it sets the count text only for the count's bit or
 * the full bit.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ItemPharmacyLectureSystemBindingImpl extends ItemPharmacyLectureSystemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.divider, 1);
        sViewsWithIds.put(com.garritec.R.id.expandArrow, 2);
        sViewsWithIds.put(com.garritec.R.id.newOrUpdatedTag, 3);
        sViewsWithIds.put(com.garritec.R.id.topicName, 4);
        // Five views are found by id into slots 1 to 5. Slot 6 is left for a view collected
        // through its binding tag.
        sViewsWithIds.put(com.garritec.R.id.topic_progress, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPharmacyLectureSystemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are requested: the root, the five id-mapped views, and the tagged view at
        // index 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPharmacyLectureSystemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        // videosCountText is reached through its binding tag, so its tag is cleared like the
        // root's before setRootTag marks the root.
        this.videosCountText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits above the three variable bits and satisfies every mask used in
                // executeBindings.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // A null value passes each cast. A lecture value must be a com.garritec.bean.Lecture, or a
        // ClassCastException is thrown.
        if (BR.isExpanded == variableId) {
            setIsExpanded((Boolean) variable);
        }
        else if (BR.videosCount == variableId) {
            setVideosCount((String) variable);
        }
        else if (BR.lectureSystem == variableId) {
            setLectureSystem((com.garritec.bean.Lecture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsExpanded(@Nullable Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isExpanded);
        super.requestRebind();
    }

    public void setVideosCount(@Nullable String VideosCount) {
        this.mVideosCount = VideosCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.videosCount);
        super.requestRebind();
    }

    /**
     * Only the reference is stored, so changes made inside the Lecture later reach the view only
     * through another setter call or a full rebind.
     */
    public void setLectureSystem(@Nullable com.garritec.bean.Lecture LectureSystem) {
        this.mLectureSystem = LectureSystem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lectureSystem);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String videosCount = mVideosCount;
        com.garritec.bean.Lecture lectureSystem = mLectureSystem;
        // Stays null when the lecture is null or its bit is not set, and the topic view then
        // receives null text.
        String lectureSystemTopicName = null;
        // For example, setLectureSystem(null) gives 0x4, and 0x4 & 0xc is non-zero. getTopicName
        // is skipped because the lecture is null, so the topic text is set to null.
        if ((dirtyFlags & 0xcL) != 0 && lectureSystem != null) {
            // read lectureSystem.topicName
            lectureSystemTopicName = lectureSystem.getTopicName();
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // The text goes through the library's TextViewBindingAdapter, while the count text
            // below is set on the view directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topicName, lectureSystemTopicName);
        }
        // Mask 0xa joins videosCount (0x2) with the full rebind (0x8). setVideosCount("12") gives
        // 0x2, which sets the count text, while 0x2 & 0xc is zero and the topic is left untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            this.videosCountText.setText(videosCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
