/*
 * Declares typed references to the views of the cpa_auth_literature layout, plus static factories
 * that either inflate that layout or bind a view that is already inflated. Each overload without a
 * component argument fills in DataBindingUtil's default component and then delegates to the
 * deprecated overload, which passes R.layout.cpa_auth_literature to ViewDataBinding. A concrete
 * subclass fills the fields through the protected constructor. The two subclasses in this document
 * each pass null for one of backButton and closePopup, so callers must null-check both of them.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class CpaAuthLiteratureBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout authLitPopupHeader;

  @NonNull
  public final WebView authLitWebview;

  @NonNull
  public final View authLiteraturePopupHeader;

  /**
   * Null when the layout variant has a close button instead of a back button.
   */
  @Nullable
  public final CustomTextView backButton;

  /**
   * Null when the layout variant has a back button instead of a close button.
   */
  @Nullable
  public final CustomTextView closePopup;

  @NonNull
  public final CustomTextView popupHeaderText;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; both subclasses shown
   * pass 0 because the layout has no expressions.
   */
  protected CpaAuthLiteratureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout authLitPopupHeader, WebView authLitWebview, View authLiteraturePopupHeader,
      CustomTextView backButton, CustomTextView closePopup, CustomTextView popupHeaderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authLitPopupHeader = authLitPopupHeader;
    this.authLitWebview = authLitWebview;
    this.authLiteraturePopupHeader = authLiteraturePopupHeader;
    this.backButton = backButton;
    this.closePopup = closePopup;
    this.popupHeaderText = popupHeaderText;
  }

  @NonNull
  public static CpaAuthLiteratureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaAuthLiteratureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<CpaAuthLiteratureBinding>inflateInternal(inflater, R.layout.cpa_auth_literature, root, attachToRoot, component);
  }

  @NonNull
  public static CpaAuthLiteratureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaAuthLiteratureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the returned tree is detached and the caller
    // must add binding.getRoot() itself.
    return ViewDataBinding.<CpaAuthLiteratureBinding>inflateInternal(inflater, R.layout.cpa_auth_literature, null, false, component);
  }

  public static CpaAuthLiteratureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CpaAuthLiteratureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the view is bound against this layout id, whose bindings all extend
    // this class.
    return (CpaAuthLiteratureBinding)bind(component, view, R.layout.cpa_auth_literature);
  }
}
