/*
 * Binds one FlashcardQuizLevel, held as the sectionName variable, to a list row: its name fills
 * the text view in slot 3 and its expanded flag shows or hides the cellsCardsView list.
 * setSectionName stores the value, sets dirty bit 0x1 and asks for a rebind. executeBindings later
 * takes and clears the bits under the object lock and writes both views in one pass. invalidateAll
 * sets bit 0x2 instead, so the first pass after construction writes the views even if no variable
 * was ever set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardsQuizzesChaptersListItemBindingImpl extends FlashcardsQuizzesChaptersListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two views found by id to fixed slots in the bindings array; slots 0 and 3, the
        // root and the text view, are found without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.cellsCardsView, 1);
        sViewsWithIds.put(com.garritec.R.id.chapterLayout, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public FlashcardsQuizzesChaptersListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3, must cover every index the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FlashcardsQuizzesChaptersListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, because sectionName is a plain object whose later changes are not
        // watched; only a new setSectionName call refreshes the row.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding, so the tag is free again.
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills the row.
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
        // Any other variable id returns false and is ignored.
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the same lock means a setter racing this pass either
            // lands in this snapshot or sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        com.garritec.bean.FlashcardQuizLevel sectionName = mSectionName;
        java.lang.String sectionNameName = null;
        boolean sectionNameIsExpanded = false;
        int sectionNameIsExpandedViewVISIBLEViewGONE = 0;

        // The mask 0x3 joins the sectionName bit 0x1 with the full-refresh bit 0x2; after
        // setSectionName the flags are 0x1, and 0x1 & 0x3 is 1, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null sectionName the name stays null and isExpanded stays false, so the
                // row shows no name and the list is GONE.
                if (sectionName != null) {
                    // read sectionName.name
                    sectionNameName = sectionName.getName();
                    // read sectionName.isExpanded
                    sectionNameIsExpanded = sectionName.isExpanded();
                }
                // read sectionName.isExpanded ? View.VISIBLE : View.GONE
                sectionNameIsExpandedViewVISIBLEViewGONE = ((sectionNameIsExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.cellsCardsView.setVisibility(sectionNameIsExpandedViewVISIBLEViewGONE);
            // The adapter skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, sectionNameName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
