/*
 * Provides the typed entry points for binding the nav_drawer_item_new layout. The layout exposes
 * no views as fields, so a binding offers only its root and the behaviour of ViewDataBinding. Each
 * inflate overload funnels into inflateInternal with R.layout.nav_drawer_item_new, and each bind
 * overload into ViewDataBinding.bind. Any missing component is filled from
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Holds the views of the nav_drawer_item_new layout.
 */
public abstract class NavDrawerItemNewBinding extends ViewDataBinding {
  /**
   * Only passes its arguments up to ViewDataBinding, since there are no view fields to assign.
   */
  protected NavDrawerItemNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NavDrawerItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavDrawerItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavDrawerItemNewBinding>inflateInternal(inflater, R.layout.nav_drawer_item_new, root, attachToRoot, component);
  }

  @NonNull
  public static NavDrawerItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavDrawerItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<NavDrawerItemNewBinding>inflateInternal(inflater, R.layout.nav_drawer_item_new, null, false, component);
  }

  /**
   * view must be the root of an inflated nav_drawer_item_new layout.
   */
  public static NavDrawerItemNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavDrawerItemNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of nav_drawer_item_new.
    return (NavDrawerItemNewBinding)bind(component, view, R.layout.nav_drawer_item_new);
  }
}
