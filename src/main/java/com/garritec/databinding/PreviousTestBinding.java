/*
 * Binding for the previous_test layout: final references to its views and to child bindings, one
 * bindable view-model property, and static factories. The factories either inflate the layout or
 * bind a view already inflated from it. Concrete subclasses implement setPreviousTestViewModel;
 * the getter only returns the protected field. The factory overloads without a component argument
 * pass DataBindingUtil's default component on to the deprecated overloads that take one.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.viewmodel.PreviousTestViewModelKotlin;

public abstract class PreviousTestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout detailedTestInfo;

  /**
   * filterPopupView, sectionTabLayout, testTabRow and toolbar are child bindings rather than
   * views; their own views are reached through them.
   */
  @NonNull
  public final SortbyNarrowbyFilterPopupLayoutBinding filterPopupView;

  @NonNull
  public final LinearLayout previousTestMainLayout;

  @NonNull
  public final RecyclerView previousTestRecylerView;

  @NonNull
  public final TabLayoutBinding sectionTabLayout;

  @Nullable // tablets only (their header rows)
  public final PreviousTestHeaderSectionTypeBinding sectionTypeHeaderMaster;

  @NonNull
  public final TabLayoutBinding testTabRow;

  @Nullable // tablets only (their header rows)
  public final PreviousTestHeaderTestTypeBinding testTypeHeaderMaster;

  @NonNull
  public final PreviousTestToolbarBinding toolbar;

  @Bindable
  protected PreviousTestViewModelKotlin mPreviousTestViewModel;

  /**
   * Arguments map one-to-one onto the fields in parameter order. sectionTabLayout and testTabRow
   * share a type, so passing them swapped would still compile but wire the wrong tab rows.
   */
  protected PreviousTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout detailedTestInfo, SortbyNarrowbyFilterPopupLayoutBinding filterPopupView,
      LinearLayout previousTestMainLayout, RecyclerView previousTestRecylerView,
      TabLayoutBinding sectionTabLayout, PreviousTestHeaderSectionTypeBinding sectionTypeHeaderMaster,
      TabLayoutBinding testTabRow, PreviousTestHeaderTestTypeBinding testTypeHeaderMaster,
      PreviousTestToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailedTestInfo = detailedTestInfo;
    this.filterPopupView = filterPopupView;
    this.previousTestMainLayout = previousTestMainLayout;
    this.previousTestRecylerView = previousTestRecylerView;
    this.sectionTabLayout = sectionTabLayout;
    this.sectionTypeHeaderMaster = sectionTypeHeaderMaster;
    this.testTabRow = testTabRow;
    this.testTypeHeaderMaster = testTypeHeaderMaster;
    this.toolbar = toolbar;
  }

  public abstract void setPreviousTestViewModel(@Nullable PreviousTestViewModelKotlin previousTestViewModel);

  @Nullable
  public PreviousTestViewModelKotlin getPreviousTestViewModel() {
    return mPreviousTestViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static PreviousTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviousTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviousTestBinding>inflateInternal(inflater, R.layout.previous_test, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment; the caller places binding.getRoot() into a view
   * tree.
   */
  @NonNull
  public static PreviousTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviousTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviousTestBinding>inflateInternal(inflater, R.layout.previous_test, null, false, component);
  }

  /**
   * For a view already inflated from previous_test; the base bind is given that layout id and its
   * result is cast to this type.
   */
  public static PreviousTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviousTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreviousTestBinding)bind(component, view, R.layout.previous_test);
  }
}
