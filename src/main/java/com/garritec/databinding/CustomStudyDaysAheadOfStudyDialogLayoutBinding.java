/*
 * Abstract binding for the study-days dialog layout that exposes no child views and no variables.
 * Its use is to inflate the layout or wrap an already inflated root and hand that root back
 * through getRoot. Every factory passes this layout's resource id to the ViewDataBinding helpers,
 * with the default component unless one is supplied.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the custom_study_days_ahead_of_study_dialog_layout layout.
 */
public abstract class CustomStudyDaysAheadOfStudyDialogLayoutBinding extends ViewDataBinding {
  /**
   * With no view parameters, the only things passed up are the component, the root and the local
   * field count.
   */
  protected CustomStudyDaysAheadOfStudyDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CustomStudyDaysAheadOfStudyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that callers give only the inflater, parent and attach
    // flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomStudyDaysAheadOfStudyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true and root is not null, the inflated tree is added to root.
    return ViewDataBinding.<CustomStudyDaysAheadOfStudyDialogLayoutBinding>inflateInternal(inflater, R.layout.custom_study_days_ahead_of_study_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomStudyDaysAheadOfStudyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the detached-inflate overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomStudyDaysAheadOfStudyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<CustomStudyDaysAheadOfStudyDialogLayoutBinding>inflateInternal(inflater, R.layout.custom_study_days_ahead_of_study_dialog_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_study_days_ahead_of_study_dialog_layout layout.
   */
  public static CustomStudyDaysAheadOfStudyDialogLayoutBinding bind(@NonNull View view) {
    // Wraps an existing root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomStudyDaysAheadOfStudyDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only when the binding made for this layout id can be cast to this type.
    return (CustomStudyDaysAheadOfStudyDialogLayoutBinding)bind(component, view, R.layout.custom_study_days_ahead_of_study_dialog_layout);
  }
}
