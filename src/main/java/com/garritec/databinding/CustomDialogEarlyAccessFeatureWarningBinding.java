/*
 * Gives typed access to a dialog layout with a close button and two text views, and provides the
 * static entry points that produce it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id, and the overloads without a
 * component pass DataBindingUtil's default one. bind wraps a view that is already inflated. The
 * concrete subclass passes the views to the protected constructor, which stores them once in final
 * fields.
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
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the custom_dialog_early_access_feature_warning layout.
 */
public abstract class CustomDialogEarlyAccessFeatureWarningBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final CustomTextView messageTv;

  @NonNull
  public final CustomTextView titleTv;

  /**
   * _localFieldCount is the number of observed fields reported to ViewDataBinding, and the
   * subclass passes 0 because nothing here is observed. The three views must already be found
   * before this runs.
   */
  protected CustomDialogEarlyAccessFeatureWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      CustomTextView messageTv,
      CustomTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.messageTv = messageTv;
    this.titleTv = titleTv;
  }

  /**
   * Forwards with the default component. With attachToRoot false the parent only supplies layout
   * params for the new root; with true the root is also added to it.
   */
  @NonNull
  public static CustomDialogEarlyAccessFeatureWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomDialogEarlyAccessFeatureWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, so the result is typed as this binding.
    return ViewDataBinding.<CustomDialogEarlyAccessFeatureWarningBinding>inflateInternal(inflater, R.layout.custom_dialog_early_access_feature_warning, root, attachToRoot, component);
  }

  @NonNull
  public static CustomDialogEarlyAccessFeatureWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root has no parent-derived layout
    // params until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomDialogEarlyAccessFeatureWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomDialogEarlyAccessFeatureWarningBinding>inflateInternal(inflater, R.layout.custom_dialog_early_access_feature_warning, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_dialog_early_access_feature_warning layout.
   */
  public static CustomDialogEarlyAccessFeatureWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomDialogEarlyAccessFeatureWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding type. The component is
    // forwarded as given, null included.
    return (CustomDialogEarlyAccessFeatureWarningBinding)bind(component, view, R.layout.custom_dialog_early_access_feature_warning);
  }
}
