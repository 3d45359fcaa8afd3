/*
 * Declares the views and the view model variable of the fragment_create_test_max_question_count
 * layout, together with the static ways to get a binding for it. The inflate overloads inflate
 * that layout through ViewDataBinding.inflateInternal, while bind wraps a view that already holds
 * it; both return an instance of a concrete subclass. That subclass fills the final view fields
 * through the protected constructor and implements setViewmodel to mark its own dirty bits.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.GenerateTestForPerformanceViewModelKotlin;

/**
 * Holds the views of the fragment_create_test_max_question_count layout and its variables.
 */
public abstract class FragmentCreateTestMaxQuestionCountBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView DivisionTextView;

  @NonNull
  public final LinearLayout backLinearLayout;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button createTestButton;

  @NonNull
  public final CustomTextView maxQuestionTextView;

  @NonNull
  public final CustomEditText selectNumberOfQuestionEditText;

  @Bindable
  protected GenerateTestForPerformanceViewModelKotlin mViewmodel;

  protected FragmentCreateTestMaxQuestionCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView DivisionTextView,
      LinearLayout backLinearLayout,
      Button closeBtn,
      Button createTestButton,
      CustomTextView maxQuestionTextView,
      CustomEditText selectNumberOfQuestionEditText) {
    // _localFieldCount sizes the observable listener slots the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.DivisionTextView = DivisionTextView;
    this.backLinearLayout = backLinearLayout;
    this.closeBtn = closeBtn;
    this.createTestButton = createTestButton;
    this.maxQuestionTextView = maxQuestionTextView;
    this.selectNumberOfQuestionEditText = selectNumberOfQuestionEditText;
  }

  public abstract void setViewmodel(@Nullable GenerateTestForPerformanceViewModelKotlin viewmodel);

  @Nullable
  public GenerateTestForPerformanceViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentCreateTestMaxQuestionCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateTestMaxQuestionCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: when true the inflated view is added to root, and
    // root may be null.
    return ViewDataBinding.<FragmentCreateTestMaxQuestionCountBinding>inflateInternal(inflater, R.layout.fragment_create_test_max_question_count, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateTestMaxQuestionCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateTestMaxQuestionCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout parameters from the XML get
    // no parent to apply to.
    return ViewDataBinding.<FragmentCreateTestMaxQuestionCountBinding>inflateInternal(inflater, R.layout.fragment_create_test_max_question_count, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_create_test_max_question_count layout.
   */
  public static FragmentCreateTestMaxQuestionCountBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads without one do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateTestMaxQuestionCountBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the given view by this layout's id and casts the result to this
    // type.
    return (FragmentCreateTestMaxQuestionCountBinding)bind(component, view, R.layout.fragment_create_test_max_question_count);
  }
}
