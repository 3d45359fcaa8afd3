/*
 * Base binding for flashcard_quiz_popup_layout that gives direct access to three buttons and two
 * status text views and holds a single bindable Deck. setDeck is abstract, leaving dirty marking
 * and rebinding to the subclass, while getDeck returns the stored reference, or null before any
 * deck is set. Every factory binds against R.layout.flashcard_quiz_popup_layout and fills in
 * DataBindingUtil's default component when the caller gives none.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Deck;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the flashcard_quiz_popup_layout layout and its variables.
 */
public abstract class FlashcardQuizPopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button actionBtn;

  @NonNull
  public final Button closeDialogButton;

  @NonNull
  public final CustomTextView flashcardQuizStatusDesc;

  @NonNull
  public final CustomTextView flashcardQuizStatusLabel;

  @NonNull
  public final Button resetBtn;

  /**
   * Null until setDeck is called.
   */
  @Bindable
  protected Deck mDeck;

  /**
   * The views come in already located, so callers can use these fields as soon as inflate or bind
   * returns.
   */
  protected FlashcardQuizPopupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionBtn,
      Button closeDialogButton,
      CustomTextView flashcardQuizStatusDesc,
      CustomTextView flashcardQuizStatusLabel,
      Button resetBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtn = actionBtn;
    this.closeDialogButton = closeDialogButton;
    this.flashcardQuizStatusDesc = flashcardQuizStatusDesc;
    this.flashcardQuizStatusLabel = flashcardQuizStatusLabel;
    this.resetBtn = resetBtn;
  }

  /**
   * Null is accepted.
   */
  public abstract void setDeck(@Nullable Deck deck);

  @Nullable
  public Deck getDeck() {
    return mDeck;
  }

  @NonNull
  public static FlashcardQuizPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view is only sized against root, not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardQuizPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding for this layout id and returns it typed by the type
    // argument.
    return ViewDataBinding.<FlashcardQuizPopupLayoutBinding>inflateInternal(inflater, R.layout.flashcard_quiz_popup_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardQuizPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardQuizPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so nothing is attached and no parent layout params apply.
    return ViewDataBinding.<FlashcardQuizPopupLayoutBinding>inflateInternal(inflater, R.layout.flashcard_quiz_popup_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_quiz_popup_layout layout.
   */
  public static FlashcardQuizPopupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardQuizPopupLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // component may be null; the cast holds because the binding is chosen by this layout id.
    return (FlashcardQuizPopupLayoutBinding)bind(component, view, R.layout.flashcard_quiz_popup_layout);
  }
}
