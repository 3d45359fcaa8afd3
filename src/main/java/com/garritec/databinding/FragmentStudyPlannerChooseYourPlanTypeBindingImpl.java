package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentStudyPlannerChooseYourPlanTypeBindingImpl extends FragmentStudyPlannerChooseYourPlanTypeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.btnArrowDownCurriculum, 1);
        sViewsWithIds.put(com.garritec.R.id.btnArrowDownCustom, 2);
        sViewsWithIds.put(com.garritec.R.id.btnArrowDownFlex, 3);
        sViewsWithIds.put(com.garritec.R.id.btnCurriculumPlan, 4);
        sViewsWithIds.put(com.garritec.R.id.btnCustomPlan, 5);
        sViewsWithIds.put(com.garritec.R.id.btnFlexPlan, 6);
        sViewsWithIds.put(com.garritec.R.id.btnGetStarted, 7);
        sViewsWithIds.put(com.garritec.R.id.curriculumPlanHeaderLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.curriculumPlanHideLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.curriculumPlanTypeCardView, 10);
        sViewsWithIds.put(com.garritec.R.id.customPlanHideLayout, 11);
        sViewsWithIds.put(com.garritec.R.id.customPlanTypeCardView, 12);
        sViewsWithIds.put(com.garritec.R.id.flexPlanHideLayout, 13);
        sViewsWithIds.put(com.garritec.R.id.flexPlanTypeCardView, 14);
        sViewsWithIds.put(com.garritec.R.id.loadingLayout, 15);
        sViewsWithIds.put(com.garritec.R.id.scrollView, 16);
        sViewsWithIds.put(com.garritec.R.id.studyPlannerMainLayout, 17);
        sViewsWithIds.put(com.garritec.R.id.taskTypeOptionsLayoutForCurriculum, 18);
        sViewsWithIds.put(com.garritec.R.id.taskTypeOptionsLayoutForFlex, 19);
        sViewsWithIds.put(com.garritec.R.id.txtChooseYourPlanType, 20);
        sViewsWithIds.put(com.garritec.R.id.txtCurriculumPlan, 21);
        sViewsWithIds.put(com.garritec.R.id.txtCustomPlan, 22);
        sViewsWithIds.put(com.garritec.R.id.txtFlexPlan, 23);
        sViewsWithIds.put(com.garritec.R.id.txtRequiredHoursForCrPlan, 24);
        sViewsWithIds.put(com.garritec.R.id.txtRequiredHoursForFlexPlan, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentStudyPlannerChooseYourPlanTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentStudyPlannerChooseYourPlanTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ScrollView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel) variable);
        }
        else if (BR.studyPace == variableId) {
            setStudyPace((java.util.HashMap<String, Double>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setStudyPace(@Nullable java.util.HashMap<String, Double> StudyPace) {
        this.mStudyPace = StudyPace;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.studyPace);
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
