/*
 * Exposes the two buttons of the view_message_snackbar layout and three bindable values: the
 * action-button flag, the undo flag and the label. Setting those values is left to abstract
 * setters, so a concrete subclass decides how changes reach the views. The static inflate and bind
 * factories all go through ViewDataBinding and use the default component when none is given. Each
 * factory returns the subclass instance typed as this class.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the view_message_snackbar layout and its variables.
 */
public abstract class ViewMessageSnackbarBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button dismissSnackbarButton;

  /**
   * Backs getShowActionButton and stays false until a setter stores a value.
   */
  @Bindable
  protected boolean mShowActionButton;

  @Bindable
  protected boolean mIsUndoAction;

  /**
   * Null until set; getSnackBarLabel returns it as is, null included.
   */
  @Bindable
  protected String mSnackBarLabel;

  protected ViewMessageSnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton,
      Button dismissSnackbarButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.dismissSnackbarButton = dismissSnackbarButton;
  }

  public abstract void setShowActionButton(boolean showActionButton);

  public boolean getShowActionButton() {
    return mShowActionButton;
  }

  public abstract void setIsUndoAction(boolean isUndoAction);

  public boolean getIsUndoAction() {
    return mIsUndoAction;
  }

  public abstract void setSnackBarLabel(@Nullable String snackBarLabel);

  @Nullable
  public String getSnackBarLabel() {
    return mSnackBarLabel;
  }

  @NonNull
  public static ViewMessageSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMessageSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout parameters and the inflated root
    // is not added to it.
    return ViewDataBinding.<ViewMessageSnackbarBinding>inflateInternal(inflater, R.layout.view_message_snackbar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMessageSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMessageSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is left detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ViewMessageSnackbarBinding>inflateInternal(inflater, R.layout.view_message_snackbar, null, false, component);
  }

  /**
   * view must be the root of an inflated view_message_snackbar layout.
   */
  public static ViewMessageSnackbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMessageSnackbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for the view against R.layout.view_message_snackbar and narrows it to this
    // type.
    return (ViewMessageSnackbarBinding)bind(component, view, R.layout.view_message_snackbar);
  }
}
