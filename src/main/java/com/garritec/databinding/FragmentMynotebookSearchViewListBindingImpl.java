/*
 * Shows either the notebook search results or a no-results message, and either a result count or a
 * search field, from one view model. setViewmodel sets bit 0x1. executeBindings then listens to
 * the view model's isNoSearchResultsFound field in slot 0, and changes to that field come back
 * through onFieldChange as bit 0x4. Both the search flag and isTablet are read whenever any bit is
 * set, but the count and the search field are reapplied only for bits 0x1 and 0x2.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentMynotebookSearchViewListBindingImpl extends FragmentMynotebookSearchViewListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root LinearLayout. Slots 1 to 6 are these six ids, passed in that order to
        // the base constructor.
        sViewsWithIds.put(com.garritec.R.id.mainLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.noResultsFound, 2);
        sViewsWithIds.put(com.garritec.R.id.searchCount, 3);
        sViewsWithIds.put(com.garritec.R.id.searchNoteList, 4);
        sViewsWithIds.put(com.garritec.R.id.searchNoteListLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.searchView, 6);
    }
    // Flags: 0x1 viewmodel, 0x2 all (first pass), 0x4 viewmodel.isNoSearchResultsFound.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMynotebookSearchViewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array: the root plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMynotebookSearchViewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, because only isNoSearchResultsFound is watched. isTablet is a plain
        // read, so a change to it shows only after the view model is set again or everything is
        // invalidated.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.SearchView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is in both masks, so the first pass sets all five bound views.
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.MyNotebookListViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.MyNotebookListViewModelKotlin Viewmodel) {
        // The view model itself is not watched. Only its search flag is registered, inside
        // executeBindings.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only one registered, and it always holds the search flag, so the
                // cast matches what was passed to updateRegistration.
                return onChangeViewmodelIsNoSearchResultsFound((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelIsNoSearchResultsFound(androidx.databinding.ObservableField<java.lang.Boolean> ViewmodelIsNoSearchResultsFound, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.MyNotebookListViewModelKotlin viewmodel = mViewmodel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelIsNoSearchResultsFound = null;
        boolean noSearchResultsFound = false;
        boolean viewmodelIsTablet = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.isNoSearchResultsFound
                    viewmodelIsNoSearchResultsFound = viewmodel.isNoSearchResultsFound();
                    // read viewmodel.isTablet
                    viewmodelIsTablet = viewmodel.isTablet();
                }
                // This is called even with null. Null drops the listener on the old field, so a
                // replaced or cleared view model stops triggering rebinds.
                updateRegistration(0, viewmodelIsNoSearchResultsFound);

                if (viewmodelIsNoSearchResultsFound != null) {
                    // read viewmodel.isNoSearchResultsFound.get()
                    noSearchResultsFound = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsNoSearchResultsFound.get());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // no match: the message in place of the results
            this.noResultsFound.setVisibility((noSearchResultsFound) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.searchNoteListLayout.setVisibility((noSearchResultsFound) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            this.searchNoteList.setVisibility((noSearchResultsFound) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x3 leaves out 0x4, so a search-result change alone does not touch the count or the
        // search field, even though isTablet was read again.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // tablets show the result count, phones the search field
            this.searchCount.setVisibility((viewmodelIsTablet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // With no view model, isTablet stays false, so the search field is shown and the count
            // is hidden.
            this.searchView.setVisibility((viewmodelIsTablet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
