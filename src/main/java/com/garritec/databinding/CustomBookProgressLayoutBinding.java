/*
 * Declares the views and variables of the custom_book_progress_layout layout and offers static
 * factories. Two nullable lesson counts are stored here, and the abstract setters leave the
 * concrete binding to store them and schedule a rebind. The inflate overloads build a new tree and
 * the bind overloads attach to an existing one, each passing this layout's id to the library.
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

/**
 * Holds the views of the custom_book_progress_layout layout.
 */
public abstract class CustomBookProgressLayoutBinding extends ViewDataBinding {
  /**
   * This is the only view exposed by id. The concrete binding fills it from slot 1.
   */
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView continueLastTopic;

  /**
   * Holds the value last given to setTotalLessons and is null until then. The concrete binding
   * reads it during its pass.
   */
  @Nullable
  protected Integer mTotalLessons;

  @Nullable
  protected Integer mCompletedLessons;

  protected CustomBookProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView continueLastTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueLastTopic = continueLastTopic;
  }

  /**
   * The concrete binding stores the value in mTotalLessons and marks it dirty.
   */
  public abstract void setTotalLessons(@Nullable Integer totalLessons);

  @Nullable
  public Integer getTotalLessons() {
    return mTotalLessons;
  }

  public abstract void setCompletedLessons(@Nullable Integer completedLessons);

  @Nullable
  public Integer getCompletedLessons() {
    return mCompletedLessons;
  }

  @NonNull
  public static CustomBookProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the overload falls back to DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomBookProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // params.
    return ViewDataBinding.<CustomBookProgressLayoutBinding>inflateInternal(inflater, R.layout.custom_book_progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomBookProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomBookProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root gets no parent-derived layout params.
    return ViewDataBinding.<CustomBookProgressLayoutBinding>inflateInternal(inflater, R.layout.custom_book_progress_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_book_progress_layout layout.
   */
  public static CustomBookProgressLayoutBinding bind(@NonNull View view) {
    // Use this when the tree was inflated without data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomBookProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of this layout.
    return (CustomBookProgressLayoutBinding)bind(component, view, R.layout.custom_book_progress_layout);
  }
}
