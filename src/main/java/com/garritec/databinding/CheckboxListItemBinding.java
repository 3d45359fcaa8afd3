/*
 * Typed handle for the checkbox_list_item layout. It holds the five views found in that layout and
 * four bindable values: main text, number, checked state and a small-text-and-spacing switch. A
 * subclass implements the abstract setters. Callers get an instance through inflate, which builds
 * a new view tree from the layout, or through bind, which attaches to a tree already inflated from
 * it. Values go in through the setters and are read back through the getters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class CheckboxListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ConstraintLayout checkboxLayout;

  @NonNull
  public final CustomTextView dataText;

  @NonNull
  public final TableLayout mainLayout;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Read back as-is by getMainText. Nothing in this class assigns it, so it stays null unless a
   * subclass stores the value passed to setMainText.
   */
  @Bindable
  protected String mMainText;

  @Bindable
  protected String mNumber;

  @Bindable
  protected Boolean mIsChecked;

  @Bindable
  protected Boolean mIsSmallTextSizeAndSpacing;

  /**
   * Only stores the view references it is handed. The base constructor receives the component, the
   * root and the count of observed fields.
   */
  protected CheckboxListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkbox, ConstraintLayout checkboxLayout, CustomTextView dataText,
      TableLayout mainLayout, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.checkboxLayout = checkboxLayout;
    this.dataText = dataText;
    this.mainLayout = mainLayout;
    this.textView = textView;
  }

  public abstract void setMainText(@Nullable String mainText);

  @Nullable
  public String getMainText() {
    return mMainText;
  }

  public abstract void setNumber(@Nullable String number);

  @Nullable
  public String getNumber() {
    return mNumber;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setIsSmallTextSizeAndSpacing(@Nullable Boolean isSmallTextSizeAndSpacing);

  @Nullable
  public Boolean getIsSmallTextSizeAndSpacing() {
    return mIsSmallTextSizeAndSpacing;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated tree is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static CheckboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckboxListItemBinding>inflateInternal(inflater, R.layout.checkbox_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and has no layout parameters
   * taken from a container.
   */
  @NonNull
  public static CheckboxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckboxListItemBinding>inflateInternal(inflater, R.layout.checkbox_list_item, null, false, component);
  }

  /**
   * The view passed in must be the root of a tree inflated from checkbox_list_item, because the
   * binding found for it is cast to this type.
   */
  public static CheckboxListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckboxListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CheckboxListItemBinding)bind(component, view, R.layout.checkbox_list_item);
  }
}
