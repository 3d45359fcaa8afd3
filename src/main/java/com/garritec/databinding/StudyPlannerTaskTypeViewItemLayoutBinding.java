/*
 * Abstract binding for the study_planner_task_type_view_item_layout layout that exposes a CheckBox
 * and a task type name text, plus two bindable variables: an ObservableInt for the selected plan
 * type id and a plain Integer for this row's plan type id. Subclasses implement both setters, and
 * the getters return the stored references. Static inflate and bind overloads reach
 * ViewDataBinding with this layout id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class StudyPlannerTaskTypeViewItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox taskTypeOptionCheckBox;

  @NonNull
  public final CustomTextView txtTaskTypeName;

  /**
   * An ObservableInt notifies its registered callbacks when its value is set, so a subclass can
   * react to changes without a new setter call.
   */
  @Bindable
  protected ObservableInt mSelectedPlanTypeId;

  /**
   * A plain Integer changes only through setPlanTypeId; null until set.
   */
  @Bindable
  protected Integer mPlanTypeId;

  /**
   * Stores the CheckBox and name view after ViewDataBinding records the root and observable field
   * count.
   */
  protected StudyPlannerTaskTypeViewItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox taskTypeOptionCheckBox, CustomTextView txtTaskTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskTypeOptionCheckBox = taskTypeOptionCheckBox;
    this.txtTaskTypeName = txtTaskTypeName;
  }

  /**
   * Abstract; the subclass decides how the ObservableInt is stored and observed.
   */
  public abstract void setSelectedPlanTypeId(@Nullable ObservableInt SelectedPlanTypeId);

  @Nullable
  public ObservableInt getSelectedPlanTypeId() {
    return mSelectedPlanTypeId;
  }

  /**
   * Abstract; getPlanTypeId returns the Integer exactly as last stored.
   */
  public abstract void setPlanTypeId(@Nullable Integer PlanTypeId);

  @Nullable
  public Integer getPlanTypeId() {
    return mPlanTypeId;
  }

  @NonNull
  public static StudyPlannerTaskTypeViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskTypeViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this item layout into root; with attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.<StudyPlannerTaskTypeViewItemLayoutBinding>inflateInternal(inflater, R.layout.study_planner_task_type_view_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerTaskTypeViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskTypeViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root view is detached.
    return ViewDataBinding.<StudyPlannerTaskTypeViewItemLayoutBinding>inflateInternal(inflater, R.layout.study_planner_task_type_view_item_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout.
   */
  public static StudyPlannerTaskTypeViewItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerTaskTypeViewItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this item layout id and casts it to this type.
    return (StudyPlannerTaskTypeViewItemLayoutBinding)bind(component, view, R.layout.study_planner_task_type_view_item_layout);
  }
}
