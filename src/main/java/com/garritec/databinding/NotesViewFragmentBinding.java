/*
 * Binds the notes view fragment layout to a view model through the Android data binding library.
 * The static inflate and bind methods build an instance from R.layout.notes_view_fragment, either
 * by inflating it or by attaching to an already inflated root view. The result exposes the master
 * layout, the pager and the note count text view as fields. The view model lives in a protected
 * field that only a subclass's setNotesViewModel fills, and getNotesViewModel reads it back.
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
import com.garritec.viewmodel.NotesViewModelKotlin;
import com.garritec.viewpager.CustomViewPager;

public abstract class NotesViewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout notesViewMaster;

  @NonNull
  public final CustomViewPager notesViewPager;

  @NonNull
  public final CustomTextView numberOfNotes;

  /**
   * Last view model passed to the subclass setter; it stays null until one is set.
   */
  @Bindable
  protected NotesViewModelKotlin mNotesViewModel;

  /**
   * Keeps the view references found in the inflated layout; the fields are final, so they stay
   * fixed for the life of the binding.
   */
  protected NotesViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout notesViewMaster, CustomViewPager notesViewPager, CustomTextView numberOfNotes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notesViewMaster = notesViewMaster;
    this.notesViewPager = notesViewPager;
    this.numberOfNotes = numberOfNotes;
  }

  public abstract void setNotesViewModel(@Nullable NotesViewModelKotlin notesViewModel);

  @Nullable
  public NotesViewModelKotlin getNotesViewModel() {
    return mNotesViewModel;
  }

  @NonNull
  public static NotesViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotesViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotesViewFragmentBinding>inflateInternal(inflater, R.layout.notes_view_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NotesViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotesViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotesViewFragmentBinding>inflateInternal(inflater, R.layout.notes_view_fragment, null, false, component);
  }

  public static NotesViewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotesViewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, using the notes_view_fragment layout id, then narrows
    // the general binding to this type.
    return (NotesViewFragmentBinding)bind(component, view, R.layout.notes_view_fragment);
  }
}
