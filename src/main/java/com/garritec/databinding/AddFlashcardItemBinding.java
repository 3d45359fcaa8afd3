/*
 * Declares the binding for the add_flashcard_item layout, which exposes no views, only two
 * bindable values: a click listener and a flashcard. The concrete subclass stores these and reads
 * them when the item is clicked. The inflate overloads create the layout through inflateInternal,
 * filling in DataBindingUtil's default component when none is given. bind wraps a view already
 * inflated from the layout.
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
import com.garritec.bean.Flashcard;
import com.garritec.listeners.ViewFlashcardClickListener;

/**
 * Holds the views of the add_flashcard_item layout.
 */
public abstract class AddFlashcardItemBinding extends ViewDataBinding {
  /**
   * Set only through setClickListener; protected so the subclass can read it when the item is
   * clicked.
   */
  @Bindable
  protected ViewFlashcardClickListener mClickListener;

  @Bindable
  protected Flashcard mFlashcard;

  /**
   * Takes no view arguments because this class has no view fields.
   */
  protected AddFlashcardItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(@Nullable ViewFlashcardClickListener clickListener);

  public abstract void setFlashcard(@Nullable Flashcard flashcard);

  @NonNull
  public static AddFlashcardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddFlashcardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddFlashcardItemBinding>inflateInternal(inflater, R.layout.add_flashcard_item, root, attachToRoot, component);
  }

  @NonNull
  public static AddFlashcardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddFlashcardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the root with no parent and attachToRoot false, so the caller must attach it.
    return ViewDataBinding.<AddFlashcardItemBinding>inflateInternal(inflater, R.layout.add_flashcard_item, null, false, component);
  }

  /**
   * view must be the root of an inflated add_flashcard_item layout.
   */
  public static AddFlashcardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFlashcardItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddFlashcardItemBinding)bind(component, view, R.layout.add_flashcard_item);
  }
}
