/*
 * Holds the two header text views, the TabLayout and the WebView of the equation_popup layout;
 * there are no bindable variables. The static inflate overloads build the view tree with its
 * binding, and bind wraps a root inflated elsewhere. Overloads without a component fall back to
 * DataBindingUtil's default component.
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
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the equation_popup layout.
 */
public abstract class EquationPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView equationHeaderText;

  @NonNull
  public final CustomTextView equationPopupHeader;

  @NonNull
  public final TabLayout equationTabLayout;

  /**
   * The WebView is exposed directly, so loading content and configuring the view are left to the
   * caller.
   */
  @NonNull
  public final WebView refWebView;

  protected EquationPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView equationHeaderText,
      CustomTextView equationPopupHeader,
      TabLayout equationTabLayout,
      WebView refWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equationHeaderText = equationHeaderText;
    this.equationPopupHeader = equationPopupHeader;
    this.equationTabLayout = equationTabLayout;
    this.refWebView = refWebView;
  }

  @NonNull
  public static EquationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EquationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the popup tree to root; false only takes root's layout params.
    return ViewDataBinding.<EquationPopupBinding>inflateInternal(inflater, R.layout.equation_popup, root, attachToRoot, component);
  }

  @NonNull
  public static EquationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EquationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false, so the returned root is detached and has no parent layout
    // params.
    return ViewDataBinding.<EquationPopupBinding>inflateInternal(inflater, R.layout.equation_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated equation_popup layout.
   */
  public static EquationPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EquationPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding class to build for view.
    return (EquationPopupBinding)bind(component, view, R.layout.equation_popup);
  }
}
