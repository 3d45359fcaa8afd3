/*
 * Turns the two inputs into view state: free trial dims gotoAAMCButton to half alpha and shows
 * lockAamcIv, and loading shows the LinearLayout held as mboundView3. Setters and observed changes
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose inputs changed. Bit 0x1 marks the loading
 * flag, 0x2 the free-trial flag and 0x4 a full refresh. The loading ObservableBoolean is
 * registered as observed field 0, so its set() calls come back through onFieldChange.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class AamcFragmentBindingImpl extends AamcFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get fixed slots 4 to 6 in the bindings array;
        // slots 0 to 3 are the views that take expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.instructions_summary_layout, 4);
        sViewsWithIds.put(R.id.instructionsTv, 5);
        sViewsWithIds.put(R.id.summaryTv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public AamcFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AamcFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the loading ObservableBoolean, registered as id 0; the casts
        // follow the slot numbers, so the button is 1, lockAamcIv 2, the LinearLayout 3 and the
        // id-only views 4 to 6.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        // Clears the tags used to find these views during mapping, so the views keep no binding
        // markers.
        this.gotoAAMCButton.setTag(null);
        this.lockAamcIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets alpha and visibility even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks that executeBindings checks (0x6 and 0x5), so a single full
                // refresh rebinds both view groups.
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
        // A null value for isFreeTrial would throw a NullPointerException here when it is unboxed;
        // an unknown id makes the method return false.
        if (BR.isFreeTrial == variableId) {
            setIsFreeTrial((boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsFreeTrial(boolean IsFreeTrial) {
        this.mIsFreeTrial = IsFreeTrial;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFreeTrial);
        super.requestRebind();
    }
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Moves the field-0 listener from the old ObservableBoolean to the new one, or removes it
        // when the new one is null.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the loading flag registered in setIsLoading; other ids report no change.
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        // set() on an ObservableBoolean notifies with BR._all, so this is the path for value
        // changes; returning true requests a rebind.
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
            // The bits are copied and cleared in one locked step, so a setter that runs during
            // binding leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFreeTrial = mIsFreeTrial;
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        int isFreeTrialMbooleanViewVISIBLEViewGONE = 0;
        int isLoadingMbooleanViewVISIBLEViewGONE = 0;
        float isFreeTrialAlpha = 0.0f;

        // 0x6 covers the free-trial bit and the full-refresh bit. For example, true gives VISIBLE
        // and alpha 0.5, and false gives GONE and alpha 1.0.
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(isFreeTrial) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }

                // read isFreeTrial ? View.VISIBLE : View.GONE
                isFreeTrialMbooleanViewVISIBLEViewGONE = ((isFreeTrial ? android.view.View.VISIBLE : android.view.View.GONE));
                // read isFreeTrial ? 0.5f : 1f
                isFreeTrialAlpha = ((isFreeTrial) ? 0.5f : 1.0f);
        }

        boolean isLoading1 = false;
        // 0x5 covers the loading bit and the full-refresh bit; a null ObservableBoolean counts as
        // false and gives GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read isLoading.get()
                isLoading1 = (isLoading != null) ? isLoading.get() : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(isLoading1) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read isLoading.get() ? View.VISIBLE : View.GONE
                isLoadingMbooleanViewVISIBLEViewGONE = ((isLoading1 ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // setAlpha is only called on API 11 or higher; lockAamcIv visibility is applied on
            // every API level.
            if(getBuildSdkInt() >= 11) {

                this.gotoAAMCButton.setAlpha(isFreeTrialAlpha);
            }

            this.lockAamcIv.setVisibility(isFreeTrialMbooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Only this container follows the loading flag; no other view changes with it.
            this.mboundView3.setVisibility(isLoadingMbooleanViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
