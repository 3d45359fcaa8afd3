/*
 * Binds the create_test_systems layout, exposing a button, two linear layouts, a header text view,
 * a scroll view and a second header text view as final fields, along with a bindable
 * CreateTestViewModelKotlin. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.create_test_systems. The bind overloads wrap a view already inflated from that layout
 * instead. The view model is stored through the abstract setter and is null until then.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.viewmodel.CreateTestViewModelKotlin;

/**
 * Abstract, so callers cannot construct it directly; instances are returned only by the inflate
 * and bind factories declared here.
 */
public abstract class CreateTestSystemsBinding extends ViewDataBinding {
  @NonNull
  public final Button loadQuestionCountFragment;

  @NonNull
  public final LinearLayout subDivLayout;

  @NonNull
  public final LinearLayout subDivisionHeader;

  @NonNull
  public final AppCompatTextView subDivisionTV;

  @NonNull
  public final ScrollView subsriptionListScroll;

  @NonNull
  public final AppCompatTextView superDivisionHeader;

  @Bindable
  protected CreateTestViewModelKotlin mCreateTestViewModel;

  protected CreateTestSystemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loadQuestionCountFragment, LinearLayout subDivLayout, LinearLayout subDivisionHeader,
      AppCompatTextView subDivisionTV, ScrollView subsriptionListScroll,
      AppCompatTextView superDivisionHeader) {
    // Must run before the field assignments because Java requires the super call first.
    // _localFieldCount tells ViewDataBinding how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadQuestionCountFragment = loadQuestionCountFragment;
    this.subDivLayout = subDivLayout;
    this.subDivisionHeader = subDivisionHeader;
    this.subDivisionTV = subDivisionTV;
    this.subsriptionListScroll = subsriptionListScroll;
    this.superDivisionHeader = superDivisionHeader;
  }

  /**
   * Nullable, so a caller may store no view model; any expression in the layout that reads it has
   * to allow for null.
   */
  public abstract void setCreateTestViewModel(
      @Nullable CreateTestViewModelKotlin createTestViewModel);

  @Nullable
  public CreateTestViewModelKotlin getCreateTestViewModel() {
    return mCreateTestViewModel;
  }

  @NonNull
  public static CreateTestSystemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. Passing attachToRoot true adds the inflated view to root
    // at once, while false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSystemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateTestSystemsBinding>inflateInternal(inflater, R.layout.create_test_systems, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTestSystemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent at all, via the overload that passes a null root and false.
    // The caller is then responsible for attaching the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSystemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateTestSystemsBinding>inflateInternal(inflater, R.layout.create_test_systems, null, false, component);
  }

  @NonNull
  public static CreateTestSystemsBinding bind(@NonNull View view) {
    // Supplies the default component and delegates to the two-argument form below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSystemsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result to this type. The view given to bind should come from
    // create_test_systems so that the result matches the fields above.
    return (CreateTestSystemsBinding)bind(component, view, R.layout.create_test_systems);
  }
}
