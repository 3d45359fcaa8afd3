/*
 * Declares the typed holder for the lectures_list_fragment resource, exposing a search field, two
 * RecyclerViews, two performance bars, many labels and an included layout reached through
 * LectureCourseProgressLayoutBinding. It also holds two bindable values, a
 * LecturesListViewModelKotlin and a SmartPathStatsKotlin. The inflate and bind methods pass
 * R.layout.lectures_list_fragment to the library, which creates the concrete subclass and calls
 * this constructor with the views it found. Both setters are abstract, so storing a value and
 * refreshing the views happen in that subclass, while the getters here only return the stored
 * fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.SmartPathStatsKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.customviews.SmartPathPerformanceBar;
import com.garritec.viewmodel.LecturesListViewModelKotlin;

/**
 * Each public field matches one view in lectures_list_fragment and is assigned exactly once, in
 * the constructor.
 */
public abstract class LecturesListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSheetBar;

  @NonNull
  public final View bottomsheetShadow;

  @NonNull
  public final RecyclerView chapterListRecyclerView;

  @NonNull
  public final CustomTextView closeIcon;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final CustomTextView filterByBtn;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A ConstraintLayout helper rather than a drawn widget; it gives other views a line to align to,
   * placed beyond whichever of its referenced views extends furthest.
   */
  @NonNull
  public final Barrier horizontalBarrier;

  @NonNull
  public final CustomTextView infoImg;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * An included layout is exposed as its own binding object rather than as a View, so callers
   * reach its views through this nested binding.
   */
  @NonNull
  public final LectureCourseProgressLayoutBinding layoutCourseProgress;

  @NonNull
  public final RelativeLayout layoutSmartPathHeader;

  @NonNull
  public final RecyclerView lectureListRecyclerView;

  @NonNull
  public final LinearLayout lectureTagLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llStatusHeader;

  @NonNull
  public final SmartPathPerformanceBar qtsperformanceBarImg;

  @NonNull
  public final ConstraintLayout questionConstraintLayout;

  @NonNull
  public final CustomTextView questionsAttempted;

  @NonNull
  public final ConstraintLayout scoreConstraintLayout;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final SmartPathPerformanceBar scoreperformanceBarImg;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View searchViewUnderline;

  @NonNull
  public final CustomTextView smartPathStatusTv;

  @NonNull
  public final FrameLayout smartpathRelativeLayout;

  @NonNull
  public final ImageView statusHeaderIv;

  @NonNull
  public final CustomTextView statusHeadertv;

  @NonNull
  public final CustomTextView targetQuestionImage;

  @NonNull
  public final CustomTextView targetQuestions;

  @NonNull
  public final CustomTextView targetScore;

  @NonNull
  public final CustomTextView targetScoreImage;

  @NonNull
  public final CustomTextView tvNew;

  @NonNull
  public final CustomTextView tvNewIcon;

  @NonNull
  public final CustomTextView tvNoSearchResults;

  @NonNull
  public final CustomTextView tvUpdated;

  @NonNull
  public final CustomTextView tvUpdatedIcon;

  @NonNull
  public final CustomTextView userScore;

  /**
   * Starts null and stays null until the subclass setter assigns it; getLecturesListViewModel
   * returns whatever was last assigned, including null.
   */
  @Bindable
  protected LecturesListViewModelKotlin mLecturesListViewModel;

  /**
   * Held separately from the view model, so the stats can be replaced or cleared without touching
   * the view model.
   */
  @Bindable
  protected SmartPathStatsKotlin mSmartPathStats;

  /**
   * Parameter order must match the order in which the subclass passes its located views; each
   * value is stored as given, with no null check here.
   */
  protected LecturesListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSheetBar, View bottomsheetShadow, RecyclerView chapterListRecyclerView,
      CustomTextView closeIcon, View dividerLine, CustomTextView filterByBtn, FrameLayout frameLayout,
      Barrier horizontalBarrier, CustomTextView infoImg, LinearLayout infoLayout,
      LectureCourseProgressLayoutBinding layoutCourseProgress, RelativeLayout layoutSmartPathHeader,
      RecyclerView lectureListRecyclerView, LinearLayout lectureTagLayout, LinearLayout linearLayout,
      LinearLayout llStatusHeader, SmartPathPerformanceBar qtsperformanceBarImg,
      ConstraintLayout questionConstraintLayout, CustomTextView questionsAttempted,
      ConstraintLayout scoreConstraintLayout, LinearLayout scoreLayout,
      SmartPathPerformanceBar scoreperformanceBarImg, SearchView searchView, View searchViewUnderline,
      CustomTextView smartPathStatusTv, FrameLayout smartpathRelativeLayout, ImageView statusHeaderIv,
      CustomTextView statusHeadertv, CustomTextView targetQuestionImage, CustomTextView targetQuestions,
      CustomTextView targetScore, CustomTextView targetScoreImage, CustomTextView tvNew,
      CustomTextView tvNewIcon, CustomTextView tvNoSearchResults, CustomTextView tvUpdated,
      CustomTextView tvUpdatedIcon, CustomTextView userScore) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will register
    // listeners on.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetBar = bottomSheetBar;
    this.bottomsheetShadow = bottomsheetShadow;
    this.chapterListRecyclerView = chapterListRecyclerView;
    this.closeIcon = closeIcon;
    this.dividerLine = dividerLine;
    this.filterByBtn = filterByBtn;
    this.frameLayout = frameLayout;
    this.horizontalBarrier = horizontalBarrier;
    this.infoImg = infoImg;
    this.infoLayout = infoLayout;
    this.layoutCourseProgress = layoutCourseProgress;
    this.layoutSmartPathHeader = layoutSmartPathHeader;
    this.lectureListRecyclerView = lectureListRecyclerView;
    this.lectureTagLayout = lectureTagLayout;
    this.linearLayout = linearLayout;
    this.llStatusHeader = llStatusHeader;
    this.qtsperformanceBarImg = qtsperformanceBarImg;
    this.questionConstraintLayout = questionConstraintLayout;
    this.questionsAttempted = questionsAttempted;
    this.scoreConstraintLayout = scoreConstraintLayout;
    this.scoreLayout = scoreLayout;
    this.scoreperformanceBarImg = scoreperformanceBarImg;
    this.searchView = searchView;
    this.searchViewUnderline = searchViewUnderline;
    this.smartPathStatusTv = smartPathStatusTv;
    this.smartpathRelativeLayout = smartpathRelativeLayout;
    this.statusHeaderIv = statusHeaderIv;
    this.statusHeadertv = statusHeadertv;
    this.targetQuestionImage = targetQuestionImage;
    this.targetQuestions = targetQuestions;
    this.targetScore = targetScore;
    this.targetScoreImage = targetScoreImage;
    this.tvNew = tvNew;
    this.tvNewIcon = tvNewIcon;
    this.tvNoSearchResults = tvNoSearchResults;
    this.tvUpdated = tvUpdated;
    this.tvUpdatedIcon = tvUpdatedIcon;
    this.userScore = userScore;
  }

  /**
   * The subclass stores the model and schedules a rebind; null is permitted.
   */
  public abstract void setLecturesListViewModel(
      @Nullable LecturesListViewModelKotlin lecturesListViewModel);

  /**
   * Returns the stored reference only and does not force pending bindings to run.
   */
  @Nullable
  public LecturesListViewModelKotlin getLecturesListViewModel() {
    return mLecturesListViewModel;
  }

  /**
   * The subclass implementation is responsible for marking the stats dirty and requesting a
   * rebind, as with the view model.
   */
  public abstract void setSmartPathStats(@Nullable SmartPathStatsKotlin smartPathStats);

  @Nullable
  public SmartPathStatsKotlin getSmartPathStats() {
    return mSmartPathStats;
  }

  /**
   * Uses the default component; when attachToRoot is false, root supplies only layout parameters.
   */
  @NonNull
  public static LecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.lectures_list_fragment and returns the binding the library
   * creates for it, typed by the explicit generic argument.
   */
  @Deprecated
  @NonNull
  public static LecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LecturesListFragmentBinding>inflateInternal(inflater, R.layout.lectures_list_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's XML layout parameters are not resolved until the caller
   * attaches the view.
   */
  @NonNull
  public static LecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parentless overload but lets the caller supply a binding component for adapters.
   */
  @Deprecated
  @NonNull
  public static LecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LecturesListFragmentBinding>inflateInternal(inflater, R.layout.lectures_list_fragment, null, false, component);
  }

  /**
   * The view must come from lectures_list_fragment, since the binding is looked up by that layout
   * id.
   */
  public static LecturesListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning this class or a subclass for
   * R.layout.lectures_list_fragment.
   */
  @Deprecated
  public static LecturesListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LecturesListFragmentBinding)bind(component, view, R.layout.lectures_list_fragment);
  }
}
