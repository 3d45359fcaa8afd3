/*
 * Holds typed references to the views of the cumulative_performance layout, plus two bindable
 * variables: a ReportsViewModelKotlin and a header click listener. Callers get an instance in one
 * of two ways. The static inflate overloads build a new view tree from
 * R.layout.cumulative_performance through DataBindingUtil, and the bind overloads attach to a view
 * that already exists. When no DataBindingComponent is given, each overload falls back to
 * DataBindingUtil.getDefaultComponent(). The protected constructor stores every view in a final
 * field and registers the nested tab binding as contained. Setting the two variables is left to
 * abstract setters, while the getters return the protected fields as they stand.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.PerformanceCircleKotlin;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.viewmodel.ReportsViewModelKotlin;

public abstract class CumulativePerformanceBinding extends ViewDataBinding {
  @Nullable
  public final LinearLayout answerChangeLayout;

  @Nullable
  public final LinearLayout answerChangeandTimeSpentLayout;

  @Nullable
  public final LinearLayout answerChangesHeader;

  @Nullable
  public final TableLayout answerChangesLayout;

  @Nullable
  public final TableLayout answerChangesLayoutSp;

  @Nullable
  public final CustomTextView answerChangesTV;

  @Nullable
  public final CustomTextView answerChangesUpDownArrow;

  @Nullable
  public final LinearLayout answerHeader;

  @Nullable
  public final CustomTextView answerHeaderUpDownArrow;

  @Nullable
  public final TableLayout averageTimeSpentTable;

  @Nullable
  public final LinearLayout avgTimeSpentHeader;

  @Nullable
  public final LinearLayout avgTimeSpentLayout;

  @Nullable
  public final CustomTextView avgTimeSpentTV;

  @Nullable
  public final CustomTextView avgTimeSpentUpDownArrow;

  @Nullable
  public final CustomTextView corrToIncTv;

  /**
   * corrToIncTv and corrToIncTvSp are separate nullable fields that may be null independently of
   * each other, so check each one before writing to it; the same holds for the other Tv/TvSp
   * pairs.
   */
  @Nullable
  public final CustomTextView corrToIncTvSp;

  @Nullable
  public final CustomTextView correctCountTextView;

  @Nullable
  public final CustomTextView correctCountTv;

  @NonNull
  public final PerformanceCircleKotlin correctPerformanceCircle;

  @NonNull
  public final CustomTextView correctQ;

  @NonNull
  public final LinearLayout cumPerformMasterLayout;

  /**
   * Typed as the CustomWebView16Above subclass, so its own methods are reachable without a cast.
   */
  @NonNull
  public final CustomWebView16Above cumPerformanceWebView;

  @NonNull
  public final CustomTextView inCorrectQ;

  @Nullable
  public final CustomTextView incToCorrTv;

  @Nullable
  public final CustomTextView incToCorrTvSp;

  @Nullable
  public final CustomTextView incToIncTv;

  @Nullable
  public final CustomTextView incToIncTvSp;

  @Nullable
  public final CustomTextView incorrectCountTextView;

  @Nullable
  public final CustomTextView incorrectCountTv;

  @NonNull
  public final PerformanceCircleKotlin incorrectPerformanceCircle;

  @NonNull
  public final CustomTextView nameTV;

  @NonNull
  public final LinearLayout noDataLayout;

  @Nullable
  public final CustomTextView noDataTextView;

  @Nullable
  public final CustomTextView omittedCountTextView;

  @Nullable
  public final CustomTextView omittedCountTv;

  @NonNull
  public final PerformanceCircleKotlin omittedPerformanceCircle;

  @NonNull
  public final CustomTextView omittedQ;

  @NonNull
  public final LinearLayout overAllPercentileLayout;

  @NonNull
  public final CustomTextView overAllPercentileTV;

  @NonNull
  public final LinearLayout overallCorrectLayout;

  @NonNull
  public final LinearLayout overallIncorrectLayout;

  @NonNull
  public final LinearLayout overallOmittedLayout;

  @Nullable
  public final CustomTextView overallOthersTv;

  @NonNull
  public final LinearLayout overallPercentileLayout;

  /**
   * overallRow, withCalcRow and withoutCalcRow are all nullable TableRow fields; code that shows
   * or hides one of them must handle the case where it is absent.
   */
  @Nullable
  public final TableRow overallRow;

  @Nullable
  public final CustomTextView overallTv;

  @Nullable
  public final LinearLayout percentileGraphsAndAnswerChangesLayoutSp;

  @Nullable
  public final CustomTextView percentileTextView;

  @Nullable
  public final CustomTextView percentileTv;

  @Nullable
  public final LinearLayout performanceCircleLayout;

  @NonNull
  public final LinearLayout performanceDataLayout;

  @NonNull
  public final LinearLayout performanceLayout;

  /**
   * Unlike cumPerformMasterLayout, which is a non-null LinearLayout, this ScrollView can be null,
   * so scrolling code cannot rely on it.
   */
  @Nullable
  public final ScrollView performanceMasterLayout;

  @NonNull
  public final CustomTextView scoreTv;

  /**
   * Holds a nested binding rather than a view; its own views are reached through its fields, and
   * the constructor registers it as a contained binding.
   */
  @NonNull
  public final TabLayoutBinding sectionTabLayout;

  @NonNull
  public final LinearLayout subDivisionHeader;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View subjectSystemLayout;

  @NonNull
  public final CustomTextView subjectTrayUpDownArrow;

  @NonNull
  public final LinearLayout superDivLayout;

  @NonNull
  public final LinearLayout superDivisionHeader;

  @NonNull
  public final LinearLayout systemDivLayout;

  @NonNull
  public final CustomTextView systemTV;

  @NonNull
  public final CustomTextView systemTrayUpDownArrow;

  @Nullable
  public final CustomTextView testModeTV;

  @Nullable
  public final CustomTextView textView4;

  @Nullable
  public final CustomTextView textView8;

  @Nullable
  public final CustomTextView textViewSp;

  @NonNull
  public final CustomTextView txtCorrectQuestions;

  @NonNull
  public final CustomTextView txtIncorrectQuestions;

  @NonNull
  public final CustomTextView txtOmmittedQuestions;

  @Nullable
  public final CustomTextView withCalcOthersTv;

  @Nullable
  public final TableRow withCalcRow;

  @Nullable
  public final CustomTextView withCalcTv;

  @Nullable
  public final CustomTextView withoutCalOthersTv;

  @Nullable
  public final CustomTextView withoutCalTv;

  @Nullable
  public final TableRow withoutCalcRow;

  @NonNull
  public final LinearLayout yourScoreLayout;

  @Bindable
  protected View.OnClickListener mHeaderOnClickListener;

  @Bindable
  protected ReportsViewModelKotlin mViewModel;

  /**
   * The first three arguments go to ViewDataBinding, and the rest are one view per field. Many of
   * those views share a type (CustomTextView, LinearLayout, TableLayout), so two swapped arguments
   * would still compile but would bind the wrong views. Callers must keep the exact parameter
   * order.
   */
  protected CumulativePerformanceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout answerChangeLayout, LinearLayout answerChangeandTimeSpentLayout,
      LinearLayout answerChangesHeader, TableLayout answerChangesLayout,
      TableLayout answerChangesLayoutSp, CustomTextView answerChangesTV,
      CustomTextView answerChangesUpDownArrow, LinearLayout answerHeader,
      CustomTextView answerHeaderUpDownArrow, TableLayout averageTimeSpentTable,
      LinearLayout avgTimeSpentHeader, LinearLayout avgTimeSpentLayout, CustomTextView avgTimeSpentTV,
      CustomTextView avgTimeSpentUpDownArrow, CustomTextView corrToIncTv, CustomTextView corrToIncTvSp,
      CustomTextView correctCountTextView, CustomTextView correctCountTv,
      PerformanceCircleKotlin correctPerformanceCircle, CustomTextView correctQ,
      LinearLayout cumPerformMasterLayout, CustomWebView16Above cumPerformanceWebView,
      CustomTextView inCorrectQ, CustomTextView incToCorrTv, CustomTextView incToCorrTvSp,
      CustomTextView incToIncTv, CustomTextView incToIncTvSp, CustomTextView incorrectCountTextView,
      CustomTextView incorrectCountTv, PerformanceCircleKotlin incorrectPerformanceCircle,
      CustomTextView nameTV, LinearLayout noDataLayout, CustomTextView noDataTextView,
      CustomTextView omittedCountTextView, CustomTextView omittedCountTv,
      PerformanceCircleKotlin omittedPerformanceCircle, CustomTextView omittedQ,
      LinearLayout overAllPercentileLayout, CustomTextView overAllPercentileTV,
      LinearLayout overallCorrectLayout, LinearLayout overallIncorrectLayout,
      LinearLayout overallOmittedLayout, CustomTextView overallOthersTv,
      LinearLayout overallPercentileLayout, TableRow overallRow, CustomTextView overallTv,
      LinearLayout percentileGraphsAndAnswerChangesLayoutSp,
      CustomTextView percentileTextView, CustomTextView percentileTv,
      LinearLayout performanceCircleLayout, LinearLayout performanceDataLayout,
      LinearLayout performanceLayout, ScrollView performanceMasterLayout, CustomTextView scoreTv,
      TabLayoutBinding sectionTabLayout, LinearLayout subDivisionHeader, View subjectSystemLayout,
      CustomTextView subjectTrayUpDownArrow, LinearLayout superDivLayout,
      LinearLayout superDivisionHeader, LinearLayout systemDivLayout, CustomTextView systemTV,
      CustomTextView systemTrayUpDownArrow, CustomTextView testModeTV, CustomTextView textView4,
      CustomTextView textView8, CustomTextView textViewSp, CustomTextView txtCorrectQuestions,
      CustomTextView txtIncorrectQuestions, CustomTextView txtOmmittedQuestions,
      CustomTextView withCalcOthersTv, TableRow withCalcRow, CustomTextView withCalcTv,
      CustomTextView withoutCalOthersTv, CustomTextView withoutCalTv, TableRow withoutCalcRow,
      LinearLayout yourScoreLayout) {
    // Passes the component, the root view and the count of local observable fields the superclass
    // should track; Java requires this call to come before the field assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.answerChangeLayout = answerChangeLayout;
    this.answerChangeandTimeSpentLayout = answerChangeandTimeSpentLayout;
    this.answerChangesHeader = answerChangesHeader;
    this.answerChangesLayout = answerChangesLayout;
    this.answerChangesLayoutSp = answerChangesLayoutSp;
    this.answerChangesTV = answerChangesTV;
    this.answerChangesUpDownArrow = answerChangesUpDownArrow;
    this.answerHeader = answerHeader;
    this.answerHeaderUpDownArrow = answerHeaderUpDownArrow;
    this.averageTimeSpentTable = averageTimeSpentTable;
    this.avgTimeSpentHeader = avgTimeSpentHeader;
    this.avgTimeSpentLayout = avgTimeSpentLayout;
    this.avgTimeSpentTV = avgTimeSpentTV;
    this.avgTimeSpentUpDownArrow = avgTimeSpentUpDownArrow;
    this.corrToIncTv = corrToIncTv;
    this.corrToIncTvSp = corrToIncTvSp;
    this.correctCountTextView = correctCountTextView;
    this.correctCountTv = correctCountTv;
    this.correctPerformanceCircle = correctPerformanceCircle;
    this.correctQ = correctQ;
    this.cumPerformMasterLayout = cumPerformMasterLayout;
    this.cumPerformanceWebView = cumPerformanceWebView;
    this.inCorrectQ = inCorrectQ;
    this.incToCorrTv = incToCorrTv;
    this.incToCorrTvSp = incToCorrTvSp;
    this.incToIncTv = incToIncTv;
    this.incToIncTvSp = incToIncTvSp;
    this.incorrectCountTextView = incorrectCountTextView;
    this.incorrectCountTv = incorrectCountTv;
    this.incorrectPerformanceCircle = incorrectPerformanceCircle;
    this.nameTV = nameTV;
    this.noDataLayout = noDataLayout;
    this.noDataTextView = noDataTextView;
    this.omittedCountTextView = omittedCountTextView;
    this.omittedCountTv = omittedCountTv;
    this.omittedPerformanceCircle = omittedPerformanceCircle;
    this.omittedQ = omittedQ;
    this.overAllPercentileLayout = overAllPercentileLayout;
    this.overAllPercentileTV = overAllPercentileTV;
    this.overallCorrectLayout = overallCorrectLayout;
    this.overallIncorrectLayout = overallIncorrectLayout;
    this.overallOmittedLayout = overallOmittedLayout;
    this.overallOthersTv = overallOthersTv;
    this.overallPercentileLayout = overallPercentileLayout;
    this.overallRow = overallRow;
    this.overallTv = overallTv;
    this.percentileGraphsAndAnswerChangesLayoutSp = percentileGraphsAndAnswerChangesLayoutSp;
    this.percentileTextView = percentileTextView;
    this.percentileTv = percentileTv;
    this.performanceCircleLayout = performanceCircleLayout;
    this.performanceDataLayout = performanceDataLayout;
    this.performanceLayout = performanceLayout;
    this.performanceMasterLayout = performanceMasterLayout;
    this.scoreTv = scoreTv;
    this.sectionTabLayout = sectionTabLayout;
    // Links the nested tab binding to this binding so the library treats it as part of it; the
    // call reads the field assigned just above, so it has to follow that assignment.
    setContainedBinding(this.sectionTabLayout);
    this.subDivisionHeader = subDivisionHeader;
    this.subjectSystemLayout = subjectSystemLayout;
    this.subjectTrayUpDownArrow = subjectTrayUpDownArrow;
    this.superDivLayout = superDivLayout;
    this.superDivisionHeader = superDivisionHeader;
    this.systemDivLayout = systemDivLayout;
    this.systemTV = systemTV;
    this.systemTrayUpDownArrow = systemTrayUpDownArrow;
    this.testModeTV = testModeTV;
    this.textView4 = textView4;
    this.textView8 = textView8;
    this.textViewSp = textViewSp;
    this.txtCorrectQuestions = txtCorrectQuestions;
    this.txtIncorrectQuestions = txtIncorrectQuestions;
    this.txtOmmittedQuestions = txtOmmittedQuestions;
    this.withCalcOthersTv = withCalcOthersTv;
    this.withCalcRow = withCalcRow;
    this.withCalcTv = withCalcTv;
    this.withoutCalOthersTv = withoutCalOthersTv;
    this.withoutCalTv = withoutCalTv;
    this.withoutCalcRow = withoutCalcRow;
    this.yourScoreLayout = yourScoreLayout;
  }

  /**
   * Abstract, so how the value is stored and whether views are rebound is decided by the subclass;
   * passing null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable ReportsViewModelKotlin viewModel);

  @Nullable
  public ReportsViewModelKotlin getViewModel() {
    // Returns the field as it stands, so the result only reflects what a subclass setter has
    // written into mViewModel.
    return mViewModel;
  }

  /**
   * Abstract like setViewModel; a null listener is permitted by the annotation.
   */
  public abstract void setHeaderOnClickListener(@Nullable View.OnClickListener headerOnClickListener);

  @Nullable
  public View.OnClickListener getHeaderOnClickListener() {
    // Returns null until a subclass setter has stored a listener in mHeaderOnClickListener.
    return mHeaderOnClickListener;
  }

  /**
   * Inflates against a parent; when attachToRoot is true the new view is added to root, and when
   * false root is still used to build its layout params.
   */
  @NonNull
  public static CumulativePerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CumulativePerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast is valid because the binding is requested for R.layout.cumulative_performance, the
    // layout this class describes.
    return (CumulativePerformanceBinding)DataBindingUtil.inflate(inflater, R.layout.cumulative_performance, root, attachToRoot, component);
  }

  /**
   * Convenience overload with no parent; it resolves the default component and defers to the
   * overload below.
   */
  @NonNull
  public static CumulativePerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CumulativePerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing null and false means the view is not attached anywhere, and no parent is available
    // to turn the root element's layout attributes into layout params; the caller must add the
    // view to a container itself.
    return (CumulativePerformanceBinding)DataBindingUtil.inflate(inflater, R.layout.cumulative_performance, null, false, component);
  }

  /**
   * Binds to a view that is already inflated, using the default component, for cases where the
   * layout was inflated elsewhere.
   */
  public static CumulativePerformanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CumulativePerformanceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Hands the layout id to ViewDataBinding.bind so the library can match the view against
    // R.layout.cumulative_performance; the view passed in is expected to be that layout's root.
    return (CumulativePerformanceBinding)bind(component, view, R.layout.cumulative_performance);
  }
}
