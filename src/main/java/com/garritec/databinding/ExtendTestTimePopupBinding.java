/*
 * Exposes the five views of the extend_test_time_popup layout, two buttons and three radio
 * buttons, as public final fields, and offers static inflate and bind entry points. Every overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.extend_test_time_popup, so the
 * returned object is whichever binding the library maps to that layout, cast to this type. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the extend_test_time_popup layout.
 */
public abstract class ExtendTestTimePopupBinding extends ViewDataBinding {
  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RadioButton doubleTimeRadioBtn;

  @NonNull
  public final RadioButton extendedTimeRadioBtn;

  @NonNull
  public final RadioButton standardTimeRadioBtn;

  /**
   * The views arrive already found in the inflated tree; _localFieldCount tells the base class how
   * many observable slots to keep.
   */
  protected ExtendTestTimePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applyButton,
      Button cancelButton,
      RadioButton doubleTimeRadioBtn,
      RadioButton extendedTimeRadioBtn,
      RadioButton standardTimeRadioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.doubleTimeRadioBtn = doubleTimeRadioBtn;
    this.extendedTimeRadioBtn = extendedTimeRadioBtn;
    this.standardTimeRadioBtn = standardTimeRadioBtn;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static ExtendTestTimePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExtendTestTimePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExtendTestTimePopupBinding>inflateInternal(inflater, R.layout.extend_test_time_popup, root, attachToRoot, component);
  }

  @NonNull
  public static ExtendTestTimePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExtendTestTimePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExtendTestTimePopupBinding>inflateInternal(inflater, R.layout.extend_test_time_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated extend_test_time_popup layout.
   */
  public static ExtendTestTimePopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExtendTestTimePopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that was already inflated from this layout.
    return (ExtendTestTimePopupBinding)bind(component, view, R.layout.extend_test_time_popup);
  }
}
