/*
 * Holds typed references to the views of the layout_search_in_article_bar layout, along with five
 * nullable Boolean binding variables that describe the search bar's state. Callers get an instance
 * through a static inflate or bind method. Each of these ends in the library's ViewDataBinding
 * machinery with R.layout.layout_search_in_article_bar. State then goes in through the abstract
 * setters and comes back out through getters that only read the protected fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LayoutSearchInArticleBarBinding extends ViewDataBinding {
  public final View dividerHorizontal;

  public final CheckBox matchCaseCheckBox;

  public final CustomTextView nextSearchButton;

  public final CustomTextView previousSearchButton;

  public final ConstraintLayout searchContainer;

  public final ConstraintLayout searchResultCountContainer;

  public final CustomTextView searchResultCountText;

  public final SearchView searchView;

  @Bindable
  protected Boolean mIsRootVisible;

  @Bindable
  protected Boolean mHasSearchResult;

  @Bindable
  protected Boolean mHasUserInput;

  @Bindable
  protected Boolean mIsFirstIndex;

  @Bindable
  protected Boolean mIsLastIndex;

  protected LayoutSearchInArticleBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerHorizontal, CheckBox matchCaseCheckBox,
      CustomTextView nextSearchButton, CustomTextView previousSearchButton,
      ConstraintLayout searchContainer, ConstraintLayout searchResultCountContainer,
      CustomTextView searchResultCountText, SearchView searchView) {
    // The base constructor receives the binding component, the layout root and the count of
    // locally observed fields. The view references below are assigned once here and stay final
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerHorizontal = dividerHorizontal;
    this.matchCaseCheckBox = matchCaseCheckBox;
    this.nextSearchButton = nextSearchButton;
    this.previousSearchButton = previousSearchButton;
    this.searchContainer = searchContainer;
    this.searchResultCountContainer = searchResultCountContainer;
    this.searchResultCountText = searchResultCountText;
    this.searchView = searchView;
  }

  /**
   * The setter is abstract, so storing into mIsRootVisible and refreshing views are left to the
   * concrete subclass, while getIsRootVisible only reads the field back.
   */
  public abstract void setIsRootVisible(@Nullable Boolean isRootVisible);

  @Nullable
  public Boolean getIsRootVisible() {
    return mIsRootVisible;
  }

  public abstract void setHasSearchResult(@Nullable Boolean hasSearchResult);

  @Nullable
  public Boolean getHasSearchResult() {
    return mHasSearchResult;
  }

  public abstract void setHasUserInput(@Nullable Boolean hasUserInput);

  @Nullable
  public Boolean getHasUserInput() {
    return mHasUserInput;
  }

  public abstract void setIsFirstIndex(@Nullable Boolean isFirstIndex);

  @Nullable
  public Boolean getIsFirstIndex() {
    return mIsFirstIndex;
  }

  public abstract void setIsLastIndex(@Nullable Boolean isLastIndex);

  @Nullable
  public Boolean getIsLastIndex() {
    return mIsLastIndex;
  }

  @NonNull
  public static LayoutSearchInArticleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies DataBindingUtil.getDefaultComponent() so callers need not pass a component. With
    // attachToParent true, the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchInArticleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutSearchInArticleBarBinding>inflateInternal(inflater, R.layout.layout_search_in_article_bar, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutSearchInArticleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchInArticleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, LayoutInflater ignores the layout params
    // declared on the XML root, so the caller must supply params when adding the view to a
    // container.
    return ViewDataBinding.<LayoutSearchInArticleBarBinding>inflateInternal(inflater, R.layout.layout_search_in_article_bar, null, false, component);
  }

  @NonNull
  public static LayoutSearchInArticleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchInArticleBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type. The view must be the root of an
    // already inflated layout_search_in_article_bar, because the layout id passed here decides
    // which binding is built.
    return (LayoutSearchInArticleBarBinding)bind(component, view, R.layout.layout_search_in_article_bar);
  }
}
