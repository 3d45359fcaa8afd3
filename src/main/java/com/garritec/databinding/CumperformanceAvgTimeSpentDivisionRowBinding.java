/*
 * Holds the single named view of the cumperformance_avg_time_spent_division_row layout and offers
 * static factories. The inflate overloads create a new tree, and the bind overloads attach to an
 * existing one. Each routes to the library with this layout's id.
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
 * Holds the views of the cumperformance_avg_time_spent_division_row layout.
 */
public abstract class CumperformanceAvgTimeSpentDivisionRowBinding extends ViewDataBinding {
  /**
   * This is the only view exposed by id. A concrete binding fills it from the array the library
   * builds.
   */
  @NonNull
  public final LinearLayout rowMasterLayout;

  /**
   * _localFieldCount is the number of observable slots that the concrete binding reserves.
   */
  protected CumperformanceAvgTimeSpentDivisionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rowMasterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowMasterLayout = rowMasterLayout;
  }

  @NonNull
  public static CumperformanceAvgTimeSpentDivisionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the overload falls back to DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CumperformanceAvgTimeSpentDivisionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout params for the new tree.
    return ViewDataBinding.<CumperformanceAvgTimeSpentDivisionRowBinding>inflateInternal(inflater, R.layout.cumperformance_avg_time_spent_division_row, root, attachToRoot, component);
  }

  @NonNull
  public static CumperformanceAvgTimeSpentDivisionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CumperformanceAvgTimeSpentDivisionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root gets no parent-derived layout params.
    return ViewDataBinding.<CumperformanceAvgTimeSpentDivisionRowBinding>inflateInternal(inflater, R.layout.cumperformance_avg_time_spent_division_row, null, false, component);
  }

  /**
   * view must be the root of an inflated cumperformance_avg_time_spent_division_row layout.
   */
  public static CumperformanceAvgTimeSpentDivisionRowBinding bind(@NonNull View view) {
    // Use this when the tree was inflated without data binding, for example by a plain
    // LayoutInflater.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CumperformanceAvgTimeSpentDivisionRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of this layout, as the javadoc above requires.
    return (CumperformanceAvgTimeSpentDivisionRowBinding)bind(component, view, R.layout.cumperformance_avg_time_spent_division_row);
  }
}
