/*
 * Declares the binding for the notes edit/delete dialog layout, with public final references to
 * its cancel view and its delete and edit text views, and a bindable question id string. The
 * inflate and bind factories either take an explicit component or fill in DataBindingUtil's
 * default. They then call ViewDataBinding with R.layout.notes_edit_delete_dialog. setQId is
 * abstract: the subclass stores the id and refreshes the view that shows it, and getQId returns
 * whatever was last stored.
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
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the notes_edit_delete_dialog layout and its variables.
 */
public abstract class NotesEditDeleteDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View cancel;

  @NonNull
  public final CustomTextView deleteNote;

  @NonNull
  public final CustomTextView editNote;

  /**
   * A plain String, not an observable, so the shown id changes only through setQId.
   */
  @Bindable
  protected String mQId;

  /**
   * cancel is typed as a plain View, so callers get only View methods on it.
   */
  protected NotesEditDeleteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View cancel,
      CustomTextView deleteNote,
      CustomTextView editNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.deleteNote = deleteNote;
    this.editNote = editNote;
  }

  public abstract void setQId(@Nullable String qId);

  @Nullable
  public String getQId() {
    return mQId;
  }

  @NonNull
  public static NotesEditDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gives the same result as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesEditDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotesEditDeleteDialogBinding>inflateInternal(inflater, R.layout.notes_edit_delete_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NotesEditDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesEditDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller places the root.
    return ViewDataBinding.<NotesEditDeleteDialogBinding>inflateInternal(inflater, R.layout.notes_edit_delete_dialog, null, false, component);
  }

  /**
   * view must be the root of an inflated notes_edit_delete_dialog layout.
   */
  public static NotesEditDeleteDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotesEditDeleteDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view with this layout id and casts the result to this type.
    return (NotesEditDeleteDialogBinding)bind(component, view, R.layout.notes_edit_delete_dialog);
  }
}
