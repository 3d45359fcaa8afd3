/*
 * Binds a pharmacy subject row. It exposes a divider, a lock icon, a navigate-to-system arrow, a
 * new-or-updated tag, and the subject name and progress texts. It holds two bindable inputs: the
 * LectureSuperDivisionKotlin being shown and a locked flag. Callers get instances from the static
 * inflate or bind methods and then call the two abstract setters, which a concrete subclass
 * implements.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.LectureSuperDivisionKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ItemPharmacySubjectListBinding extends ViewDataBinding {
  /**
   * A plain View, unlike the five CustomTextView fields that follow.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView lockIcon;

  @NonNull
  public final CustomTextView navigateToSystemArrow;

  @NonNull
  public final CustomTextView newOrUpdatedTag;

  @NonNull
  public final CustomTextView subjectName;

  @NonNull
  public final CustomTextView subjectProgress;

  /**
   * Both inputs are null until set, and each getter returns the stored reference as is.
   */
  @Bindable
  protected LectureSuperDivisionKotlin mLectureSuperDivision;

  @Bindable
  protected Boolean mIsLocked;

  /**
   * Assigns each argument to its same-named field. Five arguments share CustomTextView, so the
   * caller's argument order must match the parameter list.
   */
  protected ItemPharmacySubjectListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, CustomTextView lockIcon,
      CustomTextView navigateToSystemArrow, CustomTextView newOrUpdatedTag,
      CustomTextView subjectName, CustomTextView subjectProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.lockIcon = lockIcon;
    this.navigateToSystemArrow = navigateToSystemArrow;
    this.newOrUpdatedTag = newOrUpdatedTag;
    this.subjectName = subjectName;
    this.subjectProgress = subjectProgress;
  }

  public abstract void setLectureSuperDivision(@Nullable LectureSuperDivisionKotlin lectureSuperDivision);

  @Nullable
  public LectureSuperDivisionKotlin getLectureSuperDivision() {
    return mLectureSuperDivision;
  }

  public abstract void setIsLocked(@Nullable Boolean isLocked);

  @Nullable
  public Boolean getIsLocked() {
    return mIsLocked;
  }

  /**
   * With attachToRoot true the row is added to root at once; pass false when a list or other
   * container adds it.
   */
  @NonNull
  public static ItemPharmacySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPharmacySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPharmacySubjectListBinding>inflateInternal(inflater, R.layout.item_pharmacy_subject_list, root, attachToRoot, component);
  }

  /**
   * No parent is given, so no container layout parameters are applied.
   */
  @NonNull
  public static ItemPharmacySubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPharmacySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPharmacySubjectListBinding>inflateInternal(inflater, R.layout.item_pharmacy_subject_list, null, false, component);
  }

  @NonNull
  public static ItemPharmacySubjectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from this same layout.
   */
  @Deprecated
  @NonNull
  public static ItemPharmacySubjectListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPharmacySubjectListBinding)bind(component, view, R.layout.item_pharmacy_subject_list);
  }
}
