/*
 * Binds the lecture_notes_heading_list_item layout to two text views and to two data variables: a
 * LectureNotesKotlin item and an ObservableBoolean sort flag. Callers get an instance from
 * inflate, which builds the view tree from that layout, or from bind, which wraps a view already
 * inflated from it. Every overload without a component passes DataBindingUtil's default component
 * to the overload that takes one. The setters are abstract, so a concrete subclass decides how new
 * values reach the views, while the getters here return the protected fields that the subclass
 * writes.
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
import com.garritec.bean.LectureNotesKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureNotesHeadingListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView arrowUpDownTV;

  @NonNull
  public final CustomTextView notesHeadingTv;

  /**
   * Holds the last value given to setLectureNotes. It stays null until a subclass setter stores
   * one, and getLectureNotes returns it unchanged.
   */
  @Bindable
  protected LectureNotesKotlin mLectureNotes;

  /**
   * Held as an ObservableBoolean rather than a plain boolean, so its holder can change the value
   * in place without calling setIsSubjectSortFilter again.
   */
  @Bindable
  protected ObservableBoolean mIsSubjectSortFilter;

  protected LectureNotesHeadingListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView arrowUpDownTV, CustomTextView notesHeadingTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowUpDownTV = arrowUpDownTV;
    this.notesHeadingTv = notesHeadingTv;
  }

  public abstract void setLectureNotes(@Nullable LectureNotesKotlin lectureNotes);

  @Nullable
  public LectureNotesKotlin getLectureNotes() {
    return mLectureNotes;
  }

  public abstract void setIsSubjectSortFilter(@Nullable ObservableBoolean isSubjectSortFilter);

  @Nullable
  public ObservableBoolean getIsSubjectSortFilter() {
    return mIsSubjectSortFilter;
  }

  /**
   * With attachToRoot false and a non-null root, the root supplies layout parameters but the
   * inflated view is not added to it. Example: inflate(inflater, parent, false) returns a row
   * sized for parent and left detached.
   */
  @NonNull
  public static LectureNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LectureNotesHeadingListItemBinding>inflateInternal(inflater, R.layout.lecture_notes_heading_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LectureNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LectureNotesHeadingListItemBinding>inflateInternal(inflater, R.layout.lecture_notes_heading_list_item, null, false, component);
  }

  /**
   * The view must come from lecture_notes_heading_list_item, because the deprecated overload casts
   * the result of ViewDataBinding.bind to this type.
   */
  @NonNull
  public static LectureNotesHeadingListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureNotesHeadingListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LectureNotesHeadingListItemBinding)bind(component, view, R.layout.lecture_notes_heading_list_item);
  }
}
