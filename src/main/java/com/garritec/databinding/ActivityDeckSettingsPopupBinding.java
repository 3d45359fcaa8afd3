/*
 * Gives typed access to the container_body layout of the deck settings popup. The binding is built
 * either by inflating R.layout.activity_deck_settings_popup or by binding a view already inflated
 * from it. Overloads without a component use DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the activity_deck_settings_popup layout.
 */
public abstract class ActivityDeckSettingsPopupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerBody;

  /**
   * containerBody arrives already found in the inflated tree by the subclass; _localFieldCount
   * tells the base class how many observable slots to keep.
   */
  protected ActivityDeckSettingsPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerBody = containerBody;
  }

  /**
   * attachToRoot decides whether the root view is added to root or root only lends its layout
   * parameters.
   */
  @NonNull
  public static ActivityDeckSettingsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeckSettingsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeckSettingsPopupBinding>inflateInternal(inflater, R.layout.activity_deck_settings_popup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeckSettingsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeckSettingsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller must add the returned root to a container.
    return ViewDataBinding.<ActivityDeckSettingsPopupBinding>inflateInternal(inflater, R.layout.activity_deck_settings_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_deck_settings_popup layout.
   */
  public static ActivityDeckSettingsPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeckSettingsPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding for this view and layout id, and the result is cast to this
    // type.
    return (ActivityDeckSettingsPopupBinding)bind(component, view, R.layout.activity_deck_settings_popup);
  }
}
