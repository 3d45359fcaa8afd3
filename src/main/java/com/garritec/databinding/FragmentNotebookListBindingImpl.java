/*
 * Keeps the notebook list views in step with a MyNotebookListViewModelKotlin. It watches three
 * observable booleans on the view model (notebook empty, move-from-view, loading) and turns them
 * into visibility for the empty-notebook layout, the note list, the progress view and the search
 * bar. Setting the view model, or a change in any watched observable, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits and recomputes only the
 * views whose inputs changed. Listeners are attached in executeBindings through
 * updateRegistration, and onFieldChange maps each listener slot back to its dirty bit, so the slot
 * numbers in both places must match.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

/**
 * Binding for the default layout variant: it fills the views this layout provides and passes null
 * for the other view parameters of the base constructor.
 */
public class FragmentNotebookListBindingImpl extends FragmentNotebookListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id into slots 5 to 9 of the bindings array; mapBindings
        // fills slots 0 to 4 from the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchView, 5);
        sViewsWithIds.put(R.id.searchInfoBtn, 6);
        sViewsWithIds.put(R.id.notesList, 7);
        sViewsWithIds.put(R.id.empty_notebook_icon_right, 8);
        sViewsWithIds.put(R.id.empty_notebook_text_right, 9);
    }

    public FragmentNotebookListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array (indexes 0 to 9), one slot per referenced view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentNotebookListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots; it matches the three cases in onFieldChange and the
        // slot numbers given to updateRegistration.
        super(bindingComponent, root, 3
            , null
            , null
            , null
            , null
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.view.View) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , null
            , null
            );
        // Clears the tags mapBindings used to locate these views, so they carry no tag once the
        // binding exists.
        this.emptyNotebookLayout.setTag(null);
        this.mainLayout.setTag(null);
        this.noteList.setTag(null);
        this.progress.setTag(null);
        this.searchViewLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the invalidate bit, so the first
        // executeBindings sets every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask executeBindings tests (0x1f, 0x1a, 0x1d, 0x1c), so
                // assigning it alone is enough to recompute every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a recorded change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel id is accepted; any other id returns false and the value is ignored.
        // A non-null value of another type makes the cast throw ClassCastException.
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
            // 0x8 is also in every mask, so a new view model recomputes all views and moves the
            // listeners onto its observables as they are read.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isNotebookEmpty, 1 for
        // isMoveFromViewNotebook, 2 for isLoading.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsNotebookEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelIsMoveFromViewNotebook((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewmodelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsNotebookEmpty(androidx.databinding.ObservableBoolean ViewmodelIsNotebookEmpty, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableBoolean.set reports) marks the bit;
        // returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsMoveFromViewNotebook(androidx.databinding.ObservableBoolean ViewmodelIsMoveFromViewNotebook, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsLoading(androidx.databinding.ObservableBoolean ViewmodelIsLoading, int fieldId) {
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
        // Takes and clears the pending bits under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once; a null view model leaves every observable null and every value false, giving
        // a visible search bar and note list and a hidden progress view and empty layout.
        com.garritec.viewmodel.MyNotebookListViewModelKotlin viewmodel = mViewmodel;
        androidx.databinding.ObservableBoolean viewmodelIsMoveFromViewNotebook = null;
        boolean viewmodelIsMoveFromViewNotebookGet = false;
        int viewmodelIsMoveFromViewNotebookBooleanViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewmodelIsLoading = null;
        boolean viewmodelIsLoadingGet = false;
        boolean notViewmodelIsLoadingGet = false;
        int viewmodelIsLoadingGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewmodelIsNotebookEmpty = null;
        boolean viewmodelIsNotebookEmptyGet = false;
        int emptyNotebookLayoutVisibility = 0;
        int noteListVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1a is the move-from-view bit plus the view-model and invalidate bits; it drives
            // only the search bar layout.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.isMoveFromViewNotebook
                    viewmodelIsMoveFromViewNotebook = viewmodel.isMoveFromViewNotebook();
                }
                // Attaches a listener to the current observable in slot 1, replacing the one on
                // any earlier observable; a null argument removes the listener.
                updateRegistration(1, viewmodelIsMoveFromViewNotebook);

                if (viewmodelIsMoveFromViewNotebook != null) {
                    // read viewmodel.isMoveFromViewNotebook.get()
                    viewmodelIsMoveFromViewNotebookGet = viewmodelIsMoveFromViewNotebook.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewmodelIsMoveFromViewNotebookGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read viewmodel.isMoveFromViewNotebook.get() ? View.GONE : View.VISIBLE
                viewmodelIsMoveFromViewNotebookBooleanViewGONEViewVISIBLE = (viewmodelIsMoveFromViewNotebookGet) ? View.GONE : View.VISIBLE;
            }
            // 0x1d joins notebook-empty, loading, view-model and invalidate bits; a change in
            // isNotebookEmpty enters here too, because the empty layout and note list also depend
            // on isLoading.
            if ((dirtyFlags & 0x1dL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.isLoading
                    viewmodelIsLoading = viewmodel.isLoading();
                }
                updateRegistration(2, viewmodelIsLoading);

                if (viewmodelIsLoading != null) {
                    // read viewmodel.isLoading.get()
                    viewmodelIsLoadingGet = viewmodelIsLoading.get();
                }
                if((dirtyFlags & 0x1dL) != 0) {
                    if(viewmodelIsLoadingGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewmodelIsLoadingGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read !viewmodel.isLoading.get()
                notViewmodelIsLoadingGet = !viewmodelIsLoadingGet;
                // The 0x40 bit (not loading) and the 0x2000 bit (loading false) are what the later
                // 0x2040 test checks before reading isNotebookEmpty.
                if((dirtyFlags & 0x1dL) != 0) {
                    if(notViewmodelIsLoadingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // 0x1c leaves out the notebook-empty bit, since the progress view depends on
                // isLoading alone.
                if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewmodel.isLoading.get() ? View.VISIBLE : View.GONE
                    viewmodelIsLoadingGetViewVISIBLEViewGONE = (viewmodelIsLoadingGet) ? View.VISIBLE : View.GONE;
                }
            }
        }
        // the notebook state is only needed while not loading
        if ((dirtyFlags & 0x2040L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.isNotebookEmpty
                viewmodelIsNotebookEmpty = viewmodel.isNotebookEmpty();
            }
            // While loading is true this block is skipped, so viewmodelIsNotebookEmptyGet stays
            // false and slot 0 is not touched in this pass.
            updateRegistration(0, viewmodelIsNotebookEmpty);

            if (viewmodelIsNotebookEmpty != null) {
                // read viewmodel.isNotebookEmpty.get()
                viewmodelIsNotebookEmptyGet = viewmodelIsNotebookEmpty.get();
            }
        }
        // Example: loading false and notebook empty gives showEmptyNotebook true and hideNoteList
        // true, so only the empty layout shows; loading true gives false and true, hiding both
        // while progress shows; loading false and not empty shows only the list.
        if ((dirtyFlags & 0x1dL) != 0) {
            // read !viewmodel.isLoading.get() ? viewmodel.isNotebookEmpty.get() : false
            boolean showEmptyNotebook = (notViewmodelIsLoadingGet) ? viewmodelIsNotebookEmptyGet : false;
            // read viewmodel.isLoading.get() ? true : viewmodel.isNotebookEmpty.get()
            boolean hideNoteList = (viewmodelIsLoadingGet) ? true : viewmodelIsNotebookEmptyGet;
            if((dirtyFlags & 0x1dL) != 0) {
                if(showEmptyNotebook) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x1dL) != 0) {
                if(hideNoteList) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            noteListVisibility = (hideNoteList) ? View.GONE : View.VISIBLE;
            emptyNotebookLayoutVisibility = (showEmptyNotebook) ? View.VISIBLE : View.GONE;
        }
        // Both views are set together because both come from the same loading and notebook-empty
        // inputs.
        if ((dirtyFlags & 0x1dL) != 0) {
            this.emptyNotebookLayout.setVisibility(emptyNotebookLayoutVisibility);
            this.noteList.setVisibility(noteListVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.progress.setVisibility(viewmodelIsLoadingGetViewVISIBLEViewGONE);
        }
        // isMoveFromViewNotebook true hides the search bar layout; false shows it.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.searchViewLayout.setVisibility(viewmodelIsMoveFromViewNotebookBooleanViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
