/*
 * Declares the binding type for the create_test_subjects layout, holding final references to five
 * of its views and no bindable variables. Two of those views, createTestSubjects and
 * loadSystemsFragment, are typed only as View. The static inflate overloads inflate the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. The
 * component-free forms pass DataBindingUtil.getDefaultComponent() to the deprecated forms;
 * CreateTestSubjectsBindingImpl and CreateTestSubjectsBindingSw600dpImpl supply the concrete
 * behaviour.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the create_test_subjects layout.
 */
public abstract class CreateTestSubjectsBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers must cast to reach any more specific API.
   */
  @NonNull
  public final android.view.View createTestSubjects;

  @NonNull
  public final android.view.View loadSystemsFragment;

  @NonNull
  public final LinearLayout mainDivLayout;

  @NonNull
  public final CustomTextView subDivisionTV;

  @NonNull
  public final ImageButton subjectsInfo;

  /**
   * Both shown subclasses pass 0 for _localFieldCount, since the layout observes nothing.
   */
  protected CreateTestSubjectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View createTestSubjects,
      android.view.View loadSystemsFragment,
      LinearLayout mainDivLayout,
      CustomTextView subDivisionTV,
      ImageButton subjectsInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createTestSubjects = createTestSubjects;
    this.loadSystemsFragment = loadSystemsFragment;
    this.mainDivLayout = mainDivLayout;
    this.subDivisionTV = subDivisionTV;
    this.subjectsInfo = subjectsInfo;
  }

  @NonNull
  public static CreateTestSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or only given layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTestSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateTestSubjectsBinding>inflateInternal(inflater, R.layout.create_test_subjects, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTestSubjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTestSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is returned unattached.
    return ViewDataBinding.<CreateTestSubjectsBinding>inflateInternal(inflater, R.layout.create_test_subjects, null, false, component);
  }

  /**
   * view must be the root of an inflated create_test_subjects layout.
   */
  public static CreateTestSubjectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateTestSubjectsBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateTestSubjectsBinding)bind(component, view, R.layout.create_test_subjects);
  }
}
