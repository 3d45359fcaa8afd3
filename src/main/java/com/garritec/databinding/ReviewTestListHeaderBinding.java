/*
 * Declares the view fields and the isFoundResults variable for the review_test_list_header layout,
 * with static inflate and bind factories that return a binding for it. A subclass supplies
 * setIsFoundResults and the binding logic; the getter returns the stored flag.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ReviewTestListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView correctHeading;

  @NonNull
  public final CustomTextView mq;

  @NonNull
  public final CustomTextView noResultsFoundTV;

  @NonNull
  public final View reviewTestHeader;

  /**
   * Nullable unlike the other views; the subclass shown passes null for it.
   */
  @Nullable
  public final CustomTextView subjectSystemHeading;

  @NonNull
  public final CustomTextView timeSpentHeading;

  @Bindable
  protected boolean mIsFoundResults;

  protected ReviewTestListHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView correctHeading, CustomTextView mq,
      CustomTextView noResultsFoundTV, View reviewTestHeader, CustomTextView subjectSystemHeading,
      CustomTextView timeSpentHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.correctHeading = correctHeading;
    this.mq = mq;
    this.noResultsFoundTV = noResultsFoundTV;
    this.reviewTestHeader = reviewTestHeader;
    this.subjectSystemHeading = subjectSystemHeading;
    this.timeSpentHeading = timeSpentHeading;
  }

  public abstract void setIsFoundResults(boolean isFoundResults);

  public boolean getIsFoundResults() {
    return mIsFoundResults;
  }

  /**
   * root may be null; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static ReviewTestListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewTestListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ReviewTestListHeaderBinding>inflate(inflater, R.layout.review_test_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewTestListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view itself.
   */
  @NonNull
  public static ReviewTestListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ReviewTestListHeaderBinding>inflate(inflater, R.layout.review_test_list_header, null, false, component);
  }

  public static ReviewTestListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast expects a view inflated from review_test_list_header.
   */
  public static ReviewTestListHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ReviewTestListHeaderBinding)bind(component, view, R.layout.review_test_list_header);
  }
}
