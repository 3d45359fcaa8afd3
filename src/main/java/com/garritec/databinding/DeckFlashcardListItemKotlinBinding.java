/*
 * Gives typed access to one deck row: the seven views found in the deck_flashcard_list_item_kotlin
 * layout and five bindable variables that drive them. Callers get an instance through inflate or
 * bind. They then hand it a DeckWithFlashCards, a FlashcardSeeAllListener, check and selection
 * flags, and an ObservableBoolean for move/merge mode. Each setter is abstract so the implementing
 * class can record which variable changed and schedule a rebind. The getters here only return the
 * last stored value.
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

/**
 * Holds the views of the deck_flashcard_list_item_kotlin layout and its variables.
 */
public abstract class DeckFlashcardListItemKotlinBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox deckCheckbox;

  @NonNull
  public final CustomTextView deckNameInitial;

  @NonNull
  public final CustomTextView deckNameTV;

  @NonNull
  public final RecyclerView flashcardRecyclerView;

  @NonNull
  public final CustomTextView noFlashcardFoundTV;

  @NonNull
  public final CustomTextView seeAllTextView;

  @NonNull
  public final CustomTextView updateDeckButton;

  /**
   * Row data; the implementation reads the deck name and the flashcard list from it on each
   * rebind.
   */
  @Bindable
  protected DeckWithFlashCards mDeckfc;

  @Bindable
  protected FlashcardSeeAllListener mFlashcardSeeAllListener;

  /**
   * Boxed and nullable; the implementation binds a null value as unchecked.
   */
  @Bindable
  protected Boolean mIsDeckChecked;

  @Bindable
  protected boolean mIsUserDeckSelected;

  /**
   * Observable, so calling set on the instance re-renders the row without assigning the variable
   * again.
   */
  @Bindable
  protected ObservableBoolean mShowMoveMergeUI;

  /**
   * _localFieldCount is how many observable objects the subclass watches; each view argument must
   * be the matching view from the inflated layout.
   */
  protected DeckFlashcardListItemKotlinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox deckCheckbox,
      CustomTextView deckNameInitial,
      CustomTextView deckNameTV,
      RecyclerView flashcardRecyclerView,
      CustomTextView noFlashcardFoundTV,
      CustomTextView seeAllTextView,
      CustomTextView updateDeckButton) {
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

  public abstract void setFlashcardSeeAllListener(@Nullable FlashcardSeeAllListener flashcardSeeAllListener);

  @Nullable
  public FlashcardSeeAllListener getFlashcardSeeAllListener() {
    return mFlashcardSeeAllListener;
  }

  public abstract void setIsDeckChecked(@Nullable Boolean isDeckChecked);

  @Nullable
  public Boolean getIsDeckChecked() {
    return mIsDeckChecked;
  }

  /**
   * Primitive, so unlike isDeckChecked it cannot be null and starts as false.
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

  @NonNull
  public static DeckFlashcardListItemKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; when attachToRoot is false, root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckFlashcardListItemKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeckFlashcardListItemKotlinBinding>inflateInternal(inflater, R.layout.deck_flashcard_list_item_kotlin, root, attachToRoot, component);
  }

  @NonNull
  public static DeckFlashcardListItemKotlinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckFlashcardListItemKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<DeckFlashcardListItemKotlinBinding>inflateInternal(inflater, R.layout.deck_flashcard_list_item_kotlin, null, false, component);
  }

  /**
   * view must be the root of an inflated deck_flashcard_list_item_kotlin layout.
   */
  public static DeckFlashcardListItemKotlinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeckFlashcardListItemKotlinBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated root view against this layout id.
    return (DeckFlashcardListItemKotlinBinding)bind(component, view, R.layout.deck_flashcard_list_item_kotlin);
  }
}
