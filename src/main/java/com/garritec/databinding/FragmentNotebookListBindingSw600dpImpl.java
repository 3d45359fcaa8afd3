/*
 * Keeps the wide-layout notebook list views in step with a MyNotebookListViewModelKotlin by
 * watching five of its observables: notebook empty, show root layout, no search results found,
 * loading and search mode. A change in any of them, or a new view model, sets a bit in mDirtyFlags
 * and requests a rebind; executeBindings later takes and clears the bits and recomputes only the
 * affected visibilities. showRootLayout gates most of the result: when it is false the list,
 * slider, draggable and collapse views, the second container body and the empty layout are hidden,
 * and neither isNotebookEmpty nor isNoSearchResultsFound is read. Slot numbers in
 * updateRegistration must match the cases in onFieldChange.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

/**
 * Binding for the sw600dp layout variant: unlike the default variant it fills every view parameter
 * of the base constructor and watches five observables instead of three.
 */
public class FragmentNotebookListBindingSw600dpImpl extends FragmentNotebookListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id into slots 9 to 17; mapBindings fills slots 0 to 8
        // from the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchViewLayout, 9);
        sViewsWithIds.put(R.id.searchView, 10);
        sViewsWithIds.put(R.id.searchInfoBtn, 11);
        sViewsWithIds.put(R.id.dividerLine, 12);
        sViewsWithIds.put(R.id.createNewNote, 13);
        sViewsWithIds.put(R.id.createNoteIcon, 14);
        sViewsWithIds.put(R.id.notesList, 15);
        sViewsWithIds.put(R.id.empty_notebook_icon_right, 16);
        sViewsWithIds.put(R.id.empty_notebook_text_right, 17);
    }

    public FragmentNotebookListBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, indexes 0 to 17, one per referenced view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentNotebookListBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (android.view.View) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (android.view.View) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.FrameLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (androidx.appcompat.widget.SearchView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[5]
            );
        // These three views are given a fixed string tag rather than a cleared one, so each keeps
        // a known tag value, while the other listed views have their tags cleared.
        this.collapseView.setTag("COLLAPSE_VIEW");
        this.createNewNoteLayout.setTag(null);
        this.draggableView.setTag("DRAGABLE_VIEW");
        this.emptyNotebookLayout.setTag(null);
        this.mainLayout.setTag(null);
        this.noteList.setTag(null);
        this.progress.setTag(null);
        this.secondContainerBody.setTag(null);
        this.sliderView.setTag("SLIDER_VIEW");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies in every mask executeBindings tests (0x7f, 0x67, 0x63, 0x62, 0x68,
                // 0x70), so this single bit recomputes every view.
                mDirtyFlags = 0x40L;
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

    @Override
    public void setViewmodel(@Nullable com.garritec.viewmodel.MyNotebookListViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x20 is also in every mask, so a new view model recomputes all views and moves
            // listeners onto its observables as they are read.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 are isNotebookEmpty, showRootLayout, isNoSearchResultsFound, isLoading and
        // isSearchMode, and set dirty bits 0x1, 0x2, 0x4, 0x8 and 0x10 in that order.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsNotebookEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelShowRootLayout((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                // isNoSearchResultsFound is an ObservableField of Boolean, so its value may be
                // null, unlike the ObservableBoolean slots.
                return onChangeViewmodelIsNoSearchResultsFound((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewmodelIsSearchMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsNotebookEmpty(androidx.databinding.ObservableBoolean ViewmodelIsNotebookEmpty, int fieldId) {
        // Only BR._all marks the bit; returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelShowRootLayout(androidx.databinding.ObservableBoolean ViewmodelShowRootLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
    private boolean onChangeViewmodelIsLoading(androidx.databinding.ObservableBoolean ViewmodelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsSearchMode(androidx.databinding.ObservableBoolean ViewmodelIsSearchMode, int fieldId) {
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
            // Takes and clears pending bits under the lock, so changes arriving during this pass
            // set fresh bits and cause another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null view model leaves every value false: the root-gated views, second container body,
        // empty layout and progress are hidden and the create-new-note layout is shown.
        com.garritec.viewmodel.MyNotebookListViewModelKotlin viewmodel = mViewmodel;
        androidx.databinding.ObservableBoolean viewmodelShowRootLayout = null;
        boolean viewmodelShowRootLayoutGet = false;
        int viewmodelShowRootLayoutGetViewVisibleViewGone = 0;
        androidx.databinding.ObservableBoolean viewmodelIsLoading = null;
        boolean viewmodelIsLoadingGet = false;
        int viewmodelIsLoadingGetViewVisibleViewGone = 0;
        androidx.databinding.ObservableBoolean viewmodelIsSearchMode = null;
        boolean viewmodelIsSearchModeGet = false;
        int viewmodelIsSearchModeViewGoneViewVisible = 0;
        androidx.databinding.ObservableBoolean viewmodelIsNotebookEmpty = null;
        boolean viewmodelIsNotebookEmptyGet = false;
        boolean showSecondContainerBody = false;
        int secondContainerBodyVisibility = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelIsNoSearchResultsFound = null;
        java.lang.Boolean viewmodelIsNoSearchResultsFoundGet = null;
        boolean showEmptyNotebook = false;
        int emptyNotebookLayoutVisibility = 0;

        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x67 adds the notebook-empty and no-results bits to the show-root, view-model and
            // invalidate bits, because every result those inputs feed is also gated by
            // showRootLayout.
            if ((dirtyFlags & 0x67L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.showRootLayout
                    viewmodelShowRootLayout = viewmodel.getShowRootLayout();
                }
                updateRegistration(1, viewmodelShowRootLayout);

                if (viewmodelShowRootLayout != null) {
                    // read viewmodel.showRootLayout.get()
                    viewmodelShowRootLayoutGet = viewmodelShowRootLayout.get();
                }
                // The 0x1000/0x800 pair records showRootLayout for the second container path (mask
                // 0x63) and the 0x100000/0x80000 pair for the empty layout path (mask 0x67);
                // either true bit makes the later 0x101000 test read isNotebookEmpty.
                if((dirtyFlags & 0x63L) != 0) {
                    if(viewmodelShowRootLayoutGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewmodelShowRootLayoutGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x67L) != 0) {
                    if(viewmodelShowRootLayoutGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // 0x62 holds only the show-root, view-model and invalidate bits, since the four
                // views it drives depend on showRootLayout alone.
                if ((dirtyFlags & 0x62L) != 0) {
                    // read viewmodel.showRootLayout.get() ? View.VISIBLE : View.GONE
                    viewmodelShowRootLayoutGetViewVisibleViewGone = (viewmodelShowRootLayoutGet) ? View.VISIBLE : View.GONE;
                }
            }
            // 0x68 is the loading bit plus view-model and invalidate bits; isLoading feeds only
            // the progress view.
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.isLoading
                    viewmodelIsLoading = viewmodel.isLoading();
                }
                updateRegistration(3, viewmodelIsLoading);

                if (viewmodelIsLoading != null) {
                    // read viewmodel.isLoading.get()
                    viewmodelIsLoadingGet = viewmodelIsLoading.get();
                }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewmodelIsLoadingGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // read viewmodel.isLoading.get() ? View.VISIBLE : View.GONE
                viewmodelIsLoadingGetViewVisibleViewGone = (viewmodelIsLoadingGet) ? View.VISIBLE : View.GONE;
            }
            // 0x70 is the search-mode bit plus view-model and invalidate bits; true hides the
            // create-new-note layout, false shows it.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.isSearchMode
                    viewmodelIsSearchMode = viewmodel.isSearchMode();
                }
                updateRegistration(4, viewmodelIsSearchMode);

                if (viewmodelIsSearchMode != null) {
                    // read viewmodel.isSearchMode.get()
                    viewmodelIsSearchModeGet = viewmodelIsSearchMode.get();
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewmodelIsSearchModeGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read viewmodel.isSearchMode.get() ? View.GONE : View.VISIBLE
                viewmodelIsSearchModeViewGoneViewVisible = (viewmodelIsSearchModeGet) ? View.GONE : View.VISIBLE;
            }
        }
        // the notebook state is only needed while the root layout is shown
        if ((dirtyFlags & 0x101000L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.isNotebookEmpty
                viewmodelIsNotebookEmpty = viewmodel.isNotebookEmpty();
            }
            updateRegistration(0, viewmodelIsNotebookEmpty);

            if (viewmodelIsNotebookEmpty != null) {
                // read viewmodel.isNotebookEmpty.get()
                viewmodelIsNotebookEmptyGet = viewmodelIsNotebookEmpty.get();
            }
            // 0x400 marks an empty notebook and 0x200 a non-empty one; only 0x200 leads on to
            // reading isNoSearchResultsFound.
            if((dirtyFlags & 0x100000L) != 0) {
                if(viewmodelIsNotebookEmptyGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // 0x1000 is set only when showRootLayout is true, so here the second container body
            // shows exactly when the notebook is not empty.
            if ((dirtyFlags & 0x1000L) != 0) {
                // read !viewmodel.isNotebookEmpty.get()
                showSecondContainerBody = !viewmodelIsNotebookEmptyGet;
            }
        }
        // Example: showRootLayout true and notebook not empty gives a visible second container
        // body; showRootLayout false, or an empty notebook, gives GONE.
        if ((dirtyFlags & 0x63L) != 0) {
            // read viewmodel.showRootLayout.get() ? !viewmodel.isNotebookEmpty.get() : false
            if (!viewmodelShowRootLayoutGet) {
                showSecondContainerBody = false;
            }
            if((dirtyFlags & 0x63L) != 0) {
                if(showSecondContainerBody) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            secondContainerBodyVisibility = (showSecondContainerBody) ? View.VISIBLE : View.GONE;
        }
        // search results are only checked for a non-empty notebook
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.isNoSearchResultsFound
                viewmodelIsNoSearchResultsFound = viewmodel.isNoSearchResultsFound();
            }
            // Slot 2 is registered only on this path; when the root layout is hidden or the
            // notebook is empty, slot 2 is left as it was in this pass.
            updateRegistration(2, viewmodelIsNoSearchResultsFound);

            if (viewmodelIsNoSearchResultsFound != null) {
                // read viewmodel.isNoSearchResultsFound.get()
                viewmodelIsNoSearchResultsFoundGet = viewmodelIsNoSearchResultsFound.get();
            }
            // safeUnbox turns a null Boolean into false, so an unset isNoSearchResultsFound counts
            // as false.
            showEmptyNotebook = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsNoSearchResultsFoundGet);
        }
        // Result is showRootLayout and (notebook empty or no results). Example: root shown, not
        // empty, no results gives true, so the empty layout and the second container body are both
        // visible; root shown and empty gives true without reading the no-results value.
        if ((dirtyFlags & 0x100000L) != 0) {
            // read viewmodel.isNotebookEmpty.get() ? true : viewmodel.isNoSearchResultsFound.get()
            if (viewmodelIsNotebookEmptyGet) {
                showEmptyNotebook = true;
            }
        } else {
            // Without the 0x100000 bit (root hidden, or the 0x67 path not taken) the empty layout
            // is not shown.
            showEmptyNotebook = false;
        }
        if ((dirtyFlags & 0x67L) != 0) {
            if (!viewmodelShowRootLayoutGet) {
                showEmptyNotebook = false;
            }
            if((dirtyFlags & 0x67L) != 0) {
                if(showEmptyNotebook) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            emptyNotebookLayoutVisibility = (showEmptyNotebook) ? View.VISIBLE : View.GONE;
        }
        // These four views follow showRootLayout alone.
        if ((dirtyFlags & 0x62L) != 0) {
            this.collapseView.setVisibility(viewmodelShowRootLayoutGetViewVisibleViewGone);
            this.draggableView.setVisibility(viewmodelShowRootLayoutGetViewVisibleViewGone);
            this.noteList.setVisibility(viewmodelShowRootLayoutGetViewVisibleViewGone);
            this.sliderView.setVisibility(viewmodelShowRootLayoutGetViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.createNewNoteLayout.setVisibility(viewmodelIsSearchModeViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x67L) != 0) {
            this.emptyNotebookLayout.setVisibility(emptyNotebookLayoutVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.progress.setVisibility(viewmodelIsLoadingGetViewVisibleViewGone);
        }
        // Set last from the 0x63 block; its inputs are showRootLayout and isNotebookEmpty, and it
        // ignores the no-results value that the empty layout also uses.
        if ((dirtyFlags & 0x63L) != 0) {
            this.secondContainerBody.setVisibility(secondContainerBodyVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
