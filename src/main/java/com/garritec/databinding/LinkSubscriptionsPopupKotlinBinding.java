/*
 * Exposes the views of the link_subscriptions_popup_kotlin layout as typed final fields and keeps
 * its bindable inputs: a move-view flag, a title and a view model stored under a Kotlin-suffixed
 * name. A subclass implements the abstract setters and turns these fields into view state, while
 * the getters only return what was last stored. inflate builds a new tree from the layout resource
 * and bind wraps an existing tree; each overload without a component falls back to the default
 * component before reaching ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin;

public abstract class LinkSubscriptionsPopupKotlinBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView cancelLinkFlashcard;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final LinearLayout linkFlashcard;

  @NonNull
  public final RecyclerView linkFlashcardRecycler;

  @NonNull
  public final CustomTextView saveLinkFlashcard;

  @Bindable
  protected Boolean mIsMoveView;

  @Bindable
  protected String mTitle;

  /**
   * Null is allowed; the variable id used for it is BR.linkFlashcardsViewModelKotlin, so a caller
   * using setVariable must pass that id rather than the one for linkFlashcardsViewModel.
   */
  @Bindable
  protected LinkFlashcardsViewModelKotlin mLinkFlashcardsViewModelKotlin;

  /**
   * The views arrive already cast by the subclass; _localFieldCount sizes the slots
   * ViewDataBinding keeps for observable listeners.
   */
  protected LinkSubscriptionsPopupKotlinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView cancelLinkFlashcard, CustomTextView header,
      LinearLayout linkFlashcard, RecyclerView linkFlashcardRecycler,
      CustomTextView saveLinkFlashcard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelLinkFlashcard = cancelLinkFlashcard;
    this.header = header;
    this.linkFlashcard = linkFlashcard;
    this.linkFlashcardRecycler = linkFlashcardRecycler;
    this.saveLinkFlashcard = saveLinkFlashcard;
  }

  public abstract void setIsMoveView(@Nullable Boolean isMoveView);

  @Nullable
  public Boolean getIsMoveView() {
    return mIsMoveView;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Storing the value and scheduling a rebind are left to the subclass.
   */
  public abstract void setLinkFlashcardsViewModelKotlin(
      @Nullable LinkFlashcardsViewModelKotlin linkFlashcardsViewModelKotlin);

  @Nullable
  public LinkFlashcardsViewModelKotlin getLinkFlashcardsViewModelKotlin() {
    return mLinkFlashcardsViewModelKotlin;
  }

  @NonNull
  public static LinkSubscriptionsPopupKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkSubscriptionsPopupKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated root; with
    // true, the tree is added to root.
    return ViewDataBinding.<LinkSubscriptionsPopupKotlinBinding>inflateInternal(inflater, R.layout.link_subscriptions_popup_kotlin, root, attachToRoot, component);
  }

  @NonNull
  public static LinkSubscriptionsPopupKotlinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkSubscriptionsPopupKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<LinkSubscriptionsPopupKotlinBinding>inflateInternal(inflater, R.layout.link_subscriptions_popup_kotlin, null, false, component);
  }

  public static LinkSubscriptionsPopupKotlinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinkSubscriptionsPopupKotlinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already stored on the tree or creates one; the cast holds only when the
    // view came from link_subscriptions_popup_kotlin.
    return (LinkSubscriptionsPopupKotlinBinding)bind(component, view, R.layout.link_subscriptions_popup_kotlin);
  }
}
