/*
 * Exposes the six views of the annotate_popup_activity layout as final fields and offers static
 * factories that either inflate that layout or attach to a root that is already inflated. Every
 * factory ends in ViewDataBinding.inflateInternal or bind, always with
 * R.layout.annotate_popup_activity. The overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take it.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;

/**
 * Holds the views of the annotate_popup_activity layout.
 */
public abstract class AnnotatePopupActivityBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText annotateET;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button saveButton;

  /**
   * Concrete subclasses call this with views they have already looked up. The fields are final, so
   * each keeps the view it was given here for the life of the binding.
   */
  protected AnnotatePopupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText annotateET,
      LinearLayout bottomSheetLayout,
      Button closeButton,
      Button deleteButton,
      Button editButton,
      Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotateET = annotateET;
    this.bottomSheetLayout = bottomSheetLayout;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.saveButton = saveButton;
  }

  @NonNull
  public static AnnotatePopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnnotatePopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnnotatePopupActivityBinding>inflateInternal(inflater, R.layout.annotate_popup_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AnnotatePopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnnotatePopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<AnnotatePopupActivityBinding>inflateInternal(inflater, R.layout.annotate_popup_activity, null, false, component);
  }

  /**
   * view must be the root of an inflated annotate_popup_activity layout.
   */
  public static AnnotatePopupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnnotatePopupActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of annotate_popup_activity. The
    // component is passed on unchanged.
    return (AnnotatePopupActivityBinding)bind(component, view, R.layout.annotate_popup_activity);
  }
}
