/*
 * Declares the view handles for the flashcard_bulk_undo_snackbar layout and one bindable variable,
 * an ObservableInt countdown, whose setter is left abstract for the implementing binding. All
 * static inflate and bind methods go through ViewDataBinding with
 * R.layout.flashcard_bulk_undo_snackbar. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class FlashcardBulkUndoSnackbarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final CustomTextView dismiss;

  @NonNull
  public final LinearLayout master;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final CustomTextView undo;

  /**
   * Held as an observable so a running count can update the views after it is set once. The getter
   * returns the last value given to setCountdownTimer, or null before any.
   */
  @Bindable
  protected ObservableInt mCountdownTimer;

  /**
   * _localFieldCount is the number of observable slots the base class reserves, and the five views
   * are stored as given.
   */
  protected FlashcardBulkUndoSnackbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttons, CustomTextView dismiss, LinearLayout master,
      CustomTextView message, CustomTextView undo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.dismiss = dismiss;
    this.master = master;
    this.message = message;
    this.undo = undo;
  }

  public abstract void setCountdownTimer(@Nullable ObservableInt countdownTimer);

  @Nullable
  public ObservableInt getCountdownTimer() {
    return mCountdownTimer;
  }

  @NonNull
  public static FlashcardBulkUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated view to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardBulkUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardBulkUndoSnackbarBinding>inflateInternal(inflater, R.layout.flashcard_bulk_undo_snackbar, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardBulkUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the view to a parent
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardBulkUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FlashcardBulkUndoSnackbarBinding>inflateInternal(inflater, R.layout.flashcard_bulk_undo_snackbar, null, false, component);
  }

  @NonNull
  public static FlashcardBulkUndoSnackbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlashcardBulkUndoSnackbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the cast assumes the view came from this layout.
    return (FlashcardBulkUndoSnackbarBinding)bind(component, view, R.layout.flashcard_bulk_undo_snackbar);
  }
}
