/*
 * Binds the unit list layout, with its book progress bar, search box and unit list, to three
 * variables: total lessons, completed lessons and a SyllabusViewModel. Views are captured once in
 * the constructor as final fields. The setters are abstract, so a subclass such as
 * FragmentUnitListBindingImpl stores the value, marks it dirty and schedules a rebind. The inflate
 * and bind overloads all reach the ViewDataBinding helpers with R.layout.fragment_unit_list, using
 * DataBindingUtil's default component unless one is given.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.SyllabusViewModel;

public abstract class FragmentUnitListBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView bookProgress;

  @NonNull
  public final ConstraintLayout bookProgressLayout;

  @NonNull
  public final ProgressBar bookProgressbar;

  @NonNull
  public final CustomTextView continueLesson;

  @NonNull
  public final CustomTextView lessonComplete;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CustomTextView tvNoSearchResults;

  @NonNull
  public final RecyclerView unitRecyclerview;

  /**
   * It is a primitive int, so it reads 0 until set. FragmentUnitListBindingImpl uses it as the
   * progress bar maximum and as the second number of the completion text.
   */
  @Bindable
  protected int mTotalLessons;

  /**
   * It is also 0 until set. FragmentUnitListBindingImpl uses it as the progress bar value, so with
   * 10 total and 3 completed the bar shows 3 of 10.
   */
  @Bindable
  protected int mCompletedLessons;

  /**
   * This may be null, in which case FragmentUnitListBindingImpl treats loading as false and hides
   * the loading container.
   */
  @Bindable
  protected SyllabusViewModel mViewModel;

  /**
   * The arguments arrive in the order the subclass pulls them from its mapped bindings array, and
   * each is assigned once and never reassigned.
   */
  protected FragmentUnitListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView bookProgress, ConstraintLayout bookProgressLayout, ProgressBar bookProgressbar,
      CustomTextView continueLesson, CustomTextView lessonComplete, SearchView searchView,
      CustomTextView tvNoSearchResults, RecyclerView unitRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookProgress = bookProgress;
    this.bookProgressLayout = bookProgressLayout;
    this.bookProgressbar = bookProgressbar;
    this.continueLesson = continueLesson;
    this.lessonComplete = lessonComplete;
    this.searchView = searchView;
    this.tvNoSearchResults = tvNoSearchResults;
    this.unitRecyclerview = unitRecyclerview;
  }

  public abstract void setTotalLessons(int totalLessons);

  public int getTotalLessons() {
    return mTotalLessons;
  }

  public abstract void setCompletedLessons(int completedLessons);

  public int getCompletedLessons() {
    return mCompletedLessons;
  }

  public abstract void setViewModel(@Nullable SyllabusViewModel viewModel);

  @Nullable
  public SyllabusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUnitListBinding>inflateInternal(inflater, R.layout.fragment_unit_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is not attached to any view group.
    return ViewDataBinding.<FragmentUnitListBinding>inflateInternal(inflater, R.layout.fragment_unit_list, null, false, component);
  }

  public static FragmentUnitListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnitListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUnitListBinding)bind(component, view, R.layout.fragment_unit_list);
  }
}
