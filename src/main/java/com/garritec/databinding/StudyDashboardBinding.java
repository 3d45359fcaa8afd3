/*
 * Holds typed references to the 24 fields of the study_dashboard layout and carries one
 * StudyDashboardViewModel as its bindable variable. The layout has six RelativeLayout rows:
 * action, chooseDeck, lastUsed, learning, newCards and toReview. Five of them pair with an Icon
 * and a Text CustomTextView, while action has only actionText. Besides these, it holds a deck
 * RecyclerView, a ProgressBar, an appcompat SearchView, a sorting button and one nested
 * DeckMergeMoveInfoBarBinding. Instances come from inflate or bind, and every field is fixed once
 * in the constructor.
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
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.StudyDashboardViewModel;

public abstract class StudyDashboardBinding extends ViewDataBinding {
  /**
   * Unlike the other five rows, action has no matching Icon field, only actionText.
   */
  @NonNull
  public final RelativeLayout action;

  @NonNull
  public final CustomTextView actionText;

  @NonNull
  public final RelativeLayout chooseDeck;

  @NonNull
  public final CustomTextView chooseDeckIcon;

  @NonNull
  public final CustomTextView chooseDeckText;

  @NonNull
  public final RecyclerView deckListView;

  /**
   * This field holds a DeckMergeMoveInfoBarBinding object rather than a View, so its views are
   * reached through that object's own fields.
   */
  @NonNull
  public final DeckMergeMoveInfoBarBinding deckMergeMoveInfoBar;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout lastUsed;

  @NonNull
  public final CustomTextView lastUsedIcon;

  @NonNull
  public final CustomTextView lastUsedText;

  @NonNull
  public final RelativeLayout learning;

  @NonNull
  public final CustomTextView learningIcon;

  @NonNull
  public final CustomTextView learningText;

  @NonNull
  public final RelativeLayout newCards;

  @NonNull
  public final CustomTextView newCardsIcon;

  @NonNull
  public final CustomTextView newCardsText;

  @NonNull
  public final ProgressBar progress;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView. Code that refers to
   * the framework class will not match this field's type.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CustomTextView sortingBtn;

  @NonNull
  public final LinearLayout studyDashboardMaster;

  @NonNull
  public final RelativeLayout toReview;

  @NonNull
  public final CustomTextView toReviewIcon;

  @NonNull
  public final CustomTextView toReviewText;

  /**
   * Null until assigned, and the getter returns it as is.
   */
  @Bindable
  protected StudyDashboardViewModel mStudyViewModel;

  /**
   * The 24 arguments follow the sorted order of the field names. Several neighbours share a type,
   * for example lastUsedIcon and lastUsedText, so a swap would compile and bind the wrong views.
   */
  protected StudyDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout action, CustomTextView actionText, RelativeLayout chooseDeck,
      CustomTextView chooseDeckIcon, CustomTextView chooseDeckText, RecyclerView deckListView,
      DeckMergeMoveInfoBarBinding deckMergeMoveInfoBar, LinearLayout header,
      RelativeLayout lastUsed, CustomTextView lastUsedIcon, CustomTextView lastUsedText,
      RelativeLayout learning, CustomTextView learningIcon, CustomTextView learningText,
      RelativeLayout newCards, CustomTextView newCardsIcon, CustomTextView newCardsText,
      ProgressBar progress, SearchView searchView, CustomTextView sortingBtn,
      LinearLayout studyDashboardMaster, RelativeLayout toReview, CustomTextView toReviewIcon,
      CustomTextView toReviewText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.actionText = actionText;
    this.chooseDeck = chooseDeck;
    this.chooseDeckIcon = chooseDeckIcon;
    this.chooseDeckText = chooseDeckText;
    this.deckListView = deckListView;
    this.deckMergeMoveInfoBar = deckMergeMoveInfoBar;
    this.header = header;
    this.lastUsed = lastUsed;
    this.lastUsedIcon = lastUsedIcon;
    this.lastUsedText = lastUsedText;
    this.learning = learning;
    this.learningIcon = learningIcon;
    this.learningText = learningText;
    this.newCards = newCards;
    this.newCardsIcon = newCardsIcon;
    this.newCardsText = newCardsText;
    this.progress = progress;
    this.searchView = searchView;
    this.sortingBtn = sortingBtn;
    this.studyDashboardMaster = studyDashboardMaster;
    this.toReview = toReview;
    this.toReviewIcon = toReviewIcon;
    this.toReviewText = toReviewText;
  }

  /**
   * Null is permitted. Applying the model to the dashboard views is left to the concrete subclass.
   */
  public abstract void setStudyViewModel(@Nullable StudyDashboardViewModel studyViewModel);

  @Nullable
  public StudyDashboardViewModel getStudyViewModel() {
    return mStudyViewModel;
  }

  @NonNull
  public static StudyDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the dashboard is added to root at once; with false, root only
    // provides layout parameters.
    return ViewDataBinding.<StudyDashboardBinding>inflateInternal(inflater, R.layout.study_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static StudyDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudyDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root itself.
    return ViewDataBinding.<StudyDashboardBinding>inflateInternal(inflater, R.layout.study_dashboard, null, false, component);
  }

  public static StudyDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for study_dashboard, and the cast narrows it to this
    // class.
    return (StudyDashboardBinding)bind(component, view, R.layout.study_dashboard);
  }
}
