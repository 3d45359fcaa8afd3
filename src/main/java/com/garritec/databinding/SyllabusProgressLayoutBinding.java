/*
 * Declares the typed handle for syllabus_progress_layout. It holds final references to its text
 * views, its progress bar, its constraint container and the nested DownloadIconsLayoutBinding. It
 * also has four bindable inputs: a syllabus level, a lecture for downloads, a parent flag and the
 * syllabus. Each input has a getter here and an abstract setter that a concrete subclass
 * implements to turn values into view state. The static inflate and bind methods create or attach
 * an instance through ViewDataBinding, using the default component or a given one.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class SyllabusProgressLayoutBinding extends ViewDataBinding {
  /**
   * Binding of an included layout rather than a plain view, so that layout's own views are reached
   * through it.
   */
  @NonNull
  public final DownloadIconsLayoutBinding downloadLayout;

  @NonNull
  public final CustomTextView lastViewedTV;

  @NonNull
  public final CustomTextView lectureLabel;

  @NonNull
  public final ConstraintLayout lectureProgressLayout;

  @NonNull
  public final CustomTextView playVideo;

  @NonNull
  public final CustomTextView progressIcon;

  @NonNull
  public final CustomTextView videoDurationTV;

  @NonNull
  public final ProgressBar videoProgressBar;

  /**
   * These four protected fields are what the getters return. This class never assigns them, and
   * each may be null.
   */
  @Bindable
  protected Integer mSyllabusLevel;

  @Bindable
  protected Lecture mDownloadableLectureObj;

  @Bindable
  protected Boolean mLectureDetailsAsParent;

  @Bindable
  protected Syllabus mSyllabus;

  /**
   * All references are stored as given; a subclass must pass its cast views in exactly this
   * parameter order.
   */
  protected SyllabusProgressLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DownloadIconsLayoutBinding downloadLayout, CustomTextView lastViewedTV,
      CustomTextView lectureLabel, ConstraintLayout lectureProgressLayout,
      CustomTextView playVideo, CustomTextView progressIcon, CustomTextView videoDurationTV,
      ProgressBar videoProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadLayout = downloadLayout;
    this.lastViewedTV = lastViewedTV;
    this.lectureLabel = lectureLabel;
    this.lectureProgressLayout = lectureProgressLayout;
    this.playVideo = playVideo;
    this.progressIcon = progressIcon;
    this.videoDurationTV = videoDurationTV;
    this.videoProgressBar = videoProgressBar;
  }

  public abstract void setSyllabusLevel(@Nullable Integer syllabusLevel);

  @Nullable
  public Integer getSyllabusLevel() {
    return mSyllabusLevel;
  }

  public abstract void setDownloadableLectureObj(@Nullable Lecture downloadableLectureObj);

  @Nullable
  public Lecture getDownloadableLectureObj() {
    return mDownloadableLectureObj;
  }

  public abstract void setLectureDetailsAsParent(@Nullable Boolean lectureDetailsAsParent);

  @Nullable
  public Boolean getLectureDetailsAsParent() {
    return mLectureDetailsAsParent;
  }

  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  @NonNull
  public static SyllabusProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form of the four-argument inflate; attachToRoot decides whether the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SyllabusProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.syllabus_progress_layout with the given component and returns it as this
    // type.
    return ViewDataBinding.<SyllabusProgressLayoutBinding>inflateInternal(inflater, R.layout.syllabus_progress_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SyllabusProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SyllabusProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the result is never attached and gets no layout params from a
    // container.
    return ViewDataBinding.<SyllabusProgressLayoutBinding>inflateInternal(inflater, R.layout.syllabus_progress_layout, null, false, bindingComponent);
  }

  public static SyllabusProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SyllabusProgressLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps an existing view inflated from syllabus_progress_layout instead of inflating a new
    // one.
    return (SyllabusProgressLayoutBinding)bind(bindingComponent, view, R.layout.syllabus_progress_layout);
  }
}
