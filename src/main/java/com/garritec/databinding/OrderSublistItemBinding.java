/*
 * Declares the two view fields of the order_sublist_item layout, an image and a custom text view,
 * and the static entry points that either inflate that layout or attach to a view tree that is
 * already inflated. Overloads without a component pass DataBindingUtil's default one. Every path
 * ends in inflateInternal or bind with R.layout.order_sublist_item, and the result is returned as
 * this type.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the order_sublist_item layout.
 */
public abstract class OrderSublistItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final CustomTextView orderItem;

  /**
   * _localFieldCount is the number of observables the subclass watches; both views arrive already
   * found in the inflated tree.
   */
  protected OrderSublistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIcon,
      CustomTextView orderItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.orderItem = orderItem;
  }

  @NonNull
  public static OrderSublistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderSublistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderSublistItemBinding>inflateInternal(inflater, R.layout.order_sublist_item, root, attachToRoot, component);
  }

  @NonNull
  public static OrderSublistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderSublistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the new view detached, so the caller must add it to a parent
    // itself.
    return ViewDataBinding.<OrderSublistItemBinding>inflateInternal(inflater, R.layout.order_sublist_item, null, false, component);
  }

  /**
   * view must be the root of an inflated order_sublist_item layout.
   */
  public static OrderSublistItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderSublistItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view under this layout id and casts it to this type.
    return (OrderSublistItemBinding)bind(component, view, R.layout.order_sublist_item);
  }
}
