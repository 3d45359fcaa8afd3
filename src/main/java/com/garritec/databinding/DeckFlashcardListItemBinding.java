/*
 * Ties the layout of a deck row to its checkbox, name views, a nested flashcard list and action
 * texts. It also holds five bindable variables: the deck with its cards, a see-all listener, and
 * three selection or mode flags. Inflate overloads build the row from its layout, and bind
 * overloads wrap an existing row view. Both end in the constructor that stores the view
 * references. Getters read the protected fields, while every setter is abstract and left to a
 * concrete subclass.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.listeners.FlashcardSeeAllListener;

public abstract class DeckFlashcardListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox deckCheckbox;

  @NonNull
  public final CustomTextView deckNameInitial;

  @NonNull
  public final CustomTextView deckNameTV;

  /**
   * Inner list for the deck's flashcards, hosted inside this row's own view.
   */
  @NonNull
  public final RecyclerView flashcardRecyclerView;

  @NonNull
  public final CustomTextView noFlashcardFoundTV;

  @NonNull
  public final CustomTextView seeAllTextView;

  @NonNull
  public final CustomTextView updateDeckButton;

  @Bindable
  protected DeckWithFlashCards mDeckfc;

  @Bindable
  protected FlashcardSeeAllListener mFlashcardSeeAllListener;

  /**
   * Boxed Boolean, so it can be null as well as true or false.
   */
  @Bindable
  protected Boolean mIsDeckChecked;

  /**
   * A primitive boolean, unlike the other flags, so it can never be null and reads as false until
   * something sets it.
   */
  @Bindable
  protected boolean mIsUserDeckSelected;

  /**
   * An ObservableBoolean can change its value in place, so bound views can follow changes without
   * the setter being called again; the field itself may still be null.
   */
  @Bindable
  protected ObservableBoolean mShowMoveMergeUI;

  protected DeckFlashcardListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox deckCheckbox, CustomTextView deckNameInitial, CustomTextView deckNameTV,
      RecyclerView flashcardRecyclerView, CustomTextView noFlashcardFoundTV,
      CustomTextView seeAllTextView, CustomTextView updateDeckButton) {
    // The superclass is set up before the seven view references are stored as final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.deckCheckbox = deckCheckbox;
    this.deckNameInitial = deckNameInitial;
    this.deckNameTV = deckNameTV;
    this.flashcardRecyclerView = flashcardRecyclerView;
    this.noFlashcardFoundTV = noFlashcardFoundTV;
    this.seeAllTextView = seeAllTextView;
    this.updateDeckButton = updateDeckButton;
  }

  public abstract void setDeckfc(@Nullable DeckWithFlashCards deckfc);

  @Nullable
  public DeckWithFlashCards getDeckfc() {
    return mDeckfc;
  }

  /**
   * Abstract; the listener is held in mFlashcardSeeAllListener for the getter, and a null listener
   * is allowed.
   */
  public abstract void setFlashcardSeeAllListener(
      @Nullable FlashcardSeeAllListener flashcardSeeAllListener);

  @Nullable
  public FlashcardSeeAllListener getFlashcardSeeAllListener() {
    return mFlashcardSeeAllListener;
  }

  /**
   * Takes a primitive, so unlike the other setters it cannot be passed null.
   */
  public abstract void setIsUserDeckSelected(boolean isUserDeckSelected);

  public boolean getIsUserDeckSelected() {
    return mIsUserDeckSelected;
  }

  public abstract void setShowMoveMergeUI(@Nullable ObservableBoolean showMoveMergeUI);

  @Nullable
  public ObservableBoolean getShowMoveMergeUI() {
    return mShowMoveMergeUI;
  }

  public abstract void setIsDeckChecked(@Nullable Boolean isDeckChecked);

  @Nullable
  public Boolean getIsDeckChecked() {
    return mIsDeckChecked;
  }

  @NonNull
  public static DeckFlashcardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeckFlashcardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeckFlashcardListItemBinding>inflateInternal(inflater, R.layout.deck_flashcard_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DeckFlashcardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeckFlashcardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the returned row has no parent until a container such as a list
    // adapter adds it.
    return ViewDataBinding.<DeckFlashcardListItemBinding>inflateInternal(inflater, R.layout.deck_flashcard_list_item, null, false, component);
  }

  public static DeckFlashcardListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeckFlashcardListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding resolved for deck_flashcard_list_item, so the view must be the root of
    // that layout.
    return (DeckFlashcardListItemBinding)bind(component, view, R.layout.deck_flashcard_list_item);
  }
}
