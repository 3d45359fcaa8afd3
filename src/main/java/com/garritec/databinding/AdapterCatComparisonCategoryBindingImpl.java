/*
 * Binds a comparison row. Five views with ids go to the base class, while two unnamed text views
 * in slots 6 and 7 show two string variables. Each setter stores its value, ORs in its own dirty
 * bit and requests a rebind. executeBindings writes a text view only when its variable's bit or
 * the rebind-all bit is set, so changing one value leaves the other view untouched. Nothing is
 * observed, so data arrives only through the setters.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterCatComparisonCategoryBindingImpl extends AdapterCatComparisonCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 1 to 5 come from these ids; slot 0 is the root, and slots 6 and 7 are filled without
     * ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.catColumn, 1);
        sViewsWithIds.put(com.garritec.R.id.categoryColumn, 2);
        sViewsWithIds.put(com.garritec.R.id.featureDesc, 3);
        sViewsWithIds.put(com.garritec.R.id.featureName, 4);
        sViewsWithIds.put(com.garritec.R.id.selfAssessmentColumn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows CAT_VALUE.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;
    /**
     * Shows SELF_ASSESSMENT_VALUE.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView7;

    public AdapterCatComparisonCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, five views with ids and the two unnamed text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterCatComparisonCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView7 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[7];
        this.mboundView6.setTag(null);
        this.mboundView7.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the rebind-all bit, 0x8, so both texts are written on the first pass, as null if no
        // value has been given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 is CAT_VALUE, 0x2 is SELF_ASSESSMENT_VALUE, 0x4 is
                // isBooleanValue and 0x8 is everything.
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
        // An unknown id returns false; a known id with a value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.CAT_VALUE == variableId) {
            setCATVALUE((String) variable);
        }
        else if (BR.SELF_ASSESSMENT_VALUE == variableId) {
            setSELFASSESSMENTVALUE((String) variable);
        }
        else if (BR.isBooleanValue == variableId) {
            setIsBooleanValue((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCATVALUE(@Nullable String CATVALUE) {
        this.mCATVALUE = CATVALUE;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.CAT_VALUE);
        super.requestRebind();
    }

    public void setSELFASSESSMENTVALUE(@Nullable String SELFASSESSMENTVALUE) {
        this.mSELFASSESSMENTVALUE = SELFASSESSMENTVALUE;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.SELF_ASSESSMENT_VALUE);
        super.requestRebind();
    }

    public void setIsBooleanValue(@Nullable Boolean IsBooleanValue) {
        this.mIsBooleanValue = IsBooleanValue;
        synchronized(this) {
            // Bit 0x4, like the other setters' bits, makes hasPendingBindings true until the next
            // pass clears it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isBooleanValue);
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
            // Taking the snapshot and clearing under the lock keeps bits set during the pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        String CATVALUE = mCATVALUE;
        String SELFASSESSMENTVALUE = mSELFASSESSMENTVALUE;
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // Mask 0x9 is the CAT_VALUE bit plus the rebind-all bit. Example: after only
            // setSELFASSESSMENTVALUE, dirtyFlags is 0x2. 0x2 & 0x9 is 0, so this text is not
            // rewritten, while 0x2 & 0xa is 2, so the other text is.
            this.mboundView6.setText(CATVALUE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is the SELF_ASSESSMENT_VALUE bit plus the rebind-all bit.
            this.mboundView7.setText(SELFASSESSMENTVALUE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
