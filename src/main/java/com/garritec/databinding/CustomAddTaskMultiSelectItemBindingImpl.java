/*
 * Binds one row of a nestable multi-select list. An item bean supplies the name, lock state,
 * free-trial count, check state and expanded flag. The level variable sets the row's start margin,
 * and showLockedLayout toggles the free-trial/locked count block. Setters and the item's two
 * observables set dirty bits: 0x1 item, 0x2 level, 0x4 showLockedLayout, 0x8 invalidateAll, 0x10
 * item.checkStatus and 0x20 item.isExpanded. executeBindings tests masks of these bits and updates
 * only the views whose inputs changed. It also re-registers item.checkStatus in slot 0 and
 * item.isExpanded in slot 1, so later changes in them reach onFieldChange.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CustomAddTaskMultiSelectItemBindingImpl extends CustomAddTaskMultiSelectItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids take slots 1 to 12 and the root takes slot 0, so mapBindings needs 13 entries.
        sViewsWithIds.put(com.garritec.R.id.checkBox, 1);
        sViewsWithIds.put(com.garritec.R.id.childRecyclerView, 2);
        sViewsWithIds.put(com.garritec.R.id.compoundBtnContainer, 3);
        sViewsWithIds.put(com.garritec.R.id.countTv, 4);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 5);
        sViewsWithIds.put(com.garritec.R.id.expand_collapse_icon, 6);
        sViewsWithIds.put(com.garritec.R.id.freeTrialCount, 7);
        sViewsWithIds.put(com.garritec.R.id.freeTrialLockedCountLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.itemMainLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.lockIcon, 10);
        sViewsWithIds.put(com.garritec.R.id.nameTv, 11);
        sViewsWithIds.put(com.garritec.R.id.radioButton, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomAddTaskMultiSelectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CustomAddTaskMultiSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slot 0 for item.checkStatus and slot 1 for item.isExpanded.
        // These match the updateRegistration calls and the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.view.View) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate bit. Every mask in executeBindings includes it, so one
                // pass refreshes every view.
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
        // Unknown ids return false. A value of the wrong type fails its cast with
        // ClassCastException.
        if (BR.item == variableId) {
            setItem((com.garritec.bean.CommonMultiSelectionBean) variable);
        }
        else if (BR.level == variableId) {
            setLevel((Integer) variable);
        }
        else if (BR.showLockedLayout == variableId) {
            setShowLockedLayout((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garritec.bean.CommonMultiSelectionBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read every item property and re-register both
            // observables. With a null item, the name is cleared, the lock icon and child list are
            // gone, and the count is empty.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setLevel(@Nullable Integer Level) {
        this.mLevel = Level;
        synchronized(this) {
            // Only bit 0x2 is set, so the next pass touches just the start margin. 0x2 matches
            // mask 0xa and none of 0x39, 0x19, 0x29, 0x9 or 0xc.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.level);
        super.requestRebind();
    }

    public void setShowLockedLayout(@Nullable Boolean ShowLockedLayout) {
        this.mShowLockedLayout = ShowLockedLayout;
        synchronized(this) {
            // Only mask 0xc reads bit 0x4. A null value unboxes to false and hides the block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showLockedLayout);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from updateRegistration in executeBindings. Returning true reports the
        // change, and the library then schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemCheckStatus((androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState>) object, fieldId);
            case 1 :
                return onChangeItemIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemCheckStatus(androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState> ItemCheckStatus, int fieldId) {
        // Only the whole-value notification (BR._all), which ObservableField sends on set, marks
        // bit 0x10. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIsExpanded(androidx.databinding.ObservableBoolean ItemIsExpanded, int fieldId) {
        // The same rule applies to isExpanded with bit 0x20.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a bit set by another thread during this
            // pass survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are captured once, so the whole pass works from one set of values. The
        // defaults below are what the views receive when item or an observable is null.
        com.garritec.bean.CommonMultiSelectionBean item = mItem;
        java.lang.Integer level = mLevel;
        java.lang.Boolean showLockedLayout = mShowLockedLayout;
        java.lang.String itemName = null;
        boolean itemIsLocked = false;
        int itemFreeTrialCount = 0;
        androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState> itemCheckStatus = null;
        com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState itemCheckStatusGet = null;
        androidx.databinding.ObservableBoolean itemIsExpanded = null;
        boolean itemIsExpandedGet = false;

        // 0x39 combines the item, invalidate, checkStatus and isExpanded bits, which are the only
        // ones needing reads from item.
        if ((dirtyFlags & 0x39L) != 0) {

            // 0x19 covers a new item, invalidateAll or a checkStatus change. For example, a
            // checkStatus set marks 0x10, which passes this mask and 0x39 but fails 0x29 and 0x9,
            // so only the check views update.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (item != null) {
                        // read item.checkStatus
                        itemCheckStatus = item.getCheckStatus();
                    }
                    // This runs even when itemCheckStatus is null. Registering null drops the
                    // listener on the previous observable, so an old item stops triggering
                    // rebinds.
                    updateRegistration(0, itemCheckStatus);

                    if (itemCheckStatus != null) {
                        // read item.checkStatus.get()
                        itemCheckStatusGet = itemCheckStatus.get();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (item != null) {
                        // read item.isExpanded
                        itemIsExpanded = item.isExpanded();
                    }
                    // Slot 1 tracks the current item's isExpanded the same way. With no item, the
                    // flag stays false, so the children are gone and the chevron points down.
                    updateRegistration(1, itemIsExpanded);

                    if (itemIsExpanded != null) {
                        // read item.isExpanded.get()
                        itemIsExpandedGet = itemIsExpanded.get();
                    }
            }
            // 0x9 means only a new item or invalidateAll re-reads these properties, because they
            // are not observable here.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                        // read item.isLocked
                        itemIsLocked = item.isLocked();
                        // read item.freeTrialCount
                        itemFreeTrialCount = item.getFreeTrialCount();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            if (itemCheckStatusGet != null) {
                // A null check state skips the custom adapter and leaves the checkbox as it was.
                // The radio button is still updated below.
                com.garritec.adapters.CustomBindingAdaptersKotlin.setCheckStatus(this.checkBox, itemCheckStatusGet);
            }
            // The radio button is checked only for CHECKED. Any other state, or null, unchecks it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, itemCheckStatusGet == com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState.CHECKED);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // api target 1

            // an open row shows its children, and its arrow turns
            this.childRecyclerView.setVisibility((itemIsExpandedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expandCollapseIcon, (itemIsExpandedGet) ? (this.expandCollapseIcon.getResources().getString(com.garritec.R.string.fa_chevron_up)) : (this.expandCollapseIcon.getResources().getString(com.garritec.R.string.fa_chevron_down)));
        }
        // For example, a free-trial count of 3 shows "3", while 0 or a negative count sets null
        // text and clears the view.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.freeTrialCount, (itemFreeTrialCount > 0) ? (java.lang.String.valueOf(itemFreeTrialCount)) : (null));
            // When the item is unlocked, the icon is removed from layout (GONE) rather than just
            // hidden.
            this.lockIcon.setVisibility((itemIsLocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, itemName);
        }
        // 0xa means level changed or invalidateAll ran.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            // deeper levels sit further in (level 1 keeps the layout's own start, a margin of 0)
            if (androidx.databinding.ViewDataBinding.safeUnbox(level) > 1) {
                // For example, level 3 passes 3 to the adapter. A null level unboxes to 0 and,
                // like 1, takes the else branch.
                com.garritec.adapters.CustomBindingAdaptersKotlin.setAddTaskListItemStartMargin(this.itemMainLayout, androidx.databinding.ViewDataBinding.safeUnbox(level));
            }
            else {
                android.view.ViewGroup.LayoutParams itemMainLayoutParams = this.itemMainLayout.getLayoutParams();
                // Only MarginLayoutParams carry a start margin. Other params are left as they are.
                if (itemMainLayoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
                    ((android.view.ViewGroup.MarginLayoutParams) itemMainLayoutParams).setMarginStart(0);
                    // Setting the params back is what makes the view apply the changed margin.
                    this.itemMainLayout.setLayoutParams(itemMainLayoutParams);
                }
            }
        }
        // 0xc means showLockedLayout changed or invalidateAll ran. Item changes never reach this
        // block.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.freeTrialLockedCountLayout.setVisibility((androidx.databinding.ViewDataBinding.safeUnbox(showLockedLayout)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
