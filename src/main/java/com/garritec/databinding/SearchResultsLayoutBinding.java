/*
 * Holds the view handles for a search results section, namely a filter button with its icon and
 * label, a result count text, a divider and a recycler view, plus one bindable ObservableBoolean
 * saying whether a search filter is applied. The flag's setter is abstract; its getter returns the
 * stored reference, null until set. All static inflate and bind factories end in ViewDataBinding
 * with R.layout.search_results_layout, so the concrete binding returned is the one registered for
 * that layout.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class SearchResultsLayoutBinding extends ViewDataBinding {
  /**
   * Passed the ObservableBoolean itself by SearchResultsLayoutBindingImpl, rather than only its
   * value.
   */
  @NonNull
  public final LinearLayout articleSearchFilterButton;

  @NonNull
  public final View dividerLineEnd;

  @NonNull
  public final CustomTextView filterIcon;

  @NonNull
  public final CustomTextView filterLabel;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final CustomTextView searchResultsCountTextView;

  /**
   * An ObservableBoolean rather than a plain Boolean, so a subclass can listen for changes inside
   * the flag as well as for a new reference.
   */
  @Bindable
  protected ObservableBoolean mIsSearchFilterApplied;

  /**
   * Arguments are stored in the order given; several share the CustomTextView type, so a swapped
   * argument compiles and binds the wrong view.
   */
  protected SearchResultsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout articleSearchFilterButton, View dividerLineEnd, CustomTextView filterIcon,
      CustomTextView filterLabel, RecyclerView searchRecyclerView,
      CustomTextView searchResultsCountTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleSearchFilterButton = articleSearchFilterButton;
    this.dividerLineEnd = dividerLineEnd;
    this.filterIcon = filterIcon;
    this.filterLabel = filterLabel;
    this.searchRecyclerView = searchRecyclerView;
    this.searchResultsCountTextView = searchResultsCountTextView;
  }

  /**
   * In SearchResultsLayoutBindingImpl a null argument is bound as false.
   */
  public abstract void setIsSearchFilterApplied(@Nullable ObservableBoolean isSearchFilterApplied);

  @Nullable
  public ObservableBoolean getIsSearchFilterApplied() {
    return mIsSearchFilterApplied;
  }

  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingUtil default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<SearchResultsLayoutBinding>inflateInternal(inflater, R.layout.search_results_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view with no parent layout parameters.
    return ViewDataBinding.<SearchResultsLayoutBinding>inflateInternal(inflater, R.layout.search_results_layout, null, false, component);
  }

  @NonNull
  public static SearchResultsLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SearchResultsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class for this layout id, and the result is cast to this
    // type.
    return (SearchResultsLayoutBinding)bind(component, view, R.layout.search_results_layout);
  }
}
