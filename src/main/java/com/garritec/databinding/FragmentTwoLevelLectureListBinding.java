/*
 * Binds the two-level lecture list layout to its views and to two variables: a search-result flag
 * and an observable loading flag. The constructor stores each view once, so the public view fields
 * never change for the life of the binding. The setters are abstract, so a concrete subclass
 * decides how each variable updates the views. Every inflate and bind overload ends in the
 * ViewDataBinding helpers with R.layout.fragment_two_level_lecture_list, and uses
 * DataBindingUtil's default component unless one is passed in.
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
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class FragmentTwoLevelLectureListBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a plain view, so its own child views are
   * reached through this object.
   */
  @NonNull
  public final LectureCourseProgressLayoutBinding courseProgressLayout;

  @NonNull
  public final CustomTextView filterIcon;

  @NonNull
  public final RecyclerView lectureListRecyclerView;

  @NonNull
  public final CustomTextView noSearchResultsText;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View searchViewUnderline;

  /**
   * It is a boxed Boolean, so it stays null until setHasNoSearchResult is called, and
   * getHasNoSearchResult returns it unchanged, null included.
   */
  @Bindable
  protected Boolean mHasNoSearchResult;

  /**
   * It holds the ObservableBoolean object itself, not its current value, and the getter returns
   * that same object, or null before setIsLoading has run.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  protected FragmentTwoLevelLectureListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LectureCourseProgressLayoutBinding courseProgressLayout,
      CustomTextView filterIcon, RecyclerView lectureListRecyclerView,
      CustomTextView noSearchResultsText, SearchView searchView, View searchViewUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseProgressLayout = courseProgressLayout;
    this.filterIcon = filterIcon;
    this.lectureListRecyclerView = lectureListRecyclerView;
    this.noSearchResultsText = noSearchResultsText;
    this.searchView = searchView;
    this.searchViewUnderline = searchViewUnderline;
  }

  public abstract void setHasNoSearchResult(@Nullable Boolean hasNoSearchResult);

  @Nullable
  public Boolean getHasNoSearchResult() {
    return mHasNoSearchResult;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * This delegates with the default component. Passing a parent with attachToRoot false lets the
   * parent supply layout params without adding the inflated view to it.
   */
  @NonNull
  public static FragmentTwoLevelLectureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTwoLevelLectureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTwoLevelLectureListBinding>inflateInternal(inflater, R.layout.fragment_two_level_lecture_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTwoLevelLectureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTwoLevelLectureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // It inflates with no parent and attachToRoot false, so the root view comes back detached and
    // gets no layout params from a parent.
    return ViewDataBinding.<FragmentTwoLevelLectureListBinding>inflateInternal(inflater, R.layout.fragment_two_level_lecture_list, null, false, component);
  }

  public static FragmentTwoLevelLectureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTwoLevelLectureListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTwoLevelLectureListBinding)bind(component, view, R.layout.fragment_two_level_lecture_list);
  }
}
