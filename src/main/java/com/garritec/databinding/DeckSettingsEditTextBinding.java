/*
 * Declares the binding for the deck_settings_edit_text layout. It keeps the layout's edit field
 * and label view and holds the deck settings view model. Its inflate and bind entry points all end
 * in the framework's inflateInternal or bind with this layout's id. Storing the view model is left
 * to a concrete subclass.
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
import com.garritec.viewmodel.DeckSettingsViewModel;

/**
 * Holds the views of the deck_settings_edit_text layout.
 */
public abstract class DeckSettingsEditTextBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomEditText editText;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView deckSettingsField;

  /**
   * Written only by a subclass through setDeckSettingsViewModel; the getter below just returns it,
   * null until set.
   */
  @Bindable
  protected DeckSettingsViewModel mDeckSettingsViewModel;

  protected DeckSettingsEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomEditText editText,
      com.garritec.customcontrol.customviews.CustomTextView deckSettingsField) {
    // _localFieldCount tells the base class how many observable slots the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.deckSettingsField = deckSettingsField;
    this.editText = editText;
  }

  public abstract void setDeckSettingsViewModel(@Nullable DeckSettingsViewModel deckSettingsViewModel);

  @Nullable
  public DeckSettingsViewModel getDeckSettingsViewModel() {
    return mDeckSettingsViewModel;
  }

  @NonNull
  public static DeckSettingsEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The parent gives layout parameters and is attached
    // to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckSettingsEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeckSettingsEditTextBinding>inflateInternal(inflater, R.layout.deck_settings_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static DeckSettingsEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeckSettingsEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeckSettingsEditTextBinding>inflateInternal(inflater, R.layout.deck_settings_edit_text, null, false, component);
  }

  /**
   * view must be the root of an inflated deck_settings_edit_text layout.
   */
  public static DeckSettingsEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeckSettingsEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding to build, and the result is cast to this type, so view
    // should be the root of this layout.
    return (DeckSettingsEditTextBinding)bind(component, view, R.layout.deck_settings_edit_text);
  }
}
