/*
 * Gives typed access to the seven views of one section-review navigation row and holds its single
 * bindable variable, colorMode. Callers get an instance through inflate or bind. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which hand this layout resource to the library's ViewDataBinding helpers. A concrete subclass
 * receives the located views in its constructor and applies colorMode to them when a binding pass
 * runs.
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

/**
 * Holds the views of the prometric_section_review_navigation_item_layout layout and its variables.
 */
public abstract class PrometricSectionReviewNavigationItemLayoutBinding extends ViewDataBinding {
  /**
   * Each view field below is final and set once in the constructor, so a binding always refers to
   * the views of the hierarchy it was built from.
   */
  @NonNull
  public final CustomTextView markQuestionTV;

  @NonNull
  public final CustomTextView markSetTV;

  @NonNull
  public final LinearLayout prometricNavigationQuestionButtonLayout;

  @NonNull
  public final LinearLayout prometricNavigationSetButtonLayout;

  @NonNull
  public final CustomTextView questionNumberTxt;

  @NonNull
  public final CustomTextView setNumberTxt;

  @NonNull
  public final CustomTextView setQuestionExpandIndicator;

  /**
   * Holds the value last passed to setColorMode and stays null until a caller sets it. Because it
   * is typed Object, any value is accepted; only the subclass's binding pass decides what the
   * value means.
   */
  @Bindable
  protected Object mColorMode;

  /**
   * Subclasses pass views that are already located in the inflated hierarchy. _localFieldCount
   * sizes the superclass's table of observed fields.
   */
  protected PrometricSectionReviewNavigationItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView markQuestionTV,
      CustomTextView markSetTV,
      LinearLayout prometricNavigationQuestionButtonLayout,
      LinearLayout prometricNavigationSetButtonLayout,
      CustomTextView questionNumberTxt,
      CustomTextView setNumberTxt,
      CustomTextView setQuestionExpandIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markQuestionTV = markQuestionTV;
    this.markSetTV = markSetTV;
    this.prometricNavigationQuestionButtonLayout = prometricNavigationQuestionButtonLayout;
    this.prometricNavigationSetButtonLayout = prometricNavigationSetButtonLayout;
    this.questionNumberTxt = questionNumberTxt;
    this.setNumberTxt = setNumberTxt;
    this.setQuestionExpandIndicator = setQuestionExpandIndicator;
  }

  /**
   * An implementation has to store the value in mColorMode and request a rebind, or the views keep
   * their old colours.
   */
  public abstract void setColorMode(@Nullable Object colorMode);

  @Nullable
  public Object getColorMode() {
    return mColorMode;
  }

  @NonNull
  public static PrometricSectionReviewNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as in LayoutInflater: true adds the row to root, while false only uses
    // root to build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricSectionReviewNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrometricSectionReviewNavigationItemLayoutBinding>inflateInternal(inflater, R.layout.prometric_section_review_navigation_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PrometricSectionReviewNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricSectionReviewNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row has no layout parameters from a container until it is added
    // to one.
    return ViewDataBinding.<PrometricSectionReviewNavigationItemLayoutBinding>inflateInternal(inflater, R.layout.prometric_section_review_navigation_item_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated prometric_section_review_navigation_item_layout layout.
   */
  public static PrometricSectionReviewNavigationItemLayoutBinding bind(@NonNull View view) {
    // The bind overloads wrap a view that is already inflated; if a binding is already attached to
    // that root, the library returns that binding instead of a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrometricSectionReviewNavigationItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrometricSectionReviewNavigationItemLayoutBinding)bind(component, view, R.layout.prometric_section_review_navigation_item_layout);
  }
}
