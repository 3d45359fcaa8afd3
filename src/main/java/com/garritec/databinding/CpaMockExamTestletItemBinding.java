/*
 * Holds typed references to the views of the cpa_mock_exam_testlet_item layout and two bindable
 * values, a TestRecordKotlin and a time string. A concrete subclass pushes those values into the
 * views through the abstract setters. The static inflate overloads build the view tree from the
 * layout resource and return its binding, while bind wraps a view tree that already exists. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated ones
 * that take one. Callers get an instance from these factories and then set the record and the time
 * text.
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
import com.garritec.bean.TestRecordKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class CpaMockExamTestletItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView arrowIcon;

  @NonNull
  public final CustomTextView questionCountTextview;

  @NonNull
  public final CustomTextView testletTextview;

  @NonNull
  public final CustomTextView timeSpentTextview;

  @NonNull
  public final View topDividerLine;

  @Bindable
  protected TestRecordKotlin mTestRecord;

  @Bindable
  protected String mTimeText;

  protected CpaMockExamTestletItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView arrowIcon, CustomTextView questionCountTextview, CustomTextView testletTextview,
      CustomTextView timeSpentTextview, View topDividerLine) {
    // The base class receives the binding component, the root view and the count of observable
    // local fields it has to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.questionCountTextview = questionCountTextview;
    this.testletTextview = testletTextview;
    this.timeSpentTextview = timeSpentTextview;
    this.topDividerLine = topDividerLine;
  }

  public abstract void setTestRecord(@Nullable TestRecordKotlin testRecord);

  @Nullable
  public TestRecordKotlin getTestRecord() {
    return mTestRecord;
  }

  public abstract void setTimeText(@Nullable String timeText);

  @Nullable
  public String getTimeText() {
    return mTimeText;
  }

  @NonNull
  public static CpaMockExamTestletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaMockExamTestletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters, which is how LayoutInflater treats the pair.
    return ViewDataBinding.<CpaMockExamTestletItemBinding>inflateInternal(inflater, R.layout.cpa_mock_exam_testlet_item, root, attachToRoot, component);
  }

  @NonNull
  public static CpaMockExamTestletItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaMockExamTestletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the new view without a parent or parent layout params, so the
    // caller must add it to a container.
    return ViewDataBinding.<CpaMockExamTestletItemBinding>inflateInternal(inflater, R.layout.cpa_mock_exam_testlet_item, null, false, component);
  }

  @NonNull
  public static CpaMockExamTestletItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaMockExamTestletItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind uses this layout id to wrap the existing view, and the cast holds because the
    // id is this class's own layout.
    return (CpaMockExamTestletItemBinding)bind(component, view, R.layout.cpa_mock_exam_testlet_item);
  }
}
