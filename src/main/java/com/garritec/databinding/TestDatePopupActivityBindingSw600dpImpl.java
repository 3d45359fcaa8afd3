/*
 * Fills the test date popup's views from four variables. isDateSet chooses both button labels,
 * isDateError chooses the wording of the id-less text view in slot 5 and showErrorMessage sets its
 * visibility, while isTablet is only stored. Each setter, and each value change on a registered
 * ObservableBoolean, ORs one bit into mDirtyFlags and requests a rebind. executeBindings swaps the
 * bits out under the lock and refreshes only the views whose mask overlaps them.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class TestDatePopupActivityBindingSw600dpImpl extends TestDatePopupActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 go to views with ids; the root takes slot 0 and the id-less bound text view
        // takes slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.calendarView, 1);
        sViewsWithIds.put(com.garritec.R.id.laterBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.submitBtn, 3);
        sViewsWithIds.put(com.garritec.R.id.testDateHeaderTv, 4);
    }
    // Flags: 0x1 isDateError, 0x2 isDateSet, 0x4 isTablet (the popup looks the same on a tablet), 0x8
    // showErrorMessage, 0x10 all (first pass). 5: the error: no date chosen, or the date was not saved.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;

    public TestDatePopupActivityBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length, 6, must cover the highest slot used below, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TestDatePopupActivityBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, 0 and 1, are used by updateRegistration in the two
        // ObservableBoolean setters.
        super(bindingComponent, root, 2
            , (android.widget.CalendarView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        // The tags that mapBindings read are reset to null once the views are held in fields.
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10 outright; each of the masks 0x11, 0x12 and 0x18 contains it, so the
                // next pass sets every bound attribute.
                mDirtyFlags = 0x10L;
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
        if (BR.isDateError == variableId) {
            // Passing anything other than an ObservableBoolean fails the cast with
            // ClassCastException; the boolean branches also throw on null.
            setIsDateError((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isDateSet == variableId) {
            setIsDateSet((boolean) variable);
        }
        else if (BR.isTablet == variableId) {
            setIsTablet((boolean) variable);
        }
        else if (BR.showErrorMessage == variableId) {
            setShowErrorMessage((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDateError(@Nullable androidx.databinding.ObservableBoolean IsDateError) {
        // Slot 0 now watches the new object and the old one stops reporting; passing null just
        // removes the listener.
        updateRegistration(0, IsDateError);
        this.mIsDateError = IsDateError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDateError);
        super.requestRebind();
    }

    public void setIsDateSet(boolean IsDateSet) {
        this.mIsDateSet = IsDateSet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isDateSet);
        super.requestRebind();
    }

    public void setIsTablet(boolean IsTablet) {
        this.mIsTablet = IsTablet;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isTablet);
        super.requestRebind();
    }

    public void setShowErrorMessage(@Nullable androidx.databinding.ObservableBoolean ShowErrorMessage) {
        updateRegistration(1, ShowErrorMessage);
        this.mShowErrorMessage = ShowErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showErrorMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsDateError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShowErrorMessage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsDateError(androidx.databinding.ObservableBoolean IsDateError, int fieldId) {
        // Any other fieldId is ignored; ObservableBoolean.set with a new value notifies with
        // BR._all, which sets bit 0x1 and returns true so a rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowErrorMessage(androidx.databinding.ObservableBoolean ShowErrorMessage, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together, so bits added by a setter on another
            // thread after this point wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean isDateError = mIsDateError;
        boolean isDateErrorGet = false;
        boolean isDateSet = mIsDateSet;
        androidx.databinding.ObservableBoolean showErrorMessage = mShowErrorMessage;
        boolean showErrorMessageGet = false;

        if ((dirtyFlags & 0x11L) != 0) {

                if (isDateError != null) {
                    // read isDateError.get()
                    isDateErrorGet = isDateError.get();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // Read only when bit 0x8 or the first-pass bit is set; otherwise the false default
                // goes unused, because the visibility branch is skipped as well.
                if (showErrorMessage != null) {
                    // read showErrorMessage.get()
                    showErrorMessageGet = showErrorMessage.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            // a date already set is updated, or left as it is
            this.submitBtn.setText((isDateSet) ? (com.garritec.R.string.update) : (com.garritec.R.string.submit));
            // Example: flags of 0x2 from setIsDateSet(false) give skip and submit here, and skip
            // both error-view branches, since 0x2 & 0x11 and 0x2 & 0x18 are 0.
            this.laterBtn.setText((isDateSet) ? (com.garritec.R.string.cancel) : (com.garritec.R.string.skip));
        }
        // isDateErrorGet true shows select_date; false, or a null observable, shows
        // unable_to_load.
        if ((dirtyFlags & 0x11L) != 0) {
            // api target 1

            this.mboundView5.setText((isDateErrorGet) ? (com.garritec.R.string.select_date) : (com.garritec.R.string.unable_to_load));
        }
        // Example: setShowErrorMessage with an ObservableBoolean holding true marks 0x8; 0x8 &
        // 0x18 is nonzero, so the view becomes VISIBLE while its text stays as last set.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.mboundView5.setVisibility((showErrorMessageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
