/*
 * Holds the single filterItemLayout LinearLayout of the flashcard_filter_popup_tablet_layout
 * layout and the static ways to create or attach a binding for it. The inflate overloads inflate
 * that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing
 * root view. The overloads without a component argument pass DataBindingUtil's default component;
 * the others are deprecated.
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

/**
 * Holds the views of the flashcard_filter_popup_tablet_layout layout.
 */
public abstract class FlashcardFilterPopupTabletLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout filterItemLayout;

  /**
   * _localFieldCount tells the base class how many observable slots to allocate.
   */
  protected FlashcardFilterPopupTabletLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout filterItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterItemLayout = filterItemLayout;
  }

  @NonNull
  public static FlashcardFilterPopupTabletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardFilterPopupTabletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardFilterPopupTabletLayoutBinding>inflateInternal(inflater, R.layout.flashcard_filter_popup_tablet_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardFilterPopupTabletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardFilterPopupTabletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root gets no layout parameters from a container.
    return ViewDataBinding.<FlashcardFilterPopupTabletLayoutBinding>inflateInternal(inflater, R.layout.flashcard_filter_popup_tablet_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_filter_popup_tablet_layout layout.
   */
  public static FlashcardFilterPopupTabletLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardFilterPopupTabletLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base binding for this layout id to this type.
    return (FlashcardFilterPopupTabletLayoutBinding)bind(component, view, R.layout.flashcard_filter_popup_tablet_layout);
  }
}
