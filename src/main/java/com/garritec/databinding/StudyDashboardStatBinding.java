/*
 * Acts as the base binding for the study_dashboard_stat layout. It holds three views captured at
 * construction and a ViewModel variable, and its static inflate and bind methods produce a
 * concrete subclass. The subclass implements setViewModel, while getViewModel returns whatever was
 * last stored. Overloads without a component argument pass DataBindingUtil's default component to
 * the deprecated overloads.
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
 * Holds the views of the study_dashboard_stat layout.
 */
public abstract class StudyDashboardStatBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView backIcon;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomSpacing;

  @NonNull
  public final CustomTextView totalTimeData;

  /**
   * Holds a plain ViewModel, so data binding cannot observe any property of it. It is null until
   * setViewModel stores a value.
   */
  @Nullable
  protected androidx.lifecycle.ViewModel mViewModel;

  /**
   * The views arrive already cast from the subclass's bindings array, from slots 1 to 3 in that
   * order.
   */
  protected StudyDashboardStatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView backIcon, View bottomSpacing, CustomTextView totalTimeData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.bottomSpacing = bottomSpacing;
    this.totalTimeData = totalTimeData;
  }

  /**
   * The shown implementation stores the model in mViewModel, sets dirty bit 0x1 and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable androidx.lifecycle.ViewModel viewModel);

  @Nullable
  public androidx.lifecycle.ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StudyDashboardStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDashboardStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding created for its root.
    return ViewDataBinding.<StudyDashboardStatBinding>inflateInternal(inflater, R.layout.study_dashboard_stat, root, attachToRoot, component);
  }

  @NonNull
  public static StudyDashboardStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDashboardStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no parent layout params.
    return ViewDataBinding.<StudyDashboardStatBinding>inflateInternal(inflater, R.layout.study_dashboard_stat, null, false, component);
  }

  /**
   * view must be the root of an inflated study_dashboard_stat layout.
   */
  public static StudyDashboardStatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyDashboardStatBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for view.
    return (StudyDashboardStatBinding)bind(component, view, R.layout.study_dashboard_stat);
  }
}
