/*
 * Declares the chapter-list fragment's RecyclerView and lectureTagLayout plus one bindable
 * LecturesListViewModelKotlin variable. The setter is abstract, so a subclass decides which views
 * read the view model and when they refresh; the getter returns the stored field, which is null
 * until set. The inflate and bind overloads hand the fragment_chapter_list layout to
 * ViewDataBinding, with the default component when none is given.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.viewmodel.LecturesListViewModelKotlin;

/**
 * Holds the views of the fragment_chapter_list layout and its variables.
 */
public abstract class FragmentChapterListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chapterListRecyclerView;

  @NonNull
  public final LinearLayout lectureTagLayout;

  /**
   * Written only through setLectureListViewModel in a subclass.
   */
  @Bindable
  protected LecturesListViewModelKotlin mLectureListViewModel;

  /**
   * The views arrive already cast from the subclass's slot array; this constructor only stores
   * them.
   */
  protected FragmentChapterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chapterListRecyclerView,
      LinearLayout lectureTagLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterListRecyclerView = chapterListRecyclerView;
    this.lectureTagLayout = lectureTagLayout;
  }

  public abstract void setLectureListViewModel(@Nullable LecturesListViewModelKotlin lectureListViewModel);

  @Nullable
  public LecturesListViewModelKotlin getLectureListViewModel() {
    return mLectureListViewModel;
  }

  @NonNull
  public static FragmentChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so custom binding adapters from a component are not applied
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChapterListBinding>inflateInternal(inflater, R.layout.fragment_chapter_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root is returned unattached and without parent layout parameters.
    return ViewDataBinding.<FragmentChapterListBinding>inflateInternal(inflater, R.layout.fragment_chapter_list, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_chapter_list layout.
   */
  public static FragmentChapterListBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists rather than inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChapterListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChapterListBinding)bind(component, view, R.layout.fragment_chapter_list);
  }
}
