/*
 * Declares the typed view holder for the topic list layout. The recycler view and search view
 * fields are set once by the subclass constructor. The static inflate and bind methods create an
 * instance either by inflating the layout resource or by attaching to an existing inflated root.
 * Each overload without a component argument forwards to its deprecated variant with
 * DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;

/**
 * Holds the views of the fragment_topic_list layout.
 */
public abstract class FragmentTopicListBinding extends ViewDataBinding {
  /**
   * Final and assigned in the constructor, so the reference stays fixed for the binding's
   * lifetime.
   */
  @NonNull
  public final RecyclerView contentsRecyclerView;

  @NonNull
  public final SearchView searchView;

  protected FragmentTopicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentsRecyclerView,
      SearchView searchView) {
    // The base constructor records the root view and how many observable slots the subclass
    // reserves.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentsRecyclerView = contentsRecyclerView;
    this.searchView = searchView;
  }

  /**
   * root may be null. When given, it supplies layout parameters and, if attachToRoot is true,
   * becomes the inflated view's parent.
   */
  @NonNull
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicListBinding>inflateInternal(inflater, R.layout.fragment_topic_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @Deprecated
  @NonNull
  public static FragmentTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicListBinding>inflateInternal(inflater, R.layout.fragment_topic_list, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_topic_list layout.
   */
  public static FragmentTopicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id fragment_topic_list tells the base bind which binding class to build; the result
   * is cast to this type.
   */
  @Deprecated
  public static FragmentTopicListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTopicListBinding)bind(component, view, R.layout.fragment_topic_list);
  }
}
