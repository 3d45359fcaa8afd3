/*
 * Gives typed access to the three text views of the testlet_mock_exam_description_item_layout
 * layout and declares no variables. The inflate overloads create a new view tree, and the bind
 * overloads wrap one that is already inflated. Each passes this layout's id to ViewDataBinding or
 * DataBindingUtil, and the library decides which concrete subclass to construct, so callers depend
 * only on this abstract type.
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
 * Holds the views of the testlet_mock_exam_description_item_layout layout.
 */
public abstract class TestletMockExamDescriptionItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView examSimTextView;

  @NonNull
  public final CustomTextView mockExamCheckTextView;

  @NonNull
  public final CustomTextView titleTextView;

  /**
   * Subclasses pass the views in the order examSimTextView, mockExamCheckTextView, titleTextView,
   * matching bindings slots 1 to 3.
   */
  protected TestletMockExamDescriptionItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView examSimTextView,
      CustomTextView mockExamCheckTextView,
      CustomTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.examSimTextView = examSimTextView;
    this.mockExamCheckTextView = mockExamCheckTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static TestletMockExamDescriptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library-wide default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestletMockExamDescriptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root parameter supplies layout params for the inflated root even when attachToRoot is
    // false.
    return ViewDataBinding.<TestletMockExamDescriptionItemLayoutBinding>inflateInternal(inflater, R.layout.testlet_mock_exam_description_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TestletMockExamDescriptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestletMockExamDescriptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflation is detached: without a parent, the root gets no parent-supplied layout
    // params.
    return ViewDataBinding.<TestletMockExamDescriptionItemLayoutBinding>inflateInternal(inflater, R.layout.testlet_mock_exam_description_item_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated testlet_mock_exam_description_item_layout layout.
   */
  public static TestletMockExamDescriptionItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestletMockExamDescriptionItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the concrete class from the layout id and the view's tag, and the cast
    // relies on that class extending this one.
    return (TestletMockExamDescriptionItemLayoutBinding)bind(component, view, R.layout.testlet_mock_exam_description_item_layout);
  }
}
