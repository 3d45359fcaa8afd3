/*
 * Concrete binding for themis_assessment_popup_activity that turns the view model into three view
 * updates. Setting either variable ORs a bit into mDirtyFlags (pair 0x1, viewModel 0x2), notifies
 * property listeners and schedules a rebind, and invalidateAll sets 0x4. executeBindings takes and
 * clears the flags under the lock. When a viewModel change or a full invalidation is pending, it
 * reads the lesson name, distinct count and next-lecture flag to fill two text views and to show
 * or hide the next chapter button.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ThemisAssessmentPopupActivityBindingImpl extends ThemisAssessmentPopupActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.assessmentBtn, 1);
        sViewsWithIds.put(com.garritec.R.id.assessmentLayout, 2);
        // Only these three views are found by id. Slots 4 to 6 are the views that executeBindings
        // writes to, and mapBindings locates them by their binding tags.
        sViewsWithIds.put(com.garritec.R.id.closeDialogButton, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;

    public ThemisAssessmentPopupActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: 0 is the root FrameLayout, 1 to 3 are the id-mapped views, 4 is
        // nextChapterBtn, and 5 and 6 are the two text views filled from the view model.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ThemisAssessmentPopupActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These three views were located by tag, so their tags are cleared like the root's.
        this.nextChapterBtn.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, kept apart from the two variable bits 0x1 and 0x2.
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
        // Casts without checking, so a value of the wrong type for BR.pair or BR.viewModel throws
        // ClassCastException.
        if (BR.pair == variableId) {
            setPair((kotlin.Pair) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.AssessmentPopUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPair(@Nullable kotlin.Pair Pair) {
        this.mPair = Pair;
        synchronized(this) {
            // The OR keeps bits that are already pending, so setting pair and then viewModel
            // before a rebind leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pair);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.AssessmentPopUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        com.garritec.viewmodel.AssessmentPopUpViewModel viewModel = mViewModel;
        java.lang.String viewModelLessonName = null;
        com.garritec.bean.DistinctCount viewModelDistinctCount = null;
        int viewModelDistinctCountTotalCount = 0;
        java.lang.String viewModelDistinctCountTotalCountQuestions = null;
        boolean viewModelHasNextLecture = false;

        // The mask 0x6 is viewModel (0x2) plus full rebind (0x4). After setViewModel alone the
        // flags are 0x2, and 0x2 & 0x6 is non-zero. Flags of 0x1 from setPair alone give 0 and
        // skip the view updates.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null viewModel the defaults stay in place: a null lesson name, a count of
                // 0 and hasNextLecture false.
                if (viewModel != null) {
                    // read viewModel.lessonName
                    viewModelLessonName = viewModel.getLessonName();
                    // read viewModel.distinctCount
                    viewModelDistinctCount = viewModel.getDistinctCount();
                    // read viewModel.hasNextLecture
                    viewModelHasNextLecture = viewModel.getHasNextLecture();
                }
                // A missing distinct count leaves totalCount at 0, yet the text is still built.
                // With 0 it reads 0, a space, then the questions string from mboundView6's
                // resources, and with 12 it reads 12, a space, then that string.
                if (viewModelDistinctCount != null) {
                    // read viewModel.distinctCount.totalCount
                    viewModelDistinctCountTotalCount = viewModelDistinctCount.getTotalCount();
                }
                // read (viewModel.distinctCount.totalCount) + (" ") + (@string/questions)
                viewModelDistinctCountTotalCountQuestions = ((viewModelDistinctCountTotalCount) + (" ")) + (mboundView6.getResources().getString(com.garritec.R.string.questions));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelLessonName);
            // TextViewBindingAdapter.setText leaves a view untouched when its current characters
            // already match, and a null lesson name shows as empty. The next chapter button
            // becomes GONE rather than INVISIBLE without a next lecture, so it gives up its space
            // in the layout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelDistinctCountTotalCountQuestions);
            // read viewModel.hasNextLecture ? View.VISIBLE : View.GONE
            this.nextChapterBtn.setVisibility((viewModelHasNextLecture) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
