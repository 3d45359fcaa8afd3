/*
 * Declares the typed handle for the cpa_lecture_searchbar_menu_settings layout: three final Button
 * fields set once by the constructor, plus static factories. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads build the binding from the layout id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the cpa_lecture_searchbar_menu_settings layout.
 */
public abstract class CpaLectureSearchbarMenuSettingsBinding extends ViewDataBinding {
  /**
   * Each button is final and NonNull and is assigned only by the constructor, from the slot its
   * subclass reads.
   */
  @NonNull
  public final Button webSizeDecreaseBtn;

  @NonNull
  public final Button webSizeIncreaseBtn;

  @NonNull
  public final Button webSizeResetBtn;

  /**
   * _localFieldCount tells the base class how many observable slots to track.
   * CpaLectureSearchbarMenuSettingsBindingImpl passes 0.
   */
  protected CpaLectureSearchbarMenuSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button webSizeDecreaseBtn,
      Button webSizeIncreaseBtn,
      Button webSizeResetBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webSizeDecreaseBtn = webSizeDecreaseBtn;
    this.webSizeIncreaseBtn = webSizeIncreaseBtn;
    this.webSizeResetBtn = webSizeResetBtn;
  }

  @NonNull
  public static CpaLectureSearchbarMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpaLectureSearchbarMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate and bind. attachToRoot decides
    // whether the result is added to root.
    return ViewDataBinding.<CpaLectureSearchbarMenuSettingsBinding>inflateInternal(inflater, R.layout.cpa_lecture_searchbar_menu_settings, root, attachToRoot, component);
  }

  @NonNull
  public static CpaLectureSearchbarMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpaLectureSearchbarMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must place the returned
    // root into a view hierarchy itself.
    return ViewDataBinding.<CpaLectureSearchbarMenuSettingsBinding>inflateInternal(inflater, R.layout.cpa_lecture_searchbar_menu_settings, null, false, component);
  }

  /**
   * view must be the root of an inflated cpa_lecture_searchbar_menu_settings layout.
   */
  public static CpaLectureSearchbarMenuSettingsBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CpaLectureSearchbarMenuSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for view, and the result is cast to this type.
    return (CpaLectureSearchbarMenuSettingsBinding)bind(component, view, R.layout.cpa_lecture_searchbar_menu_settings);
  }
}
