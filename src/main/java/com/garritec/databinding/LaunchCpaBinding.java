/*
 * Declares the seven bindable flags of the launch_cpa layout, plus the static entry points that
 * inflate or bind that layout into a typed binding. Getters read the protected fields directly.
 * Setters are abstract, so each concrete subclass records its own dirty bit, notifies listeners
 * and schedules a rebind. The inflate overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads. Those inflate R.layout.launch_cpa through
 * inflateInternal. bind does the same for a view that is already inflated.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the launch_cpa layout and its variables.
 */
public abstract class LaunchCpaBinding extends ViewDataBinding {
  @Bindable
  protected boolean mIsCpaExamSim;

  @Bindable
  protected boolean mIsCpaMockExam;

  /**
   * Three of the flags are ObservableBoolean holders and may be null. The other four are plain
   * booleans that start as false.
   */
  @Bindable
  protected ObservableBoolean mIsFirstItem;

  @Bindable
  protected ObservableBoolean mIsInProgress;

  @Bindable
  protected ObservableBoolean mIsLastItem;

  @Bindable
  protected boolean mIsReviewMode;

  @Bindable
  protected boolean mIsUntimed;

  /**
   * _localFieldCount is the number of observable fields a subclass tracks; the subclasses shown
   * here pass 0.
   */
  protected LaunchCpaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIsCpaExamSim(boolean isCpaExamSim);

  public boolean getIsCpaExamSim() {
    return mIsCpaExamSim;
  }

  public abstract void setIsCpaMockExam(boolean isCpaMockExam);

  public boolean getIsCpaMockExam() {
    return mIsCpaMockExam;
  }

  public abstract void setIsFirstItem(@Nullable ObservableBoolean isFirstItem);

  @Nullable
  public ObservableBoolean getIsFirstItem() {
    return mIsFirstItem;
  }

  public abstract void setIsInProgress(@Nullable ObservableBoolean isInProgress);

  @Nullable
  public ObservableBoolean getIsInProgress() {
    return mIsInProgress;
  }

  public abstract void setIsLastItem(@Nullable ObservableBoolean isLastItem);

  @Nullable
  public ObservableBoolean getIsLastItem() {
    return mIsLastItem;
  }

  public abstract void setIsReviewMode(boolean isReviewMode);

  public boolean getIsReviewMode() {
    return mIsReviewMode;
  }

  public abstract void setIsUntimed(boolean isUntimed);

  public boolean getIsUntimed() {
    return mIsUntimed;
  }

  @NonNull
  public static LaunchCpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LaunchCpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<LaunchCpaBinding>inflateInternal(inflater, R.layout.launch_cpa, root, attachToRoot, component);
  }

  @NonNull
  public static LaunchCpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LaunchCpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view with default layout
    // parameters.
    return ViewDataBinding.<LaunchCpaBinding>inflateInternal(inflater, R.layout.launch_cpa, null, false, component);
  }

  /**
   * view must be the root of an inflated launch_cpa layout.
   */
  public static LaunchCpaBinding bind(@NonNull View view) {
    // Uses the default component, as the parameterless inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LaunchCpaBinding bind(@NonNull View view, @Nullable Object component) {
    return (LaunchCpaBinding)bind(component, view, R.layout.launch_cpa);
  }
}
