/*
 * Declares the view holder for the set-up study plan layout: three public final view fields and
 * static inflate and bind entry points. Every entry point ends in ViewDataBinding, which builds
 * the concrete binding for R.layout.layout_set_up_study_plan and passes the looked-up views to the
 * protected constructor.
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
 * Holds the views of the layout_set_up_study_plan layout.
 */
public abstract class LayoutSetUpStudyPlanBinding extends ViewDataBinding {
  /**
   * The three view fields are set once in the constructor and declared non-null, so callers can
   * use them without checks.
   */
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView setUpYourStudyPlanDescription;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomButton setUpYourStudyPlanButton;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView studyPlanLabelTv;

  /**
   * Subclasses pass the views in parameter order. The assignment order below makes no difference
   * because each field is set exactly once.
   */
  protected LayoutSetUpStudyPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView setUpYourStudyPlanDescription,
      com.garritec.customcontrol.customviews.CustomButton setUpYourStudyPlanButton,
      com.garritec.customcontrol.customviews.CustomTextView studyPlanLabelTv) {
    // The base class receives the component, the root view and the count of observable fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.studyPlanLabelTv = studyPlanLabelTv;
    this.setUpYourStudyPlanButton = setUpYourStudyPlanButton;
    this.setUpYourStudyPlanDescription = setUpYourStudyPlanDescription;
  }

  /**
   * Uses the default component registered with DataBindingUtil. root supplies the layout
   * parameters, and attachToRoot decides whether the inflated view is added to it.
   */
  @NonNull
  public static LayoutSetUpStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSetUpStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated and which binding type is returned.
    return ViewDataBinding.<LayoutSetUpStudyPlanBinding>inflateInternal(inflater, R.layout.layout_set_up_study_plan, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and takes no layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutSetUpStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSetUpStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false is what makes the no-parent overloads return a detached view.
    return ViewDataBinding.<LayoutSetUpStudyPlanBinding>inflateInternal(inflater, R.layout.layout_set_up_study_plan, null, false, component);
  }

  /**
   * view must be the root of an inflated layout_set_up_study_plan layout.
   */
  public static LayoutSetUpStudyPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSetUpStudyPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding found for view to belong to this layout.
    return (LayoutSetUpStudyPlanBinding)bind(component, view, R.layout.layout_set_up_study_plan);
  }
}
