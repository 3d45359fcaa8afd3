/*
 * Gives typed access to the views of search_medical_library_fragment, including two included
 * layouts exposed as their own bindings. It declares no bindable variables, so callers inflate or
 * bind it and then work with the fields directly. Inflate overloads call inflateInternal with the
 * fragment layout id. Bind overloads look up the binding already tied to a root view. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the search_medical_library_fragment layout.
 */
public abstract class SearchMedicalLibraryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  /**
   * This field holds the binding of the included search_recent_layout, not a LinearLayout.
   */
  @NonNull
  public final SearchRecentLayoutBinding searchLayoutLinearLayout;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final CustomTextView searchResultsCountTextView;

  /**
   * This is the binding of the included search_results_layout; its views are reached through it.
   */
  @NonNull
  public final SearchResultsLayoutBinding searchResultsView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchViewLayout;

  /**
   * The subclass supplies views and child bindings taken from its mapped slot array.
   */
  protected SearchMedicalLibraryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      SearchRecentLayoutBinding searchLayoutLinearLayout,
      RecyclerView searchRecyclerView,
      CustomTextView searchResultsCountTextView,
      SearchResultsLayoutBinding searchResultsView,
      SearchView searchView,
      LinearLayout searchViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.searchLayoutLinearLayout = searchLayoutLinearLayout;
    this.searchRecyclerView = searchRecyclerView;
    this.searchResultsCountTextView = searchResultsCountTextView;
    this.searchResultsView = searchResultsView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
  }

  @NonNull
  public static SearchMedicalLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so one overload holds the layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchMedicalLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.search_medical_library_fragment into root, attaching it only when
    // attachToRoot is true; root may be null.
    return ViewDataBinding.<SearchMedicalLibraryFragmentBinding>inflateInternal(inflater, R.layout.search_medical_library_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchMedicalLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller must place getRoot() in a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchMedicalLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchMedicalLibraryFragmentBinding>inflateInternal(inflater, R.layout.search_medical_library_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated search_medical_library_fragment layout.
   */
  public static SearchMedicalLibraryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchMedicalLibraryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding the library holds for this layout id on the given view, narrowed to this
    // type.
    return (SearchMedicalLibraryFragmentBinding)bind(component, view, R.layout.search_medical_library_fragment);
  }
}
