/*
 * Declares the view handles and bindable variables for the
 * flashcard_bulk_move_decks_by_subscription layout, and leaves the setters abstract for the
 * implementing binding, which marks them dirty and rebinds. The getters return the last values
 * passed to those setters, or null before any. Every static inflate or bind method ends in
 * ViewDataBinding's layout path with R.layout.flashcard_bulk_move_decks_by_subscription. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Deck;

import java.util.List;

public abstract class FlashcardBulkMoveDecksBySubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView decksRecyclerView;

  @NonNull
  public final TextView qbankName;

  @NonNull
  public final LinearLayout qbankNameLayout;

  /**
   * This is a nullable box, and the implementing binding treats null as false when it chooses the
   * header's visibility.
   */
  @Bindable
  protected Boolean mIsLinkedSubscription;

  @Bindable
  protected List<Deck> mList;

  /**
   * Held as an observable so a change to its value reaches the binding after it is set, not only
   * on a new setter call.
   */
  @Bindable
  protected ObservableBoolean mIsSubscriptionVisible;

  /**
   * _localFieldCount is how many observable slots the base class reserves for listeners.
   */
  protected FlashcardBulkMoveDecksBySubscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView decksRecyclerView, TextView qbankName,
      LinearLayout qbankNameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decksRecyclerView = decksRecyclerView;
    this.qbankName = qbankName;
    this.qbankNameLayout = qbankNameLayout;
  }

  public abstract void setIsLinkedSubscription(@Nullable Boolean isLinkedSubscription);

  @Nullable
  public Boolean getIsLinkedSubscription() {
    return mIsLinkedSubscription;
  }

  public abstract void setList(@Nullable List<Deck> list);

  @Nullable
  public List<Deck> getList() {
    return mList;
  }

  public abstract void setIsSubscriptionVisible(@Nullable ObservableBoolean isSubscriptionVisible);

  @Nullable
  public ObservableBoolean getIsSubscriptionVisible() {
    return mIsSubscriptionVisible;
  }

  @NonNull
  public static FlashcardBulkMoveDecksBySubscriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated view to root only when attachToRoot is true, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardBulkMoveDecksBySubscriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FlashcardBulkMoveDecksBySubscriptionBinding>inflateInternal(inflater, R.layout.flashcard_bulk_move_decks_by_subscription, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardBulkMoveDecksBySubscriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned unattached and its root layout_ attributes are
    // not turned into layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardBulkMoveDecksBySubscriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FlashcardBulkMoveDecksBySubscriptionBinding>inflateInternal(inflater, R.layout.flashcard_bulk_move_decks_by_subscription, null, false, component);
  }

  @NonNull
  public static FlashcardBulkMoveDecksBySubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardBulkMoveDecksBySubscriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the cast assumes the view came from this layout.
    return (FlashcardBulkMoveDecksBySubscriptionBinding)bind(component, view, R.layout.flashcard_bulk_move_decks_by_subscription);
  }
}
