/*
 * Exposes the five LinearLayout rows of the popup_test_more_menu_sat layout as final fields, and
 * offers static factories that either inflate that layout or wrap a root that is already inflated.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, both with the same layout id. There the concrete subclass is chosen, and
 * it fills the fields through the protected constructor.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the popup_test_more_menu_sat layout.
 */
public abstract class PopupTestMoreMenuSatBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout calculatorLayout;

  @NonNull
  public final LinearLayout editTestModeLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout referencesLayout;

  /**
   * Only subclasses call this, after they have found the views. The local field count goes to
   * ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected PopupTestMoreMenuSatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calculatorLayout,
      LinearLayout editTestModeLayout,
      LinearLayout feedbackLayout,
      LinearLayout helpLayout,
      LinearLayout referencesLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calculatorLayout = calculatorLayout;
    this.editTestModeLayout = editTestModeLayout;
    this.feedbackLayout = feedbackLayout;
    this.helpLayout = helpLayout;
    this.referencesLayout = referencesLayout;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the inflated tree is added to
   * root, but the binding still refers to the popup's own root view.
   */
  @NonNull
  public static PopupTestMoreMenuSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component. Every other inflate overload reaches inflateInternal
   * either through this method or through the detached variant below.
   */
  @Deprecated
  @NonNull
  public static PopupTestMoreMenuSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupTestMoreMenuSatBinding>inflateInternal(inflater, R.layout.popup_test_more_menu_sat, root, attachToRoot, component);
  }

  @NonNull
  public static PopupTestMoreMenuSatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the binding's root to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupTestMoreMenuSatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupTestMoreMenuSatBinding>inflateInternal(inflater, R.layout.popup_test_more_menu_sat, null, false, component);
  }

  /**
   * view must be the root of an inflated popup_test_more_menu_sat layout.
   */
  public static PopupTestMoreMenuSatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupTestMoreMenuSatBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the concrete binding for this layout id through the data binding library and
    // narrows it to this type.
    return (PopupTestMoreMenuSatBinding)bind(component, view, R.layout.popup_test_more_menu_sat);
  }
}
