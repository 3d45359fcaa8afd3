/*
 * Declares the binding for the ngn_sim_overall_performance_standard_data_block layout. It holds
 * the layout's views, including three nested column bindings, and one bindable header string.
 * Instances come from the static inflate and bind factories, which pass this layout's resource id
 * to ViewDataBinding. A concrete subclass implements setHeader and must store into mHeader for
 * getHeader to return the new value.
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
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class NgnSimOverallPerformanceStandardDataBlockBinding extends ViewDataBinding {
  /**
   * Each column is itself a binding for an included layout, so its own views and variables are
   * reached through that object rather than through this class.
   */
  @NonNull
  public final OverallPerformanceDataBlockColBinding col1;

  @NonNull
  public final OverallPerformanceDataBlockColBinding col2;

  @NonNull
  public final OverallPerformanceDataBlockColBinding col3;

  @NonNull
  public final CustomTextView header2;

  @NonNull
  public final LinearLayout master;

  /**
   * Backing value for the header variable. The subclass's setHeader writes it and getHeader
   * returns it unchanged.
   */
  @Bindable
  protected String mHeader;

  protected NgnSimOverallPerformanceStandardDataBlockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OverallPerformanceDataBlockColBinding col1,
      OverallPerformanceDataBlockColBinding col2, OverallPerformanceDataBlockColBinding col3,
      CustomTextView header2, LinearLayout master) {
    super(_bindingComponent, _root, _localFieldCount);
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.header2 = header2;
    this.master = master;
  }

  public abstract void setHeader(@Nullable String header);

  @Nullable
  public String getHeader() {
    return mHeader;
  }

  @NonNull
  public static NgnSimOverallPerformanceStandardDataBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default binding component, so callers that set one through
    // DataBindingUtil get it applied without passing it here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NgnSimOverallPerformanceStandardDataBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<NgnSimOverallPerformanceStandardDataBlockBinding>inflateInternal(inflater, R.layout.ngn_sim_overall_performance_standard_data_block, root, attachToRoot, component);
  }

  @NonNull
  public static NgnSimOverallPerformanceStandardDataBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form inflates with a null parent and never attaches, so the caller must add the
    // returned root view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NgnSimOverallPerformanceStandardDataBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NgnSimOverallPerformanceStandardDataBlockBinding>inflateInternal(inflater, R.layout.ngn_sim_overall_performance_standard_data_block, null, false, component);
  }

  public static NgnSimOverallPerformanceStandardDataBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NgnSimOverallPerformanceStandardDataBlockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the result of bind for this layout id is
    // cast to this type.
    return (NgnSimOverallPerformanceStandardDataBlockBinding)bind(component, view, R.layout.ngn_sim_overall_performance_standard_data_block);
  }
}
