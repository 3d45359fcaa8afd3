/*
 * Binds one note row, where a single flag on the note item, isShowFullNotes, decides whether the
 * full note text is shown and which icon and tag the detail button carries. setLectureItem stores
 * the item and marks bit 0x1, and invalidateAll marks 0x2. executeBindings reads both bits through
 * mask 0x3 and then clears them. The item itself is not observed, so flipping the flag on the same
 * object changes nothing on screen until the item is set again or the binding is invalidated.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LectureNotesListItemBindingImpl extends LectureNotesListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.notesDetailImg, 1);
        sViewsWithIds.put(com.garritec.R.id.notesFullTxt, 2);
        sViewsWithIds.put(com.garritec.R.id.topicTxt, 3);
        sViewsWithIds.put(com.garritec.R.id.userNotesDetailLayout, 4);
        // Slots 1 to 5 follow the order of the constructor's casts; slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.userNotesListItemLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LectureNotesListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LectureNotesListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; setLectureItem uses 0x1.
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
        if (BR.lectureItem == variableId) {
            setLectureItem((com.garritec.bean.LectureNotesKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLectureItem(@Nullable com.garritec.bean.LectureNotesKotlin LectureItem) {
        // No listener is registered on the item, which is why onFieldChange has no cases.
        this.mLectureItem = LectureItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lectureItem);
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
            // Clearing under the lock lets a setLectureItem call made during this pass schedule
            // another pass rather than being dropped.
            mDirtyFlags = 0;
        }
        boolean lectureItemIsShowFullNotes = false;
        com.garritec.bean.LectureNotesKotlin lectureItem = mLectureItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the flag false, so the row shows collapsed.
                if (lectureItem != null) {
                    // read lectureItem.isShowFullNotes
                    lectureItemIsShowFullNotes = lectureItem.isShowFullNotes();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // the note opens and closes from its detail button, whose tag the adapter's click toggles
            this.notesDetailImg.setTag((lectureItemIsShowFullNotes) ? ("show") : ("hide"));
            // Example: isShowFullNotes true gives tag "show", the itemdetail_open drawable and a
            // VISIBLE notesFullTxt; false gives "hide", itemdetail_close and GONE. Both drawables
            // are loaded with the button's own context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.notesDetailImg, (lectureItemIsShowFullNotes) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.notesDetailImg.getContext(), com.garritec.R.drawable.itemdetail_open)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.notesDetailImg.getContext(), com.garritec.R.drawable.itemdetail_close)));
            this.notesFullTxt.setVisibility((lectureItemIsShowFullNotes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
