/*
 * Keeps the enabled state of the settings apply control in step with the view model's
 * settings-modified flag. Bit 0x1 marks a new view model, 0x2 a full invalidation and 0x4 a change
 * in the observed flag. Any of these makes executeBindings reread the flag, move the listener to
 * the current observable and call setEnabled. Setters and callbacks only record bits and ask for a
 * rebind, so the view changes on the next binding pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentStudyPlannerTaskTypeSettingsBindingImpl extends FragmentStudyPlannerTaskTypeSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and ids 1 to 4 must line up with the four casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.apply_changes, 1);
        sViewsWithIds.put(com.garritec.R.id.taskTypeColorsContainer, 2);
        sViewsWithIds.put(com.garritec.R.id.taskTypeOrdersCard, 3);
        sViewsWithIds.put(com.garritec.R.id.taskTypeOrdersRecyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentStudyPlannerTaskTypeSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentStudyPlannerTaskTypeSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the settings-modified observable, registered as local id 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x7 mask, so the next pass recomputes the enabled state.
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

    /**
     * Only the view model id is accepted, and other ids return false. A value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.StudyPlannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Any new model, even null, triggers a rebind that re-registers to that model's observable.
     * With null, the flag reads false and the control is disabled.
     */
    public void setViewModel(@Nullable com.garritec.viewmodel.StudyPlannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Local id 0 is the settings-modified flag. Returning true from its handler makes the base
     * class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAreTaskTypeSettingsModified((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * For example, when the flag flips from false to true, bit 0x4 is set, and the next pass
     * enables the control.
     */
    private boolean onChangeViewModelAreTaskTypeSettingsModified(androidx.databinding.ObservableBoolean ViewModelAreTaskTypeSettingsModified, int fieldId) {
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
            // Taking and resetting the flags under the lock keeps any change made during the pass
            // for a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.StudyPlannerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelAreTaskTypeSettingsModified = null;
        boolean viewModelAreTaskTypeSettingsModifiedGet = false;

        // All three bits lead to the same work, so the single mask 0x7 covers them.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.areTaskTypeSettingsModified
                    viewModelAreTaskTypeSettingsModified = viewModel.getAreTaskTypeSettingsModified();
                }
                // Moves the listener to the current observable and detaches it from any previous
                // model's flag; null only detaches.
                updateRegistration(0, viewModelAreTaskTypeSettingsModified);

                // If the model or its observable is null, the value stays false.
                if (viewModelAreTaskTypeSettingsModified != null) {
                    // read viewModel.areTaskTypeSettingsModified.get()
                    viewModelAreTaskTypeSettingsModifiedGet = viewModelAreTaskTypeSettingsModified.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // Apply is offered once the order or a colour was changed
            this.applyChanges.setEnabled(viewModelAreTaskTypeSettingsModifiedGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
