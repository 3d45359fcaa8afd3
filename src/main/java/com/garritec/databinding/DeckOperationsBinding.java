/*
 * Gives typed access to the deck_operations layout: a delete control and three card views for
 * edit, merge and move. It also holds three bindable variables: the current deck, a deck count and
 * a list of decks. Instances come from inflate or bind; the setters are abstract and left to an
 * implementing class, while the getters return the last stored values.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Deck;

/**
 * Holds the views of the deck_operations layout and its variables.
 */
public abstract class DeckOperationsBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View deleteDecks;

  @NonNull
  public final CardView editFlashcard;

  @NonNull
  public final CardView mergeFlashcard;

  @NonNull
  public final CardView moveToFlashcard;

  @Bindable
  protected Deck mDeck;

  /**
   * Primitive, so it starts at 0 and cannot be null.
   */
  @Bindable
  protected int mDeckCountOfCurrentSubscription;

  /**
   * Raw ObservableList; elements come back as Object and need casting.
   */
  @Bindable
  protected ObservableList mDecksBySubscriptionsList;

  /**
   * Each view argument must be the matching view from the inflated deck_operations layout;
   * _localFieldCount is passed through to ViewDataBinding.
   */
  protected DeckOperationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View deleteDecks,
      CardView editFlashcard,
      CardView mergeFlashcard,
      CardView moveToFlashcard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteDecks = deleteDecks;
    this.editFlashcard = editFlashcard;
    this.mergeFlashcard = mergeFlashcard;
    this.moveToFlashcard = moveToFlashcard;
  }

  public abstract void setDeck(@Nullable Deck deck);

  @Nullable
  public Deck getDeck() {
    return mDeck;
  }

  public abstract void setDeckCountOfCurrentSubscription(int deckCountOfCurrentSubscription);

  public int getDeckCountOfCurrentSubscription() {
    return mDeckCountOfCurrentSubscription;
  }

  public abstract void setDecksBySubscriptionsList(@Nullable ObservableList decksBySubscriptionsList);

  @Nullable
  public ObservableList getDecksBySubscriptionsList() {
    return mDecksBySubscriptionsList;
  }

  @NonNull
  public static DeckOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root supplies layout parameters, and the view is
    // added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeckOperationsBinding>inflateInternal(inflater, R.layout.deck_operations, root, attachToRoot, component);
  }

  @NonNull
  public static DeckOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeckOperationsBinding>inflateInternal(inflater, R.layout.deck_operations, null, false, component);
  }

  /**
   * view must be the root of an inflated deck_operations layout.
   */
  public static DeckOperationsBinding bind(@NonNull View view) {
    // view must come from this layout; the binding is resolved against the deck_operations id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeckOperationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeckOperationsBinding)bind(component, view, R.layout.deck_operations);
  }
}
