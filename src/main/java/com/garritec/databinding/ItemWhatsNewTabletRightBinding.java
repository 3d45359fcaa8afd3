/*
 * Exposes the four views of the mirrored tablet item layout as public final fields. Static
 * factories create a binding by inflating that layout or by attaching to a root that is already
 * inflated. Overloads without a component use DataBindingUtil's default component and defer to a
 * deprecated twin. The twin names the layout resource when calling ViewDataBinding.inflateInternal
 * or bind.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the item_whats_new_tablet_right layout.
 */
public abstract class ItemWhatsNewTabletRightBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemDescriptionImage;

  @NonNull
  public final LinearLayout itemDescriptionImageLayout;

  @NonNull
  public final CustomTextView itemDescriptionText;

  @NonNull
  public final CustomTextView itemTitle;

  /**
   * The four views come from the subclass after it maps the tree. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected ItemWhatsNewTabletRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemDescriptionImage,
      LinearLayout itemDescriptionImageLayout,
      CustomTextView itemDescriptionText,
      CustomTextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDescriptionImage = itemDescriptionImage;
    this.itemDescriptionImageLayout = itemDescriptionImageLayout;
    this.itemDescriptionText = itemDescriptionText;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemWhatsNewTabletRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the view is added to root. With it false, root only shapes the
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWhatsNewTabletRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWhatsNewTabletRightBinding>inflateInternal(inflater, R.layout.item_whats_new_tablet_right, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWhatsNewTabletRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, routed through the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWhatsNewTabletRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no parent layout params.
    return ViewDataBinding.<ItemWhatsNewTabletRightBinding>inflateInternal(inflater, R.layout.item_whats_new_tablet_right, null, false, component);
  }

  /**
   * view must be the root of an inflated item_whats_new_tablet_right layout.
   */
  public static ItemWhatsNewTabletRightBinding bind(@NonNull View view) {
    // Uses the default component, so callers need no DataBindingComponent of their own.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWhatsNewTabletRightBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding for the binding tied to view and this layout resource, then narrows the
    // result to this type.
    return (ItemWhatsNewTabletRightBinding)bind(component, view, R.layout.item_whats_new_tablet_right);
  }
}
