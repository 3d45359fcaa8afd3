/*
 * Wires a notebook screen: a pager fed from the view model's notebook list, and a go-back bar
 * shown only in search mode. Bits are 0x1 for a list change, 0x2 for a new view model, 0x4 for
 * search mode and 0x8 for a full pass. executeBindings registers the list in slot 0, and the
 * list's change notifications set 0x1, which hands it to MyNotebookViewPagerAdapterKotlin.setData
 * again. Search mode is a plain Boolean, so only its setter triggers an update.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentMynotebookViewBindingImpl extends FragmentMynotebookViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root LinearLayout. These five ids take slots 1 to 5.
        sViewsWithIds.put(com.garritec.R.id.backTV, 1);
        sViewsWithIds.put(com.garritec.R.id.goBackLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.searchResultsTv, 3);
        sViewsWithIds.put(com.garritec.R.id.viewNotebookMaster, 4);
        sViewsWithIds.put(com.garritec.R.id.viewPager, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMynotebookViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMynotebookViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used only by the notebook list.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.viewpager.CustomViewPager) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks, so the first pass sets the go-back bar and the pager.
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.MyNotebookViewNoteViewModelKotlin) variable);
        }
        else if (BR.isSearchMode == variableId) {
            // The Boolean is not observed, so a new search-mode value needs this setter to be
            // called again.
            setIsSearchMode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.MyNotebookViewNoteViewModelKotlin Viewmodel) {
        // The view model itself is not watched. Only its list is registered, inside
        // executeBindings.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        this.mIsSearchMode = IsSearchMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSearchMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered only with the view model's notebook list, so this cast
                // matches it.
                return onChangeViewmodelNotebookPagerAdapterList((androidx.databinding.ObservableList<com.garritec.bean.Notebook>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelNotebookPagerAdapterList(androidx.databinding.ObservableList<com.garritec.bean.Notebook> ViewmodelNotebookPagerAdapterList, int fieldId) {
        // Only a BR._all notification marks the list dirty.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.MyNotebookViewNoteViewModelKotlin viewmodel = mViewmodel;
        androidx.databinding.ObservableList<com.garritec.bean.Notebook> viewmodelNotebookPagerAdapterList = null;
        java.lang.Boolean isSearchMode = mIsSearchMode;
        int isSearchModeViewVISIBLEViewGONE = 0;

        // Mask 0xb is a list change, a new view model or a full pass. A search-mode change alone
        // (0x4) does not reread or resend the list.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.notebookPagerAdapterList
                    viewmodelNotebookPagerAdapterList = viewmodel.getNotebookPagerAdapterList();
                }
                // Null unhooks the previously watched list when the view model or its list is
                // gone.
                updateRegistration(0, viewmodelNotebookPagerAdapterList);
        }
        // Mask 0xc is search mode or a full pass. safeUnbox turns a null Boolean into false, which
        // gives GONE.
        if ((dirtyFlags & 0xcL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isSearchMode) ? View.VISIBLE : View.GONE
                isSearchModeViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(isSearchMode)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.goBackLayout.setVisibility(isSearchModeViewVISIBLEViewGONE);
        }
        // The list object itself is passed each time, so edits to the same list reach the pager
        // through bit 0x1. It is null when there is no view model.
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            com.garritec.adapters.MyNotebookViewPagerAdapterKotlin.setData(this.viewPager, viewmodelNotebookPagerAdapterList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
