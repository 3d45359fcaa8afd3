/*
 * Gives typed access to the views of the adapter_cat_comparison_category layout: a LinearLayout, a
 * feature name and description, and two column text views. It carries three bindable values: two
 * Strings, mCATVALUE and mSELFASSESSMENTVALUE, and a Boolean flag. Instances come from the static
 * inflate methods or from bind on a tree that already holds this layout. Each value is written
 * only through its abstract setter and read through a plain getter.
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
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class AdapterCatComparisonCategoryBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView catColumn;

  @NonNull
  public final LinearLayout categoryColumn;

  @NonNull
  public final CustomTextView featureDesc;

  @NonNull
  public final CustomTextView featureName;

  @NonNull
  public final CustomTextView selfAssessmentColumn;

  /**
   * Stays null until setCATVALUE is called; the getter hands back this same String.
   */
  @Bindable
  protected String mCATVALUE;

  @Bindable
  protected String mSELFASSESSMENTVALUE;

  /**
   * This is boxed, so it reads null until set, and unboxing getIsBooleanValue before then throws a
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsBooleanValue;

  /**
   * Stores each view passed in by the concrete subclass; none of the three values is applied to a
   * view here.
   */
  protected AdapterCatComparisonCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView catColumn, LinearLayout categoryColumn,
      CustomTextView featureDesc, CustomTextView featureName,
      CustomTextView selfAssessmentColumn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catColumn = catColumn;
    this.categoryColumn = categoryColumn;
    this.featureDesc = featureDesc;
    this.featureName = featureName;
    this.selfAssessmentColumn = selfAssessmentColumn;
  }

  /**
   * Abstract, so the concrete subclass decides how the string reaches the views and when they
   * refresh.
   */
  public abstract void setCATVALUE(@Nullable String CATVALUE);

  @Nullable
  public String getCATVALUE() {
    return mCATVALUE;
  }

  public abstract void setSELFASSESSMENTVALUE(@Nullable String SELFASSESSMENTVALUE);

  @Nullable
  public String getSELFASSESSMENTVALUE() {
    return mSELFASSESSMENTVALUE;
  }

  public abstract void setIsBooleanValue(@Nullable Boolean isBooleanValue);

  @Nullable
  public Boolean getIsBooleanValue() {
    return mIsBooleanValue;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static AdapterCatComparisonCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unused")
  public static AdapterCatComparisonCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCatComparisonCategoryBinding>inflateInternal(inflater, R.layout.adapter_cat_comparison_category, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCatComparisonCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unused")
  public static AdapterCatComparisonCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCatComparisonCategoryBinding>inflateInternal(inflater, R.layout.adapter_cat_comparison_category, null, false, component);
  }

  @NonNull
  public static AdapterCatComparisonCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unused")
  public static AdapterCatComparisonCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrowing cast; view is expected to be the root of adapter_cat_comparison_category.
    return (AdapterCatComparisonCategoryBinding)bind(component, view, R.layout.adapter_cat_comparison_category);
  }
}
