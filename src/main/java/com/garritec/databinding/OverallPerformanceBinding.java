/*
 * Declares the overall performance screen binding. It holds public final fields for 21 views and
 * included layouts, plus three bindable variables: the view model, a used question count and a
 * rank. Subclasses must supply the setters for those variables. The included sections are typed as
 * their own binding classes, so callers reach their inner views through them. Static inflate and
 * bind methods load R.layout.overall_performance, or attach to a tree that already exists, and
 * return the result as this type. The getters return the stored fields, which stay null until a
 * setter runs.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.OverallPerformanceViewModelKotlin;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the overall_performance layout and its variables.
 */
public abstract class OverallPerformanceBinding extends ViewDataBinding {
  /**
   * Binding of an included overall_performance_standard_data_block layout. The same type also
   * backs qbankUsageInclude, testCountInclude and yourScoreInclude.
   */
  @NonNull
  public final OverallPerformanceStandardDataBlockBinding answerChangesInclude;

  /**
   * Binding of the included chance_of_passing section, which is not a plain view.
   */
  @NonNull
  public final ChanceOfPassingBinding chanceOfPassingLayout;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final android.widget.LinearLayout overallTypeSelector;

  @NonNull
  public final com.garritec.customcontrol.draw.OverallPerformancePercentileGraph percentileGraph;

  /**
   * One of four fields typed OverallPerformanceDataBlockRowBinding, each an included copy of the
   * same row layout.
   */
  @NonNull
  public final OverallPerformanceDataBlockRowBinding percentileMedianScore;

  @NonNull
  public final OverallPerformanceDataBlockRowBinding percentileOthersAvgTimeSpent;

  @NonNull
  public final SwitchCompat percentileRankSwitch;

  @NonNull
  public final LinearLayout percentileRankSwitchLayout;

  @NonNull
  public final CustomTextView percentileRankSwitchText;

  @NonNull
  public final LinearLayout percentileSection;

  @NonNull
  public final OverallPerformanceDataBlockRowBinding percentileYourAvgTimeSpent;

  @NonNull
  public final OverallPerformanceDataBlockRowBinding percentileYourScore;

  /**
   * Three fields share the OverallPerformancePieChartKotlin type: pieChartPhone,
   * pieChartTabletStat and pieChartTabletUsage.
   */
  @NonNull
  public final com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin pieChartPhone;

  @NonNull
  public final com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin pieChartTabletStat;

  @NonNull
  public final com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin pieChartTabletUsage;

  @NonNull
  public final OverallPerformanceStandardDataBlockBinding qbankUsageInclude;

  @NonNull
  public final TabLayout sectionTabLayout;

  /**
   * Typed only as View, so any widget-specific call needs a cast.
   */
  @NonNull
  public final android.view.View statSection2;

  @NonNull
  public final OverallPerformanceStandardDataBlockBinding testCountInclude;

  @NonNull
  public final OverallPerformanceStandardDataBlockBinding yourScoreInclude;

  /**
   * Bindable, so a change can be announced under BR.viewmodel through notifyPropertyChanged, which
   * both subclasses in this package do in their setters.
   */
  @Bindable
  protected OverallPerformanceViewModelKotlin mViewmodel;

  /**
   * A boxed Integer, so null is a valid value distinct from zero, both here and in mRank.
   */
  @Bindable
  protected Integer mUsedQuestionCount;

  @Bindable
  protected Integer mRank;

  /**
   * The parameters follow the alphabetical order of the fields. A subclass must pass each view in
   * the same position: views of one type, such as the four row bindings, could be swapped without
   * a compile error.
   */
  protected OverallPerformanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OverallPerformanceStandardDataBlockBinding answerChangesInclude,
      ChanceOfPassingBinding chanceOfPassingLayout,
      ExpandableListView expandableListView,
      android.widget.LinearLayout overallTypeSelector,
      com.garritec.customcontrol.draw.OverallPerformancePercentileGraph percentileGraph,
      OverallPerformanceDataBlockRowBinding percentileMedianScore,
      OverallPerformanceDataBlockRowBinding percentileOthersAvgTimeSpent,
      SwitchCompat percentileRankSwitch,
      LinearLayout percentileRankSwitchLayout,
      CustomTextView percentileRankSwitchText,
      LinearLayout percentileSection,
      OverallPerformanceDataBlockRowBinding percentileYourAvgTimeSpent,
      OverallPerformanceDataBlockRowBinding percentileYourScore,
      com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin pieChartPhone,
      com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin pieChartTabletStat,
      com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin pieChartTabletUsage,
      OverallPerformanceStandardDataBlockBinding qbankUsageInclude,
      TabLayout sectionTabLayout,
      android.view.View statSection2,
      OverallPerformanceStandardDataBlockBinding testCountInclude,
      OverallPerformanceStandardDataBlockBinding yourScoreInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerChangesInclude = answerChangesInclude;
    this.chanceOfPassingLayout = chanceOfPassingLayout;
    this.expandableListView = expandableListView;
    this.overallTypeSelector = overallTypeSelector;
    this.percentileGraph = percentileGraph;
    this.percentileMedianScore = percentileMedianScore;
    this.percentileOthersAvgTimeSpent = percentileOthersAvgTimeSpent;
    this.percentileRankSwitch = percentileRankSwitch;
    this.percentileRankSwitchLayout = percentileRankSwitchLayout;
    this.percentileRankSwitchText = percentileRankSwitchText;
    this.percentileSection = percentileSection;
    this.percentileYourAvgTimeSpent = percentileYourAvgTimeSpent;
    this.percentileYourScore = percentileYourScore;
    this.pieChartPhone = pieChartPhone;
    this.pieChartTabletStat = pieChartTabletStat;
    this.pieChartTabletUsage = pieChartTabletUsage;
    this.qbankUsageInclude = qbankUsageInclude;
    this.sectionTabLayout = sectionTabLayout;
    this.statSection2 = statSection2;
    this.testCountInclude = testCountInclude;
    this.yourScoreInclude = yourScoreInclude;
  }

  /**
   * Both subclasses in this package implement this by storing the value, ORing in their own dirty
   * bit, notifying BR.viewmodel and requesting a rebind.
   */
  public abstract void setViewmodel(@Nullable OverallPerformanceViewModelKotlin viewmodel);

  @Nullable
  public OverallPerformanceViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  /**
   * Implemented in the same way as setViewmodel, with its own dirty bit and BR.usedQuestionCount.
   */
  public abstract void setUsedQuestionCount(@Nullable Integer usedQuestionCount);

  @Nullable
  public Integer getUsedQuestionCount() {
    return mUsedQuestionCount;
  }

  /**
   * Implemented in the same way, with BR.rank.
   */
  public abstract void setRank(@Nullable Integer rank);

  @Nullable
  public Integer getRank() {
    return mRank;
  }

  @NonNull
  public static OverallPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overload below takes an explicit
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, as in LayoutInflater.
    return ViewDataBinding.<OverallPerformanceBinding>inflateInternal(inflater, R.layout.overall_performance, root, attachToRoot, component);
  }

  @NonNull
  public static OverallPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OverallPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<OverallPerformanceBinding>inflateInternal(inflater, R.layout.overall_performance, null, false, component);
  }

  /**
   * view must be the root of an inflated overall_performance layout.
   */
  public static OverallPerformanceBinding bind(@NonNull View view) {
    // The view must be the root of an overall_performance tree; the default component is passed
    // on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverallPerformanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this view and layout id.
    return (OverallPerformanceBinding)bind(component, view, R.layout.overall_performance);
  }
}
