/*
 * Binds the fragment_chapter_list layout: one tree walk finds the root LinearLayout, the chapter
 * RecyclerView and the legend layout, and a bit set in mDirtyFlags records pending changes.
 * Setting the view model or invalidating sets bits and requests a rebind. executeBindings then
 * only clears those bits, so a pass leaves every view as it was and makes hasPendingBindings
 * return false.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentChapterListBindingImpl extends FragmentChapterListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots index the array built by mapBindings. Slot 0 holds the root, so tagged views start
        // at 1 and the array needs 3 entries.
        sViewsWithIds.put(com.garritec.R.id.chapterListRecyclerView, 1);
        sViewsWithIds.put(com.garritec.R.id.lectureTagLayout, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentChapterListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Views arrive in slot order: slot 1 becomes the RecyclerView and slot 2 the legend layout.
     * The 0 passed as the local field count means no observable is watched, which is why
     * onFieldChange has no cases.
     */
    private FragmentChapterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout marker that mapBindings reads. setRootTag then
        // stores this binding on the root, and invalidateAll comes last so every field is assigned
        // before the first rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh and bit 0x1 for a new view model. Assigning
                // rather than OR-ing replaces the all-ones start value.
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
        // Any other id returns false, telling the caller this layout has no such variable. A value
        // of the wrong type throws ClassCastException.
        if (BR.lectureListViewModel == variableId) {
            setLectureListViewModel((com.garritec.viewmodel.LecturesListViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLectureListViewModel(@Nullable com.garritec.viewmodel.LecturesListViewModelKotlin LectureListViewModel) {
        this.mLectureListViewModel = LectureListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lectureListViewModel);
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
        // The layout shows nothing from lectureListViewModel: the fragment sets the chapter list's adapter and the
        // new/updated legend's visibility itself once the chapters are loaded.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
