/*
 * Declares a String header and a boolean isExpanded for the overall_performance_data_block_header
 * layout, with getters, abstract setters and static factories. The factories inflate the layout or
 * bind an existing root view. All of them reach ViewDataBinding helpers with this layout's
 * resource id, and the overloads without a component use DataBindingUtil's default one.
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
 * Holds the views of the overall_performance_data_block_header layout and its variables.
 */
public abstract class OverallPerformanceDataBlockHeaderBinding extends ViewDataBinding {
  @Bindable
  protected String mHeader;

  /**
   * A primitive, so it reads false until a setter runs and can never hold null.
   */
  @Bindable
  protected boolean mIsExpanded;

  protected OverallPerformanceDataBlockHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHeader(@Nullable String header);

  @Nullable
  public String getHeader() {
    return mHeader;
  }

  /**
   * Abstract so the concrete class can set its dirty bit and request a rebind as well as storing
   * the flag.
   */
  public abstract void setIsExpanded(boolean isExpanded);

  public boolean getIsExpanded() {
    return mIsExpanded;
  }

  @NonNull
  public static OverallPerformanceDataBlockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceDataBlockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource with root as parent and returns the binding
    // for the new view.
    return ViewDataBinding.<OverallPerformanceDataBlockHeaderBinding>inflateInternal(inflater, R.layout.overall_performance_data_block_header, root, attachToRoot, component);
  }

  @NonNull
  public static OverallPerformanceDataBlockHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceDataBlockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view unattached, so the caller must add it to a
    // parent.
    return ViewDataBinding.<OverallPerformanceDataBlockHeaderBinding>inflateInternal(inflater, R.layout.overall_performance_data_block_header, null, false, component);
  }

  /**
   * view must be the root of an inflated overall_performance_data_block_header layout.
   */
  public static OverallPerformanceDataBlockHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverallPerformanceDataBlockHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is this layout's root, as the note on the one-argument bind requires.
    return (OverallPerformanceDataBlockHeaderBinding)bind(component, view, R.layout.overall_performance_data_block_header);
  }
}
