/*
 * Concrete binding for themis_lecture_detail_item_view that finds six views by id and accepts a
 * Syllabus variable without writing any view from it. setSyllabus stores the value, sets dirty bit
 * 0x1, notifies property listeners and schedules a rebind, and invalidateAll sets bit 0x2.
 * executeBindings only takes and clears those bits under the lock, so the views keep their
 * inflated state unless other code sets them through the public fields.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ThemisLectureDetailItemViewBindingImpl extends ThemisLectureDetailItemViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The six ids map to slots 1 to 6 in the same order as the parent constructor's
        // parameters, and changing either order would cast the wrong view into a field.
        sViewsWithIds.put(com.garritec.R.id.divider, 1);
        sViewsWithIds.put(com.garritec.R.id.summativeAssessmentInfo, 2);
        sViewsWithIds.put(com.garritec.R.id.tvActionButton, 3);
        sViewsWithIds.put(com.garritec.R.id.tvStats, 4);
        sViewsWithIds.put(com.garritec.R.id.tvStatusIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.tvTitle, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ThemisLectureDetailItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root LinearLayout at 0 and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ThemisLectureDetailItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, and 0x1 belongs to syllabus.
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
        // Only BR.syllabus is accepted, and the value is cast without a check, so a non-Syllabus
        // object throws ClassCastException.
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
            // The OR keeps a pending full rebind: after invalidateAll and then setSyllabus the
            // flags are 0x3 until executeBindings clears them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.syllabus);
        // Listeners are notified before the rebind request, and they already see the new value
        // through getSyllabus.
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
        // The layout shows nothing from syllabus: ThemisLectureDetailAdapter writes the title (with the search
        // highlight), stats, status icon and action button itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
