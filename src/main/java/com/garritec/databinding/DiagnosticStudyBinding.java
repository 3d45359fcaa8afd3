/*
 * Exposes the add-row text view and the list container of the diagnostic_study layout, plus three
 * bindable variables: a color mode, an observable list of strings and a handler. Instances come
 * from the static inflate and bind factories, which resolve the layout resource and hand the view
 * tree to the data binding runtime. The variable setters are abstract, so a concrete subclass
 * stores each value and schedules the rebind. The getters return whatever the last setter stored:
 * null for the two object variables and 0 for the color mode before any set.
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
import com.garritec.ui.fragment.DataBindingHandlers;

/**
 * Holds the views of the diagnostic_study layout and its variables.
 */
public abstract class DiagnosticStudyBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView addDiagnosisRow;

  @NonNull
  public final LinearLayout diagnosisStudyList;

  /**
   * Holds 0 until setColorMode stores a value.
   */
  @Bindable
  protected int mColorMode;

  @Bindable
  protected androidx.databinding.ObservableList<java.lang.String> mDiagnosticStudyList;

  @Bindable
  protected DataBindingHandlers mHandler;

  protected DiagnosticStudyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView addDiagnosisRow,
      LinearLayout diagnosisStudyList) {
    // _localFieldCount tells the base class how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.addDiagnosisRow = addDiagnosisRow;
    this.diagnosisStudyList = diagnosisStudyList;
  }

  public abstract void setColorMode(int colorMode);

  public int getColorMode() {
    return mColorMode;
  }

  public abstract void setDiagnosticStudyList(@Nullable androidx.databinding.ObservableList<java.lang.String> diagnosticStudyList);

  @Nullable
  public androidx.databinding.ObservableList<java.lang.String> getDiagnosticStudyList() {
    return mDiagnosticStudyList;
  }

  public abstract void setHandler(@Nullable DataBindingHandlers handler);

  @Nullable
  public DataBindingHandlers getHandler() {
    return mHandler;
  }

  @NonNull
  public static DiagnosticStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless one was installed
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiagnosticStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiagnosticStudyBinding>inflateInternal(inflater, R.layout.diagnostic_study, root, attachToRoot, component);
  }

  @NonNull
  public static DiagnosticStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiagnosticStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated root comes back detached and
    // gets no parent layout params.
    return ViewDataBinding.<DiagnosticStudyBinding>inflateInternal(inflater, R.layout.diagnostic_study, null, false, component);
  }

  /**
   * view must be the root of an inflated diagnostic_study layout.
   */
  public static DiagnosticStudyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiagnosticStudyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the runtime pick the matching binding class, and the result is then cast
    // to this type.
    return (DiagnosticStudyBinding)bind(component, view, R.layout.diagnostic_study);
  }
}
