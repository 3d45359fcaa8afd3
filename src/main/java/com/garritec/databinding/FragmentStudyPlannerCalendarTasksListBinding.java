/*
 * Holds the views of the fragment_study_planner_calendar_tasks_list layout and the study planner
 * view model it binds to. The fields are final and set once by the constructor, which a concrete
 * subclass calls with views taken from that layout. Instances are created only through the static
 * methods: the inflate overloads inflate the layout, the bind overloads wrap a view already
 * inflated from it, and every path reaches ViewDataBinding with the same layout id. The view model
 * is supplied through the abstract setViewModel and read back by getViewModel.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.StudyPlannerViewModel;

public abstract class FragmentStudyPlannerCalendarTasksListBinding extends ViewDataBinding {
  /**
   * A LinearLayout rather than a Button, so any click handling is set on the layout itself.
   */
  @NonNull
  public final LinearLayout addTaskBtn;

  @NonNull
  public final CustomTextView calendarDate;

  @NonNull
  public final CustomTextView calendarIcon;

  /**
   * Separate from calendarWeekRecyclerView, so the month and week calendars are two distinct
   * lists.
   */
  @NonNull
  public final RecyclerView calendarMonthRecyclerView;

  @NonNull
  public final RecyclerView calendarWeekRecyclerView;

  @NonNull
  public final CustomTextView currentMonthYear;

  @NonNull
  public final CustomTextView expandCollapseIcon;

  @NonNull
  public final LinearLayout expandCollapseMonthView;

  @NonNull
  public final CustomTextView filterIcon;

  @NonNull
  public final LinearLayout filterIconContainer;

  @NonNull
  public final CustomTextView filterText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView tasksRecyclerview;

  @NonNull
  public final LinearLayout weekDaysHeaderLayout;

  @Bindable
  protected StudyPlannerViewModel mViewModel;

  /**
   * Takes fifteen view arguments in field order; several share a type, such as LinearLayout,
   * CustomTextView and RecyclerView, so a positional swap would compile and wire the wrong view.
   */
  protected FragmentStudyPlannerCalendarTasksListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addTaskBtn, CustomTextView calendarDate,
      CustomTextView calendarIcon, RecyclerView calendarMonthRecyclerView,
      RecyclerView calendarWeekRecyclerView, CustomTextView currentMonthYear,
      CustomTextView expandCollapseIcon, LinearLayout expandCollapseMonthView,
      CustomTextView filterIcon, LinearLayout filterIconContainer, CustomTextView filterText,
      ConstraintLayout headerLayout, LinearLayout mainLayout, RecyclerView tasksRecyclerview,
      LinearLayout weekDaysHeaderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTaskBtn = addTaskBtn;
    this.calendarDate = calendarDate;
    this.calendarIcon = calendarIcon;
    this.calendarMonthRecyclerView = calendarMonthRecyclerView;
    this.calendarWeekRecyclerView = calendarWeekRecyclerView;
    this.currentMonthYear = currentMonthYear;
    this.expandCollapseIcon = expandCollapseIcon;
    this.expandCollapseMonthView = expandCollapseMonthView;
    this.filterIcon = filterIcon;
    this.filterIconContainer = filterIconContainer;
    this.filterText = filterText;
    this.headerLayout = headerLayout;
    this.mainLayout = mainLayout;
    this.tasksRecyclerview = tasksRecyclerview;
    this.weekDaysHeaderLayout = weekDaysHeaderLayout;
  }

  /**
   * Abstract: storing the view model in mViewModel and refreshing the bound views are left to the
   * concrete subclass.
   */
  public abstract void setViewModel(@Nullable StudyPlannerViewModel viewModel);

  @Nullable
  public StudyPlannerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStudyPlannerCalendarTasksListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyPlannerCalendarTasksListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_study_planner_calendar_tasks_list and returns the
    // binding typed as this class.
    return ViewDataBinding.<FragmentStudyPlannerCalendarTasksListBinding>inflateInternal(inflater, R.layout.fragment_study_planner_calendar_tasks_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentStudyPlannerCalendarTasksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyPlannerCalendarTasksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the root detached, so the caller attaches it.
    return ViewDataBinding.<FragmentStudyPlannerCalendarTasksListBinding>inflateInternal(inflater, R.layout.fragment_study_planner_calendar_tasks_list, null, false, component);
  }

  public static FragmentStudyPlannerCalendarTasksListBinding bind(@NonNull View view) {
    // Wraps an already inflated view, which should come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyPlannerCalendarTasksListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type depends on the view's layout matching
    // fragment_study_planner_calendar_tasks_list.
    return (FragmentStudyPlannerCalendarTasksListBinding)bind(component, view, R.layout.fragment_study_planner_calendar_tasks_list);
  }
}
