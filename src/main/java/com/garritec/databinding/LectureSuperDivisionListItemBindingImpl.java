/*
 * Updates a super-division row from a LectureSuperDivisionKotlin. The chapter name text comes from
 * its superDivisionName, and the arrow text switches between the up and down arrow strings as its
 * observable isExpanded flag changes. Setting the division, or a change to the watched flag, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits
 * under the object lock and redoes only the affected texts.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class LectureSuperDivisionListItemBindingImpl extends LectureSuperDivisionListItemBinding {

    /**
     * Both stay null because there are no included layouts and no id-only views, so mapBindings
     * collects only the three tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills 3 slots: 0 is the root LinearLayout, 1 the chapter name and 2 the arrow.
     * The private constructor unpacks them.
     */
    public LectureSuperDivisionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LectureSuperDivisionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, is reserved for the isExpanded observable.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        this.arrowUpDownTV.setTag(null);
        this.chapterNameTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the catch-all dirty bit so the first pass fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.lectureSuperDivision == variableId) {
            setLectureSuperDivision((com.garritec.bean.LectureSuperDivisionKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLectureSuperDivision(@Nullable com.garritec.bean.LectureSuperDivisionKotlin LectureSuperDivision) {
        this.mLectureSuperDivision = LectureSuperDivision;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lectureSuperDivision);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLectureSuperDivisionIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLectureSuperDivisionIsExpanded(androidx.databinding.ObservableBoolean LectureSuperDivisionIsExpanded, int fieldId) {
        // Only BR._all counts. It sets 0x1, which reaches the arrow (mask 0x7) but not the name
        // (mask 0x6).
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
        // The flags are snapshotted and cleared under the lock, so changes made during the pass
        // trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.LectureSuperDivisionKotlin lectureSuperDivision = mLectureSuperDivision;
        java.lang.Boolean lectureSuperDivisionIsExpandedGet = null;
        androidx.databinding.ObservableBoolean lectureSuperDivisionIsExpanded = null;
        java.lang.String lectureSuperDivisionIsExpandedGetFaUpArrowFaDownArrow = null;
        java.lang.String lectureSuperDivisionSuperDivisionName = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (lectureSuperDivision != null) {
                    // read lectureSuperDivision.isExpanded
                    lectureSuperDivisionIsExpanded = lectureSuperDivision.isExpanded();
                }
                // Moves the listener to the current isExpanded observable, or drops it when that
                // is null, so toggling the flag rebinds the arrow.
                updateRegistration(0, lectureSuperDivisionIsExpanded);


                if (lectureSuperDivisionIsExpanded != null) {
                    // read lectureSuperDivision.isExpanded.get()
                    lectureSuperDivisionIsExpandedGet = lectureSuperDivisionIsExpanded.get();
                }


                // read lectureSuperDivision.isExpanded.get()
                boolean aBOOLEANLectureSuperDivisionIsExpandedGetAndroidXDatabindingDynamicUtilSafeUnbox1 = androidx.databinding.DynamicUtil.safeUnbox(lectureSuperDivisionIsExpandedGet);
            // safeUnbox above maps a missing value to false. Bits 0x8 and 0x10 only record the
            // chosen branch in the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(aBOOLEANLectureSuperDivisionIsExpandedGetAndroidXDatabindingDynamicUtilSafeUnbox1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ((lectureSuperDivision.isExpanded.get()) ? (@string/fa_up_arrow) : (@string/fa_down_arrow))
                lectureSuperDivisionIsExpandedGetFaUpArrowFaDownArrow = ((aBOOLEANLectureSuperDivisionIsExpandedGetAndroidXDatabindingDynamicUtilSafeUnbox1) ? (arrowUpDownTV.getResources().getString(R.string.fa_up_arrow)) : (arrowUpDownTV.getResources().getString(R.string.fa_down_arrow)));
        }
        // The name is read again only when the division itself was set or everything was
        // invalidated, not when only the expanded flag toggled.
        if ((dirtyFlags & 0x6L) != 0) {

                if (lectureSuperDivision != null) {
                    // read lectureSuperDivision.superDivisionName
                    lectureSuperDivisionSuperDivisionName = lectureSuperDivision.getSuperDivisionName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: isExpanded true gives the fa_up_arrow string, while false or unset gives
            // fa_down_arrow. Both strings are read from the arrow view's resources.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arrowUpDownTV, lectureSuperDivisionIsExpandedGetFaUpArrowFaDownArrow);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chapterNameTV, lectureSuperDivisionSuperDivisionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lectureSuperDivision.isExpanded
        flag 1 (0x2L): lectureSuperDivision
        flag 2 (0x4L): null
        flag 3 (0x8L): lectureSuperDivision.isExpanded.get() ? @string/fa_up_arrow : @string/fa_down_arrow
        flag 4 (0x10L): lectureSuperDivision.isExpanded.get() ? @string/fa_up_arrow : @string/fa_down_arrow
    flag mapping end*/
}
