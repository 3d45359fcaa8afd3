/*
 * Implements the notes card binding by turning one NotesKotlin note into the question label, the
 * subject line, the note text and the state of the expand arrow. setNote sets bit 0x8. Three
 * observables from the note are registered as local fields 0 to 2 during executeBindings, and
 * their changes come back through onFieldChange as bits 0x1, 0x2 and 0x4. executeBindings clears
 * the mask and runs each block whose mask meets the set bits. Each block registers its observable
 * again, so a new note's fields replace the old ones. invalidateAll sets the refresh bit, which
 * every block's mask includes.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class NotesCardItemBindingImpl extends NotesCardItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.arrow_btn, 1);
        sViewsWithIds.put(com.garritec.R.id.ellipsize_btn, 2);
        sViewsWithIds.put(com.garritec.R.id.noteSystemSubject, 3);
        // The ids take slots 1 to 4. The two text views without ids use slots 5 and 6, and the
        // root uses 0.
        sViewsWithIds.put(com.garritec.R.id.view_btn, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // binds: 5 "QID n", 6 the note's text (noteForView; two lines until expanded), noteSystemSubject the
    // subject - system, arrow_btn shown when the note can expand and worded by its state. Flags: 0x1
    // note.noteForView, 0x2 note.isExpanded, 0x4 note.canExpanded, 0x8 note, 0x10 all (first pass).
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;

    public NotesCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, the four id'd views 1 to 4, and the two text views 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NotesCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields: slots 0, 1 and 2 for noteForView, isExpanded and canExpanded.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.note == variableId) {
            setNote((com.garritec.bean.NotesKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNote(@Nullable com.garritec.bean.NotesKotlin Note) {
        this.mNote = Note;
        synchronized(this) {
            // 0x8 is part of all four masks in executeBindings, so a new note makes all three of
            // its observables register again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.note);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bit position equals the slot number: slot 2 gives 1L << 2 = 0x4, the canExpanded
        // bit. Slots outside 0 to 2, or field ids other than BR._all, return false and change
        // nothing.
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
        com.garritec.bean.NotesKotlin note = mNote;
        // 0x18 is the note bit 0x8 ORed with the refresh bit 0x10. These texts depend only on the
        // note, not on its observables. For example, a questionIndex of 12 gives "QID 12".
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView5, note == null ? null : "QID " + note.getQuestionIndex());
            // A non-null sub division adds " - " and its name; with a null sub division, super
            // division "X" shows as "X". A null note clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(noteSystemSubject, note == null ? null
                    : note.getSuperDivisionName() + (note.getSubDivisionName() == null ? "" : " - " + note.getSubDivisionName()));
        }
        // 0x19 adds the noteForView bit 0x1, so set() on that field redraws only this text.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.ObservableField<String> noteForView = note == null ? null : note.getNoteForView();
            // Each pass through this block moves the listener in slot 0 to the current note's
            // field. A null note unregisters slot 0.
            updateRegistration(0, noteForView);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView6, noteForView == null ? null : noteForView.get());
        }
        // 0x1a covers the note, refresh and isExpanded (0x2) bits. A null or false isExpanded
        // shows two lines and R.string.more; true lifts the line limit and shows R.string.less.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.ObservableBoolean isExpanded = note == null ? null : note.isExpanded();
            updateRegistration(1, isExpanded);
            boolean expanded = isExpanded != null && isExpanded.get();
            mboundView6.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
            arrowBtn.setText(expanded ? com.garritec.R.string.less : com.garritec.R.string.more);
        }
        // 0x1c covers the note, refresh and canExpanded (0x4) bits. A null or false canExpanded
        // hides the arrow with GONE, so it takes no space.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.ObservableBoolean canExpanded = note == null ? null : note.getCanExpanded();
            updateRegistration(2, canExpanded);
            arrowBtn.setVisibility(canExpanded != null && canExpanded.get() ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
