/*
 * Binds the aamc_fragment layout, holding five view references and two bindable inputs: an
 * observable loading flag and a plain free-trial flag. Subclasses must implement the setters; the
 * getters only return the last stored value and never trigger a rebind. Every static inflate or
 * bind overload ends in ViewDataBinding.inflateInternal or bind with R.layout.aamc_fragment, and
 * the overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class AamcFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button gotoAAMCButton;

  @NonNull
  public final ConstraintLayout instructionsSummaryLayout;

  @NonNull
  public final CustomTextView instructionsTv;

  @NonNull
  public final CustomTextView lockAamcIv;

  @NonNull
  public final CustomTextView summaryTv;

  /**
   * Stays null until setIsLoading runs, and may be set back to null; the subclass reads null as
   * not loading.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * Primitive, so it starts as false until setIsFreeTrial is called.
   */
  @Bindable
  protected boolean mIsFreeTrial;

  /**
   * _localFieldCount is how many observable inputs the subclass tracks by index;
   * AamcFragmentBindingImpl passes 1, for the loading flag.
   */
  protected AamcFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button gotoAAMCButton, ConstraintLayout instructionsSummaryLayout,
      CustomTextView instructionsTv, CustomTextView lockAamcIv, CustomTextView summaryTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gotoAAMCButton = gotoAAMCButton;
    this.instructionsSummaryLayout = instructionsSummaryLayout;
    this.instructionsTv = instructionsTv;
    this.lockAamcIv = lockAamcIv;
    this.summaryTv = summaryTv;
  }

  /**
   * In AamcFragmentBindingImpl this also moves the change listener to the new object, so later
   * set() calls on it refresh the views.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsFreeTrial(boolean isFreeTrial);

  public boolean getIsFreeTrial() {
    return mIsFreeTrial;
  }

  @NonNull
  public static AamcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AamcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML this binding expects.
    return ViewDataBinding.<AamcFragmentBinding>inflateInternal(inflater, R.layout.aamc_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AamcFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AamcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<AamcFragmentBinding>inflateInternal(inflater, R.layout.aamc_fragment, null, false, component);
  }

  public static AamcFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AamcFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view tree that was already inflated from aamc_fragment, rather than
    // inflating a new one.
    return (AamcFragmentBinding)bind(component, view, R.layout.aamc_fragment);
  }
}
