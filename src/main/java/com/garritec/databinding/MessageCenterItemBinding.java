/*
 * Gives typed access to the views of the message_center_item layout and holds five bindable inputs
 * for one message row: the message bean, a date string, an avatar letter, a sent-tab flag and an
 * avatar color. Each input has an abstract setter, which a subclass implements to store the input
 * and update the views, and a getter that returns the stored field. The static factories inflate
 * or bind R.layout.message_center_item and cast the result to this type.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Messages;
import com.garritec.customcontrol.customviews.CustomTextView;

@SuppressWarnings("deprecation")
public abstract class MessageCenterItemBinding extends ViewDataBinding {

  @NonNull
  public final CustomTextView avatar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTextView checkmarkAvatar;

  @NonNull
  public final AppCompatTextView createdDate;

  @NonNull
  public final Barrier iconBarrier1;

  @NonNull
  public final AppCompatTextView messageDetailTextView;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final AppCompatTextView messageTitleTextView;

  /**
   * Each bindable field below stays null until its subclass setter assigns it, so the getters may
   * return null.
   */
  @Bindable
  protected Messages mMessage;

  @Bindable
  protected String mDate;

  @Bindable
  protected String mAvatarLetter;

  /**
   * Boxed Boolean and Integer allow an unset state, null, that is distinct from false or 0.
   */
  @Bindable
  protected Boolean mIsSentTabSelected;

  @Bindable
  protected Integer mAvatarColor;

  protected MessageCenterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView avatar, CardView cardView, CustomTextView checkmarkAvatar,
      AppCompatTextView createdDate, Barrier iconBarrier1, AppCompatTextView messageDetailTextView,
      ConstraintLayout messageLayout, AppCompatTextView messageTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cardView = cardView;
    this.checkmarkAvatar = checkmarkAvatar;
    this.createdDate = createdDate;
    this.iconBarrier1 = iconBarrier1;
    this.messageDetailTextView = messageDetailTextView;
    this.messageLayout = messageLayout;
    this.messageTitleTextView = messageTitleTextView;
  }

  /**
   * The setters only declare the contract; the subclass decides how a null argument is shown.
   */
  public abstract void setMessage(@Nullable Messages message);

  @Nullable
  public Messages getMessage() {
    return mMessage;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setAvatarLetter(@Nullable String AvatarLetter);

  @Nullable
  public String getAvatarLetter() {
    return mAvatarLetter;
  }

  public abstract void setIsSentTabSelected(@Nullable Boolean IsSentTabSelected);

  @Nullable
  public Boolean getIsSentTabSelected() {
    return mIsSentTabSelected;
  }

  public abstract void setAvatarColor(@Nullable Integer AvatarColor);

  @Nullable
  public Integer getAvatarColor() {
    return mAvatarColor;
  }

  @NonNull
  public static MessageCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent still supplies layout params for the root but does not
    // receive the root as a child.
    return (MessageCenterItemBinding)inflateInternal(inflater, R.layout.message_center_item, parent, attachToParent, component);
  }

  @NonNull
  public static MessageCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root's layout_ attributes are not turned into layout params.
    return (MessageCenterItemBinding)inflateInternal(inflater, R.layout.message_center_item, null, false, component);
  }

  @NonNull
  public static MessageCenterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an existing view tree built from this layout; the cast relies on the mapper returning
    // a subclass of this type.
    return (MessageCenterItemBinding)bind(component, view, R.layout.message_center_item);
  }
}
