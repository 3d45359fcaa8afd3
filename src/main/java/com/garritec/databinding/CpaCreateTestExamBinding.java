/*
 * Declares the binding type for the cpa_create_test_exam layout, with a LinearLayout and a
 * RecyclerView fixed at construction and static factories that either inflate the layout or bind
 * an already inflated root. Every overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.cpa_create_test_exam. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the cpa_create_test_exam layout.
 */
public abstract class CpaCreateTestExamBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cpaCreateTestExamLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView testletRecyclerView;

  protected CpaCreateTestExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cpaCreateTestExamLayout,
      androidx.recyclerview.widget.RecyclerView testletRecyclerView) {
    // The fields are set by name, so the order of these assignments does not matter; both views
    // arrive already cast by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.testletRecyclerView = testletRecyclerView;
    this.cpaCreateTestExamLayout = cpaCreateTestExamLayout;
  }

  @NonNull
  public static CpaCreateTestExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through to inflation with the same meaning they have for
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpaCreateTestExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CpaCreateTestExamBinding>inflateInternal(inflater, R.layout.cpa_create_test_exam, root, attachToRoot, component);
  }

  @NonNull
  public static CpaCreateTestExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpaCreateTestExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, nothing is attached and the layout's root is not given a container to
    // resolve its layout params against.
    return ViewDataBinding.<CpaCreateTestExamBinding>inflateInternal(inflater, R.layout.cpa_create_test_exam, null, false, component);
  }

  /**
   * view must be the root of an inflated cpa_create_test_exam layout.
   */
  public static CpaCreateTestExamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CpaCreateTestExamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (CpaCreateTestExamBinding)bind(component, view, R.layout.cpa_create_test_exam);
  }
}
