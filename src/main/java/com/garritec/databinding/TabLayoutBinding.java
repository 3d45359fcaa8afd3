/*
 * Abstract binding for the tab_layout layout. It exposes a single view, the TabLayout, as a public
 * final field and declares no variables. inflate and bind fill in DataBindingUtil's default
 * component when none is given. They then hand this layout's id to ViewDataBinding, which builds
 * or finds the concrete binding.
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
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the tab_layout layout.
 */
public abstract class TabLayoutBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the concrete class found; never null.
   */
  @NonNull
  public final TabLayout tabLayout;

  protected TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Kept in a final field so callers can reach the tab bar without looking it up by id.
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and does not receive the view.
    return ViewDataBinding.<TabLayoutBinding>inflateInternal(inflater, R.layout.tab_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent layout params.
    return ViewDataBinding.<TabLayoutBinding>inflateInternal(inflater, R.layout.tab_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated tab_layout layout.
   */
  public static TabLayoutBinding bind(@NonNull View view) {
    // view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view if there is one; the cast relies on the view
    // coming from this layout.
    return (TabLayoutBinding)bind(component, view, R.layout.tab_layout);
  }
}
