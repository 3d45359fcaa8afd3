package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ContactusBindingSw600dpImpl extends ContactusBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.clear, 1);
        sViewsWithIds.put(com.garritec.R.id.contactNumberET, 2);
        sViewsWithIds.put(com.garritec.R.id.emialIDET, 3);
        sViewsWithIds.put(com.garritec.R.id.faqTextView, 4);
        sViewsWithIds.put(com.garritec.R.id.messageBoxET, 5);
        sViewsWithIds.put(com.garritec.R.id.nameET, 6);
        sViewsWithIds.put(com.garritec.R.id.scrollView, 7);
        sViewsWithIds.put(com.garritec.R.id.subjectET, 8);
        sViewsWithIds.put(com.garritec.R.id.submitTicket, 9);
        sViewsWithIds.put(com.garritec.R.id.versionInfo, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContactusBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContactusBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[8]
            , (android.widget.Button) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.contactUsViewModel == variableId) {
            setContactUsViewModel((com.garritec.viewmodel.ContactUSViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContactUsViewModel(@Nullable com.garritec.viewmodel.ContactUSViewModel ContactUsViewModel) {
        this.mContactUsViewModel = ContactUsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contactUsViewModel);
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
