/*
 * Declares the binding type for custom_time_allocation_details_layout and its static factories.
 * The inflate overloads create the layout and the bind overloads wrap a view that is already
 * inflated. All of them pass this layout's id to ViewDataBinding, which returns the matching
 * concrete binding.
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
 * Holds the views of the custom_time_allocation_details_layout layout.
 */
public abstract class CustomTimeAllocationDetailsLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observables the concrete subclass watches.
   */
  protected CustomTimeAllocationDetailsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CustomTimeAllocationDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the binding component instead of the default.
   */
  @Deprecated
  @NonNull
  public static CustomTimeAllocationDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<CustomTimeAllocationDetailsLayoutBinding>inflateInternal(inflater, R.layout.custom_time_allocation_details_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomTimeAllocationDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomTimeAllocationDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is detached, and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<CustomTimeAllocationDetailsLayoutBinding>inflateInternal(inflater, R.layout.custom_time_allocation_details_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_time_allocation_details_layout layout.
   */
  public static CustomTimeAllocationDetailsLayoutBinding bind(@NonNull View view) {
    // Uses the default component; the layout id passed on below must match the view's layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomTimeAllocationDetailsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomTimeAllocationDetailsLayoutBinding)bind(component, view, R.layout.custom_time_allocation_details_layout);
  }
}
