/*
 * Concrete popup binding. The constructor casts the slots found by mapBindings into the parent
 * fields, and one Boolean variable drives the content. Setting the variable raises a dirty bit and
 * schedules a rebind. executeBindings then snapshots and clears the flags under the lock, unboxes
 * the Boolean, and in one pass sets two visibilities and two texts. Views that carry bound values
 * or fixed tags sit in slots 1 to 4, found through their binding tags, and the four plain id views
 * sit in slots 5 to 8.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class StudyPlannerNewTasksAvailablePopupBindingImpl extends StudyPlannerNewTasksAvailablePopupBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the four id views without bound values are listed. Slot 0 is the root and slots 1
        // to 4 are located through binding tags, giving the 9 slots passed below.
        sViewsWithIds.put(R.id.headerLayout, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.footerLayout, 7);
        sViewsWithIds.put(R.id.btnAdjustPlan, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StudyPlannerNewTasksAvailablePopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are the root, four tag-located views and four id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StudyPlannerNewTasksAvailablePopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        // Once the views are located, the three control views receive fixed string tags, and
        // tvMessage and the root get null. Code can then tell the close control, okay button and
        // check box apart by tag.
        this.btnClose.setTag("CANCEL");
        this.btnOkay.setTag("OKAY");
        this.checkBoxDoNotShow.setTag("DO_NOT_SHOW_CHECKBOX");
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // 0x2 is the invalidate-all bit. executeBindings masks with 0x3, so the first pass sets
        // both texts and visibilities even if the variable was never set.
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
        // Only the isMandatoryUpdateRequired id is accepted, and any other id returns false. A
        // value that is not a Boolean throws ClassCastException at the cast.
        if (BR.isMandatoryUpdateRequired == variableId) {
            setIsMandatoryUpdateRequired((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsMandatoryUpdateRequired(@Nullable java.lang.Boolean IsMandatoryUpdateRequired) {
        this.mIsMandatoryUpdateRequired = IsMandatoryUpdateRequired;
        synchronized(this) {
            // Bit 0x1 marks this variable dirty. notifyPropertyChanged then informs anything
            // observing this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isMandatoryUpdateRequired);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings()  {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a set made during the pass raises a fresh
            // bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isMandatoryUpdateRequired = mIsMandatoryUpdateRequired;
        int isMandatoryUpdateRequiredViewGONEViewVISIBLE = 0;
        java.lang.String btnOkayText = null;
        java.lang.String tvMessageText = null;

        // Either the variable bit 0x1 or the invalidate-all bit 0x2 triggers the recomputation.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read isMandatoryUpdateRequired
                    isMandatoryUpdateRequired = androidx.databinding.ViewDataBinding.safeUnbox(isMandatoryUpdateRequired);
            if((dirtyFlags & 0x3L) != 0) {
                if(isMandatoryUpdateRequired) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x50L;
                }
            }


                    // read isMandatoryUpdateRequired ? View.GONE : View.VISIBLE
                    isMandatoryUpdateRequiredViewGONEViewVISIBLE = ((isMandatoryUpdateRequired) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                    // read isMandatoryUpdateRequired ? @string/cancel : @string/ok
                    btnOkayText = ((isMandatoryUpdateRequired) ? (btnOkay.getResources().getString(R.string.cancel)) : (btnOkay.getResources().getString(R.string.ok)));

                    // read isMandatoryUpdateRequired ? @string/study_planner_mandatory_release_message : @string/study_planner_new_tasks_available_message
                    tvMessageText = ((isMandatoryUpdateRequired) ? (tvMessage.getResources().getString(R.string.study_planner_mandatory_release_message)) : (tvMessage.getResources().getString(R.string.study_planner_new_tasks_available_message)));
        }
        // Views are written only when a relevant bit was dirty, so a pass with no change leaves
        // them untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnClose.setVisibility(isMandatoryUpdateRequiredViewGONEViewVISIBLE);
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnOkay, btnOkayText);
            this.checkBoxDoNotShow.setVisibility(isMandatoryUpdateRequiredViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, tvMessageText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
