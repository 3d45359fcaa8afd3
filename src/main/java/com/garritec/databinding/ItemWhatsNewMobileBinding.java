/*
 * Holds the four named views of the what's-new mobile item as public final fields: a CardView, an
 * ImageView and two CustomTextViews, assigned once in the constructor. Each inflate overload ends
 * in the library's inflateInternal call with this layout id, and each bind overload ends in the
 * base class bind call with that id. Overloads that omit the component use
 * DataBindingUtil.getDefaultComponent(). Any subclass must pass the views in the constructor's
 * parameter order, since the four fields are assigned positionally.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the item_whats_new_mobile layout.
 */
public abstract class ItemWhatsNewMobileBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView itemDescriptionImage;

  @NonNull
  public final CustomTextView itemDescriptionText;

  @NonNull
  public final CustomTextView itemTitle;

  /**
   * Views arrive in the same order as the fields; the two CustomTextView parameters share a type,
   * so swapping them would still compile.
   */
  protected ItemWhatsNewMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView,
      ImageView itemDescriptionImage,
      CustomTextView itemDescriptionText,
      CustomTextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.itemDescriptionImage = itemDescriptionImage;
    this.itemDescriptionText = itemDescriptionText;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemWhatsNewMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWhatsNewMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the view is not added to it.
    return ViewDataBinding.<ItemWhatsNewMobileBinding>inflateInternal(inflater, R.layout.item_whats_new_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWhatsNewMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result has no layout params yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWhatsNewMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false flag leave attaching the root to the caller.
    return ViewDataBinding.<ItemWhatsNewMobileBinding>inflateInternal(inflater, R.layout.item_whats_new_mobile, null, false, component);
  }

  /**
   * view must be the root of an inflated item_whats_new_mobile layout.
   */
  public static ItemWhatsNewMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWhatsNewMobileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call returns the general binding type, hence the cast to this layout's type.
    return (ItemWhatsNewMobileBinding)bind(component, view, R.layout.item_whats_new_mobile);
  }
}
