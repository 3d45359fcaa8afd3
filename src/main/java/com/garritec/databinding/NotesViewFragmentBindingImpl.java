/*
 * Connects a notes layout to a NotesViewModelKotlin and keeps one text view, numberOfNotes, in
 * step with the model's current note index and sorted note list. setNotesViewModel, or a change in
 * either observable, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the lock, moves its listeners onto the model's current observables
 * and rewrites the text. The other two views are only found by id and handed to the base class.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class NotesViewFragmentBindingImpl extends NotesViewFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings fills a bindings array using this map of view id to slot. Slot 0 is the
        // root, so these three ids take slots 1 to 3 and the array size passed below is 4.
        sViewsWithIds.put(com.garritec.R.id.notesViewMaster, 1);
        sViewsWithIds.put(com.garritec.R.id.notesViewPager, 2);
        sViewsWithIds.put(com.garritec.R.id.numberOfNotes, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NotesViewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotesViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of watched local fields: slot 0 holds the index and slot 1 holds the
        // list, matching the ids used with updateRegistration.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.viewpager.CustomViewPager) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, narrowing it to 0x8
        // and scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x8 is the only bit left, and that bit alone passes
                // the 0xf test in executeBindings.
                mDirtyFlags = 0x8L;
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
        if (BR.notesViewModel == variableId) {
            setNotesViewModel((com.garritec.viewmodel.NotesViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotesViewModel(@Nullable com.garritec.viewmodel.NotesViewModelKotlin NotesViewModel) {
        this.mNotesViewModel = NotesViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.notesViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 the view model's crntViewNoteIndex (set() arrives as BR._all), 1 its sortedNotesList (any change).
        if (localFieldId == 1 || (localFieldId == 0 && fieldId == BR._all)) {
            synchronized(this) {
                    // Shifts by the local id, so id 0 sets 0x1 and id 1 sets 0x2.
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
        // numberOfNotes: "n of m", the note shown among the sorted notes. Flags: 0x1 crntViewNoteIndex,
        // 0x2 sortedNotesList, 0x4 notesViewModel, 0x8 all (first pass).
        com.garritec.viewmodel.NotesViewModelKotlin notesViewModel = mNotesViewModel;
        if ((dirtyFlags & 0xfL) != 0) {
            // Without a view model both values are null, and the text below is then set to null.
            androidx.databinding.ObservableInt index = notesViewModel == null ? null : notesViewModel.getCrntViewNoteIndex();
            androidx.databinding.ObservableList<com.garritec.bean.NotesKotlin> notes = notesViewModel == null ? null : notesViewModel.getSortedNotesList();
            // Re-registering on every pass keeps the listeners on whatever ObservableInt and list
            // the model returns now, not the ones from an earlier pass.
            updateRegistration(0, index);
            updateRegistration(1, notes);
            // Example: an index of 2 and a list of 7 notes pass "3" and "7" to the note_position
            // string; the + 1 turns the zero-based index into a one-based position.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(numberOfNotes, index == null || notes == null ? null
                    : numberOfNotes.getResources().getString(com.garritec.R.string.note_position,
                    String.valueOf(index.get() + 1), String.valueOf(notes.size())));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
