/*
 * Exposes the views of the fragment_ebook layout, including two bindings for included toolbar
 * layouts, plus a nullable EBookViewModelKotlin variable. It builds instances by inflating with a
 * LayoutInflater or by binding an existing root view. Each overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_ebook, and the non-deprecated
 * ones add DataBindingUtil.getDefaultComponent(). A subclass must implement setViewmodel so that
 * it stores the value and schedules a rebind.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.viewmodel.EBookViewModelKotlin;

/**
 * Holds the views of the fragment_ebook layout and its variables.
 */
public abstract class FragmentEbookBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a view, so its variables and pending bindings
   * are handled through this object.
   */
  @NonNull
  public final CpaEbookToolbarBinding cpaEbookToolBar;

  /**
   * This is also the binding of an included layout; its pending bindings run when this binding
   * executes.
   */
  @NonNull
  public final EbookIndexSearchToolbarBinding ebookIndexToolbarSearch;

  @NonNull
  public final CustomTextView loadMoreTv;

  @NonNull
  public final CustomTextView loadPreviousTv;

  @NonNull
  public final ImageView navigationButton;

  @NonNull
  public final CustomTextView paginationDescTv;

  @NonNull
  public final RecyclerView topicListRecyclerview;

  @NonNull
  public final LinearLayout topicsListLayout;

  /**
   * A custom WebView subclass; it is held here only as a view reference.
   */
  @NonNull
  public final CustomWebView16Above webview;

  /**
   * May be null; getViewmodel returns whatever setViewmodel last stored.
   */
  @Bindable
  protected EBookViewModelKotlin mViewmodel;

  /**
   * Every view and include is found before this runs, and the subclasses pass 0 observable fields.
   */
  protected FragmentEbookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CpaEbookToolbarBinding cpaEbookToolBar,
      EbookIndexSearchToolbarBinding ebookIndexToolbarSearch,
      CustomTextView loadMoreTv,
      CustomTextView loadPreviousTv,
      ImageView navigationButton,
      CustomTextView paginationDescTv,
      RecyclerView topicListRecyclerview,
      LinearLayout topicsListLayout,
      CustomWebView16Above webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpaEbookToolBar = cpaEbookToolBar;
    this.ebookIndexToolbarSearch = ebookIndexToolbarSearch;
    this.loadMoreTv = loadMoreTv;
    this.loadPreviousTv = loadPreviousTv;
    this.navigationButton = navigationButton;
    this.paginationDescTv = paginationDescTv;
    this.topicListRecyclerview = topicListRecyclerview;
    this.topicsListLayout = topicsListLayout;
    this.webview = webview;
  }

  /**
   * The implementation stores the value, marks it dirty, notifies listeners and requests a rebind.
   */
  public abstract void setViewmodel(@Nullable EBookViewModelKotlin viewmodel);

  @Nullable
  public EBookViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentEbookBinding>inflateInternal(inflater, R.layout.fragment_ebook, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller is responsible for adding the returned root to a
    // container.
    return ViewDataBinding.<FragmentEbookBinding>inflateInternal(inflater, R.layout.fragment_ebook, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_ebook layout.
   */
  public static FragmentEbookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEbookBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class for view; the cast relies on that
    // class extending FragmentEbookBinding.
    return (FragmentEbookBinding)bind(component, view, R.layout.fragment_ebook);
  }
}
