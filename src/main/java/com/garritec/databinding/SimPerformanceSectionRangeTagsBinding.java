/*
 * Declares the binding for the sim_performance_section_range_tags layout, which exposes no views
 * and declares no variables. It carries only the root and the base binding state. The static
 * inflate methods build it from the layout resource, with or without a parent, and bind wraps a
 * view already inflated from that layout. Each overload forwards to ViewDataBinding with this
 * layout's id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the sim_performance_section_range_tags layout.
 */
public abstract class SimPerformanceSectionRangeTagsBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; there are no view fields to set.
   */
  protected SimPerformanceSectionRangeTagsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SimPerformanceSectionRangeTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimPerformanceSectionRangeTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root joins root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<SimPerformanceSectionRangeTagsBinding>inflateInternal(inflater, R.layout.sim_performance_section_range_tags, root, attachToRoot, component);
  }

  @NonNull
  public static SimPerformanceSectionRangeTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimPerformanceSectionRangeTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, detached.
    return ViewDataBinding.<SimPerformanceSectionRangeTagsBinding>inflateInternal(inflater, R.layout.sim_performance_section_range_tags, null, false, component);
  }

  /**
   * view must be the root of an inflated sim_performance_section_range_tags layout.
   */
  public static SimPerformanceSectionRangeTagsBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimPerformanceSectionRangeTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the binding built matches the view, then casts the result.
    return (SimPerformanceSectionRangeTagsBinding)bind(component, view, R.layout.sim_performance_section_range_tags);
  }
}
