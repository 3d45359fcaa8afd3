/*
 * Drives the visibility of the settings editor's root from the view model's edit-mode flag.
 * Setting the view model, or a change in the observable boolean it returns, raises a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then reads the flag and shows or hides the
 * root. The observable is registered again in slot 0 on each pass, so the listener follows
 * whatever the current view model returns.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DeckSettingsEditTextBindingImpl extends DeckSettingsEditTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 of the bindings array are these views and slot 0 is the root, giving an
        // array of 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.editText, 1);
        sViewsWithIds.put(com.garritec.R.id.deckSettingsField, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeckSettingsEditTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeckSettingsEditTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the edit-mode boolean read in executeBindings.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full update. Together with 0x1 (the boolean changed) and 0x2 (a
                // new view model) it makes up the 0x7 mask.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false so the caller knows this layout has no such variable.
        if (BR.deckSettingsViewModel == variableId) {
            setDeckSettingsViewModel((com.garritec.viewmodel.DeckSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckSettingsViewModel(@Nullable com.garritec.viewmodel.DeckSettingsViewModel DeckSettingsViewModel) {
        this.mDeckSettingsViewModel = DeckSettingsViewModel;
        synchronized(this) {
            // The setter only marks the model dirty; the observable inside it is read and
            // registered later in executeBindings, not here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deckSettingsViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeckSettingsViewModelIsDeckSettingsEditModeOpened((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckSettingsViewModelIsDeckSettingsEditModeOpened(androidx.databinding.ObservableBoolean DeckSettingsViewModelIsDeckSettingsEditModeOpened, int fieldId) {
        // Only BR._all marks bit 0x1; any other field id returns false and leads to no rebind.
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
            // Taking and zeroing the flags under the lock keeps a change that arrives mid-pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.DeckSettingsViewModel deckSettingsViewModel = mDeckSettingsViewModel;
        androidx.databinding.ObservableBoolean deckSettingsViewModelIsDeckSettingsEditModeOpened = null;
        boolean deckSettingsViewModelIsDeckSettingsEditModeOpenedGet = false;

        // All three bits lead to the same work, since the visibility depends on both the model and
        // its flag.
        if ((dirtyFlags & 0x7L) != 0) {

                if (deckSettingsViewModel != null) {
                    // read deckSettingsViewModel.isDeckSettingsEditModeOpened
                    deckSettingsViewModelIsDeckSettingsEditModeOpened = deckSettingsViewModel.isDeckSettingsEditModeOpened();
                }
                // Runs even when the model is null, so slot 0 then holds null and stops following
                // the previous model's boolean.
                updateRegistration(0, deckSettingsViewModelIsDeckSettingsEditModeOpened);

                // A null model or a null observable leaves the flag false, which hides the root.
                if (deckSettingsViewModelIsDeckSettingsEditModeOpened != null) {
                    // read deckSettingsViewModel.isDeckSettingsEditModeOpened.get()
                    deckSettingsViewModelIsDeckSettingsEditModeOpenedGet = deckSettingsViewModelIsDeckSettingsEditModeOpened.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // The editor shows while a setting is being edited.
            this.mboundView0.setVisibility(deckSettingsViewModelIsDeckSettingsEditModeOpenedGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
