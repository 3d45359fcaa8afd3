/*
 * Gives typed access to the quiz unit list layout, which exposes no named views and no variables.
 * The static factories inflate the layout or attach to an existing root. Each overload that takes
 * no component forwards DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the flashcard_quizzes_unit_list layout.
 */
public abstract class FlashcardQuizzesUnitListBinding extends ViewDataBinding {
  /**
   * Only the local observer count is passed up, since there are no view fields to store.
   */
  protected FlashcardQuizzesUnitListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FlashcardQuizzesUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardQuizzesUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library returns the implementation that matches the inflated layout, so callers only
    // ever see this abstract type.
    return ViewDataBinding.<FlashcardQuizzesUnitListBinding>inflateInternal(inflater, R.layout.flashcard_quizzes_unit_list, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardQuizzesUnitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardQuizzesUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FlashcardQuizzesUnitListBinding>inflateInternal(inflater, R.layout.flashcard_quizzes_unit_list, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_quizzes_unit_list layout.
   */
  public static FlashcardQuizzesUnitListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardQuizzesUnitListBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for this layout id on an already inflated view and narrows the library's
    // general return type to this class.
    return (FlashcardQuizzesUnitListBinding)bind(component, view, R.layout.flashcard_quizzes_unit_list);
  }
}
