/*
 * Gives typed access to the notebook_search_list_item layout. Three public final fields hold its
 * llAdvancedSearch view, the llMain LinearLayout and a WebView, assigned once by the subclass
 * constructor. Static inflate methods build a tree from the layout resource, and bind methods wrap
 * a tree already inflated. The overloads without a component use the default DataBindingComponent
 * and delegate to the ones that take it.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the notebook_search_list_item layout.
 */
public abstract class NotebookSearchListItemBinding extends ViewDataBinding {
  /**
   * Typed only as View, unlike llMain, so LinearLayout methods need a cast.
   */
  @NonNull
  public final android.view.View llAdvancedSearch;

  @NonNull
  public final LinearLayout llMain;

  /**
   * Held directly, so callers can load content into the row's WebView without a view lookup.
   */
  @NonNull
  public final WebView webview;

  /**
   * Subclasses must pass the views in the order llAdvancedSearch, llMain, webview, since the
   * fields are assigned by position.
   */
  protected NotebookSearchListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View llAdvancedSearch,
      LinearLayout llMain,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAdvancedSearch = llAdvancedSearch;
    this.llMain = llMain;
    this.webview = webview;
  }

  @NonNull
  public static NotebookSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotebookSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and attachToRoot decides whether the inflated tree is also
    // added to it.
    return ViewDataBinding.<NotebookSearchListItemBinding>inflateInternal(inflater, R.layout.notebook_search_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotebookSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotebookSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the tree is returned unattached for the caller to
    // place.
    return ViewDataBinding.<NotebookSearchListItemBinding>inflateInternal(inflater, R.layout.notebook_search_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated notebook_search_list_item layout.
   */
  public static NotebookSearchListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotebookSearchListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotebookSearchListItemBinding)bind(component, view, R.layout.notebook_search_list_item);
  }
}
