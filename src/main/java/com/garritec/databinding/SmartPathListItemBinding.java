/*
 * Exposes the 17 views of a smart_path_list_item layout as public final fields and carries one
 * SmartPathStatsKotlin value as its bindable variable. A row comes either from inflate, which
 * creates new views, or from bind, which wraps views already inflated from this layout. Views are
 * resolved once when the binding is built. The stats object is changed through the abstract setter
 * and read back unchanged by getSmartpathstats. Two SmartPathPerformanceBar fields sit among the
 * text views, each a separate view instance.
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

public abstract class SmartPathListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView chaptertv;

  @NonNull
  public final CustomTextView createTestImage;

  /**
   * One of two performance bars; scoreperformanceBarImg is the other, and the two are separate
   * views that are updated independently.
   */
  @NonNull
  public final SmartPathPerformanceBar qtsperformanceBarImg;

  @NonNull
  public final CustomTextView qtstv;

  @NonNull
  public final ConstraintLayout questionConstraintLayout;

  @NonNull
  public final CustomTextView questionsAttempted;

  @NonNull
  public final ConstraintLayout scoreConstraintLayout;

  @NonNull
  public final SmartPathPerformanceBar scoreperformanceBarImg;

  @NonNull
  public final CustomTextView scoretv;

  /**
   * Typed as LinearLayout, so code that treats it by its RelativeLayout-like name and casts it to
   * RelativeLayout would fail at run time.
   */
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

  @NonNull
  public final CustomTextView userScore;

  /**
   * Null until assigned; the getter returns it without a null check.
   */
  @Bindable
  protected SmartPathStatsKotlin mSmartpathstats;

  /**
   * The 17 views are taken in the sorted order of their field names, and most share the type
   * CustomTextView. Swapping two of those arguments would still compile but would attach each
   * field to the wrong view.
   */
  protected SmartPathListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView chaptertv, CustomTextView createTestImage,
      SmartPathPerformanceBar qtsperformanceBarImg, CustomTextView qtstv,
      ConstraintLayout questionConstraintLayout, CustomTextView questionsAttempted,
      ConstraintLayout scoreConstraintLayout, SmartPathPerformanceBar scoreperformanceBarImg,
      CustomTextView scoretv, LinearLayout smartpathRelativeLayout, ImageView statusIv,
      CustomTextView statustv, CustomTextView targetQuestionImage, CustomTextView targetQuestions,
      CustomTextView targetScore, CustomTextView targetScoreImage, CustomTextView userScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chaptertv = chaptertv;
    this.createTestImage = createTestImage;
    this.qtsperformanceBarImg = qtsperformanceBarImg;
    this.qtstv = qtstv;
    this.questionConstraintLayout = questionConstraintLayout;
    this.questionsAttempted = questionsAttempted;
    this.scoreConstraintLayout = scoreConstraintLayout;
    this.scoreperformanceBarImg = scoreperformanceBarImg;
    this.scoretv = scoretv;
    this.smartpathRelativeLayout = smartpathRelativeLayout;
    this.statusIv = statusIv;
    this.statustv = statustv;
    this.targetQuestionImage = targetQuestionImage;
    this.targetQuestions = targetQuestions;
    this.targetScore = targetScore;
    this.targetScoreImage = targetScoreImage;
    this.userScore = userScore;
  }

  /**
   * Null is permitted. How the stats reach the texts and bars is left to the concrete subclass.
   */
  public abstract void setSmartpathstats(@Nullable SmartPathStatsKotlin smartpathstats);

  @Nullable
  public SmartPathStatsKotlin getSmartpathstats() {
    return mSmartpathstats;
  }

  @NonNull
  public static SmartPathListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartPathListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inside a list, passing the parent with attachToRoot false lets the row use the parent's
    // layout parameters without being added to it yet.
    return ViewDataBinding.<SmartPathListItemBinding>inflateInternal(inflater, R.layout.smart_path_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SmartPathListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartPathListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row root has no parent layout parameters.
    return ViewDataBinding.<SmartPathListItemBinding>inflateInternal(inflater, R.layout.smart_path_list_item, null, false, component);
  }

  public static SmartPathListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartPathListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for smart_path_list_item, and the cast narrows it to this
    // class.
    return (SmartPathListItemBinding)bind(component, view, R.layout.smart_path_list_item);
  }
}
