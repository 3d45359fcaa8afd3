/*
 * Shows the name of a FlashcardQuizLevel in one text view and leaves the other views to callers.
 * setSectionName stores the level, marks bit 0x1 and requests a rebind. executeBindings then reads
 * the name and sets the text whenever bit 0x1 or the full-refresh bit 0x2 is set. No observable is
 * registered, so edits inside a level that is already set show only after another setSectionName
 * or invalidateAll.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardUnitListBindingImpl extends FlashcardUnitListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView and the LinearLayout are mapped by id. Indexes 0 and 3, the
        // ConstraintLayout root and the name text view, are filled by mapBindings without entries
        // here.
        sViewsWithIds.put(com.garritec.R.id.chapterRecyclerview, 1);
        sViewsWithIds.put(com.garritec.R.id.itemLayout, 2);
    }
    // Flags: 0x1 sectionName, 0x2 all (first pass). 3: the unit's or chapter's name, which opens and closes it.
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public FlashcardUnitListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FlashcardUnitListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing is ever registered, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues the first pass, which sets the text from the still-null level.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than BR.sectionName returns false. A value of another type fails the cast
        // with ClassCastException.
        if (BR.sectionName == variableId) {
            setSectionName((com.garritec.bean.FlashcardQuizLevel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSectionName(@Nullable com.garritec.bean.FlashcardQuizLevel SectionName) {
        this.mSectionName = SectionName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sectionName);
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
            // Taking and clearing the bits together under the lock keeps a setter call that lands
            // during binding from being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null level leaves sectionNameName null, and the text view is given null. A level whose
        // getName() returns a string puts that string in the text view.
        com.garritec.bean.FlashcardQuizLevel sectionName = mSectionName;
        java.lang.String sectionNameName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (sectionName != null) {
                    // read sectionName.name
                    sectionNameName = sectionName.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, sectionNameName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
