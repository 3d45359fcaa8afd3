/*
 * Exposes the four option views of the popup_study_planner_task_date_view_options layout and one
 * bindable StudyPlannerDateHeader. The options are delete all custom tasks, mark all complete,
 * mark all incomplete and move all tasks. The header enters through setItem, which a subclass
 * implements, and is read back through getItem. Instances come either from inflating the layout
 * resource or from binding an existing root. Both routes pass the same layout id to
 * ViewDataBinding.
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
import com.garritec.bean.StudyPlannerDateHeader;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class PopupStudyPlannerTaskDateViewOptionsBinding extends ViewDataBinding {
  /**
   * Each option is a separate final CustomTextView, so a caller can attach its own handler to each
   * one.
   */
  @NonNull
  public final CustomTextView optionDeleteAllCustomTasks;

  @NonNull
  public final CustomTextView optionMarkAllAsComplete;

  @NonNull
  public final CustomTextView optionMarkAllAsIncomplete;

  @NonNull
  public final CustomTextView optionMoveAllTasks;

  /**
   * The single bindable input of this layout. It is null until a subclass stores a header.
   */
  @Bindable
  protected StudyPlannerDateHeader mItem;

  /**
   * Stores the four option views after the superclass has received the component, root and local
   * field count.
   */
  protected PopupStudyPlannerTaskDateViewOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView optionDeleteAllCustomTasks,
      CustomTextView optionMarkAllAsComplete, CustomTextView optionMarkAllAsIncomplete,
      CustomTextView optionMoveAllTasks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionDeleteAllCustomTasks = optionDeleteAllCustomTasks;
    this.optionMarkAllAsComplete = optionMarkAllAsComplete;
    this.optionMarkAllAsIncomplete = optionMarkAllAsIncomplete;
    this.optionMoveAllTasks = optionMoveAllTasks;
  }

  /**
   * Null is allowed. The subclass decides what the options show without a header.
   */
  public abstract void setItem(@Nullable StudyPlannerDateHeader item);

  @Nullable
  public StudyPlannerDateHeader getItem() {
    // Returns the stored header, or null when setItem has not yet stored one.
    return mItem;
  }

  @NonNull
  public static PopupStudyPlannerTaskDateViewOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, the caller must add the returned
    // root to a container itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupStudyPlannerTaskDateViewOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id passed here fixes which resource every inflate path of this type builds.
    return ViewDataBinding.<PopupStudyPlannerTaskDateViewOptionsBinding>inflateInternal(inflater, R.layout.popup_study_planner_task_date_view_options, root, attachToRoot, component);
  }

  @NonNull
  public static PopupStudyPlannerTaskDateViewOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is unattached and gets no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupStudyPlannerTaskDateViewOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupStudyPlannerTaskDateViewOptionsBinding>inflateInternal(inflater, R.layout.popup_study_planner_task_date_view_options, null, false, component);
  }

  /**
   * The view must be the root of popup_study_planner_task_date_view_options inflated with data
   * binding.
   */
  public static PopupStudyPlannerTaskDateViewOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static PopupStudyPlannerTaskDateViewOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the general ViewDataBinding returned by the superclass helper to this type.
    return (PopupStudyPlannerTaskDateViewOptionsBinding)bind(component, view, R.layout.popup_study_planner_task_date_view_options);
  }
}
