/*
 * Holds the add-deck button, the close button and the deck list RecyclerView of the
 * flashcard_bulk_move_decklist layout, plus one bindable variable, deckListViewBehavior, typed as
 * Object. The setter is abstract, so the concrete binding for the layout decides what setting it
 * does; the getter returns the stored field. The static inflate and bind overloads route to
 * ViewDataBinding with this layout's id, and the ones without a component argument use
 * DataBindingUtil's default.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;

/**
 * Holds the views of the flashcard_bulk_move_decklist layout and its variables.
 */
public abstract class FlashcardBulkMoveDecklistBinding extends ViewDataBinding {
  @NonNull
  public final Button addNewDeckBtn;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final RecyclerView deckListRecycler;

  @Bindable
  protected Object mDeckListViewBehavior;

  /**
   * The views come from the inflated tree in the order the concrete binding passes them.
   */
  protected FlashcardBulkMoveDecklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addNewDeckBtn,
      Button closeBtn,
      RecyclerView deckListRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNewDeckBtn = addNewDeckBtn;
    this.closeBtn = closeBtn;
    this.deckListRecycler = deckListRecycler;
  }

  public abstract void setDeckListViewBehavior(@Nullable Object deckListViewBehavior);

  @Nullable
  public Object getDeckListViewBehavior() {
    // Returns null until a value is set.
    return mDeckListViewBehavior;
  }

  @NonNull
  public static FlashcardBulkMoveDecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardBulkMoveDecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardBulkMoveDecklistBinding>inflateInternal(inflater, R.layout.flashcard_bulk_move_decklist, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardBulkMoveDecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardBulkMoveDecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FlashcardBulkMoveDecklistBinding>inflateInternal(inflater, R.layout.flashcard_bulk_move_decklist, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_bulk_move_decklist layout.
   */
  public static FlashcardBulkMoveDecklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardBulkMoveDecklistBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base binding found or made for this layout id to this type.
    return (FlashcardBulkMoveDecklistBinding)bind(component, view, R.layout.flashcard_bulk_move_decklist);
  }
}
