/*
 * Declares the view references of the flashcard_bulk_btns_info_bar layout together with a bindable
 * viewmodel variable of type DeckWithFlashcardsViewModelKotlin. Subclasses supply setViewmodel,
 * and getViewmodel returns mViewmodel as they stored it. The static inflate overloads create the
 * layout and its binding, while the bind overloads wrap a view that was already inflated from that
 * layout.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin;

public abstract class FlashcardBulkBtnsInfoBarBinding extends ViewDataBinding {
  @Bindable
  protected DeckWithFlashcardsViewModelKotlin mViewmodel;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final CustomTextView cardSelectedText;

  @NonNull
  public final FrameLayout deleteOrRestore;

  @NonNull
  public final CustomTextView deleteOrRestoreIcon;

  @NonNull
  public final CustomTextView deleteOrRestoreText;

  @NonNull
  public final CustomTextView deselectAll;

  @NonNull
  public final RelativeLayout infoMaster;

  @NonNull
  public final FrameLayout moveTo;

  @NonNull
  public final CustomTextView moveToIcon;

  @NonNull
  public final CustomTextView moveToText;

  @NonNull
  public final CustomTextView numberOfSelection;

  @NonNull
  public final FrameLayout selectAll;

  @NonNull
  public final CustomTextView selectAllIcon;

  @NonNull
  public final CustomTextView selectAllText;

  /**
   * Takes every view found in the layout from the subclass; _localFieldCount is how many
   * observables the subclass watches.
   */
  protected FlashcardBulkBtnsInfoBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttons, CustomTextView cardSelectedText,
      FrameLayout deleteOrRestore, CustomTextView deleteOrRestoreIcon,
      CustomTextView deleteOrRestoreText, CustomTextView deselectAll, RelativeLayout infoMaster,
      FrameLayout moveTo, CustomTextView moveToIcon, CustomTextView moveToText,
      CustomTextView numberOfSelection, FrameLayout selectAll, CustomTextView selectAllIcon,
      CustomTextView selectAllText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.cardSelectedText = cardSelectedText;
    this.deleteOrRestore = deleteOrRestore;
    this.deleteOrRestoreIcon = deleteOrRestoreIcon;
    this.deleteOrRestoreText = deleteOrRestoreText;
    this.deselectAll = deselectAll;
    this.infoMaster = infoMaster;
    this.moveTo = moveTo;
    this.moveToIcon = moveToIcon;
    this.moveToText = moveToText;
    this.numberOfSelection = numberOfSelection;
    this.selectAll = selectAll;
    this.selectAllIcon = selectAllIcon;
    this.selectAllText = selectAllText;
  }

  /**
   * Abstract: the subclass decides how a new view model is stored and applied to the views.
   */
  public abstract void setViewmodel(
      @Nullable DeckWithFlashcardsViewModelKotlin viewmodel);

  /**
   * Returns whatever was last stored in mViewmodel, possibly null.
   */
  @Nullable
  public DeckWithFlashcardsViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FlashcardBulkBtnsInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardBulkBtnsInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates flashcard_bulk_btns_info_bar into root, attaching it only if attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<FlashcardBulkBtnsInfoBarBinding>inflateInternal(inflater, R.layout.flashcard_bulk_btns_info_bar, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardBulkBtnsInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is a detached view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardBulkBtnsInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The new root view has no parent, so layout parameters that depend on one are not applied
    // until the caller adds it somewhere.
    return ViewDataBinding.<FlashcardBulkBtnsInfoBarBinding>inflateInternal(inflater, R.layout.flashcard_bulk_btns_info_bar, null, false, component);
  }

  public static FlashcardBulkBtnsInfoBarBinding bind(@NonNull View view) {
    // Uses the default binding component to bind an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardBulkBtnsInfoBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view inflated from flashcard_bulk_btns_info_bar; the cast
    // assumes the view came from that layout.
    return (FlashcardBulkBtnsInfoBarBinding)bind(component, view, R.layout.flashcard_bulk_btns_info_bar);
  }
}
