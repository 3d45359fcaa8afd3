/*
 * Exposes the single RecyclerView of one layout as a public final field and offers static
 * factories that inflate that layout or wrap a root that is already inflated. Each inflate or bind
 * overload without a component argument passes DataBindingUtil's default component to its
 * deprecated twin. That twin hands the layout id to ViewDataBinding.inflateInternal or to the base
 * bind method. Subclasses supply the view through the protected constructor.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the layout_article_table_of_contents layout.
 */
public abstract class LayoutArticleTableOfContentsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tableOfContentsRecyclerview;

  /**
   * _localFieldCount tells the base class how many observable local fields to track. The
   * implementation class passes 0.
   */
  protected LayoutArticleTableOfContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView tableOfContentsRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tableOfContentsRecyclerview = tableOfContentsRecyclerview;
  }

  @NonNull
  public static LayoutArticleTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutArticleTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutArticleTableOfContentsBinding>inflateInternal(inflater, R.layout.layout_article_table_of_contents, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutArticleTableOfContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutArticleTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the layout's root-level layout attributes have no
    // parent to resolve against. Callers that need them should use the overload that takes a
    // parent.
    return ViewDataBinding.<LayoutArticleTableOfContentsBinding>inflateInternal(inflater, R.layout.layout_article_table_of_contents, null, false, component);
  }

  /**
   * view must be the root of an inflated layout_article_table_of_contents layout.
   */
  public static LayoutArticleTableOfContentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutArticleTableOfContentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast without a check, so the returned object's type depends on the
    // view having been inflated from this layout.
    return (LayoutArticleTableOfContentsBinding)bind(component, view, R.layout.layout_article_table_of_contents);
  }
}
