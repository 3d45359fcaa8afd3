/*
 * Declares the binding for the sim_performance layout. It exposes five views with ids as public
 * final fields and one variable, loading, which is an ObservableBoolean. Subclasses implement
 * setLoading, which stores into mLoading and registers the observable so that the layout follows
 * its later changes. getLoading reads the field back. The static inflate and bind methods create
 * the binding from the layout resource or wrap an already inflated root, all through
 * ViewDataBinding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the sim_performance layout and its variables.
 */
public abstract class SimPerformanceBinding extends ViewDataBinding {
  @NonNull
  public final ListView divisionListView;

  @NonNull
  public final CustomTextView name;

  /**
   * Declared as a plain View, so callers need a cast to use any more specific type.
   */
  @NonNull
  public final android.view.View performanceArc;

  @NonNull
  public final LinearLayout scoreReportDataLayout;

  @NonNull
  public final CustomTextView sectionsTag;

  /**
   * Null is allowed, and both implementations read it as false.
   */
  @Bindable
  protected ObservableBoolean mLoading;

  /**
   * Each view argument is taken from the slot that mapBindings assigned to it in the subclass.
   */
  protected SimPerformanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView divisionListView,
      CustomTextView name,
      android.view.View performanceArc,
      LinearLayout scoreReportDataLayout,
      CustomTextView sectionsTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divisionListView = divisionListView;
    this.name = name;
    this.performanceArc = performanceArc;
    this.scoreReportDataLayout = scoreReportDataLayout;
    this.sectionsTag = sectionsTag;
  }

  public abstract void setLoading(@Nullable ObservableBoolean loading);

  @Nullable
  public ObservableBoolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static SimPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<SimPerformanceBinding>inflateInternal(inflater, R.layout.sim_performance, root, attachToRoot, component);
  }

  @NonNull
  public static SimPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<SimPerformanceBinding>inflateInternal(inflater, R.layout.sim_performance, null, false, component);
  }

  /**
   * view must be the root of an inflated sim_performance layout.
   */
  public static SimPerformanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimPerformanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the binding created matches the view.
    return (SimPerformanceBinding)bind(component, view, R.layout.sim_performance);
  }
}
