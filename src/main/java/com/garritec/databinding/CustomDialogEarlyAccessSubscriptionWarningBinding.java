/*
 * Exposes the single submit button of the subscription-warning dialog layout and offers the ways
 * to obtain that binding. The inflate overloads all end in inflateInternal with this layout's
 * resource id; overloads without a component use DataBindingUtil's default. bind attaches to a
 * view that already exists. The concrete subclass locates the button and passes it to the
 * protected constructor.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the custom_dialog_early_access_subscription_warning layout.
 */
public abstract class CustomDialogEarlyAccessSubscriptionWarningBinding extends ViewDataBinding {
  @NonNull
  public final Button submitBtn;

  /**
   * The field count given to ViewDataBinding is how many observed fields the binding tracks; the
   * subclass passes 0.
   */
  protected CustomDialogEarlyAccessSubscriptionWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitBtn = submitBtn;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root or only given layout params
   * from it. The default component is filled in before delegating.
   */
  @NonNull
  public static CustomDialogEarlyAccessSubscriptionWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomDialogEarlyAccessSubscriptionWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding inflateInternal builds, and the type argument
    // gives the caller this abstract type.
    return ViewDataBinding.<CustomDialogEarlyAccessSubscriptionWarningBinding>inflateInternal(inflater, R.layout.custom_dialog_early_access_subscription_warning, root, attachToRoot, component);
  }

  @NonNull
  public static CustomDialogEarlyAccessSubscriptionWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent to draw layout params from, so the root keeps whatever the layout itself
    // declares until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomDialogEarlyAccessSubscriptionWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomDialogEarlyAccessSubscriptionWarningBinding>inflateInternal(inflater, R.layout.custom_dialog_early_access_subscription_warning, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_dialog_early_access_subscription_warning layout.
   */
  public static CustomDialogEarlyAccessSubscriptionWarningBinding bind(@NonNull View view) {
    // Uses the default component, so callers do not need to supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomDialogEarlyAccessSubscriptionWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the layout id maps to this binding type; the component is passed
    // on unchanged, even when null.
    return (CustomDialogEarlyAccessSubscriptionWarningBinding)bind(component, view, R.layout.custom_dialog_early_access_subscription_warning);
  }
}
