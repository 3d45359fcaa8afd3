/*
 * Declares the binding type for the medical_library_base_fragment layout and exposes its one id
 * view, a TabLayout, as a final field. The static inflate and bind overloads all go through
 * ViewDataBinding.inflateInternal or bind with this layout's resource id, and the overloads
 * without a component pass DataBindingUtil's default component.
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
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the medical_library_base_fragment layout.
 */
public abstract class MedicalLibraryBaseFragmentBinding extends ViewDataBinding {
  /**
   * Filled once by the subclass constructor from the mapped views; never null after construction.
   */
  @NonNull
  public final TabLayout medicalLibraryTab;

  protected MedicalLibraryBaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout medicalLibraryTab) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set after the superclass constructor so the field is assigned once.
    this.medicalLibraryTab = medicalLibraryTab;
  }

  @NonNull
  public static MedicalLibraryBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MedicalLibraryBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the view stays unattached.
    return ViewDataBinding.<MedicalLibraryBaseFragmentBinding>inflateInternal(inflater, R.layout.medical_library_base_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MedicalLibraryBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MedicalLibraryBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is detached and has no parent layout parameters.
    return ViewDataBinding.<MedicalLibraryBaseFragmentBinding>inflateInternal(inflater, R.layout.medical_library_base_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated medical_library_base_fragment layout.
   */
  public static MedicalLibraryBaseFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedicalLibraryBaseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of this layout.
    return (MedicalLibraryBaseFragmentBinding)bind(component, view, R.layout.medical_library_base_fragment);
  }
}
