/*
 * Declares the base binding for a layout with one exposed view, infoIcon, and the static ways to
 * inflate that layout or bind a view already inflated from it. Every inflate and bind overload
 * ends in a ViewDataBinding helper given the layout id, and the overloads without a component
 * argument fill in the default component from DataBindingUtil.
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
 * Holds the views of the previous_test_header_section_type layout.
 */
public abstract class PreviousTestHeaderSectionTypeBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView infoIcon;

  /**
   * The concrete subclass passes the view it found for infoIcon together with its local field
   * count.
   */
  protected PreviousTestHeaderSectionTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView infoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoIcon = infoIcon;
  }

  @NonNull
  public static PreviousTestHeaderSectionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot has the usual LayoutInflater meaning of adding the
    // inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviousTestHeaderSectionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreviousTestHeaderSectionTypeBinding>inflateInternal(inflater, R.layout.previous_test_header_section_type, root, attachToRoot, component);
  }

  @NonNull
  public static PreviousTestHeaderSectionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviousTestHeaderSectionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<PreviousTestHeaderSectionTypeBinding>inflateInternal(inflater, R.layout.previous_test_header_section_type, null, false, component);
  }

  /**
   * view must be the root of an inflated previous_test_header_section_type layout.
   */
  public static PreviousTestHeaderSectionTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviousTestHeaderSectionTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The general bind result is cast to this type, which holds when the view comes from this
    // layout.
    return (PreviousTestHeaderSectionTypeBinding)bind(component, view, R.layout.previous_test_header_section_type);
  }
}
