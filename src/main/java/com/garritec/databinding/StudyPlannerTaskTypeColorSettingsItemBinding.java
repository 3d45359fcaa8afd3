/*
 * Abstract binding for the study_planner_task_type_color_settings_item layout that exposes a
 * divider, edit and tag icons, a task name text and one bindable TaskTypeSetting item. A concrete
 * subclass implements setItem, and getItem returns the last stored value. The static inflate and
 * bind factories all reach ViewDataBinding with this layout id, either using DataBindingUtil's
 * default component or an explicit one.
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

public abstract class StudyPlannerTaskTypeColorSettingsItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView editIcon;

  @NonNull
  public final CustomTextView tagIcon;

  @NonNull
  public final CustomTextView taskNameTv;

  /**
   * Written by the subclass's setItem; null until a value is set.
   */
  @Bindable
  protected TaskTypeSetting mItem;

  /**
   * Passes the root and field count to ViewDataBinding and keeps the four view references as
   * supplied.
   */
  protected StudyPlannerTaskTypeColorSettingsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, CustomTextView editIcon, CustomTextView tagIcon,
      CustomTextView taskNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.editIcon = editIcon;
    this.tagIcon = tagIcon;
    this.taskNameTv = taskNameTv;
  }

  /**
   * Abstract; the concrete binding decides how a new item reaches the views.
   */
  public abstract void setItem(@Nullable TaskTypeSetting Item);

  @Nullable
  public TaskTypeSetting getItem() {
    return mItem;
  }

  @NonNull
  public static StudyPlannerTaskTypeColorSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskTypeColorSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the colour settings layout into root; with attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<StudyPlannerTaskTypeColorSettingsItemBinding>inflateInternal(inflater, R.layout.study_planner_task_type_color_settings_item, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerTaskTypeColorSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskTypeColorSettingsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root view is not attached anywhere.
    return ViewDataBinding.<StudyPlannerTaskTypeColorSettingsItemBinding>inflateInternal(inflater, R.layout.study_planner_task_type_color_settings_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static StudyPlannerTaskTypeColorSettingsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerTaskTypeColorSettingsItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from the colour settings layout id.
    return (StudyPlannerTaskTypeColorSettingsItemBinding)bind(component, view, R.layout.study_planner_task_type_color_settings_item);
  }
}
