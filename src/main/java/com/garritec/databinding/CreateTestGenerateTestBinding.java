/*
 * Declares the binding type for the create_test_generate_test layout. It holds final references to
 * four views from that layout and one bindable view-model field. Concrete subclasses such as
 * CreateTestGenerateTestBindingImpl supply setCreateTestViewModel and the rebinding work. Every
 * static inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and the
 * bind overloads wrap a view that is already inflated. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.CreateTestViewModelKotlin;

/**
 * Holds the views of the create_test_generate_test layout and its variables.
 */
public abstract class CreateTestGenerateTestBinding extends ViewDataBinding {
  /**
   * Typed only as a plain View, so a caller must cast it to reach any more specific API.
   */
  @NonNull
  public final android.view.View createTestGenerateTest;

  @NonNull
  public final Button generateTestBtn;

  @NonNull
  public final CustomEditText noOfQuestions;

  @NonNull
  public final CustomTextView questionCountTextTv;

  @Bindable
  protected CreateTestViewModelKotlin mCreateTestViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; both shown subclasses
   * pass 1, for the view model's isLoading flag.
   */
  protected CreateTestGenerateTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View createTestGenerateTest,
      Button generateTestBtn,
      CustomEditText noOfQuestions,
      CustomTextView questionCountTextTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createTestGenerateTest = createTestGenerateTest;
    this.generateTestBtn = generateTestBtn;
    this.noOfQuestions = noOfQuestions;
    this.questionCountTextTv = questionCountTextTv;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the views update on
   * the next binding pass.
   */
  public abstract void setCreateTestViewModel(@Nullable CreateTestViewModelKotlin createTestViewModel);

  @Nullable
  public CreateTestViewModelKotlin getCreateTestViewModel() {
    // Returns null until a view model has been set, and again after null is set.
    return mCreateTestViewModel;
  }

  @NonNull
  public static CreateTestGenerateTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTestGenerateTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<CreateTestGenerateTestBinding>inflateInternal(inflater, R.layout.create_test_generate_test, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTestGenerateTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTestGenerateTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is returned unattached to any
    // container.
    return ViewDataBinding.<CreateTestGenerateTestBinding>inflateInternal(inflater, R.layout.create_test_generate_test, null, false, component);
  }

  /**
   * view must be the root of an inflated create_test_generate_test layout.
   */
  public static CreateTestGenerateTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateTestGenerateTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateTestGenerateTestBinding)bind(component, view, R.layout.create_test_generate_test);
  }
}
