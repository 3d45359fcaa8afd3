/*
 * Binding for flashcards_quizzes_chapter_fragment. A SearchView, a section RecyclerView and a
 * no-results view are exposed by id, and one bindable ObservableBoolean loading flag is kept for
 * the subclass to act on. All inflate paths reach ViewDataBinding.inflateInternal with this layout
 * id, and bind wraps a view already inflated from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass implements setIsLoading, which also
 * registers the flag for changes.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;

/**
 * Holds the views of the flashcards_quizzes_chapter_fragment layout and its variables.
 */
public abstract class FlashcardsQuizzesChapterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView sectionRecyclerview;

  @NonNull
  public final android.view.View tvNoSearchResults;

  /**
   * May be null; the subclass treats a null flag the same as false.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * The subclass passes 1 for _localFieldCount, the slot it uses to observe the loading flag.
   */
  protected FlashcardsQuizzesChapterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView searchView,
      RecyclerView sectionRecyclerview,
      android.view.View tvNoSearchResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
    this.sectionRecyclerview = sectionRecyclerview;
    this.tvNoSearchResults = tvNoSearchResults;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FlashcardsQuizzesChapterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardsQuizzesChapterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardsQuizzesChapterFragmentBinding>inflateInternal(inflater, R.layout.flashcards_quizzes_chapter_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardsQuizzesChapterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardsQuizzesChapterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is not attached anywhere yet.
    return ViewDataBinding.<FlashcardsQuizzesChapterFragmentBinding>inflateInternal(inflater, R.layout.flashcards_quizzes_chapter_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcards_quizzes_chapter_fragment layout.
   */
  public static FlashcardsQuizzesChapterFragmentBinding bind(@NonNull View view) {
    // Uses the default component; the two-argument overload then looks up and casts the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardsQuizzesChapterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlashcardsQuizzesChapterFragmentBinding)bind(component, view, R.layout.flashcards_quizzes_chapter_fragment);
  }
}
