/*
 * Binds one notebook row of a tree list. A Notebook bean, two observables shared across rows (the
 * selected notebook id and the move-mode flag) and plain colour and mode values decide the title
 * colour and which of the arrow, leaf, create and restore icons show. Setters store a value, set
 * one bit and request a rebind. The two observables are also registered, so their own changes set
 * bits through onFieldChange. executeBindings takes and clears the bits, computes values only for
 * groups whose mask overlaps them, and then writes those views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class NotebookParentItemBindingImpl extends NotebookParentItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 10 follow the order of the arguments passed to the base class, and slot 0 is
        // the root.
        sViewsWithIds.put(com.garritec.R.id.childIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.createIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.dividerLineStartingDeck, 3);
        sViewsWithIds.put(com.garritec.R.id.moveIcon, 4);
        sViewsWithIds.put(com.garritec.R.id.noteTitleTextView, 5);
        sViewsWithIds.put(com.garritec.R.id.notebookParentItemLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.notebookTitleLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.notebookTitleTextViewLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.parentIcon, 9);
        sViewsWithIds.put(com.garritec.R.id.restoreIcon, 10);
    }
    // Flags: 0x1 note, 0x2 maxLevel, 0x4 isTablet, 0x8 selectedNotebookId, 0x10 isMoveFromViewNotebook,
    // 0x20 unselectedColor, 0x40 selectedColor, 0x80 matchedColor, 0x100 isNoteMatched, 0x200 isSearchMode,
    // 0x400 isLeafNotebook, 0x800 all (first pass). The row shows nothing from maxLevel (the deepest level
    // of the notebook; the adapter indents by the note's own level) nor from isTablet.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NotebookParentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root and the ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NotebookParentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, one per registered observable: slot 0 for selectedNotebookId
        // and slot 1 for isMoveFromViewNotebook.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the all bit, and every mask in executeBindings includes it, so the
                // first pass writes every view.
                mDirtyFlags = 0x800L;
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
            setNote((com.garritec.bean.Notebook) variable);
        }
        else if (BR.maxLevel == variableId) {
            // An Integer cast, so null is accepted here, unlike the boolean and int variables
            // whose casts unbox and throw NullPointerException on null.
            setMaxLevel((Integer) variable);
        }
        else if (BR.isTablet == variableId) {
            setIsTablet((boolean) variable);
        }
        else if (BR.selectedNotebookId == variableId) {
            setSelectedNotebookId((androidx.databinding.ObservableField<String>) variable);
        }
        else if (BR.isMoveFromViewNotebook == variableId) {
            setIsMoveFromViewNotebook((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.unselectedColor == variableId) {
            setUnselectedColor((int) variable);
        }
        else if (BR.selectedColor == variableId) {
            setSelectedColor((int) variable);
        }
        else if (BR.matchedColor == variableId) {
            setMatchedColor((int) variable);
        }
        else if (BR.isNoteMatched == variableId) {
            setIsNoteMatched((boolean) variable);
        }
        else if (BR.isSearchMode == variableId) {
            // The Boolean wrappers for search mode and leaf stay nullable, and executeBindings
            // reads null as false through safeUnbox.
            setIsSearchMode((Boolean) variable);
        }
        else if (BR.isLeafNotebook == variableId) {
            setIsLeafNotebook((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNote(@Nullable com.garritec.bean.Notebook Note) {
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.note);
        super.requestRebind();
    }

    public void setMaxLevel(@Nullable Integer MaxLevel) {
        this.mMaxLevel = MaxLevel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.maxLevel);
        super.requestRebind();
    }

    public void setIsTablet(boolean IsTablet) {
        this.mIsTablet = IsTablet;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isTablet);
        super.requestRebind();
    }

    public void setSelectedNotebookId(@Nullable androidx.databinding.ObservableField<String> SelectedNotebookId) {
        // Moves the listener from any previous field to this one in local slot 0, so a later set()
        // on the shared field re-evaluates this row's colour; passing null only drops the old
        // listener.
        updateRegistration(0, SelectedNotebookId);
        this.mSelectedNotebookId = SelectedNotebookId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selectedNotebookId);
        super.requestRebind();
    }

    public void setIsMoveFromViewNotebook(@Nullable androidx.databinding.ObservableBoolean IsMoveFromViewNotebook) {
        // The same registration in slot 1, so toggling the shared move-mode flag re-evaluates the
        // create icon.
        updateRegistration(1, IsMoveFromViewNotebook);
        this.mIsMoveFromViewNotebook = IsMoveFromViewNotebook;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isMoveFromViewNotebook);
        super.requestRebind();
    }

    public void setUnselectedColor(int UnselectedColor) {
        this.mUnselectedColor = UnselectedColor;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.unselectedColor);
        super.requestRebind();
    }

    public void setSelectedColor(int SelectedColor) {
        this.mSelectedColor = SelectedColor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.selectedColor);
        super.requestRebind();
    }

    public void setMatchedColor(int MatchedColor) {
        this.mMatchedColor = MatchedColor;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.matchedColor);
        super.requestRebind();
    }

    public void setIsNoteMatched(boolean IsNoteMatched) {
        this.mIsNoteMatched = IsNoteMatched;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isNoteMatched);
        super.requestRebind();
    }

    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        this.mIsSearchMode = IsSearchMode;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.isSearchMode);
        super.requestRebind();
    }

    public void setIsLeafNotebook(@Nullable Boolean IsLeafNotebook) {
        this.mIsLeafNotebook = IsLeafNotebook;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.isLeafNotebook);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedNotebookId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIsMoveFromViewNotebook((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelectedNotebookId(androidx.databinding.ObservableField<java.lang.String> SelectedNotebookId, int fieldId) {
        // Only BR._all is acted on, because a set() on an ObservableField or ObservableBoolean
        // notifies with that id, so any change marks 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsMoveFromViewNotebook(androidx.databinding.ObservableBoolean IsMoveFromViewNotebook, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear under the lock, so a setter or field change running during the
            // pass marks the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Notebook note = mNote;
        androidx.databinding.ObservableField<java.lang.String> selectedNotebookId = mSelectedNotebookId;
        androidx.databinding.ObservableBoolean isMoveFromViewNotebook = mIsMoveFromViewNotebook;
        int unselectedColor = mUnselectedColor;
        int selectedColor = mSelectedColor;
        int matchedColor = mMatchedColor;
        boolean isNoteMatched = mIsNoteMatched;
        java.lang.Boolean isSearchMode = mIsSearchMode;
        java.lang.Boolean isLeafNotebook = mIsLeafNotebook;
        java.lang.String noteId = null;
        boolean noteIsExpanded = false;
        boolean noteIsDeleted = false;
        java.lang.String selectedNotebookIdGet = null;
        boolean isMoveFromViewNotebookGet = false;
        boolean leafNotebook = false;
        int noteTitleTextColor = 0;
        boolean showCreateIcon = false;

        // The note's fields are read whenever note is non-null; a null note leaves the id null and
        // both expanded and deleted false.
        if (note != null) {
            // read note.id, note.isExpanded, note.isDeleted
            noteId = note.getId();
            noteIsExpanded = note.isExpanded();
            noteIsDeleted = note.isDeleted();
        }
        // 0x9e9 covers note, selectedNotebookId, the three colours, isNoteMatched and all, which
        // are every input of the title colour.
        if ((dirtyFlags & 0x9e9L) != 0) {

                if (selectedNotebookId != null) {
                    // read selectedNotebookId.get()
                    selectedNotebookIdGet = selectedNotebookId.get();
                }
                // read selectedNotebookId.get() == note.id ? selectedColor : (isNoteMatched ? matchedColor : unselectedColor)
                noteTitleTextColor = (noteId != null && noteId.equals(selectedNotebookIdGet)) ? (selectedColor) : ((isNoteMatched) ? (matchedColor) : (unselectedColor));
        }
        // 0xa11 covers note, isMoveFromViewNotebook, isSearchMode and all, which are the inputs of
        // showCreateIcon.
        if ((dirtyFlags & 0xa11L) != 0) {

                // A null observable leaves the move flag false, so it does not block the create
                // icon.
                if (isMoveFromViewNotebook != null) {
                    // read isMoveFromViewNotebook.get()
                    isMoveFromViewNotebookGet = isMoveFromViewNotebook.get();
                }
                // a sub-note is added to a note that is neither deleted nor shown in a search or a move
                showCreateIcon = !noteIsDeleted && !androidx.databinding.ViewDataBinding.safeUnbox(isSearchMode) && !isMoveFromViewNotebookGet;
        }
        // 0xc00 is isLeafNotebook plus all only, so changing the note alone does not re-decide
        // which of the arrow and child icons shows.
        if ((dirtyFlags & 0xc00L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isLeafNotebook)
                leafNotebook = androidx.databinding.ViewDataBinding.safeUnbox(isLeafNotebook);
        }
        // batch finished
        if ((dirtyFlags & 0x9e9L) != 0) {
            // api target 1

            this.noteTitleTextView.setTextColor(noteTitleTextColor);
        }
        // 0x801 is note or all, because the arrow text and restore visibility depend only on the
        // bean: expanded gives the down-chevron string resource and collapsed the right one.
        if ((dirtyFlags & 0x801L) != 0) {
            // api target 1

            // a note with sub-notes opens and closes by its arrow
            this.parentIcon.setText((noteIsExpanded) ? (com.garritec.R.string.fa_chevron_down) : (com.garritec.R.string.fa_chevron_right));
            // Restore shows only for a deleted note; otherwise it is GONE, so it takes no space in
            // the row.
            this.restoreIcon.setVisibility((noteIsDeleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Leaf rows hide the expand arrow and show the child icon, and other rows do the reverse,
        // so one of the two is visible after each pass that reaches this block.
        if ((dirtyFlags & 0xc00L) != 0) {
            // api target 1

            this.parentIcon.setVisibility((leafNotebook) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            this.childIcon.setVisibility((leafNotebook) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Uses GONE rather than INVISIBLE, so a hidden create icon frees its width in the title
        // row.
        if ((dirtyFlags & 0xa11L) != 0) {
            // api target 1

            this.createIcon.setVisibility((showCreateIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
