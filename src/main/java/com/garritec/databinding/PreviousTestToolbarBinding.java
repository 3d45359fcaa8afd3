/*
 * Binding for the previous_test_toolbar layout: final references to the toolbar's icons, count
 * text, search view and containers, plus two bindable inputs, a view model and an observable
 * count. Static factories inflate the layout or bind an existing view of it. Subclasses implement
 * the two setters; the getters only return the protected fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.PreviousTestViewModelKotlin;

public abstract class PreviousTestToolbarBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView closeSearchIcon;

  @NonNull
  public final CustomTextView infoIcon;

  @NonNull
  public final LinearLayout master;

  @NonNull
  public final CustomTextView numOfTest;

  @NonNull
  public final LinearLayout numOfTestMaster;

  @NonNull
  public final CustomTextView searchIcon;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchViewLayout;

  @Bindable
  protected PreviousTestViewModelKotlin mViewmodel;

  /**
   * An ObservableInt rather than an int, so one mutable instance can be shared and its value
   * changed after it has been set here.
   */
  @Bindable
  protected ObservableInt mNumOfTest;

  /**
   * Arguments are stored in parameter order; several share CustomTextView or LinearLayout, so a
   * misordered call compiles but binds the wrong views.
   */
  protected PreviousTestToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView closeSearchIcon, CustomTextView infoIcon, LinearLayout master,
      CustomTextView numOfTest, LinearLayout numOfTestMaster, CustomTextView searchIcon,
      SearchView searchView, LinearLayout searchViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeSearchIcon = closeSearchIcon;
    this.infoIcon = infoIcon;
    this.master = master;
    this.numOfTest = numOfTest;
    this.numOfTestMaster = numOfTestMaster;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
  }

  /**
   * Implemented by a subclass and accepts null; getViewmodel returns whatever it stored.
   */
  public abstract void setViewmodel(@Nullable PreviousTestViewModelKotlin viewmodel);

  @Nullable
  public PreviousTestViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  /**
   * Implemented by a subclass; receives the ObservableInt holder itself, not its current value,
   * and accepts null.
   */
  public abstract void setNumOfTest(@Nullable ObservableInt numOfTest);

  @Nullable
  public ObservableInt getNumOfTest() {
    return mNumOfTest;
  }

  /**
   * Inflates previous_test_toolbar under the optional root, attaching only when attachToRoot is
   * true.
   */
  @NonNull
  public static PreviousTestToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviousTestToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviousTestToolbarBinding>inflateInternal(inflater, R.layout.previous_test_toolbar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller attaches the root view itself.
   */
  @NonNull
  public static PreviousTestToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviousTestToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviousTestToolbarBinding>inflateInternal(inflater, R.layout.previous_test_toolbar, null, false, component);
  }

  /**
   * Binds a view already inflated from previous_test_toolbar and casts the base result to this
   * type.
   */
  public static PreviousTestToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviousTestToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreviousTestToolbarBinding)bind(component, view, R.layout.previous_test_toolbar);
  }
}
