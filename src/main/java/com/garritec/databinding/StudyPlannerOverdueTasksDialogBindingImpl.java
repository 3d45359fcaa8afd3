/*
 * Drives the overdue tasks dialog's progress bar from an ObservableBoolean loading flag.
 * setIsLoading registers the flag in local slot 0, stores it and sets bit 0x2. A later change to
 * the flag reaches onFieldChange, which sets 0x2 again and schedules a pass. setOverdueTasksCount
 * only stores its ObservableInt and sets 0x1, and executeBindings reads nothing from it.
 * invalidateAll sets 0x4, and executeBindings shows the progress bar when loading is true and sets
 * it to GONE otherwise, including when no flag is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyPlannerOverdueTasksDialogBindingImpl extends StudyPlannerOverdueTasksDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The six views found by id fill slots 1 to 6 in the order the base constructor takes
        // them; the progress bar is slot 7 and the root is slot 0.
        sViewsWithIds.put(com.garritec.R.id.closeIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.headerLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.moreIcon, 3);
        sViewsWithIds.put(com.garritec.R.id.noOverdueTasksLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.recycler_view, 5);
        sViewsWithIds.put(com.garritec.R.id.top_bar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView7;

    public StudyPlannerOverdueTasksDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, six views found by id, and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private StudyPlannerOverdueTasksDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives slot 0, which holds the loading flag.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the bar starts GONE until a loading flag that is true is set.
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
        if (BR.overdueTasksCount == variableId) {
            // A value of the wrong type throws ClassCastException.
            setOverdueTasksCount((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOverdueTasksCount(@Nullable androidx.databinding.ObservableInt OverdueTasksCount) {
        this.mOverdueTasksCount = OverdueTasksCount;
        synchronized(this) {
            // Bit 0x1 is outside the 0x6 mask in executeBindings, so this call alone updates no
            // view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.overdueTasksCount);
        super.requestRebind();
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Swaps the flag observed in slot 0, so changes to the previous flag no longer reach this
        // binding.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // ObservableBoolean.set notifies with BR._all; bit 0x2 makes the next pass read
                // the flag again.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x6 covers a replaced or changed flag (0x2) and invalidate-all (0x4); for example
        // flags 0x1 give 0x1 & 0x6 = 0, so the update is skipped. A null flag counts as false and
        // hides the bar.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView7.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
