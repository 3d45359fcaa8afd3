/*
 * Declares the binding for one breadcrumb entry of the notebook_breadcrumbs_item layout: a
 * LinearLayout holding a chevron and an item name. Three bindable variables, id, name and isLast,
 * drive it. A subclass implements the abstract setters, the getters return the stored fields, and
 * the static factories inflate or bind this layout.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class NotebookBreadcrumbsItemBinding extends ViewDataBinding {
  /**
   * These view references are final and are assigned once in the constructor from the views the
   * layout maps.
   */
  @NonNull
  public final LinearLayout breadscrumbItemMaster;

  @NonNull
  public final CustomTextView chevron;

  @NonNull
  public final CustomTextView itemName;

  @Bindable
  protected String mId;

  @Bindable
  protected boolean mIsLast;

  @Bindable
  protected String mName;

  protected NotebookBreadcrumbsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout breadscrumbItemMaster, CustomTextView chevron,
      CustomTextView itemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breadscrumbItemMaster = breadscrumbItemMaster;
    this.chevron = chevron;
    this.itemName = itemName;
  }

  public abstract void setIsLast(boolean isLast);

  public abstract void setName(@Nullable String name);

  public abstract void setId(@Nullable String id);

  /**
   * The getters only return what the setters stored, not anything read back from the views.
   */
  public boolean getIsLast() {
    return mIsLast;
  }

  @Nullable
  public String getName() {
    return mName;
  }

  @Nullable
  public String getId() {
    return mId;
  }

  @NonNull
  public static NotebookBreadcrumbsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotebookBreadcrumbsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory ends in this layout id, so only a view tree of this layout yields this
    // binding.
    return ViewDataBinding.<NotebookBreadcrumbsItemBinding>inflateInternal(inflater, R.layout.notebook_breadcrumbs_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotebookBreadcrumbsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotebookBreadcrumbsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotebookBreadcrumbsItemBinding>inflateInternal(inflater, R.layout.notebook_breadcrumbs_item, null, false, component);
  }

  public static NotebookBreadcrumbsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotebookBreadcrumbsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be this layout's root, because the result is cast to this type.
    return (NotebookBreadcrumbsItemBinding)bind(component, view, R.layout.notebook_breadcrumbs_item);
  }
}
