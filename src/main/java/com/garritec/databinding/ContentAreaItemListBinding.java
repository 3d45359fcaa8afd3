/*
 * Declares the binding type for the content_area_item_list layout, with three public text views
 * fixed at construction and static factories that either inflate that layout or bind an already
 * inflated root. Every overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.content_area_item_list. The overloads without a component argument pass
 * DataBindingUtil's default component.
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
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the content_area_item_list layout.
 */
public abstract class ContentAreaItemListBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView areaTextview;

  @NonNull
  public final CustomTextView scopeTextview;

  @NonNull
  public final CustomTextView scoreTextview;

  protected ContentAreaItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView areaTextview,
      CustomTextView scopeTextview,
      CustomTextView scoreTextview) {
    // The local field count goes to the superclass unchanged, and the three views arrive already
    // cast from the slots that the subclass's mapBindings call filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaTextview = areaTextview;
    this.scopeTextview = scopeTextview;
    this.scoreTextview = scoreTextview;
  }

  @NonNull
  public static ContentAreaItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through to inflation with the same meaning they have for
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentAreaItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentAreaItemListBinding>inflateInternal(inflater, R.layout.content_area_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static ContentAreaItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentAreaItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, nothing is attached and the layout's root is not given a container to
    // resolve its layout params against.
    return ViewDataBinding.<ContentAreaItemListBinding>inflateInternal(inflater, R.layout.content_area_item_list, null, false, component);
  }

  /**
   * view must be the root of an inflated content_area_item_list layout.
   */
  public static ContentAreaItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentAreaItemListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (ContentAreaItemListBinding)bind(component, view, R.layout.content_area_item_list);
  }
}
