/*
 * Exposes typed references to the views of cpa_mock_exams_accommodation_time_layout and one
 * bindable ObservableBoolean, mIsLoading. The views are title and description texts, a clock area,
 * four radio buttons and a RadioGroup, begin and decline buttons, and a progress FrameLayout. A
 * concrete subclass implements setIsLoading and decides how the flag reaches the layout. Instances
 * come only from the static inflate and bind factories. Each factory ends in a ViewDataBinding
 * helper called with the layout resource id. The shorter overloads fill in DataBindingUtil's
 * default component before delegating to the deprecated forms.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class CpaMockExamsAccommodationTimeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView accommodationTitleDescriptionTextView;

  @NonNull
  public final CustomTextView accommodationTitleTextView;

  @NonNull
  public final AppCompatButton beginExamButton;

  @NonNull
  public final RelativeLayout beginExamLayout;

  @NonNull
  public final CustomTextView bottomTextView;

  @NonNull
  public final AppCompatImageView clockImageView;

  @NonNull
  public final ConstraintLayout clockLayout;

  @NonNull
  public final AppCompatButton declineButton;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final RadioButton doubleTimeRadioBtn;

  @NonNull
  public final RadioButton extendedTimeRadioBtn;

  @NonNull
  public final RadioButton extraTimeRadioBtn;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RadioGroup selectedTimeRadioGroup;

  @NonNull
  public final RadioButton standardTimeRadioBtn;

  @NonNull
  public final CustomTextView timeTextView;

  @NonNull
  public final CustomTextView titleDescriptionTextView;

  @NonNull
  public final CustomTextView titleTextView;

  /**
   * Holds the ObservableBoolean object itself rather than a copy of its value. Calling set() on
   * that object later changes what getIsLoading callers see without this field being replaced.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * Views arrive in the alphabetical order of their field names. Callers must keep that exact
   * order, because a swap between two AppCompatButtons, two AppCompatImageViews, four RadioButtons
   * or the many CustomTextViews would still compile but wire the wrong view.
   */
  protected CpaMockExamsAccommodationTimeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView accommodationTitleDescriptionTextView,
      CustomTextView accommodationTitleTextView, AppCompatButton beginExamButton,
      RelativeLayout beginExamLayout, CustomTextView bottomTextView,
      AppCompatImageView clockImageView, ConstraintLayout clockLayout,
      AppCompatButton declineButton, CustomTextView descriptionTextView,
      RadioButton doubleTimeRadioBtn, RadioButton extendedTimeRadioBtn,
      RadioButton extraTimeRadioBtn, AppCompatImageView imageView, FrameLayout progress,
      RadioGroup selectedTimeRadioGroup, RadioButton standardTimeRadioBtn,
      CustomTextView timeTextView, CustomTextView titleDescriptionTextView,
      CustomTextView titleTextView) {
    // The base constructor must run first, which Java requires, and it records the component, the
    // root and the number of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.accommodationTitleDescriptionTextView = accommodationTitleDescriptionTextView;
    this.accommodationTitleTextView = accommodationTitleTextView;
    this.beginExamButton = beginExamButton;
    this.beginExamLayout = beginExamLayout;
    this.bottomTextView = bottomTextView;
    this.clockImageView = clockImageView;
    this.clockLayout = clockLayout;
    this.declineButton = declineButton;
    this.descriptionTextView = descriptionTextView;
    this.doubleTimeRadioBtn = doubleTimeRadioBtn;
    this.extendedTimeRadioBtn = extendedTimeRadioBtn;
    this.extraTimeRadioBtn = extraTimeRadioBtn;
    this.imageView = imageView;
    this.progress = progress;
    this.selectedTimeRadioGroup = selectedTimeRadioGroup;
    this.standardTimeRadioBtn = standardTimeRadioBtn;
    this.timeTextView = timeTextView;
    this.titleDescriptionTextView = titleDescriptionTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static CpaMockExamsAccommodationTimeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so this overload and the four-argument
    // one only differ when a caller supplies its own component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaMockExamsAccommodationTimeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The view tree for the layout id is inflated into root, or against it when attachToRoot is
    // false, and the binding of this type is returned.
    return ViewDataBinding.<CpaMockExamsAccommodationTimeLayoutBinding>inflateInternal(inflater, R.layout.cpa_mock_exams_accommodation_time_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CpaMockExamsAccommodationTimeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaMockExamsAccommodationTimeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false means the returned binding's root view has no parent yet, and no
    // layout params come from a container.
    return ViewDataBinding.<CpaMockExamsAccommodationTimeLayoutBinding>inflateInternal(inflater, R.layout.cpa_mock_exams_accommodation_time_layout, null, false, component);
  }

  @NonNull
  public static CpaMockExamsAccommodationTimeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaMockExamsAccommodationTimeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view of this same layout. The cast assumes the view was built from
    // cpa_mock_exams_accommodation_time_layout.
    return (CpaMockExamsAccommodationTimeLayoutBinding)bind(component, view, R.layout.cpa_mock_exams_accommodation_time_layout);
  }
}
