/*
 * Declares the typed holder for the view pager tabs layout. The root layout, tab layout and
 * ViewPager2 fields are assigned once in the constructor. The static factories obtain an instance
 * either by inflating fragment_viewpager_tabs or by binding a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component to their
 * deprecated counterparts.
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
import androidx.viewpager2.widget.ViewPager2;
import com.garritec.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the fragment_viewpager_tabs layout.
 */
public abstract class FragmentViewpagerTabsBinding extends ViewDataBinding {
  /**
   * A view with its own id inside the layout, separate from the binding root returned by
   * getRoot(); the implementation maps it to slot 1 while the root sits in slot 0.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected FragmentViewpagerTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout,
      TabLayout tabLayout,
      ViewPager2 viewPager) {
    // Passes the root view and the number of observable slots to the base binding before assigning
    // the fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * root may be null. When present, it supplies layout parameters and, if attachToRoot is true,
   * becomes the parent of the inflated view.
   */
  @NonNull
  public static FragmentViewpagerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentViewpagerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentViewpagerTabsBinding>inflateInternal(inflater, R.layout.fragment_viewpager_tabs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewpagerTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and attachToRoot false, the new view stays detached until the caller adds
   * it.
   */
  @Deprecated
  @NonNull
  public static FragmentViewpagerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentViewpagerTabsBinding>inflateInternal(inflater, R.layout.fragment_viewpager_tabs, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_viewpager_tabs layout.
   */
  public static FragmentViewpagerTabsBinding bind(@NonNull View view) {
    // The view must come from fragment_viewpager_tabs, as the javadoc requires, since the layout
    // id passed on selects the binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentViewpagerTabsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, which is typed to the general binding class.
    return (FragmentViewpagerTabsBinding)bind(component, view, R.layout.fragment_viewpager_tabs);
  }
}
