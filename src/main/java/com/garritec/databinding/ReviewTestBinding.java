/*
 * Abstract binding for the review_test layout. It exposes the layout's score, heading, list and
 * container views as final fields, nests the binding of an included tab layout, and keeps the
 * bound review-test view model. The static factories inflate or attach that layout and cast the
 * result. A concrete subclass implements setReviewTestViewmodel and the view updates.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.ReviewTestViewModelKotlin;

public abstract class ReviewTestBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout averageScoreLayout;

  @NonNull
  public final CustomTextView averageScorePercentageTV;

  @NonNull
  public final CustomTextView averageScoreTextTV;

  @NonNull
  public final CustomTextView correctHeading;

  @NonNull
  public final LinearLayout examSimScoreLayout;

  @NonNull
  public final ExpandableListView expandableListView;

  /**
   * Held as a plain View, so callers must cast it before using any type-specific method. The same
   * applies to reviewTestHeader.
   */
  @NonNull
  public final View filterPopupLayout;

  @NonNull
  public final CustomTextView mq;

  @NonNull
  public final RecyclerView reviewTesRecyclerView;

  @NonNull
  public final FrameLayout reviewTestFrameLayout;

  @NonNull
  public final View reviewTestHeader;

  @NonNull
  public final LinearLayout reviewTestLayout;

  @NonNull
  public final CustomTextView reviewtestIndex;

  @NonNull
  public final CustomTextView scoreTV;

  @Nullable
  public final CustomTextView subjectSystemHeading;

  /**
   * A binding object for an included layout rather than a view, and the included layout's own
   * views are reached through it.
   */
  @NonNull
  public final TabLayoutBinding tabLayoutMaster;

  @NonNull
  public final LinearLayout testHeaderLayout;

  @NonNull
  public final CustomTextView timeSpentHeading;

  @Nullable
  public final CustomTextView topicHeading;

  @NonNull
  public final LinearLayout yourScoreLayout;

  @NonNull
  public final CustomTextView yourScorePercentageTV;

  @NonNull
  public final CustomTextView yourScoreTextTV;

  /**
   * Written by the subclass's setter and returned by getReviewTestViewmodel, and null until set.
   */
  @Bindable
  protected ReviewTestViewModelKotlin mReviewTestViewmodel;

  /**
   * Each view argument is stored as-is in the field of the same name. _localFieldCount goes to the
   * base class as the number of observables a subclass may watch.
   */
  protected ReviewTestBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout averageScoreLayout, CustomTextView averageScorePercentageTV,
      CustomTextView averageScoreTextTV, CustomTextView correctHeading,
      LinearLayout examSimScoreLayout, ExpandableListView expandableListView,
      View filterPopupLayout, CustomTextView mq, RecyclerView reviewTesRecyclerView,
      FrameLayout reviewTestFrameLayout, View reviewTestHeader, LinearLayout reviewTestLayout,
      CustomTextView reviewtestIndex, CustomTextView scoreTV,
      CustomTextView subjectSystemHeading, TabLayoutBinding tabLayoutMaster,
      LinearLayout testHeaderLayout, CustomTextView timeSpentHeading,
      CustomTextView topicHeading, LinearLayout yourScoreLayout,
      CustomTextView yourScorePercentageTV, CustomTextView yourScoreTextTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageScoreLayout = averageScoreLayout;
    this.averageScorePercentageTV = averageScorePercentageTV;
    this.averageScoreTextTV = averageScoreTextTV;
    this.correctHeading = correctHeading;
    this.examSimScoreLayout = examSimScoreLayout;
    this.expandableListView = expandableListView;
    this.filterPopupLayout = filterPopupLayout;
    this.mq = mq;
    this.reviewTesRecyclerView = reviewTesRecyclerView;
    this.reviewTestFrameLayout = reviewTestFrameLayout;
    this.reviewTestHeader = reviewTestHeader;
    this.reviewTestLayout = reviewTestLayout;
    this.reviewtestIndex = reviewtestIndex;
    this.scoreTV = scoreTV;
    this.subjectSystemHeading = subjectSystemHeading;
    this.tabLayoutMaster = tabLayoutMaster;
    // Registers the included tab layout binding as contained by this one, so its rebind requests
    // are routed through this binding instead of being scheduled on their own.
    setContainedBinding(this.tabLayoutMaster);
    this.testHeaderLayout = testHeaderLayout;
    this.timeSpentHeading = timeSpentHeading;
    this.topicHeading = topicHeading;
    this.yourScoreLayout = yourScoreLayout;
    this.yourScorePercentageTV = yourScorePercentageTV;
    this.yourScoreTextTV = yourScoreTextTV;
  }

  /**
   * Abstract so that the concrete class can mark its bindings dirty and request a rebind when the
   * model changes.
   */
  public abstract void setReviewTestViewmodel(@Nullable ReviewTestViewModelKotlin reviewTestViewmodel);

  @Nullable
  public ReviewTestViewModelKotlin getReviewTestViewmodel() {
    return mReviewTestViewmodel;
  }

  /**
   * This overload and the one-argument overload pass DataBindingUtil's default component to the
   * overloads that take a component.
   */
  @NonNull
  public static ReviewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ReviewTestBinding)DataBindingUtil.inflate(inflater, R.layout.review_test, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the layout is not attached to any view group.
   */
  @NonNull
  public static ReviewTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ReviewTestBinding)DataBindingUtil.inflate(inflater, R.layout.review_test, null, false, component);
  }

  /**
   * For a view already inflated from review_test, since the cast assumes that layout.
   */
  public static ReviewTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ReviewTestBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ReviewTestBinding)bind(component, view, R.layout.review_test);
  }
}
