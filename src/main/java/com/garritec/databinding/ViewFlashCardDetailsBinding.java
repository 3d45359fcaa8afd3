/*
 * Abstract data binding for the view_flash_card_details layout. It exposes the nine views with ids
 * as public final fields and declares the layout's ten variables as protected @Bindable fields,
 * each with a public getter and an abstract setter. The subclass below implements the setters and
 * decides which of them mark the binding dirty and which only store the value. Each getter returns
 * the last stored value, or null or false before its setter has run. Instances come from inflate,
 * which builds R.layout.view_flash_card_details, or from bind on a root already inflated from that
 * layout.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Deck;
import com.garritec.bean.Flashcard;
import com.garritec.customcontrol.customviews.CustomTextView;
import java.util.Timer;

/**
 * Holds the views of the view_flash_card_details layout and its variables.
 */
public abstract class ViewFlashCardDetailsBinding extends ViewDataBinding {
  /**
   * These views are filled from the bindings array by the subclass constructor and are never
   * reassigned.
   */
  @NonNull
  public final CustomTextView AgainTv;

  @NonNull
  public final CustomTextView EasyTv;

  @NonNull
  public final CustomTextView GoodTv;

  @NonNull
  public final CustomTextView HardTv;

  @NonNull
  public final CustomTextView flashCardPosition;

  @NonNull
  public final Button flashcardFeedbackButton;

  @NonNull
  public final CustomTextView flashcardMenuTV;

  @NonNull
  public final WebView flashcardWebview;

  @NonNull
  public final android.view.View mark;

  /**
   * Typed as Object here; the subclass casts it to FlashCardActionListener only when a click
   * arrives.
   */
  @Bindable
  protected Object mClickListener;

  @Bindable
  protected Object mColorMode;

  @Bindable
  protected Deck mCurrentStudyDeck;

  @Bindable
  protected Flashcard mFlashCard;

  @Bindable
  protected boolean mIsCustomStudyFromQuizzes;

  @Bindable
  protected boolean mIsFromLecture;

  /**
   * Held as an ObservableBoolean rather than a boolean, so the subclass can watch it and recompute
   * the answer and study-button visibility when its value flips, without the setter being called
   * again.
   */
  @Bindable
  protected ObservableBoolean mIsShowStudyFcAnswer;

  @Bindable
  protected boolean mIsStudyMode;

  /**
   * Observable for the same reason: a change in its value re-evaluates whether the timer text is
   * shown.
   */
  @Bindable
  protected ObservableBoolean mIsTimerStopped;

  /**
   * The timer text; the subclass re-reads it each time the observable reports a change.
   */
  @Bindable
  protected androidx.databinding.ObservableField<String> mTimer;

  protected ViewFlashCardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView AgainTv,
      CustomTextView EasyTv,
      CustomTextView GoodTv,
      CustomTextView HardTv,
      CustomTextView flashCardPosition,
      Button flashcardFeedbackButton,
      CustomTextView flashcardMenuTV,
      WebView flashcardWebview,
      android.view.View mark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.AgainTv = AgainTv;
    this.EasyTv = EasyTv;
    this.GoodTv = GoodTv;
    this.HardTv = HardTv;
    this.flashCardPosition = flashCardPosition;
    this.flashcardFeedbackButton = flashcardFeedbackButton;
    this.flashcardMenuTV = flashcardMenuTV;
    this.flashcardWebview = flashcardWebview;
    this.mark = mark;
  }

  /**
   * The subclass only stores this value and requests no rebind, because the listener is looked up
   * at click time.
   */
  public abstract void setClickListener(@Nullable Object clickListener);

  @Nullable
  public Object getClickListener() {
    return mClickListener;
  }

  public abstract void setColorMode(@Nullable Object colorMode);

  @Nullable
  public Object getColorMode() {
    return mColorMode;
  }

  public abstract void setCurrentStudyDeck(@Nullable Deck currentStudyDeck);

  @Nullable
  public Deck getCurrentStudyDeck() {
    return mCurrentStudyDeck;
  }

  /**
   * In the subclass, setting a card re-evaluates its flip state and whether the Hard button's
   * container is visible.
   */
  public abstract void setFlashCard(@Nullable Flashcard flashCard);

  @Nullable
  public Flashcard getFlashCard() {
    return mFlashCard;
  }

  public abstract void setIsCustomStudyFromQuizzes(boolean isCustomStudyFromQuizzes);

  public boolean getIsCustomStudyFromQuizzes() {
    return mIsCustomStudyFromQuizzes;
  }

  public abstract void setIsFromLecture(boolean isFromLecture);

  public boolean getIsFromLecture() {
    return mIsFromLecture;
  }

  /**
   * null is allowed; the subclass then reads the answer as not shown.
   */
  public abstract void setIsShowStudyFcAnswer(@Nullable ObservableBoolean isShowStudyFcAnswer);

  @Nullable
  public ObservableBoolean getIsShowStudyFcAnswer() {
    return mIsShowStudyFcAnswer;
  }

  /**
   * Study mode is combined with both observables above to decide the answer, study-button and
   * timer visibility.
   */
  public abstract void setIsStudyMode(boolean isStudyMode);

  public boolean getIsStudyMode() {
    return mIsStudyMode;
  }

  /**
   * null is allowed and is read as not stopped.
   */
  public abstract void setIsTimerStopped(@Nullable ObservableBoolean isTimerStopped);

  @Nullable
  public ObservableBoolean getIsTimerStopped() {
    return mIsTimerStopped;
  }

  public abstract void setTimer(@Nullable androidx.databinding.ObservableField<String> timer);

  @Nullable
  public androidx.databinding.ObservableField<String> getTimer() {
    return mTimer;
  }

  @NonNull
  public static ViewFlashCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFlashCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and with attachToRoot false the new view is not added to it.
    return ViewDataBinding.<ViewFlashCardDetailsBinding>inflateInternal(inflater, R.layout.view_flash_card_details, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFlashCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFlashCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller adds getRoot() to a container itself.
    return ViewDataBinding.<ViewFlashCardDetailsBinding>inflateInternal(inflater, R.layout.view_flash_card_details, null, false, component);
  }

  /**
   * view must be the root of an inflated view_flash_card_details layout.
   */
  public static ViewFlashCardDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFlashCardDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from view_flash_card_details.
    return (ViewFlashCardDetailsBinding)bind(component, view, R.layout.view_flash_card_details);
  }
}
