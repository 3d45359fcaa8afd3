/*
 * Implements the heading row binding with a bit mask, mDirtyFlags, so executeBindings recomputes
 * only the views that a change affects. Setters and observable callbacks set bits and request a
 * rebind. executeBindings snapshots and clears the mask, derives the arrow glyph from
 * notes.isExpanded, and builds the heading from isSubjectSortFilter by choosing superDivisionName
 * or subDivisionName. Two ObservableBooleans are watched through registration slots 0 and 1, so
 * toggling either one refreshes the row without resetting any variable.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class UserNotesHeadingListItemBindingImpl extends UserNotesHeadingListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserNotesHeadingListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-entry array from the root view; the casts below show index 0 is
        // the LinearLayout root, 1 the heading text and 2 the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserNotesHeadingListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for notes.isExpanded and slot 1 for
        // isSubjectSortFilter, as onFieldChange dispatches them.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        this.arrowUpDownTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notesHeadingTv.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views get values even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the initial flag in the mapping below and lies inside both the 0xe and
                // 0xd masks, so every block in executeBindings runs on the next pass.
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
        // An unknown id returns false, so a caller that sets variables by BR id can tell this
        // layout does not declare it.
        boolean variableSet = true;
        if (BR.isSubjectSortFilter == variableId) {
            setIsSubjectSortFilter((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.notes == variableId) {
            setNotes((com.garritec.bean.NotesKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSubjectSortFilter(@Nullable androidx.databinding.ObservableBoolean IsSubjectSortFilter) {
        // Moves the slot 1 observer from any previous ObservableBoolean to this one, so later
        // changes to its value mark flag 0x2.
        updateRegistration(1, IsSubjectSortFilter);
        this.mIsSubjectSortFilter = IsSubjectSortFilter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSubjectSortFilter);
        super.requestRebind();
    }
    @Override
    public void setNotes(@Nullable com.garritec.bean.NotesKotlin Notes) {
        // No registration happens here; the nested isExpanded observable can only be read once
        // notes is known, so executeBindings registers it.
        this.mNotes = Notes;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.notes);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateRegistration calls: slot 0 in executeBindings and
                // slot 1 in setIsSubjectSortFilter.
                return onChangeNotesIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsSubjectSortFilter((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotesIsExpanded(androidx.databinding.ObservableBoolean Notes_isExpanded, int fieldId) {
        // ObservableBoolean reports a value change with BR._all; returning true tells the base
        // class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSubjectSortFilter(androidx.databinding.ObservableBoolean isSubjectSortFilter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives mid-bind sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean isSubjectSortFilter = mIsSubjectSortFilter;
        java.lang.String arrowUpDownTVJavaLangStringArrowUpDownTR = null;
        com.garritec.bean.NotesKotlin notes = mNotes;
        boolean notesIsExpanded_get = false;
        java.lang.String notesHeadingTvNotesIsSubjectSortFilterSuperDivisionNameNotesSubDivisionName = null;
        java.lang.String nullableNotesIsSubjectSortFilterSuperDivisionNameNotesSubDivisionName = null;
        boolean nullableIsSubjectSortFilterGet = false;
        androidx.databinding.ObservableBoolean notesIsExpanded = null;
        java.lang.String notesSuperDivisionName = null;
        java.lang.String notesSubDivisionName = null;

        // 0xe covers isSubjectSortFilter (0x2), notes (0x4) and the initial flag (0x8), the inputs
        // that can change the heading text.
        if ((dirtyFlags & 0xeL) != 0) {



                // A null isSubjectSortFilter reads as false, so the heading falls back to
                // subDivisionName.
                if (isSubjectSortFilter != null) {
                    // read isSubjectSortFilter.get()
                    nullableIsSubjectSortFilterGet = isSubjectSortFilter.get();
                }
            if ((dirtyFlags & 0xeL) != 0) {
                if(nullableIsSubjectSortFilterGet) {
                        // Marks which ternary branch is live, 0x80 for superDivisionName and 0x40
                        // for subDivisionName, so only that name is fetched below.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // 0xd covers notes.isExpanded (0x1), notes and the initial flag; a sort-flag change alone
        // never touches the arrow.
        if ((dirtyFlags & 0xdL) != 0) {


                if (notes != null) {
                    // read notes.isExpanded
                    notesIsExpanded = notes.isExpanded();
                }
            // Registers slot 0 again on every pass, because a new notes object brings its own
            // isExpanded observable; this replaces whatever the slot watched before.
            updateRegistration(0, notesIsExpanded);


                if (notesIsExpanded != null) {
                    // read notes.isExpanded.get()
                    notesIsExpanded_get = notesIsExpanded.get();
                }
            if ((dirtyFlags & 0xdL) != 0) {
                // Example: expanded true picks fa_up_arrow; false, a null isExpanded or a null
                // notes picks fa_down_arrow.
                if(notesIsExpanded_get) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
    
            // read notesIsExpanded_get ? @string/fa_up_arrow : @string/fa_down_arrow
            arrowUpDownTVJavaLangStringArrowUpDownTR = ((notesIsExpanded_get) ? (arrowUpDownTV.getResources().getString(R.string.fa_up_arrow)) : (arrowUpDownTV.getResources().getString(R.string.fa_down_arrow)));
        }
        // The 0x40 and 0x80 bits are set only in the sort-flag block above, so this runs only when
        // that block did.
        if ((dirtyFlags & 0xc0L) != 0) {



                // With notes null both names stay null, and the heading text is set to null.
                if (((dirtyFlags & 0x80L) != 0) && (notes != null)) {
                    // read notes.superDivisionName
                    notesSuperDivisionName = notes.getSuperDivisionName();
                }
                if (((dirtyFlags & 0x40L) != 0) && (notes != null)) {
                    // read notes.subDivisionName
                    notesSubDivisionName = notes.getSubDivisionName();
                }
        }

        // Example: with the sort flag true, 0x80 is set and the heading becomes
        // getSuperDivisionName(); with it false, getSubDivisionName().
        if ((dirtyFlags & 0xeL) != 0) {
            // read nullableNotesIsSubjectSortFilterSuperDivisionNameNotesSubDivisionName
            nullableNotesIsSubjectSortFilterSuperDivisionNameNotesSubDivisionName = nullableIsSubjectSortFilterGet? notesSuperDivisionName: notesSubDivisionName;
            notesHeadingTvNotesIsSubjectSortFilterSuperDivisionNameNotesSubDivisionName = nullableNotesIsSubjectSortFilterSuperDivisionNameNotesSubDivisionName;
        }
        // When only isExpanded toggles (0x1), only the arrow is updated and the heading text is
        // left as it is.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arrowUpDownTV, arrowUpDownTVJavaLangStringArrowUpDownTR);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesHeadingTv, notesHeadingTvNotesIsSubjectSortFilterSuperDivisionNameNotesSubDivisionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notes.isExpanded
        flag 1 (0x2L): isSubjectSortFilter
        flag 2 (0x4L): notes
        flag 3 (0x8L): null
        flag 4 (0x10L): notesIsExpanded_get ? @string/fa_up_arrow : @string/fa_down_arrow (false)
        flag 5 (0x20L): notesIsExpanded_get ? @string/fa_up_arrow : @string/fa_down_arrow (true)
        flag 6 (0x40L): isSubjectSortFilter?notes.superDivisionName:notes.subDivisionName (false)
        flag 7 (0x80L): isSubjectSortFilter?notes.superDivisionName:notes.subDivisionName (true)
    flag mapping end*/
}
