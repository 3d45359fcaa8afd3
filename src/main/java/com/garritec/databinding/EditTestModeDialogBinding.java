/*
 * Holds the ten id-bearing views of the edit_test_mode_dialog layout: cancel and confirm buttons,
 * the parent container, four text views, two SwitchCompat toggles and a plain View; there are no
 * bindable variables. The constructor only stores the views handed in by the concrete subclass, in
 * parameter-list order. The static inflate overloads produce a fresh tree with its binding, and
 * bind wraps an existing root. Forms without a component use DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the edit_test_mode_dialog layout.
 */
public abstract class EditTestModeDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final LinearLayout editTestModeParentLayout;

  @NonNull
  public final CustomTextView editTestModeTextView;

  @NonNull
  public final CustomTextView selectTestModeDesc;

  @NonNull
  public final CustomTextView timedModeTextView;

  @NonNull
  public final SwitchCompat timedSwitchButton;

  @NonNull
  public final android.view.View tutorMode;

  @NonNull
  public final CustomTextView tutorModeTextView;

  @NonNull
  public final SwitchCompat tutorSwitchButton;

  /**
   * Parameter order must match the order in which the subclass passes binding slots 1 to 10.
   * Swapping two arguments of the same type, such as the two buttons, would still compile but
   * would bind the wrong views.
   */
  protected EditTestModeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton,
      Button confirmBtn,
      LinearLayout editTestModeParentLayout,
      CustomTextView editTestModeTextView,
      CustomTextView selectTestModeDesc,
      CustomTextView timedModeTextView,
      SwitchCompat timedSwitchButton,
      android.view.View tutorMode,
      CustomTextView tutorModeTextView,
      SwitchCompat tutorSwitchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmBtn = confirmBtn;
    this.editTestModeParentLayout = editTestModeParentLayout;
    this.editTestModeTextView = editTestModeTextView;
    this.selectTestModeDesc = selectTestModeDesc;
    this.timedModeTextView = timedModeTextView;
    this.timedSwitchButton = timedSwitchButton;
    this.tutorMode = tutorMode;
    this.tutorModeTextView = tutorModeTextView;
    this.tutorSwitchButton = tutorSwitchButton;
  }

  @NonNull
  public static EditTestModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditTestModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves R.layout.edit_test_mode_dialog. attachToRoot decides whether the tree is added to
    // root or only takes root's layout params.
    return ViewDataBinding.<EditTestModeDialogBinding>inflateInternal(inflater, R.layout.edit_test_mode_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static EditTestModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditTestModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root-less inflation, so the dialog's root has no parent layout params until it is attached
    // somewhere.
    return ViewDataBinding.<EditTestModeDialogBinding>inflateInternal(inflater, R.layout.edit_test_mode_dialog, null, false, component);
  }

  /**
   * view must be the root of an inflated edit_test_mode_dialog layout.
   */
  public static EditTestModeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTestModeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns a binding for a root inflated elsewhere; the cast assumes the layout id matches that
    // root.
    return (EditTestModeDialogBinding)bind(component, view, R.layout.edit_test_mode_dialog);
  }
}
