/*
 * Exposes four views of the filters layout as public final fields: two LinearLayouts, a
 * CustomTextView and a RadioGroup. Static factories either inflate that layout or bind an already
 * inflated root. Every factory ends in ViewDataBinding.inflateInternal or bind with the same
 * layout id, using DataBindingUtil's default component when the caller gives none.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the overall_performance_filters_view layout.
 */
public abstract class OverallPerformanceFiltersViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backButtonLayout;

  @NonNull
  public final CustomTextView btUpdate;

  @NonNull
  public final LinearLayout filtersViewParentLayout;

  @NonNull
  public final RadioGroup rgQuestionSource;

  protected OverallPerformanceFiltersViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backButtonLayout,
      CustomTextView btUpdate,
      LinearLayout filtersViewParentLayout,
      RadioGroup rgQuestionSource) {
    // The local field count goes to the base class, and the four views are stored exactly as
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButtonLayout = backButtonLayout;
    this.btUpdate = btUpdate;
    this.filtersViewParentLayout = filtersViewParentLayout;
    this.rgQuestionSource = rgQuestionSource;
  }

  @NonNull
  public static OverallPerformanceFiltersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceFiltersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated layout is added to root. A null
    // root means nothing is attached.
    return ViewDataBinding.<OverallPerformanceFiltersViewBinding>inflateInternal(inflater, R.layout.overall_performance_filters_view, root, attachToRoot, component);
  }

  @NonNull
  public static OverallPerformanceFiltersViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceFiltersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<OverallPerformanceFiltersViewBinding>inflateInternal(inflater, R.layout.overall_performance_filters_view, null, false, component);
  }

  /**
   * view must be the root of an inflated overall_performance_filters_view layout.
   */
  public static OverallPerformanceFiltersViewBinding bind(@NonNull View view) {
    // Supplies the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverallPerformanceFiltersViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base bind with this layout id and casts the result to this type.
    return (OverallPerformanceFiltersViewBinding)bind(component, view, R.layout.overall_performance_filters_view);
  }
}
