/*
 * Binding for the previous_test_grid layout: final references to the layout's text views and
 * containers, a bindable lock flag, and static factories that inflate the layout or bind an
 * existing view of it. Every factory resolves the layout through R.layout.previous_test_grid. A
 * concrete subclass implements setIsLocked, while getIsLocked returns the protected field
 * unchanged.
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

public abstract class PreviousTestGridBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView clientNeedsTxt;

  @NonNull
  public final CustomTextView lockIcon;

  @NonNull
  public final CustomTextView modeTV;

  @NonNull
  public final CustomTextView noOfQuestions;

  @NonNull
  public final CustomTextView passageTypesTxt;

  @NonNull
  public final CustomTextView pointsEarned;

  @NonNull
  public final LinearLayout prevListHeader;

  @NonNull
  public final CustomTextView previousTestResume;

  @NonNull
  public final CustomTextView previousTestScorePer;

  @NonNull
  public final CustomTextView questionTypeTxt;

  @NonNull
  public final LinearLayout resumeMaster;

  @NonNull
  public final CustomTextView rightArrow;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final CustomTextView subDivTxt;

  @NonNull
  public final CustomTextView superDivTxt;

  @NonNull
  public final LinearLayout sysSubMaster;

  @NonNull
  public final CustomTextView testDate;

  @NonNull
  public final CustomTextView testIndex;

  @NonNull
  public final LinearLayout testModeMaster;

  @NonNull
  public final CustomTextView testModeTxt;

  /**
   * A boxed Boolean, so it may hold null as well as true or false; no code in this class assigns
   * it.
   */
  @Bindable
  protected Boolean mIsLocked;

  /**
   * Parameters match the fields in order. Most share the CustomTextView type, so two swapped
   * arguments still compile and bind the wrong views; a subclass must keep this exact order.
   */
  protected PreviousTestGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView clientNeedsTxt, CustomTextView lockIcon, CustomTextView modeTV,
      CustomTextView noOfQuestions, CustomTextView passageTypesTxt, CustomTextView pointsEarned,
      LinearLayout prevListHeader, CustomTextView previousTestResume,
      CustomTextView previousTestScorePer, CustomTextView questionTypeTxt,
      LinearLayout resumeMaster, CustomTextView rightArrow, LinearLayout scoreLayout,
      CustomTextView subDivTxt, CustomTextView superDivTxt, LinearLayout sysSubMaster,
      CustomTextView testDate, CustomTextView testIndex, LinearLayout testModeMaster,
      CustomTextView testModeTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientNeedsTxt = clientNeedsTxt;
    this.lockIcon = lockIcon;
    this.modeTV = modeTV;
    this.noOfQuestions = noOfQuestions;
    this.passageTypesTxt = passageTypesTxt;
    this.pointsEarned = pointsEarned;
    this.prevListHeader = prevListHeader;
    this.previousTestResume = previousTestResume;
    this.previousTestScorePer = previousTestScorePer;
    this.questionTypeTxt = questionTypeTxt;
    this.resumeMaster = resumeMaster;
    this.rightArrow = rightArrow;
    this.scoreLayout = scoreLayout;
    this.subDivTxt = subDivTxt;
    this.superDivTxt = superDivTxt;
    this.sysSubMaster = sysSubMaster;
    this.testDate = testDate;
    this.testIndex = testIndex;
    this.testModeMaster = testModeMaster;
    this.testModeTxt = testModeTxt;
  }

  /**
   * Implemented by a subclass; it accepts null, which getIsLocked then returns as is.
   */
  public abstract void setIsLocked(@Nullable Boolean isLocked);

  @Nullable
  public Boolean getIsLocked() {
    return mIsLocked;
  }

  /**
   * Inflates previous_test_grid under the optional root and attaches it only when attachToRoot is
   * true.
   */
  @NonNull
  public static PreviousTestGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit component; the overload above forwards the default
   * component here.
   */
  @NonNull
  @Deprecated
  public static PreviousTestGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviousTestGridBinding>inflateInternal(inflater, R.layout.previous_test_grid, root, attachToRoot, component);
  }

  /**
   * Inflates previous_test_grid with no parent, so no layout parameters are applied until the
   * caller adds the root to a parent.
   */
  @NonNull
  public static PreviousTestGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviousTestGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviousTestGridBinding>inflateInternal(inflater, R.layout.previous_test_grid, null, false, component);
  }

  /**
   * Binds a view already inflated from previous_test_grid and casts the base result to this type.
   */
  public static PreviousTestGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviousTestGridBinding bind(@NonNull View view, @Nullable Object component) {
    return (PreviousTestGridBinding)bind(component, view, R.layout.previous_test_grid);
  }
}
