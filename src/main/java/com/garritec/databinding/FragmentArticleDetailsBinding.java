/*
 * Declares the views of the fragment_article_details layout as public final fields, plus four
 * bindable variables that subclasses turn into view state. The static inflate and bind methods
 * hand the layout resource to ViewDataBinding, which builds the concrete binding. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). Each setter is abstract, so the
 * dirty-bit and rebind work lives in the subclasses, while each getter here only returns the
 * stored field.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.garritec.R;

/**
 * Holds the views of the fragment_article_details layout and its variables.
 */
public abstract class FragmentArticleDetailsBinding extends ViewDataBinding {
  /**
   * Its selected state follows isBookmarked in both implementations.
   */
  @NonNull
  public final Button articleBookmarkButton;

  @NonNull
  public final Button articleFeedbackButton;

  @NonNull
  public final Button articleFlashcardButton;

  @NonNull
  public final Button articleNotebookButton;

  @NonNull
  public final LinearLayout articleParentContainer;

  @NonNull
  public final Button articleSearchButton;

  @NonNull
  public final CustomWebView16Above articleView;

  @NonNull
  public final android.view.View bottomContainerDivider;

  @NonNull
  public final android.view.ViewGroup bottomSettingsContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout rightDrawer;

  /**
   * Binding of the included search bar layout; implementations pass invalidation, pending checks,
   * lifecycle owner and binding passes on to it.
   */
  @NonNull
  public final LayoutSearchInArticleBarBinding searchInArticleBar;

  @NonNull
  public final Button tableOfContentsButton;

  /**
   * Nullable; implementations unbox it with null read as false before selecting the bookmark
   * button.
   */
  @Bindable
  @Nullable
  protected Boolean mIsBookmarked;

  @Bindable
  protected boolean mIsFromTestScreen;

  /**
   * Observed value: implementations register it in observed slot 0, so calling set on it shows or
   * hides the progress bar without a new setIsLoading call.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  @Bindable
  protected boolean mIsSearchBarOpened;

  /**
   * _localFieldCount is the number of observed slots; both implementations pass 1, for isLoading.
   */
  protected FragmentArticleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button articleBookmarkButton,
      Button articleFeedbackButton,
      Button articleFlashcardButton,
      Button articleNotebookButton,
      LinearLayout articleParentContainer,
      Button articleSearchButton,
      CustomWebView16Above articleView,
      android.view.View bottomContainerDivider,
      android.view.ViewGroup bottomSettingsContainer,
      DrawerLayout drawerLayout,
      LinearLayout rightDrawer,
      LayoutSearchInArticleBarBinding searchInArticleBar,
      Button tableOfContentsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleBookmarkButton = articleBookmarkButton;
    this.articleFeedbackButton = articleFeedbackButton;
    this.articleFlashcardButton = articleFlashcardButton;
    this.articleNotebookButton = articleNotebookButton;
    this.articleParentContainer = articleParentContainer;
    this.articleSearchButton = articleSearchButton;
    this.articleView = articleView;
    this.bottomContainerDivider = bottomContainerDivider;
    this.bottomSettingsContainer = bottomSettingsContainer;
    this.drawerLayout = drawerLayout;
    this.rightDrawer = rightDrawer;
    this.searchInArticleBar = searchInArticleBar;
    this.tableOfContentsButton = tableOfContentsButton;
  }

  /**
   * Implementations also mark a dirty bit and request a rebind, so the change reaches the views on
   * a later binding pass rather than at once.
   */
  public abstract void setIsBookmarked(@Nullable Boolean isBookmarked);

  @Nullable
  public Boolean getIsBookmarked() {
    return mIsBookmarked;
  }

  public abstract void setIsFromTestScreen(boolean isFromTestScreen);

  public boolean getIsFromTestScreen() {
    return mIsFromTestScreen;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsSearchBarOpened(boolean isSearchBarOpened);

  public boolean getIsSearchBarOpened() {
    return mIsSearchBarOpened;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static FragmentArticleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentArticleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentArticleDetailsBinding>inflateInternal(inflater, R.layout.fragment_article_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentArticleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentArticleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root view gets no parent layout parameters and is not attached
    // anywhere.
    return ViewDataBinding.<FragmentArticleDetailsBinding>inflateInternal(inflater, R.layout.fragment_article_details, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_article_details layout.
   */
  public static FragmentArticleDetailsBinding bind(@NonNull View view) {
    // Unlike inflate, creates no views; it wraps a view tree that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentArticleDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentArticleDetailsBinding)bind(component, view, R.layout.fragment_article_details);
  }
}
