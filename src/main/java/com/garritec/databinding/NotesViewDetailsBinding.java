/*
 * Exposes the two variables of the notes_view_details layout: the NotesKotlin note being shown and
 * an ObservableBoolean edit-mode switch. No view fields are exposed, because the subclass keeps
 * its bound views private. The inflate overloads build the view tree and its binding, and the bind
 * overloads wrap an existing tree. Overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent(). Callers pass both values through setIsEditMode and
 * setNote, which subclasses must implement so that the change marks the binding dirty.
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
import com.garritec.bean.NotesKotlin;

/**
 * Holds the views of the notes_view_details layout and its variables.
 */
public abstract class NotesViewDetailsBinding extends ViewDataBinding {
  /**
   * Held as an observable so that flipping its value later updates the views without calling the
   * setter again.
   */
  @Bindable
  protected ObservableBoolean mIsEditMode;

  /**
   * Null until setNote is called, and the subclass treats a null note as having nothing to show.
   */
  @Bindable
  protected NotesKotlin mNote;

  /**
   * Takes no views, since every bound view in this layout is private to the subclass.
   */
  protected NotesViewDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations register the observable as well as storing it, so later changes to its value
   * reach the views.
   */
  public abstract void setIsEditMode(@Nullable ObservableBoolean isEditMode);

  @Nullable
  public ObservableBoolean getIsEditMode() {
    return mIsEditMode;
  }

  /**
   * Implementations must store the note in mNote, which the subclass also reads when pushing
   * edited text back.
   */
  public abstract void setNote(@Nullable NotesKotlin note);

  @Nullable
  public NotesKotlin getNote() {
    return mNote;
  }

  @NonNull
  public static NotesViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The framework inflates notes_view_details and returns the binding class mapped to it.
    return ViewDataBinding.<NotesViewDetailsBinding>inflateInternal(inflater, R.layout.notes_view_details, root, attachToRoot, component);
  }

  @NonNull
  public static NotesViewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the root itself.
    return ViewDataBinding.<NotesViewDetailsBinding>inflateInternal(inflater, R.layout.notes_view_details, null, false, component);
  }

  /**
   * view must be the root of an inflated notes_view_details layout.
   */
  public static NotesViewDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotesViewDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for the root of an inflated notes_view_details layout.
    return (NotesViewDetailsBinding)bind(component, view, R.layout.notes_view_details);
  }
}
