/*
 * Ties the adapter_wiley_section_list layout to a ViewDataBinding. Two CustomTextView fields
 * expose views from that layout, and four bindable values describe one section: its name and
 * whether it is finished, locked or active. Callers get an instance from inflate or bind, then
 * supply values through the setters, and each getter returns the stored field.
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
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class AdapterWileySectionListBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView actionRight;

  @NonNull
  public final CustomTextView progressIcon;

  /**
   * Boxed Boolean, so a flag that was never set reads back as null rather than false; mIsLocked
   * and mIsActiveSection behave the same.
   */
  @Bindable
  protected Boolean mIsFinished;

  @Bindable
  protected String mSectionName;

  @Bindable
  protected Boolean mIsLocked;

  @Bindable
  protected Boolean mIsActiveSection;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. Both view fields are final, so they
   * are assigned once here and never point at other views afterwards.
   */
  protected AdapterWileySectionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView actionRight, CustomTextView progressIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionRight = actionRight;
    this.progressIcon = progressIcon;
  }

  /**
   * Abstract, so a concrete subclass implements it; getIsFinished only reads back mIsFinished.
   */
  public abstract void setIsFinished(@Nullable Boolean isFinished);

  @Nullable
  public Boolean getIsFinished() {
    return mIsFinished;
  }

  public abstract void setSectionName(@Nullable String sectionName);

  @Nullable
  public String getSectionName() {
    return mSectionName;
  }

  public abstract void setIsLocked(@Nullable Boolean isLocked);

  @Nullable
  public Boolean getIsLocked() {
    return mIsLocked;
  }

  public abstract void setIsActiveSection(@Nullable Boolean isActiveSection);

  @Nullable
  public Boolean getIsActiveSection() {
    return mIsActiveSection;
  }

  @NonNull
  public static AdapterWileySectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one to the deprecated
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWileySectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterWileySectionListBinding>inflateInternal(inflater, R.layout.adapter_wiley_section_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWileySectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWileySectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned binding's root is not
    // added to any ViewGroup.
    return ViewDataBinding.<AdapterWileySectionListBinding>inflateInternal(inflater, R.layout.adapter_wiley_section_list, null, false, component);
  }

  public static AdapterWileySectionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWileySectionListBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the view up against adapter_wiley_section_list, and the result is cast to this
    // type.
    return (AdapterWileySectionListBinding)bind(component, view, R.layout.adapter_wiley_section_list);
  }
}
