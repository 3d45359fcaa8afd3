/*
 * Binds a bottom-sheet layout. Its 57 views are looked up once, and the binding drives one value
 * from data: the visibility of an unnamed progress bar, set from an observable loading flag.
 * Setting the flag through setVariable or setIsLoading registers a listener on it, marks a dirty
 * bit and requests a rebind. Later changes inside that same observable arrive through
 * onFieldChange and mark the same bit. executeBindings then takes a snapshot of the dirty bits,
 * clears them under the object lock and applies the visibility, so a bit set while a pass runs is
 * kept for the next pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

/**
 * Slots 1 to 55 are handed to the base class and never touched again here; only slot 56 is written
 * by executeBindings.
 */
public class ActivityStudyPlannerAddTaskBottomSheetBindingImpl extends ActivityStudyPlannerAddTaskBottomSheetBinding  {

    /**
     * Null because the layout includes no other layouts; it is passed as-is to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 55 come from here, slot 0 is
     * the root, and slot 56 holds the progress bar, which is not in this map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.backButton maps to 1, so bindings[1] becomes the backButton view and is
        // the first view passed to the base constructor.
        sViewsWithIds.put(com.garritec.R.id.backButton, 1);
        sViewsWithIds.put(com.garritec.R.id.bottomSheetBar, 2);
        sViewsWithIds.put(com.garritec.R.id.catchUpDaysIcon, 3);
        sViewsWithIds.put(com.garritec.R.id.catchUpDaysLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.clearEndDateSelection, 5);
        sViewsWithIds.put(com.garritec.R.id.closeButton, 6);
        sViewsWithIds.put(com.garritec.R.id.commonMultiSelectWithHeaderLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.dateSelectionLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.durationLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.durationTv, 10);
        sViewsWithIds.put(com.garritec.R.id.endDateLabel, 11);
        sViewsWithIds.put(com.garritec.R.id.focusTimeIcon, 12);
        sViewsWithIds.put(com.garritec.R.id.focusTimeLayout, 13);
        sViewsWithIds.put(com.garritec.R.id.footerLayout, 14);
        sViewsWithIds.put(com.garritec.R.id.frequencyAnglesUpDownIcon, 15);
        sViewsWithIds.put(com.garritec.R.id.frequencyLabel, 16);
        sViewsWithIds.put(com.garritec.R.id.frequencyValueTV, 17);
        sViewsWithIds.put(com.garritec.R.id.headerIcon, 18);
        sViewsWithIds.put(com.garritec.R.id.headerLayout, 19);
        sViewsWithIds.put(com.garritec.R.id.headerTitle, 20);
        sViewsWithIds.put(com.garritec.R.id.icon1, 21);
        sViewsWithIds.put(com.garritec.R.id.includeOffDaysCheckBox, 22);
        sViewsWithIds.put(com.garritec.R.id.mainContainer, 23);
        sViewsWithIds.put(com.garritec.R.id.mainHeaderTitle, 24);
        sViewsWithIds.put(com.garritec.R.id.nextButton, 25);
        sViewsWithIds.put(com.garritec.R.id.recycler_view, 26);
        sViewsWithIds.put(com.garritec.R.id.sectionIcon, 27);
        sViewsWithIds.put(com.garritec.R.id.sectionSelectionDynamicLayout, 28);
        sViewsWithIds.put(com.garritec.R.id.sectionSelectionHeader, 29);
        sViewsWithIds.put(com.garritec.R.id.sectionSelectionLayout, 30);
        sViewsWithIds.put(com.garritec.R.id.selectEndDateTV, 31);
        sViewsWithIds.put(com.garritec.R.id.selectStartDateTV, 32);
        sViewsWithIds.put(com.garritec.R.id.separator2, 33);
        sViewsWithIds.put(com.garritec.R.id.separator3, 34);
        sViewsWithIds.put(com.garritec.R.id.separator4, 35);
        sViewsWithIds.put(com.garritec.R.id.startDateLabel, 36);
        sViewsWithIds.put(com.garritec.R.id.startDateSeparator, 37);
        sViewsWithIds.put(com.garritec.R.id.tagIcon, 38);
        sViewsWithIds.put(com.garritec.R.id.targetIcon, 39);
        sViewsWithIds.put(com.garritec.R.id.taskNameAndTypeSelectionLayout, 40);
        sViewsWithIds.put(com.garritec.R.id.taskNameEditText, 41);
        sViewsWithIds.put(com.garritec.R.id.taskNameInputLayout, 42);
        sViewsWithIds.put(com.garritec.R.id.taskNameTv, 43);
        sViewsWithIds.put(com.garritec.R.id.taskTargetDescriptionLabel, 44);
        sViewsWithIds.put(com.garritec.R.id.taskTargetDetailsLayout, 45);
        sViewsWithIds.put(com.garritec.R.id.taskTargetErrorTV, 46);
        sViewsWithIds.put(com.garritec.R.id.taskTargetLabel, 47);
        sViewsWithIds.put(com.garritec.R.id.taskTargetLayout, 48);
        sViewsWithIds.put(com.garritec.R.id.taskTargetValue, 49);
        sViewsWithIds.put(com.garritec.R.id.taskTypeDynamicLayout, 50);
        sViewsWithIds.put(com.garritec.R.id.taskTypeHeader, 51);
        sViewsWithIds.put(com.garritec.R.id.taskTypeTagIcon, 52);
        sViewsWithIds.put(com.garritec.R.id.weekDayAnglesUpDownIcon, 53);
        sViewsWithIds.put(com.garritec.R.id.weekDayLabel, 54);
        sViewsWithIds.put(com.garritec.R.id.weekDayValuesTV, 55);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The one view whose state this class changes; it has no id, so it is kept in a private field
     * here rather than passed to the base class.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView56;

    public ActivityStudyPlannerAddTaskBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 57 slots, numbered 0 to 56, using
        // sViewsWithIds; the private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    private ActivityStudyPlannerAddTaskBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, the loading flag as local field 0, can
        // be watched. The following arguments cast slots 1 to 55 in order; if the layout held a
        // different view type in a slot, the cast would throw ClassCastException here.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (android.widget.Button) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (android.view.View) bindings[37]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[38]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.EditText) bindings[41]
            , (com.google.android.material.textfield.TextInputLayout) bindings[42]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[43]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[46]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[49]
            , (android.widget.LinearLayout) bindings[50]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[51]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[52]
            , (android.widget.ImageView) bindings[53]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[54]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[55]
            );
        // Slot 56 is taken after super returns, because it is not one of the base class's views.
        this.mboundView56 = (android.widget.ProgressBar) bindings[56];
        this.mboundView56.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on the two private views are cleared once they are captured; setRootTag then ties
        // the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field starts as all ones, and this call narrows it to 0x2. The first pass
        // therefore applies the progress bar visibility even if setIsLoading is never called; with
        // no flag set, the bar starts GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. Assigning instead of ORing is enough, because
                // executeBindings tests 0x3 and treats either bit alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, since it has no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matching is by BR id, not by type. Any other id returns false and changes nothing; the
        // isLoading id with a value that is not an ObservableBoolean throws ClassCastException at
        // the cast.
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Ties local field 0 to this observable, so its later changes come back through
        // onFieldChange(0, ...). This happens before the field is stored.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            // Bit 0x1 marks the loading flag dirty; the OR keeps any bit already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        // Only schedules a pass; the progress bar changes when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The observable reports a change to its value with the all-properties id, so that
                // is the only id acted on. Returning true asks the base class for a rebind; any
                // other id or local field is ignored.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing under the lock means a bit set by a setter during
            // the view update below lands in mDirtyFlags again and triggers another pass instead
            // of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the check below uses one value. Mask 0x3 covers
        // the loading bit and the rebind-all bit. Example: after setIsLoading(flag) with
        // flag.get() true, dirtyFlags is 0x1; 0x1 & 0x3 is nonzero and the bar becomes VISIBLE. A
        // null flag is read as false and gives GONE.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView56.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
