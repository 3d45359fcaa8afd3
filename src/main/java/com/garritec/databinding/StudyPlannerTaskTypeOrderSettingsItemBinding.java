/*
 * Abstract binding for the study_planner_task_type_order_settings_item layout that exposes a task
 * name text and a vertical line view, both CustomTextView, and one bindable TaskTypeSetting item.
 * setItem is left to a concrete subclass, and getItem returns what it stored. The static inflate
 * and bind overloads route through ViewDataBinding with this layout id, using either the default
 * component or one passed in.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.TaskTypeSetting;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class StudyPlannerTaskTypeOrderSettingsItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView taskNameTv;

  @NonNull
  public final CustomTextView verticalLine;

  /**
   * Set only by subclass code; getItem returns it as is, or null before the first set.
   */
  @Bindable
  protected TaskTypeSetting mItem;

  /**
   * Hands the root and field count to ViewDataBinding, then keeps the two view references.
   */
  protected StudyPlannerTaskTypeOrderSettingsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView taskNameTv, CustomTextView verticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskNameTv = taskNameTv;
    this.verticalLine = verticalLine;
  }

  public abstract void setItem(@Nullable TaskTypeSetting Item);

  @Nullable
  public TaskTypeSetting getItem() {
    return mItem;
  }

  @NonNull
  public static StudyPlannerTaskTypeOrderSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload but with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskTypeOrderSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the order settings layout into root; attachToRoot decides whether the view is added
    // to root or root only supplies layout parameters.
    return ViewDataBinding.<StudyPlannerTaskTypeOrderSettingsItemBinding>inflateInternal(inflater, R.layout.study_planner_task_type_order_settings_item, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerTaskTypeOrderSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskTypeOrderSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<StudyPlannerTaskTypeOrderSettingsItemBinding>inflateInternal(inflater, R.layout.study_planner_task_type_order_settings_item, null, false, component);
  }

  /**
   * Creates or looks up the binding for an existing view instead of inflating.
   */
  public static StudyPlannerTaskTypeOrderSettingsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerTaskTypeOrderSettingsItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by the order settings layout id, so the view must come from that
    // layout.
    return (StudyPlannerTaskTypeOrderSettingsItemBinding)bind(component, view, R.layout.study_planner_task_type_order_settings_item);
  }
}
