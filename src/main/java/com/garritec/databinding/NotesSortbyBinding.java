/*
 * Gives typed access to the sort-order dialog in notes_sortby: a done button, a radio group and
 * three radio buttons for client needs, subject and system. The inflate overloads build the view
 * tree and its binding, and the bind overloads wrap a tree that is already inflated. The layout
 * declares no variables, so reading or setting the checked choice and reacting to the done button
 * is left to callers through these fields. Overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the notes_sortby layout.
 */
public abstract class NotesSortbyBinding extends ViewDataBinding {
  @NonNull
  public final Button doneBtn;

  @NonNull
  public final RadioButton radioClientNeeds;

  /**
   * The group that holds the radio buttons, so the checked choice can be read or set through it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioSubject;

  @NonNull
  public final RadioButton radioSystem;

  /**
   * The subclass passes a field count of zero along with the five views it found by id.
   */
  protected NotesSortbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button doneBtn,
      RadioButton radioClientNeeds,
      RadioGroup radioGroup,
      RadioButton radioSubject,
      RadioButton radioSystem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneBtn = doneBtn;
    this.radioClientNeeds = radioClientNeeds;
    this.radioGroup = radioGroup;
    this.radioSubject = radioSubject;
    this.radioSystem = radioSystem;
  }

  @NonNull
  public static NotesSortbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the returned root stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesSortbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The framework inflates notes_sortby and returns the binding class mapped to that layout.
    return ViewDataBinding.<NotesSortbyBinding>inflateInternal(inflater, R.layout.notes_sortby, root, attachToRoot, component);
  }

  @NonNull
  public static NotesSortbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesSortbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters come only from the layout's own root.
    return ViewDataBinding.<NotesSortbyBinding>inflateInternal(inflater, R.layout.notes_sortby, null, false, component);
  }

  /**
   * view must be the root of an inflated notes_sortby layout.
   */
  public static NotesSortbyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotesSortbyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of an inflated notes_sortby layout.
    return (NotesSortbyBinding)bind(component, view, R.layout.notes_sortby);
  }
}
