/*
 * Binds one lecture_detail_item row. It holds final references to the row's lecture, MCQ and TBS
 * sections, their text views, a progress bar and two bar-graph images, plus a nested
 * DownloadIconsLayoutBinding for an included layout. Five binding variables feed the row: a
 * Lecture object, two strings for the MCQ and TBS correct texts, and two Boolean flags. Callers
 * create it through the static inflate or bind methods, set the variables through the abstract
 * setters and read them back through getters that return the protected fields unchanged.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureDetailItemBinding extends ViewDataBinding {
  public final CustomTextView attemptedMCQCount;

  public final CustomTextView attemptedTBSCount;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  public final View chapterDetailLayout;

  public final CustomTextView chapterNameTV;

  public final CustomTextView checkIcon;

  public final View dividerLine;

  /**
   * Unlike the other fields, this is a binding object rather than a View, so its views are reached
   * through downloadLayout's own fields.
   */
  public final DownloadIconsLayoutBinding downloadLayout;

  public final CustomTextView expandCollapseArrow;

  public final CustomTextView lectureLastViewed;

  public final CustomTextView lecturePlayIcon;

  public final ConstraintLayout lectureSection;

  public final CustomTextView lectureTitle;

  public final ProgressBar lectureVideoProgressBar;

  public final CustomTextView lockTV;

  public final ImageView mcqBarGraph;

  public final ConstraintLayout mcqSection;

  public final CustomTextView mcqTitle;

  public final CustomTextView remainingMins;

  public final CustomTextView startMCQ;

  public final CustomTextView startTBS;

  public final ConstraintLayout subListLayout;

  public final ImageView tbsBarGraph;

  public final ConstraintLayout tbsSection;

  public final CustomTextView tbsTitle;

  /**
   * Holds the whole Lecture model rather than separate values, and it is null until a lecture has
   * been assigned.
   */
  @Bindable
  protected Lecture mLecture;

  @Bindable
  protected String mMcqCorrectText;

  @Bindable
  protected String mTbsCorrectText;

  /**
   * These are boxed Booleans, so null is possible and distinct from false. Unboxing a null flag in
   * Java code throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsDownloadEnabled;

  @Bindable
  protected Boolean mIsLectureOnlySubscription;

  protected LectureDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView attemptedMCQCount, CustomTextView attemptedTBSCount, View chapterDetailLayout,
      CustomTextView chapterNameTV, CustomTextView checkIcon, View dividerLine,
      DownloadIconsLayoutBinding downloadLayout, CustomTextView expandCollapseArrow,
      CustomTextView lectureLastViewed, CustomTextView lecturePlayIcon,
      ConstraintLayout lectureSection, CustomTextView lectureTitle,
      ProgressBar lectureVideoProgressBar, CustomTextView lockTV, ImageView mcqBarGraph,
      ConstraintLayout mcqSection, CustomTextView mcqTitle, CustomTextView remainingMins,
      CustomTextView startMCQ, CustomTextView startTBS, ConstraintLayout subListLayout,
      ImageView tbsBarGraph, ConstraintLayout tbsSection, CustomTextView tbsTitle) {
    // Passes the component, root and count of locally observed fields to the base, then stores 24
    // references, including the nested download binding, each of which is final from this point
    // on.
    super(_bindingComponent, _root, _localFieldCount);
    this.attemptedMCQCount = attemptedMCQCount;
    this.attemptedTBSCount = attemptedTBSCount;
    this.chapterDetailLayout = chapterDetailLayout;
    this.chapterNameTV = chapterNameTV;
    this.checkIcon = checkIcon;
    this.dividerLine = dividerLine;
    this.downloadLayout = downloadLayout;
    this.expandCollapseArrow = expandCollapseArrow;
    this.lectureLastViewed = lectureLastViewed;
    this.lecturePlayIcon = lecturePlayIcon;
    this.lectureSection = lectureSection;
    this.lectureTitle = lectureTitle;
    this.lectureVideoProgressBar = lectureVideoProgressBar;
    this.lockTV = lockTV;
    this.mcqBarGraph = mcqBarGraph;
    this.mcqSection = mcqSection;
    this.mcqTitle = mcqTitle;
    this.remainingMins = remainingMins;
    this.startMCQ = startMCQ;
    this.startTBS = startTBS;
    this.subListLayout = subListLayout;
    this.tbsBarGraph = tbsBarGraph;
    this.tbsSection = tbsSection;
    this.tbsTitle = tbsTitle;
  }

  /**
   * Abstract setter, so how the Lecture is stored and which views update are decided by the
   * concrete subclass.
   */
  public abstract void setLecture(@Nullable Lecture lecture);

  @Nullable
  public Lecture getLecture() {
    // Returns the stored Lecture as is, or null when none has been assigned.
    return mLecture;
  }

  public abstract void setMcqCorrectText(@Nullable String mcqCorrectText);

  @Nullable
  public String getMcqCorrectText() {
    return mMcqCorrectText;
  }

  public abstract void setTbsCorrectText(@Nullable String tbsCorrectText);

  @Nullable
  public String getTbsCorrectText() {
    return mTbsCorrectText;
  }

  public abstract void setIsDownloadEnabled(@Nullable Boolean isDownloadEnabled);

  @Nullable
  public Boolean getIsDownloadEnabled() {
    return mIsDownloadEnabled;
  }

  public abstract void setIsLectureOnlySubscription(@Nullable Boolean isLectureOnlySubscription);

  @Nullable
  public Boolean getIsLectureOnlySubscription() {
    return mIsLectureOnlySubscription;
  }

  @NonNull
  public static LectureDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component. With a non-null parent and attachToParent false, the row
    // receives layout params from parent without being added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LectureDetailItemBinding>inflateInternal(inflater, R.layout.lecture_detail_item, parent, attachToParent, component);
  }

  @NonNull
  public static LectureDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row root's XML layout params are not resolved until the
    // caller adds it to a container.
    return ViewDataBinding.<LectureDetailItemBinding>inflateInternal(inflater, R.layout.lecture_detail_item, null, false, component);
  }

  @NonNull
  public static LectureDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind. The view must be the root of an inflated
    // lecture_detail_item, because the layout id decides which binding type is built.
    return (LectureDetailItemBinding)bind(component, view, R.layout.lecture_detail_item);
  }
}
