/*
 * Declares the views and bindable variables of the suspend-or-end-test dialog, along with the
 * static factories that create its binding. The constructor sets each view field once from the
 * array the implementation builds. The four variables are written only through the abstract
 * setters, which the implementation uses to mark dirty bits and schedule a rebind. The getters
 * read the stored fields directly, so they return a set value before any rebind has run. inflate
 * builds a new view tree from the dialog layout, while bind wraps a view tree that already exists.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.QbankEnumsKotlin;

public abstract class PrometricSuspendOrEndTestDialogBinding extends ViewDataBinding {
  @NonNull
  public final View headerDividerTV;

  @NonNull
  public final CustomTextView negativeButtonImg;

  @NonNull
  public final LinearLayout negativeButtonLayout;

  @NonNull
  public final CustomTextView negativeButtonTV;

  @NonNull
  public final CustomTextView positiveButtonImg;

  @NonNull
  public final LinearLayout positiveButtonLayout;

  @NonNull
  public final CustomTextView positiveButtonTV;

  @NonNull
  public final CustomTextView questionMarkIcon;

  @NonNull
  public final CustomTextView suspendOrEndTestAlertTV;

  @NonNull
  public final CustomTextView suspendOrEndTestTitleTV;

  /**
   * This is a plain boolean, so it reads false until its setter runs. The same holds for the other
   * two flags.
   */
  @Bindable
  protected boolean mIsSuspendTest;

  @Bindable
  protected boolean mIsExamSim;

  @Bindable
  protected boolean mIsSearchMode;

  /**
   * Nullable. The implementation treats null like any color mode other than the default scheme.
   */
  @Bindable
  protected QbankEnumsKotlin.ColorMode mColorMode;

  protected PrometricSuspendOrEndTestDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View headerDividerTV, CustomTextView negativeButtonImg,
      LinearLayout negativeButtonLayout, CustomTextView negativeButtonTV,
      CustomTextView positiveButtonImg, LinearLayout positiveButtonLayout,
      CustomTextView positiveButtonTV, CustomTextView questionMarkIcon,
      CustomTextView suspendOrEndTestAlertTV, CustomTextView suspendOrEndTestTitleTV) {
    // The local field count is how many observable fields the binding watches. The implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerDividerTV = headerDividerTV;
    this.negativeButtonImg = negativeButtonImg;
    this.negativeButtonLayout = negativeButtonLayout;
    this.negativeButtonTV = negativeButtonTV;
    this.positiveButtonImg = positiveButtonImg;
    this.positiveButtonLayout = positiveButtonLayout;
    this.positiveButtonTV = positiveButtonTV;
    this.questionMarkIcon = questionMarkIcon;
    this.suspendOrEndTestAlertTV = suspendOrEndTestAlertTV;
    this.suspendOrEndTestTitleTV = suspendOrEndTestTitleTV;
  }

  /**
   * Implemented by the binding class, so storing the value also marks its dirty bit and requests a
   * rebind. The other three setters work the same way.
   */
  public abstract void setIsSuspendTest(boolean isSuspendTest);

  public boolean getIsSuspendTest() {
    return mIsSuspendTest;
  }

  public abstract void setIsExamSim(boolean isExamSim);

  public boolean getIsExamSim() {
    return mIsExamSim;
  }

  public abstract void setIsSearchMode(boolean isSearchMode);

  public boolean getIsSearchMode() {
    return mIsSearchMode;
  }

  public abstract void setColorMode(@Nullable QbankEnumsKotlin.ColorMode colorMode);

  @Nullable
  public QbankEnumsKotlin.ColorMode getColorMode() {
    return mColorMode;
  }

  @NonNull
  public static PrometricSuspendOrEndTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrometricSuspendOrEndTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the new view is not
    // added to it.
    return ViewDataBinding.<PrometricSuspendOrEndTestDialogBinding>inflateInternal(inflater, R.layout.prometric_suspend_or_end_test_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PrometricSuspendOrEndTestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrometricSuspendOrEndTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<PrometricSuspendOrEndTestDialogBinding>inflateInternal(inflater, R.layout.prometric_suspend_or_end_test_dialog, null, false, component);
  }

  public static PrometricSuspendOrEndTestDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrometricSuspendOrEndTestDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the dialog layout. The cast relies on bind returning a binding
    // for that layout id.
    return (PrometricSuspendOrEndTestDialogBinding)bind(component, view, R.layout.prometric_suspend_or_end_test_dialog);
  }
}
