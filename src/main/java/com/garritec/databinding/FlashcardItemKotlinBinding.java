/*
 * Base binding for flashcard_item_kotlin, exposing its four id'd views as final fields and holding
 * five bindable variables: a click listener, a colour mode, a flashcard, a media flag and a view
 * model. The setters are abstract so the subclass can mark its dirty bits and schedule a rebind;
 * the getters just return the stored field. Factories resolve R.layout.flashcard_item_kotlin and,
 * when no component is given, use DataBindingUtil's default one.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Flashcard;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.listeners.ViewFlashcardClickListener;
import com.garritec.util.QbankEnumsKotlin.FlashcardColorMode;
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin;

/**
 * Holds the views of the flashcard_item_kotlin layout and its variables.
 */
public abstract class FlashcardItemKotlinBinding extends ViewDataBinding {
  /**
   * Filled from bindings slot 1 by the subclass constructor.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTextView flashcardFrontText;

  /**
   * Plain View that receives both the bulk highlight background and the tap handler in the
   * subclass.
   */
  @NonNull
  public final android.view.View flashcardItemMaster;

  @NonNull
  public final ImageView flashcardMediaImage;

  /**
   * The subclass reads this field when a tap arrives, not when binding, so a new listener applies
   * to the next tap.
   */
  @Bindable
  protected ViewFlashcardClickListener mClickListener;

  /**
   * Supplies the bulk highlight colour string; null leaves the tile background transparent.
   */
  @Bindable
  protected FlashcardColorMode mColorMode;

  /**
   * The subclass observes this card's isChecked flag, so changing the card moves that observation.
   */
  @Bindable
  protected Flashcard mFlashcard;

  /**
   * Primitive with default false, so the text preview shows until true is set.
   */
  @Bindable
  protected boolean mIsMediaType;

  @Bindable
  protected DeckWithFlashcardsViewModelKotlin mViewmodel;

  /**
   * The views arrive already located by the subclass; the base only stores them.
   */
  protected FlashcardItemKotlinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView,
      CustomTextView flashcardFrontText,
      android.view.View flashcardItemMaster,
      ImageView flashcardMediaImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.flashcardFrontText = flashcardFrontText;
    this.flashcardItemMaster = flashcardItemMaster;
    this.flashcardMediaImage = flashcardMediaImage;
  }

  /**
   * Null is allowed; taps then do nothing.
   */
  public abstract void setClickListener(@Nullable ViewFlashcardClickListener clickListener);

  @Nullable
  public ViewFlashcardClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setColorMode(@Nullable FlashcardColorMode colorMode);

  @Nullable
  public FlashcardColorMode getColorMode() {
    return mColorMode;
  }

  public abstract void setFlashcard(@Nullable Flashcard flashcard);

  @Nullable
  public Flashcard getFlashcard() {
    return mFlashcard;
  }

  /**
   * Takes a primitive, so no null state exists for this variable.
   */
  public abstract void setIsMediaType(boolean isMediaType);

  public boolean getIsMediaType() {
    return mIsMediaType;
  }

  public abstract void setViewmodel(@Nullable DeckWithFlashcardsViewModelKotlin viewmodel);

  @Nullable
  public DeckWithFlashcardsViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FlashcardItemKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardItemKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Looks up the binding for R.layout.flashcard_item_kotlin and returns it typed as this class.
    return ViewDataBinding.<FlashcardItemKotlinBinding>inflateInternal(inflater, R.layout.flashcard_item_kotlin, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardItemKotlinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardItemKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FlashcardItemKotlinBinding>inflateInternal(inflater, R.layout.flashcard_item_kotlin, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_item_kotlin layout.
   */
  public static FlashcardItemKotlinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardItemKotlinBinding bind(@NonNull View view, @Nullable Object component) {
    // component may be null; the cast holds because the binding is chosen by this layout id.
    return (FlashcardItemKotlinBinding)bind(component, view, R.layout.flashcard_item_kotlin);
  }
}
