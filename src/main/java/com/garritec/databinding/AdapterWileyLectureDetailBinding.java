/*
 * Keeps typed references to the twelve views of the adapter_wiley_lecture_detail layout. These
 * cover containers, duration, progress text and a ProgressBar, a seek-position label, the lecture
 * title, a lock label and a mark view. It also carries four bindable values: a Syllabus, a playing
 * flag, a current seek position string and a DistinctCount. Instances are obtained only through
 * the static inflate and bind factories. Callers then push state through the four abstract
 * setters, which a concrete subclass must implement. Each getter returns only its stored field and
 * does not read the views back, so changing a view's text directly is not reflected in any getter.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class AdapterWileyLectureDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout lectureConstraintLayout;

  @NonNull
  public final CustomTextView lectureDuration;

  @NonNull
  public final CustomTextView lectureDurationIcon;

  @NonNull
  public final ConstraintLayout lectureDurationLayout;

  @NonNull
  public final LinearLayout lectureLayout;

  @NonNull
  public final CustomTextView lectureProgress;

  /**
   * Unlike its neighbours, this is a ProgressBar rather than a CustomTextView, so progress shows
   * both here and as text in lectureProgress.
   */
  @NonNull
  public final ProgressBar lectureProgressBar;

  /**
   * The field name is spelled lectureSeekPostion as declared; code that references it must use
   * that exact spelling.
   */
  @NonNull
  public final CustomTextView lectureSeekPostion;

  @NonNull
  public final CustomTextView lectureTextView;

  @NonNull
  public final CustomTextView lockTV;

  @NonNull
  public final CustomTextView markLecture;

  @NonNull
  public final ConstraintLayout wileyLectureDetailItemView;

  /**
   * Last Syllabus passed to setSyllabus; it is null until set, so getSyllabus can return null.
   */
  @Bindable
  protected Syllabus mSyllabus;

  /**
   * Boxed Boolean with three states: null before setIsPlaying, then true or false.
   */
  @Bindable
  protected Boolean mIsPlaying;

  /**
   * Kept as a String rather than a number, so any formatting of the position happens before
   * setCurrentSeekPosition is called, not in this class.
   */
  @Bindable
  protected String mCurrentSeekPosition;

  /**
   * Last DistinctCount passed to setMcqs; it is null until set.
   */
  @Bindable
  protected DistinctCount mMcqs;

  protected AdapterWileyLectureDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout lectureConstraintLayout,
      CustomTextView lectureDuration, CustomTextView lectureDurationIcon,
      ConstraintLayout lectureDurationLayout, LinearLayout lectureLayout,
      CustomTextView lectureProgress, ProgressBar lectureProgressBar,
      CustomTextView lectureSeekPostion, CustomTextView lectureTextView, CustomTextView lockTV,
      CustomTextView markLecture, ConstraintLayout wileyLectureDetailItemView) {
    // The superclass holds the root and the component. All twelve view references are final and
    // assigned once here, in the same order as the constructor parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.lectureConstraintLayout = lectureConstraintLayout;
    this.lectureDuration = lectureDuration;
    this.lectureDurationIcon = lectureDurationIcon;
    this.lectureDurationLayout = lectureDurationLayout;
    this.lectureLayout = lectureLayout;
    this.lectureProgress = lectureProgress;
    this.lectureProgressBar = lectureProgressBar;
    this.lectureSeekPostion = lectureSeekPostion;
    this.lectureTextView = lectureTextView;
    this.lockTV = lockTV;
    this.markLecture = markLecture;
    this.wileyLectureDetailItemView = wileyLectureDetailItemView;
  }

  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  public abstract void setIsPlaying(@Nullable Boolean isPlaying);

  @Nullable
  public Boolean getIsPlaying() {
    return mIsPlaying;
  }

  public abstract void setCurrentSeekPosition(@Nullable String currentSeekPosition);

  @Nullable
  public String getCurrentSeekPosition() {
    return mCurrentSeekPosition;
  }

  public abstract void setMcqs(@Nullable DistinctCount mcqs);

  @Nullable
  public DistinctCount getMcqs() {
    return mMcqs;
  }

  @NonNull
  public static AdapterWileyLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil. For example, an adapter calling
    // inflate(inflater, parent, false) gets a detached row whose layout parameters are resolved
    // against parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWileyLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes the resource to adapter_wiley_lecture_detail, and the helper returns the
    // result already typed.
    return ViewDataBinding.<AdapterWileyLectureDetailBinding>inflateInternal(inflater, R.layout.adapter_wiley_lecture_detail, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWileyLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWileyLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view whose root layout parameters
    // are not applied yet.
    return ViewDataBinding.<AdapterWileyLectureDetailBinding>inflateInternal(inflater, R.layout.adapter_wiley_lecture_detail, null, false, component);
  }

  @NonNull
  public static AdapterWileyLectureDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWileyLectureDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wrapping works only on the root view of this layout, because the shared bind looks the
    // binding up by layout id. The cast narrows the general result to this type.
    return (AdapterWileyLectureDetailBinding)bind(component, view, R.layout.adapter_wiley_lecture_detail);
  }
}
