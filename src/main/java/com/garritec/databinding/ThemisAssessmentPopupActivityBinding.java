/*
 * Gives typed access to three buttons and one linear layout of the
 * themis_assessment_popup_activity layout, and carries two variables, a kotlin Pair and an
 * AssessmentPopUpViewModel. The setters are abstract: the concrete subclass stores the value,
 * marks its dirty bit and schedules a rebind, while the getters here return the stored fields. As
 * in the other bindings, inflate builds a new tree and bind wraps an inflated one, both with this
 * layout's id fixed.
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
import com.garritec.viewmodel.AssessmentPopUpViewModel;
import kotlin.Pair;

/**
 * Holds the views of the themis_assessment_popup_activity layout and its variables.
 */
public abstract class ThemisAssessmentPopupActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button assessmentBtn;

  @NonNull
  public final LinearLayout assessmentLayout;

  @NonNull
  public final Button closeDialogButton;

  @NonNull
  public final Button nextChapterBtn;

  @Bindable
  protected Pair mPair;

  /**
   * The subclass reads this field on each rebind, and a null value there leaves the views at their
   * default values.
   */
  @Bindable
  protected AssessmentPopUpViewModel mViewModel;

  protected ThemisAssessmentPopupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button assessmentBtn,
      LinearLayout assessmentLayout,
      Button closeDialogButton,
      Button nextChapterBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentBtn = assessmentBtn;
    this.assessmentLayout = assessmentLayout;
    this.closeDialogButton = closeDialogButton;
    this.nextChapterBtn = nextChapterBtn;
  }

  /**
   * Implemented by the subclass, and a value set here is returned by getPair at once, before any
   * rebind runs.
   */
  public abstract void setPair(@Nullable Pair pair);

  @Nullable
  public Pair getPair() {
    return mPair;
  }

  public abstract void setViewModel(@Nullable AssessmentPopUpViewModel viewModel);

  @Nullable
  public AssessmentPopUpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ThemisAssessmentPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library-wide default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThemisAssessmentPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThemisAssessmentPopupActivityBinding>inflateInternal(inflater, R.layout.themis_assessment_popup_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ThemisAssessmentPopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThemisAssessmentPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root that the caller adds to a parent or window.
    return ViewDataBinding.<ThemisAssessmentPopupActivityBinding>inflateInternal(inflater, R.layout.themis_assessment_popup_activity, null, false, component);
  }

  /**
   * view must be the root of an inflated themis_assessment_popup_activity layout.
   */
  public static ThemisAssessmentPopupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThemisAssessmentPopupActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the concrete class from the layout id and the view's tag, and the cast
    // relies on that.
    return (ThemisAssessmentPopupActivityBinding)bind(component, view, R.layout.themis_assessment_popup_activity);
  }
}
