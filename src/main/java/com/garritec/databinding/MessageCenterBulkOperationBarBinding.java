/*
 * Gives typed access to the views of the message_center_bulk_operation_bar layout and carries one
 * bindable MessageCenterDashboardViewModel. The setter is abstract, so storing the model and
 * applying it to the views is up to a subclass, while the getter just reads
 * mMessageCenterDashboardViewModel. Static inflate and bind factories resolve the layout id and
 * the binding component, then cast whatever ViewDataBinding returns to this type.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.MessageCenterDashboardViewModel;

@SuppressWarnings("deprecation")
public abstract class MessageCenterBulkOperationBarBinding extends ViewDataBinding {

  @NonNull
  public final CustomTextView archiveMessage;

  @NonNull
  public final ConstraintLayout bulkOperationLayout;

  @NonNull
  public final CustomTextView closeIcon;

  /**
   * A ConstraintLayout Barrier is a helper that positions other views and is not drawn.
   */
  @NonNull
  public final Barrier iconBarrier1;

  @NonNull
  public final CustomTextView markAsReadMessage;

  @NonNull
  public final CustomTextView selectAllIcon;

  @NonNull
  public final CustomTextView selectAllText;

  @NonNull
  public final CustomTextView selectedCount;

  @NonNull
  public final CustomTextView undoArchiveMessage;

  /**
   * Backing field for the bindable view model; it stays null until a subclass setter assigns it.
   */
  @Bindable
  protected MessageCenterDashboardViewModel mMessageCenterDashboardViewModel;

  protected MessageCenterBulkOperationBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView archiveMessage, ConstraintLayout bulkOperationLayout,
      CustomTextView closeIcon, Barrier iconBarrier1, CustomTextView markAsReadMessage,
      CustomTextView selectAllIcon, CustomTextView selectAllText, CustomTextView selectedCount,
      CustomTextView undoArchiveMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archiveMessage = archiveMessage;
    this.bulkOperationLayout = bulkOperationLayout;
    this.closeIcon = closeIcon;
    this.iconBarrier1 = iconBarrier1;
    this.markAsReadMessage = markAsReadMessage;
    this.selectAllIcon = selectAllIcon;
    this.selectAllText = selectAllText;
    this.selectedCount = selectedCount;
    this.undoArchiveMessage = undoArchiveMessage;
  }

  /**
   * The annotation allows passing null; what the views show then depends on the subclass.
   */
  public abstract void setMessageCenterDashboardViewModel(
      @Nullable MessageCenterDashboardViewModel messageCenterDashboardViewModel);

  @Nullable
  public MessageCenterDashboardViewModel getMessageCenterDashboardViewModel() {
    // Returns whatever the subclass last stored, or null if no model was set.
    return mMessageCenterDashboardViewModel;
  }

  @NonNull
  public static MessageCenterBulkOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterBulkOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.message_center_bulk_operation_bar into parent when attachToParent is true;
    // otherwise parent only supplies layout params.
    return (MessageCenterBulkOperationBarBinding)inflateInternal(inflater, R.layout.message_center_bulk_operation_bar, parent, attachToParent, component);
  }

  @NonNull
  public static MessageCenterBulkOperationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterBulkOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the root is returned detached.
    return (MessageCenterBulkOperationBarBinding)inflateInternal(inflater, R.layout.message_center_bulk_operation_bar, null, false, component);
  }

  @NonNull
  public static MessageCenterBulkOperationBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterBulkOperationBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (MessageCenterBulkOperationBarBinding)bind(component, view, R.layout.message_center_bulk_operation_bar);
  }
}
