/*
 * Concrete binding for assessment_popup_activity that copies the syllabusLevelTerminology variable
 * into the text of a view with no id, held as mboundView11. Values arrive through the two setters
 * or setVariable. Each setter stores the value, sets its own bit in mDirtyFlags under the lock,
 * notifies observers and requests a rebind. executeBindings later takes and clears all bits at
 * once and updates only what they select. The view model is stored and announced, but
 * executeBindings updates no view from it.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AssessmentPopupActivityBindingImpl extends AssessmentPopupActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 11 has no entry: mboundView11 has no id and mapBindings finds it another way. The
        // highest slot, 12, belongs to timedCb.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.assessmentBtn, 1);
        sViewsWithIds.put(com.garritec.R.id.assessmentDetailsTv, 2);
        sViewsWithIds.put(com.garritec.R.id.assessmentLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.assessmentPopupLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.closeDialogButton, 5);
        sViewsWithIds.put(com.garritec.R.id.lessonsRecyclerview, 6);
        sViewsWithIds.put(com.garritec.R.id.resultsButton, 7);
        sViewsWithIds.put(com.garritec.R.id.selectedTimeRadioGroup, 8);
        sViewsWithIds.put(com.garritec.R.id.tutorCb, 9);
        sViewsWithIds.put(com.garritec.R.id.tutorLl, 10);
        sViewsWithIds.put(com.garritec.R.id.timedCb, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView11;

    public AssessmentPopupActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, numbered 0 to 12: the root, ten views with ids and mboundView11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AssessmentPopupActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[12] comes before bindings[9] because the parent constructor takes timedCb ahead
        // of tutorCb. Both are CheckBox, so a wrong index would pass the cast unnoticed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView11 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[11];
        // Clears the tag on this view before the root's tag is cleared and set.
        this.mboundView11.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means redo everything. It is separate from the per-variable bits 0x1 for the
                // terminology and 0x2 for the view model.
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
        // Unknown ids return false. A value of the wrong class for a known id throws
        // ClassCastException at the cast, while null passes.
        if (BR.syllabusLevelTerminology == variableId) {
            setSyllabusLevelTerminology((String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.AssessmentPopUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSyllabusLevelTerminology(@Nullable String SyllabusLevelTerminology) {
        this.mSyllabusLevelTerminology = SyllabusLevelTerminology;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses, so a change that arrives
            // after a pass has cleared the flags keeps its bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change before the rebind is requested.
        notifyPropertyChanged(BR.syllabusLevelTerminology);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.AssessmentPopUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is outside the 0x5 mask in executeBindings, so a view model change alone updates
            // no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        // Read after the lock is released. A setter that runs after this read sets its bit after
        // the clear, which triggers another pass.
        String syllabusLevelTerminology = mSyllabusLevelTerminology;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView11.setText(syllabusLevelTerminology);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
