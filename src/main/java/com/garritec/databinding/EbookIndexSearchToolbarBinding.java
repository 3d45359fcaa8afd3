/*
 * Exposes the single expand/collapse text view of the ebook_index_search_toolbar layout; there are
 * no bindable variables. The static inflate overloads create the view tree and its binding
 * together, while bind wraps a root that was inflated elsewhere. Overloads without a component
 * argument use DataBindingUtil's default component.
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
 * Holds the views of the ebook_index_search_toolbar layout.
 */
public abstract class EbookIndexSearchToolbarBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView indexSearchExpandCollapseAllTv;

  protected EbookIndexSearchToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView indexSearchExpandCollapseAllTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexSearchExpandCollapseAllTv = indexSearchExpandCollapseAllTv;
  }

  @NonNull
  public static EbookIndexSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EbookIndexSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root. With false, root only supplies layout
    // params, and a null root supplies none.
    return ViewDataBinding.<EbookIndexSearchToolbarBinding>inflateInternal(inflater, R.layout.ebook_index_search_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static EbookIndexSearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EbookIndexSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the three-argument form with root null and attachToRoot false.
    return ViewDataBinding.<EbookIndexSearchToolbarBinding>inflateInternal(inflater, R.layout.ebook_index_search_toolbar, null, false, component);
  }

  /**
   * view must be the root of an inflated ebook_index_search_toolbar layout.
   */
  public static EbookIndexSearchToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EbookIndexSearchToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the runtime choose the binding class for this layout before the cast.
    return (EbookIndexSearchToolbarBinding)bind(component, view, R.layout.ebook_index_search_toolbar);
  }
}
