/*
 * Shows or hides a bulk-operation bar driven by a message-center view model. The root's visibility
 * follows the view model's bulkOperationMode flag. The archive and undo-archive views swap
 * visibility depending on whether the selected tab is ARCHIVED. executeBindings registers
 * listeners on the two observables it reads. When either one changes, onFieldChange sets that
 * observable's bit and a new pass runs. Each pass re-reads the view model and updates only the
 * views whose mask bits are set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class MessageCenterBulkOperationBarBindingImpl extends MessageCenterBulkOperationBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts: slot 0 is the root, and slots 1 to 9 all come from the view ids
        // below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.archiveMessage, 1);
        sViewsWithIds.put(com.garritec.R.id.bulkOperationLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.closeIcon, 3);
        sViewsWithIds.put(com.garritec.R.id.iconBarrier1, 4);
        sViewsWithIds.put(com.garritec.R.id.markAsReadMessage, 5);
        sViewsWithIds.put(com.garritec.R.id.selectAllIcon, 6);
        sViewsWithIds.put(com.garritec.R.id.select_all_text, 7);
        sViewsWithIds.put(com.garritec.R.id.selectedCount, 8);
        sViewsWithIds.put(com.garritec.R.id.undoArchiveMessage, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MessageCenterBulkOperationBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MessageCenterBulkOperationBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields. Field id 0 is bulkOperationMode and id 1 is
        // selectedTab, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. It is part of both masks 0xd and 0xe, so the next
                // pass recomputes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only messageCenterDashboardViewModel is accepted; other ids return false.
        if (BR.messageCenterDashboardViewModel == variableId) {
            setMessageCenterDashboardViewModel((com.garritec.viewmodel.MessageCenterDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageCenterDashboardViewModel(@Nullable com.garritec.viewmodel.MessageCenterDashboardViewModel MessageCenterDashboardViewModel) {
        this.mMessageCenterDashboardViewModel = MessageCenterDashboardViewModel;
        synchronized(this) {
            // 0x4 marks a new view model. It is in both masks, because both observables must be
            // read again from the new instance.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.messageCenterDashboardViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast to a generic ObservableField is unchecked; it relies on id 1 only ever
                // being registered for selectedTab.
                return onChangeMessageCenterDashboardViewModelBulkOperationMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMessageCenterDashboardViewModelSelectedTab((androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.MessageType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageCenterDashboardViewModelBulkOperationMode(androidx.databinding.ObservableBoolean MessageCenterDashboardViewModelBulkOperationMode, int fieldId) {
        // Only a whole-value notification, BR._all, which an observable field sends when set,
        // marks bit 0x1. Returning true makes the base class schedule a rebind; any other field id
        // is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageCenterDashboardViewModelSelectedTab(androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.MessageType> MessageCenterDashboardViewModelSelectedTab, int fieldId) {
        // Same rule for selectedTab, which marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works with a single view model instance.
        com.garritec.viewmodel.MessageCenterDashboardViewModel messageCenterDashboardViewModel = mMessageCenterDashboardViewModel;
        androidx.databinding.ObservableBoolean messageCenterDashboardViewModelBulkOperationMode = null;
        boolean messageCenterDashboardViewModelBulkOperationModeGet = false;
        int messageCenterDashboardViewModelBulkOperationModeGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.MessageType> messageCenterDashboardViewModelSelectedTab = null;
        com.garritec.util.QbankEnumsKotlin.MessageType messageCenterDashboardViewModelSelectedTabGet = null;
        boolean messageCenterDashboardViewModelSelectedTabGetARCHIVED = false;
        int messageCenterDashboardViewModelSelectedTabGetARCHIVEDViewGONEViewVISIBLE = 0;
        int messageCenterDashboardViewModelSelectedTabGetARCHIVEDViewVISIBLEViewGONE = 0;

        // 0xf is all four bits; nothing is computed when none is set.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = 0x8 | 0x4 | 0x1, that is invalidate-all, a new view model, or a
            // bulkOperationMode change.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (messageCenterDashboardViewModel != null) {
                        // read messageCenterDashboardViewModel.bulkOperationMode
                        messageCenterDashboardViewModelBulkOperationMode = messageCenterDashboardViewModel.getBulkOperationMode();
                    }
                    // Moves the id-0 listener to the current observable, or drops it when that is
                    // null, so later set calls on it reach onFieldChange.
                    updateRegistration(0, messageCenterDashboardViewModelBulkOperationMode);

                    // With a null view model or observable the flag stays false, so the bar is
                    // GONE; true gives VISIBLE.
                    if (messageCenterDashboardViewModelBulkOperationMode != null) {
                        // read messageCenterDashboardViewModel.bulkOperationMode.get()
                        messageCenterDashboardViewModelBulkOperationModeGet = messageCenterDashboardViewModelBulkOperationMode.get();
                    }
                    // read messageCenterDashboardViewModel.bulkOperationMode.get() ? View.VISIBLE : View.GONE
                    messageCenterDashboardViewModelBulkOperationModeGetViewVISIBLEViewGONE = (messageCenterDashboardViewModelBulkOperationModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0xe = 0x8 | 0x4 | 0x2, that is invalidate-all, a new view model, or a selectedTab
            // change.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (messageCenterDashboardViewModel != null) {
                        // read messageCenterDashboardViewModel.selectedTab
                        messageCenterDashboardViewModelSelectedTab = messageCenterDashboardViewModel.getSelectedTab();
                    }
                    // Registers field id 1 on the selectedTab observable, or unregisters it when
                    // that is null.
                    updateRegistration(1, messageCenterDashboardViewModelSelectedTab);

                    if (messageCenterDashboardViewModelSelectedTab != null) {
                        // read messageCenterDashboardViewModel.selectedTab.get()
                        messageCenterDashboardViewModelSelectedTabGet = messageCenterDashboardViewModelSelectedTab.get();
                    }
                    // read messageCenterDashboardViewModel.selectedTab.get() == MessageType.ARCHIVED
                    messageCenterDashboardViewModelSelectedTabGetARCHIVED = (messageCenterDashboardViewModelSelectedTabGet) == (com.garritec.util.QbankEnumsKotlin.MessageType.ARCHIVED);
                    // Example: with tab ARCHIVED, archive is GONE and undo-archive VISIBLE. Any
                    // other tab, or null, gives the reverse, so exactly one of the two shows.
                    messageCenterDashboardViewModelSelectedTabGetARCHIVEDViewGONEViewVISIBLE = (messageCenterDashboardViewModelSelectedTabGetARCHIVED) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                    messageCenterDashboardViewModelSelectedTabGetARCHIVEDViewVISIBLEViewGONE = (messageCenterDashboardViewModelSelectedTabGetARCHIVED) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.archiveMessage.setVisibility(messageCenterDashboardViewModelSelectedTabGetARCHIVEDViewGONEViewVISIBLE);
            // Both visibility calls sit under the same 0xe test, so the pair is always updated
            // together.
            this.undoArchiveMessage.setVisibility(messageCenterDashboardViewModelSelectedTabGetARCHIVEDViewVISIBLEViewGONE);
        }
        // The root's visibility is set only under 0xd, so a tab change alone leaves it untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.mboundView0.setVisibility(messageCenterDashboardViewModelBulkOperationModeGetViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
