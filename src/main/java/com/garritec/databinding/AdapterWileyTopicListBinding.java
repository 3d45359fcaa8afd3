/*
 * Ties the adapter_wiley_topic_list layout to a ViewDataBinding for a topic row. Public final
 * fields expose its labels, progress views, buttons, a nested RecyclerView and two included
 * sub-layouts. Six bindable values carry the topic, a downloadable lecture, question counts and
 * three display flags. Callers get an instance from inflate or bind, assign data through the
 * abstract setters, and read it back through getters that return the stored fields; the view
 * fields are set once in the constructor and never change.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.Lecture;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class AdapterWileyTopicListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout assessmentDetailsLayout;

  @NonNull
  public final CustomTextView assessmentLabel;

  @NonNull
  public final CustomTextView assessmentPercentageScored;

  /**
   * Typed as ImageView, not ProgressBar, so only ImageView methods such as setImageResource apply
   * to it despite its name.
   */
  @NonNull
  public final ImageView assessmentStatsProgressbar;

  @NonNull
  public final Space blankSpaceView;

  /**
   * A binding object rather than a plain view, so the included layout's own views and variables
   * are reached through downloadLayout.
   */
  @NonNull
  public final DownloadIconsLayoutBinding downloadLayout;

  @NonNull
  public final CustomTextView dummyDownloadLecture;

  @NonNull
  public final CustomTextView expandCollapseTopic;

  @NonNull
  public final CustomTextView lastViewed;

  @NonNull
  public final ConstraintLayout lectureDetailsLayout;

  @NonNull
  public final CustomTextView lectureLabel;

  @NonNull
  public final ProgressBar lectureProgressbar;

  /**
   * Also a nested binding, reached the same way as downloadLayout rather than by finding child
   * views.
   */
  @NonNull
  public final LectureTagViewBinding newTagInfoLayout;

  @NonNull
  public final CustomTextView notes;

  @NonNull
  public final CustomTextView playVideo;

  @NonNull
  public final CustomTextView pointsScored;

  @NonNull
  public final CustomTextView progressIcon;

  @NonNull
  public final CustomTextView startAssessment;

  /**
   * A RecyclerView inside each row; it shows items only once it has both an adapter and a layout
   * manager.
   */
  @NonNull
  public final RecyclerView syllabusRecyclerview;

  @NonNull
  public final ConstraintLayout topicInfoLayout;

  @NonNull
  public final CustomTextView topicName;

  @NonNull
  public final CustomTextView totalAssessmentCount;

  @NonNull
  public final CustomTextView totalQuestionsCount;

  @NonNull
  public final CustomTextView unitProgress;

  @NonNull
  public final CustomTextView videoDuration;

  /**
   * Nullable model objects; getTopic, getDownloadableLectureObj and getMcqs return them as stored,
   * and they stay null if no setter has assigned them.
   */
  @Bindable
  protected Syllabus mTopic;

  @Bindable
  protected Lecture mDownloadableLectureObj;

  @Bindable
  protected DistinctCount mMcqs;

  /**
   * Boxed Boolean flags, so each of mIsActiveTopic, mIsLocked and mIsShowPreviewTag can hold null
   * as well as true or false.
   */
  @Bindable
  protected Boolean mIsActiveTopic;

  @Bindable
  protected Boolean mIsLocked;

  @Bindable
  protected Boolean mIsShowPreviewTag;

  /**
   * Each view argument is stored in the field of the same name. Many parameters share the
   * CustomTextView type, so swapping two of them would still compile but wire the wrong view to a
   * field.
   */
  protected AdapterWileyTopicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout assessmentDetailsLayout, CustomTextView assessmentLabel,
      CustomTextView assessmentPercentageScored, ImageView assessmentStatsProgressbar,
      Space blankSpaceView, DownloadIconsLayoutBinding downloadLayout,
      CustomTextView dummyDownloadLecture, CustomTextView expandCollapseTopic,
      CustomTextView lastViewed, ConstraintLayout lectureDetailsLayout,
      CustomTextView lectureLabel, ProgressBar lectureProgressbar,
      LectureTagViewBinding newTagInfoLayout, CustomTextView notes, CustomTextView playVideo,
      CustomTextView pointsScored, CustomTextView progressIcon, CustomTextView startAssessment,
      RecyclerView syllabusRecyclerview, ConstraintLayout topicInfoLayout,
      CustomTextView topicName, CustomTextView totalAssessmentCount,
      CustomTextView totalQuestionsCount, CustomTextView unitProgress,
      CustomTextView videoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentDetailsLayout = assessmentDetailsLayout;
    this.assessmentLabel = assessmentLabel;
    this.assessmentPercentageScored = assessmentPercentageScored;
    this.assessmentStatsProgressbar = assessmentStatsProgressbar;
    this.blankSpaceView = blankSpaceView;
    this.downloadLayout = downloadLayout;
    this.dummyDownloadLecture = dummyDownloadLecture;
    this.expandCollapseTopic = expandCollapseTopic;
    this.lastViewed = lastViewed;
    this.lectureDetailsLayout = lectureDetailsLayout;
    this.lectureLabel = lectureLabel;
    this.lectureProgressbar = lectureProgressbar;
    this.newTagInfoLayout = newTagInfoLayout;
    this.notes = notes;
    this.playVideo = playVideo;
    this.pointsScored = pointsScored;
    this.progressIcon = progressIcon;
    this.startAssessment = startAssessment;
    this.syllabusRecyclerview = syllabusRecyclerview;
    this.topicInfoLayout = topicInfoLayout;
    this.topicName = topicName;
    this.totalAssessmentCount = totalAssessmentCount;
    this.totalQuestionsCount = totalQuestionsCount;
    this.unitProgress = unitProgress;
    this.videoDuration = videoDuration;
  }

  /**
   * Abstract; a concrete subclass implements it, and getTopic reads back mTopic.
   */
  public abstract void setTopic(@Nullable Syllabus topic);

  @Nullable
  public Syllabus getTopic() {
    return mTopic;
  }

  public abstract void setDownloadableLectureObj(@Nullable Lecture downloadableLectureObj);

  @Nullable
  public Lecture getDownloadableLectureObj() {
    return mDownloadableLectureObj;
  }

  public abstract void setMcqs(@Nullable DistinctCount mcqs);

  @Nullable
  public DistinctCount getMcqs() {
    return mMcqs;
  }

  public abstract void setIsActiveTopic(@Nullable Boolean isActiveTopic);

  @Nullable
  public Boolean getIsActiveTopic() {
    return mIsActiveTopic;
  }

  public abstract void setIsLocked(@Nullable Boolean isLocked);

  @Nullable
  public Boolean getIsLocked() {
    return mIsLocked;
  }

  public abstract void setIsShowPreviewTag(@Nullable Boolean isShowPreviewTag);

  @Nullable
  public Boolean getIsShowPreviewTag() {
    return mIsShowPreviewTag;
  }

  @NonNull
  public static AdapterWileyTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component before delegating to the deprecated
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWileyTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_wiley_topic_list. attachToRoot follows the usual LayoutInflater rule: when
    // it is true the view is added to root, and when it is false root only supplies layout params.
    return ViewDataBinding.<AdapterWileyTopicListBinding>inflateInternal(inflater, R.layout.adapter_wiley_topic_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWileyTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWileyTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the root is detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<AdapterWileyTopicListBinding>inflateInternal(inflater, R.layout.adapter_wiley_topic_list, null, false, component);
  }

  public static AdapterWileyTopicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWileyTopicListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the view up against adapter_wiley_topic_list and casts the result to this type.
    return (AdapterWileyTopicListBinding)bind(component, view, R.layout.adapter_wiley_topic_list);
  }
}
