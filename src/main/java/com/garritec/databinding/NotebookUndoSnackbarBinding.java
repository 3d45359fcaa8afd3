/*
 * Declares the binding type for the undo snackbar layout, with public fields for its dismiss and
 * undo views, bindable holders for a countdown value and a message, and static factories that
 * inflate or bind the layout. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the overloads that take one. Those overloads then call
 * ViewDataBinding's inflateInternal or bind with R.layout.notebook_undo_snackbar. The setters are
 * abstract, so storing the values and scheduling a rebind are left to the subclass.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the notebook_undo_snackbar layout and its variables.
 */
public abstract class NotebookUndoSnackbarBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView dismiss;

  @NonNull
  public final android.view.View undo;

  /**
   * Stays null until a subclass setter stores a value; the getter returns the field as it is.
   */
  @Bindable
  protected ObservableInt mCountdownTimer;

  @Bindable
  protected String mMessage;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The view arguments
   * come from the subclass's mapped bindings array.
   */
  protected NotebookUndoSnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView dismiss,
      android.view.View undo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismiss = dismiss;
    this.undo = undo;
  }

  public abstract void setCountdownTimer(@Nullable ObservableInt countdownTimer);

  @Nullable
  public ObservableInt getCountdownTimer() {
    return mCountdownTimer;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static NotebookUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters, but the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotebookUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotebookUndoSnackbarBinding>inflateInternal(inflater, R.layout.notebook_undo_snackbar, root, attachToRoot, component);
  }

  @NonNull
  public static NotebookUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotebookUndoSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached to one.
    return ViewDataBinding.<NotebookUndoSnackbarBinding>inflateInternal(inflater, R.layout.notebook_undo_snackbar, null, false, component);
  }

  /**
   * view must be the root of an inflated notebook_undo_snackbar layout.
   */
  public static NotebookUndoSnackbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotebookUndoSnackbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
    return (NotebookUndoSnackbarBinding)bind(component, view, R.layout.notebook_undo_snackbar);
  }
}
