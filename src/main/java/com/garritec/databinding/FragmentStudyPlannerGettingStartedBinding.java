/*
 * Declares the binding type for the getting-started layout, which exposes no named views and no
 * variables, together with the static entry points that create one. Each inflate overload without
 * a component delegates to its counterpart using DataBindingUtil's default component, and that
 * counterpart calls inflateInternal with the layout resource. The one-argument bind does the same
 * for a view that is already inflated.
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
 * Holds the views of the fragment_study_planner_getting_started layout.
 */
public abstract class FragmentStudyPlannerGettingStartedBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observables the concrete binding watches; the getting-started
   * implementation passes 0.
   */
  protected FragmentStudyPlannerGettingStartedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentStudyPlannerGettingStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component was set through DataBindingUtil, which is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudyPlannerGettingStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentStudyPlannerGettingStartedBinding>inflateInternal(inflater, R.layout.fragment_study_planner_getting_started, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudyPlannerGettingStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudyPlannerGettingStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is inflated detached, and the caller
    // must add it to a container.
    return ViewDataBinding.<FragmentStudyPlannerGettingStartedBinding>inflateInternal(inflater, R.layout.fragment_study_planner_getting_started, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_study_planner_getting_started layout.
   */
  public static FragmentStudyPlannerGettingStartedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyPlannerGettingStartedBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id; the cast relies on the
    // precondition stated above.
    return (FragmentStudyPlannerGettingStartedBinding)bind(component, view, R.layout.fragment_study_planner_getting_started);
  }
}
