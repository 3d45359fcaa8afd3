/*
 * Drives three sibling views from one notes view model: a progress bar, an expandable notes list
 * and a "no notes" text. Setting the view model, or a change to its observed loading flag or
 * sorted notes list, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the object lock, reads the current values, and applies only the view
 * updates whose inputs changed. The loading flag decides first: while it is true only the progress
 * bar shows, and only once it is false does the list's emptiness choose between the list and the
 * empty text.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

/**
 * Binds a NotesViewModelKotlin to the notes list, the progress bar and the "no notes" text, so
 * that at most one of them shows at a time.
 */
public class GenerateUserNotesFragmentBindingImpl extends GenerateUserNotesFragmentBinding {

    /**
     * Both stay null because this layout has no included layouts and no views found by id alone,
     * so the bindings array holds only the views tagged for binding.
     */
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
    private final android.widget.ProgressBar mboundView2;

    /**
     * mapBindings walks the root and fills an array of 4 views, which the private constructor
     * unpacks by index.
     */
    public GenerateUserNotesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GenerateUserNotesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch: id 0 for the loading flag and
        // id 1 for the sorted notes list, matching onFieldChange. Array slot 3 is the list, 0 the
        // root layout, 1 the empty text and 2 the progress bar.
        super(bindingComponent, root, 2
            , (android.widget.ExpandableListView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        // The layout tags that mapBindings used to find these views are cleared, and setRootTag
        // then ties the root view to this binding.
        this.generateNotesList.setTag(null);
        this.generateUserNotesLayout.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.noNotesAvailable.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills all three views even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.generateNotesViewModel == variableId) {
            setGenerateNotesViewModel((com.garritec.viewmodel.NotesViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGenerateNotesViewModel(@Nullable com.garritec.viewmodel.NotesViewModelKotlin GenerateNotesViewModel) {
        this.mGenerateNotesViewModel = GenerateNotesViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.generateNotesViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGenerateNotesViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeGenerateNotesViewModelSortedNotesList((androidx.databinding.ObservableList<com.garritec.bean.NotesKotlin>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGenerateNotesViewModelLoading(androidx.databinding.ObservableBoolean GenerateNotesViewModelLoading, int fieldId) {
        // Only a whole-object change (BR._all) is counted. Any other field id returns false and
        // leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGenerateNotesViewModelSortedNotesList(androidx.databinding.ObservableList<com.garritec.bean.NotesKotlin> GenerateNotesViewModelSortedNotesList, int fieldId) {
        // Same rule as for the loading flag, but it sets bit 0x2, so the adapter data and the two
        // list-related visibilities are redone while the progress bar is not.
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
        // The flags are snapshotted and cleared under the lock, so a change that arrives while the
        // views are being updated sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean generateNotesViewModelLoadingGet = false;
        boolean jAVA_LANG_BOOLEANGenerateNotesViewModelLoadingGet = false;
        boolean notGenerateNotesViewModelLoadingGet = false;
        com.garritec.viewmodel.NotesViewModelKotlin generateNotesViewModel = mGenerateNotesViewModel;
        int generateNotesViewModelLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableList<com.garritec.bean.NotesKotlin> generateNotesViewModelSortedNotesList = null;
        androidx.databinding.ObservableBoolean generateNotesViewModelLoading = null;
        boolean jAVA_LANG_BOOLEANGenerateNotesViewModelSortedNotesListIsEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {



                if (generateNotesViewModel != null) {
                    // read generateNotesViewModel.loading
                    generateNotesViewModelLoading = generateNotesViewModel.isLoading();
                }
                // Registering with id 0 moves the change listener to the current loading flag, so
                // a later flip comes back through onFieldChange. Passing null drops the old
                // registration.
                updateRegistration(0, generateNotesViewModelLoading);


                if (generateNotesViewModelLoading != null) {
                    // read generateNotesViewModel.loading.get()
                    generateNotesViewModelLoadingGet = generateNotesViewModelLoading.get();
                }


                // read generateNotesViewModel.loading.get()
                jAVA_LANG_BOOLEANGenerateNotesViewModelLoadingGet = generateNotesViewModelLoadingGet;
            // Bits 0x40 and 0x80 only record which branch of the progress bar's ternary was taken
            // in this pass. They live in the local copy and are never written back to mDirtyFlags.
            if((dirtyFlags & 0xdL) != 0) {
                if(jAVA_LANG_BOOLEANGenerateNotesViewModelLoadingGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read !generateNotesViewModel.loading.get()
                notGenerateNotesViewModelLoadingGet = !jAVA_LANG_BOOLEANGenerateNotesViewModelLoadingGet;
            // When not loading, 0x20 and 0x2000 are set. The 0x2020 test below relies on them, so
            // the list's emptiness is read only when it can change the result.
            if((dirtyFlags & 0xfL) != 0) {
                if(notGenerateNotesViewModelLoadingGet) {
                        dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x1000L;
                }
            }

                // read generateNotesViewModel.loading.get() ? View.VISIBLE : View.GONE
                generateNotesViewModelLoadingViewVISIBLEViewGONE = ((jAVA_LANG_BOOLEANGenerateNotesViewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            // The list reference is needed for the adapter when the list, the model or everything
            // changed, but not when only the loading flag flipped.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (generateNotesViewModel != null) {
                        // read generateNotesViewModel.sortedNotesList
                        generateNotesViewModelSortedNotesList = generateNotesViewModel.getSortedNotesList();
                    }
                    updateRegistration(1, generateNotesViewModelSortedNotesList);
            }
        }
        // Reached only when loading is false. The list is read again here because the block above
        // skips it on a loading-only change, and a null list leaves isEmpty false.
        if ((dirtyFlags & 0x2020L) != 0) {



                if (generateNotesViewModel != null) {
                    // read generateNotesViewModel.sortedNotesList
                    generateNotesViewModelSortedNotesList = generateNotesViewModel.getSortedNotesList();
                }
                updateRegistration(1, generateNotesViewModelSortedNotesList);


                if (generateNotesViewModelSortedNotesList != null) {
                    // read generateNotesViewModel.sortedNotesList.isEmpty()
                    jAVA_LANG_BOOLEANGenerateNotesViewModelSortedNotesListIsEmpty = generateNotesViewModelSortedNotesList.isEmpty();
                }
        }
        boolean showGenerateNotesList = false;
        boolean showNoNotesAvailable = false;
        int generateNotesListVisibility = 0;
        int noNotesAvailableVisibility = 0;

        // Example: loading false with an empty list gives showGenerateNotesList false and
        // showNoNotesAvailable true, so the list becomes INVISIBLE and the text VISIBLE. While
        // loading, both are false.
        if ((dirtyFlags & 0xfL) != 0) {



                // read !generateNotesViewModel.loading.get() ? !generateNotesViewModel.sortedNotesList.isEmpty() : false
                showGenerateNotesList = ((notGenerateNotesViewModelLoadingGet) ? (!jAVA_LANG_BOOLEANGenerateNotesViewModelSortedNotesListIsEmpty) : (false));
                // read !generateNotesViewModel.loading.get() ? generateNotesViewModel.sortedNotesList.isEmpty() : false
                showNoNotesAvailable = ((notGenerateNotesViewModelLoadingGet) ? (jAVA_LANG_BOOLEANGenerateNotesViewModelSortedNotesListIsEmpty) : (false));
            // Bits 0x100 to 0x800 again only mark the chosen branch in the local copy.
            if((dirtyFlags & 0xfL) != 0) {
                if(showGenerateNotesList) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(showNoNotesAvailable) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // With INVISIBLE the hidden list still takes its space in the layout, whereas GONE
                // removes the empty text from the layout entirely.
                generateNotesListVisibility = ((showGenerateNotesList) ? (View.VISIBLE) : (View.INVISIBLE));
                noNotesAvailableVisibility = ((showNoNotesAvailable) ? (View.VISIBLE) : (View.GONE));
        }
        // These two visibilities depend on both loading and the list, so they are reapplied on any
        // of the four input bits.
        if ((dirtyFlags & 0xfL) != 0) {

            this.generateNotesList.setVisibility(generateNotesListVisibility);
            this.noNotesAvailable.setVisibility(noNotesAvailableVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Hands the list to a static adapter helper on the ExpandableListView. It runs on a
            // list change, a model change or a full invalidation, and it receives null when there
            // is no model or no list.
            com.garritec.adapters.UserNotesExpandableListAdapter.setData(this.generateNotesList, generateNotesViewModelSortedNotesList);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The progress bar ignores the list, so this step is skipped when only the list
            // changed.
            this.mboundView2.setVisibility(generateNotesViewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): generateNotesViewModel.loading
        flag 1 (0x2L): generateNotesViewModel.sortedNotesList
        flag 2 (0x4L): generateNotesViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): !generateNotesViewModel.loading.get() ? (!generateNotesViewModel.sortedNotesList.isEmpty()) : !generateNotesViewModel.loading.get()
        flag 5 (0x20L): !generateNotesViewModel.loading.get() ? (!generateNotesViewModel.sortedNotesList.isEmpty()) : !generateNotesViewModel.loading.get()
        flag 6 (0x40L): generateNotesViewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): generateNotesViewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): (!generateNotesViewModel.loading.get() ? generateNotesViewModel.sortedNotesList.isEmpty() : !generateNotesViewModel.loading.get()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): (!generateNotesViewModel.loading.get() ? generateNotesViewModel.sortedNotesList.isEmpty() : !generateNotesViewModel.loading.get()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): (!generateNotesViewModel.loading.get() ? (!generateNotesViewModel.sortedNotesList.isEmpty()) : !generateNotesViewModel.loading.get()) ? View.VISIBLE : View.INVISIBLE
        flag 11 (0x800L): (!generateNotesViewModel.loading.get() ? (!generateNotesViewModel.sortedNotesList.isEmpty()) : !generateNotesViewModel.loading.get()) ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): !generateNotesViewModel.loading.get() ? generateNotesViewModel.sortedNotesList.isEmpty() : !generateNotesViewModel.loading.get()
        flag 13 (0x2000L): !generateNotesViewModel.loading.get() ? generateNotesViewModel.sortedNotesList.isEmpty() : !generateNotesViewModel.loading.get()
    flag mapping end*/
}
