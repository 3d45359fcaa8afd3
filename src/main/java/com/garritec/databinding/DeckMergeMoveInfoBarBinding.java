/*
 * Gives typed access to the four action views of the deck_merge_move_info_bar layout and two
 * variables, the selected-deck count and a deck list. Callers get it through inflate or bind and
 * supply values through the abstract setters, which the implementing class uses to schedule view
 * updates. The getters return the last stored values.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the deck_merge_move_info_bar layout.
 */
public abstract class DeckMergeMoveInfoBarBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView delete;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView deselectAll;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView moveTo;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView merge;

  /**
   * Observable count, so the implementation can react to set calls on it without the variable
   * being assigned again.
   */
  @Nullable
  protected androidx.databinding.ObservableInt mNumOfSelectedDecks;

  /**
   * Element type is left open.
   */
  @Nullable
  protected java.util.List<?> mDeckBySubscriptionList;

  /**
   * The assignment order differs from the parameter order; each field still receives the argument
   * of the same name.
   */
  protected DeckMergeMoveInfoBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView delete,
      com.garritec.customcontrol.customviews.CustomTextView deselectAll,
      com.garritec.customcontrol.customviews.CustomTextView moveTo,
      com.garritec.customcontrol.customviews.CustomTextView merge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.merge = merge;
    this.moveTo = moveTo;
    this.deselectAll = deselectAll;
    this.delete = delete;
  }
  /**
   * Abstract so the implementation can register on the new ObservableInt and mark it dirty.
   */
  public abstract void setNumOfSelectedDecks(@Nullable androidx.databinding.ObservableInt numOfSelectedDecks);

  @Nullable
  public androidx.databinding.ObservableInt getNumOfSelectedDecks() {
    return mNumOfSelectedDecks;
  }

  public abstract void setDeckBySubscriptionList(@Nullable java.util.List<?> deckBySubscriptionList);

  @Nullable
  public java.util.List<?> getDeckBySubscriptionList() {
    return mDeckBySubscriptionList;
  }


  @NonNull
  public static DeckMergeMoveInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckMergeMoveInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeckMergeMoveInfoBarBinding>inflateInternal(inflater, R.layout.deck_merge_move_info_bar, root, attachToRoot, component);
  }

  @NonNull
  public static DeckMergeMoveInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckMergeMoveInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached; the caller adds the root view where it belongs.
    return ViewDataBinding.<DeckMergeMoveInfoBarBinding>inflateInternal(inflater, R.layout.deck_merge_move_info_bar, null, false, component);
  }

  /**
   * view must be the root of an inflated deck_merge_move_info_bar layout.
   */
  public static DeckMergeMoveInfoBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeckMergeMoveInfoBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated root view against this layout id.
    return (DeckMergeMoveInfoBarBinding)bind(component, view, R.layout.deck_merge_move_info_bar);
  }
}
