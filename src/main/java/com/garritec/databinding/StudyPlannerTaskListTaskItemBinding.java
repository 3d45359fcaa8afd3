/*
 * Abstract binding for the study_planner_task_list_task_item layout that exposes the layout's nine
 * views and four bindable variables: a UserTask item, a custom task colour string, a page tag and
 * a nullable disableMarkAsFinished flag. Subclasses implement the setters, and the getters return
 * whatever the setters last stored. The static inflate and bind factories return instances through
 * ViewDataBinding for this one layout id.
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
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.UserTask;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class StudyPlannerTaskListTaskItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView availableCountTextView;

  @NonNull
  public final CustomTextView freeTrialCount;

  @NonNull
  public final LinearLayout freeTrialLockedCountLayout;

  @NonNull
  public final CustomTextView lockIcon;

  @NonNull
  public final CustomTextView lockTV;

  @NonNull
  public final CustomTextView markAsFinishedIcon;

  @NonNull
  public final CustomTextView moreIcon;

  @NonNull
  public final CustomTextView taskNameTv;

  @NonNull
  public final CustomTextView taskTypeInfoTv;

  @Bindable
  protected UserTask mItem;

  @Bindable
  protected String mCustomTaskColor;

  @Bindable
  protected String mPageTag;

  @Bindable
  protected Boolean mDisableMarkAsFinished;

  /**
   * Stores the view references in the order the subclass passes them; _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected StudyPlannerTaskListTaskItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView availableCountTextView, CustomTextView freeTrialCount,
      LinearLayout freeTrialLockedCountLayout, CustomTextView lockIcon, CustomTextView lockTV,
      CustomTextView markAsFinishedIcon, CustomTextView moreIcon, CustomTextView taskNameTv,
      CustomTextView taskTypeInfoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableCountTextView = availableCountTextView;
    this.freeTrialCount = freeTrialCount;
    this.freeTrialLockedCountLayout = freeTrialLockedCountLayout;
    this.lockIcon = lockIcon;
    this.lockTV = lockTV;
    this.markAsFinishedIcon = markAsFinishedIcon;
    this.moreIcon = moreIcon;
    this.taskNameTv = taskNameTv;
    this.taskTypeInfoTv = taskTypeInfoTv;
  }

  /**
   * Only the setter is abstract; getItem returns mItem as last stored, or null before any set.
   */
  public abstract void setItem(@Nullable UserTask Item);

  @Nullable
  public UserTask getItem() {
    return mItem;
  }

  public abstract void setCustomTaskColor(@Nullable String CustomTaskColor);

  @Nullable
  public String getCustomTaskColor() {
    return mCustomTaskColor;
  }

  public abstract void setPageTag(@Nullable String PageTag);

  @Nullable
  public String getPageTag() {
    return mPageTag;
  }

  public abstract void setDisableMarkAsFinished(@Nullable Boolean DisableMarkAsFinished);

  @Nullable
  public Boolean getDisableMarkAsFinished() {
    return mDisableMarkAsFinished;
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  @NonNull
  public static StudyPlannerTaskListTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskListTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the task item layout into root; with attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<StudyPlannerTaskListTaskItemBinding>inflateInternal(inflater, R.layout.study_planner_task_list_task_item, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerTaskListTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskListTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<StudyPlannerTaskListTaskItemBinding>inflateInternal(inflater, R.layout.study_planner_task_list_task_item, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating a new one.
   */
  public static StudyPlannerTaskListTaskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerTaskListTaskItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view by the task item layout id and casts it to this type.
    return (StudyPlannerTaskListTaskItemBinding)bind(component, view, R.layout.study_planner_task_list_task_item);
  }
}
