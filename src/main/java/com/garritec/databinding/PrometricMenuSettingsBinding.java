/*
 * Exposes the prometric_menu_settings layout as a typed object. It has four public final view
 * references, filled once by the constructor, and one bindable variable, colorMode, of type
 * Object. Reads of colorMode use the field here, and writes are left to the subclass so it can
 * mark its dirty flag and rebind. The static inflate overloads build the view tree from this
 * layout's resource id, and the bind overloads wrap a tree that is already inflated. The shorter
 * overloads supply DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the prometric_menu_settings layout and its variables.
 */
public abstract class PrometricMenuSettingsBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor, so it refers to the same view for
   * the whole life of the binding.
   */
  @NonNull
  public final ImageView featureInfoIcon;

  @NonNull
  public final CustomTextView featureTitle;

  @NonNull
  public final CustomTextView qbankSpecificThemeTitle;

  @NonNull
  public final SwitchCompat splitScreenSwitch;

  @Bindable
  protected Object mColorMode;

  protected PrometricMenuSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView featureInfoIcon,
      CustomTextView featureTitle,
      CustomTextView qbankSpecificThemeTitle,
      SwitchCompat splitScreenSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featureInfoIcon = featureInfoIcon;
    this.featureTitle = featureTitle;
    this.qbankSpecificThemeTitle = qbankSpecificThemeTitle;
    this.splitScreenSwitch = splitScreenSwitch;
  }

  /**
   * PrometricMenuSettingsBindingImpl implements this by storing the value and scheduling a rebind
   * that recolours both title views.
   */
  public abstract void setColorMode(@Nullable Object colorMode);

  @Nullable
  public Object getColorMode() {
    return mColorMode;
  }

  @NonNull
  public static PrometricMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrometricMenuSettingsBinding>inflateInternal(inflater, R.layout.prometric_menu_settings, root, attachToRoot, component);
  }

  @NonNull
  public static PrometricMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and its XML layout parameters are not
    // applied until it is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrometricMenuSettingsBinding>inflateInternal(inflater, R.layout.prometric_menu_settings, null, false, component);
  }

  /**
   * view must be the root of an inflated prometric_menu_settings layout.
   */
  public static PrometricMenuSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrometricMenuSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from prometric_menu_settings.
    return (PrometricMenuSettingsBinding)bind(component, view, R.layout.prometric_menu_settings);
  }
}
