/*
 * Declares the four option views of the task options popup, copy, delete, edit and move, and
 * provides static factories that inflate the layout or bind an existing root. The overloads
 * without a component argument forward to deprecated twins with the default component. Those twins
 * pass the layout id to the data binding library, which builds the concrete binding that fills
 * these fields. No variables are declared.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the popup_study_planner_task_options layout.
 */
public abstract class PopupStudyPlannerTaskOptionsBinding extends ViewDataBinding {
  /**
   * Every option is held as a plain View, so only View methods such as click listeners can be used
   * without a cast.
   */
  @NonNull
  public final android.view.View optionCopyTask;

  @NonNull
  public final android.view.View optionDeleteTask;

  @NonNull
  public final android.view.View optionEditTask;

  @NonNull
  public final android.view.View optionMoveTask;

  protected PopupStudyPlannerTaskOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View optionCopyTask,
      android.view.View optionDeleteTask,
      android.view.View optionEditTask,
      android.view.View optionMoveTask) {
    // The base class receives the count of observed local fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so these views stay fixed for the life of the binding.
    this.optionCopyTask = optionCopyTask;
    this.optionDeleteTask = optionDeleteTask;
    this.optionEditTask = optionEditTask;
    this.optionMoveTask = optionMoveTask;
  }

  @NonNull
  public static PopupStudyPlannerTaskOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupStudyPlannerTaskOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupStudyPlannerTaskOptionsBinding>inflateInternal(inflater, R.layout.popup_study_planner_task_options, root, attachToRoot, component);
  }

  @NonNull
  public static PopupStudyPlannerTaskOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupStudyPlannerTaskOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root is inflated but not attached; the caller must add it to a
    // parent.
    return ViewDataBinding.<PopupStudyPlannerTaskOptionsBinding>inflateInternal(inflater, R.layout.popup_study_planner_task_options, null, false, component);
  }

  /**
   * view must be the root of an inflated popup_study_planner_task_options layout.
   */
  public static PopupStudyPlannerTaskOptionsBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupStudyPlannerTaskOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is this layout's root.
    return (PopupStudyPlannerTaskOptionsBinding)bind(component, view, R.layout.popup_study_planner_task_options);
  }
}
