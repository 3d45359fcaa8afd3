/*
 * Declares the typed handles for the see-all-flashcards-by-category screen: back and shuffle
 * controls, a category title, two search views with their layouts, a filter button and popup, a
 * flashcard list and a search list, a load-more control and an empty-state text. Two included
 * layouts are exposed as their own binding objects, FlashcardBulkBtnsInfoBarBinding and
 * FlashcardBulkMoveDecklistBinding, so their inner views are reached through those objects. Two
 * bindable variables carry the fragment and a DeckWithFlashcardsViewModelKotlin; setting them is
 * left to a subclass, and the getters return whatever was stored, null until then. All static
 * inflate and bind factories target R.layout.see_all_flashcards_by_category_fragment.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.garritec.ui.fragment.SeeAllFlashcardsByCategoryFragment;
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin;

public abstract class SeeAllFlashcardsByCategoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView SearchFilter;

  @NonNull
  public final LinearLayout backLinearLayout;

  @NonNull
  public final RelativeLayout backShuffleLayout;

  @NonNull
  public final CustomTextView backTV;

  @NonNull
  public final CustomTextView categoryTv;

  /**
   * Typed as a plain View, so callers must cast to reach anything specific to its real class.
   */
  @NonNull
  public final View filterPopupLayout;

  /**
   * A nested binding for an included layout; it has its own fields and lifecycle, distinct from
   * this object's views.
   */
  @NonNull
  public final FlashcardBulkBtnsInfoBarBinding flashcardBulkBtnsInfoBar;

  @NonNull
  public final CustomTextView flashcardFilterBtn;

  @NonNull
  public final RecyclerView flashcardRecyclerView;

  @NonNull
  public final CustomTextView loadMore;

  /**
   * Also a nested binding, for an included layout used to pick a target deck.
   */
  @NonNull
  public final FlashcardBulkMoveDecklistBinding moveDeckListIncludeLayout;

  @NonNull
  public final CustomTextView noFlashcardFoundTV;

  /**
   * One of two SearchView handles; searchViewFlashcardManagement is the other, and each is a
   * separate view.
   */
  @NonNull
  public final SearchView searchFlashcardView;

  @NonNull
  public final CustomTextView searchIcon;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final SearchView searchViewFlashcardManagement;

  @NonNull
  public final LinearLayout searchViewFlashcardManagementLayout;

  @NonNull
  public final LinearLayout searchViewMainLayout;

  @NonNull
  public final View searchviewDividerLine;

  @NonNull
  public final RelativeLayout seeAllFlashcardLayout;

  @NonNull
  public final FrameLayout seeAllFlashcardParentLayout;

  @NonNull
  public final CustomTextView shuffleCardsBtn;

  /**
   * Holds the fragment passed to setFragment, so layout expressions can call into it; null until
   * set.
   */
  @Bindable
  protected SeeAllFlashcardsByCategoryFragment mFragment;

  /**
   * Holds the view model passed to setDeckWithFlashcardViewModel; null until set.
   */
  @Bindable
  protected DeckWithFlashcardsViewModelKotlin mDeckWithFlashcardViewModel;

  /**
   * Stores arguments in the order given; many share CustomTextView, LinearLayout or
   * RelativeLayout, so a swapped argument compiles and silently points a handle at the wrong view.
   */
  protected SeeAllFlashcardsByCategoryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView SearchFilter, LinearLayout backLinearLayout,
      RelativeLayout backShuffleLayout, CustomTextView backTV, CustomTextView categoryTv,
      View filterPopupLayout, FlashcardBulkBtnsInfoBarBinding flashcardBulkBtnsInfoBar,
      CustomTextView flashcardFilterBtn, RecyclerView flashcardRecyclerView, CustomTextView loadMore,
      FlashcardBulkMoveDecklistBinding moveDeckListIncludeLayout, CustomTextView noFlashcardFoundTV,
      SearchView searchFlashcardView, CustomTextView searchIcon, LinearLayout searchLayout,
      RecyclerView searchRecyclerView, SearchView searchViewFlashcardManagement,
      LinearLayout searchViewFlashcardManagementLayout, LinearLayout searchViewMainLayout,
      View searchviewDividerLine, RelativeLayout seeAllFlashcardLayout,
      FrameLayout seeAllFlashcardParentLayout, CustomTextView shuffleCardsBtn) {
    // _localFieldCount goes straight to the base class, which sizes its observed-field tracking
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.SearchFilter = SearchFilter;
    this.backLinearLayout = backLinearLayout;
    this.backShuffleLayout = backShuffleLayout;
    this.backTV = backTV;
    this.categoryTv = categoryTv;
    this.filterPopupLayout = filterPopupLayout;
    this.flashcardBulkBtnsInfoBar = flashcardBulkBtnsInfoBar;
    this.flashcardFilterBtn = flashcardFilterBtn;
    this.flashcardRecyclerView = flashcardRecyclerView;
    this.loadMore = loadMore;
    this.moveDeckListIncludeLayout = moveDeckListIncludeLayout;
    this.noFlashcardFoundTV = noFlashcardFoundTV;
    this.searchFlashcardView = searchFlashcardView;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.searchRecyclerView = searchRecyclerView;
    this.searchViewFlashcardManagement = searchViewFlashcardManagement;
    this.searchViewFlashcardManagementLayout = searchViewFlashcardManagementLayout;
    this.searchViewMainLayout = searchViewMainLayout;
    this.searchviewDividerLine = searchviewDividerLine;
    this.seeAllFlashcardLayout = seeAllFlashcardLayout;
    this.seeAllFlashcardParentLayout = seeAllFlashcardParentLayout;
    this.shuffleCardsBtn = shuffleCardsBtn;
  }

  /**
   * Abstract so the subclass can record the change and request a rebind along with storing the
   * fragment.
   */
  public abstract void setFragment(@Nullable SeeAllFlashcardsByCategoryFragment fragment);

  @Nullable
  public SeeAllFlashcardsByCategoryFragment getFragment() {
    return mFragment;
  }

  /**
   * Abstract for the same reason; the getter below only returns the stored field.
   */
  public abstract void setDeckWithFlashcardViewModel(
      @Nullable DeckWithFlashcardsViewModelKotlin deckWithFlashcardViewModel);

  @Nullable
  public DeckWithFlashcardsViewModelKotlin getDeckWithFlashcardViewModel() {
    return mDeckWithFlashcardViewModel;
  }

  @NonNull
  public static SeeAllFlashcardsByCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingUtil default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SeeAllFlashcardsByCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<SeeAllFlashcardsByCategoryFragmentBinding>inflateInternal(inflater, R.layout.see_all_flashcards_by_category_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SeeAllFlashcardsByCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SeeAllFlashcardsByCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<SeeAllFlashcardsByCategoryFragmentBinding>inflateInternal(inflater, R.layout.see_all_flashcards_by_category_fragment, null, false, component);
  }

  @NonNull
  public static SeeAllFlashcardsByCategoryFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SeeAllFlashcardsByCategoryFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind picks the binding class registered for this layout id, and the result is cast
    // to this type.
    return (SeeAllFlashcardsByCategoryFragmentBinding)bind(component, view, R.layout.see_all_flashcards_by_category_fragment);
  }
}
