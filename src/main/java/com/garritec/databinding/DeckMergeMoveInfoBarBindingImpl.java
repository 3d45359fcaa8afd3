/*
 * Shows or hides the deck action bar and enables merge from one observed number, the count of
 * selected decks. Setting a new ObservableInt, or calling set on the current one, marks the count
 * dirty and requests a rebind. executeBindings then reads the count and applies both the bar's
 * visibility and the merge button's enabled state.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DeckMergeMoveInfoBarBindingImpl extends DeckMergeMoveInfoBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.delete, 1);
        sViewsWithIds.put(com.garritec.R.id.deselectAll, 2);
        sViewsWithIds.put(com.garritec.R.id.moveTo, 3);
        sViewsWithIds.put(com.garritec.R.id.merge, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeckMergeMoveInfoBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root LinearLayout plus the four id-mapped action views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeckMergeMoveInfoBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for numOfSelectedDecks.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // All three bits: 0x1 count changed, 0x2 new ObservableInt, 0x4 new list.
                mDirtyFlags = 0x7L;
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
        if (BR.numOfSelectedDecks == variableId) {
            setNumOfSelectedDecks((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.deckBySubscriptionList == variableId) {
            setDeckBySubscriptionList((java.util.List<?>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNumOfSelectedDecks(@Nullable androidx.databinding.ObservableInt NumOfSelectedDecks) {
        // Moves the observer to the new ObservableInt, so set calls on the old one no longer
        // affect this bar.
        updateRegistration(0, NumOfSelectedDecks);
        this.mNumOfSelectedDecks = NumOfSelectedDecks;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.numOfSelectedDecks);
        super.requestRebind();
    }

    public void setDeckBySubscriptionList(@Nullable java.util.List<?> DeckBySubscriptionList) {
        this.mDeckBySubscriptionList = DeckBySubscriptionList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.deckBySubscriptionList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNumOfSelectedDecks((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNumOfSelectedDecks(androidx.databinding.ObservableInt NumOfSelectedDecks, int fieldId) {
        // Only a BR._all report counts; any other fieldId is ignored without a rebind.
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
            // Taken and cleared under the lock, so a count change during this pass schedules
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt numOfSelectedDecks = mNumOfSelectedDecks;
        int numOfSelectedDecksGet = 0;

        // Either bit 0x1 or 0x2 re-reads the count; a null ObservableInt reads as 0, which hides
        // the bar.
        if ((dirtyFlags & 0x3L) != 0) {

                if (numOfSelectedDecks != null) {
                    // read numOfSelectedDecks.get()
                    numOfSelectedDecksGet = numOfSelectedDecks.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // the bar shows while decks are picked; merging takes two decks or more; deckBySubscriptionList feeds no
            // view here
            this.mboundView0.setVisibility((numOfSelectedDecksGet) > (0) ? android.view.View.VISIBLE : android.view.View.GONE);
            // Example: 0 selected hides the bar; 1 shows it with merge disabled; 3 shows it with
            // merge enabled.
            this.merge.setEnabled((numOfSelectedDecksGet) > (1));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
