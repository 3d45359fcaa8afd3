/*
 * Shows one row of the lecture list from a CustomLecture: its division name, whether the row is a
 * division or a lecture, whether a division is expanded, and whether it is new. setVariable or
 * setCustomLecture stores the lecture, sets flag 0x1 and requests a rebind. executeBindings then
 * reads the four values once and writes them to four views. A null lecture leaves the name null
 * and all three booleans false, so the row shows the right-chevron parent icon with the child and
 * new icons hidden.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PharmacyLectureListParentItemBindingImpl extends PharmacyLectureListParentItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nine ids map to slots 1–9, matching the casts in the constructor; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.childIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 2);
        sViewsWithIds.put(com.garritec.R.id.divisionInfoTV, 3);
        sViewsWithIds.put(com.garritec.R.id.divisionTitleTV, 4);
        sViewsWithIds.put(com.garritec.R.id.guidelineStart, 5);
        sViewsWithIds.put(com.garritec.R.id.lectureParentItemLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.newLectureIcon, 7);
        sViewsWithIds.put(com.garritec.R.id.noteTV, 8);
        sViewsWithIds.put(com.garritec.R.id.parentIcon, 9);
    }
    // Flags: 0x1 customLecture, 0x2 all (first pass).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PharmacyLectureListParentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PharmacyLectureListParentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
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
                // Because executeBindings tests the mask 0x3, this pass binds whatever
                // mCustomLecture holds, including null.
                mDirtyFlags = 0x2L;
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
        if (BR.customLecture == variableId) {
            // A value that is not a CustomLecture throws ClassCastException; null is accepted and
            // resets the row as in the null case.
            setCustomLecture((com.garritec.bean.CustomLecture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomLecture(@Nullable com.garritec.bean.CustomLecture CustomLecture) {
        this.mCustomLecture = CustomLecture;
        synchronized(this) {
            // OR keeps any pending 0x2 bit; either bit satisfies the 0x3 test in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customLecture);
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
            mDirtyFlags = 0;
        }
        // All reads below use this one reference, so a later setCustomLecture cannot mix two
        // lectures within one pass; that call sets its own flag for the next pass.
        com.garritec.bean.CustomLecture customLecture = mCustomLecture;
        java.lang.String customLectureDivisionName = null;
        boolean customLectureIsLeaf = false;
        boolean customLectureIsExpanded = false;
        boolean customLectureIsNewLecture = false;

        // For example, after only setCustomLecture, dirtyFlags is 0x1 and 0x1 & 0x3 = 1, so the
        // values are read; when dirtyFlags is 0, both the reads and the writes are skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // When customLecture is null, the defaults above stand; safeUnbox turns a null
                // isNewLecture into false.
                if (customLecture != null) {
                    // read customLecture.divisionName
                    customLectureDivisionName = customLecture.getDivisionName();
                    // read customLecture.isLeaf
                    customLectureIsLeaf = customLecture.isLeaf();
                    // read customLecture.isExpanded
                    customLectureIsExpanded = customLecture.isExpanded();
                    // read customLecture.isNewLecture
                    customLectureIsNewLecture = androidx.databinding.ViewDataBinding.safeUnbox(customLecture.getIsNewLecture());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.divisionTitleTV, customLectureDivisionName);
            // a division opens and closes by its arrow; a lecture (leaf) shows its own icon
            this.parentIcon.setVisibility((customLectureIsLeaf) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // Expanded shows the down chevron and collapsed shows the right chevron; the text is
            // set from a string resource id even when a leaf hides the icon.
            this.parentIcon.setText((customLectureIsExpanded) ? (com.garritec.R.string.fa_chevron_down) : (com.garritec.R.string.fa_chevron_right));
            // The opposite of parentIcon, so exactly one of the two icons is visible for any
            // lecture, including null.
            this.childIcon.setVisibility((customLectureIsLeaf) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Visible only when getIsNewLecture gives true; null or false hides it.
            this.newLectureIcon.setVisibility((customLectureIsNewLecture) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
