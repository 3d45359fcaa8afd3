/*
 * Gives typed access to the eight CustomTextView controls of the mynotebook_popup_activity layout,
 * plus the static entry points that create such a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.mynotebook_popup_activity, and both bind overloads
 * go through ViewDataBinding.bind with the same layout id. Overloads that take no component fill
 * it in from DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and passes
 * them to the protected constructor, which stores each one once in a final field.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the mynotebook_popup_activity layout.
 */
public abstract class MynotebookPopupActivityBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView addButton;

  @NonNull
  public final CustomTextView cancelBtn;

  @NonNull
  public final CustomTextView deleteButton;

  @NonNull
  public final CustomTextView doneTextView;

  @NonNull
  public final CustomTextView editButton;

  @NonNull
  public final CustomTextView ellipsisButton;

  @NonNull
  public final CustomTextView restoreButton;

  @NonNull
  public final CustomTextView saveBtn;

  /**
   * Only subclasses call this, once they have found the views. _localFieldCount tells
   * ViewDataBinding how many observable fields the binding may watch. Each view argument is stored
   * in the field of the same name.
   */
  protected MynotebookPopupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView addButton,
      CustomTextView cancelBtn,
      CustomTextView deleteButton,
      CustomTextView doneTextView,
      CustomTextView editButton,
      CustomTextView ellipsisButton,
      CustomTextView restoreButton,
      CustomTextView saveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.cancelBtn = cancelBtn;
    this.deleteButton = deleteButton;
    this.doneTextView = doneTextView;
    this.editButton = editButton;
    this.ellipsisButton = ellipsisButton;
    this.restoreButton = restoreButton;
    this.saveBtn = saveBtn;
  }

  @NonNull
  public static MynotebookPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MynotebookPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MynotebookPopupActivityBinding>inflateInternal(inflater, R.layout.mynotebook_popup_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MynotebookPopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MynotebookPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<MynotebookPopupActivityBinding>inflateInternal(inflater, R.layout.mynotebook_popup_activity, null, false, component);
  }

  /**
   * view must be the root of an inflated mynotebook_popup_activity layout.
   */
  public static MynotebookPopupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MynotebookPopupActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of mynotebook_popup_activity, as the comment on
    // bind(View) requires.
    return (MynotebookPopupActivityBinding)bind(component, view, R.layout.mynotebook_popup_activity);
  }
}
