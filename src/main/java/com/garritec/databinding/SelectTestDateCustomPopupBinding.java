/*
 * Exposes four views of the select_test_date_custom_popup layout and one bindable
 * ObservableBoolean variable, and creates bindings for the layout. The inflate overloads go
 * through ViewDataBinding.inflateInternal, and the bind overloads attach to an existing tree. Each
 * overload without a component falls back to DataBindingUtil's default component. The setter for
 * the variable is abstract, so the subclass decides how a new value is tracked and applied. The
 * getter here only returns the stored field.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the select_test_date_custom_popup layout and its variables.
 */
public abstract class SelectTestDateCustomPopupBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final android.view.View closeTestDatePopup;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final CustomTextView testDateHeaderDescTv;

  @NonNull
  public final CustomTextView testDateSelectSpinner;

  @Bindable
  protected ObservableBoolean mIsConfirmBtnEnabled;

  protected SelectTestDateCustomPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View closeTestDatePopup,
      Button confirmBtn,
      CustomTextView testDateHeaderDescTv,
      CustomTextView testDateSelectSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeTestDatePopup = closeTestDatePopup;
    this.confirmBtn = confirmBtn;
    this.testDateHeaderDescTv = testDateHeaderDescTv;
    this.testDateSelectSpinner = testDateSelectSpinner;
  }

  /**
   * Implementations must store the value in mIsConfirmBtnEnabled, since getIsConfirmBtnEnabled
   * reads only that field.
   */
  public abstract void setIsConfirmBtnEnabled(@Nullable ObservableBoolean isConfirmBtnEnabled);

  /**
   * Returns null until a value has been set.
   */
  @Nullable
  public ObservableBoolean getIsConfirmBtnEnabled() {
    return mIsConfirmBtnEnabled;
  }

  /**
   * With attachToRoot false, root supplies layout parameters only.
   */
  @NonNull
  public static SelectTestDateCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectTestDateCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectTestDateCustomPopupBinding>inflateInternal(inflater, R.layout.select_test_date_custom_popup, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container, passing null and false.
   */
  @NonNull
  public static SelectTestDateCustomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectTestDateCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectTestDateCustomPopupBinding>inflateInternal(inflater, R.layout.select_test_date_custom_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated select_test_date_custom_popup layout.
   */
  public static SelectTestDateCustomPopupBinding bind(@NonNull View view) {
    // Falls back to the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectTestDateCustomPopupBinding bind(@NonNull View view, @Nullable Object component) {
    return (SelectTestDateCustomPopupBinding)bind(component, view, R.layout.select_test_date_custom_popup);
  }
}
