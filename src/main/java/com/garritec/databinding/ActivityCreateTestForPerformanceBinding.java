/*
 * Gives typed access to the container_body layout of the create-test-for-performance screen. The
 * binding is built by inflating R.layout.activity_create_test_for_performance or by binding a view
 * already inflated from it. The overloads without a component argument pass DataBindingUtil's
 * default component to the ones that take one.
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
 * Holds the views of the activity_create_test_for_performance layout.
 */
public abstract class ActivityCreateTestForPerformanceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerBody;

  /**
   * The subclass finds containerBody in the inflated tree and passes it in; _localFieldCount is
   * the number of observable slots it listens on.
   */
  protected ActivityCreateTestForPerformanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerBody = containerBody;
  }

  @NonNull
  public static ActivityCreateTestForPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateTestForPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateTestForPerformanceBinding>inflateInternal(inflater, R.layout.activity_create_test_for_performance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateTestForPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateTestForPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the returned root.
    return ViewDataBinding.<ActivityCreateTestForPerformanceBinding>inflateInternal(inflater, R.layout.activity_create_test_for_performance, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_create_test_for_performance layout.
   */
  public static ActivityCreateTestForPerformanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateTestForPerformanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding for this layout id and view, and the result is cast to this
    // type.
    return (ActivityCreateTestForPerformanceBinding)bind(component, view, R.layout.activity_create_test_for_performance);
  }
}
