/*
 * Holds references to the two views of the popup_directions_sat layout, a close button and a
 * CustomWebView16Above. It has no bindable data, so its only state is those two final fields.
 * Callers build the layout with an inflate overload or wrap an existing root with bind, and both
 * routes pass the popup_directions_sat id to ViewDataBinding.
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
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebView16Above;

public abstract class PopupDirectionsSatBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView closeButton;

  @NonNull
  public final CustomWebView16Above webView;

  /**
   * With no bindable fields here, the local field count is passed through to the superclass
   * unchanged.
   */
  protected PopupDirectionsSatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView closeButton, CustomWebView16Above webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.webView = webView;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, the popup root is built but
   * the caller must add it to a container.
   */
  @NonNull
  public static PopupDirectionsSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDirectionsSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to popup_directions_sat for every inflate path of this type.
    return ViewDataBinding.<PopupDirectionsSatBinding>inflateInternal(inflater, R.layout.popup_directions_sat, root, attachToRoot, component);
  }

  @NonNull
  public static PopupDirectionsSatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupDirectionsSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupDirectionsSatBinding>inflateInternal(inflater, R.layout.popup_directions_sat, null, false, component);
  }

  /**
   * The view must already be the root of popup_directions_sat inflated with data binding.
   */
  public static PopupDirectionsSatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static PopupDirectionsSatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned by the helper.
    return (PopupDirectionsSatBinding)bind(component, view, R.layout.popup_directions_sat);
  }
}
