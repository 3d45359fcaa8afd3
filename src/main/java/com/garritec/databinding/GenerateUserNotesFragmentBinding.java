/*
 * Gives non-null handles to the notes layout's expandable list, its container and the empty-state
 * text, plus a nullable slot for the notes model. Callers inflate or bind it and then hand over
 * the model through the abstract setter, which the concrete subclass implements. The getter
 * returns whatever is held in mGenerateNotesViewModel.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.NotesViewModelKotlin;

/**
 * Holder for generate_user_notes_fragment: the expandable notes list, its container, the
 * empty-state text, and one bindable NotesViewModelKotlin.
 */
public abstract class GenerateUserNotesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView generateNotesList;

  @NonNull
  public final LinearLayout generateUserNotesLayout;

  @NonNull
  public final CustomTextView noNotesAvailable;

  /**
   * Holds the model for getGenerateNotesViewModel; it stays null until something assigns it.
   */
  @Bindable
  protected NotesViewModelKotlin mGenerateNotesViewModel;

  /**
   * The three views must be passed in this order. The local field count tells the base class how
   * many observable slots to reserve.
   */
  protected GenerateUserNotesFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ExpandableListView generateNotesList,
      LinearLayout generateUserNotesLayout, CustomTextView noNotesAvailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.generateNotesList = generateNotesList;
    this.generateUserNotesLayout = generateUserNotesLayout;
    this.noNotesAvailable = noNotesAvailable;
  }

  public abstract void setGenerateNotesViewModel(@Nullable NotesViewModelKotlin generateNotesViewModel);

  @Nullable
  public NotesViewModelKotlin getGenerateNotesViewModel() {
    return mGenerateNotesViewModel;
  }

  @NonNull
  public static GenerateUserNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenerateUserNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<GenerateUserNotesFragmentBinding>inflate(inflater, R.layout.generate_user_notes_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GenerateUserNotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenerateUserNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the new tree detached, so the caller must add
    // binding.getRoot() to a container.
    return DataBindingUtil.<GenerateUserNotesFragmentBinding>inflate(inflater, R.layout.generate_user_notes_fragment, null, false, component);
  }

  public static GenerateUserNotesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GenerateUserNotesFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view inflated from generate_user_notes_fragment under the given component.
    return (GenerateUserNotesFragmentBinding)bind(component, view, R.layout.generate_user_notes_fragment);
  }
}
