/*
 * Exposes the views of the fragment_study_guides_list_with_progress layout as final fields, plus
 * one bindable loading flag. The constructor stores each view once. The static inflate overloads
 * inflate that layout fresh, while bind wraps a view already inflated from it, and all of them
 * pass the layout id to ViewDataBinding. The flag comes in only through the abstract setIsLoading,
 * which a concrete subclass implements, and getIsLoading returns whatever that setter stored.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class FragmentStudyGuidesListWithProgressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dataLayout;

  @NonNull
  public final CustomTextView lastLevelSyllabusName;

  @NonNull
  public final CardView lastVisitedTopicCV;

  @NonNull
  public final CustomTextView pickUpWhereYouLeftOffTV;

  /**
   * Typed as CustomTextView like the other text fields here, so callers can use CustomTextView
   * members without a cast.
   */
  @NonNull
  public final CustomTextView progressIcon;

  @NonNull
  public final CustomTextView rightArrowIcon;

  @NonNull
  public final CustomTextView selectUBookToReviewTV;

  @NonNull
  public final CustomTextView uBookName;

  @NonNull
  public final CustomTextView uBookProgressHeading;

  @NonNull
  public final LinearLayout uBooksLayout;

  /**
   * Null until setIsLoading runs; ObservableBoolean lets the held value change without replacing
   * the object.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * The arguments arrive in field order, and eight of them share the CustomTextView type, so
   * swapping two of them in a subclass call would still compile but would wire the wrong views to
   * the fields.
   */
  protected FragmentStudyGuidesListWithProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout dataLayout, CustomTextView lastLevelSyllabusName,
      CardView lastVisitedTopicCV, CustomTextView pickUpWhereYouLeftOffTV,
      CustomTextView progressIcon, CustomTextView rightArrowIcon,
      CustomTextView selectUBookToReviewTV, CustomTextView uBookName,
      CustomTextView uBookProgressHeading, LinearLayout uBooksLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataLayout = dataLayout;
    this.lastLevelSyllabusName = lastLevelSyllabusName;
    this.lastVisitedTopicCV = lastVisitedTopicCV;
    this.pickUpWhereYouLeftOffTV = pickUpWhereYouLeftOffTV;
    this.progressIcon = progressIcon;
    this.rightArrowIcon = rightArrowIcon;
    this.selectUBookToReviewTV = selectUBookToReviewTV;
    this.uBookName = uBookName;
    this.uBookProgressHeading = uBookProgressHeading;
    this.uBooksLayout = uBooksLayout;
  }

  /**
   * Abstract: storing the flag in mIsLoading and updating the views bound to it happen in the
   * concrete subclass.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentStudyGuidesListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the inflated root to parent; false uses parent only for layout
    // parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyGuidesListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyGuidesListWithProgressBinding>inflateInternal(inflater, R.layout.fragment_study_guides_list_with_progress, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentStudyGuidesListWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyGuidesListWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and its layout parameters are not resolved
    // against a container.
    return ViewDataBinding.<FragmentStudyGuidesListWithProgressBinding>inflateInternal(inflater, R.layout.fragment_study_guides_list_with_progress, null, false, component);
  }

  public static FragmentStudyGuidesListWithProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyGuidesListWithProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type depends on the view having been inflated from
    // fragment_study_guides_list_with_progress.
    return (FragmentStudyGuidesListWithProgressBinding)bind(component, view, R.layout.fragment_study_guides_list_with_progress);
  }
}
