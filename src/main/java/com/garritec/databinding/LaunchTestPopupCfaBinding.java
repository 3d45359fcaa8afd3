/*
 * Exposes the launch_test_popup_cfa layout's close button, its WebView and a bindable header text.
 * The constructor sets the final view fields once, from views the subclass located. mHeaderText is
 * read by getHeaderText and written only through the abstract setHeaderText, whose implementation
 * also flags a rebind. The inflate and bind factories resolve the default component and pass
 * R.layout.launch_test_popup_cfa to inflateInternal or bind.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the launch_test_popup_cfa layout and its variables.
 */
public abstract class LaunchTestPopupCfaBinding extends ViewDataBinding {
  @NonNull
  public final Button headerCloseButton;

  @NonNull
  public final WebView mainContentWebview;

  @Bindable
  protected String mHeaderText;

  protected LaunchTestPopupCfaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button headerCloseButton,
      WebView mainContentWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerCloseButton = headerCloseButton;
    this.mainContentWebview = mainContentWebview;
  }

  /**
   * The implementation shown stores the value, marks it dirty and requests a rebind. Null is
   * accepted and reaches the text view as null.
   */
  public abstract void setHeaderText(@Nullable String headerText);

  @Nullable
  public String getHeaderText() {
    // Returns the last value passed to setHeaderText, or null before the first call.
    return mHeaderText;
  }

  @NonNull
  public static LaunchTestPopupCfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so a component set through setDefaultComponent
    // applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LaunchTestPopupCfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LaunchTestPopupCfaBinding>inflateInternal(inflater, R.layout.launch_test_popup_cfa, root, attachToRoot, component);
  }

  @NonNull
  public static LaunchTestPopupCfaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LaunchTestPopupCfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the view itself.
    return ViewDataBinding.<LaunchTestPopupCfaBinding>inflateInternal(inflater, R.layout.launch_test_popup_cfa, null, false, component);
  }

  /**
   * view must be the root of an inflated launch_test_popup_cfa layout.
   */
  public static LaunchTestPopupCfaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LaunchTestPopupCfaBinding bind(@NonNull View view, @Nullable Object component) {
    return (LaunchTestPopupCfaBinding)bind(component, view, R.layout.launch_test_popup_cfa);
  }
}
