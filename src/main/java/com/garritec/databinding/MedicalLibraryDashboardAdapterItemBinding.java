/*
 * Declares typed view references for the medical_library_dashboard_adapter_item layout and two
 * bound variables: a nullable Boolean selection flag and an ArticleContent. Their setters are left
 * to a subclass, which turns them into view state. Instances come from the static inflate and bind
 * methods, which resolve the layout by its resource id and use DataBindingUtil's default component
 * unless one is passed.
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
import com.garritec.bean.ArticleContent;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class MedicalLibraryDashboardAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView articleIcon;

  @NonNull
  public final ConstraintLayout articleItemLayout;

  @NonNull
  public final CustomTextView bookmarkIcon;

  @NonNull
  public final CustomTextView checkedIcon;

  @NonNull
  public final CustomTextView courseIcon;

  @NonNull
  public final CustomTextView courseTitle;

  @NonNull
  public final CustomTextView expandCollapseIcon;

  @NonNull
  public final CustomTextView lockIcon;

  /**
   * A boxed Boolean, so it may be null; getIsSelected returns it unchanged, and
   * MedicalLibraryDashboardAdapterItemBindingImpl unboxes null to false when binding.
   */
  @Bindable
  protected Boolean mIsSelected;

  /**
   * Null until setArticle runs; getArticle returns the field directly.
   */
  @Bindable
  protected ArticleContent mArticle;

  /**
   * Stores the eight views passed in, including bookmarkIcon and lockIcon, which the Impl locates
   * by id rather than by binding tag.
   */
  protected MedicalLibraryDashboardAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView articleIcon, ConstraintLayout articleItemLayout,
      CustomTextView bookmarkIcon, CustomTextView checkedIcon, CustomTextView courseIcon,
      CustomTextView courseTitle, CustomTextView expandCollapseIcon, CustomTextView lockIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleIcon = articleIcon;
    this.articleItemLayout = articleItemLayout;
    this.bookmarkIcon = bookmarkIcon;
    this.checkedIcon = checkedIcon;
    this.courseIcon = courseIcon;
    this.courseTitle = courseTitle;
    this.expandCollapseIcon = expandCollapseIcon;
    this.lockIcon = lockIcon;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  /**
   * Abstract; in MedicalLibraryDashboardAdapterItemBindingImpl it marks the article bit dirty and
   * requests a rebind.
   */
  public abstract void setArticle(@Nullable ArticleContent article);

  @Nullable
  public ArticleContent getArticle() {
    return mArticle;
  }

  /**
   * With a non-null root and attachToRoot false, the inflated view gets layout parameters from
   * root but is not added to it.
   */
  @NonNull
  public static MedicalLibraryDashboardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalLibraryDashboardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MedicalLibraryDashboardAdapterItemBinding>inflateInternal(inflater, R.layout.medical_library_dashboard_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static MedicalLibraryDashboardAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalLibraryDashboardAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MedicalLibraryDashboardAdapterItemBinding>inflateInternal(inflater, R.layout.medical_library_dashboard_adapter_item, null, false, component);
  }

  /**
   * Reuses a view already inflated from the item layout; the result is cast to this type.
   */
  public static MedicalLibraryDashboardAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedicalLibraryDashboardAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MedicalLibraryDashboardAdapterItemBinding)bind(component, view, R.layout.medical_library_dashboard_adapter_item);
  }
}
