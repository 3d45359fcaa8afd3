/*
 * Declares the typed view holder for the table-of-contents screen: three public final views, one
 * of them a nested binding for an included search toolbar. It also provides static factories that
 * either inflate the layout or attach to a view already inflated from it. Every inflate and bind
 * overload ends in a ViewDataBinding call with R.layout.activity_table_of_contents, using
 * DataBindingUtil's default component when the caller gives none.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;

/**
 * Holds the views of the activity_table_of_contents layout.
 */
public abstract class ActivityTableOfContentsBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View closeTableOfContents;

  @NonNull
  public final EbookIndexSearchToolbarBinding ebookIndexToolbarSearch;

  @NonNull
  public final RecyclerView topicListRecyclerview;

  /**
   * Reachable only from subclasses, which pass views already found in the inflated tree;
   * _localFieldCount is how many observables the subclass may watch.
   */
  protected ActivityTableOfContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View closeTableOfContents,
      EbookIndexSearchToolbarBinding ebookIndexToolbarSearch,
      RecyclerView topicListRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeTableOfContents = closeTableOfContents;
    this.ebookIndexToolbarSearch = ebookIndexToolbarSearch;
    this.topicListRecyclerview = topicListRecyclerview;
  }

  @NonNull
  public static ActivityTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil's default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTableOfContentsBinding>inflateInternal(inflater, R.layout.activity_table_of_contents, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTableOfContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTableOfContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is not attached and gets no layout params from a parent.
    return ViewDataBinding.<ActivityTableOfContentsBinding>inflateInternal(inflater, R.layout.activity_table_of_contents, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_table_of_contents layout.
   */
  public static ActivityTableOfContentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTableOfContentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along with the view, and the result is cast to this type.
    return (ActivityTableOfContentsBinding)bind(component, view, R.layout.activity_table_of_contents);
  }
}
