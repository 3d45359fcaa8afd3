/*
 * Declares the views and the view-model variable of the user_test_analysis_fragment_nclex_sim
 * layout and offers static inflate and bind entry points that return this binding type. Each
 * inflate overload ends in DataBindingUtil.inflate with that layout id and each bind overload in
 * ViewDataBinding.bind, with overloads lacking a component filling in
 * DataBindingUtil.getDefaultComponent(). A concrete subclass fills the fields through the
 * protected constructor and implements setViewModel.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin;
import com.garritec.viewmodel.TestAnalysisViewModelKotlin;

public abstract class UserTestAnalysisFragmentNclexSimBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView averagePercentageTv;

  @NonNull
  public final ImageView borderLineScoreImgView;

  @NonNull
  public final CustomTextView borderLineScoreTv;

  @NonNull
  public final CustomTextView chancesofPassing;

  @Nullable
  public final CustomTextView correctCountTextView;

  @Nullable
  public final CustomTextView correctCountTv;

  @NonNull
  public final ImageView highScoreImgView;

  @NonNull
  public final CustomTextView highScoreTv;

  @Nullable
  public final CustomTextView incorrectCountTextView;

  @Nullable
  public final CustomTextView incorrectCountTv;

  @NonNull
  public final ImageView lowScoreImgView;

  @NonNull
  public final CustomTextView lowScoreTv;

  @NonNull
  public final CustomTextView nameTV;

  @NonNull
  public final LinearLayout nclexSimScoreLayout;

  @Nullable
  public final CustomTextView omittedCountTextView;

  @Nullable
  public final CustomTextView omittedCountTv;

  @Nullable
  public final CustomTextView overAllPercentageTv;

  @Nullable
  public final CustomTextView percentileTextView;

  @Nullable
  public final CustomTextView percentileTv;

  @NonNull
  public final OverallPerformancePieChartKotlin pieChartView;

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
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @Nullable
  public final LinearLayout testAnalysisNclexSimLinearLayout;

  @Nullable
  public final CustomTextView textView2;

  @NonNull
  public final CustomTextView txtCorrectQuestions;

  @NonNull
  public final CustomTextView txtIncorrectQuestions;

  @NonNull
  public final CustomTextView txtOmmittedQuestions;

  @NonNull
  public final ImageView veryHighScoreImgView;

  @NonNull
  public final CustomTextView veryHighScoreTv;

  @Bindable
  protected TestAnalysisViewModelKotlin mViewModel;

  /**
   * _localFieldCount is the number of observable slots the concrete binding registers. Each view
   * argument is assigned to the field of the same name, in the order listed.
   */
  protected UserTestAnalysisFragmentNclexSimBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView averagePercentageTv, ImageView borderLineScoreImgView,
      CustomTextView borderLineScoreTv, CustomTextView chancesofPassing,
      CustomTextView correctCountTextView, CustomTextView correctCountTv, ImageView highScoreImgView,
      CustomTextView highScoreTv, CustomTextView incorrectCountTextView,
      CustomTextView incorrectCountTv, ImageView lowScoreImgView, CustomTextView lowScoreTv,
      CustomTextView nameTV, LinearLayout nclexSimScoreLayout,
      CustomTextView omittedCountTextView, CustomTextView omittedCountTv,
      CustomTextView overAllPercentageTv, CustomTextView percentileTextView,
      CustomTextView percentileTv, OverallPerformancePieChartKotlin pieChartView,
      LinearLayout subDivisionHeader, CustomTextView subjectTrayUpDownImg,
      LinearLayout superDivLayout, LinearLayout superDivisionHeader,
      LinearLayout systemDivLayout, CustomTextView systemTV, CustomTextView systemTrayUpDownImg,
      TableRow tableRow1, TableRow tableRow2, LinearLayout testAnalysisNclexSimLinearLayout,
      CustomTextView textView2, CustomTextView txtCorrectQuestions,
      CustomTextView txtIncorrectQuestions, CustomTextView txtOmmittedQuestions,
      ImageView veryHighScoreImgView, CustomTextView veryHighScoreTv) {
    // The base class must be initialised before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.averagePercentageTv = averagePercentageTv;
    this.borderLineScoreImgView = borderLineScoreImgView;
    this.borderLineScoreTv = borderLineScoreTv;
    this.chancesofPassing = chancesofPassing;
    this.correctCountTextView = correctCountTextView;
    this.correctCountTv = correctCountTv;
    this.highScoreImgView = highScoreImgView;
    this.highScoreTv = highScoreTv;
    this.incorrectCountTextView = incorrectCountTextView;
    this.incorrectCountTv = incorrectCountTv;
    this.lowScoreImgView = lowScoreImgView;
    this.lowScoreTv = lowScoreTv;
    this.nameTV = nameTV;
    this.nclexSimScoreLayout = nclexSimScoreLayout;
    this.omittedCountTextView = omittedCountTextView;
    this.omittedCountTv = omittedCountTv;
    this.overAllPercentageTv = overAllPercentageTv;
    this.percentileTextView = percentileTextView;
    this.percentileTv = percentileTv;
    this.pieChartView = pieChartView;
    this.subDivisionHeader = subDivisionHeader;
    this.subjectTrayUpDownImg = subjectTrayUpDownImg;
    this.superDivLayout = superDivLayout;
    this.superDivisionHeader = superDivisionHeader;
    this.systemDivLayout = systemDivLayout;
    this.systemTV = systemTV;
    this.systemTrayUpDownImg = systemTrayUpDownImg;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.testAnalysisNclexSimLinearLayout = testAnalysisNclexSimLinearLayout;
    this.textView2 = textView2;
    this.txtCorrectQuestions = txtCorrectQuestions;
    this.txtIncorrectQuestions = txtIncorrectQuestions;
    this.txtOmmittedQuestions = txtOmmittedQuestions;
    this.veryHighScoreImgView = veryHighScoreImgView;
    this.veryHighScoreTv = veryHighScoreTv;
  }

  /**
   * Left to the concrete binding, which decides how a new view model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable TestAnalysisViewModelKotlin viewModel);

  @Nullable
  public TestAnalysisViewModelKotlin getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component, which is null unless the app has installed one with
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static UserTestAnalysisFragmentNclexSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root still supplies layout params for the inflated view without
   * becoming its parent.
   */
  @NonNull
  public static UserTestAnalysisFragmentNclexSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (UserTestAnalysisFragmentNclexSimBinding) DataBindingUtil.inflate(inflater, R.layout.user_test_analysis_fragment_nclex_sim, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params and is not attached.
   */
  @NonNull
  public static UserTestAnalysisFragmentNclexSimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parent-taking overload with root null and attachToRoot false.
   */
  @NonNull
  public static UserTestAnalysisFragmentNclexSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (UserTestAnalysisFragmentNclexSimBinding) DataBindingUtil.inflate(inflater, R.layout.user_test_analysis_fragment_nclex_sim, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static UserTestAnalysisFragmentNclexSimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of this layout, since the lookup is keyed by this layout id; the
   * cast then yields this binding type.
   */
  public static UserTestAnalysisFragmentNclexSimBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (UserTestAnalysisFragmentNclexSimBinding)bind(component, view, R.layout.user_test_analysis_fragment_nclex_sim);
  }
}
