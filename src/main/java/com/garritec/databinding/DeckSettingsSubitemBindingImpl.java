/*
 * Binds one settings row. Three setters store the title, value and switch state, each raising its
 * own bit in mDirtyFlags and asking for a rebind. executeBindings copies only the values whose
 * bits are set into the title text, value text and switch. No observable is registered, so a new
 * value reaches the views only through these setters or invalidateAll.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DeckSettingsSubitemBindingImpl extends DeckSettingsSubitemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids for slots 1 to 5; slot 0 is the root, so the array has 6 entries.
        sViewsWithIds.put(com.garritec.R.id.settingTitle, 1);
        sViewsWithIds.put(com.garritec.R.id.settingValue, 2);
        sViewsWithIds.put(com.garritec.R.id.arrowMark, 3);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 4);
        sViewsWithIds.put(com.garritec.R.id.timerSwitchButton, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeckSettingsSubitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DeckSettingsSubitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: the row watches nothing, and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0xf covers every setter bit (0x2, 0x4 and 0x8), so the first pass writes the
                // title, value and switch together.
                mDirtyFlags = 0xfL;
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
        // Returns false for an unknown id; each cast here throws for a value of the wrong type.
        boolean variableSet = true;
        if (BR.settingRowTitle == variableId) {
            setSettingRowTitle((String) variable);
        }
        else if (BR.settingRowValue == variableId) {
            setSettingRowValue((String) variable);
        }
        else if (BR.switchChecked == variableId) {
            setSwitchChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingRowTitle(@Nullable String SettingRowTitle) {
        this.mSettingRowTitle = SettingRowTitle;
        synchronized(this) {
            // Bit 0x2 reaches only settingTitle in executeBindings, so setting a title leaves the
            // value text and the switch untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.settingRowTitle);
        super.requestRebind();
    }

    public void setSettingRowValue(@Nullable String SettingRowValue) {
        this.mSettingRowValue = SettingRowValue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.settingRowValue);
        super.requestRebind();
    }

    public void setSwitchChecked(@Nullable Boolean SwitchChecked) {
        this.mSwitchChecked = SwitchChecked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.switchChecked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setter that runs during the pass sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.settingTitle.setText(mSettingRowTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.settingValue.setText(mSettingRowValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Boolean.TRUE.equals never unboxes, so a null state does not throw: null and false
            // both leave the switch unchecked.
            this.timerSwitchButton.setChecked(Boolean.TRUE.equals(mSwitchChecked));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
