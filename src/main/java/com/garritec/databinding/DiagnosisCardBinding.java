/*
 * Declares the typed binding for the diagnosis_card layout: three public view fields, four
 * bindable variables with getters, and static factories that inflate or bind that layout. Setters
 * are abstract, so a concrete subclass has to store each value and schedule its rebind, while the
 * getters return whatever was last stored.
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
import com.garritec.bean.Step2CsDiagnosisKotlin;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.fragment.DataBindingHandlers;

public abstract class DiagnosisCardBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView addDiagnosisRow;

  @NonNull
  public final CustomEditText diagnosisTitle;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * The bindable fields start as null or 0 until a setter runs, so the getters may return null or
   * 0 before binding.
   */
  @Bindable
  protected Step2CsDiagnosisKotlin mData1;

  @Bindable
  protected int mIndex;

  @Bindable
  protected DataBindingHandlers mHandler;

  @Bindable
  protected int mColorMode;

  /**
   * The view references are fixed here and never reassigned. _localFieldCount tells
   * ViewDataBinding how many observable fields the subclass may listen to.
   */
  protected DiagnosisCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView addDiagnosisRow, CustomEditText diagnosisTitle,
      LinearLayout headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDiagnosisRow = addDiagnosisRow;
    this.diagnosisTitle = diagnosisTitle;
    this.headerLayout = headerLayout;
  }

  public abstract void setData1(@Nullable Step2CsDiagnosisKotlin data);

  @Nullable
  public Step2CsDiagnosisKotlin getData1() {
    return mData1;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setHandler(@Nullable DataBindingHandlers handler);

  @Nullable
  public DataBindingHandlers getHandler() {
    return mHandler;
  }

  public abstract void setColorMode(int colorMode);

  public int getColorMode() {
    return mColorMode;
  }

  @NonNull
  public static DiagnosisCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the app-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiagnosisCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated card is added to root. In both cases root supplies the
    // layout params for the card's root view.
    return ViewDataBinding.<DiagnosisCardBinding>inflateInternal(inflater, R.layout.diagnosis_card, root, attachToRoot, component);
  }

  @NonNull
  public static DiagnosisCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiagnosisCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the card's root layout params are not applied until the caller adds
    // the view to a parent.
    return ViewDataBinding.<DiagnosisCardBinding>inflateInternal(inflater, R.layout.diagnosis_card, null, false, component);
  }

  @NonNull
  public static DiagnosisCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiagnosisCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a diagnosis_card layout.
    return (DiagnosisCardBinding)bind(component, view, R.layout.diagnosis_card);
  }
}
