/*
 * Describes the flashcard_study_stats screen as a binding: three views with ids are exposed as
 * final fields, and two bindable variables, an observable loading flag and a study-stats object,
 * are stored here but written only by the subclass setters. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload wraps a view that is
 * already inflated. Overloads that take no component pass DataBindingUtil.getDefaultComponent().
 * Callers get an instance from these factories and then call the setters, which the subclass turns
 * into view updates.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.StudyStatKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the flashcard_study_stats layout and its variables.
 */
public abstract class FlashcardStudyStatsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final android.view.View bottomSpacing;

  @NonNull
  public final CustomTextView totalTimeData;

  @Bindable
  protected ObservableBoolean mIsLoading;

  @Bindable
  protected StudyStatKotlin mStudyStats;

  /**
   * Receives the views the subclass has already pulled out of the mapped layout. _localFieldCount
   * sets how many observable slots the subclass may register; this layout's subclass passes 1.
   */
  protected FlashcardStudyStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon,
      android.view.View bottomSpacing,
      CustomTextView totalTimeData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.bottomSpacing = bottomSpacing;
    this.totalTimeData = totalTimeData;
  }

  /**
   * Abstract so the subclass can also register the flag for change events and mark it dirty; the
   * getter below only reads the stored field.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setStudyStats(@Nullable StudyStatKotlin studyStats);

  @Nullable
  public StudyStatKotlin getStudyStats() {
    return mStudyStats;
  }

  @NonNull
  public static FlashcardStudyStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardStudyStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardStudyStatsBinding>inflateInternal(inflater, R.layout.flashcard_study_stats, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardStudyStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardStudyStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root view is not in any
    // hierarchy yet.
    return ViewDataBinding.<FlashcardStudyStatsBinding>inflateInternal(inflater, R.layout.flashcard_study_stats, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_study_stats layout.
   */
  public static FlashcardStudyStatsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardStudyStatsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlashcardStudyStatsBinding)bind(component, view, R.layout.flashcard_study_stats);
  }
}
