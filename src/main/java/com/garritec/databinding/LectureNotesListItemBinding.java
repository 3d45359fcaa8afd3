/*
 * Binds the lecture_notes_list_item layout to five child views (an image button, two text views
 * and two linear layouts) and to one LectureNotesKotlin variable. Instances come from inflate,
 * which builds the views from that layout, or from bind, which wraps a view already inflated from
 * it. The overloads without a component forward DataBindingUtil's default component.
 * setLectureItem is abstract, so a subclass moves the item's data into the views, and
 * getLectureItem returns whatever that subclass last stored.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.LectureNotesKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureNotesListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton notesDetailImg;

  @NonNull
  public final CustomTextView notesFullTxt;

  @NonNull
  public final CustomTextView topicTxt;

  @NonNull
  public final LinearLayout userNotesDetailLayout;

  @NonNull
  public final LinearLayout userNotesListItemLayout;

  /**
   * Written only by the subclass implementation of setLectureItem, and null until that runs.
   */
  @Bindable
  protected LectureNotesKotlin mLectureItem;

  /**
   * The super call must come first, as Java requires. Each view is then kept in a public final
   * field, so these references stay fixed for the binding's lifetime. _localFieldCount tells
   * ViewDataBinding how many observable fields it tracks.
   */
  protected LectureNotesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton notesDetailImg, CustomTextView notesFullTxt, CustomTextView topicTxt,
      LinearLayout userNotesDetailLayout, LinearLayout userNotesListItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notesDetailImg = notesDetailImg;
    this.notesFullTxt = notesFullTxt;
    this.topicTxt = topicTxt;
    this.userNotesDetailLayout = userNotesDetailLayout;
    this.userNotesListItemLayout = userNotesListItemLayout;
  }

  public abstract void setLectureItem(@Nullable LectureNotesKotlin lectureItem);

  @Nullable
  public LectureNotesKotlin getLectureItem() {
    return mLectureItem;
  }

  @NonNull
  public static LectureNotesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureNotesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LectureNotesListItemBinding>inflateInternal(inflater, R.layout.lecture_notes_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root gets no layout parameters from a container and
   * is not attached to one.
   */
  @NonNull
  public static LectureNotesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureNotesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LectureNotesListItemBinding>inflateInternal(inflater, R.layout.lecture_notes_list_item, null, false, component);
  }

  @NonNull
  public static LectureNotesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind, so the view must belong to the
   * lecture_notes_list_item layout for the cast to succeed.
   */
  @NonNull
  @Deprecated
  public static LectureNotesListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LectureNotesListItemBinding)bind(component, view, R.layout.lecture_notes_list_item);
  }
}
