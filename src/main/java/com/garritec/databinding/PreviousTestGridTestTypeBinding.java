/*
 * Binding for the previous_test_grid_test_type layout: final references to its text views and
 * containers, one bindable test record, and static factories that inflate the layout or bind an
 * existing view of it. A concrete subclass implements setTestRecord to supply the record;
 * getTestRecord only returns the stored field. Each factory overload without a component argument
 * passes DataBindingUtil's default component on to its deprecated counterpart.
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
import com.garritec.bean.TestRecordKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class PreviousTestGridTestTypeBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView dash;

  @NonNull
  public final CustomTextView date;

  @NonNull
  public final CustomTextView examNumber;

  @NonNull
  public final LinearLayout lowerHalf;

  @NonNull
  public final LinearLayout mainText;

  @NonNull
  public final CustomTextView pointsEarned;

  @NonNull
  public final LinearLayout prevListHeader;

  @NonNull
  public final CustomTextView previousTestResume;

  @NonNull
  public final CustomTextView previousTestScorePer;

  @NonNull
  public final CustomTextView progress;

  @NonNull
  public final CustomTextView questionId;

  @NonNull
  public final CustomTextView rightArrow;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final LinearLayout scoreResumeMaster;

  @NonNull
  public final CustomTextView testCompleted;

  @NonNull
  public final CustomTextView testDate;

  @Bindable
  protected TestRecordKotlin mTestRecord;

  /**
   * Each parameter is stored into the field of the same name in this order. Many share
   * CustomTextView or LinearLayout, so a misordered call from a subclass compiles but wires the
   * wrong views.
   */
  protected PreviousTestGridTestTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView dash, CustomTextView date, CustomTextView examNumber,
      LinearLayout lowerHalf, LinearLayout mainText, CustomTextView pointsEarned,
      LinearLayout prevListHeader, CustomTextView previousTestResume,
      CustomTextView previousTestScorePer, CustomTextView progress, CustomTextView questionId,
      CustomTextView rightArrow, LinearLayout scoreLayout, LinearLayout scoreResumeMaster,
      CustomTextView testCompleted, CustomTextView testDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dash = dash;
    this.date = date;
    this.examNumber = examNumber;
    this.lowerHalf = lowerHalf;
    this.mainText = mainText;
    this.pointsEarned = pointsEarned;
    this.prevListHeader = prevListHeader;
    this.previousTestResume = previousTestResume;
    this.previousTestScorePer = previousTestScorePer;
    this.progress = progress;
    this.questionId = questionId;
    this.rightArrow = rightArrow;
    this.scoreLayout = scoreLayout;
    this.scoreResumeMaster = scoreResumeMaster;
    this.testCompleted = testCompleted;
    this.testDate = testDate;
  }

  /**
   * Implemented by a subclass, which decides how the record reaches the views; null is accepted.
   */
  public abstract void setTestRecord(@Nullable TestRecordKotlin testRecord);

  @Nullable
  public TestRecordKotlin getTestRecord() {
    return mTestRecord;
  }

  /**
   * Inflates previous_test_grid_test_type; root is optional and the result is attached only when
   * attachToRoot is true.
   */
  @NonNull
  public static PreviousTestGridTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated form with an explicit component; both non-deprecated inflate overloads end up
   * here or in the two-argument deprecated form.
   */
  @NonNull
  @Deprecated
  public static PreviousTestGridTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviousTestGridTestTypeBinding>inflateInternal(inflater, R.layout.previous_test_grid_test_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving placement of the root to the caller.
   */
  @NonNull
  public static PreviousTestGridTestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviousTestGridTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviousTestGridTestTypeBinding>inflateInternal(inflater, R.layout.previous_test_grid_test_type, null, false, component);
  }

  /**
   * For a view already inflated from previous_test_grid_test_type, using the default component.
   */
  public static PreviousTestGridTestTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id to the base bind and casts the returned binding to this type.
   */
  @Deprecated
  public static PreviousTestGridTestTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PreviousTestGridTestTypeBinding)bind(component, view, R.layout.previous_test_grid_test_type);
  }
}
