/*
 * Holds the six views of the bookmark_list_layout layout and one bindable Boolean that sets
 * whether the checkbox is shown. The setter is abstract and left to a concrete binding, while
 * getShowCheckbox returns the stored value. The static factories either inflate the layout or bind
 * an existing root, always with R.layout.bookmark_list_layout. The overloads without a component
 * fall back to DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the bookmark_list_layout layout and its variables.
 */
public abstract class BookmarkListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView articleIcon;

  @NonNull
  public final CustomTextView articleNameTextView;

  @NonNull
  public final CheckBox bookmarkCheckbox;

  @NonNull
  public final ConstraintLayout bookmarkDetailItemView;

  @NonNull
  public final CustomTextView checkedIcon;

  @NonNull
  public final CustomTextView dateTextView;

  /**
   * A boxed Boolean, so besides true and false it can be null, which it is until setShowCheckbox
   * runs. Code that unboxes it must handle null.
   */
  @Bindable
  protected Boolean mShowCheckbox;

  /**
   * Views arrive in alphabetical field order. articleIcon, articleNameTextView, checkedIcon and
   * dateTextView all share CustomTextView, so a wrong position would compile and bind the wrong
   * view.
   */
  protected BookmarkListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView articleIcon,
      CustomTextView articleNameTextView,
      CheckBox bookmarkCheckbox,
      ConstraintLayout bookmarkDetailItemView,
      CustomTextView checkedIcon,
      CustomTextView dateTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleIcon = articleIcon;
    this.articleNameTextView = articleNameTextView;
    this.bookmarkCheckbox = bookmarkCheckbox;
    this.bookmarkDetailItemView = bookmarkDetailItemView;
    this.checkedIcon = checkedIcon;
    this.dateTextView = dateTextView;
  }

  /**
   * A concrete binding implements this. Null is accepted.
   */
  public abstract void setShowCheckbox(@Nullable Boolean showCheckbox);

  @Nullable
  public Boolean getShowCheckbox() {
    // Returns the stored value unchanged, including null.
    return mShowCheckbox;
  }

  @NonNull
  public static BookmarkListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true places the new tree under root, while false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookmarkListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookmarkListLayoutBinding>inflateInternal(inflater, R.layout.bookmark_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BookmarkListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookmarkListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so getRoot() must be added to a container by the caller.
    return ViewDataBinding.<BookmarkListLayoutBinding>inflateInternal(inflater, R.layout.bookmark_list_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated bookmark_list_layout layout.
   */
  public static BookmarkListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookmarkListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of bookmark_list_layout.
    return (BookmarkListLayoutBinding)bind(component, view, R.layout.bookmark_list_layout);
  }
}
