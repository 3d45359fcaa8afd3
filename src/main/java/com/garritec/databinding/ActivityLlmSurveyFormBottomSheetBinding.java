/*
 * Binds the activity_llm_survey_form_bottom_sheet layout, holding header, body, footer and scroll
 * views, a submit button and two inputs: an observable loading flag and a form-validity flag.
 * Subclasses implement both setters; the getters only return the stored values. Every inflate and
 * bind overload resolves to this layout id through ViewDataBinding, and the shorter overloads pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;

public abstract class ActivityLlmSurveyFormBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * NestedScrollView lets the form scroll inside the bottom sheet's own nested scrolling.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Button submitBtn;

  /**
   * Null until set; an ObservableBoolean can change without the setter being called again.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * A boxed Boolean, so it has three states (null, true and false), and it stays null until
   * setIsValidForm is called.
   */
  @Bindable
  protected Boolean mIsValidForm;

  protected ActivityLlmSurveyFormBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout footerLayout, LinearLayout headerLayout,
      LinearLayout mainContainer, NestedScrollView nestedScrollView, Button submitBtn) {
    // _localFieldCount sets how many observable fields the subclass can register for change
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.mainContainer = mainContainer;
    this.nestedScrollView = nestedScrollView;
    this.submitBtn = submitBtn;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Accepts null, which the primitive setter in AamcFragmentBinding could not.
   */
  public abstract void setIsValidForm(@Nullable Boolean isValidForm);

  @Nullable
  public Boolean getIsValidForm() {
    return mIsValidForm;
  }

  @NonNull
  public static ActivityLlmSurveyFormBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLlmSurveyFormBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated sheet to root during inflation.
    return ViewDataBinding.<ActivityLlmSurveyFormBottomSheetBinding>inflateInternal(inflater, R.layout.activity_llm_survey_form_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLlmSurveyFormBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLlmSurveyFormBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller owns placing the returned view.
    return ViewDataBinding.<ActivityLlmSurveyFormBottomSheetBinding>inflateInternal(inflater, R.layout.activity_llm_survey_form_bottom_sheet, null, false, component);
  }

  public static ActivityLlmSurveyFormBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLlmSurveyFormBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view tree already inflated from this layout.
    return (ActivityLlmSurveyFormBottomSheetBinding)bind(component, view, R.layout.activity_llm_survey_form_bottom_sheet);
  }
}
