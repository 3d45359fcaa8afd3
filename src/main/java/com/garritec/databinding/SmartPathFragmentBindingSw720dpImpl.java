/*
 * Keeps the smart-path fragment's views in step with a GetSmartPathStatsViewModelKotlin. The arrow
 * text and the description's visibility follow the view model's expanded flag, and the
 * RecyclerView receives its stats list. Four dirty bits drive the work: 0x1 for the expanded flag,
 * 0x2 for the list, 0x4 for the view model and 0x8 for a full rebind. Setters and observable
 * callbacks set bits and request a rebind, and executeBindings consumes the bits under the lock,
 * re-registering listeners on whatever observables it reads. The code is the same as
 * SmartPathFragmentBindingImpl's.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SmartPathFragmentBindingSw720dpImpl extends SmartPathFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Four id-mapped views take slots 2, 4, 5 and 6. The expression targets at slots 1, 3 and
        // 7 have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.patentPendingImg, 2);
        sViewsWithIds.put(com.garritec.R.id.performanceHeaderLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.performanceTitle, 5);
        sViewsWithIds.put(com.garritec.R.id.smartPathHeaderTv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmartPathFragmentBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 8 entries: index 0 is the root and indices 1 to 7 go to the base
        // class's view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SmartPathFragmentBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the base class to keep two listener slots, one for the expanded flag and one
        // for the stats list.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        // The root and the three views that expressions write to have their tags cleared; the
        // id-mapped views keep theirs.
        this.expandCollapseComparisionTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.performanceDescription.setTag(null);
        this.smartpathRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 is enough for a first full pass, because 0xd, 0xe and 0xf all
                // contain it.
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
        if (BR.smartpathViewModel == variableId) {
            // Returns false for any id except smartpathViewModel. A value of another type fails
            // the cast with ClassCastException.
            setSmartpathViewModel((com.garritec.viewmodel.GetSmartPathStatsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSmartpathViewModel(@Nullable com.garritec.viewmodel.GetSmartPathStatsViewModelKotlin SmartpathViewModel) {
        this.mSmartpathViewModel = SmartpathViewModel;
        synchronized(this) {
            // Bit 0x4 sits in both branch masks, so swapping the view model refreshes the arrow,
            // the visibility and the list together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.smartpathViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot used in updateRegistration: slot 0 is the ObservableBoolean and slot
        // 1 is the ObservableArrayList.
        switch (localFieldId) {
            case 0 :
                return onChangeSmartpathViewModelIsPerformanceHeaderExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSmartpathViewModelSmartPathStatsList((androidx.databinding.ObservableArrayList<com.garritec.bean.SmartPathStatsKotlin>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSmartpathViewModelIsPerformanceHeaderExpanded(androidx.databinding.ObservableBoolean SmartpathViewModelIsPerformanceHeaderExpanded, int fieldId) {
        // Only BR._all counts as a change; it sets bit 0x1 and returns true, which leads to a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmartpathViewModelSmartPathStatsList(androidx.databinding.ObservableArrayList<com.garritec.bean.SmartPathStatsKotlin> SmartpathViewModelSmartPathStatsList, int fieldId) {
        // The list callback sets bit 0x2 under the same lock and the same BR._all rule.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock means bits set by a concurrent setter
            // survive into the next pass.
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.GetSmartPathStatsViewModelKotlin smartpathViewModel = mSmartpathViewModel;
        androidx.databinding.ObservableBoolean smartpathViewModelIsPerformanceHeaderExpanded = null;
        boolean smartpathViewModelIsPerformanceHeaderExpandedGet = false;
        java.lang.String smartpathViewModelIsPerformanceHeaderExpandedFaUpArrowFaDownArrow = null;
        androidx.databinding.ObservableArrayList<com.garritec.bean.SmartPathStatsKotlin> smartpathViewModelSmartPathStatsList = null;

        // The outer 0xf test skips all reads when no bit is set. Example: a list change sets 0x2,
        // so 0x2 & 0xd is 0 and the arrow is untouched, while 0x2 & 0xe is nonzero and the list is
        // reloaded.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                    // A null view model leaves the observable null; the flag then defaults to
                    // false and the collapsed arrow is chosen.
                    if (smartpathViewModel != null) {
                        // read smartpathViewModel.isPerformanceHeaderExpanded
                        smartpathViewModelIsPerformanceHeaderExpanded = smartpathViewModel.isPerformanceHeaderExpanded();
                    }
                    // Re-registering slot 0 on each pass keeps the listener on the current view
                    // model's flag rather than on a previous one's.
                    updateRegistration(0, smartpathViewModelIsPerformanceHeaderExpanded);

                    if (smartpathViewModelIsPerformanceHeaderExpanded != null) {
                        // read smartpathViewModel.isPerformanceHeaderExpanded.get()
                        smartpathViewModelIsPerformanceHeaderExpandedGet = smartpathViewModelIsPerformanceHeaderExpanded.get();
                    }
                    // read smartpathViewModel.isPerformanceHeaderExpanded.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                    smartpathViewModelIsPerformanceHeaderExpandedFaUpArrowFaDownArrow = ((smartpathViewModelIsPerformanceHeaderExpandedGet) ? (expandCollapseComparisionTV.getResources().getString(com.garritec.R.string.fa_up_arrow)) : (expandCollapseComparisionTV.getResources().getString(com.garritec.R.string.fa_down_arrow)));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (smartpathViewModel != null) {
                        // read smartpathViewModel.smartPathStatsList
                        smartpathViewModelSmartPathStatsList = smartpathViewModel.getSmartPathStatsList();
                    }
                    // Slot 1 is re-registered the same way for the stats list; with no view model,
                    // null is registered and then passed to setData.
                    updateRegistration(1, smartpathViewModelSmartPathStatsList);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expandCollapseComparisionTV, smartpathViewModelIsPerformanceHeaderExpandedFaUpArrowFaDownArrow);
            // Visibility tracks the same flag as the arrow: VISIBLE when expanded, GONE when
            // collapsed.
            this.performanceDescription.setVisibility(((smartpathViewModelIsPerformanceHeaderExpandedGet) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            com.garritec.adapters.SmartPathStatsRecyclerAdapterKotlin.setData(this.smartpathRecyclerView, smartpathViewModelSmartPathStatsList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
