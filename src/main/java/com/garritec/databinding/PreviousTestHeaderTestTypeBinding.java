/*
 * Gives typed access to the previous_test_header_test_type layout. The inflate methods create the
 * view tree and its binding together, and the bind methods attach a binding to a view tree that
 * already exists. Each overload without a component argument fills in DataBindingUtil's default
 * component and forwards to the overload that takes one. That overload hands this layout's
 * resource id to the ViewDataBinding helpers. The class declares no view fields and no variables
 * of its own.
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
 * Holds the views of the previous_test_header_test_type layout.
 */
public abstract class PreviousTestHeaderTestTypeBinding extends ViewDataBinding {
  /**
   * _localFieldCount sizes the listener slots that ViewDataBinding keeps for observed fields.
   * PreviousTestHeaderTestTypeBindingImpl passes 0 because it observes nothing.
   */
  protected PreviousTestHeaderTestTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PreviousTestHeaderTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviousTestHeaderTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviousTestHeaderTestTypeBinding>inflateInternal(inflater, R.layout.previous_test_header_test_type, root, attachToRoot, component);
  }

  @NonNull
  public static PreviousTestHeaderTestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's XML layout parameters are not applied and the
    // view stays detached until the caller adds getRoot() to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviousTestHeaderTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviousTestHeaderTestTypeBinding>inflateInternal(inflater, R.layout.previous_test_header_test_type, null, false, component);
  }

  /**
   * view must be the root of an inflated previous_test_header_test_type layout.
   */
  public static PreviousTestHeaderTestTypeBinding bind(@NonNull View view) {
    // The cast succeeds only if the view came from this layout; a view from another layout yields
    // a binding of another type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviousTestHeaderTestTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreviousTestHeaderTestTypeBinding)bind(component, view, R.layout.previous_test_header_test_type);
  }
}
