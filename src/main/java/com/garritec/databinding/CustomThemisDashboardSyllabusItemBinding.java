/*
 * Ties the dashboard syllabus item layout to typed view references and six bindable variables: two
 * syllabus objects, three boxed flags and a level. Static inflate overloads build the view tree
 * from the layout, and bind overloads wrap a view tree that already exists. Both paths end in the
 * constructor, which fixes every view field once. The variables live in protected fields that
 * plain getters read back. Their setters are abstract, so a concrete subclass decides how a new
 * value reaches the views.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public abstract class CustomThemisDashboardSyllabusItemBinding extends ViewDataBinding {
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
  public final View dividerLine;

  @NonNull
  public final View dummyDownloadLayout;

  @NonNull
  public final CustomTextView expandCollapseIcon;

  @NonNull
  public final LinearLayout handoutLayout;

  /**
   * Nested binding for an included progress layout, so its views are reached through this field
   * rather than as direct fields of this class.
   */
  @NonNull
  public final SyllabusProgressLayoutBinding lectureProgressLayout;

  @NonNull
  public final CustomTextView progressIcon;

  @NonNull
  public final CustomTextView startAssessment;

  @NonNull
  public final CustomTextView summativeAssessmentAvailableDate;

  @NonNull
  public final CustomTextView summativeAssessmentInfo;

  @NonNull
  public final ConstraintLayout syllabusInfoLayout;

  @NonNull
  public final CustomTextView syllabusName;

  @NonNull
  public final CustomTextView totalAssessmentCount;

  /**
   * Boxed Boolean, so the value can be null as well as true or false, and null is not the same
   * state as an explicit false.
   */
  @Bindable
  protected Boolean mAddTopPaddingToChildList;

  /**
   * A second Syllabus slot kept apart from mSyllabus, so the assessment part of the item can be
   * fed a different object than the main syllabus row.
   */
  @Bindable
  protected Syllabus mAssessmentSyllabus;

  @Bindable
  protected Boolean mShowHandOutLayout;

  @Bindable
  protected Boolean mShowLectureProgressLayout;

  @Bindable
  protected Syllabus mSyllabus;

  /**
   * Boxed Integer that stays null until something assigns it.
   */
  @Bindable
  protected Integer mSyllabusLevel;

  protected CustomThemisDashboardSyllabusItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout assessmentDetailsLayout,
      CustomTextView assessmentLabel, CustomTextView assessmentPercentageScored,
      ImageView assessmentStatsProgressBar, RecyclerView childListRecyclerview,
      View dividerLine, View dummyDownloadLayout, CustomTextView expandCollapseIcon,
      LinearLayout handoutLayout, SyllabusProgressLayoutBinding lectureProgressLayout,
      CustomTextView progressIcon, CustomTextView startAssessment,
      CustomTextView summativeAssessmentAvailableDate, CustomTextView summativeAssessmentInfo,
      ConstraintLayout syllabusInfoLayout, CustomTextView syllabusName,
      CustomTextView totalAssessmentCount) {
    // The superclass gets the binding component, the root view and its local field count before
    // any view reference is stored. The final fields below are then set once and never change for
    // the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentDetailsLayout = assessmentDetailsLayout;
    this.assessmentLabel = assessmentLabel;
    this.assessmentPercentageScored = assessmentPercentageScored;
    this.assessmentStatsProgressBar = assessmentStatsProgressBar;
    this.childListRecyclerview = childListRecyclerview;
    this.dividerLine = dividerLine;
    this.dummyDownloadLayout = dummyDownloadLayout;
    this.expandCollapseIcon = expandCollapseIcon;
    this.handoutLayout = handoutLayout;
    this.lectureProgressLayout = lectureProgressLayout;
    this.progressIcon = progressIcon;
    this.startAssessment = startAssessment;
    this.summativeAssessmentAvailableDate = summativeAssessmentAvailableDate;
    this.summativeAssessmentInfo = summativeAssessmentInfo;
    this.syllabusInfoLayout = syllabusInfoLayout;
    this.syllabusName = syllabusName;
    this.totalAssessmentCount = totalAssessmentCount;
  }

  /**
   * Abstract, so storing a syllabus and refreshing the views is left to a concrete subclass;
   * getSyllabus only reads mSyllabus back.
   */
  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  public abstract void setAssessmentSyllabus(@Nullable Syllabus assessmentSyllabus);

  @Nullable
  public Syllabus getAssessmentSyllabus() {
    return mAssessmentSyllabus;
  }

  public abstract void setShowLectureProgressLayout(@Nullable Boolean showLectureProgressLayout);

  @Nullable
  public Boolean getShowLectureProgressLayout() {
    return mShowLectureProgressLayout;
  }

  public abstract void setShowHandOutLayout(@Nullable Boolean showHandOutLayout);

  @Nullable
  public Boolean getShowHandOutLayout() {
    return mShowHandOutLayout;
  }

  public abstract void setAddTopPaddingToChildList(@Nullable Boolean addTopPaddingToChildList);

  @Nullable
  public Boolean getAddTopPaddingToChildList() {
    return mAddTopPaddingToChildList;
  }

  /**
   * The level is passed boxed, so callers may pass null.
   */
  public abstract void setSyllabusLevel(@Nullable Integer syllabusLevel);

  @Nullable
  public Integer getSyllabusLevel() {
    return mSyllabusLevel;
  }

  @NonNull
  public static CustomThemisDashboardSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. When attachToRoot is false, root only
    // supplies layout parameters and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomThemisDashboardSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates custom_themis_dashboard_syllabus_item and returns the binding made for its root
    // view; the type argument only sets the static return type.
    return ViewDataBinding.<CustomThemisDashboardSyllabusItemBinding>inflateInternal(inflater, R.layout.custom_themis_dashboard_syllabus_item, root, attachToRoot, component);
  }

  @NonNull
  public static CustomThemisDashboardSyllabusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomThemisDashboardSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives a view with no parent and no parent layout parameters, so the
    // caller must add it to a container.
    return ViewDataBinding.<CustomThemisDashboardSyllabusItemBinding>inflateInternal(inflater, R.layout.custom_themis_dashboard_syllabus_item, null, false, component);
  }

  public static CustomThemisDashboardSyllabusItemBinding bind(@NonNull View view) {
    // Uses the default component; the view passed in should be the root of this item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomThemisDashboardSyllabusItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind resolves a binding for the given layout id and this class casts the
    // result, so the view must come from this layout.
    return (CustomThemisDashboardSyllabusItemBinding)bind(component, view, R.layout.custom_themis_dashboard_syllabus_item);
  }
}
