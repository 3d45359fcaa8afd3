/*
 * Shows one note in notes_view_details and switches between a read-only text view and an edit
 * field, with two-way binding on the edit field. setIsEditMode, setNote and the note's two
 * observable strings set dirty bits in mDirtyFlags. executeBindings takes those bits and refreshes
 * only the views whose masks they hit, moving the listener registrations to the current objects as
 * it goes. Typed text flows back out through mboundView3androidTextAttrChanged into the current
 * note's noteForEdit. That listener is attached once, on the first pass, because only
 * invalidateAll sets bit 0x10.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class NotesViewDetailsBindingImpl extends NotesViewDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view here is exposed by id, so mapBindings fills the four slots only from the
        // layout's bound views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // binds: 1 the note's subject - system, 2 its text (noteForView, shown out of edit mode), 3 its edit field
    // (two-way on noteForEdit, shown in edit mode). Flags: 0x1 isEditMode, 0x2 note.noteForView, 0x4 note.noteForEdit,
    // 0x8 note, 0x10 all (first pass).
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomEditText mboundView3;
    // Inverse Binding Event Handlers: the typed text goes back into the note's noteForEdit.
    private final androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads mNote at the moment text changes, so edits always go to the note that is current
        // then. If there is no note, or it has no noteForEdit, the text is dropped.
        @Override
        public void onChange() {
            com.garritec.bean.NotesKotlin note = mNote;
            // Setting noteForEdit fires its registered listener in slot 2. That sets bit 0x4, and
            // the next pass writes the same text back into mboundView3.
            if (note != null && note.getNoteForEdit() != null) {
                note.getNoteForEdit().set(mboundView3.getText().toString());
            }
        }
    };

    public NotesViewDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotesViewDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for isEditMode, 1 for noteForView and 2 for noteForEdit. The
        // shift in onFieldChange depends on this order.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomEditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The first pass sets all three views and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask in executeBindings, and it is the only bit that
                // attaches the text watcher.
                mDirtyFlags = 0x10L;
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
        if (BR.isEditMode == variableId) {
            setIsEditMode((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.note == variableId) {
            setNote((com.garritec.bean.NotesKotlin) variable);
        }
        else {
            // Ids other than isEditMode and note are rejected, and the caller sees false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEditMode(@Nullable androidx.databinding.ObservableBoolean IsEditMode) {
        // Registered in slot 0 before it is stored, so flipping the boolean later sets bit 0x1
        // without another setter call. Passing null drops the old listener.
        updateRegistration(0, IsEditMode);
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEditMode);
        super.requestRebind();
    }

    public void setNote(@Nullable com.garritec.bean.NotesKotlin Note) {
        // The note itself is not registered. Replacing its subject or division names is seen only
        // by calling setNote again.
        this.mNote = Note;
        synchronized(this) {
            // Bit 0x8 is in masks 0x18, 0x1a and 0x1c, so a new note refreshes the subject and
            // both text views and re-registers its observables. Visibility is left alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.note);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to bit 1 << n. For example, a noteForView change in slot 1 gives 0x2, which
        // hits mask 0x1a and refreshes mboundView2 only. Slots outside 0 to 2 are ignored.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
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
        androidx.databinding.ObservableBoolean isEditMode = mIsEditMode;
        com.garritec.bean.NotesKotlin note = mNote;
        // With a super-division "A" and a sub-division "B" the text is "A - B". A null
        // sub-division gives just "A", and a null note clears the text.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView1, note == null ? null
                    : note.getSuperDivisionName() + (note.getSubDivisionName() == null ? "" : " - " + note.getSubDivisionName()));
        }
        // Registering here moves the slot 1 listener onto the current note's noteForView, or drops
        // it when there is no note.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.ObservableField<String> noteForView = note == null ? null : note.getNoteForView();
            updateRegistration(1, noteForView);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView2, noteForView == null ? null : noteForView.get());
        }
        // Runs for a noteForEdit change (0x4), so text the user typed is written back into the
        // same field.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.ObservableField<String> noteForEdit = note == null ? null : note.getNoteForEdit();
            updateRegistration(2, noteForEdit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, noteForEdit == null ? null : noteForEdit.get());
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // A null isEditMode counts as false, so the read-only text shows and the edit field is
            // hidden.
            boolean editMode = isEditMode != null && isEditMode.get();
            mboundView2.setVisibility(editMode ? View.GONE : View.VISIBLE);
            mboundView3.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
        // Runs only on the first pass or after invalidateAll, which keeps a second watcher from
        // being added on every rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(mboundView3, null, null, null, mboundView3androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
