/*
 * Holds the eleven views of the assessment_popup_activity layout and two bindable variables, a
 * syllabus level terminology string and an AssessmentPopUpViewModel. The setters are abstract, so
 * a concrete binding decides how a new value reaches the views. The getters only return the stored
 * fields, which are null until the setters run. Static inflate and bind overloads either build the
 * layout or attach to an existing root, always with R.layout.assessment_popup_activity. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.AssessmentPopUpViewModel;

/**
 * Holds the views of the assessment_popup_activity layout and its variables.
 */
public abstract class AssessmentPopupActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button assessmentBtn;

  @NonNull
  public final CustomTextView assessmentDetailsTv;

  @NonNull
  public final LinearLayout assessmentLayout;

  @NonNull
  public final LinearLayout assessmentPopupLayout;

  @NonNull
  public final Button closeDialogButton;

  @NonNull
  public final RecyclerView lessonsRecyclerview;

  @NonNull
  public final Button resultsButton;

  @NonNull
  public final RadioGroup selectedTimeRadioGroup;

  @NonNull
  public final CheckBox timedCb;

  @NonNull
  public final CheckBox tutorCb;

  @NonNull
  public final LinearLayout tutorLl;

  @Bindable
  protected String mSyllabusLevelTerminology;

  /**
   * A plain reference to the view model, which stays null until setViewModel is called.
   */
  @Bindable
  protected AssessmentPopUpViewModel mViewModel;

  /**
   * Parameters follow the fields' alphabetical order. timedCb and tutorCb share the CheckBox type,
   * so passing them in swapped order would still compile and would bind the wrong box.
   */
  protected AssessmentPopupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button assessmentBtn,
      CustomTextView assessmentDetailsTv,
      LinearLayout assessmentLayout,
      LinearLayout assessmentPopupLayout,
      Button closeDialogButton,
      RecyclerView lessonsRecyclerview,
      Button resultsButton,
      RadioGroup selectedTimeRadioGroup,
      CheckBox timedCb,
      CheckBox tutorCb,
      LinearLayout tutorLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentBtn = assessmentBtn;
    this.assessmentDetailsTv = assessmentDetailsTv;
    this.assessmentLayout = assessmentLayout;
    this.assessmentPopupLayout = assessmentPopupLayout;
    this.closeDialogButton = closeDialogButton;
    this.lessonsRecyclerview = lessonsRecyclerview;
    this.resultsButton = resultsButton;
    this.selectedTimeRadioGroup = selectedTimeRadioGroup;
    this.timedCb = timedCb;
    this.tutorCb = tutorCb;
    this.tutorLl = tutorLl;
  }

  /**
   * Implemented by the concrete binding. Null is an accepted value.
   */
  public abstract void setSyllabusLevelTerminology(@Nullable String syllabusLevelTerminology);

  @Nullable
  public String getSyllabusLevelTerminology() {
    return mSyllabusLevelTerminology;
  }

  /**
   * Implemented by the concrete binding. Null clears the stored view model.
   */
  public abstract void setViewModel(@Nullable AssessmentPopUpViewModel viewModel);

  @Nullable
  public AssessmentPopUpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AssessmentPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true puts the inflated tree under root, while false borrows only root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssessmentPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssessmentPopupActivityBinding>inflateInternal(inflater, R.layout.assessment_popup_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AssessmentPopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AssessmentPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places getRoot() in a container.
    return ViewDataBinding.<AssessmentPopupActivityBinding>inflateInternal(inflater, R.layout.assessment_popup_activity, null, false, component);
  }

  /**
   * view must be the root of an inflated assessment_popup_activity layout.
   */
  public static AssessmentPopupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssessmentPopupActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of assessment_popup_activity. The component is
    // forwarded as given.
    return (AssessmentPopupActivityBinding)bind(component, view, R.layout.assessment_popup_activity);
  }
}
