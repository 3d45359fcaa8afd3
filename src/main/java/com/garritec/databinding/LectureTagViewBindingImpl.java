/*
 * Implements LectureTagViewBinding by tracking which of its four variables changed in the bit mask
 * mDirtyFlags, then applying only the affected view updates in executeBindings. Each setter stores
 * its value, ORs in its own bit under the object lock, notifies property listeners and requests a
 * rebind. invalidateAll sets a separate invalidate-all bit so that a pass applies everything.
 * executeBindings copies and clears the mask under the lock, then tests combined masks, so either
 * a change to one variable or a full invalidate triggers the matching view calls. setVariable
 * routes variable ids from BR to the typed setters.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.customcontrol.customviews.CustomTextView;

public class LectureTagViewBindingImpl extends LectureTagViewBinding {

    /**
     * Both are null, so mapBindings has no included layouts and no extra id-only views to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit layout: 0x1 icon visibility, 0x2 background colour, 0x4 label, 0x8 text colour, 0x10
     * invalidate-all; 0x20 and 0x40 are set only on the local copy inside executeBindings. The
     * field starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LectureTagViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 3 views into an array, and its order must match the
        // casts at indexes 0, 1 and 2 in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LectureTagViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (CustomTextView) bindings[1]
            , (CustomTextView) bindings[2]
        );
        // Resets the three views' tags to null and then tags the root with this binding. Only
        // after that does invalidateAll schedule the first full pass.
        this.lectureTagViewLayout.setTag(null);
        this.tagIcon.setTag(null);
        this.tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so any pending single-variable bits are replaced by
                // the invalidate-all bit. Every test mask in executeBindings includes that bit, so
                // nothing is skipped.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero mask, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was ignored. Casting a null variable to boolean or int throws NullPointerException
        // during unboxing.
        boolean variableSet = true;
        if (BR.isTagIconVisible == variableId) {
            setIsTagIconVisible((boolean) variable);
        }
        else if (BR.bgColor == variableId) {
            setBgColor((int) variable);
        }
        else if (BR.textLabel == variableId) {
            setTextLabel((String) variable);
        }
        else if (BR.textColor == variableId) {
            setTextColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTagIconVisible(boolean IsTagIconVisible) {
        this.mIsTagIconVisible = IsTagIconVisible;
        synchronized(this) {
            // Bit 0x1 is set under the lock because executeBindings reads and clears the mask
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isTagIconVisible);
        super.requestRebind();
    }
    @Override
    public void setBgColor(int BgColor) {
        this.mBgColor = BgColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bgColor);
        super.requestRebind();
    }
    @Override
    public void setTextLabel(@Nullable String TextLabel) {
        this.mTextLabel = TextLabel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.textLabel);
        super.requestRebind();
    }
    @Override
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.textColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (local field count 0), so field changes
        // never cause a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and then clears the mask. A setter called during this pass sets a
            // fresh bit and schedules another pass instead of its change being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTagIconVisible = mIsTagIconVisible;
        int bgColor = mBgColor;
        String textLabel = mTextLabel;
        int textColor = mTextColor;
        int isTagIconVisibleViewVISIBLEViewGONE = 0;

        // 0x11 is the visibility bit 0x1 combined with invalidate-all 0x10. Example: after only
        // setIsTagIconVisible(true), dirtyFlags is 0x1, so 0x1 & 0x11 is non-zero and the icon
        // turns VISIBLE, while 0x1 & 0x12 is zero and the background is left alone.
        if ((dirtyFlags & 0x11L) != 0) {

                if (isTagIconVisible) {
                        // Marks which branch was taken in the local copy of the mask only;
                        // mDirtyFlags is not affected.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            // read isTagIconVisible ? VISIBLE : GONE
            isTagIconVisibleViewVISIBLEViewGONE = ((isTagIconVisible) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x12L) != 0) {

            // setBackgroundTintList needs API 21, so on older builds the background colour is not
            // applied at all.
            if (getBuildSdkInt() >= 21) {

                this.lectureTagViewLayout.setBackgroundTintList(Converters.convertColorToColorStateList(bgColor));
            }
        }
        // 0x18 is text colour 0x8 combined with invalidate-all, and the same colour is applied to
        // both the icon and the label.
        if ((dirtyFlags & 0x18L) != 0) {

                this.tagIcon.setTextColor(textColor);
                this.tagText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.tagIcon.setVisibility(isTagIconVisibleViewVISIBLEViewGONE);
        }
        // 0x14 is label 0x4 combined with invalidate-all.
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.tagText, textLabel);
        }
    }
}
