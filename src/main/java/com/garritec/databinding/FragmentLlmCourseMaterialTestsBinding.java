/*
 * Declares the typed view handles and the single view model variable for the course material tests
 * screen. It also provides static factories that build the binding, either by inflating the layout
 * or by attaching to a root that is already inflated. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout resource. The concrete
 * subclass therefore does the view lookup and rebinding, while this class only exposes fields and
 * entry points.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.LLMSyllabusViewModel;

/**
 * Holds the views of the fragment_llm_course_material_tests layout and its variables.
 */
public abstract class FragmentLlmCourseMaterialTestsBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView errorMsgTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the last view model passed to setViewModel; getViewModel returns it as is, and it stays
   * null until one is set.
   */
  @Bindable
  protected LLMSyllabusViewModel mViewModel;

  /**
   * Subclasses pass the views they found in the inflated layout; _localFieldCount is how many
   * observable slots the subclass watches.
   */
  protected FragmentLlmCourseMaterialTestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView errorMsgTv,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMsgTv = errorMsgTv;
    this.recyclerView = recyclerView;
  }

  /**
   * Each layout's implementation stores the model, marks it dirty and schedules a rebind; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable LLMSyllabusViewModel viewModel);

  @Nullable
  public LLMSyllabusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLlmCourseMaterialTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLlmCourseMaterialTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLlmCourseMaterialTestsBinding>inflateInternal(inflater, R.layout.fragment_llm_course_material_tests, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so layout_ attributes on the root element are
   * not resolved against a container.
   */
  @NonNull
  public static FragmentLlmCourseMaterialTestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLlmCourseMaterialTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLlmCourseMaterialTestsBinding>inflateInternal(inflater, R.layout.fragment_llm_course_material_tests, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_llm_course_material_tests layout.
   */
  public static FragmentLlmCourseMaterialTestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLlmCourseMaterialTestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLlmCourseMaterialTestsBinding)bind(component, view, R.layout.fragment_llm_course_material_tests);
  }
}
