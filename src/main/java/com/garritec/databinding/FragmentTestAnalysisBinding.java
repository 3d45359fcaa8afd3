/*
 * Holds typed references to the views of the fragment_test_analysis layout and to nested bindings
 * for its included sub-layouts. It also carries two bindable values that layout expressions read,
 * a TestAnalysisViewModelKotlin and a PerformanceDivKotlin. Callers get an instance through the
 * static inflate or bind methods, which pass the layout id to ViewDataBinding and cast the result.
 * The protected constructor then stores every view reference exactly once. The setters are
 * abstract, leaving the push of new values to the views to a concrete subclass, and the getters
 * simply return the protected fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.PerformanceDivKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin;
import com.garritec.viewmodel.TestAnalysisViewModelKotlin;

public abstract class FragmentTestAnalysisBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionRequiredBannerLayout;

  @NonNull
  public final CustomTextView actionRequiredIcon;

  @NonNull
  public final ConstraintLayout adaptiveTestAnalysisContainer;

  @NonNull
  public final ProgressBar adaptiveTextProgressBar;

  @NonNull
  public final LinearLayout analysisTypeSelectorCapsuleLayout;

  /**
   * A nested binding for an included layout. answerChangesInclude, layoutAnswerChanges and
   * yourScoreInclude share this type, but each is a separate instance with its own views, so a
   * change made through one does not touch the others.
   */
  @NonNull
  public final OverallPerformanceStandardDataBlockBinding answerChangesInclude;

  @NonNull
  public final CustomTextView avgScoreTvBox;

  /**
   * Declared as a plain View, so only View members such as visibility or layout parameters are
   * usable here without a cast.
   */
  @NonNull
  public final View barrier;

  @NonNull
  public final LinearLayout bottomCapsuleLayout;

  @NonNull
  public final RelativeLayout bottomCapsuleLinearLayout;

  /**
   * A nested binding for an included sub-layout; its child views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final ChanceOfPassingBinding chanceOfPassingLayout;

  @NonNull
  public final ConstraintLayout clientNeedsHeader;

  /**
   * Typed as View, so any scrolling or container method needs a cast to the type the layout
   * actually uses.
   */
  @NonNull
  public final View clientNeedsScrollview;

  @NonNull
  public final AppCompatTextView clientNeedsTitle;

  @NonNull
  public final CustomTextView clientNeedsUpDownImage;

  @NonNull
  public final CustomTextView correctText;

  @NonNull
  public final CustomTextView correctValue;

  @NonNull
  public final View difficultyLevelDividerLine;

  /**
   * A ConstraintLayout Group applies visibility changes to every view it references, so setting
   * its visibility shows or hides the whole referenced difficulty-level block in one call.
   */
  @NonNull
  public final Group groupDifficultyLevelContent;

  @NonNull
  public final Group groupLevelOfPreparednessContent;

  @NonNull
  public final Group groupLevelOfPreparednessHeader;

  /**
   * This is one of three separate level-of-preparedness groups, so each set of referenced views
   * can have its visibility changed on its own.
   */
  @NonNull
  public final Group groupLevelOfPreparednessViews;

  @NonNull
  public final CustomTextView incorrectText;

  @NonNull
  public final CustomTextView incorrectValue;

  @NonNull
  public final OverallPerformanceStandardDataBlockBinding layoutAnswerChanges;

  @NonNull
  public final View levelOfPreparednessDividerLine;

  @NonNull
  public final LinearLayout nclexSimScoreLayout;

  @NonNull
  public final CustomTextView omittedText;

  @NonNull
  public final CustomTextView omittedValue;

  @NonNull
  public final CustomTextView othersAverage;

  @NonNull
  public final CustomTextView percentileTv;

  /**
   * Typed by its own chart class, so chart-specific methods are callable on this field directly
   * without a cast.
   */
  @NonNull
  public final OverallPerformancePieChartKotlin pieChart;

  @NonNull
  public final LinearLayout pieChartLayout;

  @NonNull
  public final CustomTextView pointsScoredTextView;

  @NonNull
  public final CustomTextView pointsScoredTv;

  /**
   * progress, adaptiveTextProgressBar and scorePerformanceBar are three distinct ProgressBar
   * instances, so updates must target the field by name.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomTextView qPerformanceTextView;

  /**
   * Its nested binding type differs from the other performance blocks, so it exposes a different
   * set of child views than yourScoreInclude or answerChangesInclude.
   */
  @NonNull
  public final NgnSimOverallPerformanceStandardDataBlockBinding questionPerformanceInclude;

  @NonNull
  public final ConstraintLayout scoreConstraintLayout;

  @NonNull
  public final ProgressBar scorePerformanceBar;

  @NonNull
  public final ConstraintLayout subDivisionHeader;

  @NonNull
  public final AppCompatTextView subDivisionTitle;

  @NonNull
  public final CustomTextView subDivisionUpDownImage;

  @NonNull
  public final View subjectDividerLine;

  /**
   * subjectsScrollview, systemsScrollview and clientNeedsScrollview are all typed as View, so
   * scrolling calls on any of them need a cast first.
   */
  @NonNull
  public final View subjectsScrollview;

  @NonNull
  public final ConstraintLayout superDivisionHeader;

  @NonNull
  public final AppCompatTextView superDivisionTitle;

  @NonNull
  public final CustomTextView superDivisionUpDownImage;

  @NonNull
  public final View systemsScrollview;

  /**
   * A nested binding for an included tab layout; tabs are reached through this object's own
   * fields.
   */
  @NonNull
  public final TabLayoutBinding tabLayoutMaster;

  /**
   * Also typed as a plain View, unlike testAnalysisMainLayoutForNgnSim, which is a LinearLayout
   * and exposes its child-management methods directly.
   */
  @NonNull
  public final View testAnalysisMainLayout;

  @NonNull
  public final LinearLayout testAnalysisMainLayoutForNgnSim;

  @NonNull
  public final CustomTextView tvDifficultyLevelInfo;

  @NonNull
  public final CustomTextView tvDifficultyLevelLabel;

  @NonNull
  public final CustomTextView tvDifficultyLevelMessage;

  @NonNull
  public final CustomTextView tvDifficultyLevelUpDownImage;

  @NonNull
  public final CustomTextView tvDifficultyLevelValue;

  @NonNull
  public final CustomTextView tvLevelOfPreparednessInfo;

  @NonNull
  public final CustomTextView tvLevelOfPreparednessLabel;

  @NonNull
  public final CustomTextView tvLevelOfPreparednessMeasuringCriteriaMessage;

  @NonNull
  public final CustomTextView tvLevelOfPreparednessMessage;

  @NonNull
  public final CustomTextView tvLevelOfPreparednessUpDownImage;

  @NonNull
  public final CustomTextView tvLevelOfPreparednessValue;

  @NonNull
  public final CustomTextView tvPercentileInfo;

  @NonNull
  public final CustomTextView tvPercentileLabel;

  @NonNull
  public final CustomTextView tvPercentileValue;

  @NonNull
  public final CustomTextView tvProgressMax;

  @NonNull
  public final CustomTextView tvProgressMin;

  @NonNull
  public final CustomTextView tvRefreshCatPerformance;

  @NonNull
  public final CustomTextView txtActionRequired;

  @NonNull
  public final CustomTextView wcShowNoViewTV;

  @NonNull
  public final OverallPerformanceStandardDataBlockBinding yourScoreInclude;

  /**
   * Null until a value is stored, so getViewModel returns null before that, and layout expressions
   * reading it must tolerate null.
   */
  @Bindable
  protected TestAnalysisViewModelKotlin mViewModel;

  /**
   * A second bindable value, stored independently of mViewModel, with its own abstract setter and
   * its own getter.
   */
  @Bindable
  protected PerformanceDivKotlin mPerformanceDiv;

  /**
   * The parameter order matches the field order. A caller swapping two arguments of the same type,
   * such as correctText and correctValue, would still compile but would wire the wrong views to
   * those fields.
   */
  protected FragmentTestAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionRequiredBannerLayout, CustomTextView actionRequiredIcon,
      ConstraintLayout adaptiveTestAnalysisContainer, ProgressBar adaptiveTextProgressBar,
      LinearLayout analysisTypeSelectorCapsuleLayout,
      OverallPerformanceStandardDataBlockBinding answerChangesInclude,
      CustomTextView avgScoreTvBox, View barrier, LinearLayout bottomCapsuleLayout,
      RelativeLayout bottomCapsuleLinearLayout, ChanceOfPassingBinding chanceOfPassingLayout,
      ConstraintLayout clientNeedsHeader, View clientNeedsScrollview,
      AppCompatTextView clientNeedsTitle, CustomTextView clientNeedsUpDownImage,
      CustomTextView correctText, CustomTextView correctValue, View difficultyLevelDividerLine,
      Group groupDifficultyLevelContent, Group groupLevelOfPreparednessContent,
      Group groupLevelOfPreparednessHeader, Group groupLevelOfPreparednessViews,
      CustomTextView incorrectText, CustomTextView incorrectValue,
      OverallPerformanceStandardDataBlockBinding layoutAnswerChanges,
      View levelOfPreparednessDividerLine, LinearLayout nclexSimScoreLayout,
      CustomTextView omittedText, CustomTextView omittedValue, CustomTextView othersAverage,
      CustomTextView percentileTv, OverallPerformancePieChartKotlin pieChart,
      LinearLayout pieChartLayout, CustomTextView pointsScoredTextView,
      CustomTextView pointsScoredTv, ProgressBar progress, CustomTextView qPerformanceTextView,
      NgnSimOverallPerformanceStandardDataBlockBinding questionPerformanceInclude,
      ConstraintLayout scoreConstraintLayout, ProgressBar scorePerformanceBar,
      ConstraintLayout subDivisionHeader, AppCompatTextView subDivisionTitle,
      CustomTextView subDivisionUpDownImage, View subjectDividerLine, View subjectsScrollview,
      ConstraintLayout superDivisionHeader, AppCompatTextView superDivisionTitle,
      CustomTextView superDivisionUpDownImage, View systemsScrollview,
      TabLayoutBinding tabLayoutMaster, View testAnalysisMainLayout,
      LinearLayout testAnalysisMainLayoutForNgnSim, CustomTextView tvDifficultyLevelInfo,
      CustomTextView tvDifficultyLevelLabel, CustomTextView tvDifficultyLevelMessage,
      CustomTextView tvDifficultyLevelUpDownImage, CustomTextView tvDifficultyLevelValue,
      CustomTextView tvLevelOfPreparednessInfo, CustomTextView tvLevelOfPreparednessLabel,
      CustomTextView tvLevelOfPreparednessMeasuringCriteriaMessage,
      CustomTextView tvLevelOfPreparednessMessage, CustomTextView tvLevelOfPreparednessUpDownImage,
      CustomTextView tvLevelOfPreparednessValue, CustomTextView tvPercentileInfo,
      CustomTextView tvPercentileLabel, CustomTextView tvPercentileValue,
      CustomTextView tvProgressMax, CustomTextView tvProgressMin,
      CustomTextView tvRefreshCatPerformance, CustomTextView txtActionRequired,
      CustomTextView wcShowNoViewTV,
      OverallPerformanceStandardDataBlockBinding yourScoreInclude) {
    // The super call must come first. It records the component, the root view and the local field
    // count, which sizes the superclass's tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned only here, so the view references stay fixed for the life of
    // this binding.
    this.actionRequiredBannerLayout = actionRequiredBannerLayout;
    this.actionRequiredIcon = actionRequiredIcon;
    this.adaptiveTestAnalysisContainer = adaptiveTestAnalysisContainer;
    this.adaptiveTextProgressBar = adaptiveTextProgressBar;
    this.analysisTypeSelectorCapsuleLayout = analysisTypeSelectorCapsuleLayout;
    this.answerChangesInclude = answerChangesInclude;
    this.avgScoreTvBox = avgScoreTvBox;
    this.barrier = barrier;
    this.bottomCapsuleLayout = bottomCapsuleLayout;
    this.bottomCapsuleLinearLayout = bottomCapsuleLinearLayout;
    this.chanceOfPassingLayout = chanceOfPassingLayout;
    this.clientNeedsHeader = clientNeedsHeader;
    this.clientNeedsScrollview = clientNeedsScrollview;
    this.clientNeedsTitle = clientNeedsTitle;
    this.clientNeedsUpDownImage = clientNeedsUpDownImage;
    this.correctText = correctText;
    this.correctValue = correctValue;
    this.difficultyLevelDividerLine = difficultyLevelDividerLine;
    this.groupDifficultyLevelContent = groupDifficultyLevelContent;
    this.groupLevelOfPreparednessContent = groupLevelOfPreparednessContent;
    this.groupLevelOfPreparednessHeader = groupLevelOfPreparednessHeader;
    this.groupLevelOfPreparednessViews = groupLevelOfPreparednessViews;
    this.incorrectText = incorrectText;
    this.incorrectValue = incorrectValue;
    // Both layoutAnswerChanges and answerChangesInclude hold the same include type, but they are
    // kept as two distinct references to separate sub-layout instances.
    this.layoutAnswerChanges = layoutAnswerChanges;
    this.levelOfPreparednessDividerLine = levelOfPreparednessDividerLine;
    this.nclexSimScoreLayout = nclexSimScoreLayout;
    this.omittedText = omittedText;
    this.omittedValue = omittedValue;
    this.othersAverage = othersAverage;
    this.percentileTv = percentileTv;
    this.pieChart = pieChart;
    this.pieChartLayout = pieChartLayout;
    this.pointsScoredTextView = pointsScoredTextView;
    this.pointsScoredTv = pointsScoredTv;
    this.progress = progress;
    this.qPerformanceTextView = qPerformanceTextView;
    this.questionPerformanceInclude = questionPerformanceInclude;
    this.scoreConstraintLayout = scoreConstraintLayout;
    this.scorePerformanceBar = scorePerformanceBar;
    this.subDivisionHeader = subDivisionHeader;
    this.subDivisionTitle = subDivisionTitle;
    this.subDivisionUpDownImage = subDivisionUpDownImage;
    this.subjectDividerLine = subjectDividerLine;
    this.subjectsScrollview = subjectsScrollview;
    this.superDivisionHeader = superDivisionHeader;
    this.superDivisionTitle = superDivisionTitle;
    this.superDivisionUpDownImage = superDivisionUpDownImage;
    this.systemsScrollview = systemsScrollview;
    this.tabLayoutMaster = tabLayoutMaster;
    this.testAnalysisMainLayout = testAnalysisMainLayout;
    this.testAnalysisMainLayoutForNgnSim = testAnalysisMainLayoutForNgnSim;
    this.tvDifficultyLevelInfo = tvDifficultyLevelInfo;
    this.tvDifficultyLevelLabel = tvDifficultyLevelLabel;
    this.tvDifficultyLevelMessage = tvDifficultyLevelMessage;
    this.tvDifficultyLevelUpDownImage = tvDifficultyLevelUpDownImage;
    this.tvDifficultyLevelValue = tvDifficultyLevelValue;
    this.tvLevelOfPreparednessInfo = tvLevelOfPreparednessInfo;
    this.tvLevelOfPreparednessLabel = tvLevelOfPreparednessLabel;
    this.tvLevelOfPreparednessMeasuringCriteriaMessage = tvLevelOfPreparednessMeasuringCriteriaMessage;
    this.tvLevelOfPreparednessMessage = tvLevelOfPreparednessMessage;
    this.tvLevelOfPreparednessUpDownImage = tvLevelOfPreparednessUpDownImage;
    this.tvLevelOfPreparednessValue = tvLevelOfPreparednessValue;
    this.tvPercentileInfo = tvPercentileInfo;
    this.tvPercentileLabel = tvPercentileLabel;
    this.tvPercentileValue = tvPercentileValue;
    this.tvProgressMax = tvProgressMax;
    this.tvProgressMin = tvProgressMin;
    this.tvRefreshCatPerformance = tvRefreshCatPerformance;
    this.txtActionRequired = txtActionRequired;
    this.wcShowNoViewTV = wcShowNoViewTV;
    this.yourScoreInclude = yourScoreInclude;
  }

  /**
   * Abstract, so this class defines no setter behaviour. getViewModel only reflects what the
   * implementation writes to mViewModel.
   */
  public abstract void setViewModel(@Nullable TestAnalysisViewModelKotlin viewModel);

  @Nullable
  public TestAnalysisViewModelKotlin getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract as well; getPerformanceDiv returns mPerformanceDiv only as the implementation leaves
   * it.
   */
  public abstract void setPerformanceDiv(@Nullable PerformanceDivKotlin performanceDiv);

  @Nullable
  public PerformanceDivKotlin getPerformanceDiv() {
    return mPerformanceDiv;
  }

  @NonNull
  public static FragmentTestAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component. With attachToRoot true the inflated view is added to
    // root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated because it takes an explicit component. inflateInternal inflates
    // fragment_test_analysis and returns the binding for its root view.
    return ViewDataBinding.<FragmentTestAnalysisBinding>inflateInternal(inflater, R.layout.fragment_test_analysis, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned binding's root is detached until the caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a view with no parent layout parameters, so the
    // caller must attach it to a container.
    return ViewDataBinding.<FragmentTestAnalysisBinding>inflateInternal(inflater, R.layout.fragment_test_analysis, null, false, component);
  }

  @NonNull
  public static FragmentTestAnalysisBinding bind(@NonNull View view) {
    // Binds an existing view using the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestAnalysisBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_test_analysis layout, because the cast
    // assumes the library returns this layout's binding class.
    return (FragmentTestAnalysisBinding)bind(component, view, R.layout.fragment_test_analysis);
  }
}
