/*
 * Exposes the views of the link_subscriptions_popup layout as typed final fields and holds the
 * three bindable inputs, a move-view flag, a title and a view model, that a concrete subclass
 * renders into those views. Instances come from inflate, which builds the view tree from the
 * layout resource, or from bind, which wraps a tree that already exists. Both routes go through
 * ViewDataBinding, with the default component unless the caller passes one. The getters read the
 * protected fields directly, while the abstract setters leave storing the value and scheduling a
 * rebind to the subclass.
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

public abstract class LinkSubscriptionsPopupBinding extends ViewDataBinding {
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

  /**
   * Null is accepted here; getIsMoveView returns whatever the subclass setter last stored, null
   * included, without unboxing it.
   */
  @Bindable
  protected Boolean mIsMoveView;

  @Bindable
  protected LinkFlashcardsViewModelKotlin mLinkFlashcardsViewModel;

  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass may attach
   * listeners to; the view arguments are handed in by the subclass once it has located them in the
   * inflated tree.
   */
  protected LinkSubscriptionsPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView cancelLinkFlashcard, CustomTextView header, LinearLayout linkFlashcard,
      RecyclerView linkFlashcardRecycler, CustomTextView saveLinkFlashcard) {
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

  public abstract void setLinkFlashcardsViewModel(
      @Nullable LinkFlashcardsViewModelKotlin linkFlashcardsViewModel);

  @Nullable
  public LinkFlashcardsViewModelKotlin getLinkFlashcardsViewModel() {
    return mLinkFlashcardsViewModel;
  }

  @NonNull
  public static LinkSubscriptionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so the layout resource id is named in one place per
    // attach mode.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkSubscriptionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is passed even when attachToRoot is false so LayoutInflater can build layout
    // parameters for the popup's root from it.
    return ViewDataBinding.<LinkSubscriptionsPopupBinding>inflateInternal(inflater, R.layout.link_subscriptions_popup, root, attachToRoot, component);
  }

  @NonNull
  public static LinkSubscriptionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkSubscriptionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root has no layout parameters until the caller
    // adds it somewhere.
    return ViewDataBinding.<LinkSubscriptionsPopupBinding>inflateInternal(inflater, R.layout.link_subscriptions_popup, null, false, component);
  }

  public static LinkSubscriptionsPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinkSubscriptionsPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view tree or creates one for it; the cast holds
    // only when the view was inflated from link_subscriptions_popup.
    return (LinkSubscriptionsPopupBinding)bind(component, view, R.layout.link_subscriptions_popup);
  }
}
