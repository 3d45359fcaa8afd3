/*
 * Shows a ColorPickerItem in the layout. The check icon is visible only while the item's selected
 * flag is true, and the circle's background tint comes from the item's color string. setItem, a
 * change to the observed selected flag and invalidateAll each set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * bits are present. The selected ObservableBoolean is watched through registration slot 0, so
 * toggling it reschedules the icon update without touching the tint.
 */
package com.garritec.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.adapters.ColorPickerItem;
import com.garritec.util.CommonUtils;

public class ColorPickerItemBindingImpl extends ColorPickerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ColorPickerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views into an array indexed 0 to 2, which the
        // private constructor unpacks into the parent's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ColorPickerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which holds the item's selected flag.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Clears the tags the layout put on these views once mapBindings has found them. Then
        // setRootTag ties the root to this binding, and invalidateAll schedules the first full
        // bind.
        this.checkIcon.setTag(null);
        this.circleView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x7 and the 0x6 masks in executeBindings, so a full
                // invalidation refreshes the visibility and the tint together.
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
            setItem((com.garritec.adapters.ColorPickerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garritec.adapters.ColorPickerItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 is also inside both masks. A new item recomputes the icon visibility and the
            // tint, and moves the listener to the new item's selected flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemIsSelected(androidx.databinding.ObservableBoolean ItemIsSelected, int fieldId) {
        // Only a whole-object notification, the kind ObservableBoolean.set sends, marks the flag
        // dirty. Any other field id is reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 lies in the 0x7 mask but not the 0x6 mask, so a selection toggle updates
                    // only the icon. For example, dirty 0x1 gives 0x1 & 0x6 = 0, and the color
                    // string is never read.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed under the lock. A change that arrives during binding then
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorPickerItem Item = mItem;
        Integer noColor = null;
        int circleTintColor = 0;
        int visibilityItemIsSelectedVisibleGone;
        String ItemColorString;
        boolean ItemColorStringIsNotEmpty;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean ItemIsSelected = null;
            if (Item != null) {
                ItemIsSelected = Item.isSelected();
            }
            // Moves the slot 0 listener to the current item's flag. A null flag leaves slot 0
            // unobserved, so a replaced item no longer triggers rebinds.
            updateRegistration(0, ItemIsSelected);

            boolean ItemIsSelectedGet = false;
            if (ItemIsSelected != null) {
                ItemIsSelectedGet = ItemIsSelected.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (ItemIsSelectedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            visibilityItemIsSelectedVisibleGone = ItemIsSelectedGet ? View.VISIBLE : View.GONE;

            if ((dirtyFlags & 0x6L) != 0) {
                ItemColorString = null;
                if (Item != null) {
                    ItemColorString = Item.getColorString();
                }
                boolean ItemColorStringIsNullOrEmpty = CommonUtils.isNullOrEmpty(ItemColorString);
                ItemColorStringIsNotEmpty = !ItemColorStringIsNullOrEmpty;
                if ((dirtyFlags & 0x6L) != 0) {
                    if (!ItemColorStringIsNullOrEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            } else {
                ItemColorString = null;
                ItemColorStringIsNotEmpty = false;
            }
        } else {
            // These defaults never reach a view, because every later use is guarded by a mask that
            // is zero on this path.
            ItemColorString = null;
            visibilityItemIsSelectedVisibleGone = 0;
            ItemColorStringIsNotEmpty = false;
        }
        // the color is only parsed when the color string is not empty
        int ItemColorStringParsed = ((dirtyFlags & 0x40L) != 0) ? Color.parseColor(ItemColorString) : 0;
        // A null or empty color string falls back to noColor, which safeUnbox turns from null into
        // 0, a fully transparent tint. Color.parseColor throws IllegalArgumentException for a
        // non-empty string it cannot read.
        if ((dirtyFlags & 0x6L) != 0) {
            circleTintColor = ItemColorStringIsNotEmpty ? ItemColorStringParsed : ViewDataBinding.safeUnbox(noColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.checkIcon.setVisibility(visibilityItemIsSelectedVisibleGone);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 21
            if (getBuildSdkInt() >= 21) {

                this.circleView.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(circleTintColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item.isSelected()
        flag 1 (0x2L): Item
        flag 2 (0x4L): null
        flag 3 (0x8L): Item.isSelected().get() is false
        flag 4 (0x10L): Item.isSelected().get() is true
        flag 5 (0x20L): Item.getColorString() is null or empty
        flag 6 (0x40L): Item.getColorString() is not empty
    */
}
