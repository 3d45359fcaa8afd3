/*
 * Gives typed access to the three views of the activity_video_popup layout: a close icon, the
 * FrameLayout popup container and a CustomWebView16Above. It declares no bindable variables, so
 * apart from the factory methods it only stores views. The static inflate methods inflate the
 * layout and build the binding together, and bind attaches to a tree that already holds this
 * layout.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebView16Above;

@SuppressWarnings("unchecked")
public abstract class ActivityVideoPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView closeIcon;

  @NonNull
  public final FrameLayout popupLayout;

  @NonNull
  public final CustomWebView16Above webView;

  /**
   * With no variables, nothing beyond the three views is set up here; _localFieldCount is only
   * forwarded so the base class can size its observer table.
   */
  protected ActivityVideoPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView closeIcon, FrameLayout popupLayout, CustomWebView16Above webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.popupLayout = popupLayout;
    this.webView = webView;
  }

  @NonNull
  public static ActivityVideoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityVideoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoPopupBinding>inflateInternal(inflater, R.layout.activity_video_popup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityVideoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds getRoot() to a window or container; layout
    // attributes on the root element take effect only then.
    return ViewDataBinding.<ActivityVideoPopupBinding>inflateInternal(inflater, R.layout.activity_video_popup, null, false, component);
  }

  @NonNull
  public static ActivityVideoPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityVideoPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrowing cast; view is expected to come from activity_video_popup.
    return (ActivityVideoPopupBinding)bind(component, view, R.layout.activity_video_popup);
  }
}
