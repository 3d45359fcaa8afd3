/*
 * Binds a CommonMultiSelectionBean to a row with a check box and a name label. setItem stores the
 * bean and sets bit 0x2, and invalidateAll sets bit 0x4. During executeBindings the bean's
 * checkStatus ObservableField is registered in local slot 0, so a change to it sets bit 0x1
 * through onChangeItemCheckStatus and starts another pass. executeBindings updates the check state
 * on any of the three bits, but the name only on 0x2 or 0x4. A change to the check status alone
 * therefore leaves the label as it is.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyPlannerFilterItemBindingImpl extends StudyPlannerFilterItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // checkBox goes to slot 1 and taskNameTv to slot 2; slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.checkBox, 1);
        sViewsWithIds.put(com.garritec.R.id.taskNameTv, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyPlannerFilterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StudyPlannerFilterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observable slot used for item.checkStatus.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; it matches both mask 0x7 and mask 0x6, so both
                // the check state and the name are rewritten.
                mDirtyFlags = 0x4L;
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
        if (BR.item == variableId) {
            // A value of any other type throws ClassCastException.
            setItem((com.garritec.bean.CommonMultiSelectionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garritec.bean.CommonMultiSelectionBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 matches both masks, so a new item refreshes the check state and the name and
            // also re-registers its checkStatus.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable; the cast matches what
                // updateRegistration(0, ...) stores there.
                return onChangeItemCheckStatus((androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemCheckStatus(androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState> ItemCheckStatus, int fieldId) {
        // ObservableField.set notifies with BR._all, so a new status sets bit 0x1 and returns true
        // to schedule a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        java.lang.String itemName = null;
        com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState itemCheckStatusGet = null;
        androidx.databinding.ObservableField<com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState> itemCheckStatus = null;
        // Reads the field once, so this whole pass works on a single item even if setItem runs at
        // the same time.
        com.garritec.bean.CommonMultiSelectionBean item = mItem;

        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.checkStatus
                    itemCheckStatus = item.getCheckStatus();
                }
                // Re-registers slot 0 on every pass, which drops the old field when the item or
                // its checkStatus object changed; a null field leaves the slot unobserved.
                updateRegistration(0, itemCheckStatus);


                if (itemCheckStatus != null) {
                    // read item.checkStatus.get()
                    itemCheckStatusGet = itemCheckStatus.get();
                }
            // The name is read only when the item changed or everything was invalidated; for
            // example flags 0x1 give 0x1 & 0x6 = 0, so itemName stays null and is not applied.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            if (itemCheckStatusGet != null) {
                // Skipped when the status is null, so the box keeps its previous state.
                com.garritec.adapters.CustomBindingAdaptersKotlin.setCheckStatus(this.checkBox, itemCheckStatusGet);
            }
        }
        // Mask 0x6 means setItem or invalidateAll; a null item writes null text to the label.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskNameTv, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.checkStatus
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
