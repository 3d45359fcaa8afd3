/*
 * Implements NotesFragmentBinding by pulling eight views out of the inflated tree and keeping the
 * expand-all label, plus/minus icon and close-search button in step with the view model.
 * setViewmodel and the two observables it exposes, isAllExpanded and searchQuery, set bits in
 * mDirtyFlags, and each of them schedules or leads to a rebind. executeBindings then takes and
 * clears those bits under the lock and refreshes only the views whose masks they hit. Because the
 * view model itself is not observed, a new model is picked up only through setViewmodel, which
 * sets bit 0x1 so that both observables are read and registered again.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

/**
 * Filled in by the framework when notes_fragment is inflated, through the inflate or bind calls of
 * its parent class.
 */
public class NotesFragmentBindingImpl extends NotesFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, so the parent-class fields come
        // from slots 1 to 6, slot 0 is the root and slot 7 is the label.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.closeSearchButton, 1);
        sViewsWithIds.put(com.garritec.R.id.expandAll, 2);
        sViewsWithIds.put(com.garritec.R.id.listView, 3);
        sViewsWithIds.put(com.garritec.R.id.plusMinusIcon, 4);
        sViewsWithIds.put(com.garritec.R.id.searchView, 5);
        sViewsWithIds.put(com.garritec.R.id.sortingBtn, 6);
    }
    // Flags: 0x1 viewmodel, 0x2 all (first pass), 0x4 viewmodel.isAllExpanded, 0x8 viewmodel.searchQuery.
    // 7: the expand/collapse-all label.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView7;

    public NotesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills an array of 8 slots, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NotesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 reserves listener slots 0 and 1 for isAllExpanded and searchQuery, and
        // these match the ids that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView7 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the label, icon and button match the model before anything
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is in both masks used by executeBindings, 0x7 and 0xb, so this single
                // bit refreshes every bound view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has taken the flags, including right after construction.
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
            setViewmodel((com.garritec.viewmodel.NotesViewModelKotlin) variable);
        }
        else {
            // Any id other than BR.viewmodel is rejected, and the caller learns this from the
            // false return value.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.NotesViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 is in both masks, so a new model re-reads both observables and moves the
            // listener registrations onto the new model's fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        // Setting the variable only schedules a pass, so the views change on the next rebind
        // rather than inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls in executeBindings, with 0 for
        // isAllExpanded and 1 for searchQuery; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsAllExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelSearchQuery((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelIsAllExpanded(androidx.databinding.ObservableBoolean ViewmodelIsAllExpanded, int fieldId) {
        // Only a change to the whole value counts, and returning true tells the base class to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSearchQuery(androidx.databinding.ObservableField<java.lang.String> ViewmodelSearchQuery, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the flags and zeroing them under the lock means a change that arrives during this
        // pass sets fresh bits and gets its own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.NotesViewModelKotlin viewmodel = mViewmodel;
        androidx.databinding.ObservableBoolean viewmodelIsAllExpanded = null;
        boolean viewmodelIsAllExpandedGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewmodelSearchQuery = null;
        java.lang.String viewmodelSearchQueryGet = null;

        // Mask 0x7 is the model, first pass or isAllExpanded. With only a searchQuery change the
        // flags are 0x8, and 0x8 & 0x7 is 0, so this block is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.isAllExpanded
                    viewmodelIsAllExpanded = viewmodel.isAllExpanded();
                }
                // Registering null when there is no model drops the listener on whatever field was
                // watched before.
                updateRegistration(0, viewmodelIsAllExpanded);

                if (viewmodelIsAllExpanded != null) {
                    // read viewmodel.isAllExpanded.get()
                    viewmodelIsAllExpandedGet = viewmodelIsAllExpanded.get();
                }
        }
        // Mask 0xb is the model, first pass or searchQuery, so an isAllExpanded change (0x4)
        // leaves the search state alone.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.searchQuery
                    viewmodelSearchQuery = viewmodel.getSearchQuery();
                }
                // Re-registering on each pass keeps the listener on the current model's
                // searchQuery after the model is swapped.
                updateRegistration(1, viewmodelSearchQuery);

                if (viewmodelSearchQuery != null) {
                    // read viewmodel.searchQuery.get()
                    viewmodelSearchQueryGet = viewmodelSearchQuery.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView7.setText((viewmodelIsAllExpandedGet) ? (com.garritec.R.string.collapse_all) : (com.garritec.R.string.expand_all));
            // When expanded, the label reads collapse_all and the icon is turned 180 degrees. When
            // not, and also when there is no model or no observable, the label reads expand_all
            // and the icon sits at 0.
            this.plusMinusIcon.setRotation((viewmodelIsAllExpandedGet) ? (180.0f) : (0.0f));
        }
        // A null or empty query, "" for example, hides the button with GONE, while a query such as
        // "abc" makes it VISIBLE.
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            // Close clears a search, so it shows while there is a query
            this.closeSearchButton.setVisibility((viewmodelSearchQueryGet == null || viewmodelSearchQueryGet.isEmpty()) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
