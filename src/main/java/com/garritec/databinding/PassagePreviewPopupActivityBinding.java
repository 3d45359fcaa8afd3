/*
 * Exposes a WebView, a CustomTextView and a TabLayout from the popup layout as public final
 * fields. Static factories inflate that layout or bind an already inflated root. Every path ends
 * in ViewDataBinding.inflateInternal or bind with the same layout id, using the default binding
 * component when the caller gives none.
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
import com.garritec.customcontrol.customviews.CustomTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the passage_preview_popup_activity layout.
 */
public abstract class PassagePreviewPopupActivityBinding extends ViewDataBinding {
  @NonNull
  public final WebView passageWeb;

  @NonNull
  public final CustomTextView resizePassagePreviewPopup;

  @NonNull
  public final TabLayout tabLayout;

  protected PassagePreviewPopupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView passageWeb,
      CustomTextView resizePassagePreviewPopup,
      TabLayout tabLayout) {
    // The field count goes to the base class, and the three views are stored exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.passageWeb = passageWeb;
    this.resizePassagePreviewPopup = resizePassagePreviewPopup;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static PassagePreviewPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PassagePreviewPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case nothing is attached and attachToRoot has no effect.
    return ViewDataBinding.<PassagePreviewPopupActivityBinding>inflateInternal(inflater, R.layout.passage_preview_popup_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PassagePreviewPopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component for the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PassagePreviewPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root to a hierarchy.
    return ViewDataBinding.<PassagePreviewPopupActivityBinding>inflateInternal(inflater, R.layout.passage_preview_popup_activity, null, false, component);
  }

  /**
   * view must be the root of an inflated passage_preview_popup_activity layout.
   */
  public static PassagePreviewPopupActivityBinding bind(@NonNull View view) {
    // Uses the default component for the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PassagePreviewPopupActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind for this layout id, cast to this type.
    return (PassagePreviewPopupActivityBinding)bind(component, view, R.layout.passage_preview_popup_activity);
  }
}
