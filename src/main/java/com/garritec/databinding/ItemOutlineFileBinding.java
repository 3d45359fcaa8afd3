/*
 * Gives typed access to the icon, text and title views of an outline file row, plus one bindable
 * tablet flag. The static inflate and bind methods attach the binding to that row's layout, and a
 * concrete subclass must implement setIsTablet.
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

public abstract class ItemOutlineFileBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. All three views share one type, so swapping constructor
   * arguments would compile and silently wire the wrong view.
   */
  @NonNull
  public final CustomTextView outlineFileIcon;

  @NonNull
  public final CustomTextView outlineFileText;

  @NonNull
  public final CustomTextView outlineFileTitle;

  /**
   * Null until setIsTablet runs, so getIsTablet can return null and callers that unbox it must
   * check for that.
   */
  @Bindable
  protected Boolean mIsTablet;

  protected ItemOutlineFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView outlineFileIcon, CustomTextView outlineFileText,
      CustomTextView outlineFileTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outlineFileIcon = outlineFileIcon;
    this.outlineFileText = outlineFileText;
    this.outlineFileTitle = outlineFileTitle;
  }

  public abstract void setIsTablet(@Nullable Boolean isTablet);

  @Nullable
  public Boolean getIsTablet() {
    return mIsTablet;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static ItemOutlineFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOutlineFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOutlineFileBinding>inflateInternal(inflater, R.layout.item_outline_file, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOutlineFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the row gets no parent layout parameters until a container
   * adds it.
   */
  @Deprecated
  @NonNull
  public static ItemOutlineFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOutlineFileBinding>inflateInternal(inflater, R.layout.item_outline_file, null, false, component);
  }

  @NonNull
  public static ItemOutlineFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from this same layout.
   */
  @Deprecated
  @NonNull
  public static ItemOutlineFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOutlineFileBinding)bind(component, view, R.layout.item_outline_file);
  }
}
