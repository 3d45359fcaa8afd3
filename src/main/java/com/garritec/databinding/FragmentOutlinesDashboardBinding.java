/*
 * Declares the binding for the outlines dashboard layout: it holds the layout's ComposeView and
 * RecyclerView, an isLoading observable that subclasses store through setIsLoading, and static
 * factories that inflate or bind the layout. The factories without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_outlines_dashboard.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;

public abstract class FragmentOutlinesDashboardBinding extends ViewDataBinding {
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  @NonNull
  public final RecyclerView outlinesRecycler;

  /**
   * getIsLoading returns whatever a subclass last stored here; it is null before any value is set.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  protected FragmentOutlinesDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.compose.ui.platform.ComposeView composeView,
      RecyclerView outlinesRecycler) {
    // _localFieldCount is the number of observable slots the subclass registers listeners in.
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.outlinesRecycler = outlinesRecycler;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentOutlinesDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOutlinesDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOutlinesDashboardBinding>inflateInternal(inflater, R.layout.fragment_outlines_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOutlinesDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOutlinesDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root view is not added to any
    // hierarchy.
    return ViewDataBinding.<FragmentOutlinesDashboardBinding>inflateInternal(inflater, R.layout.fragment_outlines_dashboard, null, false, component);
  }

  @NonNull
  public static FragmentOutlinesDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOutlinesDashboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for an already inflated view of this layout using the given component.
    return (FragmentOutlinesDashboardBinding)bind(component, view, R.layout.fragment_outlines_dashboard);
  }
}
