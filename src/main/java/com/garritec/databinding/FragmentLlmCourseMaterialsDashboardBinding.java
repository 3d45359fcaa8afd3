/*
 * Exposes the one container of the course materials dashboard layout, courseMaterialsLayout, as a
 * field. It also offers factories that inflate that layout or bind to an existing root. It
 * declares no variables, so nothing in the layout is driven by data. Each overload passes the
 * layout resource to ViewDataBinding.inflateInternal or ViewDataBinding.bind, which builds the
 * concrete binding.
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

/**
 * Holds the views of the fragment_llm_course_materials_dashboard layout.
 */
public abstract class FragmentLlmCourseMaterialsDashboardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout courseMaterialsLayout;

  /**
   * _localFieldCount is the number of observables the subclass watches; the implementation passes
   * zero.
   */
  protected FragmentLlmCourseMaterialsDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout courseMaterialsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseMaterialsLayout = courseMaterialsLayout;
  }

  /**
   * root supplies the layout params for the inflated view, and attachToRoot decides whether that
   * view is also added to root.
   */
  @NonNull
  public static FragmentLlmCourseMaterialsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLlmCourseMaterialsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLlmCourseMaterialsDashboardBinding>inflateInternal(inflater, R.layout.fragment_llm_course_materials_dashboard, root, attachToRoot, component);
  }

  /**
   * With no parent, layout_ attributes on the root element of the layout are not applied at
   * inflation.
   */
  @NonNull
  public static FragmentLlmCourseMaterialsDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLlmCourseMaterialsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLlmCourseMaterialsDashboardBinding>inflateInternal(inflater, R.layout.fragment_llm_course_materials_dashboard, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_llm_course_materials_dashboard layout.
   */
  public static FragmentLlmCourseMaterialsDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind returns for this layout resource to this type.
   */
  @Deprecated
  public static FragmentLlmCourseMaterialsDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLlmCourseMaterialsDashboardBinding)bind(component, view, R.layout.fragment_llm_course_materials_dashboard);
  }
}
