/*
 * Keeps the comparison item's header in step with an ObservableBoolean from the view model: when
 * true it shows the up-arrow string and makes the description VISIBLE, and when false or missing
 * it shows the down arrow and hides the description with GONE. Three dirty bits start a rebind:
 * 0x1 when the observable changes, 0x2 when a new model is set, and 0x4 from invalidateAll.
 * executeBindings copies and clears the bits under the lock, reads the model, moves observable
 * slot 0 onto the current flag, and then writes both views. Changes arrive through onFieldChange
 * or setSmartpathViewModel, and each ends in a scheduled rebind.
 */
package com.garritec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.GetSmartPathStatsViewModelKotlin;

public class CpaSmartpathComparisionItemLayoutBindingImpl extends CpaSmartpathComparisionItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without expressions are listed; the root and the two bound text views are
        // found through the tags mapBindings reads.
        sViewsWithIds.put(R.id.performanceHeaderLayout, 3);
        sViewsWithIds.put(R.id.performanceTitle, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CpaSmartpathComparisionItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CpaSmartpathComparisionItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 for _localFieldCount: the only watched observable is
        // isPerformanceHeaderExpanded, registered as local id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (CustomTextView) bindings[1]
            , (CustomTextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (CustomTextView) bindings[4]
            );
        // Clears the tags of the root and the two bound views once they have been mapped into
        // fields.
        this.expandCollapseComparisionTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.performanceDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is distinct from the model and observable bits, but falls inside the 0x7
                // mask, so a full recompute follows.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 matches the updateRegistration(0, ...) call, so only the expanded flag is
        // routed here.
        switch (localFieldId) {
            case 0 :
                return onChangeSmartpathViewModelIsPerformanceHeaderExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSmartpathViewModelIsPerformanceHeaderExpanded(androidx.databinding.ObservableBoolean SmartpathViewModelIsPerformanceHeaderExpanded, int fieldId) {
        // ObservableBoolean.set notifies with BR._all; returning true tells the base class to
        // schedule a rebind after setting 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller this layout does not declare
        // it.
        if (BR.smartpathViewModel == variableId) {
            setSmartpathViewModel((GetSmartPathStatsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSmartpathViewModel(@Nullable GetSmartPathStatsViewModelKotlin SmartpathViewModel) {
        // The field is stored before the dirty bit is set, so the next executeBindings reads the
        // new model.
        this.mSmartpathViewModel = SmartpathViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding of the variable change, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.smartpathViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GetSmartPathStatsViewModelKotlin smartpathViewModel = mSmartpathViewModel;
        androidx.databinding.ObservableBoolean smartpathViewModelIsPerformanceHeaderExpanded = null;
        boolean smartpathViewModelIsPerformanceHeaderExpanded1 = false;
        boolean smartpathViewModelIsPerformanceHeaderExpandedGetBoolean = false;
        java.lang.String smartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVAndroidStringFaUpArrowExpandCollapseComparisionTVAndroidStringFaDownArrow = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // With no model, the observable stays null and the header renders as collapsed.
                if (smartpathViewModel != null) {
                    // read smartpathViewModel.isPerformanceHeaderExpanded
                    smartpathViewModelIsPerformanceHeaderExpanded = smartpathViewModel.isPerformanceHeaderExpanded();
                }
                // Moves the listener in slot 0 to the current model's flag, so a later set() on it
                // reaches onFieldChange.
                updateRegistration(0, smartpathViewModelIsPerformanceHeaderExpanded);

                // A missing observable keeps the default false.
                if (smartpathViewModelIsPerformanceHeaderExpanded != null) {
                    // read smartpathViewModel.isPerformanceHeaderExpanded.get()
                    smartpathViewModelIsPerformanceHeaderExpandedGetBoolean = smartpathViewModelIsPerformanceHeaderExpanded.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(smartpathViewModelIsPerformanceHeaderExpandedGetBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read smartpathViewModel.isPerformanceHeaderExpanded.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                smartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVAndroidStringFaUpArrowExpandCollapseComparisionTVAndroidStringFaDownArrow = ((smartpathViewModelIsPerformanceHeaderExpandedGetBoolean) ? (expandCollapseComparisionTV.getResources().getString(R.string.fa_up_arrow)) : (expandCollapseComparisionTV.getResources().getString(R.string.fa_down_arrow)));
                // read smartpathViewModel.isPerformanceHeaderExpanded.get() ? View.VISIBLE : View.GONE
                smartpathViewModelIsPerformanceHeaderExpanded1 = smartpathViewModelIsPerformanceHeaderExpandedGetBoolean;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: get() returning true sets the fa_up_arrow string and makes the description
            // VISIBLE; false or no model gives fa_down_arrow and GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expandCollapseComparisionTV, smartpathViewModelIsPerformanceHeaderExpandedExpandCollapseComparisionTVAndroidStringFaUpArrowExpandCollapseComparisionTVAndroidStringFaDownArrow);
            this.performanceDescription.setVisibility(((smartpathViewModelIsPerformanceHeaderExpanded1) ? View.VISIBLE : View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
