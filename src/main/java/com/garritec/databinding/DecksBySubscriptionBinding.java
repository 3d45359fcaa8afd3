/*
 * Declares the binding for the decks_by_subscription layout. It holds final references to five of
 * the layout's views, @Bindable fields for six layout variables, and static factories that inflate
 * or bind that layout. Setters are abstract, so a subclass stores each value and schedules the
 * rebind, while the getters here only return the stored field. Every inflate and bind helper
 * passes R.layout.decks_by_subscription, so the object returned always belongs to that layout.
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
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Deck;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.customcontrol.customviews.CustomTextView;

import java.util.List;

public abstract class DecksBySubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView decksEmptyTV;

  @NonNull
  public final RecyclerView decksRecyclerView;

  @NonNull
  public final TextView qbankName;

  @NonNull
  public final LinearLayout qbankNameLayout;

  @NonNull
  public final RecyclerView studyDecksRecyclerView;

  @Bindable
  protected Boolean mIsLinkedSubscription;

  @Bindable
  protected ObservableList<DeckWithFlashCards> mList;

  @Bindable
  protected ObservableBoolean mIsSubscriptionVisible;

  @Bindable
  protected Boolean mIsStudyFlashcard;

  @Bindable
  protected Boolean mIsStateBasedFlashcards;

  @Bindable
  protected List<Deck> mStudyDeckList;

  /**
   * The five views are stored exactly as passed; component, root and the count of observable slots
   * go to the superclass.
   */
  protected DecksBySubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView decksEmptyTV, RecyclerView decksRecyclerView, TextView qbankName,
      LinearLayout qbankNameLayout, RecyclerView studyDecksRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decksEmptyTV = decksEmptyTV;
    this.decksRecyclerView = decksRecyclerView;
    this.qbankName = qbankName;
    this.qbankNameLayout = qbankNameLayout;
    this.studyDecksRecyclerView = studyDecksRecyclerView;
  }

  public abstract void setIsLinkedSubscription(@Nullable Boolean isLinkedSubscription);

  @Nullable
  public Boolean getIsLinkedSubscription() {
    return mIsLinkedSubscription;
  }

  public abstract void setList(@Nullable ObservableList<DeckWithFlashCards> list);

  @Nullable
  public ObservableList<DeckWithFlashCards> getList() {
    return mList;
  }

  public abstract void setIsSubscriptionVisible(@Nullable ObservableBoolean isSubscriptionVisible);

  @Nullable
  public ObservableBoolean getIsSubscriptionVisible() {
    return mIsSubscriptionVisible;
  }

  public abstract void setIsStudyFlashcard(@Nullable Boolean isStudyFlashcard);

  @Nullable
  public Boolean getIsStudyFlashcard() {
    return mIsStudyFlashcard;
  }

  public abstract void setIsStateBasedFlashcards(@Nullable Boolean isStateBasedFlashcards);

  @Nullable
  public Boolean getIsStateBasedFlashcards() {
    return mIsStateBasedFlashcards;
  }

  public abstract void setStudyDeckList(@Nullable List<Deck> studyDeckList);

  @Nullable
  public List<Deck> getStudyDeckList() {
    return mStudyDeckList;
  }

  @NonNull
  public static DecksBySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot follows the LayoutInflater rule of
    // adding the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DecksBySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DecksBySubscriptionBinding>inflateInternal(inflater, R.layout.decks_by_subscription, root, attachToRoot, component);
  }

  @NonNull
  public static DecksBySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DecksBySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so layout params from a parent are not applied
    // to the inflated root.
    return ViewDataBinding.<DecksBySubscriptionBinding>inflateInternal(inflater, R.layout.decks_by_subscription, null, false, component);
  }

  public static DecksBySubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DecksBySubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for the view, and the
    // result is cast to this type.
    return (DecksBySubscriptionBinding)bind(component, view, R.layout.decks_by_subscription);
  }
}
