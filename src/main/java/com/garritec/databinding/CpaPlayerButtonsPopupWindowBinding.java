/*
 * Declares the seven view fields of the player buttons popup layout and the static ways to obtain
 * a binding for it. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view that is already inflated and
 * cast the result to this type. The overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads that take one.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the cpa_player_buttons_popup_window layout.
 */
public abstract class CpaPlayerButtonsPopupWindowBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View backgroundPlaybackMaster;

  @NonNull
  public final SwitchCompat backgroundPlaybackSwitch;

  @NonNull
  public final android.view.View closedCaptionMaster;

  @NonNull
  public final SwitchCompat closedCaptionSwitch;

  @NonNull
  public final android.view.View ellipsisBtns;

  @NonNull
  public final android.view.View videoSpeedMaster;

  @NonNull
  public final RadioGroup videoSpeedRadioGroup;

  /**
   * The protected constructor receives the child views already resolved and stores them once.
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected CpaPlayerButtonsPopupWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View backgroundPlaybackMaster,
      SwitchCompat backgroundPlaybackSwitch,
      android.view.View closedCaptionMaster,
      SwitchCompat closedCaptionSwitch,
      android.view.View ellipsisBtns,
      android.view.View videoSpeedMaster,
      RadioGroup videoSpeedRadioGroup) {
    // The base class must be set up first, before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundPlaybackMaster = backgroundPlaybackMaster;
    this.backgroundPlaybackSwitch = backgroundPlaybackSwitch;
    this.closedCaptionMaster = closedCaptionMaster;
    this.closedCaptionSwitch = closedCaptionSwitch;
    this.ellipsisBtns = ellipsisBtns;
    this.videoSpeedMaster = videoSpeedMaster;
    this.videoSpeedRadioGroup = videoSpeedRadioGroup;
  }

  @NonNull
  public static CpaPlayerButtonsPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot flags go straight to inflateInternal. A null parent means no
    // layout parameters are taken from a container.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpaPlayerButtonsPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns the binding that data binding builds for it.
    return ViewDataBinding.<CpaPlayerButtonsPopupWindowBinding>inflateInternal(inflater, R.layout.cpa_player_buttons_popup_window, root, attachToRoot, component);
  }

  @NonNull
  public static CpaPlayerButtonsPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller adds the root view wherever it
    // is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpaPlayerButtonsPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false explicitly for the parent and attachToRoot arguments.
    return ViewDataBinding.<CpaPlayerButtonsPopupWindowBinding>inflateInternal(inflater, R.layout.cpa_player_buttons_popup_window, null, false, component);
  }

  /**
   * view must be the root of an inflated cpa_player_buttons_popup_window layout.
   */
  public static CpaPlayerButtonsPopupWindowBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CpaPlayerButtonsPopupWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of this layout; a binding of another layout type would
    // fail the cast.
    return (CpaPlayerButtonsPopupWindowBinding)bind(component, view, R.layout.cpa_player_buttons_popup_window);
  }
}
