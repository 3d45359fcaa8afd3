/*
 * Declares the views and variables of the fragment_compose_message layout and the static ways to
 * obtain a binding for it. A subclass finds every view and hands it to the constructor, which
 * stores each one once. The variable setters are abstract: FragmentComposeMessageBindingImpl and
 * FragmentComposeMessageBindingSw600dpImpl implement them by storing the value, marking a dirty
 * bit and requesting a rebind. The getters return the last stored field.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the fragment_compose_message layout and its variables.
 */
public abstract class FragmentComposeMessageBinding extends ViewDataBinding {
  @NonNull
  public final CustomWebView16Above composeMessageEditor;

  /**
   * contentIdField, departmentField and subjectField are bindings of included
   * item_dropdown_text_field layouts, not plain views. The subclasses drive their hint and
   * visibility through setTextHint and setIsRootVisible.
   */
  @NonNull
  public final ItemDropdownTextFieldBinding contentIdField;

  @NonNull
  public final ItemDropdownTextFieldBinding departmentField;

  @NonNull
  public final CustomTextView faqText;

  @NonNull
  public final CustomEditText lectureField;

  @NonNull
  public final CustomEditText questionIdField;

  @NonNull
  public final ItemDropdownTextFieldBinding subjectField;

  @NonNull
  public final CustomEditText titleField;

  /**
   * This is a nullable Boolean. The subclasses read it through safeUnbox, so null behaves like
   * false and leaves the department field visible.
   */
  @Bindable
  @Nullable
  protected Boolean mIsReply;

  @Bindable
  protected Object mReferenceLectureName;

  @Bindable
  protected Object mReferenceQuestionId;

  @Bindable
  protected Object mReferenceSubjectName;

  /**
   * Primitive flags read false until set. A null passed through setVariable fails on unboxing
   * before any setter runs.
   */
  @Bindable
  protected boolean mShowContentTypeField;

  @Bindable
  protected boolean mShowSubjectFields;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and both subclasses
   * pass 0. The view arguments come from the subclass's slot array and are final, so a binding
   * keeps the same view objects for its whole life.
   */
  protected FragmentComposeMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomWebView16Above composeMessageEditor,
      ItemDropdownTextFieldBinding contentIdField,
      ItemDropdownTextFieldBinding departmentField,
      CustomTextView faqText,
      CustomEditText lectureField,
      CustomEditText questionIdField,
      ItemDropdownTextFieldBinding subjectField,
      CustomEditText titleField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeMessageEditor = composeMessageEditor;
    this.contentIdField = contentIdField;
    this.departmentField = departmentField;
    this.faqText = faqText;
    this.lectureField = lectureField;
    this.questionIdField = questionIdField;
    this.subjectField = subjectField;
    this.titleField = titleField;
  }

  public abstract void setIsReply(@Nullable Boolean isReply);

  @Nullable
  public Boolean getIsReply() {
    return mIsReply;
  }

  public abstract void setReferenceLectureName(@Nullable Object referenceLectureName);

  @Nullable
  public Object getReferenceLectureName() {
    return mReferenceLectureName;
  }

  public abstract void setReferenceQuestionId(@Nullable Object referenceQuestionId);

  @Nullable
  public Object getReferenceQuestionId() {
    return mReferenceQuestionId;
  }

  public abstract void setReferenceSubjectName(@Nullable Object referenceSubjectName);

  @Nullable
  public Object getReferenceSubjectName() {
    return mReferenceSubjectName;
  }

  public abstract void setShowContentTypeField(boolean showContentTypeField);

  public boolean getShowContentTypeField() {
    return mShowContentTypeField;
  }

  public abstract void setShowSubjectFields(boolean showSubjectFields);

  public boolean getShowSubjectFields() {
    return mShowSubjectFields;
  }

  /**
   * Uses the component registered with DataBindingUtil, which may be null. With attachToRoot true
   * the inflated tree is added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentComposeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComposeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; the result is cast to this type.
    return ViewDataBinding.<FragmentComposeMessageBinding>inflateInternal(inflater, R.layout.fragment_compose_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentComposeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComposeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns a detached view whose root layout_ attributes have
    // no parent to resolve against, so the caller must attach it.
    return ViewDataBinding.<FragmentComposeMessageBinding>inflateInternal(inflater, R.layout.fragment_compose_message, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_compose_message layout.
   */
  public static FragmentComposeMessageBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of inflating a new one. The view must be
    // the root of fragment_compose_message, or the cast in the next overload does not hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComposeMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentComposeMessageBinding)bind(component, view, R.layout.fragment_compose_message);
  }
}
