/*
 * Binds the section list layout, which embeds lecture_course_progress_layout as a child binding.
 * The parent keeps one observable, an isLoading ObservableBoolean in slot 0, that controls a
 * ProgressBar's visibility. It forwards invalidation, pending-binding checks, the lifecycle owner
 * and binding execution to the child so the two stay in step. A rebind first applies the parent's
 * dirty bits, then runs the child's bindings.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentSectionListBindingImpl extends FragmentSectionListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 matches the size of the bindings array. setIncludes below says the included layout
        // sits inside the root at index 0 and goes into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"lecture_course_progress_layout"},
            new int[] {2},
            new int[] {com.garritec.R.layout.lecture_course_progress_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.headerLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.noSearchResultsErrorMsg, 3);
        sViewsWithIds.put(com.garritec.R.id.searchView, 4);
        // Index 7, the ProgressBar, has no entry here; mapBindings fills it without an id lookup.
        sViewsWithIds.put(com.garritec.R.id.search_view_underline, 5);
        sViewsWithIds.put(com.garritec.R.id.sectionRecyclerview, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView7;

    public FragmentSectionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: root at 0, header at 1, the included binding at 2, views 3 to 6 by id, and the
        // ProgressBar at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSectionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as the child binding object, not as a view.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.databinding.LectureCourseProgressLayoutBinding) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        // Links the child to this binding, so a rebind the child requests is routed through this
        // parent.
        setContainedBinding(this.layoutCourseProgress);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also marks the child dirty so a first or forced pass refreshes the included layout too.
        layoutCourseProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts even when the parent's own flags are clear.
        if (layoutCourseProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false.
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Moves slot 0's observer to the new ObservableBoolean; a null argument leaves nothing
        // observed.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child observes with the same lifecycle owner as the parent.
        layoutCourseProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a whole-object notification sets 0x1 and triggers a rebind; any other
                // fieldId is ignored.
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
            dirtyFlags = mDirtyFlags;
            // Read and cleared under the lock, so a change made during the update starts a fresh
            // pass.
            mDirtyFlags = 0;
        }
        // A null or false isLoading hides the ProgressBar with GONE, and true shows it. Example:
        // after invalidateAll the flags are 0x2, which passes the 0x3 mask while isLoading is
        // null, so the bar starts hidden.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView7.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Runs after the parent's own updates and lets the child apply its pending bindings in the
        // same pass.
        executeBindingsOn(layoutCourseProgress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
