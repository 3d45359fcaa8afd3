/*
 * Abstract binding for list_item_sat_question_number that exposes four views as public final
 * fields: the TextViews currentQuestionMarkerIcon, markFlagIcon and questionNumberTv, and the
 * FrameLayout questionNumberTextLayout. Callers get one from the static inflate overloads, which
 * inflate the layout, or from bind, which wraps a root already inflated from it. The overloads
 * without a component forward DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the list_item_sat_question_number layout.
 */
public abstract class ListItemSatQuestionNumberBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentQuestionMarkerIcon;

  @NonNull
  public final TextView markFlagIcon;

  @NonNull
  public final FrameLayout questionNumberTextLayout;

  @NonNull
  public final TextView questionNumberTv;

  /**
   * The views arrive already found and cast by the subclass, in the same order as the fields they
   * fill.
   */
  protected ListItemSatQuestionNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentQuestionMarkerIcon, TextView markFlagIcon, FrameLayout questionNumberTextLayout,
      TextView questionNumberTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentQuestionMarkerIcon = currentQuestionMarkerIcon;
    this.markFlagIcon = markFlagIcon;
    this.questionNumberTextLayout = questionNumberTextLayout;
    this.questionNumberTv = questionNumberTv;
  }

  @NonNull
  public static ListItemSatQuestionNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set through DataBindingUtil, and null if none
    // was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSatQuestionNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root, while false uses root only for layout
    // parameters; either way the binding for the inflated layout is returned.
    return ViewDataBinding.<ListItemSatQuestionNumberBinding>inflateInternal(inflater, R.layout.list_item_sat_question_number, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSatQuestionNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSatQuestionNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent means the root gets no layout parameters from a container.
    return ViewDataBinding.<ListItemSatQuestionNumberBinding>inflateInternal(inflater, R.layout.list_item_sat_question_number, null, false, component);
  }

  /**
   * view must be the root of an inflated list_item_sat_question_number layout.
   */
  public static ListItemSatQuestionNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSatQuestionNumberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemSatQuestionNumberBinding)bind(component, view, R.layout.list_item_sat_question_number);
  }
}
