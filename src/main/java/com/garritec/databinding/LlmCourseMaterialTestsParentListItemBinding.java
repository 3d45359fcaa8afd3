/*
 * Abstract binding for llm_course_material_tests_parent_list_item that exposes a CustomTextView
 * titleTv and a nested RecyclerView recyclerView as public final fields. Instances come from the
 * static inflate overloads or from bind on an already inflated root. The overloads without a
 * component forward DataBindingUtil's default component to the ones that take one.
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
 * Holds the views of the llm_course_material_tests_parent_list_item layout.
 */
public abstract class LlmCourseMaterialTestsParentListItemBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView titleTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Both views arrive already found and cast by the subclass; the base class keeps the root and
   * the number of observable fields.
   */
  protected LlmCourseMaterialTestsParentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView titleTv, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LlmCourseMaterialTestsParentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set through DataBindingUtil, and null if none
    // was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmCourseMaterialTestsParentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<LlmCourseMaterialTestsParentListItemBinding>inflateInternal(inflater, R.layout.llm_course_material_tests_parent_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LlmCourseMaterialTestsParentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmCourseMaterialTestsParentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LlmCourseMaterialTestsParentListItemBinding>inflateInternal(inflater, R.layout.llm_course_material_tests_parent_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated llm_course_material_tests_parent_list_item layout.
   */
  public static LlmCourseMaterialTestsParentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlmCourseMaterialTestsParentListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library builds for view, so the cast holds when view is
    // the root of this layout.
    return (LlmCourseMaterialTestsParentListItemBinding)bind(component, view, R.layout.llm_course_material_tests_parent_list_item);
  }
}
