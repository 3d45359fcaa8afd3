/*
 * Binds a downloaded-lecture row. Five views with ids go to the base class, and the isSelected
 * variable switches two of them between VISIBLE and GONE. setIsSelected and setLecture each store
 * their value, OR in a dirty bit and request a rebind. executeBindings acts only when the
 * selection bit or the rebind-all bit is set. Nothing is observed, so changes arrive only through
 * the setters.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterDownloadLectureDetailBindingImpl extends AdapterDownloadLectureDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 5 come from ids and slot 0 is the root; the constraint Barrier in slot 2 is a
     * layout helper, not a drawn view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.activeIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.barrier, 2);
        sViewsWithIds.put(com.garritec.R.id.divider, 3);
        sViewsWithIds.put(com.garritec.R.id.tvName, 4);
        sViewsWithIds.put(com.garritec.R.id.tvNowPlaying, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterDownloadLectureDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterDownloadLectureDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit, 0x4, so the first pass applies a null isSelected and both views
        // start GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 is isSelected, 0x2 is lecture and 0x4 is everything.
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
        // An unknown id returns false and leaves state alone; a known id with a value of the wrong
        // type throws ClassCastException at the cast.
        if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (BR.lecture == variableId) {
            setLecture((com.garritec.bean.Lecture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    public void setLecture(@Nullable com.garritec.bean.Lecture Lecture) {
        this.mLecture = Lecture;
        synchronized(this) {
            // Bit 0x2 keeps hasPendingBindings true until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lecture);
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
            dirtyFlags = mDirtyFlags;
            // Taking the snapshot and clearing under the lock keeps bits set during the pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;
        int isSelectedViewVISIBLEViewGONE = 0;

        // Mask 0x5 is the isSelected bit plus the rebind-all bit. safeUnbox turns a null Boolean
        // into false instead of throwing. Example: setIsSelected(null) leaves dirtyFlags at 0x1;
        // 0x1 & 0x5 is 1, safeUnbox gives false and both views become GONE. setIsSelected(true)
        // makes them VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
                androidxDatabindingViewDataBindingSafeUnboxIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
                // read isSelected ? View.VISIBLE : View.GONE
                isSelectedViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            // the playing lecture's row shows its marker and "now playing"; the name is written by
            // DownloadLectureDetailAdapter (search highlight), so lecture feeds no view here
            this.activeIcon.setVisibility(isSelectedViewVISIBLEViewGONE);
            // Both views always receive the same value, so they appear and disappear together.
            this.tvNowPlaying.setVisibility(isSelectedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
