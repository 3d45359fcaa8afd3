/*
 * Binds one row of the study planner filter list: a check box, a task-name label and one bindable
 * item bean. Callers get an instance from an inflate overload, all of which end in inflateInternal
 * with the study_planner_filter_item layout, or wrap an already inflated view through bind. The
 * concrete subclass implements setItem and the rebinding, while this abstract type holds the view
 * references and the current item.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.CommonMultiSelectionBean;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class StudyPlannerFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CustomTextView taskNameTv;

  /**
   * Last value passed to setItem; getItem returns it as is, and it stays null until a setter call.
   */
  @Bindable
  protected CommonMultiSelectionBean mItem;

  protected StudyPlannerFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, CustomTextView taskNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.taskNameTv = taskNameTv;
  }

  /**
   * The subclass stores the bean here and schedules a rebind, so row views reflect a new item only
   * after the next binding pass.
   */
  public abstract void setItem(@Nullable CommonMultiSelectionBean item);

  @Nullable
  public CommonMultiSelectionBean getItem() {
    return mItem;
  }

  @NonNull
  public static StudyPlannerFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyPlannerFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyPlannerFilterItemBinding>inflateInternal(inflater, R.layout.study_planner_filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyPlannerFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the row detached, so no parent layout params
    // are applied to it.
    return ViewDataBinding.<StudyPlannerFilterItemBinding>inflateInternal(inflater, R.layout.study_planner_filter_item, null, false, component);
  }

  @NonNull
  public static StudyPlannerFilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerFilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the study_planner_filter_item layout id, so the view must come
    // from that layout.
    return (StudyPlannerFilterItemBinding)bind(component, view, R.layout.study_planner_filter_item);
  }
}
