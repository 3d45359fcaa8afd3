/*
 * Exposes the linked_qbank_item layout's one named view, a CustomTextView, as a public final field
 * of an abstract binding. Instances come from the static inflate overloads, which inflate the
 * layout, or from bind, which wraps a root already inflated from it. The overloads without a
 * component argument forward DataBindingUtil's default component to the ones that take one.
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
 * Holds the views of the linked_qbank_item layout.
 */
public abstract class LinkedQbankItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView subscriptionName;

  /**
   * The view arrives already found and cast by the subclass; _localFieldCount tells the base class
   * how many observable fields it will track.
   */
  protected LinkedQbankItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView subscriptionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subscriptionName = subscriptionName;
  }

  @NonNull
  public static LinkedQbankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedQbankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it.
    return ViewDataBinding.<LinkedQbankItemBinding>inflateInternal(inflater, R.layout.linked_qbank_item, root, attachToRoot, component);
  }

  @NonNull
  public static LinkedQbankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedQbankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LinkedQbankItemBinding>inflateInternal(inflater, R.layout.linked_qbank_item, null, false, component);
  }

  /**
   * view must be the root of an inflated linked_qbank_item layout.
   */
  public static LinkedQbankItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinkedQbankItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view, so the cast holds for a
    // root of linked_qbank_item.
    return (LinkedQbankItemBinding)bind(component, view, R.layout.linked_qbank_item);
  }
}
