/*
 * Declares the binding for the restart_or_switch_plan_popup layout: the cancel and restart buttons
 * and the plan switch as final fields, plus one bindable boolean whose setter a subclass supplies.
 * The inflate overloads all end in ViewDataBinding.inflateInternal with that layout id, and the
 * bind overloads end in the library's bind. The shorter forms fill in DataBindingUtil's default
 * component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the restart_or_switch_plan_popup layout and its variables.
 */
public abstract class RestartOrSwitchPlanPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button restartPlanBtn;

  @NonNull
  public final SwitchCompat switchPlanBtn;

  /**
   * Written by the subclass setter and read back through getIsHavingCustomTasks; false until set.
   */
  @Bindable
  protected boolean mIsHavingCustomTasks;

  protected RestartOrSwitchPlanPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton,
      Button restartPlanBtn,
      SwitchCompat switchPlanBtn) {
    // _localFieldCount is how many observable registration slots the binding keeps; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.restartPlanBtn = restartPlanBtn;
    this.switchPlanBtn = switchPlanBtn;
  }

  public abstract void setIsHavingCustomTasks(boolean isHavingCustomTasks);

  public boolean getIsHavingCustomTasks() {
    return mIsHavingCustomTasks;
  }

  @NonNull
  public static RestartOrSwitchPlanPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RestartOrSwitchPlanPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RestartOrSwitchPlanPopupBinding>inflateInternal(inflater, R.layout.restart_or_switch_plan_popup, root, attachToRoot, component);
  }

  @NonNull
  public static RestartOrSwitchPlanPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RestartOrSwitchPlanPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place getRoot() in a view tree itself.
    return ViewDataBinding.<RestartOrSwitchPlanPopupBinding>inflateInternal(inflater, R.layout.restart_or_switch_plan_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated restart_or_switch_plan_popup layout.
   */
  public static RestartOrSwitchPlanPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RestartOrSwitchPlanPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the library returns for this layout id is of this type.
    return (RestartOrSwitchPlanPopupBinding)bind(component, view, R.layout.restart_or_switch_plan_popup);
  }
}
