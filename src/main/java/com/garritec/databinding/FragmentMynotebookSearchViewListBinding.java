package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.MyNotebookListViewModelKotlin;

/**
 * Typed access to the views in fragment_mynotebook_search_view_list, plus the view model variable
 * that its layout expressions read. A concrete subclass supplies setViewmodel and the actual
 * binding work.
 */
public abstract class FragmentMynotebookSearchViewListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final AppCompatTextView noResultsFound;

  @NonNull
  public final CustomTextView searchCount;

  @NonNull
  public final RecyclerView searchNoteList;

  @NonNull
  public final LinearLayout searchNoteListLayout;

  @NonNull
  public final SearchView searchView;

  @Bindable
  protected MyNotebookListViewModelKotlin mViewmodel;

  /**
   * Each view argument must be the view inflated for the matching id in this layout.
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed fields
   * by it.
   */
  protected FragmentMynotebookSearchViewListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout mainLayout, AppCompatTextView noResultsFound,
      CustomTextView searchCount, RecyclerView searchNoteList, LinearLayout searchNoteListLayout,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.noResultsFound = noResultsFound;
    this.searchCount = searchCount;
    this.searchNoteList = searchNoteList;
    this.searchNoteListLayout = searchNoteListLayout;
    this.searchView = searchView;
  }

  /**
   * Returns null until setViewmodel has been called, or after it has been set to null.
   */
  @Nullable
  public MyNotebookListViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentMynotebookSearchViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentMynotebookSearchViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<FragmentMynotebookSearchViewListBinding>inflateInternal(inflater, R.layout.fragment_mynotebook_search_view_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMynotebookSearchViewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentMynotebookSearchViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMynotebookSearchViewListBinding>inflateInternal(inflater, R.layout.fragment_mynotebook_search_view_list, null, false, component);
  }

  @NonNull
  public static FragmentMynotebookSearchViewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentMynotebookSearchViewListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a view inflated from this layout, or the lookup cannot produce this
    // binding type.
    return (FragmentMynotebookSearchViewListBinding)bind(component, view, R.layout.fragment_mynotebook_search_view_list);
  }

  public abstract void setViewmodel(@Nullable MyNotebookListViewModelKotlin viewmodel);
}
