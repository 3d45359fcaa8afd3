/*
 * Holds the views of the overdue tasks dialog, including the close and more icons, a header, a
 * RecyclerView and noOverdueTasksLayout. It also holds two bindable observables, an overdue count
 * and a loading flag. Because these are ObservableInt and ObservableBoolean, a value changed on
 * the same instance can be observed without another setter call. A new instance still needs the
 * setter. Creation goes through the inflate overloads, which all reach inflateInternal with
 * study_planner_overdue_tasks_dialog, or through bind on an existing view.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class StudyPlannerOverdueTasksDialogBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView closeIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CustomTextView moreIcon;

  @NonNull
  public final LinearLayout noOverdueTasksLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView topBar;

  /**
   * Read back by getOverdueTasksCount; null until setOverdueTasksCount is called.
   */
  @Bindable
  protected ObservableInt mOverdueTasksCount;

  /**
   * Read back by getIsLoading; null until setIsLoading is called.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  protected StudyPlannerOverdueTasksDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView closeIcon, LinearLayout headerLayout,
      CustomTextView moreIcon, LinearLayout noOverdueTasksLayout, RecyclerView recyclerView,
      CustomTextView topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.headerLayout = headerLayout;
    this.moreIcon = moreIcon;
    this.noOverdueTasksLayout = noOverdueTasksLayout;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  /**
   * Implemented by the subclass, which decides how the count is applied to the views.
   */
  public abstract void setOverdueTasksCount(@Nullable ObservableInt overdueTasksCount);

  @Nullable
  public ObservableInt getOverdueTasksCount() {
    return mOverdueTasksCount;
  }

  /**
   * Implemented by the subclass, which decides how the loading flag is applied to the views.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static StudyPlannerOverdueTasksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyPlannerOverdueTasksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyPlannerOverdueTasksDialogBinding>inflateInternal(inflater, R.layout.study_planner_overdue_tasks_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerOverdueTasksDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyPlannerOverdueTasksDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the dialog detached, leaving the caller to
    // attach the root view.
    return ViewDataBinding.<StudyPlannerOverdueTasksDialogBinding>inflateInternal(inflater, R.layout.study_planner_overdue_tasks_dialog, null, false, component);
  }

  public static StudyPlannerOverdueTasksDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerOverdueTasksDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by the study_planner_overdue_tasks_dialog layout id, so the view
    // must come from that layout.
    return (StudyPlannerOverdueTasksDialogBinding)bind(component, view, R.layout.study_planner_overdue_tasks_dialog);
  }
}
