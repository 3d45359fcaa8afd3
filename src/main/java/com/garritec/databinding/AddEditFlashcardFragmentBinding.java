/*
 * Ties the add_edit_flashcard_fragment layout to a ViewDataBinding for adding or editing one
 * flashcard. Fields expose the deck name views, a deck spinner, front and back text views, a web
 * view with its container, and flip, swap and update controls. Five bindable values carry a decks
 * view model, the flashcard, a click listener, an observable selected position and a study-mode
 * flag. Callers set them through abstract setters after inflate or bind and read them back through
 * getters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Flashcard;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.listeners.AddEditFlashcardListener;
import com.garritec.viewmodel.GetDecksViewModelKotlin;

public abstract class AddEditFlashcardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addEditFlashcardLayout;

  @NonNull
  public final LinearLayout addEditFlashcardView;

  @NonNull
  public final CustomTextView deckName;

  @NonNull
  public final CustomTextView deckNameInitial;

  @NonNull
  public final AppCompatSpinner deckNameSpinner;

  @NonNull
  public final CustomTextView flashCardBackViewTV;

  @NonNull
  public final CustomTextView flashCardFrontViewTV;

  @NonNull
  public final CustomWebView16Above flashCardWebViewText16Above;

  @NonNull
  public final CustomTextView flipFlashCard;

  @NonNull
  public final CustomTextView swapFlashCardContent;

  @NonNull
  public final CustomTextView updateFlashCard;

  @NonNull
  public final LinearLayout webViewContainer;

  @Bindable
  protected GetDecksViewModelKotlin mViewmodel;

  @Bindable
  protected Flashcard mFlashCard;

  @Bindable
  protected AddEditFlashcardListener mClickListener;

  /**
   * An ObservableInt holder, so its value can change through set while the same instance stays in
   * mSelectedPosition.
   */
  @Bindable
  protected ObservableInt mSelectedPosition;

  /**
   * A primitive boolean, unlike the other bindable values, so it defaults to false and can never
   * be null; getIsStudyMode returns it directly.
   */
  @Bindable
  protected boolean mIsStudyMode;

  /**
   * The twelve view arguments are assigned to fields of the same name. Several CustomTextView
   * parameters share a type, so their order must match the field each one is meant for.
   */
  protected AddEditFlashcardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout addEditFlashcardLayout, LinearLayout addEditFlashcardView,
      CustomTextView deckName, CustomTextView deckNameInitial, AppCompatSpinner deckNameSpinner,
      CustomTextView flashCardBackViewTV, CustomTextView flashCardFrontViewTV,
      CustomWebView16Above flashCardWebViewText16Above, CustomTextView flipFlashCard,
      CustomTextView swapFlashCardContent, CustomTextView updateFlashCard,
      LinearLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addEditFlashcardLayout = addEditFlashcardLayout;
    this.addEditFlashcardView = addEditFlashcardView;
    this.deckName = deckName;
    this.deckNameInitial = deckNameInitial;
    this.deckNameSpinner = deckNameSpinner;
    this.flashCardBackViewTV = flashCardBackViewTV;
    this.flashCardFrontViewTV = flashCardFrontViewTV;
    this.flashCardWebViewText16Above = flashCardWebViewText16Above;
    this.flipFlashCard = flipFlashCard;
    this.swapFlashCardContent = swapFlashCardContent;
    this.updateFlashCard = updateFlashCard;
    this.webViewContainer = webViewContainer;
  }

  /**
   * Abstract; a concrete subclass implements it, and getViewmodel reads back mViewmodel.
   */
  public abstract void setViewmodel(@Nullable GetDecksViewModelKotlin viewmodel);

  @Nullable
  public GetDecksViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  public abstract void setFlashCard(@Nullable Flashcard flashCard);

  @Nullable
  public Flashcard getFlashCard() {
    return mFlashCard;
  }

  /**
   * This class only stores the listener and never calls it; getClickListener returns whatever was
   * last stored, possibly null.
   */
  public abstract void setClickListener(@Nullable AddEditFlashcardListener clickListener);

  @Nullable
  public AddEditFlashcardListener getClickListener() {
    return mClickListener;
  }

  public abstract void setSelectedPosition(@Nullable ObservableInt selectedPosition);

  @Nullable
  public ObservableInt getSelectedPosition() {
    return mSelectedPosition;
  }

  /**
   * Takes a primitive, so passing a null Boolean throws when it is unboxed at the call site.
   */
  public abstract void setIsStudyMode(boolean isStudyMode);

  public boolean getIsStudyMode() {
    return mIsStudyMode;
  }

  @NonNull
  public static AddEditFlashcardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component before delegating to the deprecated
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddEditFlashcardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same inflation path as the other overloads, using add_edit_flashcard_fragment; with
    // attachToRoot true the inflated view is added to root.
    return ViewDataBinding.<AddEditFlashcardFragmentBinding>inflateInternal(inflater, R.layout.add_edit_flashcard_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AddEditFlashcardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddEditFlashcardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the root view is detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<AddEditFlashcardFragmentBinding>inflateInternal(inflater, R.layout.add_edit_flashcard_fragment, null, false, component);
  }

  public static AddEditFlashcardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddEditFlashcardFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the view up against add_edit_flashcard_fragment and casts the result to this type.
    return (AddEditFlashcardFragmentBinding)bind(component, view, R.layout.add_edit_flashcard_fragment);
  }
}
