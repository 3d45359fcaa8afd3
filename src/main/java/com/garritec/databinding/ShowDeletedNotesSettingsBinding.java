/*
 * Declares the binding for the show_deleted_notes_settings layout. It exposes one SwitchCompat
 * with an id as the public touchIdSwitch field and declares no variables. The static inflate
 * methods create it from the layout resource, with or without a parent, and bind wraps a view
 * already inflated from that layout. Every overload ends in ViewDataBinding with this layout's id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the show_deleted_notes_settings layout.
 */
public abstract class ShowDeletedNotesSettingsBinding extends ViewDataBinding {
  /**
   * Never null once constructed. Subclasses pass it in from slot 1 of the mapped views.
   */
  @NonNull
  public final SwitchCompat touchIdSwitch;

  protected ShowDeletedNotesSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat touchIdSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.touchIdSwitch = touchIdSwitch;
  }

  @NonNull
  public static ShowDeletedNotesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowDeletedNotesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ShowDeletedNotesSettingsBinding>inflateInternal(inflater, R.layout.show_deleted_notes_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ShowDeletedNotesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowDeletedNotesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ShowDeletedNotesSettingsBinding>inflateInternal(inflater, R.layout.show_deleted_notes_settings, null, false, component);
  }

  /**
   * view must be the root of an inflated show_deleted_notes_settings layout.
   */
  public static ShowDeletedNotesSettingsBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShowDeletedNotesSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the binding built matches the view, then casts the result to this
    // type.
    return (ShowDeletedNotesSettingsBinding)bind(component, view, R.layout.show_deleted_notes_settings);
  }
}
