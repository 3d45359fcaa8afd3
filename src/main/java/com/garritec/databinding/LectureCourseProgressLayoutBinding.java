/*
 * Binds the lecture_course_progress_layout layout, giving direct access to its progress bar,
 * container and four text views. It also declares seven binding variables about course progress: a
 * name, total and viewed lecture counts as boxed Integers, a description string and three Boolean
 * flags. Instances come from the static inflate or bind methods. State flows in through the
 * abstract setters and back out through getters that merely read the protected fields.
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
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureCourseProgressLayoutBinding extends ViewDataBinding {
  public final ProgressBar courseProgressBar;

  public final ConstraintLayout layoutCourseProgress;

  public final CustomTextView tvContinue;

  public final CustomTextView tvCourseProgress;

  public final CustomTextView tvCurrentLecture;

  public final CustomTextView tvLecturesStat;

  @Bindable
  protected String mName;

  /**
   * The lecture counts are Integer, not int, so null is possible. Code reading getTotalLectures or
   * getViewedLectures must check for null before unboxing, or a NullPointerException follows.
   */
  @Bindable
  protected Integer mTotalLectures;

  @Bindable
  protected Integer mViewedLectures;

  @Bindable
  protected String mLecturesDesc;

  /**
   * The three flags are nullable Booleans, so each has three states: true, false and null.
   */
  @Bindable
  protected Boolean mIsNewChapter;

  @Bindable
  protected Boolean mIsFirstChapter;

  @Bindable
  protected Boolean mIsCourseProgressComplete;

  protected LectureCourseProgressLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar courseProgressBar, ConstraintLayout layoutCourseProgress,
      CustomTextView tvContinue, CustomTextView tvCourseProgress, CustomTextView tvCurrentLecture,
      CustomTextView tvLecturesStat) {
    // The base class records the component, the root and the count of locally observed fields. The
    // six view references are set once and remain final.
    super(_bindingComponent, _root, _localFieldCount);
    this.courseProgressBar = courseProgressBar;
    this.layoutCourseProgress = layoutCourseProgress;
    this.tvContinue = tvContinue;
    this.tvCourseProgress = tvCourseProgress;
    this.tvCurrentLecture = tvCurrentLecture;
    this.tvLecturesStat = tvLecturesStat;
  }

  /**
   * Each setter here is abstract, so the concrete subclass decides how the value is stored and
   * which views it refreshes.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setTotalLectures(@Nullable Integer totalLectures);

  @Nullable
  public Integer getTotalLectures() {
    // Returns whatever mTotalLectures holds, which is null on a binding where no total has been
    // assigned yet.
    return mTotalLectures;
  }

  public abstract void setViewedLectures(@Nullable Integer viewedLectures);

  @Nullable
  public Integer getViewedLectures() {
    return mViewedLectures;
  }

  public abstract void setLecturesDesc(@Nullable String lecturesDesc);

  @Nullable
  public String getLecturesDesc() {
    return mLecturesDesc;
  }

  public abstract void setIsNewChapter(@Nullable Boolean isNewChapter);

  @Nullable
  public Boolean getIsNewChapter() {
    return mIsNewChapter;
  }

  public abstract void setIsFirstChapter(@Nullable Boolean isFirstChapter);

  @Nullable
  public Boolean getIsFirstChapter() {
    return mIsFirstChapter;
  }

  public abstract void setIsCourseProgressComplete(@Nullable Boolean isCourseProgressComplete);

  @Nullable
  public Boolean getIsCourseProgressComplete() {
    return mIsCourseProgressComplete;
  }

  @NonNull
  public static LectureCourseProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component. Passing attachToParent false with a non-null parent
    // still lets the inflater build layout params from that parent without adding the view to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureCourseProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LectureCourseProgressLayoutBinding>inflateInternal(inflater, R.layout.lecture_course_progress_layout, parent, attachToParent, component);
  }

  @NonNull
  public static LectureCourseProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureCourseProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<LectureCourseProgressLayoutBinding>inflateInternal(inflater, R.layout.lecture_course_progress_layout, null, false, component);
  }

  @NonNull
  public static LectureCourseProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureCourseProgressLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of lecture_course_progress_layout, because the layout id
    // passed to bind decides which binding is created.
    return (LectureCourseProgressLayoutBinding)bind(component, view, R.layout.lecture_course_progress_layout);
  }
}
