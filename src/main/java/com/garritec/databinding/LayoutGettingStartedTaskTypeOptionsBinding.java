/*
 * Holds the views of a task-type option layout, among them a duration label and controls to raise
 * or lower it, plus three bindable inputs: an observable end-date string, a map from String to
 * Double and a QbankEnumsKotlin.StudyPlannerPaceType. The setters are abstract, so a subclass
 * decides how each input reaches the views; each getter returns the last value set, or null before
 * then. Instances come from the static inflate or bind methods with
 * R.layout.layout_getting_started_task_type_options, using the default component when none is
 * passed.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.QbankEnumsKotlin;

import java.util.HashMap;

public abstract class LayoutGettingStartedTaskTypeOptionsBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView decreaseTimeBtn;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View horizontalBar;

  /**
   * Both time controls are text views used as buttons; this class attaches no listeners to them.
   */
  @NonNull
  public final CustomTextView increaseTimeBtn;

  @NonNull
  public final CustomTextView taskDuration;

  @NonNull
  public final CustomTextView taskLabel;

  @NonNull
  public final ConstraintLayout taskTypeOptionLayout;

  @NonNull
  public final LinearLayout timeSelectionLayout;

  /**
   * Unlike the other two inputs this is an ObservableField, so its contents can change without
   * setEndDate being called again.
   */
  @Bindable
  protected ObservableField<String> mEndDate;

  /**
   * A plain HashMap, not an observable one, so changing its entries in place raises no notice of
   * its own; values are boxed Double and may be null.
   */
  @Bindable
  protected HashMap<String, Double> mPaceMap;

  @Bindable
  protected QbankEnumsKotlin.StudyPlannerPaceType mPaceType;

  /**
   * Only stores the views; none of the three inputs is set here, so each starts as null.
   */
  protected LayoutGettingStartedTaskTypeOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView decreaseTimeBtn, View horizontalBar,
      CustomTextView increaseTimeBtn, CustomTextView taskDuration, CustomTextView taskLabel,
      ConstraintLayout taskTypeOptionLayout, LinearLayout timeSelectionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decreaseTimeBtn = decreaseTimeBtn;
    this.horizontalBar = horizontalBar;
    this.increaseTimeBtn = increaseTimeBtn;
    this.taskDuration = taskDuration;
    this.taskLabel = taskLabel;
    this.taskTypeOptionLayout = taskTypeOptionLayout;
    this.timeSelectionLayout = timeSelectionLayout;
  }

  /**
   * Abstract; the subclass decides whether and how a new end-date field is observed and bound.
   */
  public abstract void setEndDate(@Nullable ObservableField<String> endDate);

  @Nullable
  public ObservableField<String> getEndDate() {
    return mEndDate;
  }

  public abstract void setPaceMap(@Nullable HashMap<String, Double> paceMap);

  @Nullable
  public HashMap<String, Double> getPaceMap() {
    return mPaceMap;
  }

  /**
   * Abstract like the other setters; null is allowed by the annotation.
   */
  public abstract void setPaceType(@Nullable QbankEnumsKotlin.StudyPlannerPaceType paceType);

  @Nullable
  public QbankEnumsKotlin.StudyPlannerPaceType getPaceType() {
    return mPaceType;
  }

  @NonNull
  public static LayoutGettingStartedTaskTypeOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutGettingStartedTaskTypeOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGettingStartedTaskTypeOptionsBinding>inflateInternal(inflater, R.layout.layout_getting_started_task_type_options, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGettingStartedTaskTypeOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutGettingStartedTaskTypeOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutGettingStartedTaskTypeOptionsBinding>inflateInternal(inflater, R.layout.layout_getting_started_task_type_options, null, false, component);
  }

  /**
   * Expects a view that was inflated from R.layout.layout_getting_started_task_type_options.
   */
  public static LayoutGettingStartedTaskTypeOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutGettingStartedTaskTypeOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutGettingStartedTaskTypeOptionsBinding)bind(component, view, R.layout.layout_getting_started_task_type_options);
  }
}
