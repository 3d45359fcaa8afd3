/*
 * Gives typed access to the one view with an id in the tablet filter popup layout, and creates or
 * attaches bindings for that layout. Each inflate and bind overload without a component argument
 * passes DataBindingUtil's default component to its sibling. Every call chain ends in the base
 * class's inflateInternal or bind, with the reports_filter_popup_layout_tablet resource.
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
 * Holds the views of the reports_filter_popup_layout_tablet layout.
 */
public abstract class ReportsFilterPopupLayoutTabletBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The subclass passes the view at slot 1 of its mapped array, which
   * is a different view from the layout root at slot 0.
   */
  @NonNull
  public final LinearLayout reportsFilterPopupLayout;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The subclass passes
   * 0.
   */
  protected ReportsFilterPopupLayoutTabletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout reportsFilterPopupLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportsFilterPopupLayout = reportsFilterPopupLayout;
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ReportsFilterPopupLayoutTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportsFilterPopupLayoutTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReportsFilterPopupLayoutTabletBinding>inflateInternal(inflater, R.layout.reports_filter_popup_layout_tablet, root, attachToRoot, component);
  }

  /**
   * Same as passing a null parent and attachToRoot false, so no container supplies layout
   * parameters.
   */
  @NonNull
  public static ReportsFilterPopupLayoutTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportsFilterPopupLayoutTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReportsFilterPopupLayoutTabletBinding>inflateInternal(inflater, R.layout.reports_filter_popup_layout_tablet, null, false, component);
  }

  /**
   * view must be the root of an inflated reports_filter_popup_layout_tablet layout.
   */
  public static ReportsFilterPopupLayoutTabletBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportsFilterPopupLayoutTabletBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which layout the view came from. The cast narrows the
    // base return type.
    return (ReportsFilterPopupLayoutTabletBinding)bind(component, view, R.layout.reports_filter_popup_layout_tablet);
  }
}
