/*
 * Declares the binding for the exam_sim_review_testlet_header layout, giving direct access to its
 * two text views and to one bindable ObservableBoolean for the expanded state. A subclass
 * implements setIsExpanded, and callers obtain an instance through the static inflate or bind
 * factories. Each factory fixes the layout id and fills in the default component when none is
 * given.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ExamSimReviewTestletHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView arrowUpDownTV;

  @NonNull
  public final CustomTextView testletHeader;

  /**
   * Holds the observable object itself rather than a boolean snapshot; it is null until
   * setIsExpanded stores one, and the getter returns it as stored.
   */
  @Bindable
  protected ObservableBoolean mIsExpanded;

  protected ExamSimReviewTestletHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView arrowUpDownTV, CustomTextView testletHeader) {
    // The views arrive already located by the subclass; this constructor only stores them, in the
    // same order as its parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowUpDownTV = arrowUpDownTV;
    this.testletHeader = testletHeader;
  }

  /**
   * Implemented by a subclass; this class only provides the getter.
   */
  public abstract void setIsExpanded(@Nullable ObservableBoolean IsExpanded);

  @Nullable
  public ObservableBoolean getIsExpanded() {
    return mIsExpanded;
  }

  @NonNull
  public static ExamSimReviewTestletHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component; with attachToRoot true, the new view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.garritec.R.layout.exam_sim_review_testlet_header, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ExamSimReviewTestletHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and creates its binding in one step; root supplies layout params, and
    // becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<ExamSimReviewTestletHeaderBinding>inflateInternal(inflater, R.layout.exam_sim_review_testlet_header, root, attachToRoot, component);
  }

  @NonNull
  public static ExamSimReviewTestletHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.garritec.R.layout.exam_sim_review_testlet_header, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ExamSimReviewTestletHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the header view is created detached and must be added to a
    // container by the caller.
    return ViewDataBinding.<ExamSimReviewTestletHeaderBinding>inflateInternal(inflater, R.layout.exam_sim_review_testlet_header, null, false, component);
  }

  @NonNull
  public static ExamSimReviewTestletHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ExamSimReviewTestletHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from exam_sim_review_testlet_header; the
    // cast relies on that layout id.
    return (ExamSimReviewTestletHeaderBinding)bind(component, view, R.layout.exam_sim_review_testlet_header);
  }
}
