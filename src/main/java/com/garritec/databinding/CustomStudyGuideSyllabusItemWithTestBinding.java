/*
 * Exposes the views and the bound Syllabus of the syllabus list item layout that has an assessment
 * section. It creates instances either by inflating that layout or by binding a view that was
 * already inflated. Every factory method ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id. The concrete subclass returned there fills the view
 * fields and implements setSyllabus, which stores the model that getSyllabus returns.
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

import com.garritec.R;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Callers reach the child views through the final fields below; they are set once in the
 * constructor and never reassigned, so they stay valid for the lifetime of the binding.
 */
public abstract class CustomStudyGuideSyllabusItemWithTestBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout assessmentDetailsLayout;

  @NonNull
  public final CustomTextView assessmentName;

  @NonNull
  public final CustomTextView assessmentPercentageScored;

  @NonNull
  public final ImageView assessmentStatsProgressBar;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final CustomTextView expandCollapseIcon;

  @NonNull
  public final CustomTextView newTag;

  @NonNull
  public final LinearLayout newTagInfoLayout;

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

  /**
   * Holds the model last passed to setSyllabus; it stays null until then, and getSyllabus returns
   * it as is.
   */
  @Bindable
  protected Syllabus mSyllabus;

  /**
   * Takes views that the subclass has already located in the inflated hierarchy; _localFieldCount
   * tells the base class how many observable fields it must be able to track for change
   * notifications.
   */
  protected CustomStudyGuideSyllabusItemWithTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout assessmentDetailsLayout,
      CustomTextView assessmentName, CustomTextView assessmentPercentageScored,
      ImageView assessmentStatsProgressBar, View dividerLine, CustomTextView expandCollapseIcon,
      CustomTextView newTag, LinearLayout newTagInfoLayout, CustomTextView progressIcon,
      CustomTextView startAssessment, ConstraintLayout syllabusInfoLayout,
      CustomTextView syllabusName, CustomTextView totalAssessmentCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentDetailsLayout = assessmentDetailsLayout;
    this.assessmentName = assessmentName;
    this.assessmentPercentageScored = assessmentPercentageScored;
    this.assessmentStatsProgressBar = assessmentStatsProgressBar;
    this.dividerLine = dividerLine;
    this.expandCollapseIcon = expandCollapseIcon;
    this.newTag = newTag;
    this.newTagInfoLayout = newTagInfoLayout;
    this.progressIcon = progressIcon;
    this.startAssessment = startAssessment;
    this.syllabusInfoLayout = syllabusInfoLayout;
    this.syllabusName = syllabusName;
    this.totalAssessmentCount = totalAssessmentCount;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules a rebind; null is accepted
   * and leads to default values being bound.
   */
  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  /**
   * Passing a parent lets the inflater use its layout parameters, and attachToRoot decides whether
   * the new view is added to that parent.
   */
  @NonNull
  public static CustomStudyGuideSyllabusItemWithTestBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static CustomStudyGuideSyllabusItemWithTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the syllabus-with-test layout and returns the binding created for it; component may
    // be null.
    return ViewDataBinding.<CustomStudyGuideSyllabusItemWithTestBinding>inflateInternal(inflater, R.layout.custom_study_guide_syllabus_item_with_test, root, attachToRoot, component);
  }

  @NonNull
  public static CustomStudyGuideSyllabusItemWithTestBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static CustomStudyGuideSyllabusItemWithTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomStudyGuideSyllabusItemWithTestBinding>inflateInternal(inflater, R.layout.custom_study_guide_syllabus_item_with_test, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default binding component.
   */
  @NonNull
  public static CustomStudyGuideSyllabusItemWithTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static CustomStudyGuideSyllabusItemWithTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CustomStudyGuideSyllabusItemWithTestBinding) bind(component, view, R.layout.custom_study_guide_syllabus_item_with_test);
  }
}
