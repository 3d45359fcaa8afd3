/*
 * Binds the cpa_testlet_list_item layout: four view references plus one bindable Boolean,
 * mIsPrometricInterface, which a concrete subclass applies to those views through
 * setIsPrometricInterface. Instances come from the static inflate and bind factories. The
 * factories without a component delegate to the deprecated ones with DataBindingUtil's default
 * component, and those call the ViewDataBinding helpers with this layout's id.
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

public abstract class CpaTestletListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cpaTestletItemParent;

  @NonNull
  public final CustomTextView selectedTestImg;

  @NonNull
  public final View selectedTestView;

  @NonNull
  public final CustomTextView testletIdTv;

  /**
   * A boxed Boolean has three states: true, false and null, and null is the value before any set.
   * Code that unboxes getIsPrometricInterface's result without a null check throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsPrometricInterface;

  /**
   * The four views come in alphabetical field order after the base arguments, and each one is
   * stored in its final field.
   */
  protected CpaTestletListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cpaTestletItemParent, CustomTextView selectedTestImg, View selectedTestView,
      CustomTextView testletIdTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpaTestletItemParent = cpaTestletItemParent;
    this.selectedTestImg = selectedTestImg;
    this.selectedTestView = selectedTestView;
    this.testletIdTv = testletIdTv;
  }

  public abstract void setIsPrometricInterface(@Nullable Boolean isPrometricInterface);

  @Nullable
  public Boolean getIsPrometricInterface() {
    return mIsPrometricInterface;
  }

  @NonNull
  public static CpaTestletListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaTestletListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CpaTestletListItemBinding>inflateInternal(inflater, R.layout.cpa_testlet_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CpaTestletListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaTestletListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false the item view is returned detached, so the caller, for example a
    // list adapter, must attach it itself.
    return ViewDataBinding.<CpaTestletListItemBinding>inflateInternal(inflater, R.layout.cpa_testlet_list_item, null, false, component);
  }

  @NonNull
  public static CpaTestletListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpaTestletListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from cpa_testlet_list_item.
    return (CpaTestletListItemBinding)bind(component, view, R.layout.cpa_testlet_list_item);
  }
}
