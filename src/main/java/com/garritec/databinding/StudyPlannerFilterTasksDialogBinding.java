/*
 * Holds typed references to the views of the study planner filter dialog: a header with reset,
 * title and close controls, expandCollapse labels beside three RecyclerViews for subjects, task
 * types and task statuses, and an apply button. The layout declares no bindable variables, so
 * callers fill the lists and attach listeners themselves through the public fields. Instances come
 * from the inflate overloads, which all reach inflateInternal with
 * study_planner_filter_tasks_dialog, or from bind on an existing view. The concrete subclass
 * resolves each field from the inflated tree and passes it up through the constructor.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class StudyPlannerFilterTasksDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button applyChanges;

  @NonNull
  public final CustomTextView closeIcon;

  @NonNull
  public final CustomTextView expandCollapseSubjects;

  @NonNull
  public final CustomTextView expandCollapseTaskStatus;

  @NonNull
  public final CustomTextView expandCollapseTaskType;

  @NonNull
  public final CustomTextView filterHeader;

  @NonNull
  public final LinearLayout filterItemLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final CustomTextView resetFiltersTv;

  @NonNull
  public final LinearLayout subjectsFilterContainer;

  @NonNull
  public final LinearLayout subjectsFilterHeader;

  @NonNull
  public final RecyclerView subjectsRecyclerView;

  @NonNull
  public final RecyclerView taskStatusRecyclerView;

  @NonNull
  public final RecyclerView taskTypesRecyclerView;

  @NonNull
  public final CustomTextView topBar;

  /**
   * The subclass passes the views positionally, so the parameter order here must stay aligned with
   * its call. Swapping two parameters of the same type, such as two CustomTextViews, would compile
   * but leave fields pointing at the wrong views.
   */
  protected StudyPlannerFilterTasksDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button applyChanges, CustomTextView closeIcon,
      CustomTextView expandCollapseSubjects, CustomTextView expandCollapseTaskStatus,
      CustomTextView expandCollapseTaskType, CustomTextView filterHeader,
      LinearLayout filterItemLayout, ConstraintLayout header, CustomTextView resetFiltersTv,
      LinearLayout subjectsFilterContainer, LinearLayout subjectsFilterHeader,
      RecyclerView subjectsRecyclerView, RecyclerView taskStatusRecyclerView,
      RecyclerView taskTypesRecyclerView, CustomTextView topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyChanges = applyChanges;
    this.closeIcon = closeIcon;
    this.expandCollapseSubjects = expandCollapseSubjects;
    this.expandCollapseTaskStatus = expandCollapseTaskStatus;
    this.expandCollapseTaskType = expandCollapseTaskType;
    this.filterHeader = filterHeader;
    this.filterItemLayout = filterItemLayout;
    this.header = header;
    this.resetFiltersTv = resetFiltersTv;
    this.subjectsFilterContainer = subjectsFilterContainer;
    this.subjectsFilterHeader = subjectsFilterHeader;
    this.subjectsRecyclerView = subjectsRecyclerView;
    this.taskStatusRecyclerView = taskStatusRecyclerView;
    this.taskTypesRecyclerView = taskTypesRecyclerView;
    this.topBar = topBar;
  }

  @NonNull
  public static StudyPlannerFilterTasksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyPlannerFilterTasksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads end here or in the detached variant below. root and attachToRoot
    // go straight to the inflater, so with attachToRoot true the dialog view is added to root at
    // once.
    return ViewDataBinding.<StudyPlannerFilterTasksDialogBinding>inflateInternal(inflater, R.layout.study_planner_filter_tasks_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerFilterTasksDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyPlannerFilterTasksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the dialog detached, leaving the caller to
    // place the root view.
    return ViewDataBinding.<StudyPlannerFilterTasksDialogBinding>inflateInternal(inflater, R.layout.study_planner_filter_tasks_dialog, null, false, component);
  }

  @NonNull
  public static StudyPlannerFilterTasksDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerFilterTasksDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by the study_planner_filter_tasks_dialog layout id, so the view
    // must come from that layout.
    return (StudyPlannerFilterTasksDialogBinding)bind(component, view, R.layout.study_planner_filter_tasks_dialog);
  }
}
