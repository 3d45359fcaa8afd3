/*
 * Keeps references to the views of the popup_help_sat layout: a CardView, a close button and a
 * CustomWebView16Above. No bindable data is held, so the class only offers ways to create or
 * attach the binding and then reach those views. Each inflate overload and each bind overload
 * forwards the popup_help_sat id to a ViewDataBinding helper. The short overloads fill in the
 * default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebView16Above;

public abstract class PopupHelpSatBinding extends ViewDataBinding {
  /**
   * The CardView is a separate field from the root view, so callers can style or measure the card
   * directly.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTextView closeButton;

  @NonNull
  public final CustomWebView16Above webView;

  /**
   * The superclass is set up before the three final view fields are stored.
   */
  protected PopupHelpSatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, CustomTextView closeButton, CustomWebView16Above webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.webView = webView;
  }

  @NonNull
  public static PopupHelpSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only contributes layout parameters, and the caller adds the
    // popup view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupHelpSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path of this type builds popup_help_sat, because the layout id is fixed here.
    return ViewDataBinding.<PopupHelpSatBinding>inflateInternal(inflater, R.layout.popup_help_sat, root, attachToRoot, component);
  }

  @NonNull
  public static PopupHelpSatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is attached nowhere until the caller places it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupHelpSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupHelpSatBinding>inflateInternal(inflater, R.layout.popup_help_sat, null, false, component);
  }

  /**
   * The argument must be the root view of popup_help_sat created with data binding.
   */
  public static PopupHelpSatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static PopupHelpSatBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass helper returns a general ViewDataBinding, so it is narrowed here.
    return (PopupHelpSatBinding)bind(component, view, R.layout.popup_help_sat);
  }
}
