/*
 * Declares the typed view holder for the calculator_cpa layout: a header label, a popup header
 * row, a web view and a close control, plus one bindable nullable Boolean for the theme. A
 * concrete subclass locates the views, passes them to the constructor and implements
 * setIsCPATheme. The static inflate and bind methods create or look up an instance for that layout
 * and return it under this type.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * -----------------------------------------------------------------------
 * Description : To hold the views for cpa calculator
 * -----------------------------------------------------------------------
 */
public abstract class CalculatorCpaBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView calcHeader;

  @NonNull
  public final LinearLayout calcPopupHeader;

  @NonNull
  public final WebView calcWebview;

  @NonNull
  public final CustomTextView closeFeedBackPopup;

  /**
   * Read back by getIsCPATheme; it stays null until a subclass setter assigns it.
   */
  @Bindable
  protected Boolean mIsCPATheme;

  /**
   * The views arrive already located and are stored in final fields, so they stay fixed for the
   * life of the binding.
   */
  protected CalculatorCpaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView calcHeader, LinearLayout calcPopupHeader, WebView calcWebview,
      CustomTextView closeFeedBackPopup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calcHeader = calcHeader;
    this.calcPopupHeader = calcPopupHeader;
    this.calcWebview = calcWebview;
    this.closeFeedBackPopup = closeFeedBackPopup;
  }

  public abstract void setIsCPATheme(@Nullable Boolean isCPATheme);

  @Nullable
  public Boolean getIsCPATheme() {
    return mIsCPATheme;
  }

  @NonNull
  public static CalculatorCpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; when attachToRoot is true the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalculatorCpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.calculator_cpa and returns the binding created for it,
    // cast to this type.
    return ViewDataBinding.<CalculatorCpaBinding>inflateInternal(inflater, R.layout.calculator_cpa, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CalculatorCpaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalculatorCpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent, the root's layout_ attributes are not resolved against any container.
    return ViewDataBinding.<CalculatorCpaBinding>inflateInternal(inflater, R.layout.calculator_cpa, null, false, bindingComponent);
  }

  public static CalculatorCpaBinding bind(@NonNull View view) {
    // The view must come from the calculator_cpa layout for the lookup to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalculatorCpaBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on the lookup being keyed by R.layout.calculator_cpa.
    return (CalculatorCpaBinding)bind(bindingComponent, view, R.layout.calculator_cpa);
  }
}
