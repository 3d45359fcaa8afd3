/*
 * Binds one folder row: the title text comes from the syllabus entry's name, and the nested list's
 * visibility comes from the entry's observable expanded flag. setSyllabus raises bit 0x1, a change
 * of the expanded flag raises 0x4 through onFieldChange, and invalidateAll raises 0x2.
 * executeBindings writes only what those bits touch. The expanded flag is the only observable this
 * row registers. It sits in local field slot 0 and is registered again on every pass, so a new
 * entry's flag replaces the old one.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LlmDocumentsParentItemBindingImpl extends LlmDocumentsParentItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.recycler_view, 1);
        sViewsWithIds.put(com.garritec.R.id.titleTv, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LlmDocumentsParentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: the root at 0, and the list and title at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LlmDocumentsParentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, holds the listener on the expanded flag.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x7 and 0x3 masks, so the first pass writes both the title
                // and the visibility.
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
        if (BR.syllabus == variableId) {
            setSyllabus((com.garritec.bean.Syllabus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSyllabus(@Nullable com.garritec.bean.Syllabus Syllabus) {
        this.mSyllabus = Syllabus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.syllabus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only field that gets registered; any other slot falls through to
                // false.
                return onChangeSyllabusIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSyllabusIsExpanded(androidx.databinding.ObservableBoolean SyllabusIsExpanded, int fieldId) {
        // Only a change to the whole object counts, which is how ObservableBoolean reports a new
        // value. Bit 0x4 then redraws the visibility but not the title.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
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
        java.lang.String syllabusName = null;
        androidx.databinding.ObservableBoolean syllabusIsExpanded = null;
        boolean syllabusIsExpandedGet = false;
        int syllabusIsExpandedViewVISIBLEViewGONE = 0;
        // With no entry, the flag stays false, so the list becomes GONE and the title is emptied.
        com.garritec.bean.Syllabus syllabus = mSyllabus;

        // A toggle alone, dirtyFlags 0x4, passes this test but fails the 0x3 test below: 0x4 & 0x3
        // is 0, so the title is left as it is.
        if ((dirtyFlags & 0x7L) != 0) {

                if (syllabus != null) {
                    // read syllabus.isExpanded
                    syllabusIsExpanded = syllabus.isExpanded();
                }
                // This runs even when the flag is null, so the listener on a previous entry's flag
                // is dropped and only the current one is observed.
                updateRegistration(0, syllabusIsExpanded);

                if (syllabusIsExpanded != null) {
                    // read syllabus.isExpanded.get()
                    syllabusIsExpandedGet = syllabusIsExpanded.get();
                }
                // read syllabus.isExpanded.get() ? View.VISIBLE : View.GONE
                syllabusIsExpandedViewVISIBLEViewGONE = (syllabusIsExpandedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // Only a new entry (0x1) or invalidateAll (0x2) reads the name again.
            if ((dirtyFlags & 0x3L) != 0) {

                    if (syllabus != null) {
                        // read syllabus.name
                        syllabusName = syllabus.getName();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // the folder's documents show while it is open (its title toggles it)
            this.recyclerView.setVisibility(syllabusIsExpandedViewVISIBLEViewGONE);
        }
        // This repeats the 0x3 test, so toggling the folder never rewrites its title.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, syllabusName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
