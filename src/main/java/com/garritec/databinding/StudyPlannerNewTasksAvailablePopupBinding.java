/*
 * Holds the views of a study planner popup that shows one of two messages, chosen by a single
 * bindable Boolean. The subclass implements setIsMandatoryUpdateRequired and maps that flag onto
 * the okay button text, the message text and the visibility of the close control and the
 * do-not-show check box. btnAdjustPlan, the header, the footer and the title carry no bound values
 * and are reached only through their fields. Creation goes through the inflate overloads, which
 * all reach inflateInternal with study_planner_new_tasks_available_popup, or through bind on an
 * already inflated view.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class StudyPlannerNewTasksAvailablePopupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdjustPlan;

  @NonNull
  public final CustomTextView btnClose;

  @NonNull
  public final Button btnOkay;

  @NonNull
  public final CheckBox checkBoxDoNotShow;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CustomTextView tvMessage;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Boxed and nullable. The subclass unboxes null as false, so leaving it unset gives the
   * non-mandatory texts and visible controls.
   */
  @Bindable
  protected Boolean mIsMandatoryUpdateRequired;

  protected StudyPlannerNewTasksAvailablePopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAdjustPlan, CustomTextView btnClose, Button btnOkay,
      CheckBox checkBoxDoNotShow, LinearLayout footerLayout, ConstraintLayout headerLayout,
      CustomTextView tvMessage, CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdjustPlan = btnAdjustPlan;
    this.btnClose = btnClose;
    this.btnOkay = btnOkay;
    this.checkBoxDoNotShow = checkBoxDoNotShow;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so views change on the
   * next binding pass and not inside this call.
   */
  public abstract void setIsMandatoryUpdateRequired(@Nullable Boolean isMandatoryUpdateRequired);

  @Nullable
  public Boolean getIsMandatoryUpdateRequired() {
    return mIsMandatoryUpdateRequired;
  }

  @NonNull
  public static StudyPlannerNewTasksAvailablePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyPlannerNewTasksAvailablePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<StudyPlannerNewTasksAvailablePopupBinding>inflateInternal(inflater, R.layout.study_planner_new_tasks_available_popup, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerNewTasksAvailablePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyPlannerNewTasksAvailablePopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false inflates the popup detached, leaving the caller to
    // place it in a dialog or container.
    return ViewDataBinding.<StudyPlannerNewTasksAvailablePopupBinding>inflateInternal(inflater, R.layout.study_planner_new_tasks_available_popup, null, false, component);
  }

  public static StudyPlannerNewTasksAvailablePopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerNewTasksAvailablePopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by the study_planner_new_tasks_available_popup layout id, so the
    // view must come from that layout.
    return (StudyPlannerNewTasksAvailablePopupBinding)bind(component, view, R.layout.study_planner_new_tasks_available_popup);
  }
}
