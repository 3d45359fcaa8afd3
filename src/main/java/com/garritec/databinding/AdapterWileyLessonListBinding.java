/*
 * Declares the binding contract for the lesson-list row layout. It holds public final references
 * to the layout's views, a required download-icons child binding, two nullable tag child bindings
 * and seven nullable bindable variables. The setters are abstract and left to a concrete subclass,
 * while each getter simply returns its protected field as it stands. Static inflate and bind
 * overloads create a binding for this layout; the non-deprecated ones forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take the component as an
 * Object.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterWileyLessonListBinding extends ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout assessmentDetailsLayout;
    /**
     * Each view field is final and assigned once in the constructor; fields without an annotation
     * carry no nullability contract here.
     */
    public final com.garritec.customcontrol.customviews.CustomTextView assessmentLabel;
    public final com.garritec.customcontrol.customviews.CustomTextView assessmentPercentageScored;
    /**
     * Typed as ImageView despite its name, so only ImageView methods are available on it.
     */
    public final android.widget.ImageView assessmentStatsProgressbar;
    /**
     * Typed as a plain View, so only base View methods apply.
     */
    public final android.view.View dividerLine;
    /**
     * Child binding of the included download icons layout, present in the only configuration.
     */
    @NonNull
    public final com.garritec.databinding.DownloadIconsLayoutBinding downloadLayout;
    public final com.garritec.customcontrol.customviews.CustomTextView dummyDownloadLecture;
    public final com.garritec.customcontrol.customviews.CustomTextView expandCollapseIcon;
    public final com.garritec.customcontrol.customviews.CustomTextView flashcardQuizLabel;
    public final androidx.constraintlayout.widget.ConstraintLayout flashcardQuizLayout;
    public final android.widget.ProgressBar flashcardQuizProgressbar;
    public final com.garritec.customcontrol.customviews.CustomTextView lastViewed;
    public final com.garritec.customcontrol.customviews.CustomTextView lastViewedInteractive;
    public final androidx.constraintlayout.widget.ConstraintLayout lectureDetailsLayout;
    public final com.garritec.customcontrol.customviews.CustomTextView lectureLabel;
    public final android.widget.ProgressBar lectureProgressbar;
    /**
     * Nothing in this class sets this list's adapter or layout manager; the code using the binding
     * has to supply them.
     */
    public final androidx.recyclerview.widget.RecyclerView lectureRecyclerview;
    public final android.widget.LinearLayout lessonDetailsLayout;
    public final android.widget.LinearLayout lessonInfoLayout;
    public final com.garritec.customcontrol.customviews.CustomTextView lessonName;
    public final com.garritec.customcontrol.customviews.CustomTextView lessonProgress;
    public final com.garritec.customcontrol.customviews.CustomTextView lockIcon;
    /**
     * May be null, so callers must check it before touching its views.
     */
    @Nullable
    public final com.garritec.databinding.LectureTagViewBinding newTagInfoLayout;
    public final com.garritec.customcontrol.customviews.CustomTextView notes;
    public final com.garritec.customcontrol.customviews.CustomTextView playVideo;
    public final com.garritec.customcontrol.customviews.CustomTextView pointsScored;
    public final com.garritec.customcontrol.customviews.CustomTextView startAssessment;
    public final com.garritec.customcontrol.customviews.CustomTextView startFlashcardQuiz;
    public final com.garritec.customcontrol.customviews.CustomTextView topicProgress;
    public final com.garritec.customcontrol.customviews.CustomTextView totalAssessmentCount;
    public final com.garritec.customcontrol.customviews.CustomTextView totalFlashcardCount;
    public final com.garritec.customcontrol.customviews.CustomTextView totalTimeSpent;
    /**
     * Also nullable, like newTagInfoLayout, and needs the same null check before use.
     */
    @Nullable
    public final com.garritec.databinding.LectureTagViewBinding ubookNewTagInfoLayout;
    public final com.garritec.customcontrol.customviews.CustomTextView unitProgress;
    public final com.garritec.customcontrol.customviews.CustomTextView videoDuration;
    // variables
    @Bindable
    protected com.garritec.bean.Syllabus mLesson;
    @Bindable
    protected com.garritec.bean.Lecture mDownloadableLectureObj;
    @Bindable
    protected java.lang.Boolean mIsActiveLesson;
    @Bindable
    protected java.lang.Boolean mHideLessonDetails;
    @Bindable
    protected com.garritec.bean.DistinctCount mMcqs;
    @Bindable
    protected java.lang.Boolean mIsShowPreviewTag;
    @Bindable
    protected com.garritec.bean.FlashcardStats mFlashcardStats;

    /**
     * Stores the views handed over by the subclass; _localFieldCount is forwarded to
     * ViewDataBinding as the number of observable fields the binding tracks.
     */
    protected AdapterWileyLessonListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout assessmentDetailsLayout
        , com.garritec.customcontrol.customviews.CustomTextView assessmentLabel
        , com.garritec.customcontrol.customviews.CustomTextView assessmentPercentageScored
        , android.widget.ImageView assessmentStatsProgressbar
        , android.view.View dividerLine
        , com.garritec.databinding.DownloadIconsLayoutBinding downloadLayout
        , com.garritec.customcontrol.customviews.CustomTextView dummyDownloadLecture
        , com.garritec.customcontrol.customviews.CustomTextView expandCollapseIcon
        , com.garritec.customcontrol.customviews.CustomTextView flashcardQuizLabel
        , androidx.constraintlayout.widget.ConstraintLayout flashcardQuizLayout
        , android.widget.ProgressBar flashcardQuizProgressbar
        , com.garritec.customcontrol.customviews.CustomTextView lastViewed
        , com.garritec.customcontrol.customviews.CustomTextView lastViewedInteractive
        , androidx.constraintlayout.widget.ConstraintLayout lectureDetailsLayout
        , com.garritec.customcontrol.customviews.CustomTextView lectureLabel
        , android.widget.ProgressBar lectureProgressbar
        , androidx.recyclerview.widget.RecyclerView lectureRecyclerview
        , android.widget.LinearLayout lessonDetailsLayout
        , android.widget.LinearLayout lessonInfoLayout
        , com.garritec.customcontrol.customviews.CustomTextView lessonName
        , com.garritec.customcontrol.customviews.CustomTextView lessonProgress
        , com.garritec.customcontrol.customviews.CustomTextView lockIcon
        , com.garritec.databinding.LectureTagViewBinding newTagInfoLayout
        , com.garritec.customcontrol.customviews.CustomTextView notes
        , com.garritec.customcontrol.customviews.CustomTextView playVideo
        , com.garritec.customcontrol.customviews.CustomTextView pointsScored
        , com.garritec.customcontrol.customviews.CustomTextView startAssessment
        , com.garritec.customcontrol.customviews.CustomTextView startFlashcardQuiz
        , com.garritec.customcontrol.customviews.CustomTextView topicProgress
        , com.garritec.customcontrol.customviews.CustomTextView totalAssessmentCount
        , com.garritec.customcontrol.customviews.CustomTextView totalFlashcardCount
        , com.garritec.customcontrol.customviews.CustomTextView totalTimeSpent
        , com.garritec.databinding.LectureTagViewBinding ubookNewTagInfoLayout
        , com.garritec.customcontrol.customviews.CustomTextView unitProgress
        , com.garritec.customcontrol.customviews.CustomTextView videoDuration
    ) {
        // The superclass constructor must run first, so no view field is set before it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.assessmentDetailsLayout = assessmentDetailsLayout;
        this.assessmentLabel = assessmentLabel;
        this.assessmentPercentageScored = assessmentPercentageScored;
        this.assessmentStatsProgressbar = assessmentStatsProgressbar;
        this.dividerLine = dividerLine;
        this.downloadLayout = downloadLayout;
        this.dummyDownloadLecture = dummyDownloadLecture;
        this.expandCollapseIcon = expandCollapseIcon;
        this.flashcardQuizLabel = flashcardQuizLabel;
        this.flashcardQuizLayout = flashcardQuizLayout;
        this.flashcardQuizProgressbar = flashcardQuizProgressbar;
        this.lastViewed = lastViewed;
        this.lastViewedInteractive = lastViewedInteractive;
        this.lectureDetailsLayout = lectureDetailsLayout;
        this.lectureLabel = lectureLabel;
        this.lectureProgressbar = lectureProgressbar;
        this.lectureRecyclerview = lectureRecyclerview;
        this.lessonDetailsLayout = lessonDetailsLayout;
        this.lessonInfoLayout = lessonInfoLayout;
        this.lessonName = lessonName;
        this.lessonProgress = lessonProgress;
        this.lockIcon = lockIcon;
        this.newTagInfoLayout = newTagInfoLayout;
        this.notes = notes;
        this.playVideo = playVideo;
        this.pointsScored = pointsScored;
        this.startAssessment = startAssessment;
        this.startFlashcardQuiz = startFlashcardQuiz;
        this.topicProgress = topicProgress;
        this.totalAssessmentCount = totalAssessmentCount;
        this.totalFlashcardCount = totalFlashcardCount;
        this.totalTimeSpent = totalTimeSpent;
        this.ubookNewTagInfoLayout = ubookNewTagInfoLayout;
        this.unitProgress = unitProgress;
        this.videoDuration = videoDuration;
    }
    /**
     * The concrete subclass decides how a new lesson is stored and applied; getLesson returns
     * whatever mLesson holds at the time.
     */
    public abstract void setLesson(@Nullable com.garritec.bean.Syllabus Lesson);
    @Nullable
    public com.garritec.bean.Syllabus getLesson() {
        return mLesson;
    }
    /**
     * Takes a Lecture bean while setLesson takes a Syllabus bean; each is kept in its own field.
     */
    public abstract void setDownloadableLectureObj(@Nullable com.garritec.bean.Lecture DownloadableLectureObj);
    @Nullable
    public com.garritec.bean.Lecture getDownloadableLectureObj() {
        return mDownloadableLectureObj;
    }
    public abstract void setIsActiveLesson(@Nullable java.lang.Boolean IsActiveLesson);
    @Nullable
    public java.lang.Boolean getIsActiveLesson() {
        return mIsActiveLesson;
    }
    /**
     * Same null rule as the other Boolean variables: a null value is not the same as false.
     */
    public abstract void setHideLessonDetails(@Nullable java.lang.Boolean HideLessonDetails);
    @Nullable
    public java.lang.Boolean getHideLessonDetails() {
        return mHideLessonDetails;
    }
    /**
     * Takes the same DistinctCount bean type as setMcqs in the lecture detail binding.
     */
    public abstract void setMcqs(@Nullable com.garritec.bean.DistinctCount Mcqs);
    @Nullable
    public com.garritec.bean.DistinctCount getMcqs() {
        return mMcqs;
    }
    public abstract void setIsShowPreviewTag(@Nullable java.lang.Boolean IsShowPreviewTag);
    @Nullable
    public java.lang.Boolean getIsShowPreviewTag() {
        return mIsShowPreviewTag;
    }
    /**
     * Paired with getFlashcardStats, which returns mFlashcardStats unchanged, including null.
     */
    public abstract void setFlashcardStats(@Nullable com.garritec.bean.FlashcardStats FlashcardStats);
    @Nullable
    public com.garritec.bean.FlashcardStats getFlashcardStats() {
        return mFlashcardStats;
    }
    @NonNull
    public static AdapterWileyLessonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil; attachToRoot decides whether the row is
        // added to root or only measured against it, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterWileyLessonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns its binding; the cast assumes
        // that resource maps to this binding type.
        return (AdapterWileyLessonListBinding)ViewDataBinding.inflateInternal(inflater, com.garritec.R.layout.adapter_wiley_lesson_list, root, attachToRoot, component);
    }
    @NonNull
    public static AdapterWileyLessonListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterWileyLessonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false for parent and attachment, so the caller must add the row to a
        // parent.
        return (AdapterWileyLessonListBinding)ViewDataBinding.inflateInternal(inflater, com.garritec.R.layout.adapter_wiley_lesson_list, null, false, component);
    }
    @NonNull
    public static AdapterWileyLessonListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterWileyLessonListBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the view and this layout's id to ViewDataBinding.bind and casts the result, so the
        // view should come from this layout.
        return (AdapterWileyLessonListBinding)bind(component, view, com.garritec.R.layout.adapter_wiley_lesson_list);
    }
}
