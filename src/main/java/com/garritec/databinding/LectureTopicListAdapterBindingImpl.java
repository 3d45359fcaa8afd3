/*
 * Binds one entry of a lecture topic list from four Boolean flags: chapter expanded, lecture
 * playing now, lecture viewed and lecture locked. Each setter stores its flag, sets its own dirty
 * bit and requests a rebind. executeBindings computes only the values whose bits are set, with
 * each group also running on the full-refresh bit, and writes the arrow text, the topic colour and
 * the row alpha. The flags are plain Booleans with no observation, so a change shows only after
 * its setter is called again. Null flags count as false throughout.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LectureTopicListAdapterBindingImpl extends LectureTopicListAdapterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.chapterItemLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.chapterItemSeparator, 2);
        sViewsWithIds.put(com.garritec.R.id.chapterName, 3);
        sViewsWithIds.put(com.garritec.R.id.expand_collapse_icon, 4);
        sViewsWithIds.put(com.garritec.R.id.lockLectureIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.topicItemLayout, 6);
        // The ids fill slots 1 to 7 in the order of the constructor's casts; slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.topicName, 7);
    }
    // Flags: 0x1 isChapterExpanded, 0x2 isCurrentPlayingVideo, 0x4 isLectureViewed, 0x8 isLectureLocked,
    // 0x10 all (first pass).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LectureTopicListAdapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LectureTopicListAdapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, so the first pass computes all three groups.
                mDirtyFlags = 0x10L;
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
        if (BR.isChapterExpanded == variableId) {
            // A value that is not a Boolean makes the cast throw; null is accepted and later
            // unboxed as false.
            setIsChapterExpanded((Boolean) variable);
        }
        else if (BR.isCurrentPlayingVideo == variableId) {
            setIsCurrentPlayingVideo((Boolean) variable);
        }
        else if (BR.isLectureViewed == variableId) {
            setIsLectureViewed((Boolean) variable);
        }
        else if (BR.isLectureLocked == variableId) {
            setIsLectureLocked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsChapterExpanded(@Nullable Boolean IsChapterExpanded) {
        this.mIsChapterExpanded = IsChapterExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isChapterExpanded);
        // Each setter sets only its own bit. For example, setIsLectureLocked alone recomputes just
        // the alpha, and setIsLectureViewed just the colour.
        super.requestRebind();
    }

    public void setIsCurrentPlayingVideo(@Nullable Boolean IsCurrentPlayingVideo) {
        this.mIsCurrentPlayingVideo = IsCurrentPlayingVideo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCurrentPlayingVideo);
        super.requestRebind();
    }

    public void setIsLectureViewed(@Nullable Boolean IsLectureViewed) {
        this.mIsLectureViewed = IsLectureViewed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLectureViewed);
        super.requestRebind();
    }

    public void setIsLectureLocked(@Nullable Boolean IsLectureLocked) {
        this.mIsLectureLocked = IsLectureLocked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isLectureLocked);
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
            // Snapshot and clear under the lock, so a setter running during this pass marks bits
            // for a further pass instead of losing them.
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so a single pass works from one set of values.
        java.lang.Boolean isChapterExpanded = mIsChapterExpanded;
        java.lang.Boolean isCurrentPlayingVideo = mIsCurrentPlayingVideo;
        java.lang.Boolean isLectureViewed = mIsLectureViewed;
        java.lang.Boolean isLectureLocked = mIsLectureLocked;
        java.lang.String expandCollapseIconText = null;
        int topicNameTextColor = 0;
        boolean lectureLocked = false;

        // Mask 0x11 is isChapterExpanded plus full refresh. Example: true gives the fa_up_arrow
        // string, while false or null gives fa_down_arrow.
        if ((dirtyFlags & 0x11L) != 0) {

                // read isChapterExpanded ? @string/fa_up_arrow : @string/fa_down_arrow
                expandCollapseIconText = this.expandCollapseIcon.getResources().getString(androidx.databinding.ViewDataBinding.safeUnbox(isChapterExpanded) ? com.garritec.R.string.fa_up_arrow : com.garritec.R.string.fa_down_arrow);
        }
        // Mask 0x16 takes isCurrentPlayingVideo, isLectureViewed and full refresh, because the
        // colour depends on both flags. Example: playing true wins over viewed and gives
        // now_playing_text_color; playing null with viewed true gives gray_999999; both false give
        // text_color_black.
        if ((dirtyFlags & 0x16L) != 0) {

                // read isCurrentPlayingVideo ? @color/now_playing_text_color : (isLectureViewed ? @color/gray_999999 : @color/text_color_black)
                topicNameTextColor = androidx.databinding.ViewDataBinding.safeUnbox(isCurrentPlayingVideo)
                        ? getColorFromResource(this.topicName, com.garritec.R.color.now_playing_text_color)
                        : getColorFromResource(this.topicName, androidx.databinding.ViewDataBinding.safeUnbox(isLectureViewed) ? com.garritec.R.color.gray_999999 : com.garritec.R.color.text_color_black);
        }
        // Mask 0x18 is isLectureLocked plus full refresh; null unboxes to false and leaves the row
        // at full alpha.
        if ((dirtyFlags & 0x18L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isLectureLocked)
                lectureLocked = androidx.databinding.ViewDataBinding.safeUnbox(isLectureLocked);
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expandCollapseIcon, expandCollapseIconText);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // api target 1

            // the lecture playing now stands out, a lecture already watched is greyed
            this.topicName.setTextColor(topicNameTextColor);
        }
        // Example: locked true gives topicItemLayout an alpha of 0.5f, false gives 1.0f.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            // a locked lecture is dimmed
            this.topicItemLayout.setAlpha((lectureLocked) ? (0.5f) : (1.0f));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
