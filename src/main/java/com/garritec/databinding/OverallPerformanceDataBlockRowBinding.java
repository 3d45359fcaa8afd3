/*
 * Exposes two views of the overall_performance_data_block_row layout as final fields and declares
 * String variables number and text, with getters, abstract setters and static factories. A
 * subclass passes the views into the protected constructor from its mapped slots. The factories
 * inflate or bind through ViewDataBinding with this layout's resource id.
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
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the overall_performance_data_block_row layout and its variables.
 */
public abstract class OverallPerformanceDataBlockRowBinding extends ViewDataBinding {
  /**
   * Public and final, set once by the constructor, so callers reach the view directly without a
   * lookup.
   */
  @NonNull
  public final android.view.View bottomSpacing;

  @NonNull
  public final CustomTextView percentileRankCircle;

  /**
   * Typed String here, while the column binding's variables are typed Object and go through
   * toString.
   */
  @Bindable
  protected String mNumber;

  @Bindable
  protected String mText;

  /**
   * The extra arguments carry the two views. _localFieldCount is the number of observed fields
   * handed to ViewDataBinding.
   */
  protected OverallPerformanceDataBlockRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View bottomSpacing,
      CustomTextView percentileRankCircle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpacing = bottomSpacing;
    this.percentileRankCircle = percentileRankCircle;
  }

  public abstract void setNumber(@Nullable String number);

  @Nullable
  public String getNumber() {
    return mNumber;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static OverallPerformanceDataBlockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then inflates through inflateInternal in the
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceDataBlockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OverallPerformanceDataBlockRowBinding>inflateInternal(inflater, R.layout.overall_performance_data_block_row, root, attachToRoot, component);
  }

  @NonNull
  public static OverallPerformanceDataBlockRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceDataBlockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OverallPerformanceDataBlockRowBinding>inflateInternal(inflater, R.layout.overall_performance_data_block_row, null, false, component);
  }

  /**
   * view must be the root of an inflated overall_performance_data_block_row layout.
   */
  public static OverallPerformanceDataBlockRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverallPerformanceDataBlockRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this row layout, as the note on the one-argument bind
    // requires.
    return (OverallPerformanceDataBlockRowBinding)bind(component, view, R.layout.overall_performance_data_block_row);
  }
}
