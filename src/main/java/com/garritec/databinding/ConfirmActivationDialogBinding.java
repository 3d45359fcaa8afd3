/*
 * Typed handle for the confirm_activation_dialog layout. It gives direct field access to nine
 * views: several text blocks, a checkbox with its label, and cancel and submit controls. It
 * declares no bindable variables, so any text or click handling has to be applied to these fields
 * directly after the instance is created with inflate or attached with bind.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ConfirmActivationDialogBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView additionalSubscriptions;

  @NonNull
  public final CustomTextView cancelButton;

  @NonNull
  public final CheckBox confirmActivateDialogChckbox;

  @NonNull
  public final CustomTextView confirmActivateDialogTxt;

  @NonNull
  public final CustomTextView content;

  @NonNull
  public final CustomTextView content1;

  @NonNull
  public final CustomTextView content2;

  @NonNull
  public final CustomTextView eliteContent;

  @NonNull
  public final CustomTextView submitButton;

  /**
   * Each view reference is stored as given. The subclass decides which found view goes to which
   * parameter, so its argument order must match this signature.
   */
  protected ConfirmActivationDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView additionalSubscriptions, CustomTextView cancelButton,
      CheckBox confirmActivateDialogChckbox, CustomTextView confirmActivateDialogTxt,
      CustomTextView content, CustomTextView content1, CustomTextView content2,
      CustomTextView eliteContent, CustomTextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalSubscriptions = additionalSubscriptions;
    this.cancelButton = cancelButton;
    this.confirmActivateDialogChckbox = confirmActivateDialogChckbox;
    this.confirmActivateDialogTxt = confirmActivateDialogTxt;
    this.content = content;
    this.content1 = content1;
    this.content2 = content2;
    this.eliteContent = eliteContent;
    this.submitButton = submitButton;
  }

  /**
   * With attachToRoot true the dialog tree is added to root. Otherwise root only supplies layout
   * parameters, and the returned root view is not yet attached.
   */
  @NonNull
  public static ConfirmActivationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfirmActivationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConfirmActivationDialogBinding>inflateInternal(inflater, R.layout.confirm_activation_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and has no layout parameters
   * taken from a container.
   */
  @NonNull
  public static ConfirmActivationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfirmActivationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConfirmActivationDialogBinding>inflateInternal(inflater, R.layout.confirm_activation_dialog, null, false, component);
  }

  /**
   * The given view must be the root of a tree built from confirm_activation_dialog, because the
   * binding found for it is cast to this type.
   */
  public static ConfirmActivationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmActivationDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ConfirmActivationDialogBinding)bind(component, view, R.layout.confirm_activation_dialog);
  }
}
