/*
 * Keeps the bulk-action info bar in step with a DeckWithFlashcardsViewModelKotlin. It shows the
 * selection count both as a number and as a plural phrase, picks a checked or empty box glyph for
 * select-all, and switches the delete control between delete and restore wording and glyph.
 * Setting the viewmodel, or a change in any of its three observables, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits under the object lock,
 * recomputes only the groups whose mask overlaps them, and writes the results to the views. The
 * observables are listened to through local field slots 0, 1 and 2, which onFieldChange matches
 * back.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin;

public class FlashcardBulkBtnsInfoBarBindingImpl extends FlashcardBulkBtnsInfoBarBinding  {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go to slots 6 to 13 of the bindings
        // array, after slots 0 to 5 used by the root and the bound views. The 14 passed to
        // mapBindings must cover the highest slot, 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.deselect_all, 6);
        sViewsWithIds.put(R.id.buttons, 7);
        sViewsWithIds.put(R.id.select_all, 8);
        sViewsWithIds.put(R.id.select_all_text, 9);
        sViewsWithIds.put(R.id.move_to, 10);
        sViewsWithIds.put(R.id.move_to_icon, 11);
        sViewsWithIds.put(R.id.move_to_text, 12);
        sViewsWithIds.put(R.id.delete_or_restore, 13);
    }

    public FlashcardBulkBtnsInfoBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's view tree into a 14-slot array and hands it to the private constructor,
        // which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FlashcardBulkBtnsInfoBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding listens to. Each cast must line up with
        // the superclass constructor's parameter order, and a view of another type in a slot fails
        // here with a ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.FrameLayout) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            );
        // Clears the tag each bound view carried for mapping, which leaves the view's tag free
        // once the view is found.
        this.cardSelectedText.setTag(null);
        this.deleteOrRestoreIcon.setTag(null);
        this.deleteOrRestoreText.setTag(null);
        this.infoMaster.setTag(null);
        this.numberOfSelection.setTag(null);
        this.selectAllIcon.setTag(null);
        // Links this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Starts with every group dirty, so the first pass fills all views even before a viewmodel
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, which every group mask (0x19, 0x1a, 0x1c) contains, so the next
                // executeBindings recomputes all three groups. Assigning instead of OR-ing loses
                // nothing, because this bit already covers every group.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the one left by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel variable is known here, and any other id returns false so the caller
        // can tell it was not taken. A value of another type fails the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((DeckWithFlashcardsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable DeckWithFlashcardsViewModelKotlin Viewmodel) {
        // The field is written before the dirty bit is set, so a rebind caused by the bit reads
        // the new viewmodel.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 3 (0x8) lies in all three group masks. A new viewmodel, or null, therefore
            // recomputes every view and moves each observable registration to the new objects.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding's own viewmodel property, which is separate from the
        // view refresh requested next.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is the
        // count, 1 is select-all and 2 is restore. Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelNumOfSelection((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewmodelIsSelectAllChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewmodelIsRestore((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelNumOfSelection(androidx.databinding.ObservableInt ViewmodelNumOfSelection, int fieldId) {
        // Observable primitives report a value change with BR._all, and any other field id is
        // ignored. Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsSelectAllChecked(androidx.databinding.ObservableBoolean ViewmodelIsSelectAllChecked, int fieldId) {
        // Follows the same rule as the count but marks flag 1, so only the select-all glyph group
        // reruns.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsRestore(androidx.databinding.ObservableBoolean ViewmodelIsRestore, int fieldId) {
        // Follows the same rule but marks flag 2, so only the delete/restore text and glyph rerun.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives while
        // views are being written sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the viewmodel or an observable is null: the count is 0 and
        // both booleans are false.
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGet = 0;
        androidx.databinding.ObservableBoolean ViewmodelIsSelectAllChecked = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGetCardSelectedTextResourcesGetQuantityStringR_plurals_flashcard_selectedAndroidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewmodelIsSelectAllCheckedSelectAllIconResourcesGetStringR_string_fa_check_squareSelectAllIconResourcesGetStringR_string_fa_square = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestoreDeleteOrRestoreTextResourcesGetStringR_string_flashcard_bulk_restoreDeleteOrRestoreTextResourcesGetStringR_string_flashcard_bulk_delete = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestoreDeleteOrRestoreIconResourcesGetStringR_string_fa_trash_restoreDeleteOrRestoreIconResourcesGetStringR_string_fa_delete = null;
        com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin Viewmodel = mViewmodel;
        androidx.databinding.ObservableInt ViewmodelNumOfSelection = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelIsSelectAllChecked = false;
        androidx.databinding.ObservableBoolean ViewmodelIsRestore = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestore = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionToString = null;

        // 0x1f covers flags 0 to 4, and when none is set there is nothing to compute. For example,
        // if only the count changed, dirtyFlags is 0x1, so the 0x19 group runs and the 0x1a and
        // 0x1c groups are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is flags 0, 3 and 4: the count observable, the viewmodel, or a full invalidate.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (Viewmodel != null) {
                        // read viewmodel.numOfSelection
                        ViewmodelNumOfSelection = Viewmodel.getNumOfSelection();
                    }
                    // Moves listener slot 0 to the current count observable. With a null
                    // viewmodel, null is passed, which drops the listener on the old observable.
                    updateRegistration(0, ViewmodelNumOfSelection);


                    if (ViewmodelNumOfSelection != null) {
                        // read viewmodel.numOfSelection.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGet = ViewmodelNumOfSelection.get();
                    }


                    // read viewmodel.numOfSelection.get().toString()
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionToString = java.lang.Integer.toString(androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGet);
                // Picks the plural form for the count using the device locale's rules; in English,
                // 1 selects the one-form and 3 the other-form. With no viewmodel the count stays
                // 0, so the views show "0" and the phrase for 0.
                androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGetCardSelectedTextResourcesGetQuantityStringR_plurals_flashcard_selectedAndroidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGet = cardSelectedText.getResources().getQuantityString(R.plurals.flashcard_selected, androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGet);
            }

            // 0x1a is flags 1, 3 and 4: the select-all observable, the viewmodel, or a full
            // invalidate.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (Viewmodel != null) {
                        // read viewmodel.isSelectAllChecked
                        ViewmodelIsSelectAllChecked = Viewmodel.isSelectAllChecked();
                    }
                    // Slot 1 follows the current select-all observable, or is dropped when that
                    // observable is null.
                    updateRegistration(1, ViewmodelIsSelectAllChecked);


                    // A null observable leaves the flag false, which selects the empty-box
                    // fa_square glyph; true selects fa_check_square.
                    if (ViewmodelIsSelectAllChecked != null) {
                        // read viewmodel.isSelectAllChecked.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewmodelIsSelectAllChecked = ViewmodelIsSelectAllChecked.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelIsSelectAllChecked) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read viewmodel.isSelectAllChecked.get() ? R.string.fa_check_square : R.string.fa_square
                androidxDatabindingViewDataBindingSafeUnboxViewmodelIsSelectAllCheckedSelectAllIconResourcesGetStringR_string_fa_check_squareSelectAllIconResourcesGetStringR_string_fa_square = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIsSelectAllChecked) ? (selectAllIcon.getResources().getString(R.string.fa_check_square)) : (selectAllIcon.getResources().getString(R.string.fa_square)));
            }

            // 0x1c is flags 2, 3 and 4: the restore observable, the viewmodel, or a full
            // invalidate.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (Viewmodel != null) {
                        // read viewmodel.isRestore
                        ViewmodelIsRestore = Viewmodel.isRestore();
                    }
                    // Slot 2 follows the current restore observable, or is dropped when it is
                    // null.
                    updateRegistration(2, ViewmodelIsRestore);


                    // A null viewmodel or observable leaves the flag false, which selects the
                    // delete text and the fa_delete glyph. True selects the restore text and the
                    // fa_trash_restore glyph, both read from the views' own resources.
                    if (ViewmodelIsRestore != null) {
                        // read viewmodel.isRestore.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestore = ViewmodelIsRestore.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestore) {
                            dirtyFlags |= 0x440L;
                    }
                    else {
                            dirtyFlags |= 0x220L;
                    }
                }
                // read viewmodel.isRestore.get() ? R.string.flashcard_bulk_restore : R.string.flashcard_bulk_delete
                androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestoreDeleteOrRestoreTextResourcesGetStringR_string_flashcard_bulk_restoreDeleteOrRestoreTextResourcesGetStringR_string_flashcard_bulk_delete = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestore) ? (deleteOrRestoreText.getResources().getString(R.string.flashcard_bulk_restore)) : (deleteOrRestoreText.getResources().getString(R.string.flashcard_bulk_delete)));
                // read viewmodel.isRestore.get() ? R.string.fa_trash_restore : R.string.fa_delete
                androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestoreDeleteOrRestoreIconResourcesGetStringR_string_fa_trash_restoreDeleteOrRestoreIconResourcesGetStringR_string_fa_delete = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestore) ? (deleteOrRestoreIcon.getResources().getString(R.string.fa_trash_restore)) : (deleteOrRestoreIcon.getResources().getString(R.string.fa_delete)));
            }
        }
        // Views are written only for groups whose bits were set, so the same masks gate both
        // computing and applying, and other views keep their text.
        if ((dirtyFlags & 0x19L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text matches what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardSelectedText, androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGetCardSelectedTextResourcesGetQuantityStringR_plurals_flashcard_selectedAndroidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionGet);
            // numberOfSelection gets the bare digits, for example "3", shown next to the plural
            // phrase.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfSelection, androidxDatabindingViewDataBindingSafeUnboxViewmodelNumOfSelectionToString);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The icon and label are set together because both come from the same isRestore value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteOrRestoreIcon, androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestoreDeleteOrRestoreIconResourcesGetStringR_string_fa_trash_restoreDeleteOrRestoreIconResourcesGetStringR_string_fa_delete);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteOrRestoreText, androidxDatabindingViewDataBindingSafeUnboxViewmodelIsRestoreDeleteOrRestoreTextResourcesGetStringR_string_flashcard_bulk_restoreDeleteOrRestoreTextResourcesGetStringR_string_flashcard_bulk_delete);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The select-all glyph is written only when its group ran.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectAllIcon, androidxDatabindingViewDataBindingSafeUnboxViewmodelIsSelectAllCheckedSelectAllIconResourcesGetStringR_string_fa_check_squareSelectAllIconResourcesGetStringR_string_fa_square);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.numOfSelection
        flag 1 (0x2L): viewmodel.isSelectAllChecked
        flag 2 (0x4L): viewmodel.isRestore
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewmodel.isRestore branch
        flag 6 (0x40L): viewmodel.isRestore branch
        flag 7 (0x80L): viewmodel.isSelectAllChecked ? R.string.fa_check_square : R.string.fa_square
        flag 8 (0x100L): viewmodel.isSelectAllChecked ? R.string.fa_check_square : R.string.fa_square
        flag 9 (0x200L): viewmodel.isRestore branch
        flag 10 (0x400L): viewmodel.isRestore branch
    flag mapping end*/
}
