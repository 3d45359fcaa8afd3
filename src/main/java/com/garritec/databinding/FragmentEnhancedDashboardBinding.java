/*
 * Declares the view references and the one bindable variable of the fragment_enhanced_dashboard
 * layout, plus the static entry points that produce a concrete binding for it. Callers get an
 * instance from inflate or bind; both go through ViewDataBinding's layout lookup, which builds a
 * subclass that fills the final fields through the protected constructor and implements
 * setViewModel. Views that come from included layouts are exposed as their own binding objects, so
 * their children are reached through those nested bindings rather than through this class.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.EnhancedDashboardViewModel;

/**
 * Holds the views of the fragment_enhanced_dashboard layout and its variables.
 */
public abstract class FragmentEnhancedDashboardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dashboardMainLayout;

  @NonNull
  public final CustomTextView firstName;

  /**
   * An included layout appears here as a nested binding, not a view; the implementation registers
   * it and the other two nested bindings as contained bindings, so invalidation, pending checks,
   * the lifecycle owner and rebinding pass down to them.
   */
  @NonNull
  public final LayoutLectureProgressBinding lectureProgressLayout;

  @NonNull
  public final android.view.View qbankUsage;

  @NonNull
  public final android.view.View qbankUsageStat;

  @NonNull
  public final ItemDropdownTextFieldBinding sectionDropDown;

  @NonNull
  public final LayoutSetUpStudyPlanBinding setUpStudyPlan;

  @NonNull
  public final LinearLayout studyPlanLayout;

  @NonNull
  public final LinearLayout studyPlanProgress;

  @NonNull
  public final android.view.View studyPlanTasks;

  @NonNull
  public final android.view.View testCountStat;

  @NonNull
  public final android.view.View yourScoreStat;

  /**
   * Written only by the implementation's setViewModel, so it stays null until a view model is
   * supplied.
   */
  @Bindable
  protected EnhancedDashboardViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of observable registrations, and the implementation passes 0.
   * The view arguments arrive in the order of its binding slots 1 to 12.
   */
  protected FragmentEnhancedDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dashboardMainLayout,
      CustomTextView firstName,
      LayoutLectureProgressBinding lectureProgressLayout,
      android.view.View qbankUsage,
      android.view.View qbankUsageStat,
      ItemDropdownTextFieldBinding sectionDropDown,
      LayoutSetUpStudyPlanBinding setUpStudyPlan,
      LinearLayout studyPlanLayout,
      LinearLayout studyPlanProgress,
      android.view.View studyPlanTasks,
      android.view.View testCountStat,
      android.view.View yourScoreStat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboardMainLayout = dashboardMainLayout;
    this.firstName = firstName;
    this.lectureProgressLayout = lectureProgressLayout;
    this.qbankUsage = qbankUsage;
    this.qbankUsageStat = qbankUsageStat;
    this.sectionDropDown = sectionDropDown;
    this.setUpStudyPlan = setUpStudyPlan;
    this.studyPlanLayout = studyPlanLayout;
    this.studyPlanProgress = studyPlanProgress;
    this.studyPlanTasks = studyPlanTasks;
    this.testCountStat = testCountStat;
    this.yourScoreStat = yourScoreStat;
  }

  public abstract void setViewModel(@Nullable EnhancedDashboardViewModel viewModel);

  @Nullable
  public EnhancedDashboardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEnhancedDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the overload below, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnhancedDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_enhanced_dashboard and returns the binding for
    // the new tree; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentEnhancedDashboardBinding>inflateInternal(inflater, R.layout.fragment_enhanced_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnhancedDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnhancedDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<FragmentEnhancedDashboardBinding>inflateInternal(inflater, R.layout.fragment_enhanced_dashboard, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_enhanced_dashboard layout.
   */
  public static FragmentEnhancedDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnhancedDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding class to build for an already inflated tree;
    // the result is cast to this type.
    return (FragmentEnhancedDashboardBinding)bind(component, view, R.layout.fragment_enhanced_dashboard);
  }
}
