/*
 * Declares the binding type for the task-type settings layout: four views taken from the layout
 * and one bindable view model, plus static inflate and bind entry points. The concrete subclass
 * fills the final view fields through the constructor and implements setViewModel, which stores
 * mViewModel for getViewModel and schedules a rebind. Overloads without a component forward to the
 * ones taking DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.viewmodel.StudyPlannerViewModel;

/**
 * Holds the views of the fragment_study_planner_task_type_settings layout and its variables.
 */
public abstract class FragmentStudyPlannerTaskTypeSettingsBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods such as setEnabled are available without a cast.
   */
  @NonNull
  public final android.view.View applyChanges;

  @NonNull
  public final LinearLayout taskTypeColorsContainer;

  @NonNull
  public final CardView taskTypeOrdersCard;

  @NonNull
  public final RecyclerView taskTypeOrdersRecyclerView;

  /**
   * Written by the subclass's setViewModel; reading it through getViewModel starts no binding
   * work.
   */
  @Bindable
  protected StudyPlannerViewModel mViewModel;

  /**
   * The views arrive already resolved from the subclass's bindings array, so these fields are set
   * once and never change.
   */
  protected FragmentStudyPlannerTaskTypeSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View applyChanges,
      LinearLayout taskTypeColorsContainer,
      CardView taskTypeOrdersCard,
      RecyclerView taskTypeOrdersRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyChanges = applyChanges;
    this.taskTypeColorsContainer = taskTypeColorsContainer;
    this.taskTypeOrdersCard = taskTypeOrdersCard;
    this.taskTypeOrdersRecyclerView = taskTypeOrdersRecyclerView;
  }

  /**
   * Abstract so that the implementation can flag the change and request a rebind, not just store
   * the value.
   */
  public abstract void setViewModel(@Nullable StudyPlannerViewModel viewModel);

  @Nullable
  public StudyPlannerViewModel getViewModel() {
    // Null until a view model is set, and again after setViewModel(null).
    return mViewModel;
  }

  @NonNull
  public static FragmentStudyPlannerTaskTypeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachToRoot decides whether the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudyPlannerTaskTypeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyPlannerTaskTypeSettingsBinding>inflateInternal(inflater, R.layout.fragment_study_planner_task_type_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudyPlannerTaskTypeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudyPlannerTaskTypeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied and the root is not
    // attached.
    return ViewDataBinding.<FragmentStudyPlannerTaskTypeSettingsBinding>inflateInternal(inflater, R.layout.fragment_study_planner_task_type_settings, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_study_planner_task_type_settings layout.
   */
  public static FragmentStudyPlannerTaskTypeSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyPlannerTaskTypeSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStudyPlannerTaskTypeSettingsBinding)bind(component, view, R.layout.fragment_study_planner_task_type_settings);
  }
}
