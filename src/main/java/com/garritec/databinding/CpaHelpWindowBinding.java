/*
 * Exposes the views of the cpa_help_window layout, plus two bindable Boolean flags for theme and
 * dark mode. The views are back and close controls, two header containers, a header title, a
 * WebView and a plain parent view. The factories inflate the layout or wrap an existing view, and
 * the constructor stores each view once. The two flags are the only mutable state, set through
 * abstract setters in a subclass and read back through plain getters.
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

public abstract class CpaHelpWindowBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView backButton;

  @NonNull
  public final CustomTextView closePopup;

  @NonNull
  public final LinearLayout cpaHelpPopupHeader;

  @NonNull
  public final LinearLayout cpaHelpPopupHeader1;

  /**
   * The binding only holds the WebView reference, and nothing in this class loads content into it
   * or changes its settings.
   */
  @NonNull
  public final WebView cpaHelpWebview;

  /**
   * Typed as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View cpaPopupParent;

  @NonNull
  public final CustomTextView popupHeaderText;

  /**
   * A boxed Boolean, so it can be null as well as true or false. It starts null, and unboxing a
   * null value in caller code throws a NullPointerException.
   */
  @Bindable
  protected Boolean mIsCPATheme;

  @Bindable
  protected Boolean mIsDarkMode;

  /**
   * The views follow the bookkeeping arguments in field order, and the two LinearLayout headers
   * are easy to swap without any compile error.
   */
  protected CpaHelpWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView backButton, CustomTextView closePopup, LinearLayout cpaHelpPopupHeader,
      LinearLayout cpaHelpPopupHeader1, WebView cpaHelpWebview, View cpaPopupParent,
      CustomTextView popupHeaderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closePopup = closePopup;
    this.cpaHelpPopupHeader = cpaHelpPopupHeader;
    this.cpaHelpPopupHeader1 = cpaHelpPopupHeader1;
    this.cpaHelpWebview = cpaHelpWebview;
    this.cpaPopupParent = cpaPopupParent;
    this.popupHeaderText = popupHeaderText;
  }

  /**
   * A null argument is allowed by the annotation and is different from false.
   */
  public abstract void setIsCPATheme(@Nullable Boolean isCPATheme);

  public abstract void setIsDarkMode(@Nullable Boolean isDarkMode);

  @Nullable
  public Boolean getIsCPATheme() {
    return mIsCPATheme;
  }

  @Nullable
  public Boolean getIsDarkMode() {
    return mIsDarkMode;
  }

  @NonNull
  public static CpaHelpWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the inflated view to root only when attachToRoot is true, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_help_window, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static CpaHelpWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.cpa_help_window, root, attachToRoot, component);
  }

  @NonNull
  public static CpaHelpWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_help_window, null, false, component)
   */
  @Deprecated
  @NonNull
  public static CpaHelpWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CpaHelpWindowBinding>inflateInternal(inflater, R.layout.cpa_help_window, null, false, component);
  }

  public static CpaHelpWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CpaHelpWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned for this layout id to this type.
    return (CpaHelpWindowBinding)bind(component, view, R.layout.cpa_help_window);
  }
}
