/*
 * Exposes the 20 views of the smartpath_popup layout as public final fields and carries one
 * SmartPathStatsKotlin as its bindable variable. Many field names match SmartPathListItemBinding,
 * but this class extends ViewDataBinding directly and has no shared base with it, so code written
 * for one will not accept the other. Compared with the list row, it adds close, dividerLine, two
 * info text fields and two header views, and it lacks createTestImage, questionsAttempted and
 * userScore. Instances come from inflate or bind, and views are fixed once at construction.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.SmartPathStatsKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.customviews.SmartPathPerformanceBar;

public abstract class SmartpathPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView chaptertv;

  @NonNull
  public final CustomTextView close;

  /**
   * Declared as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Sits alongside scoreInfoImg; the two are separate CustomTextViews tied to the question group
   * and the score group.
   */
  @NonNull
  public final CustomTextView qAttemptedInfoImg;

  @NonNull
  public final SmartPathPerformanceBar qtsperformanceBarImg;

  @NonNull
  public final CustomTextView qtstv;

  @NonNull
  public final ConstraintLayout questionConstraintLayout;

  @NonNull
  public final ConstraintLayout scoreConstraintLayout;

  @NonNull
  public final CustomTextView scoreInfoImg;

  @NonNull
  public final SmartPathPerformanceBar scoreperformanceBarImg;

  @NonNull
  public final CustomTextView scoretv;

  /**
   * smartPathHeader is a CustomTextView, while smartpathPopupHeader below is a LinearLayout. The
   * names differ only in case and suffix, so pick by type.
   */
  @NonNull
  public final CustomTextView smartPathHeader;

  @NonNull
  public final LinearLayout smartpathPopupHeader;

  @NonNull
  public final LinearLayout smartpathRelativeLayout;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final CustomTextView statustv;

  @NonNull
  public final CustomTextView targetQuestionImage;

  @NonNull
  public final CustomTextView targetQuestions;

  @NonNull
  public final CustomTextView targetScore;

  @NonNull
  public final CustomTextView targetScoreImage;

  /**
   * Null until assigned; getSmartpathstats returns it without any check.
   */
  @Bindable
  protected SmartPathStatsKotlin mSmartpathstats;

  /**
   * The 20 views follow the case-insensitive sorted order of their field names. For example,
   * smartPathHeader comes before smartpathPopupHeader, which comes before smartpathRelativeLayout.
   * Swapped arguments of the same type would compile and misassign fields.
   */
  protected SmartpathPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView chaptertv, CustomTextView close, View dividerLine,
      CustomTextView qAttemptedInfoImg, SmartPathPerformanceBar qtsperformanceBarImg,
      CustomTextView qtstv, ConstraintLayout questionConstraintLayout,
      ConstraintLayout scoreConstraintLayout, CustomTextView scoreInfoImg,
      SmartPathPerformanceBar scoreperformanceBarImg, CustomTextView scoretv,
      CustomTextView smartPathHeader, LinearLayout smartpathPopupHeader,
      LinearLayout smartpathRelativeLayout, ImageView statusIv, CustomTextView statustv,
      CustomTextView targetQuestionImage, CustomTextView targetQuestions,
      CustomTextView targetScore, CustomTextView targetScoreImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chaptertv = chaptertv;
    this.close = close;
    this.dividerLine = dividerLine;
    this.qAttemptedInfoImg = qAttemptedInfoImg;
    this.qtsperformanceBarImg = qtsperformanceBarImg;
    this.qtstv = qtstv;
    this.questionConstraintLayout = questionConstraintLayout;
    this.scoreConstraintLayout = scoreConstraintLayout;
    this.scoreInfoImg = scoreInfoImg;
    this.scoreperformanceBarImg = scoreperformanceBarImg;
    this.scoretv = scoretv;
    this.smartPathHeader = smartPathHeader;
    this.smartpathPopupHeader = smartpathPopupHeader;
    this.smartpathRelativeLayout = smartpathRelativeLayout;
    this.statusIv = statusIv;
    this.statustv = statustv;
    this.targetQuestionImage = targetQuestionImage;
    this.targetQuestions = targetQuestions;
    this.targetScore = targetScore;
    this.targetScoreImage = targetScoreImage;
  }

  /**
   * Null is permitted. Rendering the stats onto the popup views is left to the concrete subclass.
   */
  public abstract void setSmartpathstats(@Nullable SmartPathStatsKotlin smartpathstats);

  @Nullable
  public SmartPathStatsKotlin getSmartpathstats() {
    return mSmartpathstats;
  }

  @NonNull
  public static SmartpathPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartpathPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; the caller places the popup
    // view itself.
    return ViewDataBinding.<SmartpathPopupBinding>inflateInternal(inflater, R.layout.smartpath_popup, root, attachToRoot, component);
  }

  @NonNull
  public static SmartpathPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartpathPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the popup with no parent at all, so its root lacks container layout parameters until
    // it is added somewhere.
    return ViewDataBinding.<SmartpathPopupBinding>inflateInternal(inflater, R.layout.smartpath_popup, null, false, component);
  }

  public static SmartpathPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartpathPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for smartpath_popup, and the cast narrows it to this
    // class.
    return (SmartpathPopupBinding)bind(component, view, R.layout.smartpath_popup);
  }
}
