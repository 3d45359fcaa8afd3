/*
 * Declares the binding for the deck_with_top_flashcards_fragment layout. It exposes the tab
 * layout, a nested binding for the merge/move info bar, the flashcard list, the filter, refresh
 * and search views and two layouts. It stores a deck-with-flashcards view model and a top
 * flashcards count. Their setters are left to a concrete subclass, and every inflate and bind
 * variant ends in the framework's inflateInternal or bind with this layout's id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin;
import com.google.android.material.tabs.TabLayout;
import java.lang.Integer;

/**
 * Holds the views of the deck_with_top_flashcards_fragment layout and its variables.
 */
public abstract class DeckWithTopFlashcardsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout customOrCannedTablayout;

  /**
   * A nested binding rather than a plain view, so the info bar's own views are reached through it.
   */
  @NonNull
  public final DeckMergeMoveInfoBarBinding deckMergeMoveInfoBar;

  @NonNull
  public final RecyclerView deckWithFlashcardRecyclerView;

  @NonNull
  public final LinearLayout deckWithTopFlashcardsLayout;

  @NonNull
  public final android.view.View filterPopupLayout;

  @NonNull
  public final CustomTextView flashcardFilterBtn;

  @NonNull
  public final Button refreshDecksButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchViewLayout;

  @Bindable
  protected DeckWithFlashcardsViewModelKotlin mDeckWithFlashcardViewModel;

  /**
   * A boxed Integer, so null stands for no count set.
   */
  @Bindable
  protected Integer mTopFlashcardsCount;

  protected DeckWithTopFlashcardsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout customOrCannedTablayout,
      DeckMergeMoveInfoBarBinding deckMergeMoveInfoBar,
      RecyclerView deckWithFlashcardRecyclerView,
      LinearLayout deckWithTopFlashcardsLayout,
      android.view.View filterPopupLayout,
      CustomTextView flashcardFilterBtn,
      Button refreshDecksButton,
      SearchView searchView,
      LinearLayout searchViewLayout) {
    // Each view is assigned once; the fields are final and the subclass passes them in this order.
    super(_bindingComponent, _root, _localFieldCount);
    this.customOrCannedTablayout = customOrCannedTablayout;
    this.deckMergeMoveInfoBar = deckMergeMoveInfoBar;
    this.deckWithFlashcardRecyclerView = deckWithFlashcardRecyclerView;
    this.deckWithTopFlashcardsLayout = deckWithTopFlashcardsLayout;
    this.filterPopupLayout = filterPopupLayout;
    this.flashcardFilterBtn = flashcardFilterBtn;
    this.refreshDecksButton = refreshDecksButton;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
  }

  /**
   * Left to a subclass; the getter below only returns what that setter stored.
   */
  public abstract void setDeckWithFlashcardViewModel(@Nullable DeckWithFlashcardsViewModelKotlin deckWithFlashcardViewModel);

  @Nullable
  public DeckWithFlashcardsViewModelKotlin getDeckWithFlashcardViewModel() {
    return mDeckWithFlashcardViewModel;
  }

  public abstract void setTopFlashcardsCount(@Nullable Integer topFlashcardsCount);

  @Nullable
  public Integer getTopFlashcardsCount() {
    return mTopFlashcardsCount;
  }

  @NonNull
  public static DeckWithTopFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The parent gives layout parameters and is attached
    // to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckWithTopFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeckWithTopFlashcardsFragmentBinding>inflateInternal(inflater, R.layout.deck_with_top_flashcards_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeckWithTopFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckWithTopFlashcardsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the inflated layout stays detached.
    return ViewDataBinding.<DeckWithTopFlashcardsFragmentBinding>inflateInternal(inflater, R.layout.deck_with_top_flashcards_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated deck_with_top_flashcards_fragment layout.
   */
  public static DeckWithTopFlashcardsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeckWithTopFlashcardsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding, and the result is cast to this type, so view should be the
    // root of this layout.
    return (DeckWithTopFlashcardsFragmentBinding)bind(component, view, R.layout.deck_with_top_flashcards_fragment);
  }
}
