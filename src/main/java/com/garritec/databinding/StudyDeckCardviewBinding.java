package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the study_deck_cardview layout.
 */
public abstract class StudyDeckCardviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button checkCardBtn;

  @NonNull
  public final android.view.View circle;

  @NonNull
  public final Button customStudyBtn;

  @NonNull
  public final ImageView customStudyInfoIcon;

  @NonNull
  public final CheckBox deckCheckbox;

  @NonNull
  public final Button ellipsizeBtn;

  @NonNull
  public final Button emptyBtn;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final CustomTextView lastUsed;

  @NonNull
  public final CustomTextView learningData;

  @NonNull
  public final Button lockedBtn;

  @NonNull
  public final CustomTextView newCardData;

  @NonNull
  public final Button rebuildBtn;

  @NonNull
  public final Button resetStudyBtn;

  @NonNull
  public final LinearLayout rowMaster;

  @NonNull
  public final Button settingBtn;

  @NonNull
  public final LinearLayout studyDone;

  @NonNull
  public final LinearLayout studyInfoMaster;

  @NonNull
  public final Button studyNowBtn;

  @NonNull
  public final CustomTextView toReviewData;

  protected StudyDeckCardviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonsLayout,
      Button checkCardBtn,
      android.view.View circle,
      Button customStudyBtn,
      ImageView customStudyInfoIcon,
      CheckBox deckCheckbox,
      Button ellipsizeBtn,
      Button emptyBtn,
      CustomTextView headerTitle,
      CustomTextView lastUsed,
      CustomTextView learningData,
      Button lockedBtn,
      CustomTextView newCardData,
      Button rebuildBtn,
      Button resetStudyBtn,
      LinearLayout rowMaster,
      Button settingBtn,
      LinearLayout studyDone,
      LinearLayout studyInfoMaster,
      Button studyNowBtn,
      CustomTextView toReviewData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.checkCardBtn = checkCardBtn;
    this.circle = circle;
    this.customStudyBtn = customStudyBtn;
    this.customStudyInfoIcon = customStudyInfoIcon;
    this.deckCheckbox = deckCheckbox;
    this.ellipsizeBtn = ellipsizeBtn;
    this.emptyBtn = emptyBtn;
    this.headerTitle = headerTitle;
    this.lastUsed = lastUsed;
    this.learningData = learningData;
    this.lockedBtn = lockedBtn;
    this.newCardData = newCardData;
    this.rebuildBtn = rebuildBtn;
    this.resetStudyBtn = resetStudyBtn;
    this.rowMaster = rowMaster;
    this.settingBtn = settingBtn;
    this.studyDone = studyDone;
    this.studyInfoMaster = studyInfoMaster;
    this.studyNowBtn = studyNowBtn;
    this.toReviewData = toReviewData;
  }

  /**
   * Uses the default binding component. With attachToRoot true the view is added to root at once;
   * with false, root only supplies layout params.
   */
  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyDeckCardviewBinding>inflateInternal(inflater, R.layout.study_deck_cardview, root, attachToRoot, component);
  }

  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StudyDeckCardviewBinding>inflateInternal(inflater, R.layout.study_deck_cardview, null, false, component);
  }

  /**
   * view must be the root of an inflated study_deck_cardview layout.
   */
  public static StudyDeckCardviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyDeckCardviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (StudyDeckCardviewBinding)bind(component, view, R.layout.study_deck_cardview);
  }
}
