/*
 * Binds isCPATheme and isDarkMode to the sw600dp help popup, with the same bit layout and view
 * updates as CpaHelpWindowBindingImpl. A setter records its value, ORs in 0x1 (theme) or 0x2 (dark
 * mode) and schedules a rebind. executeBindings then applies only the parts whose mask includes a
 * set bit, and 0x4 forces both parts. A null Boolean is read as false through safeUnbox.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaHelpWindowBindingSw600dpImpl extends CpaHelpWindowBinding  {

    /**
     * No included layouts exist for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the bindings slot the constructor casts. Slot 0 is the root and has no
        // entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.backButton, 1);
        sViewsWithIds.put(com.garritec.R.id.close_popup, 2);
        sViewsWithIds.put(com.garritec.R.id.cpaHelpPopupHeader, 3);
        sViewsWithIds.put(com.garritec.R.id.cpaHelpPopupHeader1, 4);
        sViewsWithIds.put(com.garritec.R.id.cpaHelpWebview, 5);
        sViewsWithIds.put(com.garritec.R.id.cpaPopupParent, 6);
        sViewsWithIds.put(com.garritec.R.id.popup_header_text, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CpaHelpWindowBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CpaHelpWindowBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are tracked. Changing the view order here means changing the
        // superclass constructor to match.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.webkit.WebView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The initial full pass sees two nulls and shows cpaHelpPopupHeader1 with light colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, since both masks include it.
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
        if (BR.isCPATheme == variableId) {
            setIsCPATheme((Boolean) variable);
        }
        else if (BR.isDarkMode == variableId) {
            setIsDarkMode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * ORs 0x1 so that the next pass recomputes the header visibilities.
     */
    public void setIsCPATheme(@Nullable Boolean IsCPATheme) {
        this.mIsCPATheme = IsCPATheme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCPATheme);
        super.requestRebind();
    }

    /**
     * ORs 0x2 so that the next pass recomputes both colors.
     */
    public void setIsDarkMode(@Nullable Boolean IsDarkMode) {
        this.mIsDarkMode = IsDarkMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isDarkMode);
        super.requestRebind();
    }

    /**
     * Nothing is registered for field tracking, so no change can be handled here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share one lock with the setters, so no bit set between them is
        // dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isCPATheme = mIsCPATheme;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCPATheme = false;
        java.lang.Boolean isDarkMode = mIsDarkMode;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsDarkMode = false;

        // Theme bit 0x1 or full refresh 0x4 triggers this.
        if ((dirtyFlags & 0x5L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isCPATheme)
                androidxDatabindingViewDataBindingSafeUnboxIsCPATheme = androidx.databinding.ViewDataBinding.safeUnbox(isCPATheme);
        }
        // Dark-mode bit 0x2 or full refresh 0x4 triggers this.
        if ((dirtyFlags & 0x6L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isDarkMode)
                androidxDatabindingViewDataBindingSafeUnboxIsDarkMode = androidx.databinding.ViewDataBinding.safeUnbox(isDarkMode);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            // the CPA header, or the UWorld interface's one
            this.cpaHelpPopupHeader.setVisibility((androidxDatabindingViewDataBindingSafeUnboxIsCPATheme) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Example: isCPATheme true gives cpaHelpPopupHeader VISIBLE and cpaHelpPopupHeader1
            // GONE. Null or false gives the reverse.
            this.cpaHelpPopupHeader1.setVisibility((androidxDatabindingViewDataBindingSafeUnboxIsCPATheme) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Dark mode picks night_mode_black for the root background; otherwise it picks
        // background_white.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable((androidxDatabindingViewDataBindingSafeUnboxIsDarkMode) ? (getColorFromResource(mboundView0, com.garritec.R.color.night_mode_black)) : (getColorFromResource(mboundView0, com.garritec.R.color.background_white))));
            // The text color mirrors the background choice: text_color_white on dark,
            // text_color_black otherwise.
            this.popupHeaderText.setTextColor((androidxDatabindingViewDataBindingSafeUnboxIsDarkMode) ? (getColorFromResource(popupHeaderText, com.garritec.R.color.text_color_white)) : (getColorFromResource(popupHeaderText, com.garritec.R.color.text_color_black)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
