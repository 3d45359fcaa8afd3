/*
 * Declares the binding for one settings row, the deck_settings_subitem layout. It exposes the
 * row's title, value, arrow mark, divider and switch views. It stores a title, a value and a
 * switch state, and leaves their setters to a concrete subclass. Its static inflate and bind
 * methods all end in the framework's inflateInternal or bind with this layout's id.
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

/**
 * Holds the views of the deck_settings_subitem layout.
 */
public abstract class DeckSettingsSubitemBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView settingTitle;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView settingValue;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView arrowMark;

  @NonNull
  public final android.view.View dividerLine;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat timerSwitchButton;

  /**
   * Backs getSettingRowTitle; it stays null until a subclass stores a title.
   */
  @Nullable
  protected String mSettingRowTitle;

  @Nullable
  protected String mSettingRowValue;

  /**
   * A boxed Boolean, so null is a possible third state besides true and false.
   */
  @Nullable
  protected Boolean mSwitchChecked;

  protected DeckSettingsSubitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView settingTitle,
      com.garritec.customcontrol.customviews.CustomTextView settingValue,
      com.garritec.customcontrol.customviews.CustomTextView arrowMark,
      android.view.View dividerLine,
      androidx.appcompat.widget.SwitchCompat timerSwitchButton) {
    // Each view field is final and is assigned once here, after the base constructor has taken the
    // root and the slot count.
    super(_bindingComponent, _root, _localFieldCount);
    this.timerSwitchButton = timerSwitchButton;
    this.dividerLine = dividerLine;
    this.arrowMark = arrowMark;
    this.settingValue = settingValue;
    this.settingTitle = settingTitle;
  }
  /**
   * This and the other two abstract setters are where a concrete class stores the value.
   */
  public abstract void setSwitchChecked(@Nullable Boolean switchChecked);

  @Nullable
  public Boolean getSwitchChecked() {
    return mSwitchChecked;
  }

  public abstract void setSettingRowValue(@Nullable String settingRowValue);

  @Nullable
  public String getSettingRowValue() {
    return mSettingRowValue;
  }

  public abstract void setSettingRowTitle(@Nullable String settingRowTitle);

  @Nullable
  public String getSettingRowTitle() {
    return mSettingRowTitle;
  }


  @NonNull
  public static DeckSettingsSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The parent gives layout parameters and is attached
    // to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckSettingsSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeckSettingsSubitemBinding>inflateInternal(inflater, R.layout.deck_settings_subitem, root, attachToRoot, component);
  }

  @NonNull
  public static DeckSettingsSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckSettingsSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeckSettingsSubitemBinding>inflateInternal(inflater, R.layout.deck_settings_subitem, null, false, component);
  }

  /**
   * view must be the root of an inflated deck_settings_subitem layout.
   */
  public static DeckSettingsSubitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeckSettingsSubitemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the framework's result to this type, so view should be the root of this layout.
    return (DeckSettingsSubitemBinding)bind(component, view, R.layout.deck_settings_subitem);
  }
}
