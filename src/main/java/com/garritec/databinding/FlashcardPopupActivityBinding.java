/*
 * Base binding for flashcard_popup_activity. It exposes the gotoDeckView found by id and holds one
 * bindable variable, an ObservableBoolean loading flag. setLoading is abstract so the subclass can
 * register for the observable's changes; getLoading returns whatever was last set, possibly null.
 * The static factories pass R.layout.flashcard_popup_activity to ViewDataBinding, using
 * DataBindingUtil's default component when none is given.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the flashcard_popup_activity layout and its variables.
 */
public abstract class FlashcardPopupActivityBinding extends ViewDataBinding {
  /**
   * Filled from bindings slot 1 by the subclass constructor.
   */
  @NonNull
  public final android.view.View gotoDeckView;

  /**
   * Because it is observable, later calls to its set update the view without calling setLoading
   * again.
   */
  @Bindable
  protected androidx.databinding.ObservableBoolean mLoading;

  /**
   * gotoDeckView arrives already located; the base only keeps it.
   */
  protected FlashcardPopupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View gotoDeckView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gotoDeckView = gotoDeckView;
  }

  /**
   * Null is accepted and reads as not loading in the subclass.
   */
  public abstract void setLoading(@Nullable androidx.databinding.ObservableBoolean loading);

  @Nullable
  public androidx.databinding.ObservableBoolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static FlashcardPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardPopupActivityBinding>inflateInternal(inflater, R.layout.flashcard_popup_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardPopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is neither attached nor given parent layout params.
    return ViewDataBinding.<FlashcardPopupActivityBinding>inflateInternal(inflater, R.layout.flashcard_popup_activity, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_popup_activity layout.
   */
  public static FlashcardPopupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardPopupActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the inherited bind builds for this layout id; component may be null.
    return (FlashcardPopupActivityBinding)bind(component, view, R.layout.flashcard_popup_activity);
  }
}
