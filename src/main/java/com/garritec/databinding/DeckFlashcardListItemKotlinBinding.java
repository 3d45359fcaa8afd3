package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;

/**
 * Holds the views of the deck_flashcard_list_item_kotlin layout.
 */
public abstract class DeckFlashcardListItemKotlinBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView flashcardRecyclerView;

  protected DeckFlashcardListItemKotlinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView flashcardRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashcardRecyclerView = flashcardRecyclerView;
  }

  /**
   * Uses the default binding component. With attachToRoot true the view is added to root at once;
   * with false, root only supplies layout params.
   */
  @NonNull
  public static DeckFlashcardListItemKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
    return (DeckFlashcardListItemKotlinBinding)bind(component, view, R.layout.deck_flashcard_list_item_kotlin);
  }
}
