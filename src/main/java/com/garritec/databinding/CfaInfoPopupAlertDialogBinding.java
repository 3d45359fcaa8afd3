/*
 * Exposes eleven views of the cfa_info_popup_alert_dialog layout. Two are CustomTextView
 * (calculator and notes), one is a CustomEditText (referenceSheet), and the other eight are typed
 * only as View. Static inflate overloads call ViewDataBinding.inflateInternal with this layout's
 * id, and bind overloads wrap a root that is already inflated. The overloads without a component
 * use DataBindingUtil's default one. CfaInfoPopupAlertDialogBindingImpl fills the fields through
 * the protected constructor.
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
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the cfa_info_popup_alert_dialog layout.
 */
public abstract class CfaInfoPopupAlertDialogBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so a caller needing a more specific widget API must cast. The same holds
   * for every field here declared as View.
   */
  @NonNull
  public final android.view.View calcTips;

  @NonNull
  public final CustomTextView calculator;

  @NonNull
  public final android.view.View cancel;

  @NonNull
  public final android.view.View cpaHelp;

  @NonNull
  public final android.view.View currency;

  @NonNull
  public final android.view.View editTest;

  @NonNull
  public final android.view.View equationPage;

  @NonNull
  public final android.view.View labValues;

  @NonNull
  public final CustomTextView notes;

  @NonNull
  public final android.view.View periodicTable;

  /**
   * The only field typed as CustomEditText, which lets callers work with its text without a cast.
   */
  @NonNull
  public final CustomEditText referenceSheet;

  /**
   * Parameters arrive in the same order as the fields. The subclass passes bindings[1] to
   * bindings[11] in this order, and a mismatch would place the wrong view in a field typed only as
   * View.
   */
  protected CfaInfoPopupAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View calcTips,
      CustomTextView calculator,
      android.view.View cancel,
      android.view.View cpaHelp,
      android.view.View currency,
      android.view.View editTest,
      android.view.View equationPage,
      android.view.View labValues,
      CustomTextView notes,
      android.view.View periodicTable,
      CustomEditText referenceSheet) {
    // The views are stored after the parent constructor has recorded the component and root.
    super(_bindingComponent, _root, _localFieldCount);
    this.calcTips = calcTips;
    this.calculator = calculator;
    this.cancel = cancel;
    this.cpaHelp = cpaHelp;
    this.currency = currency;
    this.editTest = editTest;
    this.equationPage = equationPage;
    this.labValues = labValues;
    this.notes = notes;
    this.periodicTable = periodicTable;
    this.referenceSheet = referenceSheet;
  }

  @NonNull
  public static CfaInfoPopupAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CfaInfoPopupAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's parent supplies layout params, and attachToRoot decides whether the root is
    // added to it.
    return ViewDataBinding.<CfaInfoPopupAlertDialogBinding>inflateInternal(inflater, R.layout.cfa_info_popup_alert_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CfaInfoPopupAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CfaInfoPopupAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root.
    return ViewDataBinding.<CfaInfoPopupAlertDialogBinding>inflateInternal(inflater, R.layout.cfa_info_popup_alert_dialog, null, false, component);
  }

  /**
   * view must be the root of an inflated cfa_info_popup_alert_dialog layout.
   */
  public static CfaInfoPopupAlertDialogBinding bind(@NonNull View view) {
    // The default component is filled in and passed to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CfaInfoPopupAlertDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from cfa_info_popup_alert_dialog, as the comment on the
    // one-argument bind requires.
    return (CfaInfoPopupAlertDialogBinding)bind(component, view, R.layout.cfa_info_popup_alert_dialog);
  }
}
