/*
 * Binds four row inputs to a preset list row: a default flag, a selected flag, a manage-screen
 * flag and the row text. Each setter stores its value, sets one dirty bit under the object lock
 * and requests a rebind. executeBindings later takes and clears those bits, adds local bits for
 * the branches it needs, and writes only the views whose inputs changed. The constructor ends with
 * invalidateAll, whose bit is in every view mask, so the first pass binds all views. Null Boolean
 * inputs unbox to false, so null behaves like false throughout.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class PresetListItemBindingImpl extends PresetListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // iconBarrier is mapped by its id to slot 5 of the six-slot bindings array that the
        // constructor below reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iconBarrier, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PresetListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of six view slots, indices 0 to 5, which the private
        // constructor casts to concrete view types; the count must cover the highest index used,
        // here 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PresetListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        // Tags are cleared on the views taken from slots 0 to 4, so they hold null once setup is
        // done; iconBarrier, mapped by id, keeps its tag.
        this.checkIcon.setTag(null);
        this.deleteButton.setTag(null);
        this.mainText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moveIcon.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Runs last because the rebind it requests reads the view fields assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x10 is in every mask that guards a view write
                // below (0x11, 0x14, 0x15, 0x16, 0x18), so pending variable bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value, so this is true until a pass
            // has consumed the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isDefault == variableId) {
            setIsDefault((java.lang.Boolean) variable);
        }
        else if (BR.isPresetSelected == variableId) {
            setIsPresetSelected((java.lang.Boolean) variable);
        }
        else if (BR.isManageScreen == variableId) {
            setIsManageScreen((java.lang.Boolean) variable);
        }
        else if (BR.mainTextValue == variableId) {
            setMainTextValue((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter keeps the same order: store the value, set its bit under the lock, notify
     * property observers, then request a rebind; no view changes here. Bit 0x1 feeds the delete
     * button's enabled state and the delete and move visibilities.
     */
    @Override
    public void setIsDefault(@Nullable java.lang.Boolean IsDefault) {
        this.mIsDefault = IsDefault;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDefault);
        super.requestRebind();
    }
    /**
     * Bit 0x2 feeds only the check icon, and its value is read only when isManageScreen is false.
     */
    @Override
    public void setIsPresetSelected(@Nullable java.lang.Boolean IsPresetSelected) {
        this.mIsPresetSelected = IsPresetSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPresetSelected);
        super.requestRebind();
    }
    /**
     * Bit 0x4 feeds the check icon, the delete button's visibility, the move icon and the main
     * text's start padding, but not the delete button's enabled state.
     */
    @Override
    public void setIsManageScreen(@Nullable java.lang.Boolean IsManageScreen) {
        this.mIsManageScreen = IsManageScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isManageScreen);
        super.requestRebind();
    }
    /**
     * Bit 0x8 feeds only the main text's content, through mask 0x18.
     */
    @Override
    public void setMainTextValue(@Nullable java.lang.String MainTextValue) {
        this.mMainTextValue = MainTextValue;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mainTextValue);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered; the constructor passes 0 as the
     * local field count.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits in one locked step means a setter that runs during this
        // pass sets a fresh bit and schedules another pass, instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isDefault = mIsDefault;
        java.lang.Boolean isPresetSelected = mIsPresetSelected;
        java.lang.Boolean isManageScreen = mIsManageScreen;
        java.lang.String mainTextValue = mMainTextValue;
        // Each local starts at the value its view would get when its branch is skipped; each view
        // is written only under a mask that also runs the branch computing its value.
        boolean isDefaultBoolean = false;
        float mainTextValueMainTextR01Dimen = 0;
        boolean invisibleIsManageScreen = true;
        boolean booleanIsSafeUnboxIsDefault = false;
        int visibleViewVISIBLEView8 = 0;
        boolean booleanIsSafeUnboxIsManageScreen = false;
        boolean booleanIsSafeUnboxisPresetSelected = false;
        boolean booleanViewstElemntsIsSafeUnboxIsDefault = false;
        boolean isPresetSelectedBooleanFalse = false;
        int isManageScreenIsPresetSelected = 0;
        int isDefaultIsPresetSelected = 0;

        // Reads isDefault for the delete button's enabled state; the button is enabled only when
        // isDefault unboxes to false.
        if ((dirtyFlags & 0x11L) != 0) {

                    // read isDefault
                    booleanIsSafeUnboxIsDefault = androidx.databinding.ViewDataBinding.safeUnbox(isDefault);
                if((dirtyFlags & 0x11L) != 0) {
                    if(booleanIsSafeUnboxIsDefault) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read !isDefault
                    isDefaultBoolean = !booleanIsSafeUnboxIsDefault;
        }
        // Mask 0x17 covers every use of isManageScreen. The nested checks add local bits: 0x20
        // when not managing, so isPresetSelected gets read, and 0x40100 when managing with the
        // delete or move views dirty, so isDefault gets read for them.
        if ((dirtyFlags & 0x17L) != 0) {

                    // read isManageScreen
                    booleanIsSafeUnboxIsManageScreen = androidx.databinding.ViewDataBinding.safeUnbox(isManageScreen);
                if((dirtyFlags & 0x16L) != 0) {
                    if(booleanIsSafeUnboxIsManageScreen) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x15L) != 0) {
                    if(booleanIsSafeUnboxIsManageScreen) {
                            dirtyFlags |= 0x40100L;
                    }
                    else {
                            dirtyFlags |= 0x20080L;
                    }
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(booleanIsSafeUnboxIsManageScreen) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Example: isManageScreen true picks settings_menu_row_padding; false or null
                // picks test_flashcard_margin. getDimension returns the size in pixels as a float.
                if((dirtyFlags & 0x14L) != 0) {
                    // read isManageScreen ? @dimen/settings_menu_row_padding : @dimen/test_flashcard_margin
                    mainTextValueMainTextR01Dimen = mainText.getResources().getDimension(booleanIsSafeUnboxIsManageScreen ? R.dimen.settings_menu_row_padding : R.dimen.test_flashcard_margin);
                }
        }
        // Reads isDefault again because the 0x11 block above does not run when only isManageScreen
        // changed, yet the delete and move views still need it.
        if ((dirtyFlags & 0x40100L) != 0) {

                    // read isDefault
                    booleanIsSafeUnboxIsDefault = androidx.databinding.ViewDataBinding.safeUnbox(isDefault);
                if((dirtyFlags & 0x11L) != 0) {
                    if(booleanIsSafeUnboxIsDefault) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read !isDefault
                    booleanViewstElemntsIsSafeUnboxIsDefault = !booleanIsSafeUnboxIsDefault;
                if((dirtyFlags & 0x40000L) != 0) {
                    if(booleanIsSafeUnboxIsDefault) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // On the manage screen, a default preset's delete button stays in the layout but
                // INVISIBLE; other presets show it VISIBLE.
                if((dirtyFlags & 0x40000L) != 0) {
                        // read isDefault ? View.INVISIBLE : View.VISIBLE
                        visibleViewVISIBLEView8 = ((booleanIsSafeUnboxIsDefault) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
        }
        // Skipped on the manage screen, where the check icon is GONE whatever the selection.
        if ((dirtyFlags & 0x20L) != 0) {

                    // read isPresetSelected
                    booleanIsSafeUnboxisPresetSelected = androidx.databinding.ViewDataBinding.safeUnbox(isPresetSelected);
                    // read !isPresetSelected
                    isPresetSelectedBooleanFalse = !booleanIsSafeUnboxisPresetSelected;
        }
        // Worked cases: managing gives GONE; not managing and selected gives VISIBLE; not managing
        // with selected false or null gives GONE.
        if ((dirtyFlags & 0x16L) != 0) {

                    // read isManageScreen ? true : !isPresetSelected
                    invisibleIsManageScreen = ((booleanIsSafeUnboxIsManageScreen) ? (true) : (isPresetSelectedBooleanFalse));
                if((dirtyFlags & 0x16L) != 0) {
                    if(invisibleIsManageScreen) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read (isManageScreen || !isPresetSelected) ? View.GONE : View.VISIBLE
                    isManageScreenIsPresetSelected = ((invisibleIsManageScreen) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Worked cases for the delete button and move icon: not managing gives both GONE; managing
        // with isDefault true gives delete INVISIBLE and move GONE; managing with isDefault false
        // gives both VISIBLE.
        if ((dirtyFlags & 0x15L) != 0) {

                // outside the manage screen the delete button and the move icon are hidden
                if (!booleanIsSafeUnboxIsManageScreen) {
                    booleanViewstElemntsIsSafeUnboxIsDefault = false;
                    // Needed because the local's start value 0 equals View.VISIBLE; without it the
                    // delete button would show outside the manage screen.
                    visibleViewVISIBLEView8 = android.view.View.GONE;
                }
            if((dirtyFlags & 0x15L) != 0) {
                if(booleanViewstElemntsIsSafeUnboxIsDefault) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                // read (isManageScreen && !isDefault) ? View.VISIBLE : View.GONE
                isDefaultIsPresetSelected = ((booleanViewstElemntsIsSafeUnboxIsDefault) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Each view write is guarded by the mask of its own inputs, so a text-only change (bit
        // 0x8) touches nothing but mainText's text.
        if ((dirtyFlags & 0x16L) != 0) {

            this.checkIcon.setVisibility(isManageScreenIsPresetSelected);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Disabled for a default preset, separately from the visibility set below.
            this.deleteButton.setEnabled(isDefaultBoolean);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.deleteButton.setVisibility(visibleViewVISIBLEView8);
            this.moveIcon.setVisibility(isDefaultIsPresetSelected);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Applies the pixel size chosen in the 0x14 block as mainText's start padding.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mainText, mainTextValueMainTextR01Dimen);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mainText, mainTextValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isDefault
        flag 1 (0x2L): isPresetSelected
        flag 2 (0x4L): isManageScreen
        flag 3 (0x8L): mainTextValue
        flag 4 (0x10L): null
    flag mapping end*/
}
