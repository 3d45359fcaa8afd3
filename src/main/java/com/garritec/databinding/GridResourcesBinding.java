/*
 * Exposes the header text view and the web view of the grid_resources layout as final fields and
 * offers static factories to obtain them; no bindable variables are declared. The inflate
 * overloads end in inflateInternal with that layout id, and bind wraps a tree already inflated
 * from it. The shorter forms supply DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the grid_resources layout.
 */
public abstract class GridResourcesBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView gridPopupHeader;

  @NonNull
  public final WebView gridResourcesWebView;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; both
   * implementations here pass 0.
   */
  protected GridResourcesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView gridPopupHeader,
      WebView gridResourcesWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridPopupHeader = gridPopupHeader;
    this.gridResourcesWebView = gridResourcesWebView;
  }

  @NonNull
  public static GridResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GridResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GridResourcesBinding>inflateInternal(inflater, R.layout.grid_resources, root, attachToRoot, component);
  }

  @NonNull
  public static GridResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GridResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and gets no parent layout parameters.
    return ViewDataBinding.<GridResourcesBinding>inflateInternal(inflater, R.layout.grid_resources, null, false, component);
  }

  /**
   * view must be the root of an inflated grid_resources layout.
   */
  public static GridResourcesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GridResourcesBinding bind(@NonNull View view, @Nullable Object component) {
    return (GridResourcesBinding)bind(component, view, R.layout.grid_resources);
  }
}
