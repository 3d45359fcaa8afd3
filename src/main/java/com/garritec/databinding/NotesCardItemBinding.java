/*
 * Declares the notes card item binding, with public final references to its arrow, ellipsize and
 * view buttons and its subject text view, and a bindable NotesKotlin note. Instances come either
 * from the inflate overloads or from bind on an existing root. The inflate overloads default the
 * component through DataBindingUtil and inflate R.layout.notes_card_item via
 * ViewDataBinding.inflateInternal. setNote is abstract, so storing the note and scheduling the
 * views' refresh happen in the subclass.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.NotesKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the notes_card_item layout and its variables.
 */
public abstract class NotesCardItemBinding extends ViewDataBinding {
  @NonNull
  public final Button arrowBtn;

  @NonNull
  public final Button ellipsizeBtn;

  @NonNull
  public final CustomTextView noteSystemSubject;

  @NonNull
  public final Button viewBtn;

  /**
   * This is the card's only variable. The subclass derives every bound text and visibility from
   * it.
   */
  @Bindable
  protected NotesKotlin mNote;

  /**
   * The four views arrive already found in the layout. _localFieldCount tells the parent how many
   * observable slots the subclass will register.
   */
  protected NotesCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button arrowBtn,
      Button ellipsizeBtn,
      CustomTextView noteSystemSubject,
      Button viewBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowBtn = arrowBtn;
    this.ellipsizeBtn = ellipsizeBtn;
    this.noteSystemSubject = noteSystemSubject;
    this.viewBtn = viewBtn;
  }

  public abstract void setNote(@Nullable NotesKotlin note);

  @Nullable
  public NotesKotlin getNote() {
    return mNote;
  }

  @NonNull
  public static NotesCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwarding with the default component makes the component-taking overload the one place that
    // inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotesCardItemBinding>inflateInternal(inflater, R.layout.notes_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotesCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the card view stays detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<NotesCardItemBinding>inflateInternal(inflater, R.layout.notes_card_item, null, false, component);
  }

  /**
   * view must be the root of an inflated notes_card_item layout.
   */
  public static NotesCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotesCardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds with this layout id and casts the result to this type.
    return (NotesCardItemBinding)bind(component, view, R.layout.notes_card_item);
  }
}
