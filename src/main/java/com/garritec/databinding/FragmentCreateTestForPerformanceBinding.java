/*
 * Declares the twenty views and three variables of the fragment_create_test_for_performance
 * layout, with static methods that inflate the layout or bind an already inflated view. A subclass
 * finds the views and passes them to the constructor, which stores each one once; the subclass
 * also implements the three abstract setters. The getters return whatever was last stored. Unlike
 * the plain boolean mIsAssignment, mShowErrorMessage is an ObservableBoolean, so its value can
 * change through set without calling the setter.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.CreateTestForPerformanceViewModelKotlin;

/**
 * Holds the views of the fragment_create_test_for_performance layout and its variables.
 */
public abstract class FragmentCreateTestForPerformanceBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView DivisionTextView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final ImageView errorIcon;

  /**
   * Declared as plain View, so only View methods such as setVisibility are available without a
   * cast. The same holds for errorMessageForQuestionSource, questionSourceId and questionTypeId.
   */
  @NonNull
  public final android.view.View errorIconForQuestionSource;

  @NonNull
  public final CustomTextView errorMessage;

  @NonNull
  public final android.view.View errorMessageForQuestionSource;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView questionPoolIcon;

  @NonNull
  public final LinearLayout questionPoolList;

  @NonNull
  public final LinearLayout questionSourceCheckBox;

  @NonNull
  public final android.view.View questionSourceId;

  @NonNull
  public final ImageView questionSourceInfoIcon;

  @NonNull
  public final CustomTextView questionSourceTextView;

  @NonNull
  public final android.view.View questionTypeId;

  @NonNull
  public final ImageView questionTypeInfoIcon;

  @NonNull
  public final LinearLayout questionTypeRadioButtons;

  @NonNull
  public final ImageView testModeInfoIcon;

  @NonNull
  public final LinearLayout testModeLayout;

  @NonNull
  public final SwitchCompat timedSwitchButton;

  @NonNull
  public final SwitchCompat tutorSwitchButton;

  /**
   * Starts as null, so the getter returns null until a setter stores a view model.
   */
  @Bindable
  protected CreateTestForPerformanceViewModelKotlin mCreateTestForPerformanceViewModel;

  /**
   * Primitive, so it reads false until set and can never be null.
   */
  @Bindable
  protected boolean mIsAssignment;

  /**
   * Holds the ObservableBoolean holder, not a value. Replacing the holder needs the setter, while
   * changing its contents goes through ObservableBoolean.set. The getter returns null until a
   * holder is stored.
   */
  @Bindable
  protected ObservableBoolean mShowErrorMessage;

  /**
   * The views must be passed in parameter order, since each one is assigned to the field of the
   * same position.
   */
  protected FragmentCreateTestForPerformanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView DivisionTextView,
      Button closeBtn,
      ImageView errorIcon,
      android.view.View errorIconForQuestionSource,
      CustomTextView errorMessage,
      android.view.View errorMessageForQuestionSource,
      Button nextButton,
      ImageView questionPoolIcon,
      LinearLayout questionPoolList,
      LinearLayout questionSourceCheckBox,
      android.view.View questionSourceId,
      ImageView questionSourceInfoIcon,
      CustomTextView questionSourceTextView,
      android.view.View questionTypeId,
      ImageView questionTypeInfoIcon,
      LinearLayout questionTypeRadioButtons,
      ImageView testModeInfoIcon,
      LinearLayout testModeLayout,
      SwitchCompat timedSwitchButton,
      SwitchCompat tutorSwitchButton) {
    // _localFieldCount tells the base class how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.DivisionTextView = DivisionTextView;
    this.closeBtn = closeBtn;
    this.errorIcon = errorIcon;
    this.errorIconForQuestionSource = errorIconForQuestionSource;
    this.errorMessage = errorMessage;
    this.errorMessageForQuestionSource = errorMessageForQuestionSource;
    this.nextButton = nextButton;
    this.questionPoolIcon = questionPoolIcon;
    this.questionPoolList = questionPoolList;
    this.questionSourceCheckBox = questionSourceCheckBox;
    this.questionSourceId = questionSourceId;
    this.questionSourceInfoIcon = questionSourceInfoIcon;
    this.questionSourceTextView = questionSourceTextView;
    this.questionTypeId = questionTypeId;
    this.questionTypeInfoIcon = questionTypeInfoIcon;
    this.questionTypeRadioButtons = questionTypeRadioButtons;
    this.testModeInfoIcon = testModeInfoIcon;
    this.testModeLayout = testModeLayout;
    this.timedSwitchButton = timedSwitchButton;
    this.tutorSwitchButton = tutorSwitchButton;
  }

  /**
   * Abstract: the subclass decides which dirty bit this marks and when the rebind happens.
   */
  public abstract void setCreateTestForPerformanceViewModel(@Nullable CreateTestForPerformanceViewModelKotlin createTestForPerformanceViewModel);

  @Nullable
  public CreateTestForPerformanceViewModelKotlin getCreateTestForPerformanceViewModel() {
    return mCreateTestForPerformanceViewModel;
  }

  public abstract void setIsAssignment(boolean isAssignment);

  public boolean getIsAssignment() {
    return mIsAssignment;
  }

  public abstract void setShowErrorMessage(@Nullable ObservableBoolean showErrorMessage);

  @Nullable
  public ObservableBoolean getShowErrorMessage() {
    return mShowErrorMessage;
  }

  /**
   * Uses DataBindingUtil's default component, which may be null. With attachToRoot false, root
   * only supplies layout parameters for the inflated root.
   */
  @NonNull
  public static FragmentCreateTestForPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateTestForPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; the result is cast to this binding type.
    return ViewDataBinding.<FragmentCreateTestForPerformanceBinding>inflateInternal(inflater, R.layout.fragment_create_test_for_performance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateTestForPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateTestForPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view comes back detached, and its root layout_ attributes
    // are not resolved against any parent.
    return ViewDataBinding.<FragmentCreateTestForPerformanceBinding>inflateInternal(inflater, R.layout.fragment_create_test_for_performance, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_create_test_for_performance layout.
   */
  public static FragmentCreateTestForPerformanceBinding bind(@NonNull View view) {
    // Binds an existing view tree rather than inflating one. The view must already be the root of
    // this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateTestForPerformanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id, so the binding found for the view matches
    // fragment_create_test_for_performance before the cast.
    return (FragmentCreateTestForPerformanceBinding)bind(component, view, R.layout.fragment_create_test_for_performance);
  }
}
