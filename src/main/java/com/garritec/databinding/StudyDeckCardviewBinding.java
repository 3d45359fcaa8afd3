/*
 * Base type for one deck row. It exposes twenty-one views as public final fields and six bindable
 * values with their getters. The setters are abstract; the implementation classes store each value
 * and decide which views change. The static inflate and bind methods build the row from
 * R.layout.study_deck_cardview and return the implementation that the data binding mapper supplies
 * for the inflated layout.
 */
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
import androidx.databinding.Bindable;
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
  public final com.garritec.customcontrol.customviews.CustomTextView circle;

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
  public final com.garritec.customcontrol.customviews.CustomTextView studyDone;

  @NonNull
  public final LinearLayout studyInfoMaster;

  @NonNull
  public final Button studyNowBtn;

  @NonNull
  public final CustomTextView toReviewData;

  /**
   * An ObservableBoolean rather than a plain flag. The implementations listen to it, so changing
   * its value updates every row holding the same instance without calling the setter again.
   */
  @Bindable
  protected androidx.databinding.ObservableBoolean mShowMoveMergeUI;

  /**
   * Plain values. A change in any of the following values reaches the views only through its
   * setter.
   */
  @Bindable
  protected boolean mIsDeckChecked;

  @Bindable
  protected boolean mIsCustomDeck;

  /**
   * Used by the implementations only as a test for more than zero, when deciding whether a user
   * deck's check-card button shows.
   */
  @Bindable
  protected int mCardCountOfCurrentDeck;

  @Bindable
  protected boolean mIsUserDeck;

  @Bindable
  protected boolean mIsDeckLocked;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; both shown
   * implementations pass 1, for showMoveMergeUI.
   */
  protected StudyDeckCardviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonsLayout,
      Button checkCardBtn,
      com.garritec.customcontrol.customviews.CustomTextView circle,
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
      com.garritec.customcontrol.customviews.CustomTextView studyDone,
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

  public abstract void setShowMoveMergeUI(@Nullable androidx.databinding.ObservableBoolean showMoveMergeUI);

  @Nullable
  public androidx.databinding.ObservableBoolean getShowMoveMergeUI() {
    // Returns the object last passed to the setter, not its current value, and may be null.
    return mShowMoveMergeUI;
  }

  public abstract void setIsDeckChecked(boolean isDeckChecked);

  public boolean getIsDeckChecked() {
    return mIsDeckChecked;
  }

  public abstract void setIsCustomDeck(boolean isCustomDeck);

  public boolean getIsCustomDeck() {
    return mIsCustomDeck;
  }

  public abstract void setCardCountOfCurrentDeck(int cardCountOfCurrentDeck);

  public int getCardCountOfCurrentDeck() {
    return mCardCountOfCurrentDeck;
  }

  public abstract void setIsUserDeck(boolean isUserDeck);

  public boolean getIsUserDeck() {
    return mIsUserDeck;
  }

  public abstract void setIsDeckLocked(boolean isDeckLocked);

  public boolean getIsDeckLocked() {
    return mIsDeckLocked;
  }

  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, if one has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and then binds the resulting view.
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
    // With no parent the layout's root layout parameters are not resolved against anything, and
    // the caller must add the view itself.
    return ViewDataBinding.<StudyDeckCardviewBinding>inflateInternal(inflater, R.layout.study_deck_cardview, null, false, component);
  }

  /**
   * view must be the root of an inflated study_deck_cardview layout.
   */
  public static StudyDeckCardviewBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyDeckCardviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from study_deck_cardview, as the comment above
    // requires.
    return (StudyDeckCardviewBinding)bind(component, view, R.layout.study_deck_cardview);
  }
}
