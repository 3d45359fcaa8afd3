/*
 * Exposes the views of flashcard_filter_popup as final fields and carries one nullable view-model
 * reference that the layout reads. Callers create it with inflate or bind, then call
 * setFlashCardFilterViewModel. The concrete subclass stores the model in
 * mFlashCardFilterViewModel, marks it dirty and schedules a rebind, while
 * getFlashCardFilterViewModel returns what was last stored. Until a model is set, the getter
 * returns null.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin;

/**
 * Holder for flashcard_filter_popup. Unlike the fragment layout, it has one bindable
 * FlashcardFiltersForTestViewModelKotlin. Here filterTextHeader is a RelativeLayout, and the shuffle views are
 * shuffleHeader and shuffleSwitch.
 */
public abstract class FlashcardFilterPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView clearFilter;

  @NonNull
  public final CustomTextView doneFilter;

  @NonNull
  public final CustomTextView filterBack;

  @NonNull
  public final LinearLayout filterItemLayout;

  @NonNull
  public final ListView filterItemList;

  @NonNull
  public final FrameLayout filterPopupView;

  @NonNull
  public final RelativeLayout filterTextHeader;

  @NonNull
  public final CustomTextView itemHeader;

  @NonNull
  public final ListView modeList;

  @NonNull
  public final LinearLayout modeTextHeader;

  @NonNull
  public final CustomTextView sectionText;

  @NonNull
  public final LinearLayout sectionTextHeader;

  @NonNull
  public final LinearLayout shuffleHeader;

  @NonNull
  public final SwitchCompat shuffleSwitch;

  @NonNull
  public final CustomTextView subDivisionTV;

  @NonNull
  public final CustomTextView subjectText;

  @NonNull
  public final LinearLayout subjectTextHeader;

  @NonNull
  public final CustomTextView systemText;

  @NonNull
  public final LinearLayout systemTextHeader;

  /**
   * Written through the abstract setter so that each assignment also triggers the dirty marking
   * and property notification in the subclass. Assigning the field directly would request no
   * rebind and would leave the views stale.
   */
  @Bindable
  protected FlashcardFiltersForTestViewModelKotlin mFlashCardFilterViewModel;

  /**
   * _localFieldCount reserves observable slots in the base class; the subclass passes 1 so it can
   * listen to the model's loading flag. The view arguments must arrive in this order, because
   * several share a type.
   */
  protected FlashcardFilterPopupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomTextView clearFilter, CustomTextView doneFilter, CustomTextView filterBack,
      LinearLayout filterItemLayout, ListView filterItemList, FrameLayout filterPopupView,
      RelativeLayout filterTextHeader, CustomTextView itemHeader, ListView modeList,
      LinearLayout modeTextHeader, CustomTextView sectionText, LinearLayout sectionTextHeader,
      LinearLayout shuffleHeader, SwitchCompat shuffleSwitch, CustomTextView subDivisionTV,
      CustomTextView subjectText, LinearLayout subjectTextHeader, CustomTextView systemText,
      LinearLayout systemTextHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearFilter = clearFilter;
    this.doneFilter = doneFilter;
    this.filterBack = filterBack;
    this.filterItemLayout = filterItemLayout;
    this.filterItemList = filterItemList;
    this.filterPopupView = filterPopupView;
    this.filterTextHeader = filterTextHeader;
    this.itemHeader = itemHeader;
    this.modeList = modeList;
    this.modeTextHeader = modeTextHeader;
    this.sectionText = sectionText;
    this.sectionTextHeader = sectionTextHeader;
    this.shuffleHeader = shuffleHeader;
    this.shuffleSwitch = shuffleSwitch;
    this.subDivisionTV = subDivisionTV;
    this.subjectText = subjectText;
    this.subjectTextHeader = subjectTextHeader;
    this.systemText = systemText;
    this.systemTextHeader = systemTextHeader;
  }

  /**
   * Accepts null; on the next pass the loading view is then hidden, because no loading flag can be
   * read.
   */
  public abstract void setFlashCardFilterViewModel(@Nullable FlashcardFiltersForTestViewModelKotlin flashCardFilterViewModel);

  /**
   * Returns the model last stored by the setter, or null before any call.
   */
  @Nullable
  public FlashcardFiltersForTestViewModelKotlin getFlashCardFilterViewModel() {
    return mFlashCardFilterViewModel;
  }

  @NonNull
  public static FlashcardFilterPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent, which may be null when no default was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlashcardFilterPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, a non-null root still supplies layout parameters but the tree is
    // not added to it.
    return DataBindingUtil.<FlashcardFilterPopupBinding>inflate(inflater, R.layout.flashcard_filter_popup, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardFilterPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlashcardFilterPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so no parent layout parameters are applied and the caller must
    // attach binding.getRoot() itself.
    return DataBindingUtil.<FlashcardFilterPopupBinding>inflate(inflater, R.layout.flashcard_filter_popup, null, false, component);
  }

  public static FlashcardFilterPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FlashcardFilterPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Creates the binding for a view already inflated from flashcard_filter_popup. The result
    // still needs a model set before the loading view reflects anything.
    return (FlashcardFilterPopupBinding)bind(component, view, R.layout.flashcard_filter_popup);
  }
}
