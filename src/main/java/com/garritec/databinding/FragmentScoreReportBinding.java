/*
 * Declares the views of the score report layout and three bindable variables: two
 * ObservableBoolean flags for expansion and loading state, and a cumulative performance result. A
 * subclass supplies the views through the long constructor and implements the three setters; the
 * getters here just return the stored fields. Instances come from the inflate overloads, which
 * inflate fragment_score_report, or from bind, which wraps a root that is already inflated.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.bean.CumPerformanceResultKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the fragment_score_report layout and its variables.
 */
public abstract class FragmentScoreReportBinding extends ViewDataBinding {
  /**
   * Each public view field is final and assigned once in the constructor, so it cannot be replaced
   * after the binding is built.
   */
  @NonNull
  public final LinearLayout adaptiveTestAnalysisContainer;

  @NonNull
  public final CustomTextView areaTextview;

  @NonNull
  public final RecyclerView areasRecyclerView;

  @NonNull
  public final CustomTextView avgScoreTvBox;

  /**
   * Unlike the other fields, this holds the binding of an included layout rather than a view. Its
   * own views are reached through that binding.
   */
  @NonNull
  public final ChanceOfPassingBinding chanceOfPassingLayout;

  @NonNull
  public final CustomTextView contentAreaExpandIcon;

  @NonNull
  public final ConstraintLayout contentAreaHeader;

  @NonNull
  public final AppCompatTextView contentAreaTitle;

  @NonNull
  public final ConstraintLayout contentHeaderLayout;

  @NonNull
  public final CustomTextView correctText;

  @NonNull
  public final CustomTextView correctValue;

  /**
   * The four dividers are held as plain View, so only methods of View are available on them
   * without a cast.
   */
  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.view.View divider1;

  @NonNull
  public final android.view.View divider2;

  @NonNull
  public final android.view.View divider3;

  @NonNull
  public final CustomTextView incorrectText;

  @NonNull
  public final CustomTextView incorrectValue;

  @NonNull
  public final ConstraintLayout itemType;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CustomTextView mcqsText;

  @NonNull
  public final CustomTextView mcqsValue;

  @NonNull
  public final CustomTextView omittedText;

  @NonNull
  public final CustomTextView omittedValue;

  @NonNull
  public final LinearLayout pieChartLayout;

  @NonNull
  public final CustomTextView pointsScoredTextView;

  /**
   * progress is a FrameLayout and is a different view from the ProgressBar held in
   * scorePerformanceBar.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final CustomTextView qPerformanceTextView;

  /**
   * A separate field from qPerformanceTextView; the two refer to different views in the layout.
   */
  @NonNull
  public final CustomTextView qPerformanceTextView1;

  @NonNull
  public final CustomTextView scopeTextview;

  @NonNull
  public final ConstraintLayout scoreConstraintLayout;

  @NonNull
  public final CustomTextView scorePercentageTextView;

  @NonNull
  public final ProgressBar scorePerformanceBar;

  @NonNull
  public final NestedScrollView scoreReportLayout;

  @NonNull
  public final CustomTextView scoreTextview;

  @NonNull
  public final CustomTextView tbsText;

  @NonNull
  public final CustomTextView tbsValue;

  @NonNull
  public final LinearLayout testAnalysisMainLayout;

  @Bindable
  protected ObservableBoolean mIsContentExpanded;

  @Bindable
  protected ObservableBoolean mIsLoading;

