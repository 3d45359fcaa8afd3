/*
 * Binds a topic row of a syllabus list that nests two included layouts, a download icon bar and a
 * lecture tag view, each with its own binding. The constructor maps 26 slots, receives the
 * includes as child bindings and registers them as contained. invalidateAll, hasPendingBindings
 * and setLifecycleOwner are forwarded to both children, and executeBindings runs them after this
 * row's own updates. Six variables carry bits 0x1 to 0x20 with 0x40 as the invalidate bit. The
 * row's own pass writes the topic name from the Syllabus and shows or hides the assessment details
 * depending on whether mcqs is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterWileyTopicListBindingImpl extends AdapterWileyTopicListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The includes sit in the root, slot 0. The int array gives slots 6 and 13 for the child
        // bindings of download_icons_layout and lecture_tag_view, in the same order as the names
        // and layout ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"download_icons_layout", "lecture_tag_view"},
            new int[] {6, 13},
            new int[] {com.garritec.R.layout.download_icons_layout, com.garritec.R.layout.lecture_tag_view});
        // Slots 6 and 13 are absent from this map because the includes take them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.assessment_details_layout, 1);
        sViewsWithIds.put(com.garritec.R.id.assessment_label, 2);
        sViewsWithIds.put(com.garritec.R.id.assessmentPercentageScored, 3);
        sViewsWithIds.put(com.garritec.R.id.assessmentStatsProgressbar, 4);
        sViewsWithIds.put(com.garritec.R.id.blankSpaceView, 5);
        sViewsWithIds.put(com.garritec.R.id.dummy_download_lecture, 7);
        sViewsWithIds.put(com.garritec.R.id.expandCollapseTopic, 8);
        sViewsWithIds.put(com.garritec.R.id.lastViewed, 9);
        sViewsWithIds.put(com.garritec.R.id.lectureDetailsLayout, 10);
        sViewsWithIds.put(com.garritec.R.id.lecture_label, 11);
        sViewsWithIds.put(com.garritec.R.id.lecture_progressbar, 12);
        sViewsWithIds.put(com.garritec.R.id.notes, 14);
        sViewsWithIds.put(com.garritec.R.id.play_video, 15);
        sViewsWithIds.put(com.garritec.R.id.pointsScored, 16);
        sViewsWithIds.put(com.garritec.R.id.progressIcon, 17);
        sViewsWithIds.put(com.garritec.R.id.start_assessment, 18);
        sViewsWithIds.put(com.garritec.R.id.syllabusRecyclerview, 19);
        sViewsWithIds.put(com.garritec.R.id.topicInfoLayout, 20);
        sViewsWithIds.put(com.garritec.R.id.topicName, 21);
        sViewsWithIds.put(com.garritec.R.id.totalAssessmentCount, 22);
        sViewsWithIds.put(com.garritec.R.id.totalQuestionsCount, 23);
        sViewsWithIds.put(com.garritec.R.id.unit_progress, 24);
        sViewsWithIds.put(com.garritec.R.id.videoDuration, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterWileyTopicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 matches the size given to IncludedLayouts: the root, 23 id'd views and the two
        // includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private AdapterWileyTopicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Space) bindings[5]
            , (com.garritec.databinding.DownloadIconsLayoutBinding) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (com.garritec.databinding.LectureTagViewBinding) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            );
        // Registers both child bindings as contained in this one. It must come after super, which
        // assigns downloadLayout and newTagInfoLayout.
        setContainedBinding(this.downloadLayout);
        setContainedBinding(this.newTagInfoLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 sits above the six variable bits 0x1 to 0x20 and falls in both masks
                // that executeBindings tests.
                mDirtyFlags = 0x40L;
        }
        // Forwarded so a full redraw of the row also redraws the icon bar and the tag view.
        downloadLayout.invalidateAll();
        newTagInfoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending when either child has changes not yet executed, even if its
        // own word is 0.
        if (downloadLayout.hasPendingBindings()) {
            return true;
        }
        if (newTagInfoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Casts follow the declared types: Syllabus, Lecture, DistinctCount and Boolean. An
        // unknown id returns false.
        if (BR.topic == variableId) {
            setTopic((com.garritec.bean.Syllabus) variable);
        }
        else if (BR.downloadableLectureObj == variableId) {
            setDownloadableLectureObj((com.garritec.bean.Lecture) variable);
        }
        else if (BR.mcqs == variableId) {
            setMcqs((com.garritec.bean.DistinctCount) variable);
        }
        else if (BR.isActiveTopic == variableId) {
            setIsActiveTopic((Boolean) variable);
        }
        else if (BR.isLocked == variableId) {
            setIsLocked((Boolean) variable);
        }
        else if (BR.isShowPreviewTag == variableId) {
            setIsShowPreviewTag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTopic(@Nullable com.garritec.bean.Syllabus Topic) {
        this.mTopic = Topic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topic);
        super.requestRebind();
    }

    public void setDownloadableLectureObj(@Nullable com.garritec.bean.Lecture DownloadableLectureObj) {
        this.mDownloadableLectureObj = DownloadableLectureObj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.downloadableLectureObj);
        super.requestRebind();
    }

    public void setMcqs(@Nullable com.garritec.bean.DistinctCount Mcqs) {
        this.mMcqs = Mcqs;
        // Bit 0x4 is what ties mcqs to the assessment visibility in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mcqs);
        super.requestRebind();
    }

    public void setIsActiveTopic(@Nullable Boolean IsActiveTopic) {
        this.mIsActiveTopic = IsActiveTopic;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isActiveTopic);
        super.requestRebind();
    }

    public void setIsLocked(@Nullable Boolean IsLocked) {
        this.mIsLocked = IsLocked;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isLocked);
        super.requestRebind();
    }

    public void setIsShowPreviewTag(@Nullable Boolean IsShowPreviewTag) {
        this.mIsShowPreviewTag = IsShowPreviewTag;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isShowPreviewTag);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed to both children, so any lifecycle-aware values in them follow the same owner as
        // this row.
        super.setLifecycleOwner(lifecycleOwner);
        downloadLayout.setLifecycleOwner(lifecycleOwner);
        newTagInfoLayout.setLifecycleOwner(lifecycleOwner);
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
        // The local topicName shadows the field of the same name; this.topicName below is the text
        // view. Starting null means a null topic clears the text.
        java.lang.String topicName = null;
        com.garritec.bean.Syllabus topic = mTopic;

        // 0x41 is the topic bit 0x1 plus the invalidate bit 0x40.
        if ((dirtyFlags & 0x41L) != 0) {
                if (topic != null) {
                    // read topic.name
                    topicName = topic.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topicName, topicName);
        }
        // 0x44 is the mcqs bit 0x4 plus the invalidate bit, and mMcqs is read straight from the
        // field. For example, setMcqs(null) after a non-null value gives 0x4 & 0x44 nonzero, so
        // the layout becomes GONE.
        if ((dirtyFlags & 0x44L) != 0) {
            // The assessment shows only with the topic's MCQ counts, as in the lesson rows.
            this.assessmentDetailsLayout.setVisibility(mMcqs == null ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // Runs any pending bindings of the children after this row's own updates, within the same
        // pass.
        executeBindingsOn(downloadLayout);
        executeBindingsOn(newTagInfoLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
