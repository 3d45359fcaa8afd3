/*
 * Binds one lecture navigation list item by finding its views once and then copying the
 * highlighted division name into mboundView6 on each binding pass. Setters store a value, set a
 * bit in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits and updates only the views they cover. Bit 0x1 marks lectureLevel3Division, 0x2 marks
 * highlightedDivisionName and 0x4 marks a full invalidation.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PharmacyLectureNavigationListItemBindingImpl extends PharmacyLectureNavigationListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, and slot 6 is
        // mboundView6, which has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 1);
        sViewsWithIds.put(com.garritec.R.id.lectureNavigationListItem, 2);
        sViewsWithIds.put(com.garritec.R.id.solidCircleTV, 3);
        sViewsWithIds.put(com.garritec.R.id.thirdDivisionPageNoTV, 4);
        sViewsWithIds.put(com.garritec.R.id.thirdDivisionTV, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;

    public PharmacyLectureNavigationListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the five ids listed above and mboundView6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PharmacyLectureNavigationListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same root can return it.
        setRootTag(root);
        // Without this, the first pass would not fill the text view until a variable was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced, not ORed; 0x4 is enough because executeBindings tests
                // 0x6, which includes 0x4.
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
        // Returns false for any id this layout does not declare, so the caller can tell the value
        // was ignored.
        boolean variableSet = true;
        if (BR.lectureLevel3Division == variableId) {
            setLectureLevel3Division((com.garritec.bean.LectureLevel3DivisionKotlin) variable);
        }
        else if (BR.highlightedDivisionName == variableId) {
            setHighlightedDivisionName((android.text.Spanned) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLectureLevel3Division(@Nullable com.garritec.bean.LectureLevel3DivisionKotlin LectureLevel3Division) {
        this.mLectureLevel3Division = LectureLevel3Division;
        synchronized(this) {
            // executeBindings never reads this variable, so when only 0x1 is set, 0x1 & 0x6 = 0
            // and no view changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lectureLevel3Division);
        super.requestRebind();
    }

    public void setHighlightedDivisionName(@Nullable android.text.Spanned HighlightedDivisionName) {
        this.mHighlightedDivisionName = HighlightedDivisionName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.highlightedDivisionName);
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
            // Reading and clearing in one locked step means a setter that runs during this pass
            // sets a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.Spanned highlightedDivisionName = mHighlightedDivisionName;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs when the name changed (0x2) or after invalidateAll (0x4); a null name leaves
            // the view with empty text.
            this.mboundView6.setText(highlightedDivisionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
