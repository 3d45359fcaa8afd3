/*
 * Declares the views of a study-deck card row and a bindable locked flag, and offers static
 * factories that inflate the layout or bind to a root that is already inflated. The subclass
 * constructor hands the layout's views to the nine public final fields once. The subclass also
 * implements setIsDeckLocked, so a change updates the buttons on the next binding pass. Every
 * factory that takes no component passes DataBindingUtil's default component to the overload that
 * does.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the flashcard_quizzes_study_deck_cardview layout and its variables.
 */
public abstract class FlashcardQuizzesStudyDeckCardviewBinding extends ViewDataBinding {
  @NonNull
  public final Button checkCardBtn;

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
  public final LinearLayout rowMaster;

  @NonNull
  public final Button settingBtn;

  @NonNull
  public final CustomTextView toReviewData;

  /**
   * Holds the locked flag. The setter in the subclass writes it, and both the getter and the
   * subclass's executeBindings read it.
   */
  @Bindable
  protected boolean mIsDeckLocked;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The views arrive
   * already cast from the subclass's bindings array.
   */
  protected FlashcardQuizzesStudyDeckCardviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button checkCardBtn,
      CustomTextView headerTitle,
      CustomTextView lastUsed,
      CustomTextView learningData,
      Button lockedBtn,
      CustomTextView newCardData,
      LinearLayout rowMaster,
      Button settingBtn,
      CustomTextView toReviewData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkCardBtn = checkCardBtn;
    this.headerTitle = headerTitle;
    this.lastUsed = lastUsed;
    this.learningData = learningData;
    this.lockedBtn = lockedBtn;
    this.newCardData = newCardData;
    this.rowMaster = rowMaster;
    this.settingBtn = settingBtn;
    this.toReviewData = toReviewData;
  }

  /**
   * The implementation stores the value, sets its dirty bit and requests a rebind, so the buttons
   * change on the next pass rather than inside this call.
   */
  public abstract void setIsDeckLocked(boolean isDeckLocked);

  public boolean getIsDeckLocked() {
    return mIsDeckLocked;
  }

  @NonNull
  public static FlashcardQuizzesStudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the card is added to root. Otherwise root, when
    // given, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardQuizzesStudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardQuizzesStudyDeckCardviewBinding>inflateInternal(inflater, R.layout.flashcard_quizzes_study_deck_cardview, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardQuizzesStudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardQuizzesStudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the card's root has no layout parameters from a container
    // until the caller adds it somewhere.
    return ViewDataBinding.<FlashcardQuizzesStudyDeckCardviewBinding>inflateInternal(inflater, R.layout.flashcard_quizzes_study_deck_cardview, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_quizzes_study_deck_cardview layout.
   */
  public static FlashcardQuizzesStudyDeckCardviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardQuizzesStudyDeckCardviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this card's layout id, then narrows the library's general binding
    // type to this class.
    return (FlashcardQuizzesStudyDeckCardviewBinding)bind(component, view, R.layout.flashcard_quizzes_study_deck_cardview);
  }
}
