/*
 * Keeps direct references to the widgets of the create_test_subjects_for_performance_fragment
 * layout, plus one bindable view model, so a fragment can reach each widget without looking it up
 * by id. Callers get an instance from a static inflate method, which builds the layout, or from
 * bind, which wraps a view already built from that layout. Both paths end in ViewDataBinding with
 * the same layout id. The view model is written through the abstract setter and read back through
 * the getter, while the view fields are fixed once the constructor has run.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModelKotlin;

/**
 * Abstract, so callers cannot construct it directly; the static factories below are the way to get
 * an instance, and each returns a concrete subtype that ViewDataBinding creates for this layout.
 */
public abstract class CreateTestSubjectsForPerformanceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backLinearLayout;

  @NonNull
  public final CustomTextView backTextView;

  @NonNull
  public final CustomTextView closeBtn;

  @NonNull
  public final AppCompatTextView divisionTextView;

  @NonNull
  public final CustomTextView errorIcon;

  @NonNull
  public final CustomTextView errorMessage;

  @NonNull
  public final CustomTextView headerTextView;

  @NonNull
  public final CustomTextView leftArrowIcon;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final RecyclerView questionPoolListView;

  @NonNull
  public final AppCompatTextView systemsTextView;

  @Bindable
  protected CreateTestSubjectsForPerformanceViewModelKotlin mCreateTestSubjectsForPerformanceViewModel;

  protected CreateTestSubjectsForPerformanceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout backLinearLayout, CustomTextView backTextView,
      CustomTextView closeBtn, AppCompatTextView divisionTextView, CustomTextView errorIcon,
      CustomTextView errorMessage, CustomTextView headerTextView, CustomTextView leftArrowIcon,
      AppCompatButton nextButton, RecyclerView questionPoolListView,
      AppCompatTextView systemsTextView) {
    // Java requires the super call to come first. _localFieldCount goes to ViewDataBinding, which
    // sizes its tracking of observable fields with it. The eleven views are then stored as final
    // references that never change for this instance.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLinearLayout = backLinearLayout;
    this.backTextView = backTextView;
    this.closeBtn = closeBtn;
    this.divisionTextView = divisionTextView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.headerTextView = headerTextView;
    this.leftArrowIcon = leftArrowIcon;
    this.nextButton = nextButton;
    this.questionPoolListView = questionPoolListView;
    this.systemsTextView = systemsTextView;
  }

  /**
   * The parameter is nullable, so callers may hand in no view model at all; layout expressions
   * that read it must then cope with its absence.
   */
  public abstract void setCreateTestSubjectsForPerformanceViewModel(
      @Nullable CreateTestSubjectsForPerformanceViewModelKotlin createTestSubjectsForPerformanceViewModel);

  @Nullable
  public CreateTestSubjectsForPerformanceViewModelKotlin getCreateTestSubjectsForPerformanceViewModel(
      ) {
    return mCreateTestSubjectsForPerformanceViewModel;
  }

  @NonNull
  public static CreateTestSubjectsForPerformanceFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one. With attachToRoot true
    // the inflated view is added to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSubjectsForPerformanceFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CreateTestSubjectsForPerformanceFragmentBinding>inflateInternal(inflater, R.layout.create_test_subjects_for_performance_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTestSubjectsForPerformanceFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is involved here: the overload it calls passes a null root and false. The returned
    // root view therefore carries no parent-derived layout parameters until the caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSubjectsForPerformanceFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CreateTestSubjectsForPerformanceFragmentBinding>inflateInternal(inflater, R.layout.create_test_subjects_for_performance_fragment, null, false, component);
  }

  @NonNull
  public static CreateTestSubjectsForPerformanceFragmentBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one, so the view must have been built from
    // create_test_subjects_for_performance_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSubjectsForPerformanceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind returns a general binding, and the cast narrows it to this type for the
    // caller.
    return (CreateTestSubjectsForPerformanceFragmentBinding)bind(component, view, R.layout.create_test_subjects_for_performance_fragment);
  }
}
