/*
 * Exposes the article header's title view and two boolean variables, and creates bindings for the
 * item_article_header layout. Inflation goes through ViewDataBinding.inflateInternal, and binding
 * an existing view goes through bind with this layout's id. The shorter overloads fill in
 * DataBindingUtil's default component. A subclass passes headerTitle to the constructor and
 * implements both setters, which the getters read back.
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

/**
 * Holds the views of the item_article_header layout and its variables.
 */
public abstract class ItemArticleHeaderBinding extends ViewDataBinding {
  /**
   * Fixed at construction from the subclass's bindings array, and never reassigned.
   */
  @NonNull
  public final CustomTextView headerTitle;

  /**
   * Starts false and changes only through setIsCurrentlyViewing.
   */
  @Bindable
  protected boolean mIsCurrentlyViewing;

  /**
   * Starts false and changes only through setIsInArticleDetailsScreen.
   */
  @Bindable
  protected boolean mIsInArticleDetailsScreen;

  protected ItemArticleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
  }

  /**
   * An implementation must store the value and request a rebind so that the title colour follows
   * it.
   */
  public abstract void setIsCurrentlyViewing(boolean isCurrentlyViewing);

  public boolean getIsCurrentlyViewing() {
    return mIsCurrentlyViewing;
  }

  public abstract void setIsInArticleDetailsScreen(boolean isInArticleDetailsScreen);

  public boolean getIsInArticleDetailsScreen() {
    return mIsInArticleDetailsScreen;
  }

  @NonNull
  public static ItemArticleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so the result is the same as calling the
    // four-argument form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemArticleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, provides the layout parameters. The view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemArticleHeaderBinding>inflateInternal(inflater, R.layout.item_article_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemArticleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemArticleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<ItemArticleHeaderBinding>inflateInternal(inflater, R.layout.item_article_header, null, false, component);
  }

  /**
   * view must be the root of an inflated item_article_header layout.
   */
  public static ItemArticleHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemArticleHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of an item_article_header layout.
    return (ItemArticleHeaderBinding)bind(component, view, R.layout.item_article_header);
  }
}
