/*
 * Wraps the layout_search_medical_library_choose_scope layout, exposing four CustomTextView
 * references from it and a single nullable Boolean variable, mIsRootVisible. The shorter inflate
 * and bind overloads fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads that take a component, so every path reaches the same layout id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LayoutSearchMedicalLibraryChooseScopeBinding extends ViewDataBinding {
  public final CustomTextView searchInArticleIcon;

  public final CustomTextView searchInArticleText;

  public final CustomTextView searchInLibraryIcon;

  public final CustomTextView searchInLibraryText;

  /**
   * Boxed so that null stays distinct from false; getIsRootVisible returns null until a value has
   * been assigned.
   */
  @Bindable
  protected Boolean mIsRootVisible;

  protected LayoutSearchMedicalLibraryChooseScopeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView searchInArticleIcon,
      CustomTextView searchInArticleText, CustomTextView searchInLibraryIcon,
      CustomTextView searchInLibraryText) {
    // Passes the component, root view and count of locally observed fields to ViewDataBinding
    // before storing the four final view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInArticleIcon = searchInArticleIcon;
    this.searchInArticleText = searchInArticleText;
    this.searchInLibraryIcon = searchInLibraryIcon;
    this.searchInLibraryText = searchInLibraryText;
  }

  /**
   * Abstract, so storing the value and updating the views are left to the concrete implementation.
   */
  public abstract void setIsRootVisible(@Nullable Boolean isRootVisible);

  @Nullable
  public Boolean getIsRootVisible() {
    return mIsRootVisible;
  }

  @NonNull
  public static LayoutSearchMedicalLibraryChooseScopeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchMedicalLibraryChooseScopeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Every inflate path ends at inflateInternal with this layout id, and the type argument only
    // fixes the returned binding type.
    return ViewDataBinding.<LayoutSearchMedicalLibraryChooseScopeBinding>inflateInternal(inflater, R.layout.layout_search_medical_library_choose_scope, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutSearchMedicalLibraryChooseScopeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchMedicalLibraryChooseScopeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and attachToParent false, so the XML root's layout params
    // are not applied until the caller adds the view somewhere.
    return ViewDataBinding.<LayoutSearchMedicalLibraryChooseScopeBinding>inflateInternal(inflater, R.layout.layout_search_medical_library_choose_scope, null, false, component);
  }

  @NonNull
  public static LayoutSearchMedicalLibraryChooseScopeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchMedicalLibraryChooseScopeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of this layout, since bind(component, view, layoutId)
    // creates the binding for an existing view hierarchy based on that id.
    return (LayoutSearchMedicalLibraryChooseScopeBinding)bind(component, view, R.layout.layout_search_medical_library_choose_scope);
  }
}
