/*
 * Binding for flashcards_quizzes_chapters_list_item that exposes a nested RecyclerView of cells
 * and a chapter LinearLayout by id, and keeps one bindable FlashcardQuizLevel. setSectionName is
 * left to a subclass, and getSectionName returns what it stored, which is null before any call.
 * Instances come from the static inflate overloads, which all reach
 * ViewDataBinding.inflateInternal with this layout id, or from bind on an already inflated view.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.FlashcardQuizLevel;

/**
 * Holds the views of the flashcards_quizzes_chapters_list_item layout and its variables.
 */
public abstract class FlashcardsQuizzesChaptersListItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView cellsCardsView;

  @NonNull
  public final LinearLayout chapterLayout;

  @Bindable
  protected FlashcardQuizLevel mSectionName;

  /**
   * Stores the views passed in by a subclass; _localFieldCount is handed unchanged to
   * ViewDataBinding.
   */
  protected FlashcardsQuizzesChaptersListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView cellsCardsView,
      LinearLayout chapterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellsCardsView = cellsCardsView;
    this.chapterLayout = chapterLayout;
  }

  public abstract void setSectionName(@Nullable FlashcardQuizLevel sectionName);

  @Nullable
  public FlashcardQuizLevel getSectionName() {
    return mSectionName;
  }

  @NonNull
  public static FlashcardsQuizzesChaptersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new layout is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardsQuizzesChaptersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardsQuizzesChaptersListItemBinding>inflateInternal(inflater, R.layout.flashcards_quizzes_chapters_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardsQuizzesChaptersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardsQuizzesChaptersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<FlashcardsQuizzesChaptersListItemBinding>inflateInternal(inflater, R.layout.flashcards_quizzes_chapters_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcards_quizzes_chapters_list_item layout.
   */
  public static FlashcardsQuizzesChaptersListItemBinding bind(@NonNull View view) {
    // view has to be the root of this layout; the lookup and cast happen in the two-argument
    // overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardsQuizzesChaptersListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlashcardsQuizzesChaptersListItemBinding)bind(component, view, R.layout.flashcards_quizzes_chapters_list_item);
  }
}
