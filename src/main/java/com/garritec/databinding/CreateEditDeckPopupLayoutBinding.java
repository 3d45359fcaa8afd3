/*
 * Holds typed references to the views of create_edit_deck_popup_layout and one bindable Deck. The
 * views include cancel and update controls, a CustomEditText with its bottom line, a header, two
 * row layouts and ten RelativeLayouts numbered 01 to 10. A concrete subclass implements setDeck to
 * apply the Deck to these views, and getDeck returns the stored reference. Instances are created
 * only through the static factories. The inflate overloads build the view tree from the layout id,
 * and the bind overloads wrap a view already inflated from it. The short forms supply
 * DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Deck;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class CreateEditDeckPopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView cancelDeckButton;

  /**
   * This is the first of ten RelativeLayouts, createDeckIV01 to createDeckIV10. Each is a separate
   * final field, so code that handles them as a group must name all ten.
   */
  @NonNull
  public final RelativeLayout createDeckIV01;

  @NonNull
  public final RelativeLayout createDeckIV02;

  @NonNull
  public final RelativeLayout createDeckIV03;

  @NonNull
  public final RelativeLayout createDeckIV04;

  @NonNull
  public final RelativeLayout createDeckIV05;

  @NonNull
  public final RelativeLayout createDeckIV06;

  @NonNull
  public final RelativeLayout createDeckIV07;

  @NonNull
  public final RelativeLayout createDeckIV08;

  @NonNull
  public final RelativeLayout createDeckIV09;

  @NonNull
  public final RelativeLayout createDeckIV10;

  @NonNull
  public final LinearLayout createDeckLayout;

  @NonNull
  public final LinearLayout createEditDeckBodyLinearLayout;

  @NonNull
  public final LinearLayout deckColorFirstRow;

  @NonNull
  public final LinearLayout deckColorSecondRow;

  /**
   * Typed as CustomEditText, so edits to the deck name are read from this field rather than from a
   * plain EditText lookup.
   */
  @NonNull
  public final CustomEditText deckET;

  @NonNull
  public final View deckEtBottomLine;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final CustomTextView nameTV;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final CustomTextView updateDeckButton;

  @Bindable
  protected Deck mDeck;

  /**
   * Twenty views follow the base arguments in alphabetical field order. Many share the
   * RelativeLayout, LinearLayout or CustomTextView type, so a reordered argument still compiles
   * but wires the wrong view.
   */
  protected CreateEditDeckPopupLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView cancelDeckButton, RelativeLayout createDeckIV01,
      RelativeLayout createDeckIV02, RelativeLayout createDeckIV03,
      RelativeLayout createDeckIV04, RelativeLayout createDeckIV05,
      RelativeLayout createDeckIV06, RelativeLayout createDeckIV07,
      RelativeLayout createDeckIV08, RelativeLayout createDeckIV09,
      RelativeLayout createDeckIV10, LinearLayout createDeckLayout,
      LinearLayout createEditDeckBodyLinearLayout, LinearLayout deckColorFirstRow,
      LinearLayout deckColorSecondRow, CustomEditText deckET, View deckEtBottomLine,
      LinearLayout dialogHeader, CustomTextView nameTV, LinearLayout saveLayout,
      CustomTextView updateDeckButton) {
    // The base constructor registers the root view and the count of observable local fields before
    // any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelDeckButton = cancelDeckButton;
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
    this.createEditDeckBodyLinearLayout = createEditDeckBodyLinearLayout;
    this.deckColorFirstRow = deckColorFirstRow;
    this.deckColorSecondRow = deckColorSecondRow;
    this.deckET = deckET;
    this.deckEtBottomLine = deckEtBottomLine;
    this.dialogHeader = dialogHeader;
    this.nameTV = nameTV;
    this.saveLayout = saveLayout;
    this.updateDeckButton = updateDeckButton;
  }

  public abstract void setDeck(@Nullable Deck deck);

  @Nullable
  public Deck getDeck() {
    return mDeck;
  }

  @NonNull
  public static CreateEditDeckPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateEditDeckPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates create_edit_deck_popup_layout with the given root and attach flag and returns the
    // binding cast to this type by the generic call.
    return ViewDataBinding.<CreateEditDeckPopupLayoutBinding>inflateInternal(inflater, R.layout.create_edit_deck_popup_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CreateEditDeckPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateEditDeckPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false the popup content is returned unattached, ready to be set as a
    // dialog's content view.
    return ViewDataBinding.<CreateEditDeckPopupLayoutBinding>inflateInternal(inflater, R.layout.create_edit_deck_popup_layout, null, false, component);
  }

  @NonNull
  public static CreateEditDeckPopupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateEditDeckPopupLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view. The cast holds only when that view was built from
    // create_edit_deck_popup_layout.
    return (CreateEditDeckPopupLayoutBinding)bind(component, view, R.layout.create_edit_deck_popup_layout);
  }
}
