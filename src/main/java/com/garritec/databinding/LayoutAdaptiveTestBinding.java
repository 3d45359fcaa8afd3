/*
 * Exposes the five id-bearing views of the layout_adaptive_test layout as public final fields:
 * three text views, a RecyclerView and an inner LinearLayout. The layout declares no variables, so
 * the class holds no bindable state. A subclass locates the views and hands them to the
 * constructor. The inflate and bind factories resolve the default component and forward
 * R.layout.layout_adaptive_test to inflateInternal or bind.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the layout_adaptive_test layout.
 */
public abstract class LayoutAdaptiveTestBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView catAvailableQuestionCount;

  @NonNull
  public final RecyclerView catTestComparisonRecyclerView;

  @NonNull
  public final CustomTextView expandCollapseText;

  @NonNull
  public final CustomTextView lowQuestionCountInfo;

  /**
   * Declared after the other four but filled from the last constructor argument. The subclasses
   * shown pass slot 5 here.
   */
  @NonNull
  public final android.widget.LinearLayout adaptiveTestParentView;

  /**
   * Each view argument is stored as given, so the caller supplies views already located in the
   * inflated tree.
   */
  protected LayoutAdaptiveTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView catAvailableQuestionCount,
      RecyclerView catTestComparisonRecyclerView,
      CustomTextView expandCollapseText,
      CustomTextView lowQuestionCountInfo,
      android.widget.LinearLayout adaptiveTestParentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adaptiveTestParentView = adaptiveTestParentView;
    this.catAvailableQuestionCount = catAvailableQuestionCount;
    this.catTestComparisonRecyclerView = catTestComparisonRecyclerView;
    this.expandCollapseText = expandCollapseText;
    this.lowQuestionCountInfo = lowQuestionCountInfo;
  }

  @NonNull
  public static LayoutAdaptiveTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAdaptiveTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_adaptive_test and returns the binding created for
    // that root.
    return ViewDataBinding.<LayoutAdaptiveTestBinding>inflateInternal(inflater, R.layout.layout_adaptive_test, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAdaptiveTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAdaptiveTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the result is detached.
    return ViewDataBinding.<LayoutAdaptiveTestBinding>inflateInternal(inflater, R.layout.layout_adaptive_test, null, false, component);
  }

  /**
   * view must be the root of an inflated layout_adaptive_test layout.
   */
  public static LayoutAdaptiveTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAdaptiveTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found for this view and layout id to this type.
    return (LayoutAdaptiveTestBinding)bind(component, view, R.layout.layout_adaptive_test);
  }
}
