/*
 * Holds the typed views of the test_result_fragment layout, the nested TabLayoutBinding of its
 * included tab bar, and one bindable ReviewTestViewModelKotlin variable. Instances come from the
 * static inflate and bind factories, which hand the layout resource to ViewDataBinding and return
 * the subclass it builds. That subclass sets the view fields once in its constructor and
 * implements setReviewTestViewmodel. getReviewTestViewmodel returns whatever was last stored, null
 * before any set.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.ReviewTestViewModelKotlin;

/**
 * Holds the views of the test_result_fragment layout and its variables.
 */
public abstract class TestResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionRequiredBannerLayout;

  @NonNull
  public final LinearLayout averageScoreLayout;

  @NonNull
  public final CustomTextView averageScorePercentageTV;

  @NonNull
  public final LinearLayout cpaExampSimAllTestletButtonLayout;

  @NonNull
  public final LinearLayout examSimScoreLayout;

  @NonNull
  public final LinearLayout scoredMaxPointsLayout;

  /**
   * A binding, not a view: the included layout keeps its own views and dirty state, and the parent
   * forwards invalidation, pending checks, the lifecycle owner and bindings to it.
   */
  @NonNull
  public final TabLayoutBinding tabLayoutMaster;

  @NonNull
  public final ConstraintLayout testResultScrollview;

  @NonNull
  public final CustomTextView yourScorePercentageTV;

  @NonNull
  public final CustomTextView yourScoreTextTV;

  @Bindable
  protected ReviewTestViewModelKotlin mReviewTestViewmodel;

  /**
   * Arguments arrive in the order of slots 1 to 10 of the subclass's bindings array; reordering
   * either side would put a view in the wrong field or fail a cast.
   */
  protected TestResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionRequiredBannerLayout,
      LinearLayout averageScoreLayout,
      CustomTextView averageScorePercentageTV,
      LinearLayout cpaExampSimAllTestletButtonLayout,
      LinearLayout examSimScoreLayout,
      LinearLayout scoredMaxPointsLayout,
      TabLayoutBinding tabLayoutMaster,
      ConstraintLayout testResultScrollview,
      CustomTextView yourScorePercentageTV,
      CustomTextView yourScoreTextTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionRequiredBannerLayout = actionRequiredBannerLayout;
    this.averageScoreLayout = averageScoreLayout;
    this.averageScorePercentageTV = averageScorePercentageTV;
    this.cpaExampSimAllTestletButtonLayout = cpaExampSimAllTestletButtonLayout;
    this.examSimScoreLayout = examSimScoreLayout;
    this.scoredMaxPointsLayout = scoredMaxPointsLayout;
    this.tabLayoutMaster = tabLayoutMaster;
    this.testResultScrollview = testResultScrollview;
    this.yourScorePercentageTV = yourScorePercentageTV;
    this.yourScoreTextTV = yourScoreTextTV;
  }

  public abstract void setReviewTestViewmodel(@Nullable ReviewTestViewModelKotlin reviewTestViewmodel);

  @Nullable
  public ReviewTestViewModelKotlin getReviewTestViewmodel() {
    return mReviewTestViewmodel;
  }

  @NonNull
  public static TestResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated root to root only when attachToRoot is true; root may be null, in
    // which case nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TestResultFragmentBinding>inflateInternal(inflater, R.layout.test_result_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TestResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root's layout params from XML are not resolved against any
    // container.
    return ViewDataBinding.<TestResultFragmentBinding>inflateInternal(inflater, R.layout.test_result_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated test_result_fragment layout.
   */
  public static TestResultFragmentBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestResultFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TestResultFragmentBinding)bind(component, view, R.layout.test_result_fragment);
  }
}
