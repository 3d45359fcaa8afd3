/*
 * Holds the six views of the periodic table layout as public final fields, filled once by a
 * subclass constructor, together with static factories. The inflate overloads without a component
 * pass the default binding component to the deprecated ones, which call inflateInternal with the
 * periodic_table id. The inflater-only forms inflate with no parent and do not attach. bind
 * returns the binding for an already inflated root. PeriodicTableBindingImpl and
 * PeriodicTableBindingSw600dpImpl fill the fields from identical id tables.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the periodic_table layout.
 */
public abstract class PeriodicTableBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView doneBtnTV;

  @NonNull
  public final Button gridDoneBtn;

  @NonNull
  public final ImageView periodicTableImg;

  @NonNull
  public final CustomTextView periodicTablePopupHeader;

  @NonNull
  public final WebView refWebView;

  @NonNull
  public final CustomTextView title;

  /**
   * The argument order must match the order in which subclasses cast bindings[1] through
   * bindings[6]. Swapping two CustomTextView arguments, such as doneBtnTV and title, would compile
   * and silently store each view under the other field.
   */
  protected PeriodicTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView doneBtnTV,
      Button gridDoneBtn,
      ImageView periodicTableImg,
      CustomTextView periodicTablePopupHeader,
      WebView refWebView,
      CustomTextView title) {
    // The parent constructor runs first; the fields are final, so they are assigned only here and
    // never replaced.
    super(_bindingComponent, _root, _localFieldCount);
    this.doneBtnTV = doneBtnTV;
    this.gridDoneBtn = gridDoneBtn;
    this.periodicTableImg = periodicTableImg;
    this.periodicTablePopupHeader = periodicTablePopupHeader;
    this.refWebView = refWebView;
    this.title = title;
  }

  @NonNull
  public static PeriodicTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PeriodicTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<PeriodicTableBinding>inflateInternal(inflater, R.layout.periodic_table, root, attachToRoot, component);
  }

  @NonNull
  public static PeriodicTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PeriodicTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view detached.
    return ViewDataBinding.<PeriodicTableBinding>inflateInternal(inflater, R.layout.periodic_table, null, false, component);
  }

  /**
   * view must be the root of an inflated periodic_table layout.
   */
  public static PeriodicTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PeriodicTableBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds or finds the binding for view using the periodic_table id, and the result
    // is cast to this abstract type.
    return (PeriodicTableBinding)bind(component, view, R.layout.periodic_table);
  }
}
