/*
 * Exposes the reviewTestTab TabLayout of the test_result_and_analysis_fragment layout, along with
 * the static factories that create a binding for it. The layout has no variables, so callers only
 * inflate or bind and then read the tab field. Every factory passes this one layout resource to
 * ViewDataBinding.inflateInternal or bind, which returns the concrete subclass cast to this type.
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
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the test_result_and_analysis_fragment layout.
 */
public abstract class TestResultAndAnalysisFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout reviewTestTab;

  protected TestResultAndAnalysisFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout reviewTestTab) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and non-null: the tab view is taken once in the constructor and never replaced.
    this.reviewTestTab = reviewTestTab;
  }

  @NonNull
  public static TestResultAndAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestResultAndAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TestResultAndAnalysisFragmentBinding>inflateInternal(inflater, R.layout.test_result_and_analysis_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TestResultAndAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to any parent, so the caller has to add the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestResultAndAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TestResultAndAnalysisFragmentBinding>inflateInternal(inflater, R.layout.test_result_and_analysis_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated test_result_and_analysis_fragment layout.
   */
  public static TestResultAndAnalysisFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestResultAndAnalysisFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TestResultAndAnalysisFragmentBinding)bind(component, view, R.layout.test_result_and_analysis_fragment);
  }
}
