/*
 * Holds the views and included sub-layout bindings of fragment_deck_settings, plus a
 * DeckSettingsViewModel variable that concrete subclasses store. The constructor only stores the
 * references subclasses pass in, after handing the local field count to ViewDataBinding. The
 * static inflate and bind methods call into ViewDataBinding, which creates the concrete subclass
 * matching the layout it inflates or finds. Callers then set the view model through the abstract
 * setter, which subclasses implement so that a new value also marks the binding dirty.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.DeckSettingsViewModel;

/**
 * Holds the views of the fragment_deck_settings layout and its variables.
 */
public abstract class FragmentDeckSettingsBinding extends ViewDataBinding {
  /**
   * Binding of the included deck_settings_edit_text layout.
   */
  @NonNull
  public final DeckSettingsEditTextBinding addEditDeckSettings;

  /**
   * This and the other DeckSettingsSubitemBinding fields are bindings of included
   * deck_settings_subitem layouts, each with its own views.
   */
  @NonNull
  public final DeckSettingsSubitemBinding addNewPreset;

  @NonNull
  public final CustomTextView applyTextView;

  @NonNull
  public final CustomTextView backTextView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final DeckSettingsSubitemBinding easyBonus;

  @NonNull
  public final DeckSettingsSubitemBinding easyInterval;

  @NonNull
  public final CustomEditText editTextPreset;

  @NonNull
  public final DeckSettingsSubitemBinding goodInterval;

  @NonNull
  public final CustomTextView headerTextView;

  @NonNull
  public final DeckSettingsSubitemBinding ignoreAnswerGeneral;

  @NonNull
  public final DeckSettingsSubitemBinding intervalModifier;

  @NonNull
  public final DeckSettingsSubitemBinding lastUsed;

  @NonNull
  public final ImageView leftArrowIcon;

  @NonNull
  public final DeckSettingsSubitemBinding maximumCards;

  @NonNull
  public final DeckSettingsSubitemBinding maximumCardsReview;

  @NonNull
  public final DeckSettingsSubitemBinding order;

  @NonNull
  public final LinearLayout orderListLayout;

  /**
   * The order list is a RecyclerView, so its rows come from an adapter set elsewhere, not from
   * this binding.
   */
  @NonNull
  public final RecyclerView orderListRecyclerView;

  @NonNull
  public final DeckSettingsSubitemBinding preset;

  @NonNull
  public final DeckSettingsSubitemBinding reset;

  @NonNull
  public final DeckSettingsSubitemBinding showAnswerTimeGeneral;

  @Bindable
  protected DeckSettingsViewModel mDeckSettingsViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass listens to; the subclass
   * constructors shown pass 0.
   */
  protected FragmentDeckSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeckSettingsEditTextBinding addEditDeckSettings,
      DeckSettingsSubitemBinding addNewPreset,
      CustomTextView applyTextView,
      CustomTextView backTextView,
      Button closeButton,
      DeckSettingsSubitemBinding easyBonus,
      DeckSettingsSubitemBinding easyInterval,
      CustomEditText editTextPreset,
      DeckSettingsSubitemBinding goodInterval,
      CustomTextView headerTextView,
      DeckSettingsSubitemBinding ignoreAnswerGeneral,
      DeckSettingsSubitemBinding intervalModifier,
      DeckSettingsSubitemBinding lastUsed,
      ImageView leftArrowIcon,
      DeckSettingsSubitemBinding maximumCards,
      DeckSettingsSubitemBinding maximumCardsReview,
      DeckSettingsSubitemBinding order,
      LinearLayout orderListLayout,
      RecyclerView orderListRecyclerView,
      DeckSettingsSubitemBinding preset,
      DeckSettingsSubitemBinding reset,
      DeckSettingsSubitemBinding showAnswerTimeGeneral) {
    // The superclass must be set up before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addEditDeckSettings = addEditDeckSettings;
    this.addNewPreset = addNewPreset;
    this.applyTextView = applyTextView;
    this.backTextView = backTextView;
    this.closeButton = closeButton;
    this.easyBonus = easyBonus;
    this.easyInterval = easyInterval;
    this.editTextPreset = editTextPreset;
    this.goodInterval = goodInterval;
    this.headerTextView = headerTextView;
    this.ignoreAnswerGeneral = ignoreAnswerGeneral;
    this.intervalModifier = intervalModifier;
    this.lastUsed = lastUsed;
    this.leftArrowIcon = leftArrowIcon;
    this.maximumCards = maximumCards;
    this.maximumCardsReview = maximumCardsReview;
    this.order = order;
    this.orderListLayout = orderListLayout;
    this.orderListRecyclerView = orderListRecyclerView;
    this.preset = preset;
    this.reset = reset;
    this.showAnswerTimeGeneral = showAnswerTimeGeneral;
  }

  /**
   * Abstract so that each subclass, besides storing the value, sets its dirty bit and requests a
   * rebind.
   */
  public abstract void setDeckSettingsViewModel(@Nullable DeckSettingsViewModel deckSettingsViewModel);

  @Nullable
  public DeckSettingsViewModel getDeckSettingsViewModel() {
    return mDeckSettingsViewModel;
  }

  @NonNull
  public static FragmentDeckSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeckSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_deck_settings; root and attachToRoot have the same meaning as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<FragmentDeckSettingsBinding>inflateInternal(inflater, R.layout.fragment_deck_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeckSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeckSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the one-argument overload.
    return ViewDataBinding.<FragmentDeckSettingsBinding>inflateInternal(inflater, R.layout.fragment_deck_settings, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_deck_settings layout.
   */
  public static FragmentDeckSettingsBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeckSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view really is a fragment_deck_settings root, as the note on the other
    // bind overload requires.
    return (FragmentDeckSettingsBinding)bind(component, view, R.layout.fragment_deck_settings);
  }
}
