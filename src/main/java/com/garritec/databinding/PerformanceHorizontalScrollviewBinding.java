/*
 * Holds nine views of a performance table layout as public final fields: four LinearLayouts, two
 * HorizontalScrollViews, two ScrollViews and a ConstraintLayout. Static factories inflate the
 * layout or bind an already inflated root. Each factory ends in ViewDataBinding.inflateInternal or
 * bind with the same layout id, using the default binding component when the caller gives none.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the performance_horizontal_scrollview layout.
 */
public abstract class PerformanceHorizontalScrollviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fixedColumn;

  @NonNull
  public final LinearLayout fixedColumnHeader;

  @NonNull
  public final HorizontalScrollView horizontalScrollViewB;

  @NonNull
  public final HorizontalScrollView horizontalScrollViewD;

  @NonNull
  public final ConstraintLayout performanceReportsScrollview;

  @NonNull
  public final ScrollView scrollViewC;

  @NonNull
  public final ScrollView scrollViewD;

  @NonNull
  public final LinearLayout scrollablePart;

  @NonNull
  public final LinearLayout tableHeader;

  protected PerformanceHorizontalScrollviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fixedColumn,
      LinearLayout fixedColumnHeader,
      HorizontalScrollView horizontalScrollViewB,
      HorizontalScrollView horizontalScrollViewD,
      ConstraintLayout performanceReportsScrollview,
      ScrollView scrollViewC,
      ScrollView scrollViewD,
      LinearLayout scrollablePart,
      LinearLayout tableHeader) {
    // The local field count goes to the base class; the views below are stored in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    // Several parameters share a type, such as scrollViewC and scrollViewD or the two
    // HorizontalScrollViews. Swapping two of them in a call would still compile but would store
    // the wrong view in each field.
    this.fixedColumn = fixedColumn;
    this.fixedColumnHeader = fixedColumnHeader;
    this.horizontalScrollViewB = horizontalScrollViewB;
    this.horizontalScrollViewD = horizontalScrollViewD;
    this.performanceReportsScrollview = performanceReportsScrollview;
    this.scrollViewC = scrollViewC;
    this.scrollViewD = scrollViewD;
    this.scrollablePart = scrollablePart;
    this.tableHeader = tableHeader;
  }

  @NonNull
  public static PerformanceHorizontalScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PerformanceHorizontalScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated table is added to root. With
    // attachToRoot false, root only supplies layout parameters. With a null root, nothing is
    // attached.
    return ViewDataBinding.<PerformanceHorizontalScrollviewBinding>inflateInternal(inflater, R.layout.performance_horizontal_scrollview, root, attachToRoot, component);
  }

  @NonNull
  public static PerformanceHorizontalScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component for the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PerformanceHorizontalScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view.
    return ViewDataBinding.<PerformanceHorizontalScrollviewBinding>inflateInternal(inflater, R.layout.performance_horizontal_scrollview, null, false, component);
  }

  /**
   * view must be the root of an inflated performance_horizontal_scrollview layout.
   */
  public static PerformanceHorizontalScrollviewBinding bind(@NonNull View view) {
    // Adds the default component for the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PerformanceHorizontalScrollviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call with this layout id, cast to this type.
    return (PerformanceHorizontalScrollviewBinding)bind(component, view, R.layout.performance_horizontal_scrollview);
  }
}
