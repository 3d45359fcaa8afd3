/*
 * Connects the study-plan-type chooser screen's views to a plan-type view model and a study-pace
 * map, and redraws only the parts that a change touches. Each trigger sets one bit in mDirtyFlags:
 * 0x1 when the observed selected plan type id changes, 0x2 when the observed checked task-type map
 * changes, 0x4 and 0x8 when the view model or the study pace is set, and 0x10 on a full
 * invalidation. Setters and field-change callbacks only record bits and ask for a rebind.
 * executeBindings later reads the bits once, re-attaches listeners to the current observables, and
 * pushes values into the radio buttons, plan cards and duration texts.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentStudyPlannerChooseYourPlanTypeBindingImpl extends FragmentStudyPlannerChooseYourPlanTypeBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the ids take slots 1 to 25, and these must line up with the casts in the private
     * constructor.
     */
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

    /**
     * Walks the inflated tree once and collects 26 views (the root plus 25 ids) into an array,
     * then hands that array to the private constructor.
     */
    public FragmentStudyPlannerChooseYourPlanTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed up is the number of observables this binding watches, which are local ids 0 and
     * 1 in onFieldChange. Each bindings index must hold the type cast here, or construction fails
     * with ClassCastException.
     */
    private FragmentStudyPlannerChooseYourPlanTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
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
        // Clears the root's layout tag; setRootTag then attaches this binding to the root, so a
        // later lookup by view returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything stale at the start, so the first pass fills every bound view even
        // before any variable is set.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x10 rather than adding to them. 0x10 falls inside all three
     * masks checked in executeBindings, so the next pass refreshes every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit, whether from a setter, a field change or an invalidation,
     * is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id and returns false for ids this layout does not declare. The
     * cast is unchecked, so a value of the wrong type throws ClassCastException.
     */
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

    /**
     * Stores the view model and sets bit 0x4, which is in every mask of executeBindings. The
     * buttons, card visibility and both durations are therefore recomputed, and the listeners move
     * to the new model's observables.
     */
    public void setViewModel(@Nullable com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Sets bit 0x8, which only the 0x1e mask holds. A new pace map therefore updates the two
     * duration texts and leaves the checked buttons and card visibility alone.
     */
    public void setStudyPace(@Nullable java.util.HashMap<String, Double> StudyPace) {
        this.mStudyPace = StudyPace;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.studyPace);
        super.requestRebind();
    }

    /**
     * Local id 0 is the selected plan type id and local id 1 is the checked task-type map,
     * matching the updateRegistration calls in executeBindings. Returning true tells the base
     * class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedPlanTypeId((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelCheckedTaskTypeOptionsMap((androidx.databinding.ObservableArrayMap<java.lang.Integer, java.util.HashMap<java.lang.Integer, java.lang.Boolean>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x1. For example, when the id moves from one
     * plan to another, 0x1 is set, and the next pass updates only the three radio buttons, because
     * 0x1 is in 0x15 but not in 0x14 or 0x1e.
     */
    private boolean onChangeViewModelSelectedPlanTypeId(androidx.databinding.ObservableInt ViewModelSelectedPlanTypeId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-map change marks bit 0x2, which only mask 0x1e holds, so only the two plan duration
     * texts are recomputed.
     */
    private boolean onChangeViewModelCheckedTaskTypeOptionsMap(androidx.databinding.ObservableArrayMap<java.lang.Integer, java.util.HashMap<java.lang.Integer, java.lang.Boolean>> ViewModelCheckedTaskTypeOptionsMap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives during this pass then
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel viewModel = mViewModel;
        java.util.HashMap<java.lang.String, java.lang.Double> studyPace = mStudyPace;
        java.util.List<com.garritec.bean.StudyPlanTypeOption> viewModelStudyPlanTypeOptionsList = null;
        androidx.databinding.ObservableInt viewModelSelectedPlanTypeId = null;
        int viewModelSelectedPlanTypeIdGet = 0;
        androidx.databinding.ObservableArrayMap<java.lang.Integer, java.util.HashMap<java.lang.Integer, java.lang.Boolean>> viewModelCheckedTaskTypeOptionsMap = null;

        // Mask 0x1f covers every bit, so the plan option list is reread on any change.
        if ((dirtyFlags & 0x1fL) != 0) {

                // With a null view model, every value read here keeps its default: a null list,
                // null observables and id 0.
                if (viewModel != null) {
                    // read viewModel.studyPlanTypeOptionsList
                    viewModelStudyPlanTypeOptionsList = viewModel.getStudyPlanTypeOptionsList();
                }
            // Mask 0x15 is 0x1 | 0x4 | 0x10, so the selected id is reread when it changed, when
            // the model was replaced, or when everything was invalidated.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedPlanTypeId
                        viewModelSelectedPlanTypeId = viewModel.getSelectedPlanTypeId();
                    }
                    // Moves the listener for local id 0 to the current observable and drops the
                    // old one; passing null only detaches it.
                    updateRegistration(0, viewModelSelectedPlanTypeId);

                    if (viewModelSelectedPlanTypeId != null) {
                        // read viewModel.selectedPlanTypeId.get()
                        viewModelSelectedPlanTypeIdGet = viewModelSelectedPlanTypeId.get();
                    }
            }
            // Mask 0x1e is 0x2 | 0x4 | 0x8 | 0x10, so a new study pace on its own also refetches
            // the map and re-registers it.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checkedTaskTypeOptionsMap
                        viewModelCheckedTaskTypeOptionsMap = viewModel.getCheckedTaskTypeOptionsMap();
                    }
                    // Registers the map as local id 1, so its changes come back through
                    // onFieldChange.
                    updateRegistration(1, viewModelCheckedTaskTypeOptionsMap);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1

            // read viewModel.selectedPlanTypeId.get() == planTypeId: the chosen plan type's button is checked
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnCurriculumPlan, viewModelSelectedPlanTypeIdGet == com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.getPlanTypeId());
            // Each button is checked only when its plan's id equals the selected id. With id 0
            // from a null model, a button is checked only if its plan's id is 0.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnFlexPlan, viewModelSelectedPlanTypeIdGet == com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions.FLEX_PLAN.getPlanTypeId());
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnCustomPlan, viewModelSelectedPlanTypeIdGet == com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CUSTOM_PLAN.getPlanTypeId());
        }
        // Mask 0x14 leaves out 0x1, 0x2 and 0x8, because card visibility depends only on the
        // option list, which changes with the view model or a full invalidation.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel.setCurriculumPlanCardViewVisibility(this.curriculumPlanTypeCardView, viewModelStudyPlanTypeOptionsList);
            com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel.setFlexPlanCardViewVisibility(this.flexPlanTypeCardView, viewModelStudyPlanTypeOptionsList);
            com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel.setCustomPlanCardViewVisibility(this.customPlanTypeCardView, viewModelStudyPlanTypeOptionsList);
        }
        // Both duration texts use the study pace, the option list and the checked map, so any of
        // 0x2, 0x4, 0x8 or 0x10 recomputes them. Each call passes its own plan type id.
        if ((dirtyFlags & 0x1eL) != 0) {
            // api target 1

            com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel.setPlanDuration(this.txtRequiredHoursForCrPlan, studyPace, com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.getPlanTypeId(), viewModelStudyPlanTypeOptionsList, viewModelCheckedTaskTypeOptionsMap);
            com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel.setPlanDuration(this.txtRequiredHoursForFlexPlan, studyPace, com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions.FLEX_PLAN.getPlanTypeId(), viewModelStudyPlanTypeOptionsList, viewModelCheckedTaskTypeOptionsMap);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
