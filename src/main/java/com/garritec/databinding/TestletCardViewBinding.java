/*
 * Gives typed access to the two text views of the testlet_card_view layout. An instance comes from
 * inflating the layout through an inflate overload or from wrapping an already inflated root with
 * bind. Each overload ends in ViewDataBinding or DataBindingUtil code with this layout's id fixed.
 * The data binding library builds the concrete subclass, whose constructor fills the final view
 * fields once.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the testlet_card_view layout.
 */
public abstract class TestletCardViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomTextView questionNumberText;

  /**
   * The shown subclass passes 0 for _localFieldCount because it observes no fields, and hands in
   * both views already found in the inflated tree.
   */
  protected TestletCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView headerText,
      CustomTextView questionNumberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.questionNumberText = questionNumberText;
  }

  @NonNull
  public static TestletCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the library-wide default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestletCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TestletCardViewBinding>inflateInternal(inflater, R.layout.testlet_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static TestletCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestletCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root is returned detached and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<TestletCardViewBinding>inflateInternal(inflater, R.layout.testlet_card_view, null, false, component);
  }

  /**
   * view must be the root of an inflated testlet_card_view layout.
   */
  public static TestletCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestletCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the concrete class from the layout id and the view's tag, and the cast
    // relies on that class extending this one.
    return (TestletCardViewBinding)bind(component, view, R.layout.testlet_card_view);
  }
}
