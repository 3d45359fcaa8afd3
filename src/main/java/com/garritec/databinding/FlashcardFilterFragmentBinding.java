/*
 * Gives typed, non-null access to the views of the flashcard_filter_fragment layout, plus the
 * static entry points that inflate that layout or attach to it. Callers go through inflate or
 * bind, which pass the layout resource to DataBindingUtil. The concrete subclass then locates each
 * view and passes it up through the protected constructor, which fills the public final fields
 * once. No data variables are declared, so the fields are plain view handles and nothing is
 * rebound from a model.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class FlashcardFilterFragmentBinding extends ViewDataBinding {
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
  public final LinearLayout filterTextHeader;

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
  public final SwitchCompat shuffleSwitchButton;

  @NonNull
  public final LinearLayout shuffleTextHeader;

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
   * Takes every view the subclass has already located, in this fixed parameter order.
   * _localFieldCount tells the base class how many observable slots to reserve, and that is zero
   * for this layout. Several arguments share a type, so swapping two of them would still compile
   * but would wire the wrong views.
   */
  protected FlashcardFilterFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomTextView clearFilter, CustomTextView doneFilter, CustomTextView filterBack,
      LinearLayout filterItemLayout, ListView filterItemList, FrameLayout filterPopupView,
      LinearLayout filterTextHeader, CustomTextView itemHeader, ListView modeList,
      LinearLayout modeTextHeader, CustomTextView sectionText, LinearLayout sectionTextHeader,
      SwitchCompat shuffleSwitchButton, LinearLayout shuffleTextHeader,
      CustomTextView subDivisionTV, CustomTextView subjectText, LinearLayout subjectTextHeader,
      CustomTextView systemText, LinearLayout systemTextHeader) {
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
    this.shuffleSwitchButton = shuffleSwitchButton;
    this.shuffleTextHeader = shuffleTextHeader;
    this.subDivisionTV = subDivisionTV;
    this.subjectText = subjectText;
    this.subjectTextHeader = subjectTextHeader;
    this.systemText = systemText;
    this.systemTextHeader = systemTextHeader;
  }

  /**
   * Uses the process-wide component from DataBindingUtil.getDefaultComponent, which may be null if
   * none was set.
   */
  @NonNull
  public static FlashcardFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlashcardFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated tree is added to root. With a root but attachToRoot
    // false, root only supplies layout parameters.
    return DataBindingUtil.<FlashcardFilterFragmentBinding>inflate(inflater, R.layout.flashcard_filter_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FlashcardFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the new tree gets no parent layout parameters and is not
    // attached, so the caller must add binding.getRoot() to a container itself.
    return DataBindingUtil.<FlashcardFilterFragmentBinding>inflate(inflater, R.layout.flashcard_filter_fragment, null, false, component);
  }

  public static FlashcardFilterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FlashcardFilterFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from flashcard_filter_fragment. The cast relies on the binding
    // returned for this layout id being of this type.
    return (FlashcardFilterFragmentBinding)bind(component, view, R.layout.flashcard_filter_fragment);
  }
}
