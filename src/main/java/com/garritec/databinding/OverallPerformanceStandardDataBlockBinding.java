/*
 * Holds a master LinearLayout, an info text view and a bindable header string for the data block
 * layout. Static factories inflate that layout or bind an existing root. The header is written
 * only through the abstract setHeader, and getHeader returns whatever value was last stored.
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

/**
 * Holds the views of the overall_performance_standard_data_block layout and its variables.
 */
public abstract class OverallPerformanceStandardDataBlockBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout master;

  @NonNull
  public final CustomTextView tvInfo;

  @Bindable
  protected String mHeader;

  protected OverallPerformanceStandardDataBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout master,
      CustomTextView tvInfo) {
    // The local field count goes to the base class, and master and tvInfo are stored as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.master = master;
    this.tvInfo = tvInfo;
  }

  /**
   * Implementations store the value in mHeader and schedule a rebind so the header view updates.
   */
  public abstract void setHeader(@Nullable String header);

  @Nullable
  public String getHeader() {
    return mHeader;
  }

  @NonNull
  public static OverallPerformanceStandardDataBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceStandardDataBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root attaches nothing; with a root and attachToRoot true, the block is added to root.
    return ViewDataBinding.<OverallPerformanceStandardDataBlockBinding>inflateInternal(inflater, R.layout.overall_performance_standard_data_block, root, attachToRoot, component);
  }

  @NonNull
  public static OverallPerformanceStandardDataBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceStandardDataBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself.
    return ViewDataBinding.<OverallPerformanceStandardDataBlockBinding>inflateInternal(inflater, R.layout.overall_performance_standard_data_block, null, false, component);
  }

  /**
   * view must be the root of an inflated overall_performance_standard_data_block layout.
   */
  public static OverallPerformanceStandardDataBlockBinding bind(@NonNull View view) {
    // Supplies the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverallPerformanceStandardDataBlockBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to the base bind and casts the result to this type.
    return (OverallPerformanceStandardDataBlockBinding)bind(component, view, R.layout.overall_performance_standard_data_block);
  }
}
