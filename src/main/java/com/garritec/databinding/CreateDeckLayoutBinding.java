/*
 * Exposes the views of the create_deck_layout layout as typed final fields, plus one bindable Deck
 * variable, and offers static factories that inflate or bind that layout through DataBindingUtil.
 * The constructor only stores view references that a subclass has already located. setDeck is
 * abstract, so the concrete subclass decides how a new deck reaches the views. Overloads without a
 * component fall back to the default DataBindingComponent. The overloads that take no parent
 * inflate detached, so the caller must add the returned root view to a hierarchy itself.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.bean.Deck;

public abstract class CreateDeckLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView closeDialogButton;

  @NonNull
  public final LinearLayout createDeckBodyLinearLayout;

  @NonNull
  public final CustomEditText createDeckET;

  /**
   * Ten image views, IV01 to IV10, are held as separate fields, and the constructor receives them
   * in that numeric order.
   */
  @NonNull
  public final ImageView createDeckIV01;

  @NonNull
  public final ImageView createDeckIV02;

  @NonNull
  public final ImageView createDeckIV03;

  @NonNull
  public final ImageView createDeckIV04;

  @NonNull
  public final ImageView createDeckIV05;

  @NonNull
  public final ImageView createDeckIV06;

  @NonNull
  public final ImageView createDeckIV07;

  @NonNull
  public final ImageView createDeckIV08;

  @NonNull
  public final ImageView createDeckIV09;

  @NonNull
  public final ImageView createDeckIV10;

  @NonNull
  public final LinearLayout createDeckLayout;

  @NonNull
  public final CustomTextView createDeckTV;

  @NonNull
  public final LinearLayout createSaveLayout;

  @NonNull
  public final CustomTextView deckColorIndicator;

  @NonNull
  public final Button deleteDeckButton;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final Button updateDeckButton;

  /**
   * Holds the deck last passed to setDeck and is returned by getDeck. It is protected so the
   * subclass can assign it and read it when rebinding.
   */
  @Bindable
  protected Deck mDeck;

  protected CreateDeckLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView closeDialogButton, LinearLayout createDeckBodyLinearLayout,
      CustomEditText createDeckET, ImageView createDeckIV01, ImageView createDeckIV02,
      ImageView createDeckIV03, ImageView createDeckIV04, ImageView createDeckIV05,
      ImageView createDeckIV06, ImageView createDeckIV07, ImageView createDeckIV08,
      ImageView createDeckIV09, ImageView createDeckIV10, LinearLayout createDeckLayout,
      CustomTextView createDeckTV, LinearLayout createSaveLayout, CustomTextView deckColorIndicator,
      Button deleteDeckButton, LinearLayout dialogHeader, Button updateDeckButton) {
    // _localFieldCount tells the base class how many observable objects this binding can register
    // listeners on. The subclass supplies that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialogButton = closeDialogButton;
    this.createDeckBodyLinearLayout = createDeckBodyLinearLayout;
    this.createDeckET = createDeckET;
    this.createDeckIV01 = createDeckIV01;
    this.createDeckIV02 = createDeckIV02;
    this.createDeckIV03 = createDeckIV03;
    this.createDeckIV04 = createDeckIV04;
    this.createDeckIV05 = createDeckIV05;
    this.createDeckIV06 = createDeckIV06;
    this.createDeckIV07 = createDeckIV07;
    this.createDeckIV08 = createDeckIV08;
    this.createDeckIV09 = createDeckIV09;
    this.createDeckIV10 = createDeckIV10;
    this.createDeckLayout = createDeckLayout;
    this.createDeckTV = createDeckTV;
    this.createSaveLayout = createSaveLayout;
    this.deckColorIndicator = deckColorIndicator;
    this.deleteDeckButton = deleteDeckButton;
    this.dialogHeader = dialogHeader;
    this.updateDeckButton = updateDeckButton;
  }

  /**
   * Accepts null. An implementation is expected to store the value in mDeck and schedule a rebind
   * so the views pick it up.
   */
  public abstract void setDeck(@Nullable Deck deck);

  @Nullable
  public Deck getDeck() {
    // Stays null until setDeck is called with a non-null deck.
    return mDeck;
  }

  @NonNull
  public static CreateDeckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateDeckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // DataBindingUtil resolves the binding class for this layout id and returns an instance of it.
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return DataBindingUtil.<CreateDeckLayoutBinding>inflate(inflater, R.layout.create_deck_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CreateDeckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateDeckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the layout_ attributes on the layout's root element have no parent to
    // apply them, and the view is returned unattached.
    return DataBindingUtil.<CreateDeckLayoutBinding>inflate(inflater, R.layout.create_deck_layout, null, false, component);
  }

  public static CreateDeckLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CreateDeckLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from create_deck_layout, so that the base bind
    // returns this binding type.
    return (CreateDeckLayoutBinding)bind(component, view, R.layout.create_deck_layout);
  }
}
