/*
 * Exposes twelve views of prev_test_dialog as final fields: layouts, buttons, a plain View and a
 * CustomTextView. It also supplies static inflate and bind factories. All four inflate overloads
 * converge on inflateInternal with R.layout.prev_test_dialog, and both bind overloads converge on
 * ViewDataBinding.bind with the same id. The concrete subclass chosen there passes the located
 * views to the protected constructor in the order the fields are declared.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the prev_test_dialog layout.
 */
public abstract class PrevTestDialogBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View editTestMode;

  @NonNull
  public final LinearLayout editTestModeLayout;

  @NonNull
  public final Button editTestNameBtn;

  @NonNull
  public final LinearLayout editTestNameLayout;

  @NonNull
  public final Button prevDialogCancelBtn;

  @NonNull
  public final Button prevDialogResumeBtn;

  @NonNull
  public final Button resultsAnalysisBtn;

  @NonNull
  public final LinearLayout resultsAnalysisLayout;

  @NonNull
  public final LinearLayout resumeTestLayout;

  @NonNull
  public final Button startReviewBtn;

  @NonNull
  public final LinearLayout startReviewLayout;

  /**
   * An app-specific text view from the customviews package, unlike the other eleven fields, which
   * are platform widgets or plain views.
   */
  @NonNull
  public final CustomTextView testTitle;

  /**
   * The argument order must match the order in which subclasses pass their array slots. Swapping
   * two arguments of the same type would still compile but would bind the wrong views.
   */
  protected PrevTestDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View editTestMode,
      LinearLayout editTestModeLayout,
      Button editTestNameBtn,
      LinearLayout editTestNameLayout,
      Button prevDialogCancelBtn,
      Button prevDialogResumeBtn,
      Button resultsAnalysisBtn,
      LinearLayout resultsAnalysisLayout,
      LinearLayout resumeTestLayout,
      Button startReviewBtn,
      LinearLayout startReviewLayout,
      CustomTextView testTitle) {
    // The local field count is handed on so the base class can size its observed-field table.
    super(_bindingComponent, _root, _localFieldCount);
    this.editTestMode = editTestMode;
    this.editTestModeLayout = editTestModeLayout;
    this.editTestNameBtn = editTestNameBtn;
    this.editTestNameLayout = editTestNameLayout;
    this.prevDialogCancelBtn = prevDialogCancelBtn;
    this.prevDialogResumeBtn = prevDialogResumeBtn;
    this.resultsAnalysisBtn = resultsAnalysisBtn;
    this.resultsAnalysisLayout = resultsAnalysisLayout;
    this.resumeTestLayout = resumeTestLayout;
    this.startReviewBtn = startReviewBtn;
    this.startReviewLayout = startReviewLayout;
    this.testTitle = testTitle;
  }

  @NonNull
  public static PrevTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrevTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which concrete binding class inflateInternal instantiates.
    return ViewDataBinding.<PrevTestDialogBinding>inflateInternal(inflater, R.layout.prev_test_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PrevTestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrevTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false, so the returned tree is not yet attached anywhere.
    return ViewDataBinding.<PrevTestDialogBinding>inflateInternal(inflater, R.layout.prev_test_dialog, null, false, component);
  }

  /**
   * view must be the root of an inflated prev_test_dialog layout.
   */
  public static PrevTestDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrevTestDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to a subclass of this type.
    return (PrevTestDialogBinding)bind(component, view, R.layout.prev_test_dialog);
  }
}
