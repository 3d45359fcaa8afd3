/*
 * Exposes the check box and custom text view of the study_planner_subject_item_view layout as
 * final fields, and offers static entry points that either inflate that layout or attach to an
 * already inflated root. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the component overloads. Every path therefore ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. The concrete subclass created
 * there fills the two fields through the protected constructor.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the study_planner_subject_item_view layout.
 */
public abstract class StudyPlannerSubjectItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox subjectCheckBox;

  @NonNull
  public final CustomTextView subjectTextView;

  /**
   * Receives views already found in the inflated hierarchy, so the fields can stay final and are
   * set exactly once.
   */
  protected StudyPlannerSubjectItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox subjectCheckBox,
      CustomTextView subjectTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subjectCheckBox = subjectCheckBox;
    this.subjectTextView = subjectTextView;
  }

  /**
   * With attachToRoot false the root ViewGroup only supplies layout parameters, as with
   * LayoutInflater; passing true also adds the row to root.
   */
  @NonNull
  public static StudyPlannerSubjectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerSubjectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyPlannerSubjectItemViewBinding>inflateInternal(inflater, R.layout.study_planner_subject_item_view, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, as the null, false arguments in the overload it reaches show, so
   * the row is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static StudyPlannerSubjectItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerSubjectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StudyPlannerSubjectItemViewBinding>inflateInternal(inflater, R.layout.study_planner_subject_item_view, null, false, component);
  }

  /**
   * view must be the root of an inflated study_planner_subject_item_view layout.
   */
  public static StudyPlannerSubjectItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerSubjectItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (StudyPlannerSubjectItemViewBinding)bind(component, view, R.layout.study_planner_subject_item_view);
  }
}
