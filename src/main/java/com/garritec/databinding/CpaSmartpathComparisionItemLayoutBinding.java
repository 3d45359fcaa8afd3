/*
 * Exposes four views of the smart-path comparison item layout and one bindable variable, the
 * smart-path stats view model. Static inflate and bind overloads supply DataBindingUtil's default
 * component when none is given, then delegate to ViewDataBinding with the layout id. The setter is
 * abstract: the subclass stores the model, marks the binding dirty, and schedules a rebind that
 * recomputes the expand arrow and description visibility. The getter simply returns the stored
 * field.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.GetSmartPathStatsViewModelKotlin;

public abstract class CpaSmartpathComparisionItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView expandCollapseComparisionTV;

  @NonNull
  public final CustomTextView performanceDescription;

  @NonNull
  public final LinearLayout performanceHeaderLayout;

  @NonNull
  public final CustomTextView performanceTitle;

  /**
   * Written only through setSmartpathViewModel in the subclass; it stays null until a model is
   * set, and executeBindings reads it on each pass.
   */
  @Bindable
  protected GetSmartPathStatsViewModelKotlin mSmartpathViewModel;

  /**
   * The subclass passes 1 for _localFieldCount, reserving one observable slot for the model's
   * expanded flag.
   */
  protected CpaSmartpathComparisionItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView expandCollapseComparisionTV,
      CustomTextView performanceDescription, LinearLayout performanceHeaderLayout,
      CustomTextView performanceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandCollapseComparisionTV = expandCollapseComparisionTV;
    this.performanceDescription = performanceDescription;
    this.performanceHeaderLayout = performanceHeaderLayout;
    this.performanceTitle = performanceTitle;
  }

  @NonNull
  public static CpaSmartpathComparisionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaSmartpathComparisionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the item is added to root; list adapters usually pass false and let
    // the container attach it.
    return ViewDataBinding.<CpaSmartpathComparisionItemLayoutBinding>inflateInternal(inflater, R.layout.cpa_smartpath_comparision_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CpaSmartpathComparisionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaSmartpathComparisionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent supplying layout parameters.
    return ViewDataBinding.<CpaSmartpathComparisionItemLayoutBinding>inflateInternal(inflater, R.layout.cpa_smartpath_comparision_item_layout, null, false, component);
  }

  public static CpaSmartpathComparisionItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CpaSmartpathComparisionItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout id, or the cast to this binding type is invalid.
    return (CpaSmartpathComparisionItemLayoutBinding)bind(component, view, R.layout.cpa_smartpath_comparision_item_layout);
  }

  /**
   * Implementations must mark the binding dirty and schedule a rebind, otherwise the views keep
   * showing the previous model's state.
   */
  public abstract void setSmartpathViewModel(@Nullable GetSmartPathStatsViewModelKotlin smartpathViewModel);

  @Nullable
  public GetSmartPathStatsViewModelKotlin getSmartpathViewModel() {
    return mSmartpathViewModel;
  }
}
