/*
 * Declares the three view handles of the flashcard_by_category_list_item layout and two bindable
 * variables, a DeckWithFlashCards and a FlashcardSeeAllListener, whose setters are left abstract
 * for the implementing binding. The getters return what was last set, or null before that. The
 * static inflate and bind methods mirror those of the other bindings and all end in
 * ViewDataBinding with R.layout.flashcard_by_category_list_item. The overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.listeners.FlashcardSeeAllListener;

public abstract class FlashcardByCategoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView categoryName;

  @NonNull
  public final RecyclerView flashcardRecyclerView;

  @NonNull
  public final CustomTextView seeAllTextView;

  @Bindable
  protected DeckWithFlashCards mDeckwithflashcard;

  @Bindable
  protected FlashcardSeeAllListener mFlashcardSeeAllListener;

  /**
   * _localFieldCount is the number of observable slots the implementing binding asks the base
   * class to reserve. The three views are stored unchanged.
   */
  protected FlashcardByCategoryListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView categoryName, RecyclerView flashcardRecyclerView,
      CustomTextView seeAllTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
    this.flashcardRecyclerView = flashcardRecyclerView;
    this.seeAllTextView = seeAllTextView;
  }

  public abstract void setDeckwithflashcard(@Nullable DeckWithFlashCards deckwithflashcard);

  @Nullable
  public DeckWithFlashCards getDeckwithflashcard() {
    return mDeckwithflashcard;
  }

  public abstract void setFlashcardSeeAllListener(
      @Nullable FlashcardSeeAllListener flashcardSeeAllListener);

  @Nullable
  public FlashcardSeeAllListener getFlashcardSeeAllListener() {
    return mFlashcardSeeAllListener;
  }

  @NonNull
  public static FlashcardByCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated view to root only when attachToRoot is true, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardByCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardByCategoryListItemBinding>inflateInternal(inflater, R.layout.flashcard_by_category_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardByCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back unattached for the caller to place, for example
    // in a list adapter.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardByCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FlashcardByCategoryListItemBinding>inflateInternal(inflater, R.layout.flashcard_by_category_list_item, null, false, component);
  }

  @NonNull
  public static FlashcardByCategoryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardByCategoryListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the cast assumes the view came from this layout.
    return (FlashcardByCategoryListItemBinding)bind(component, view, R.layout.flashcard_by_category_list_item);
  }
}
