/*
 * Declares the variables number and text, both typed Object, for the
 * overall_performance_data_block_col layout, with getters, abstract setters and static factories.
 * Each inflate or bind call ends in a ViewDataBinding helper with this layout's resource id. The
 * shorter overloads fill in DataBindingUtil's default component.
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

/**
 * Holds the views of the overall_performance_data_block_col layout and its variables.
 */
public abstract class OverallPerformanceDataBlockColBinding extends ViewDataBinding {
  /**
   * Typed Object so any value can be shown; the Impl class turns it into text with toString.
   */
  @Bindable
  protected Object mNumber;

  @Bindable
  protected Object mText;

  protected OverallPerformanceDataBlockColBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the concrete class can mark its dirty bit and request a rebind as well as storing
   * the value.
   */
  public abstract void setNumber(@Nullable Object number);

  @Nullable
  public Object getNumber() {
    return mNumber;
  }

  public abstract void setText(@Nullable Object text);

  @Nullable
  public Object getText() {
    return mText;
  }

  @NonNull
  public static OverallPerformanceDataBlockColBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceDataBlockColBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent, attaching only when attachToRoot is
    // true, and returns the binding tied to the new view.
    return ViewDataBinding.<OverallPerformanceDataBlockColBinding>inflateInternal(inflater, R.layout.overall_performance_data_block_col, root, attachToRoot, component);
  }

  @NonNull
  public static OverallPerformanceDataBlockColBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceDataBlockColBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached.
    return ViewDataBinding.<OverallPerformanceDataBlockColBinding>inflateInternal(inflater, R.layout.overall_performance_data_block_col, null, false, component);
  }

  /**
   * view must be the root of an inflated overall_performance_data_block_col layout.
   */
  public static OverallPerformanceDataBlockColBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverallPerformanceDataBlockColBinding bind(@NonNull View view, @Nullable Object component) {
    return (OverallPerformanceDataBlockColBinding)bind(component, view, R.layout.overall_performance_data_block_col);
  }
}
