/*
 * Connects the filter-applied ObservableBoolean to the filter button, icon and label of the search
 * results layout. setIsSearchFilterApplied registers the observable in local field slot 0, so a
 * change in it returns through onFieldChange; both routes set dirty bit 0x1, and invalidateAll
 * sets 0x2. executeBindings clears the mask under the lock, reads the flag (false when the
 * observable is null) and passes it to three adapter functions in MedicalLibraryBindingAdaptersKt.
 * The count text, divider and recycler view are only located and exposed.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class SearchResultsLayoutBindingImpl extends SearchResultsLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are found by id; slots 0 to 3 are tagged views found through their tags.
        sViewsWithIds.put(R.id.searchResultsCountTextView, 4);
        sViewsWithIds.put(R.id.dividerLineEnd, 5);
        sViewsWithIds.put(R.id.searchRecyclerView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SearchResultsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: 0 root, 1 filter button, 2 icon, 3 label, 4 count text, 5 divider, 6 recycler
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchResultsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, id 0, for the filter flag.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        // Clears the tags that marked the bound views in the layout.
        this.articleSearchFilterButton.setTag(null);
        this.filterIcon.setTag(null);
        this.filterLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues a first binding so the button, icon and label are styled before any flag is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits; 0x2 is still inside the 0x3 mask tested in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for other ids; a value of another type for this id throws
        // ClassCastException on the cast.
        if (BR.isSearchFilterApplied == variableId) {
            setIsSearchFilterApplied((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSearchFilterApplied(@Nullable androidx.databinding.ObservableBoolean IsSearchFilterApplied) {
        // Moves the change listener from the previous observable to the new one, so only the
        // current flag triggers rebinds; null just drops the old listener.
        updateRegistration(0, IsSearchFilterApplied);
        this.mIsSearchFilterApplied = IsSearchFilterApplied;
        synchronized(this) {
            // ORs so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSearchFilterApplied);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered in setIsSearchFilterApplied.
                return onChangeIsSearchFilterApplied((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSearchFilterApplied(androidx.databinding.ObservableBoolean IsSearchFilterApplied, int fieldId) {
        // ObservableBoolean.set reports its change as BR._all, so that is the id that marks the
        // flag dirty; other ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock, so a change made during binding triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean isSearchFilterApplied = mIsSearchFilterApplied;
        boolean isSearchFilterAppliedGet6502517 = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null observable leaves the flag at false.
                if (isSearchFilterApplied != null) {
                    // read isSearchFilterApplied.get()
                    isSearchFilterAppliedGet6502517 = isSearchFilterApplied.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The button receives the observable itself; the icon and label receive the unboxed
            // value, so get() returning true passes true to both color calls.
            com.garritec.adapters.MedicalLibraryBindingAdaptersKt.setIsSelected(this.articleSearchFilterButton, isSearchFilterApplied);
            com.garritec.adapters.MedicalLibraryBindingAdaptersKt.setSearchOrBookmarkTextColor(this.filterIcon, isSearchFilterAppliedGet6502517);
            com.garritec.adapters.MedicalLibraryBindingAdaptersKt.setSearchOrBookmarkTextColor(this.filterLabel, isSearchFilterAppliedGet6502517);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
