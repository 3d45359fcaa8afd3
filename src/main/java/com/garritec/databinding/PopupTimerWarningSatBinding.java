/*
 * Exposes the closeBtn button of popup_timer_warning_sat and provides inflate and bind factories,
 * all of which resolve the layout through R.layout.popup_timer_warning_sat. The two deprecated
 * overloads take an explicit binding component. The other overloads forward DataBindingUtil's
 * default component to them.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the popup_timer_warning_sat layout.
 */
public abstract class PopupTimerWarningSatBinding extends ViewDataBinding {
  @NonNull
  public final Button closeBtn;

  /**
   * Stores the button that a subclass found in the view tree. The field is final and is set only
   * here.
   */
  protected PopupTimerWarningSatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
  }

  @NonNull
  public static PopupTimerWarningSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root, while the binding still
    // exposes the popup's own views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTimerWarningSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupTimerWarningSatBinding>inflateInternal(inflater, R.layout.popup_timer_warning_sat, root, attachToRoot, component);
  }

  @NonNull
  public static PopupTimerWarningSatBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation. The caller is responsible for placing the root in a window or container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTimerWarningSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false, so layout params on the popup root are not resolved
    // against any parent.
    return ViewDataBinding.<PopupTimerWarningSatBinding>inflateInternal(inflater, R.layout.popup_timer_warning_sat, null, false, component);
  }

  /**
   * view must be the root of an inflated popup_timer_warning_sat layout.
   */
  public static PopupTimerWarningSatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupTimerWarningSatBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library lookup for this layout id and narrows the result.
    return (PopupTimerWarningSatBinding)bind(component, view, R.layout.popup_timer_warning_sat);
  }
}
