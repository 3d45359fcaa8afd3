/*
 * Gives typed access to the two text views of the adaptive_test_info_tooltip layout and offers the
 * ways to create that layout. Every inflate overload ends in inflateInternal with this layout id,
 * and the overloads without a component fill in DataBindingUtil's default one. bind wraps a view
 * that was already inflated from the layout. The concrete subclass fills both view fields through
 * the constructor.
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
 * Holds the views of the adaptive_test_info_tooltip layout.
 */
public abstract class AdaptiveTestInfoTooltipBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView tvDescription;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView tvTitle;

  /**
   * The views arrive as description first, then title, so a subclass must pass them in that order
   * or the two fields swap.
   */
  protected AdaptiveTestInfoTooltipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView tvDescription,
      com.garritec.customcontrol.customviews.CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AdaptiveTestInfoTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands off to the four-argument form with DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdaptiveTestInfoTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdaptiveTestInfoTooltipBinding>inflateInternal(inflater, R.layout.adaptive_test_info_tooltip, root, attachToRoot, component);
  }

  @NonNull
  public static AdaptiveTestInfoTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdaptiveTestInfoTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a parent.
    return ViewDataBinding.<AdaptiveTestInfoTooltipBinding>inflateInternal(inflater, R.layout.adaptive_test_info_tooltip, null, false, component);
  }

  /**
   * view must be the root of an inflated adaptive_test_info_tooltip layout.
   */
  public static AdaptiveTestInfoTooltipBinding bind(@NonNull View view) {
    // Both bind overloads end in the base class bind with this layout id; this one only supplies
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdaptiveTestInfoTooltipBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdaptiveTestInfoTooltipBinding)bind(component, view, R.layout.adaptive_test_info_tooltip);
  }
}
