/*
 * Holds typed handles to the views of the search layout and one bindable view-model variable.
 * Concrete subclasses fill the fields and implement the variable's setter; two of them appear in
 * this package. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.search. Every bind overload looks up the binding for an existing root view. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(), and the
 * overloads that take a component are deprecated.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.SearchViewModelKotlin;

/**
 * Holds the views of the search layout and its variables.
 */
public abstract class SearchBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView correctHeading;

  @NonNull
  public final SortbyNarrowbyFilterPopupLayoutBinding filterPopupLayout;

  @NonNull
  public final CustomEditText searchEditText;

  @NonNull
  public final ImageView searchImgView;

  @NonNull
  public final CustomTextView searchQuestionHeader;

  @NonNull
  public final RecyclerView searchQuestionRecyclerView;

  @NonNull
  public final LinearLayout searchTestLayout;

  @NonNull
  public final CustomTextView subjectSystemHeading;

  @NonNull
  public final CustomTextView topicHeading;

  @Bindable
  protected SearchViewModelKotlin mSearchViewmodel;

  /**
   * Subclasses pass views they have already located in the inflated tree. _localFieldCount is the
   * number of observable fields tracked, and both subclasses shown pass 0.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView correctHeading,
      SortbyNarrowbyFilterPopupLayoutBinding filterPopupLayout,
      CustomEditText searchEditText,
      ImageView searchImgView,
      CustomTextView searchQuestionHeader,
      RecyclerView searchQuestionRecyclerView,
      LinearLayout searchTestLayout,
      CustomTextView subjectSystemHeading,
      CustomTextView topicHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.correctHeading = correctHeading;
    this.filterPopupLayout = filterPopupLayout;
    this.searchEditText = searchEditText;
    this.searchImgView = searchImgView;
    this.searchQuestionHeader = searchQuestionHeader;
    this.searchQuestionRecyclerView = searchQuestionRecyclerView;
    this.searchTestLayout = searchTestLayout;
    this.subjectSystemHeading = subjectSystemHeading;
    this.topicHeading = topicHeading;
  }

  /**
   * Each subclass stores the value, marks its dirty bit and schedules a rebind; null is accepted.
   */
  public abstract void setSearchViewmodel(@Nullable SearchViewModelKotlin searchViewmodel);

  @Nullable
  public SearchViewModelKotlin getSearchViewmodel() {
    return mSearchViewmodel;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so only one overload holds the layout-specific call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.search into root, attaching it only when attachToRoot is true. root may be
    // null, and then the caller must attach the view itself.
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.search, root, attachToRoot, component);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the returned binding's root is never attached; the caller adds
    // getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, R.layout.search, null, false, component);
  }

  /**
   * view must be the root of an inflated search layout.
   */
  public static SearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding that belongs to R.layout.search for this view and narrows
    // it to SearchBinding.
    return (SearchBinding)bind(component, view, R.layout.search);
  }
}
