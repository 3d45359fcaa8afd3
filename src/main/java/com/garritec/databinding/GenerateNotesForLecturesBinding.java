/*
 * Declares the typed view handles and the one bindable view-model variable of the
 * generate_notes_for_lectures layout, leaving the setter to a concrete subclass. All the inflate
 * overloads end in inflateInternal with that layout id, and the bind overloads wrap a view tree
 * already inflated from it. The forms that take no component supply DataBindingUtil's default
 * component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.GenerateNotesForLecturesViewModelKotlin;

/**
 * Holds the views of the generate_notes_for_lectures layout and its variables.
 */
public abstract class GenerateNotesForLecturesBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView generateNotesList;

  @NonNull
  public final CustomTextView noNotesAvailable;

  /**
   * This is the binding of the included tab_layout, not a view; the subclass forwards
   * invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final TabLayoutBinding tabLayoutMaster;

  @Bindable
  protected GenerateNotesForLecturesViewModelKotlin mGenerateNotesForLecturesViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks; the three handles arrive
   * already resolved from the inflated tree.
   */
  protected GenerateNotesForLecturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView generateNotesList,
      CustomTextView noNotesAvailable,
      TabLayoutBinding tabLayoutMaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.generateNotesList = generateNotesList;
    this.noNotesAvailable = noNotesAvailable;
    this.tabLayoutMaster = tabLayoutMaster;
  }

  public abstract void setGenerateNotesForLecturesViewModel(@Nullable GenerateNotesForLecturesViewModelKotlin generateNotesForLecturesViewModel);

  @Nullable
  public GenerateNotesForLecturesViewModelKotlin getGenerateNotesForLecturesViewModel() {
    return mGenerateNotesForLecturesViewModel;
  }

  @NonNull
  public static GenerateNotesForLecturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenerateNotesForLecturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GenerateNotesForLecturesBinding>inflateInternal(inflater, R.layout.generate_notes_for_lectures, root, attachToRoot, component);
  }

  @NonNull
  public static GenerateNotesForLecturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenerateNotesForLecturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and gets no parent layout parameters.
    return ViewDataBinding.<GenerateNotesForLecturesBinding>inflateInternal(inflater, R.layout.generate_notes_for_lectures, null, false, component);
  }

  /**
   * view must be the root of an inflated generate_notes_for_lectures layout.
   */
  public static GenerateNotesForLecturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenerateNotesForLecturesBinding bind(@NonNull View view, @Nullable Object component) {
    return (GenerateNotesForLecturesBinding)bind(component, view, R.layout.generate_notes_for_lectures);
  }
}
