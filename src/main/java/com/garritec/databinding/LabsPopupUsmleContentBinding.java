/*
 * Exposes the two views of a popup layout, a plain View and a WebView, as public final fields.
 * Static factories either inflate the layout or attach to an inflated root. Overloads without a
 * component use DataBindingUtil's default component and defer to deprecated twins, which pass the
 * layout resource to ViewDataBinding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the labs_popup_usmle_content layout.
 */
public abstract class LabsPopupUsmleContentBinding extends ViewDataBinding {
  /**
   * This field is typed only as View, so callers must cast it to reach any subclass methods.
   */
  @NonNull
  public final android.view.View labsPopupUsmleMaster;

  /**
   * A WebView found by id in the inflated tree.
   */
  @NonNull
  public final WebView labsWebView;

  /**
   * The subclass passes in the two views after mapping the tree. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected LabsPopupUsmleContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View labsPopupUsmleMaster,
      WebView labsWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labsPopupUsmleMaster = labsPopupUsmleMaster;
    this.labsWebView = labsWebView;
  }

  @NonNull
  public static LabsPopupUsmleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater rules; with true, the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabsPopupUsmleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LabsPopupUsmleContentBinding>inflateInternal(inflater, R.layout.labs_popup_usmle_content, root, attachToRoot, component);
  }

  @NonNull
  public static LabsPopupUsmleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabsPopupUsmleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view.
    return ViewDataBinding.<LabsPopupUsmleContentBinding>inflateInternal(inflater, R.layout.labs_popup_usmle_content, null, false, component);
  }

  /**
   * view must be the root of an inflated labs_popup_usmle_content layout.
   */
  public static LabsPopupUsmleContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LabsPopupUsmleContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for view and this layout resource, then narrows it to this type.
    return (LabsPopupUsmleContentBinding)bind(component, view, R.layout.labs_popup_usmle_content);
  }
}
