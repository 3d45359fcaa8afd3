/*
 * Declares the typed handle for the user_notes_list_item layout. It exposes six views, an
 * ImageButton, three CustomTextViews and two LinearLayouts, and one bindable NotesKotlin variable
 * whose setter a subclass supplies. The static inflate and bind methods pass this layout's
 * resource id to DataBindingUtil and use the default DataBindingComponent when none is given.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.NotesKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class UserNotesListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton notesDetailImg;

  @NonNull
  public final CustomTextView notesFullTxt;

  @NonNull
  public final CustomTextView notesTxt;

  @NonNull
  public final CustomTextView qIdTxt;

  @NonNull
  public final LinearLayout userNotesDetailLayout;

  @NonNull
  public final LinearLayout userNotesListItemLayout;

  /**
   * getNoteItem returns this field; in the shown subclass only setNoteItem assigns it, so it is
   * null until a note is set.
   */
  @Bindable
  protected NotesKotlin mNoteItem;

  /**
   * _localFieldCount sizes the base class's table of watched observables; the six views arrive
   * already found in the inflated tree and stay fixed for the binding's life.
   */
  protected UserNotesListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton notesDetailImg, CustomTextView notesFullTxt,
      CustomTextView notesTxt, CustomTextView qIdTxt, LinearLayout userNotesDetailLayout,
      LinearLayout userNotesListItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notesDetailImg = notesDetailImg;
    this.notesFullTxt = notesFullTxt;
    this.notesTxt = notesTxt;
    this.qIdTxt = qIdTxt;
    this.userNotesDetailLayout = userNotesDetailLayout;
    this.userNotesListItemLayout = userNotesListItemLayout;
  }

  public abstract void setNoteItem(@Nullable NotesKotlin noteItem);

  @Nullable
  public NotesKotlin getNoteItem() {
    return mNoteItem;
  }

  @NonNull
  public static UserNotesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so it behaves like the four-argument overload given
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserNotesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout params and the new view is not added
    // to it.
    return DataBindingUtil.<UserNotesListItemBinding>inflate(inflater, R.layout.user_notes_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static UserNotesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserNotesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return DataBindingUtil.<UserNotesListItemBinding>inflate(inflater, R.layout.user_notes_list_item, null, false, component);
  }

  /**
   * For a view already inflated from user_notes_list_item, returns its binding using the default
   * component.
   */
  public static UserNotesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserNotesListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view's layout is checked against user_notes_list_item and the result is cast to this
    // type.
    return (UserNotesListItemBinding)bind(component, view, R.layout.user_notes_list_item);
  }
}
