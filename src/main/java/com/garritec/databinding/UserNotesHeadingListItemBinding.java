/*
 * Declares the typed handle for the user_notes_heading_list_item layout. It exposes the arrow and
 * heading CustomTextViews and holds two bindable variables, a NotesKotlin and an ObservableBoolean
 * sort flag, whose setters a subclass implements. Every static inflate and bind method passes this
 * layout's resource id to DataBindingUtil and uses the default DataBindingComponent when the
 * caller gives none.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.NotesKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class UserNotesHeadingListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView arrowUpDownTV;

  @NonNull
  public final CustomTextView notesHeadingTv;

  /**
   * getNotes reads this field; the shown subclass writes it in setNotes, so it stays null until a
   * note is set.
   */
  @Bindable
  protected NotesKotlin mNotes;

  @Bindable
  protected ObservableBoolean mIsSubjectSortFilter;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of watched observables from
   * it; the two views are already found in the inflated tree.
   */
  protected UserNotesHeadingListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView arrowUpDownTV, CustomTextView notesHeadingTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowUpDownTV = arrowUpDownTV;
    this.notesHeadingTv = notesHeadingTv;
  }

  public abstract void setNotes(@Nullable NotesKotlin notes);

  @Nullable
  public NotesKotlin getNotes() {
    return mNotes;
  }

  public abstract void setIsSubjectSortFilter(@Nullable ObservableBoolean isSubjectSortFilter);

  @Nullable
  public ObservableBoolean getIsSubjectSortFilter() {
    return mIsSubjectSortFilter;
  }

  @NonNull
  public static UserNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this inflates exactly like the four-argument overload given
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return DataBindingUtil.<UserNotesHeadingListItemBinding>inflate(inflater, R.layout.user_notes_heading_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static UserNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root is detached and has no layout params from a
    // container.
    return DataBindingUtil.<UserNotesHeadingListItemBinding>inflate(inflater, R.layout.user_notes_heading_list_item, null, false, component);
  }

  /**
   * For a view already inflated from this layout, returns its binding using the default component.
   */
  public static UserNotesHeadingListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserNotesHeadingListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (UserNotesHeadingListItemBinding)bind(component, view, R.layout.user_notes_heading_list_item);
  }
}
