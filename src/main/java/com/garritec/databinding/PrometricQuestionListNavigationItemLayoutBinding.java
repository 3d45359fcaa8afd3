/*
 * Gives typed access to the prometric_question_list_navigation_item_layout layout and its single
 * ExpandableListView, which is exposed as a public final field set by the constructor. The inflate
 * overloads create the view tree along with the binding, and the bind overloads wrap an existing
 * tree. The shorter overloads add DataBindingUtil's default component and forward to those that
 * take a component, which pass this layout's resource id to ViewDataBinding. The binding declares
 * no variables.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the prometric_question_list_navigation_item_layout layout.
 */
public abstract class PrometricQuestionListNavigationItemLayoutBinding extends ViewDataBinding {
  /**
   * The binding only holds this reference. Any adapter or listener on the list is set by whoever
   * holds the binding.
   */
  @NonNull
  public final ExpandableListView expandableListView;

  /**
   * _localFieldCount sizes the listener slots for observed fields. The Impl passes 0 and supplies
   * the list from slot 1 of its mapped views.
   */
  protected PrometricQuestionListNavigationItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView expandableListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableListView = expandableListView;
  }

  @NonNull
  public static PrometricQuestionListNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricQuestionListNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrometricQuestionListNavigationItemLayoutBinding>inflateInternal(inflater, R.layout.prometric_question_list_navigation_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PrometricQuestionListNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's XML layout parameters are not applied and the
    // view stays detached until it is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricQuestionListNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrometricQuestionListNavigationItemLayoutBinding>inflateInternal(inflater, R.layout.prometric_question_list_navigation_item_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated prometric_question_list_navigation_item_layout layout.
   */
  public static PrometricQuestionListNavigationItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrometricQuestionListNavigationItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of a view inflated from
    // prometric_question_list_navigation_item_layout.
    return (PrometricQuestionListNavigationItemLayoutBinding)bind(component, view, R.layout.prometric_question_list_navigation_item_layout);
  }
}
