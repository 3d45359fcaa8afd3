/*
 * Exposes the views of the list_flash_card_by_category_fragment layout, a recycler list plus a
 * search view, a search icon and their row, as typed final fields, and holds two bindable inputs:
 * a deck view model and a top-flashcards count. Instances are created by inflate from the layout
 * resource or by bind on an existing tree, each passing through ViewDataBinding with the default
 * component unless one is given. The getters return the stored fields, and the abstract setters
 * leave storing values and rebinding to a concrete subclass.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ListFlashCardByCategoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listFlashcardCategoryRecyclerView;

  @NonNull
  public final SearchView searchFlashcardView;

  @NonNull
  public final CustomTextView searchIcon;

  @NonNull
  public final LinearLayout searchLinearlayout;

  /**
   * Holds whatever the subclass setter last stored, possibly null; getDeckWithFlashcardViewModel
   * returns it unchanged.
   */
  @Bindable
  protected DeckWithFlashcardsViewModelKotlin mDeckWithFlashcardViewModel;

  /**
   * Boxed Integer, so null is a valid stored value and the getter returns it without unboxing.
   */
  @Bindable
  protected Integer mTopFlashcardsCount;

  /**
   * _localFieldCount sizes the observable-listener slots kept by ViewDataBinding; the four views
   * are passed in by the subclass after it finds them in the tree.
   */
  protected ListFlashCardByCategoryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listFlashcardCategoryRecyclerView,
      SearchView searchFlashcardView, CustomTextView searchIcon, LinearLayout searchLinearlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listFlashcardCategoryRecyclerView = listFlashcardCategoryRecyclerView;
    this.searchFlashcardView = searchFlashcardView;
    this.searchIcon = searchIcon;
    this.searchLinearlayout = searchLinearlayout;
  }

  public abstract void setDeckWithFlashcardViewModel(
      @Nullable DeckWithFlashcardsViewModelKotlin deckWithFlashcardViewModel);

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
  public static ListFlashCardByCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFlashCardByCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is added to it.
    return ViewDataBinding.<ListFlashCardByCategoryFragmentBinding>inflateInternal(inflater, R.layout.list_flash_card_by_category_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ListFlashCardByCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFlashCardByCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<ListFlashCardByCategoryFragmentBinding>inflateInternal(inflater, R.layout.list_flash_card_by_category_fragment, null, false, component);
  }

  public static ListFlashCardByCategoryFragmentBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListFlashCardByCategoryFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already stored on this tree or creates one; the cast holds only when the
    // view came from list_flash_card_by_category_fragment.
    return (ListFlashCardByCategoryFragmentBinding)bind(component, view, R.layout.list_flash_card_by_category_fragment);
  }
}
