/*
 * Gives typed access to the two views of the link_subscriptions_item layout, a CustomTextView and
 * a SwitchCompat. It also provides the inflate and bind entry points that create or wrap that
 * layout's binding. Each overload without a component argument supplies DataBindingUtil's default
 * component and calls the deprecated overload that does the work.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the link_subscriptions_item layout.
 */
public abstract class LinkSubscriptionsItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView subscriptionName;

  @NonNull
  public final SwitchCompat touchIdSwitch;

  /**
   * Keeps the two views handed in by a subclass; the binding component, root and observed-field
   * count go to the base constructor unchanged.
   */
  protected LinkSubscriptionsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView subscriptionName,
      SwitchCompat touchIdSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionName = subscriptionName;
    this.touchIdSwitch = touchIdSwitch;
  }

  @NonNull
  public static LinkSubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkSubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated views join root or only take layout params from
    // it.
    return ViewDataBinding.<LinkSubscriptionsItemBinding>inflateInternal(inflater, R.layout.link_subscriptions_item, root, attachToRoot, component);
  }

  @NonNull
  public static LinkSubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkSubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the layout root's params are not built from any container and the
    // caller attaches the view.
    return ViewDataBinding.<LinkSubscriptionsItemBinding>inflateInternal(inflater, R.layout.link_subscriptions_item, null, false, component);
  }

  /**
   * view must be the root of an inflated link_subscriptions_item layout.
   */
  public static LinkSubscriptionsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinkSubscriptionsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id, then casts it to this type.
    return (LinkSubscriptionsItemBinding)bind(component, view, R.layout.link_subscriptions_item);
  }
}
