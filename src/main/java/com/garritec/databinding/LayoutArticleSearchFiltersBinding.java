/*
 * Holds references to the views of the article search filters layout and has no bindable
 * variables, so this binding only supplies views and runs no binding logic of its own. Instances
 * come from the static inflate or bind methods, which pass R.layout.layout_article_search_filters
 * to ViewDataBinding; the overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LayoutArticleSearchFiltersBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSheetBar;

  /**
   * The close control is a CustomTextView, not a button, so its click handling must be attached by
   * calling code.
   */
  @NonNull
  public final CustomTextView closeButton;

  @NonNull
  public final CustomTextView filterTitleTv;

  /**
   * Nothing in this binding adds children here, so any narrow-by options must be put in by calling
   * code.
   */
  @NonNull
  public final LinearLayout narrowByOptionsLayout;

  @NonNull
  public final CustomTextView narrowByTV;

  /**
   * A plain android.widget.Button, unlike the text-view controls beside it.
   */
  @NonNull
  public final Button updateButton;

  /**
   * Only stores the views it is given; it reads and changes none of them.
   */
  protected LayoutArticleSearchFiltersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomSheetBar, CustomTextView closeButton,
      CustomTextView filterTitleTv, LinearLayout narrowByOptionsLayout,
      CustomTextView narrowByTV, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetBar = bottomSheetBar;
    this.closeButton = closeButton;
    this.filterTitleTv = filterTitleTv;
    this.narrowByOptionsLayout = narrowByOptionsLayout;
    this.narrowByTV = narrowByTV;
    this.updateButton = updateButton;
  }

  /**
   * With attachToRoot false and a non-null root, the root only supplies layout parameters and the
   * view is not added to it.
   */
  @NonNull
  public static LayoutArticleSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutArticleSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutArticleSearchFiltersBinding>inflateInternal(inflater, R.layout.layout_article_search_filters, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutArticleSearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutArticleSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutArticleSearchFiltersBinding>inflateInternal(inflater, R.layout.layout_article_search_filters, null, false, component);
  }

  /**
   * Expects a view that was inflated from R.layout.layout_article_search_filters.
   */
  public static LayoutArticleSearchFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutArticleSearchFiltersBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutArticleSearchFiltersBinding)bind(component, view, R.layout.layout_article_search_filters);
  }
}
