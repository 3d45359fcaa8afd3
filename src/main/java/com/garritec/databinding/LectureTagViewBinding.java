/*
 * Binds the lecture_tag_view layout, a ConstraintLayout holding an icon text view and a label text
 * view, to four variables: a label string, a text colour, a background colour and an
 * icon-visibility flag. Instances come from inflate or bind, and the overloads without a component
 * forward DataBindingUtil's default component. The four setters are abstract.
 * LectureTagViewBindingImpl implements each one by storing the value, marking it dirty and
 * requesting a rebind, and its executeBindings then applies the stored values to the views.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureTagViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout lectureTagViewLayout;

  @NonNull
  public final CustomTextView tagIcon;

  @NonNull
  public final CustomTextView tagText;

  @Bindable
  protected String mTextLabel;

  /**
   * Primitive fields start at 0 and false. Until they are set, a bound tag gets colour value 0 for
   * its text and background, and the icon flag false, which the implementation turns into
   * View.GONE.
   */
  @Bindable
  protected int mTextColor;

  @Bindable
  protected int mBgColor;

  @Bindable
  protected boolean mIsTagIconVisible;

  protected LectureTagViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout lectureTagViewLayout, CustomTextView tagIcon, CustomTextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lectureTagViewLayout = lectureTagViewLayout;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
  }

  /**
   * The implementation stores a null label as it is and passes it straight to
   * TextViewBindingAdapter.setText.
   */
  public abstract void setTextLabel(@Nullable String textLabel);

  @Nullable
  public String getTextLabel() {
    return mTextLabel;
  }

  public abstract void setTextColor(int textColor);

  public int getTextColor() {
    return mTextColor;
  }

  public abstract void setBgColor(int bgColor);

  public int getBgColor() {
    return mBgColor;
  }

  /**
   * Takes a primitive boolean, so the flag cannot be null. Callers that go through setVariable
   * must pass a non-null Boolean.
   */
  public abstract void setIsTagIconVisible(boolean isTagIconVisible);

  public boolean getIsTagIconVisible() {
    return mIsTagIconVisible;
  }

  @NonNull
  public static LectureTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LectureTagViewBinding>inflateInternal(inflater, R.layout.lecture_tag_view, root, attachToRoot, component);
  }

  @NonNull
  public static LectureTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LectureTagViewBinding>inflateInternal(inflater, R.layout.lecture_tag_view, null, false, component);
  }

  @NonNull
  public static LectureTagViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureTagViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LectureTagViewBinding)bind(component, view, R.layout.lecture_tag_view);
  }
}
