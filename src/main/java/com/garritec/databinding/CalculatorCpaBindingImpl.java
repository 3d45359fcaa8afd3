/*
 * Binds a calculator layout whose header, popup header, WebView and closeFeedBackPopup view are
 * found by id. One Boolean variable, isCPATheme, selects the text shown on closeFeedBackPopup.
 * setIsCPATheme stores the value, sets flag bit 0x1 and requests a rebind. invalidateAll sets bit
 * 0x2, which stands for the whole layout. executeBindings reads and clears both bits under the
 * lock, and if either was set it resolves the close or done string and sets it on the view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CalculatorCpaBindingImpl extends CalculatorCpaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because slot 0 of the bindings array holds the root LinearLayout.
        sViewsWithIds.put(com.garritec.R.id.calcHeader, 1);
        sViewsWithIds.put(com.garritec.R.id.calcPopupHeader, 2);
        sViewsWithIds.put(com.garritec.R.id.calcWebview, 3);
        sViewsWithIds.put(com.garritec.R.id.closeFeedBackPopup, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CalculatorCpaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers the root plus the four id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CalculatorCpaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.webkit.WebView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit just above the single variable bit. Setting it alone still passes
                // executeBindings' 0x3 mask, so the text is recomputed.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the isCPATheme id is accepted, and any other id returns false. A non-Boolean value
        // for this id fails the cast with a ClassCastException.
        if (BR.isCPATheme == variableId) {
            setIsCPATheme((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. executeBindings unboxes null as false, so the done string is shown.
     */
    public void setIsCPATheme(@Nullable Boolean IsCPATheme) {
        this.mIsCPATheme = IsCPATheme;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a concurrent pass cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on isCPATheme are told of the change first; requestRebind then schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(BR.isCPATheme);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the flags are cleared. A value set after this point raises bit
        // 0x1 again and is picked up on the next pass.
        java.lang.Boolean isCPATheme = mIsCPATheme;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCPATheme = false;
        java.lang.String isCPAThemeCloseFeedBackPopupAndroidStringCloseCloseFeedBackPopupAndroidStringDone = null;

        // The 0x3 mask joins the variable bit 0x1 and the whole-layout bit 0x2. For example, after
        // setIsCPATheme(true) alone the flags are 0x1, and 0x1 & 0x3 is nonzero. The close string
        // is then read through closeFeedBackPopup's resources and applied.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isCPATheme)
                androidxDatabindingViewDataBindingSafeUnboxIsCPATheme = androidx.databinding.ViewDataBinding.safeUnbox(isCPATheme);
                // read isCPATheme ? @string/close : @string/done
                isCPAThemeCloseFeedBackPopupAndroidStringCloseCloseFeedBackPopupAndroidStringDone = ((androidxDatabindingViewDataBindingSafeUnboxIsCPATheme) ? (closeFeedBackPopup.getResources().getString(com.garritec.R.string.close)) : (closeFeedBackPopup.getResources().getString(com.garritec.R.string.done)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closeFeedBackPopup, isCPAThemeCloseFeedBackPopupAndroidStringCloseCloseFeedBackPopupAndroidStringDone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
