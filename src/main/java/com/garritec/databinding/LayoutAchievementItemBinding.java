/*
 * Gives typed access to the layout_achievement_item layout and its one variable, an Achievement.
 * The abstract setAchievement is where a subclass records the value and schedules a rebind.
 * getAchievement returns what was last stored, or null before any set. The static inflate and bind
 * methods take DataBindingUtil's default component and forward R.layout.layout_achievement_item to
 * inflateInternal or bind, casting to this type.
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
import com.garritec.bean.Achievement;

/**
 * Holds the views of the layout_achievement_item layout and its variables.
 */
public abstract class LayoutAchievementItemBinding extends ViewDataBinding {
  /**
   * Read by the subclass on each rebind. It stays null until setAchievement is first called.
   */
  @Bindable
  protected Achievement mAchievement;

  /**
   * No views are exposed as fields, so only the binding component, the root and the local field
   * count are passed up.
   */
  protected LayoutAchievementItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAchievement(@Nullable Achievement achievement);

  @Nullable
  public Achievement getAchievement() {
    return mAchievement;
  }

  @NonNull
  public static LayoutAchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAchievementItemBinding>inflateInternal(inflater, R.layout.layout_achievement_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAchievementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated view unattached, for callers that
    // add it themselves.
    return ViewDataBinding.<LayoutAchievementItemBinding>inflateInternal(inflater, R.layout.layout_achievement_item, null, false, component);
  }

  /**
   * view must be the root of an inflated layout_achievement_item layout.
   */
  public static LayoutAchievementItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAchievementItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding attached to view for this layout id and narrows it to this type.
    return (LayoutAchievementItemBinding)bind(component, view, R.layout.layout_achievement_item);
  }
}
