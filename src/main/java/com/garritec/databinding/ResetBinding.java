/*
 * Gives typed access to the reset screen's message, options layout and tab layout, and holds seven
 * bindable variables: three ObservableBoolean flags, an ObservableField message, a plain
 * button-text string, the fragment that handles clicks, and the view model. Each variable has an
 * abstract setter, which the subclass implements to store the value, mark it dirty and request a
 * rebind. Each also has a getter that returns the last value set, or null before any set. Each
 * inflate and bind overload without a component uses DataBindingUtil's default component and ends
 * in the base class with the reset layout.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.fragment.ResetFragmentKotlin;
import com.garritec.viewmodel.ResetViewModelKotlin;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the reset layout and its variables.
 */
public abstract class ResetBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView resetMsg;

  @NonNull
  public final LinearLayout resetOptionsLayout;

  /**
   * A plain Material TabLayout, not a nested binding. No binding code in this class or its
   * subclass updates it.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Observable, so a set() on the flag itself, not only replacing the object, reaches the subclass
   * and triggers a rebind.
   */
  @Bindable
  protected ObservableBoolean mErrMessageVisibility;

  @Bindable
  protected ObservableBoolean mResetButtonEnabling;

  /**
   * A plain String that cannot notify changes. The button text changes on screen only when a new
   * value is passed to setResetButtonText.
   */
  @Bindable
  protected String mResetButtonText;

  @Bindable
  protected ObservableBoolean mResetButtonVisibility;

  /**
   * A raw ObservableField. The subclass turns whatever get() returns into text with toString, and
   * null clears the text.
   */
  @Bindable
  protected ObservableField mResetErrorMessage;

  /**
   * Read only when the reset button is clicked, to call onClickReset. While it is null, clicks do
   * nothing.
   */
  @Bindable
  protected ResetFragmentKotlin mResetFragment;

  @Bindable
  protected ResetViewModelKotlin mResetViewModel;

  /**
   * The subclass passes 4 for _localFieldCount, one slot for each observable variable.
   */
  protected ResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView resetMsg,
      LinearLayout resetOptionsLayout,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetMsg = resetMsg;
    this.resetOptionsLayout = resetOptionsLayout;
    this.tabLayout = tabLayout;
  }

  public abstract void setErrMessageVisibility(@Nullable ObservableBoolean errMessageVisibility);

  @Nullable
  public ObservableBoolean getErrMessageVisibility() {
    return mErrMessageVisibility;
  }

  public abstract void setResetButtonEnabling(@Nullable ObservableBoolean resetButtonEnabling);

  @Nullable
  public ObservableBoolean getResetButtonEnabling() {
    return mResetButtonEnabling;
  }

  public abstract void setResetButtonText(@Nullable String resetButtonText);

  @Nullable
  public String getResetButtonText() {
    return mResetButtonText;
  }

  public abstract void setResetButtonVisibility(@Nullable ObservableBoolean resetButtonVisibility);

  @Nullable
  public ObservableBoolean getResetButtonVisibility() {
    return mResetButtonVisibility;
  }

  public abstract void setResetErrorMessage(@Nullable ObservableField resetErrorMessage);

  @Nullable
  public ObservableField getResetErrorMessage() {
    return mResetErrorMessage;
  }

  public abstract void setResetFragment(@Nullable ResetFragmentKotlin resetFragment);

  @Nullable
  public ResetFragmentKotlin getResetFragment() {
    return mResetFragment;
  }

  public abstract void setResetViewModel(@Nullable ResetViewModelKotlin resetViewModel);

  @Nullable
  public ResetViewModelKotlin getResetViewModel() {
    return mResetViewModel;
  }

  @NonNull
  public static ResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResetBinding>inflateInternal(inflater, R.layout.reset, root, attachToRoot, component);
  }

  @NonNull
  public static ResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResetBinding>inflateInternal(inflater, R.layout.reset, null, false, component);
  }

  /**
   * view must be the root of an inflated reset layout.
   */
  public static ResetBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new copy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which layout the view came from. The cast narrows the
    // base return type.
    return (ResetBinding)bind(component, view, R.layout.reset);
  }
}
