/*
 * Abstract binding for llm_course_material_tests_child_list_item that exposes three
 * CustomTextViews, lockIcon, testNameTv and testStatusTv, as public final fields. Instances come
 * from the static inflate overloads, which inflate the layout, or from bind, which wraps a root
 * already inflated from it. The overloads without a component forward DataBindingUtil's default
 * component to the ones that take one.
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
 * Holds the views of the llm_course_material_tests_child_list_item layout.
 */
public abstract class LlmCourseMaterialTestsChildListItemBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView lockIcon;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView testNameTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView testStatusTv;

  /**
   * The three views arrive already found and cast by the subclass; _localFieldCount tells the base
   * class how many observable fields will be tracked.
   */
  protected LlmCourseMaterialTestsChildListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView lockIcon, com.garritec.customcontrol.customviews.CustomTextView testNameTv, com.garritec.customcontrol.customviews.CustomTextView testStatusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockIcon = lockIcon;
    this.testNameTv = testNameTv;
    this.testStatusTv = testStatusTv;
  }

  @NonNull
  public static LlmCourseMaterialTestsChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmCourseMaterialTestsChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated tree is
    // returned unattached.
    return ViewDataBinding.<LlmCourseMaterialTestsChildListItemBinding>inflateInternal(inflater, R.layout.llm_course_material_tests_child_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LlmCourseMaterialTestsChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmCourseMaterialTestsChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no container layout parameters are applied to the root.
    return ViewDataBinding.<LlmCourseMaterialTestsChildListItemBinding>inflateInternal(inflater, R.layout.llm_course_material_tests_child_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated llm_course_material_tests_child_list_item layout.
   */
  public static LlmCourseMaterialTestsChildListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlmCourseMaterialTestsChildListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds for view, so the cast holds when view
    // is the root of this layout.
    return (LlmCourseMaterialTestsChildListItemBinding)bind(component, view, R.layout.llm_course_material_tests_child_list_item);
  }
}
