/*
 * Declares the typed holder for the level_of_preparedness layout: a root LinearLayout, a divider
 * and two CustomTextViews, plus two nullable Integer inputs named usedQuestionCount and rank. The
 * static inflate and bind methods hand R.layout.level_of_preparedness to the library.
 * LevelOfPreparednessBindingImpl implements the two setters and derives the texts and colour from
 * these values.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * The four view fields are assigned once in the constructor and never reassigned.
 */
public abstract class LevelOfPreparednessBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final CustomTextView tvLevelOfPreparednessMessage;

  @NonNull
  public final CustomTextView tvLevelOfPreparednessValue;

  /**
   * Boxed so it can be null; LevelOfPreparednessBindingImpl unboxes null as 0.
   */
  @Bindable
  protected Integer mUsedQuestionCount;

  /**
   * Also nullable; LevelOfPreparednessBindingImpl reads it only when usedQuestionCount is at least
   * 500.
   */
  @Bindable
  protected Integer mRank;

  /**
   * The subclass passes the views in this order: divider, root layout, message text, value text.
   */
  protected LevelOfPreparednessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout parentLayout, CustomTextView tvLevelOfPreparednessMessage,
      CustomTextView tvLevelOfPreparednessValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.parentLayout = parentLayout;
    this.tvLevelOfPreparednessMessage = tvLevelOfPreparednessMessage;
    this.tvLevelOfPreparednessValue = tvLevelOfPreparednessValue;
  }

  /**
   * Abstract; the subclass stores the value, sets a dirty bit and requests a rebind.
   */
  public abstract void setUsedQuestionCount(@Nullable Integer usedQuestionCount);

  @Nullable
  public Integer getUsedQuestionCount() {
    return mUsedQuestionCount;
  }

  /**
   * Works like setUsedQuestionCount but with its own dirty bit.
   */
  public abstract void setRank(@Nullable Integer rank);

  @Nullable
  public Integer getRank() {
    return mRank;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static LevelOfPreparednessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LevelOfPreparednessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LevelOfPreparednessBinding>inflateInternal(inflater, R.layout.level_of_preparedness, root, attachToRoot, component);
  }

  @NonNull
  public static LevelOfPreparednessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LevelOfPreparednessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LevelOfPreparednessBinding>inflateInternal(inflater, R.layout.level_of_preparedness, null, false, component);
  }

  /**
   * The view must have been inflated from level_of_preparedness for the lookup by layout id to
   * succeed.
   */
  public static LevelOfPreparednessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LevelOfPreparednessBinding bind(@NonNull View view, @Nullable Object component) {
    return (LevelOfPreparednessBinding)bind(component, view, R.layout.level_of_preparedness);
  }
}
