/*
 * Abstract binding for the study-guide syllabus row, exposing about two dozen views as final
 * fields and six bindable variables: two Syllabus values, three Boolean flags and one Integer
 * level. Each variable has an abstract setter that a subclass implements to store the value and
 * refresh the views, and a getter that returns the stored field. Instances come from the inflate
 * overloads, which pass this layout's resource id to ViewDataBinding.inflateInternal, or from bind
 * on an already inflated root.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the custom_study_guide_syllabus_item layout and its variables.
 */
public abstract class CustomStudyGuideSyllabusItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout assessmentDetailsLayout;

  @NonNull
  public final CustomTextView assessmentLabel;

  @NonNull
  public final CustomTextView assessmentPercentageScored;

  @NonNull
  public final ImageView assessmentStatsProgressBar;

  @NonNull
  public final RecyclerView childListRecyclerview;

  @NonNull
  public final android.view.View dividerLine;

  @NonNull
  public final CustomTextView downloadSlidesBtn;

  @NonNull
  public final CustomTextView downloadSlidesLabel;

  @NonNull
  public final ConstraintLayout downloadSlidesLayout;

  @NonNull
  public final CustomTextView expandCollapseIcon;

  @NonNull
  public final CustomTextView lastViewedInteractive;

  @NonNull
  public final CustomTextView lastViewedTV;

  @NonNull
  public final CustomTextView lectureLabel;

  @NonNull
  public final CustomTextView newTag;

  @NonNull
  public final LinearLayout newTagInfoLayout;

  @NonNull
  public final ConstraintLayout playStudyGuideLayout;

  @NonNull
  public final CustomTextView playVideo;

  @NonNull
  public final CustomTextView progressIcon;

  @NonNull
  public final CustomTextView startAssessment;

  @NonNull
  public final ConstraintLayout syllabusInfoLayout;

  @NonNull
  public final CustomTextView syllabusName;

  @NonNull
  public final CustomTextView totalAssessmentCount;

  @NonNull
  public final CustomTextView videoDurationTV;

  @NonNull
  public final ProgressBar videoProgressBar;

  @Bindable
  protected Syllabus mAssessmentSyllabus;

  @Bindable
  protected Boolean mIsDownloadable;

  @Bindable
  protected Boolean mShowLectureProgressLayout;

  @Bindable
  protected Boolean mShowPreviewTag;

  @Bindable
  protected Syllabus mSyllabus;

  @Bindable
  protected Integer mSyllabusLevel;

  /**
   * Twenty-three views are stored in parameter order, and a subclass must pass its mapped slots in
   * exactly this order or fields will hold the wrong views.
   */
  protected CustomStudyGuideSyllabusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout assessmentDetailsLayout,
      CustomTextView assessmentLabel,
      CustomTextView assessmentPercentageScored,
      ImageView assessmentStatsProgressBar,
      RecyclerView childListRecyclerview,
      android.view.View dividerLine,
      CustomTextView downloadSlidesBtn,
      CustomTextView downloadSlidesLabel,
      ConstraintLayout downloadSlidesLayout,
      CustomTextView expandCollapseIcon,
      CustomTextView lastViewedInteractive,
      CustomTextView lastViewedTV,
      CustomTextView lectureLabel,
      CustomTextView newTag,
      LinearLayout newTagInfoLayout,
      ConstraintLayout playStudyGuideLayout,
      CustomTextView playVideo,
      CustomTextView progressIcon,
      CustomTextView startAssessment,
      ConstraintLayout syllabusInfoLayout,
      CustomTextView syllabusName,
      CustomTextView totalAssessmentCount,
      CustomTextView videoDurationTV,
      ProgressBar videoProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentDetailsLayout = assessmentDetailsLayout;
    this.assessmentLabel = assessmentLabel;
    this.assessmentPercentageScored = assessmentPercentageScored;
    this.assessmentStatsProgressBar = assessmentStatsProgressBar;
    this.childListRecyclerview = childListRecyclerview;
    this.dividerLine = dividerLine;
    this.downloadSlidesBtn = downloadSlidesBtn;
    this.downloadSlidesLabel = downloadSlidesLabel;
    this.downloadSlidesLayout = downloadSlidesLayout;
    this.expandCollapseIcon = expandCollapseIcon;
    this.lastViewedInteractive = lastViewedInteractive;
    this.lastViewedTV = lastViewedTV;
    this.lectureLabel = lectureLabel;
    this.newTag = newTag;
    this.newTagInfoLayout = newTagInfoLayout;
    this.playStudyGuideLayout = playStudyGuideLayout;
    this.playVideo = playVideo;
    this.progressIcon = progressIcon;
    this.startAssessment = startAssessment;
    this.syllabusInfoLayout = syllabusInfoLayout;
    this.syllabusName = syllabusName;
    this.totalAssessmentCount = totalAssessmentCount;
    this.videoDurationTV = videoDurationTV;
    this.videoProgressBar = videoProgressBar;
  }

  /**
   * Implementations decide how this value reaches the views. The base class only stores it.
   */
  public abstract void setAssessmentSyllabus(@Nullable Syllabus assessmentSyllabus);

  @Nullable
  public Syllabus getAssessmentSyllabus() {
    return mAssessmentSyllabus;
  }

  /**
   * A null argument is allowed by the annotation, so implementations must cope with it.
   */
  public abstract void setIsDownloadable(@Nullable Boolean isDownloadable);

  @Nullable
  public Boolean getIsDownloadable() {
    // Returns the boxed value unchanged, which may be null.
    return mIsDownloadable;
  }

  /**
   * Accepts null along with true and false.
   */
  public abstract void setShowLectureProgressLayout(@Nullable Boolean showLectureProgressLayout);

  @Nullable
  public Boolean getShowLectureProgressLayout() {
    return mShowLectureProgressLayout;
  }

  /**
   * Accepts null along with true and false.
   */
  public abstract void setShowPreviewTag(@Nullable Boolean showPreviewTag);

  @Nullable
  public Boolean getShowPreviewTag() {
    return mShowPreviewTag;
  }

  /**
   * Independent of setAssessmentSyllabus, so setting one leaves the other unchanged.
   */
  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  /**
   * Nullable Integer. Implementations cannot assume a value has been set.
   */
  public abstract void setSyllabusLevel(@Nullable Integer syllabusLevel);

  @Nullable
  public Integer getSyllabusLevel() {
    return mSyllabusLevel;
  }

  @NonNull
  public static CustomStudyGuideSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomStudyGuideSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true and root is not null, the row is added to root at once.
    return ViewDataBinding.<CustomStudyGuideSyllabusItemBinding>inflateInternal(inflater, R.layout.custom_study_guide_syllabus_item, root, attachToRoot, component);
  }

  @NonNull
  public static CustomStudyGuideSyllabusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomStudyGuideSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller must add the returned root to a container.
    return ViewDataBinding.<CustomStudyGuideSyllabusItemBinding>inflateInternal(inflater, R.layout.custom_study_guide_syllabus_item, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_study_guide_syllabus_item layout.
   */
  public static CustomStudyGuideSyllabusItemBinding bind(@NonNull View view) {
    // Wraps an existing root with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomStudyGuideSyllabusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding made for this layout id is this type or a subclass of it.
    return (CustomStudyGuideSyllabusItemBinding)bind(component, view, R.layout.custom_study_guide_syllabus_item);
  }
}
