/*
 * Declares the two bindable variables of interactive_notes_fragment, a fragment handler and a
 * patient-notes bean, and exposes no view fields, so every view is reached only inside the
 * concrete subclass. Setters are abstract and getters return the backing fields. The static
 * inflate and bind overloads resolve the layout id and use DataBindingUtil's default component
 * when none is given.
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
import com.garritec.bean.InteractivePatientNotesBeanKotlin;
import com.garritec.ui.fragment.Step2CSInteractiveNotesFragmentKotlin;

/**
 * Holds the views of the interactive_notes_fragment layout and its variables.
 */
public abstract class InteractiveNotesFragmentBinding extends ViewDataBinding {
  /**
   * Read by the subclass, which hands it to the included diagnostic study binding and to the
   * diagnosis list entries.
   */
  @Bindable
  protected Step2CSInteractiveNotesFragmentKotlin mHandler;

  /**
   * The subclass registers this bean for change callbacks, so its bindable properties can update
   * the views.
   */
  @Bindable
  protected InteractivePatientNotesBeanKotlin mInteractiveNotes;

  /**
   * Only the count of observable slots is passed; there are no view handles to receive.
   */
  protected InteractiveNotesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable Step2CSInteractiveNotesFragmentKotlin handler);

  @Nullable
  public Step2CSInteractiveNotesFragmentKotlin getHandler() {
    return mHandler;
  }

  public abstract void setInteractiveNotes(@Nullable InteractivePatientNotesBeanKotlin interactiveNotes);

  @Nullable
  public InteractivePatientNotesBeanKotlin getInteractiveNotes() {
    return mInteractiveNotes;
  }

  @NonNull
  public static InteractiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InteractiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InteractiveNotesFragmentBinding>inflateInternal(inflater, R.layout.interactive_notes_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InteractiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InteractiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and gets no parent layout parameters.
    return ViewDataBinding.<InteractiveNotesFragmentBinding>inflateInternal(inflater, R.layout.interactive_notes_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated interactive_notes_fragment layout.
   */
  public static InteractiveNotesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InteractiveNotesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (InteractiveNotesFragmentBinding)bind(component, view, R.layout.interactive_notes_fragment);
  }
}
