/*
 * Holds the views of the fragment_navigation_drawer layout and offers static factories that either
 * inflate that layout or attach to a view already inflated from it. The public overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated Object-typed overloads, so
 * every call ends in one of three ViewDataBinding methods keyed by the layout id. A concrete
 * subclass supplies the view instances through the protected constructor. No bindable variables
 * are declared, so callers work with the view fields directly.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Abstract, so it can only be built through a subclass that supplies every view; the view fields
 * are final and set once in the constructor.
 */
public abstract class FragmentNavigationDrawerBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView backtoSubscriptionList;

  @NonNull
  public final CustomTextView dateHeading;

  @NonNull
  public final CustomTextView help;

  @NonNull
  public final CustomTextView logout;

  @NonNull
  public final LinearLayout navHeaderContainer;

  @NonNull
  public final LinearLayout optimizeMenuLayout;

  /**
   * The only switch among these fields; nothing here binds its checked state, so any listener has
   * to be attached by the caller.
   */
  @NonNull
  public final SwitchCompat optimizeMenuSwitch;

  @NonNull
  public final CustomTextView qbankHeading;

  @NonNull
  public final LinearLayout qbankHeadingLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CustomTextView subscriptionHeading;

  @NonNull
  public final LinearLayout subscriptionHeadingLayout;

  /**
   * This class assigns no adapter or layout manager, and RecyclerView shows no rows until the
   * caller sets both.
   */
  @NonNull
  public final RecyclerView subscriptionList;

  @NonNull
  public final CustomTextView uworldHeading;

  @NonNull
  public final ImageView uworldLogo;

  protected FragmentNavigationDrawerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView backtoSubscriptionList, CustomTextView dateHeading,
      CustomTextView help, CustomTextView logout, LinearLayout navHeaderContainer,
      LinearLayout optimizeMenuLayout, SwitchCompat optimizeMenuSwitch,
      CustomTextView qbankHeading, LinearLayout qbankHeadingLayout, RelativeLayout relativeLayout,
      CustomTextView subscriptionHeading, LinearLayout subscriptionHeadingLayout,
      RecyclerView subscriptionList, CustomTextView uworldHeading, ImageView uworldLogo) {
    // ViewDataBinding keeps the component and root, and getRoot() later returns that root.
    super(_bindingComponent, _root, _localFieldCount);
    this.backtoSubscriptionList = backtoSubscriptionList;
    this.dateHeading = dateHeading;
    this.help = help;
    this.logout = logout;
    this.navHeaderContainer = navHeaderContainer;
    this.optimizeMenuLayout = optimizeMenuLayout;
    this.optimizeMenuSwitch = optimizeMenuSwitch;
    this.qbankHeading = qbankHeading;
    this.qbankHeadingLayout = qbankHeadingLayout;
    this.relativeLayout = relativeLayout;
    this.subscriptionHeading = subscriptionHeading;
    this.subscriptionHeadingLayout = subscriptionHeadingLayout;
    this.subscriptionList = subscriptionList;
    this.uworldHeading = uworldHeading;
    this.uworldLogo = uworldLogo;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component last installed through DataBindingUtil.setDefaultComponent, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated against root, which is attached only when attachToRoot is true; with
    // false, root only supplies layout parameters to the new view.
    return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component lookup as the three-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent and no
    // parent-derived layout parameters; the caller must add it to a container.
    return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, null, false, component);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View view) {
    // The view must come from fragment_navigation_drawer, since the lookup below is keyed by that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentNavigationDrawerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already stored on the view if there is one; otherwise it maps the view
    // tree and creates one.
    return (FragmentNavigationDrawerBinding)bind(component, view, R.layout.fragment_navigation_drawer);
  }
}
