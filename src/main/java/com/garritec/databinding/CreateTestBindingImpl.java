/*
 * Binds the test-creation screen: the constructor maps the id-tagged views and four included
 * layouts into the parent class's fields, then attaches the included bindings to this one. Its
 * single variable, the create-test view model, raises dirty bit 0x1 and schedules a pass, and each
 * pass clears the flags and runs any pending work of the four included bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all forward to the same four children, so the screen
 * and its includes refresh, report pending work and observe LiveData as one unit.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CreateTestBindingImpl extends CreateTestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 88 is the size of the bindings array: slot 0 for the root plus one slot for each
        // id-tagged view or included layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(88);
        // Registers four layouts included directly under the root (slot 0); their bindings land in
        // slots 1, 11, 73 and 76, and the two tab_layout includes get separate TabLayoutBinding
        // objects in separate slots.
        sIncludes.setIncludes(0, 
            new String[] {"layout_adaptive_test", "cpa_create_test_exam", "tab_layout", "tab_layout"},
            new int[] {1, 11, 73, 76},
            new int[] {com.garritec.R.layout.layout_adaptive_test, com.garritec.R.layout.cpa_create_test_exam, com.garritec.R.layout.tab_layout, com.garritec.R.layout.tab_layout});
        // The id map skips slots 1, 11, 73 and 76, which the includes fill, so a new id must take
        // a free slot and the array size of 88 must grow with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.advancedModeHeader, 2);
        sViewsWithIds.put(com.garritec.R.id.advancedModeUpDownImg, 3);
        sViewsWithIds.put(com.garritec.R.id.advancedSectionalHeaderLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.advancedTv, 5);
        sViewsWithIds.put(com.garritec.R.id.basicModeHeader, 6);
        sViewsWithIds.put(com.garritec.R.id.basicModeLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.basicModeUpDownImg, 8);
        sViewsWithIds.put(com.garritec.R.id.basicTv, 9);
        sViewsWithIds.put(com.garritec.R.id.countTextView, 10);
        sViewsWithIds.put(com.garritec.R.id.createTestLayout, 12);
        sViewsWithIds.put(com.garritec.R.id.difficultyLevelHeader, 13);
        sViewsWithIds.put(com.garritec.R.id.difficultyLevelInfo, 14);
        sViewsWithIds.put(com.garritec.R.id.difficultyLevelLayout, 15);
        sViewsWithIds.put(com.garritec.R.id.difficultyLevelTV, 16);
        sViewsWithIds.put(com.garritec.R.id.extendTimeButton, 17);
        sViewsWithIds.put(com.garritec.R.id.extendTimeText, 18);
        sViewsWithIds.put(com.garritec.R.id.freeTrial, 19);
        sViewsWithIds.put(com.garritec.R.id.generateCatTest, 20);
        sViewsWithIds.put(com.garritec.R.id.infoImg, 21);
        sViewsWithIds.put(com.garritec.R.id.labelTotalAvailable, 22);
        sViewsWithIds.put(com.garritec.R.id.llFreeTrial, 23);
        sViewsWithIds.put(com.garritec.R.id.loadSubjectsFragmentBtn, 24);
        sViewsWithIds.put(com.garritec.R.id.lockTv, 25);
        sViewsWithIds.put(com.garritec.R.id.mathSectionHeader, 26);
        sViewsWithIds.put(com.garritec.R.id.mathSectionRadioBtnLayout, 27);
        sViewsWithIds.put(com.garritec.R.id.mathSectionTV, 28);
        sViewsWithIds.put(com.garritec.R.id.noOfQuickQuestions, 29);
        sViewsWithIds.put(com.garritec.R.id.personalizeImg, 30);
        sViewsWithIds.put(com.garritec.R.id.questionCategoryHeader, 31);
        sViewsWithIds.put(com.garritec.R.id.question_category_info, 32);
        sViewsWithIds.put(com.garritec.R.id.questionCategoryLayout, 33);
        sViewsWithIds.put(com.garritec.R.id.questionCategoryTV, 34);
        sViewsWithIds.put(com.garritec.R.id.questionModeHeader, 35);
        sViewsWithIds.put(com.garritec.R.id.question_mode_info, 36);
        sViewsWithIds.put(com.garritec.R.id.questionModeLayout, 37);
        sViewsWithIds.put(com.garritec.R.id.questionModeTV, 38);
        sViewsWithIds.put(com.garritec.R.id.questionModeUpDownImg, 39);
        sViewsWithIds.put(com.garritec.R.id.questionSectionHeader, 40);
        sViewsWithIds.put(com.garritec.R.id.questionSourceFreeTrial, 41);
        sViewsWithIds.put(com.garritec.R.id.questionSourceFreeTrialLayout, 42);
        sViewsWithIds.put(com.garritec.R.id.questionSourceHeader, 43);
        sViewsWithIds.put(com.garritec.R.id.questionSourceInfoImg, 44);
        sViewsWithIds.put(com.garritec.R.id.questionSourceLayoutCheckbox, 45);
        sViewsWithIds.put(com.garritec.R.id.questionSourceLockTv, 46);
        sViewsWithIds.put(com.garritec.R.id.questionSourceTV, 47);
        sViewsWithIds.put(com.garritec.R.id.questionSourceTotalAvailableTextView, 48);
        sViewsWithIds.put(com.garritec.R.id.questionSourceTotalCountTextView, 49);
        sViewsWithIds.put(com.garritec.R.id.questionTypeFreeTrial, 50);
        sViewsWithIds.put(com.garritec.R.id.questionTypeFreeTrialLayout, 51);
        sViewsWithIds.put(com.garritec.R.id.questionTypeHeader, 52);
        sViewsWithIds.put(com.garritec.R.id.questionTypeLayoutCheckbox, 53);
        sViewsWithIds.put(com.garritec.R.id.questionTypeLockTv, 54);
        sViewsWithIds.put(com.garritec.R.id.questionTypeTV, 55);
        sViewsWithIds.put(com.garritec.R.id.questionTypeTotalAvailableTextView, 56);
        sViewsWithIds.put(com.garritec.R.id.questionTypeTotalCountTextView, 57);
        sViewsWithIds.put(com.garritec.R.id.questionTypeinfoImg, 58);
        sViewsWithIds.put(com.garritec.R.id.quickTest, 59);
        sViewsWithIds.put(com.garritec.R.id.quickTestInfo, 60);
        sViewsWithIds.put(com.garritec.R.id.quickTestLayout, 61);
        sViewsWithIds.put(com.garritec.R.id.quickTestNotAllowedMsg, 62);
        sViewsWithIds.put(com.garritec.R.id.satPracticeTypeHeader, 63);
        sViewsWithIds.put(com.garritec.R.id.satPracticeTypeInfoImg, 64);
        sViewsWithIds.put(com.garritec.R.id.satPracticeTypeLayout, 65);
        sViewsWithIds.put(com.garritec.R.id.satPracticeTypeTV, 66);
        sViewsWithIds.put(com.garritec.R.id.sectionInfoImg, 67);
        sViewsWithIds.put(com.garritec.R.id.sectionInfoTv, 68);
        sViewsWithIds.put(com.garritec.R.id.sectionInfoTv01, 69);
        sViewsWithIds.put(com.garritec.R.id.sectionInfoTv02, 70);
        sViewsWithIds.put(com.garritec.R.id.sectionLayoutCheckbox, 71);
        sViewsWithIds.put(com.garritec.R.id.sectionTV, 72);
        sViewsWithIds.put(com.garritec.R.id.startExamSimBtn, 74);
        sViewsWithIds.put(com.garritec.R.id.superDivisionHeader, 75);
        sViewsWithIds.put(com.garritec.R.id.testModeHeader, 77);
        sViewsWithIds.put(com.garritec.R.id.testModeLayout, 78);
        sViewsWithIds.put(com.garritec.R.id.testModeLinearLayout, 79);
        sViewsWithIds.put(com.garritec.R.id.testModeTV, 80);
        sViewsWithIds.put(com.garritec.R.id.textView10, 81);
        sViewsWithIds.put(com.garritec.R.id.timedSwitchButton, 82);
        sViewsWithIds.put(com.garritec.R.id.timedSwitchLayout, 83);
        sViewsWithIds.put(com.garritec.R.id.totalQuestionCount, 84);
        sViewsWithIds.put(com.garritec.R.id.totalQuestionCountForFreeTrial, 85);
        sViewsWithIds.put(com.garritec.R.id.tutorSwitchButton, 86);
        sViewsWithIds.put(com.garritec.R.id.tutorSwitchLayout, 87);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CreateTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 88-slot array that the private
        // constructor casts into typed fields; a view whose class differs from its cast fails with
        // ClassCastException here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 88, sIncludes, sViewsWithIds));
    }
    private CreateTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable slots: this binding registers no observable fields, which is
        // why onFieldChange below has no cases.
        super(bindingComponent, root, 0
            , (com.garritec.databinding.LayoutAdaptiveTestBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.databinding.CpaCreateTestExamBinding) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[28]
            , (android.widget.EditText) bindings[29]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[40]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[41]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[43]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[44]
            , (android.widget.LinearLayout) bindings[45]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[46]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[47]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[48]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[49]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[50]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[53]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[54]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[55]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[56]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[57]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[58]
            , (android.widget.Button) bindings[59]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[60]
            , (android.widget.LinearLayout) bindings[61]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[62]
            , (android.widget.LinearLayout) bindings[63]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[64]
            , (android.widget.LinearLayout) bindings[65]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[66]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[67]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[68]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[69]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[70]
            , (android.widget.LinearLayout) bindings[71]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[72]
            , (com.garritec.databinding.TabLayoutBinding) bindings[73]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[75]
            , (com.garritec.databinding.TabLayoutBinding) bindings[76]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[79]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[80]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[81]
            , (androidx.appcompat.widget.SwitchCompat) bindings[82]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[84]
            , (android.widget.LinearLayout) bindings[85]
            , (androidx.appcompat.widget.SwitchCompat) bindings[86]
            , (android.widget.LinearLayout) bindings[87]
            );
        // Marking each include as contained makes it belong to this binding: its rebind requests
        // go to this binding, which then runs it through executeBindingsOn inside its own pass.
        setContainedBinding(this.adaptiveTestLayout);
        setContainedBinding(this.cpaCreateTestExamLayout);
        setContainedBinding(this.sectionTabLayout);
        setContainedBinding(this.tabLayout);
        // The root LinearLayout gets no public field; its tag is cleared and setRootTag stores
        // this binding on the root so the binding can be found again from that view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field and include is assigned, because it calls
        // into each of the four child bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: a full refresh replaces any pending 0x1 with 0x2
                // alone, which still makes hasPendingBindings true, and executeBindings tests no
                // single bit, so either value leads to the same pass.
                mDirtyFlags = 0x2L;
        }
        // Each child is invalidated as well; without this, its views would keep their old values
        // after a full refresh of the screen.
        adaptiveTestLayout.invalidateAll();
        cpaCreateTestExamLayout.invalidateAll();
        sectionTabLayout.invalidateAll();
        tabLayout.invalidateAll();
        // requestRebind comes after the children are invalidated, so the pass it schedules finds
        // all of them dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first, then each include in order, returning true at the
        // first one with work pending; it returns false only when all five are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (adaptiveTestLayout.hasPendingBindings()) {
            return true;
        }
        if (cpaCreateTestExamLayout.hasPendingBindings()) {
            return true;
        }
        if (sectionTabLayout.hasPendingBindings()) {
            return true;
        }
        if (tabLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A non-null object of another type under this id throws ClassCastException, while null is
        // accepted and clears the stored view model; ids other than createTestViewModel return
        // false.
        if (BR.createTestViewModel == variableId) {
            setCreateTestViewModel((com.garritec.viewmodel.CreateTestViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreateTestViewModel(@Nullable com.garritec.viewmodel.CreateTestViewModelKotlin CreateTestViewModel) {
        this.mCreateTestViewModel = CreateTestViewModel;
        synchronized(this) {
            // Raised under the lock executeBindings uses to read and clear the flags, so a value
            // set while a pass runs schedules another pass rather than being wiped.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets listeners on this binding, which is itself observable, see
        // the new value; requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.createTestViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include receives the same owner so LiveData expressions inside it observe on this
        // screen's lifecycle; leaving one out would leave that include with no owner, so its
        // LiveData would not be observed.
        super.setLifecycleOwner(lifecycleOwner);
        adaptiveTestLayout.setLifecycleOwner(lifecycleOwner);
        cpaCreateTestExamLayout.setLifecycleOwner(lifecycleOwner);
        sectionTabLayout.setLifecycleOwner(lifecycleOwner);
        tabLayout.setLifecycleOwner(lifecycleOwner);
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
        // Flags are cleared under the lock, so this binding reports no pending work of its own as
        // soon as the pass starts.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs a child's pending bindings in the order listed; a child with
        // nothing dirty returns without touching its views, so these calls cost little when only
        // this binding's own bit was set.
        executeBindingsOn(adaptiveTestLayout);
        executeBindingsOn(cpaCreateTestExamLayout);
        executeBindingsOn(sectionTabLayout);
        executeBindingsOn(tabLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
