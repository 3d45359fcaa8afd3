/*
 * Declares the six views of the study_planner_task_list_header_item layout as final fields, plus
 * two bindable variables that drive them: a StudyPlannerDateHeader item and a Boolean
 * disableMoreOption. The setters are abstract so the concrete subclass can record the value, mark
 * it dirty and schedule a rebind. The getters here only return the last value stored. Static
 * inflate and bind overloads create or attach the binding through ViewDataBinding with this
 * layout's id; the overloads without a component use DataBindingUtil.getDefaultComponent().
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
import java.lang.Boolean;

/**
 * Holds the views of the study_planner_task_list_header_item layout and its variables.
 */
public abstract class StudyPlannerTaskListHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView dayOffIcon;

  @NonNull
  public final CustomTextView dayStringTv;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final CustomTextView holidayTv;

  @NonNull
  public final CustomTextView moreIcon;

  @NonNull
  public final CustomTextView timeDurationTv;

  /**
   * Null is allowed; the subclass unboxes it to false when deciding the more icon's visibility, so
   * null behaves like not disabled.
   */
  @Bindable
  protected Boolean mDisableMoreOption;

  /**
   * Source of the header's texts and visibilities; while it is null, the subclass binds null texts
   * and hides the holiday, day-off and more views.
   */
  @Bindable
  protected StudyPlannerDateHeader mItem;

  protected StudyPlannerTaskListHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView dayOffIcon,
      CustomTextView dayStringTv,
      android.view.View divider,
      CustomTextView holidayTv,
      CustomTextView moreIcon,
      CustomTextView timeDurationTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayOffIcon = dayOffIcon;
    this.dayStringTv = dayStringTv;
    this.divider = divider;
    this.holidayTv = holidayTv;
    this.moreIcon = moreIcon;
    this.timeDurationTv = timeDurationTv;
  }

  public abstract void setDisableMoreOption(@Nullable Boolean disableMoreOption);

  @Nullable
  public Boolean getDisableMoreOption() {
    return mDisableMoreOption;
  }

  /**
   * Replacing the item rebinds every header view, since each bound expression in the subclass
   * reads the item.
   */
  public abstract void setItem(@Nullable StudyPlannerDateHeader item);

  @Nullable
  public StudyPlannerDateHeader getItem() {
    return mItem;
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters, as with
   * LayoutInflater.inflate.
   */
  @NonNull
  public static StudyPlannerTaskListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyPlannerTaskListHeaderItemBinding>inflateInternal(inflater, R.layout.study_planner_task_list_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static StudyPlannerTaskListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyPlannerTaskListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StudyPlannerTaskListHeaderItemBinding>inflateInternal(inflater, R.layout.study_planner_task_list_header_item, null, false, component);
  }

  /**
   * view must be the root of an inflated study_planner_task_list_header_item layout.
   */
  public static StudyPlannerTaskListHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyPlannerTaskListHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (StudyPlannerTaskListHeaderItemBinding)bind(component, view, R.layout.study_planner_task_list_header_item);
  }
}
