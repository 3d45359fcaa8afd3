/*
 * Gives typed access to the prometric_section_review layout and holds one bindable variable,
 * colorMode, typed as Object, with no view fields. getColorMode reads the stored field, and
 * setting the value is left to the subclass so it can raise its dirty bit. The static inflate
 * overloads create the view tree from this layout's resource id, and the bind overloads wrap a
 * tree already inflated. The shorter overloads supply DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the prometric_section_review layout and its variables.
 */
public abstract class PrometricSectionReviewBinding extends ViewDataBinding {
  @Bindable
  protected Object mColorMode;

  protected PrometricSectionReviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * PrometricSectionReviewBindingImpl stores the value, raises its dirty bit and requests a
   * rebind.
   */
  public abstract void setColorMode(@Nullable Object colorMode);

  @Nullable
  public Object getColorMode() {
    return mColorMode;
  }

  @NonNull
  public static PrometricSectionReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricSectionReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrometricSectionReviewBinding>inflateInternal(inflater, R.layout.prometric_section_review, root, attachToRoot, component);
  }

  @NonNull
  public static PrometricSectionReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's XML layout parameters are dropped and the view
    // stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricSectionReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrometricSectionReviewBinding>inflateInternal(inflater, R.layout.prometric_section_review, null, false, component);
  }

  /**
   * view must be the root of an inflated prometric_section_review layout.
   */
  public static PrometricSectionReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrometricSectionReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of a view inflated from prometric_section_review.
    return (PrometricSectionReviewBinding)bind(component, view, R.layout.prometric_section_review);
  }
}
