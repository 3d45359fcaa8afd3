/*
 * Concrete binding for the child syllabus row, which maps four text views by id and writes a
 * Syllabus's lecture duration into one of them. setSyllabus sets dirty bit 0x1, setSyllabusLevel
 * sets 0x2 and invalidateAll sets 0x4, and each requests a rebind. executeBindings clears the
 * flags under the lock and acts only when a bit in mask 0x5 is set, which covers the syllabus bit
 * and the invalidate bit.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CustomStudyGuideDetailChildSyllabusItemBindingImpl extends CustomStudyGuideDetailChildSyllabusItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.clockIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.startOrReviewTest, 2);
        sViewsWithIds.put(com.garritec.R.id.syllabusName, 3);
        // The slots 1 to 4 given to these ids must match the indices the private constructor casts
        // and passes to the base class, in the same order.
        sViewsWithIds.put(com.garritec.R.id.videoDuration, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomStudyGuideDetailChildSyllabusItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CustomStudyGuideDetailChildSyllabusItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four text views are passed in slot order 1 to 4. Reordering either the ids or these
        // casts would store views in the wrong fields.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after capture.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor's rebind writes a null duration when no syllabus has yet been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of the 0x5 mask, so the initial pass always reaches the setText
                // call.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any of the three bits keeps this true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Handles two ids. A value of the wrong type throws at its cast, and an unknown id returns
        // false without change.
        if (BR.syllabus == variableId) {
            setSyllabus((com.garritec.bean.Syllabus) variable);
        }
        else if (BR.syllabusLevel == variableId) {
            // The cast to Integer accepts null as well as any Integer.
            setSyllabusLevel((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSyllabus(@Nullable com.garritec.bean.Syllabus Syllabus) {
        // The field is written before bit 0x1 is raised, so the next pass reads this Syllabus.
        this.mSyllabus = Syllabus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.syllabus);
        super.requestRebind();
    }

    public void setSyllabusLevel(@Nullable Integer SyllabusLevel) {
        // Bit 0x2 lies outside the 0x5 mask. If level 3 is set alone, the flags become 0x2 and
        // executeBindings writes nothing.
        this.mSyllabusLevel = SyllabusLevel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.syllabusLevel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this always returns false.
     */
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
            // Taking and clearing the flags together keeps a set made during this pass from being
            // lost, since that set raises new bits and requests another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String syllabusLectureDuration = null;
        // The field is read once so that the null check and the getter use the same object.
        com.garritec.bean.Syllabus syllabus = mSyllabus;

        // The mask 0x5 is 0x1 (setSyllabus) plus 0x4 (invalidateAll).
        if ((dirtyFlags & 0x5L) != 0) {

                // A null syllabus sets the duration text to null.
                if (syllabus != null) {
                    // read syllabus.lectureDuration
                    syllabusLectureDuration = syllabus.getLectureDuration();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            // the lecture's length beside the clock; the name is written by StudyGuideDetailParentListAdapter, and
            // syllabusLevel (which that adapter never sets) feeds no view
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoDuration, syllabusLectureDuration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
