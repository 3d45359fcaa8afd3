/*
 * Holds typed references to the views of the medical_library_popup_activity layout and offers
 * static factories that inflate or bind it. Every factory ends in ViewDataBinding.inflateInternal
 * or bind with that layout id, using DataBindingUtil's default component when none is passed, and
 * casts the result to this type. Subclasses hand the view references to the protected constructor.
 * No bindable variables are declared here.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

@SuppressWarnings("deprecation")
public abstract class MedicalLibraryPopupActivityBinding extends ViewDataBinding {

  /**
   * MedicalLibraryPopupActivityBindingSw600dpImpl passes null for this field and for the four
   * after it, down to circleCheckButton, so code that may run with that subclass must check for
   * null.
   */
  @NonNull
  public final CustomTextView articleHighlightsButton;

  @NonNull
  public final CustomTextView articleHighlightsSlash;

  @NonNull
  public final CustomTextView articleMarkAsReadButton;

  @NonNull
  public final CustomTextView back;

  @NonNull
  public final CustomTextView circleCheckButton;

  /**
   * MedicalLibraryPopupActivityBindingImpl passes null here, while the Sw600dp subclass supplies a
   * view.
   */
  @NonNull
  public final CustomTextView close;

  @NonNull
  public final FrameLayout containerBody;

  @NonNull
  public final View headerLayout;

  /**
   * Both subclasses pass bindings[0], the root view of the inflated layout.
   */
  @NonNull
  public final View medicalLibraryPopupMaster;

  @NonNull
  public final CustomTextView title;

  protected MedicalLibraryPopupActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView articleHighlightsButton,
      CustomTextView articleHighlightsSlash, CustomTextView articleMarkAsReadButton,
      CustomTextView back, CustomTextView circleCheckButton, CustomTextView close,
      FrameLayout containerBody, View headerLayout, View medicalLibraryPopupMaster,
      CustomTextView title) {
    // Both subclasses pass 0 as the local field count, so no observable objects are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.articleHighlightsButton = articleHighlightsButton;
    this.articleHighlightsSlash = articleHighlightsSlash;
    this.articleMarkAsReadButton = articleMarkAsReadButton;
    this.back = back;
    this.circleCheckButton = circleCheckButton;
    this.close = close;
    this.containerBody = containerBody;
    this.headerLayout = headerLayout;
    this.medicalLibraryPopupMaster = medicalLibraryPopupMaster;
    this.title = title;
  }

  @NonNull
  public static MedicalLibraryPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MedicalLibraryPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast relies on the data binding mapper returning a subclass of this type for this layout
    // id.
    return (MedicalLibraryPopupActivityBinding)inflateInternal(inflater, R.layout.medical_library_popup_activity, parent, attachToParent, component);
  }

  @NonNull
  public static MedicalLibraryPopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MedicalLibraryPopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against a container.
    return (MedicalLibraryPopupActivityBinding)inflateInternal(inflater, R.layout.medical_library_popup_activity, null, false, component);
  }

  @NonNull
  public static MedicalLibraryPopupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MedicalLibraryPopupActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MedicalLibraryPopupActivityBinding)bind(component, view, R.layout.medical_library_popup_activity);
  }
}
