/*
 * Gives typed access to the views of the reports screen layout, including two nested bindings for
 * included layouts, and holds the view model variable that the subclass binds. The constructor
 * stores each view once, so the public view fields never change after the binding is built. Each
 * inflate and bind overload without a component uses DataBindingUtil's default component and ends
 * in inflateInternal or bind with the reports_fragment layout. setViewModel is abstract, and
 * getViewModel returns whatever the subclass last stored.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.viewmodel.ReportsViewModelKotlin;

/**
 * Holds the views of the reports_fragment layout and its variables.
 */
public abstract class ReportsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button closeSearchButton;

  @NonNull
  public final WebView cumPerformanceWebView;

  /**
   * Typed only as a View, so a caller must cast it to reach any more specific API.
   */
  @NonNull
  public final android.view.View filterPopupView;

  /**
   * A nested binding for an included layout rather than a plain view. The subclass forwards
   * invalidation, pending checks, the lifecycle owner and execution to it.
   */
  @NonNull
  public final PerformanceHorizontalScrollviewBinding performanceReportsScrollviewInclude;

  @NonNull
  public final LinearLayout reportTypeSelectorCapsuleLayout;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchViewLayout;

  /**
   * Another nested binding, handled the same way as the scrollview include.
   */
  @NonNull
  public final TabLayoutBinding sectionTabLayout;

  @Bindable
  protected ReportsViewModelKotlin mViewModel;

  /**
   * The subclass passes 1 for _localFieldCount: one observable slot, used for the view model's
   * showSearch flag.
   */
  protected ReportsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeSearchButton,
      WebView cumPerformanceWebView,
      android.view.View filterPopupView,
      PerformanceHorizontalScrollviewBinding performanceReportsScrollviewInclude,
      LinearLayout reportTypeSelectorCapsuleLayout,
      Button searchButton,
      SearchView searchView,
      LinearLayout searchViewLayout,
      TabLayoutBinding sectionTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeSearchButton = closeSearchButton;
    this.cumPerformanceWebView = cumPerformanceWebView;
    this.filterPopupView = filterPopupView;
    this.performanceReportsScrollviewInclude = performanceReportsScrollviewInclude;
    this.reportTypeSelectorCapsuleLayout = reportTypeSelectorCapsuleLayout;
    this.searchButton = searchButton;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.sectionTabLayout = sectionTabLayout;
  }

  /**
   * The subclass implementation stores the model, marks the binding dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ReportsViewModelKotlin viewModel);

  @Nullable
  public ReportsViewModelKotlin getViewModel() {
    // Returns null until a view model is set.
    return mViewModel;
  }

  @NonNull
  public static ReportsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReportsFragmentBinding>inflateInternal(inflater, R.layout.reports_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ReportsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReportsFragmentBinding>inflateInternal(inflater, R.layout.reports_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated reports_fragment layout.
   */
  public static ReportsFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which layout the view came from. The cast narrows the
    // base return type.
    return (ReportsFragmentBinding)bind(component, view, R.layout.reports_fragment);
  }
}
