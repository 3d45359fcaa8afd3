/*
 * Connects the two-level lecture list layout to its binding fields and drives one computed
 * property: the loading spinner's visibility. setIsLoading registers an ObservableBoolean under
 * local field 0. A later change to that boolean comes back through onFieldChange, sets dirty bit
 * 0x2 and triggers a rebind. executeBindings reads the flags under a lock, updates the ProgressBar
 * when the loading bit or the invalidate-all bit is set, then runs the included course progress
 * binding.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentTwoLevelLectureListBindingImpl extends FragmentTwoLevelLectureListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Slot 1 receives the course progress binding from the root's include tag.
        sIncludes.setIncludes(0, 
            new String[] {"lecture_course_progress_layout"},
            new int[] {1},
            new int[] {com.garritec.R.layout.lecture_course_progress_layout});
        // Slots 2 to 6 are found by id. Slot 7, the ProgressBar, has no entry here and is located
        // by its binding tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.filterIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.lecture_list_recycler_View, 3);
        sViewsWithIds.put(com.garritec.R.id.noSearchResultsText, 4);
        sViewsWithIds.put(com.garritec.R.id.searchView, 5);
        sViewsWithIds.put(com.garritec.R.id.search_view_underline, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Kept privately because the spinner is only reached through the visibility step in
     * executeBindings.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView7;

    public FragmentTwoLevelLectureListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTwoLevelLectureListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot that setIsLoading registers.
        super(bindingComponent, root, 1
            , (com.garritec.databinding.LectureCourseProgressLayoutBinding) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        // Clears the spinner's mapping tag once it has been resolved.
        this.mboundView7.setTag(null);
        // Registers the course progress binding as a child after super has assigned
        // courseProgressLayout.
        setContainedBinding(this.courseProgressLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means invalidate all, while 0x1 tracks the no-result flag and 0x2 the
                // loading observable.
                mDirtyFlags = 0x4L;
        }
        // The nested progress binding is invalidated as well, so a full rebind covers it.
        courseProgressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding's flags or the nested binding's flags are set.
        if (courseProgressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasNoSearchResult == variableId) {
            // Both branches cast, so a value of another type throws a ClassCastException instead
            // of returning false.
            setHasNoSearchResult((Boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasNoSearchResult(@Nullable Boolean HasNoSearchResult) {
        this.mHasNoSearchResult = HasNoSearchResult;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasNoSearchResult);
        super.requestRebind();
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Removes the listener from the previously registered observable in slot 0 and attaches
        // one to the new value, so only the current ObservableBoolean can mark the binding dirty.
        // Passing null just removes the listener.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        courseProgressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // BR._all is what an ObservableBoolean reports when its value is set, and it marks
                // the loading bit. Any other field id returns false, so no rebind is queued.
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
        // The loading observable is read once into a local. Mask 0x6 combines the loading bit 0x2
        // with the invalidate-all bit 0x4. For example, after only setHasNoSearchResult the flags
        // are 0x1, and 0x1 & 0x6 is 0, so the spinner's visibility is left as it was. A null
        // observable counts as false and hides the spinner with GONE.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView7.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // The included progress binding runs after this binding's own view is updated.
        executeBindingsOn(courseProgressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
