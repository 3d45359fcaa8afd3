/*
 * Gives typed access to the views of the smart_path_fragment layout, which are several
 * CustomTextViews, an ImageView, a header LinearLayout and a RecyclerView, and carries one
 * GetSmartPathStatsViewModelKotlin as its bindable variable. An instance comes from inflate or
 * bind. The constructor then fixes each view reference once, so callers read the public fields
 * instead of looking views up by id. The model is written through the abstract setter and read
 * back with getSmartpathViewModel.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.GetSmartPathStatsViewModelKotlin;

public abstract class SmartPathFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView expandCollapseComparisionTV;

  @NonNull
  public final ImageView patentPendingImg;

  @NonNull
  public final CustomTextView performanceDescription;

  @NonNull
  public final LinearLayout performanceHeaderLayout;

  @NonNull
  public final CustomTextView performanceTitle;

  @NonNull
  public final CustomTextView smartPathHeaderTv;

  /**
   * Only the reference is held here; nothing in this class sets an adapter or layout manager on
   * the list.
   */
  @NonNull
  public final RecyclerView smartpathRecyclerView;

  /**
   * Starts as null and is returned by the getter as is, so readers must handle a missing model.
   */
  @Bindable
  protected GetSmartPathStatsViewModelKotlin mSmartpathViewModel;

  /**
   * The views arrive already resolved from the inflated root. Each is stored in a final field, so
   * a binding never points at different views after construction.
   */
  protected SmartPathFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView expandCollapseComparisionTV, ImageView patentPendingImg,
      CustomTextView performanceDescription, LinearLayout performanceHeaderLayout,
      CustomTextView performanceTitle, CustomTextView smartPathHeaderTv,
      RecyclerView smartpathRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandCollapseComparisionTV = expandCollapseComparisionTV;
    this.patentPendingImg = patentPendingImg;
    this.performanceDescription = performanceDescription;
    this.performanceHeaderLayout = performanceHeaderLayout;
    this.performanceTitle = performanceTitle;
    this.smartPathHeaderTv = smartPathHeaderTv;
    this.smartpathRecyclerView = smartpathRecyclerView;
  }

  /**
   * Null is allowed here, so passing null is a valid way to clear the model.
   */
  public abstract void setSmartpathViewModel(
      @Nullable GetSmartPathStatsViewModelKotlin smartpathViewModel);

  @Nullable
  public GetSmartPathStatsViewModelKotlin getSmartpathViewModel() {
    return mSmartpathViewModel;
  }

  @NonNull
  public static SmartPathFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartPathFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartPathFragmentBinding>inflateInternal(inflater, R.layout.smart_path_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SmartPathFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root gets no layout parameters from a container and is
    // attached nowhere until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartPathFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartPathFragmentBinding>inflateInternal(inflater, R.layout.smart_path_fragment, null, false, component);
  }

  public static SmartPathFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartPathFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding registered for smart_path_fragment, and the cast narrows
    // it to this class.
    return (SmartPathFragmentBinding)bind(component, view, R.layout.smart_path_fragment);
  }
}
