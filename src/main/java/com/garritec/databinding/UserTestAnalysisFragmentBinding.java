/*
 * Declares the typed handle for the user_test_analysis_fragment layout: final references to its
 * views, two bindable inputs (a cumulative performance result and the test analysis view model),
 * and static entry points that either inflate the layout or attach to an already inflated view.
 * Each entry point goes through DataBindingUtil or ViewDataBinding, which construct the concrete
 * subclass. That subclass implements the two setters, stores into the protected fields that the
 * getters read, and turns those values into view state.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.bean.CumPerformanceResultKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.PerformanceCircleKotlin;
import com.garritec.viewmodel.TestAnalysisViewModelKotlin;

/**
 * Outside code gets instances from the static inflate and bind methods, because the class is
 * abstract and its constructor protected; every view reference is final, so the views a binding
 * points to stay fixed for its whole life.
 */
public abstract class UserTestAnalysisFragmentBinding extends ViewDataBinding {
  /**
   * Holds the last value passed to setCumPerformance, and getCumPerformance returns it. It is null
   * until a value is set, and the subclass then shows zero percentages.
   */
  @Bindable
  protected CumPerformanceResultKotlin mCumPerformance;

  /**
   * Holds the last view model passed to setViewModel. The subclass reads its loading and
   * visibility observables from here on each rebind, so replacing it changes which observables are
   * watched.
   */
  @Bindable
  protected TestAnalysisViewModelKotlin mViewModel;

  @NonNull
  public final CustomTextView averagePercentageTv;

  @Nullable
  public final CustomTextView avgScoreConstantTv;

  @NonNull
  public final LinearLayout avgScoreMaster;

  @Nullable
  public final CustomTextView avgScoreTv;

  @Nullable
  public final CustomTextView correctCountTextView;

  @Nullable
  public final CustomTextView correctCountTv;

  /**
   * One of the three performance circles (correct, incorrect, omitted), located by view id. No
   * binding expression in the subclass writes to these circles, so their drawing values must be
   * set by other code.
   */
  @NonNull
  public final PerformanceCircleKotlin correctPerformanceCircle;

  @Nullable
  public final CustomTextView incorrectCountTextView;

  @Nullable
  public final CustomTextView incorrectCountTv;

  @NonNull
  public final PerformanceCircleKotlin incorrectPerformanceCircle;

  @NonNull
  public final CustomTextView nameTV;

  @Nullable
  public final CustomTextView omittedCountTextView;

  @Nullable
  public final CustomTextView omittedCountTv;

  @NonNull
  public final PerformanceCircleKotlin omittedPerformanceCircle;

  @NonNull
  public final CustomTextView overAllPercentageTv;

  @Nullable
  public final CustomTextView percentileTextView;

  @Nullable
  public final CustomTextView percentileTv;

  @NonNull
  public final LinearLayout subDivisionHeader;

  @NonNull
  public final CustomTextView subjectTrayUpDownImg;

  @NonNull
  public final LinearLayout superDivLayout;

  @NonNull
  public final LinearLayout superDivisionHeader;

  @NonNull
  public final LinearLayout systemDivLayout;

  @NonNull
  public final CustomTextView systemTV;

  @NonNull
  public final CustomTextView systemTrayUpDownImg;

  @NonNull
  public final LinearLayout testAnalysisLayout;

  /**
   * The subclass passes null for this second layout field, while testAnalysisLayout above gets a
   * real view.
   */
  @Nullable
  public final LinearLayout testAnalysisLayout1;

  @NonNull
  public final LinearLayout testAnalysisNotAvailableLayout;

  @NonNull
  public final CustomTextView testAnalysisnotAvailableTV;

  /**
   * Holds the binding of the included tab row rather than a plain view. It has its own pending
   * bindings, and the subclass forwards invalidation, lifecycle owner and execution to it.
   */
  @NonNull
  public final TabLayoutBinding testTabRow;

  @Nullable
  public final CustomTextView textView14;

  @Nullable
  public final CustomTextView textView15;

  @NonNull
  public final CustomTextView txtCorrectQuestions;

  @NonNull
  public final CustomTextView txtIncorrectQuestions;

  @NonNull
  public final CustomTextView txtOmmittedQuestions;

  @Nullable
  public final CustomTextView yourScoreConstantTv;

  @Nullable
  public final LinearLayout yourScoreMaster;

