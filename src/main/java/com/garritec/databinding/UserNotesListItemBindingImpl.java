/*
 * Implements the note list row binding with a dirty-bit mask: setNoteItem and changes to
 * noteItem.isQuestionIdVisible set bits and request a rebind, and executeBindings recomputes only
 * what those bits affect. The notes string fills both notesTxt and notesFullTxt. The
 * isQuestionIdVisible value drives five properties at once: qIdTxt text, color, size and typeface,
 * and the row background. That ObservableBoolean is watched through slot 0 and registered again on
 * each bind, since each noteItem supplies its own.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class UserNotesListItemBindingImpl extends UserNotesListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions are mapped by id to array slots 4 and 5, after
        // the views at 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userNotesDetailLayout, 4);
        sViewsWithIds.put(R.id.notesDetailImg, 5);
    }

    public UserNotesListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 must cover the highest index used, 5 for notesDetailImg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserNotesListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used for noteItem.isQuestionIdVisible.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.notesFullTxt.setTag(null);
        this.notesTxt.setTag(null);
        this.qIdTxt.setTag(null);
        this.userNotesListItemLayout.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so every bound view gets a value even before setNoteItem is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial flag and lies inside both the 0x6 and 0x7 masks, so the next
                // executeBindings fills every bound view.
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
        // An unknown variable id returns false instead of throwing.
        boolean variableSet = true;
        if (BR.noteItem == variableId) {
            setNoteItem((com.garritec.bean.NotesKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoteItem(@Nullable com.garritec.bean.NotesKotlin NoteItem) {
        // The bean itself is not registered, so a change inside it other than isQuestionIdVisible
        // shows only after setNoteItem or invalidateAll.
        this.mNoteItem = NoteItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.noteItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItemIsQuestionIdVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoteItemIsQuestionIdVisible(androidx.databinding.ObservableBoolean NoteItem_isQuestionIdVisible, int fieldId) {
        // ObservableBoolean reports value changes with BR._all; returning true asks the base class
        // to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock keeps a change made during the bind for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noteItemNotes = null;
        androidx.databinding.ObservableBoolean noteItemIsQuestionIdVisible = null;
        boolean noteItemIsQuestionIdVisible_get = false;
        int qIdTxtAndroidColorAColorQIdTxtAndroidColorSimMobileHighlightCon = 0;
        com.garritec.bean.NotesKotlin noteItem = mNoteItem;
        float qIdTxtGetResourcesGetDimensionNoteItemIsQuestionIdVisible = 0;
        int noteItemQuestionIndex = 0;
        java.lang.String qIdTxtJavaLangStringNoteItemQuestionIndex = null;
        java.lang.String qIdTxtText = null;
        int userNotesListItemLayoutAndroidColorBackgroundWhiteUserNotesListItemLayoutAndroidColorSimMobileLight = 0;
        java.lang.String qIdTxtJavaLangStringRobotoLightQIdTxtJavaLangStringFaSolid = null;

        // jValue is nonzero when the visibility value, noteItem or the initial flag changed; every
        // value computed in this block depends on one of them.
        long jValue = dirtyFlags & 0x7L;
        if (jValue != 0) {


            // The notes string is read again only when noteItem changed (0x2) or on the initial
            // pass (0x4), not when visibility alone toggled.
            if (((dirtyFlags & 0x6L) != 0) && (noteItem != null)) {
                // read noteItem.notes
                noteItemNotes = noteItem.getNotes();
            }                if (noteItem != null) {
                    // read noteItem.isQuestionIdVisible
                    noteItemIsQuestionIdVisible = noteItem.isQuestionIdVisible();
                }
            // Registers slot 0 again each pass, since a different noteItem brings a different
            // observable; a null noteItem reads as not visible.
            updateRegistration(0, noteItemIsQuestionIdVisible);


                if (noteItemIsQuestionIdVisible != null) {
                    // read noteItem.isQuestionIdVisible.get()
                    noteItemIsQuestionIdVisible_get = noteItemIsQuestionIdVisible.get();
                }
            if (jValue != 0) {
                // Sets one bit per ternary to mark its true or false branch; of these only 0x1000
                // is tested later, to decide whether questionIndex is read.
                if(noteItemIsQuestionIdVisible_get) {
                        dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                }
            }
    
            // read noteItem.isQuestionIdVisible ? @color/acolor : @color/sim_mobile_highlight
            qIdTxtAndroidColorAColorQIdTxtAndroidColorSimMobileHighlightCon = ((noteItemIsQuestionIdVisible_get) ? (getColorFromResource(qIdTxt, R.color.acolor)) : (getColorFromResource(qIdTxt, R.color.sim_mobile_highlight)));
                // Example: visible gives lecture_name_size, acolor text, a background_white row
                // and roboto_light; hidden gives list_padding, sim_mobile_highlight,
                // sim_mobile_light and fa_solid.
                if(noteItemIsQuestionIdVisible_get) {
                    // read @dimen/lecture_name_size
                    qIdTxtGetResourcesGetDimensionNoteItemIsQuestionIdVisible = qIdTxt.getResources().getDimension(R.dimen.lecture_name_size);
                }
                else {
                    // read @dimen/list_padding
                    qIdTxtGetResourcesGetDimensionNoteItemIsQuestionIdVisible = qIdTxt.getResources().getDimension(R.dimen.list_padding);
                }

                if(noteItemIsQuestionIdVisible_get) {
                    // read @color/background_white
                    userNotesListItemLayoutAndroidColorBackgroundWhiteUserNotesListItemLayoutAndroidColorSimMobileLight = getColorFromResource(userNotesListItemLayout, R.color.background_white);
                }
                else {
                    // read @color/sim_mobile_light
                    userNotesListItemLayoutAndroidColorBackgroundWhiteUserNotesListItemLayoutAndroidColorSimMobileLight = getColorFromResource(userNotesListItemLayout, R.color.sim_mobile_light);
                }

                if(noteItemIsQuestionIdVisible_get) {
                    // read @string/roboto_light
                    qIdTxtJavaLangStringRobotoLightQIdTxtJavaLangStringFaSolid = qIdTxt.getResources().getString(R.string.roboto_light);
                }
                else {
                    // read @string/fa_solid
                    qIdTxtJavaLangStringRobotoLightQIdTxtJavaLangStringFaSolid = qIdTxt.getResources().getString(R.string.fa_solid);
                }
        }
        // Reached only when isQuestionIdVisible was true in this pass; a null noteItem leaves the
        // index at 0, so the text becomes "0".
        if ((dirtyFlags & 0x1000L) != 0) {
                if (noteItem != null) {
                    // read noteItem.questionIndex
                    noteItemQuestionIndex = noteItem.getQuestionIndex();
                }


                // read String.valueOf(noteItem.questionIndex)
                qIdTxtJavaLangStringNoteItemQuestionIndex = java.lang.String.valueOf(noteItemQuestionIndex);
        }
        // Example: visible with questionIndex 7 shows "7"; hidden shows the fa_check_circle string
        // and ignores the index.
        if ((dirtyFlags & 0x7L) != 0) {
            // read noteItem.isQuestionIdVisible ? String.valueOf(noteItem.questionIndex) : @string/fa_check_circle
            qIdTxtText = noteItemIsQuestionIdVisible_get ? qIdTxtJavaLangStringNoteItemQuestionIndex : qIdTxt.getResources().getString(R.string.fa_check_circle);
        }
        // Both the short and the full note views get the same string.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesFullTxt, noteItemNotes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesTxt, noteItemNotes);
        }
        // getDimension yields pixels, which setTextSize applies as a pixel size;
        // convertColorToDrawable wraps the background color in a ColorDrawable.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qIdTxt, qIdTxtText);
            this.qIdTxt.setTextColor(qIdTxtAndroidColorAColorQIdTxtAndroidColorSimMobileHighlightCon);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.qIdTxt, qIdTxtGetResourcesGetDimensionNoteItemIsQuestionIdVisible);
            com.garritec.adapters.CustomBindingAdapter.setFontTypeface(this.qIdTxt, qIdTxtJavaLangStringRobotoLightQIdTxtJavaLangStringFaSolid);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.userNotesListItemLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(userNotesListItemLayoutAndroidColorBackgroundWhiteUserNotesListItemLayoutAndroidColorSimMobileLight));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noteItem.isQuestionIdVisible
        flag 1 (0x2L): noteItem
        flag 2 (0x4L): null
        flags 3, 5, 7, 9, 11 (0x8L, 0x20L, 0x80L, 0x200L, 0x800L): noteItem.isQuestionIdVisible is false
        flags 4, 6, 8, 10, 12 (0x10L, 0x40L, 0x100L, 0x400L, 0x1000L): noteItem.isQuestionIdVisible is true
    flag mapping end*/
}
