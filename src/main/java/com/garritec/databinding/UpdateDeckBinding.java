/*
 * Declares the base binding for the deck-editing layout. It exposes each view of
 * R.layout.update_deck as a public final field, holds two bindable variables and offers static
 * inflate and bind factories. Subclasses pass the view fields in from their mapped bindings array
 * and implement the two setters. The factories go through DataBindingUtil, which returns the
 * subclass generated for the inflated layout, and cast the result to this type.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public abstract class UpdateDeckBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelUpdateButton;

  @NonNull
  public final CustomTextView closeDialogButton;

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

  /**
   * The one view whose background the implementation binds, using the deck's colour.
   */
  @NonNull
  public final CustomTextView deckColorIndicator;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final LinearLayout editDeckContainer;

  @NonNull
  public final CustomEditText editDeckNameET;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final Button updateDeckButton;

  @NonNull
  public final LinearLayout updateDeckLayout;

  /**
   * Written only by the subclass setter; getUpdateColorListener returns the last value set, or
   * null.
   */
  @Bindable
  protected View.OnClickListener mUpdateColorListener;

  /**
   * The deck whose colour field drives the indicator; it is null until setDeck is called.
   */
  @Bindable
  protected Deck mDeck;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. Each view argument
   * is stored unchanged in the field of the same name.
   */
  protected UpdateDeckBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button cancelUpdateButton, CustomTextView closeDialogButton, ImageView createDeckIV01,
      ImageView createDeckIV02, ImageView createDeckIV03, ImageView createDeckIV04,
      ImageView createDeckIV05, ImageView createDeckIV06, ImageView createDeckIV07,
      ImageView createDeckIV08, ImageView createDeckIV09, ImageView createDeckIV10,
      CustomTextView deckColorIndicator, LinearLayout dialogHeader, LinearLayout editDeckContainer,
      CustomEditText editDeckNameET, TextView headerTv, Button updateDeckButton,
      LinearLayout updateDeckLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelUpdateButton = cancelUpdateButton;
    this.closeDialogButton = closeDialogButton;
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
    this.deckColorIndicator = deckColorIndicator;
    this.dialogHeader = dialogHeader;
    this.editDeckContainer = editDeckContainer;
    this.editDeckNameET = editDeckNameET;
    this.headerTv = headerTv;
    this.updateDeckButton = updateDeckButton;
    this.updateDeckLayout = updateDeckLayout;
  }

  public abstract void setUpdateColorListener(@Nullable View.OnClickListener updateColorListener);

  @Nullable
  public View.OnClickListener getUpdateColorListener() {
    return mUpdateColorListener;
  }

  public abstract void setDeck(@Nullable Deck deck);

  @Nullable
  public Deck getDeck() {
    return mDeck;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true the new view tree is added to
   * root, as with LayoutInflater.
   */
  @NonNull
  public static UpdateDeckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdateDeckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on R.layout.update_deck generating a subclass of this type; DataBindingUtil
    // picks the class for the layout variant resolved for the current configuration.
    return ((UpdateDeckBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.update_deck, root, attachToRoot, component));
  }

  /**
   * Inflates with no parent, so layout params declared on the root tag are not applied.
   */
  @NonNull
  public static UpdateDeckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdateDeckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return ((UpdateDeckBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.update_deck, null, false, component));
  }

  /**
   * Binds a view tree that was already inflated from update_deck, without inflating a new one.
   */
  public static UpdateDeckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UpdateDeckBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (UpdateDeckBinding)bind(component, view, R.layout.update_deck);
  }
}
