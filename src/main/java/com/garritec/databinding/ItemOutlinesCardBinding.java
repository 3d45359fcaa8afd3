/*
 * Exposes the two views of the outlines card layout, its section title and a LinearLayout
 * container, and creates bindings for it. The layout has no variables, so the binding only holds
 * view references. Creation goes through ViewDataBinding.inflateInternal, or through bind on an
 * existing root, with the item_outlines_card id. Overloads without a component pass
 * DataBindingUtil's default one.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the item_outlines_card layout.
 */
public abstract class ItemOutlinesCardBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView outlineSectionTitle;

  @NonNull
  public final LinearLayout outlinesContainer;

  protected ItemOutlinesCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView outlineSectionTitle,
      LinearLayout outlinesContainer) {
    // The local field count is handed straight to ViewDataBinding, which sizes its observed-field
    // tracking with it.
    super(_bindingComponent, _root, _localFieldCount);
    this.outlineSectionTitle = outlineSectionTitle;
    this.outlinesContainer = outlinesContainer;
  }

  @NonNull
  public static ItemOutlinesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOutlinesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters when given. The view joins root only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemOutlinesCardBinding>inflateInternal(inflater, R.layout.item_outlines_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOutlinesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOutlinesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated unattached, so the caller has to add the returned root to a parent.
    return ViewDataBinding.<ItemOutlinesCardBinding>inflateInternal(inflater, R.layout.item_outlines_card, null, false, component);
  }

  /**
   * view must be the root of an inflated item_outlines_card layout.
   */
  public static ItemOutlinesCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOutlinesCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_outlines_card layout, since the result is cast to this
    // type.
    return (ItemOutlinesCardBinding)bind(component, view, R.layout.item_outlines_card);
  }
}