  @Bindable
  protected CumPerformanceResultKotlin mPerformanceDiv;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will use. The
   * view arguments follow in alphabetical order of their field names and must line up with the
   * assignments below, or views would land in the wrong fields.
   */
  protected FragmentScoreReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adaptiveTestAnalysisContainer,
      CustomTextView areaTextview,
      RecyclerView areasRecyclerView,
      CustomTextView avgScoreTvBox,
      ChanceOfPassingBinding chanceOfPassingLayout,
      CustomTextView contentAreaExpandIcon,
      ConstraintLayout contentAreaHeader,
      AppCompatTextView contentAreaTitle,
      ConstraintLayout contentHeaderLayout,
      CustomTextView correctText,
      CustomTextView correctValue,
      android.view.View divider,
      android.view.View divider1,
      android.view.View divider2,
      android.view.View divider3,
      CustomTextView incorrectText,
      CustomTextView incorrectValue,
      ConstraintLayout itemType,
      LinearLayout mainLayout,
      CustomTextView mcqsText,
      CustomTextView mcqsValue,
      CustomTextView omittedText,
      CustomTextView omittedValue,
      LinearLayout pieChartLayout,
      CustomTextView pointsScoredTextView,
      FrameLayout progress,
      CustomTextView qPerformanceTextView,
      CustomTextView qPerformanceTextView1,
      CustomTextView scopeTextview,
      ConstraintLayout scoreConstraintLayout,
      CustomTextView scorePercentageTextView,
      ProgressBar scorePerformanceBar,
      NestedScrollView scoreReportLayout,
      CustomTextView scoreTextview,
      CustomTextView tbsText,
      CustomTextView tbsValue,
      LinearLayout testAnalysisMainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adaptiveTestAnalysisContainer = adaptiveTestAnalysisContainer;
    this.areaTextview = areaTextview;
    this.areasRecyclerView = areasRecyclerView;
    this.avgScoreTvBox = avgScoreTvBox;
    this.chanceOfPassingLayout = chanceOfPassingLayout;
    this.contentAreaExpandIcon = contentAreaExpandIcon;
    this.contentAreaHeader = contentAreaHeader;
    this.contentAreaTitle = contentAreaTitle;
    this.contentHeaderLayout = contentHeaderLayout;
    this.correctText = correctText;
    this.correctValue = correctValue;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.incorrectText = incorrectText;
    this.incorrectValue = incorrectValue;
    this.itemType = itemType;
    this.mainLayout = mainLayout;
    this.mcqsText = mcqsText;
    this.mcqsValue = mcqsValue;
    this.omittedText = omittedText;
    this.omittedValue = omittedValue;
    this.pieChartLayout = pieChartLayout;
    this.pointsScoredTextView = pointsScoredTextView;
    this.progress = progress;
    this.qPerformanceTextView = qPerformanceTextView;
    this.qPerformanceTextView1 = qPerformanceTextView1;
    this.scopeTextview = scopeTextview;
    this.scoreConstraintLayout = scoreConstraintLayout;
    this.scorePercentageTextView = scorePercentageTextView;
    this.scorePerformanceBar = scorePerformanceBar;
    this.scoreReportLayout = scoreReportLayout;
    this.scoreTextview = scoreTextview;
    this.tbsText = tbsText;
    this.tbsValue = tbsValue;
    this.testAnalysisMainLayout = testAnalysisMainLayout;
  }

  /**
   * Abstract: storing the observable and scheduling a rebind are left to the subclass.
   */
  public abstract void setIsContentExpanded(@Nullable ObservableBoolean isContentExpanded);

  @Nullable
  public ObservableBoolean getIsContentExpanded() {
    // Returns the observable object itself, not its current boolean value.
    return mIsContentExpanded;
  }

  /**
   * Like setIsContentExpanded, this takes the ObservableBoolean and leaves storage and rebinding
   * to the subclass.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Takes the result object as is; how its values reach the views is up to the subclass's
   * bindings.
   */
  public abstract void setPerformanceDiv(@Nullable CumPerformanceResultKotlin performanceDiv);

  @Nullable
  public CumPerformanceResultKotlin getPerformanceDiv() {
    // Returns the field unchanged, which is null until a setter assigns it.
    return mPerformanceDiv;
  }

  @NonNull
  public static FragmentScoreReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScoreReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads that take a component are marked deprecated; the others supply the default
    // component and delegate here.
    return ViewDataBinding.<FragmentScoreReportBinding>inflateInternal(inflater, R.layout.fragment_score_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScoreReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScoreReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the layout parameters of the root are not resolved
    // against any container.
    return ViewDataBinding.<FragmentScoreReportBinding>inflateInternal(inflater, R.layout.fragment_score_report, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_score_report layout.
   */
  public static FragmentScoreReportBinding bind(@NonNull View view) {
    // Intended for a view tree that is already inflated; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScoreReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by this layout's id and casts the result to this type.
    return (FragmentScoreReportBinding)bind(component, view, R.layout.fragment_score_report);
  }
}