  /**
   * Views arrive in the same order as the fields. _localFieldCount is the number of observable
   * slots the subclass watches, and ViewDataBinding sizes its listener table from it. Swapping two
   * arguments of the same type still compiles but wires the wrong views.
   */
  protected UserTestAnalysisFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomTextView averagePercentageTv, CustomTextView avgScoreConstantTv, LinearLayout avgScoreMaster,
      CustomTextView avgScoreTv, CustomTextView correctCountTextView, CustomTextView correctCountTv,
      PerformanceCircleKotlin correctPerformanceCircle, CustomTextView incorrectCountTextView,
      CustomTextView incorrectCountTv, PerformanceCircleKotlin incorrectPerformanceCircle, CustomTextView nameTV,
      CustomTextView omittedCountTextView, CustomTextView omittedCountTv,
      PerformanceCircleKotlin omittedPerformanceCircle, CustomTextView overAllPercentageTv,
      CustomTextView percentileTextView, CustomTextView percentileTv, LinearLayout subDivisionHeader,
      CustomTextView subjectTrayUpDownImg, LinearLayout superDivLayout, LinearLayout superDivisionHeader,
      LinearLayout systemDivLayout, CustomTextView systemTV, CustomTextView systemTrayUpDownImg,
      LinearLayout testAnalysisLayout, LinearLayout testAnalysisLayout1,
      LinearLayout testAnalysisNotAvailableLayout, CustomTextView testAnalysisnotAvailableTV,
      TabLayoutBinding testTabRow, CustomTextView textView14, CustomTextView textView15,
      CustomTextView txtCorrectQuestions, CustomTextView txtIncorrectQuestions,
      CustomTextView txtOmmittedQuestions, CustomTextView yourScoreConstantTv,
      LinearLayout yourScoreMaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averagePercentageTv = averagePercentageTv;
    this.avgScoreConstantTv = avgScoreConstantTv;
    this.avgScoreMaster = avgScoreMaster;
    this.avgScoreTv = avgScoreTv;
    this.correctCountTextView = correctCountTextView;
    this.correctCountTv = correctCountTv;
    this.correctPerformanceCircle = correctPerformanceCircle;
    this.incorrectCountTextView = incorrectCountTextView;
    this.incorrectCountTv = incorrectCountTv;
    this.incorrectPerformanceCircle = incorrectPerformanceCircle;
    this.nameTV = nameTV;
    this.omittedCountTextView = omittedCountTextView;
    this.omittedCountTv = omittedCountTv;
    this.omittedPerformanceCircle = omittedPerformanceCircle;
    this.overAllPercentageTv = overAllPercentageTv;
    this.percentileTextView = percentileTextView;
    this.percentileTv = percentileTv;
    this.subDivisionHeader = subDivisionHeader;
    this.subjectTrayUpDownImg = subjectTrayUpDownImg;
    this.superDivLayout = superDivLayout;
    this.superDivisionHeader = superDivisionHeader;
    this.systemDivLayout = systemDivLayout;
    this.systemTV = systemTV;
    this.systemTrayUpDownImg = systemTrayUpDownImg;
    this.testAnalysisLayout = testAnalysisLayout;
    this.testAnalysisLayout1 = testAnalysisLayout1;
    this.testAnalysisNotAvailableLayout = testAnalysisNotAvailableLayout;
    this.testAnalysisnotAvailableTV = testAnalysisnotAvailableTV;
    this.testTabRow = testTabRow;
    // Marks the include as a child of this binding, so the child schedules its rebinds through
    // this one. It has to follow the assignment above because it reads the field.
    setContainedBinding(this.testTabRow);
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.txtCorrectQuestions = txtCorrectQuestions;
    this.txtIncorrectQuestions = txtIncorrectQuestions;
    this.txtOmmittedQuestions = txtOmmittedQuestions;
    this.yourScoreConstantTv = yourScoreConstantTv;
    this.yourScoreMaster = yourScoreMaster;
  }

  /**
   * The subclass stores the value, marks the percentage texts dirty and requests a rebind. The
   * views change on the next frame or on executePendingBindings, not during this call.
   */
  public abstract void setCumPerformance(@Nullable CumPerformanceResultKotlin cumPerformance);

  /**
   * Returns the stored reference as it is. It is null before setCumPerformance runs or after that
   * method is called with null.
   */
  @Nullable
  public CumPerformanceResultKotlin getCumPerformance() {
    return mCumPerformance;
  }

  /**
   * The subclass stores the view model, and on the next rebind it moves its listeners onto that
   * model's loading, subjects and systems observables.
   */
  public abstract void setViewModel(@Nullable TestAnalysisViewModelKotlin viewModel);

  @Nullable
  public TestAnalysisViewModelKotlin getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the four-argument form, using the default component registered with DataBindingUtil.
   */
  @NonNull
  public static UserTestAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserTestAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    // When attachToParent is false, parent only supplies layout parameters for the new root; when
    // it is true, the root is also added to parent. The returned binding already holds references
    // to the layout's views.
    return DataBindingUtil.<UserTestAnalysisFragmentBinding>inflate(inflater, com.garritec.R.layout.user_test_analysis_fragment, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so parent-dependent layout parameters are not applied and the caller
   * must add the root to a container itself.
   */
  @NonNull
  public static UserTestAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserTestAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UserTestAnalysisFragmentBinding>inflate(inflater, com.garritec.R.layout.user_test_analysis_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from user_test_analysis_fragment, using the default
   * component.
   */
  public static UserTestAnalysisFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserTestAnalysisFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the concrete binding class for the view, which is why this cast to the
    // abstract type holds.
    return (UserTestAnalysisFragmentBinding)bind(component, view, com.garritec.R.layout.user_test_analysis_fragment);
  }
}
