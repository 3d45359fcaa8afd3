/*
 * Gives typed access to the views of search_recent_layout, including a plain View divider and one
 * included layout exposed as its own binding. It has no bindable variables. Inflate overloads go
 * through inflateInternal with this layout id, and bind overloads fetch the binding tied to an
 * existing root view. The non-deprecated forms supply DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the search_recent_layout layout.
 */
public abstract class SearchRecentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout articleLinearLayout;

  /**
   * This is typed as a plain View, so only View methods such as visibility changes apply to it.
   */
  @NonNull
  public final android.view.View dividerLineEnd;

  @NonNull
  public final LinearLayout recentLinearLayout;

  @NonNull
  public final CustomTextView recentTextView;

  /**
   * The binding of an included layout, whose views are reached through its own fields.
   */
  @NonNull
  public final LayoutSearchMedicalLibraryChooseScopeBinding searchChooseScopeLayout;

  /**
   * Receives views and the child binding already taken from the subclass's slot array.
   */
  protected SearchRecentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout articleLinearLayout,
      android.view.View dividerLineEnd,
      LinearLayout recentLinearLayout,
      CustomTextView recentTextView,
      LayoutSearchMedicalLibraryChooseScopeBinding searchChooseScopeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleLinearLayout = articleLinearLayout;
    this.dividerLineEnd = dividerLineEnd;
    this.recentLinearLayout = recentLinearLayout;
    this.recentTextView = recentTextView;
    this.searchChooseScopeLayout = searchChooseScopeLayout;
  }

  @NonNull
  public static SearchRecentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchRecentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.search_recent_layout into root (which may be null), attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<SearchRecentLayoutBinding>inflateInternal(inflater, R.layout.search_recent_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SearchRecentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchRecentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchRecentLayoutBinding>inflateInternal(inflater, R.layout.search_recent_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated search_recent_layout layout.
   */
  public static SearchRecentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchRecentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found for this layout id on the given view to SearchRecentLayoutBinding.
    return (SearchRecentLayoutBinding)bind(component, view, R.layout.search_recent_layout);
  }
}
