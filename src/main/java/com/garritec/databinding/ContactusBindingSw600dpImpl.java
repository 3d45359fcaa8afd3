/*
 * Keeps five text fields of a form in two-way sync with the ObservableField<String> values of a
 * ContactUSViewModel, while the buttons, scroll view and labels are only looked up by id. Setting
 * the view model or calling invalidateAll makes every slot dirty, and a field's own change marks
 * only its bit. executeBindings then copies values into the views and registers each field for
 * change events. On the full pass it also attaches text watchers, whose listeners write typed text
 * back into the model. Every read and write of the flags holds the binding's monitor.
 */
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
    // Structure of data binds, two-way (android:text="@={contactUsViewModel.x}"): slot 0 name -> nameET,
    // 1 emailId -> emialIDET, 2 telephone -> contactNumberET, 3 subject -> subjectET, 4 comments -> messageBoxET.
    // Flags: bit n = field of slot n changed, 0x20 = contactUsViewModel, 0x40 = all (first pass).
    @NonNull
    private final android.widget.TextView[] mTextViews;
    // Inverse Binding Event Handlers: each copies the typed text back into its field of the view model.
    private final androidx.databinding.InverseBindingListener[] mTextAttrChanged = new androidx.databinding.InverseBindingListener[5];

    public ContactusBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root's slot 0 plus the ten id slots from the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContactusBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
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
        // This order must match field() and the flag bits, since slot n names the same view, field
        // and bit everywhere.
        this.mTextViews = new android.widget.TextView[] {nameET, emialIDET, contactNumberET, subjectET, messageBoxET};
        // The listener array's initializer ran before this body, so its length, 5, drives the
        // loop; slot is a fresh final copy because the lambda cannot capture the changing i.
        for (int i = 0; i < mTextAttrChanged.length; i++) {
            final int slot = i;
            mTextAttrChanged[i] = () -> {
                // The view model is read when the text changes, not now, so a model set later is
                // followed; with no model the typed text is dropped.
                androidx.databinding.ObservableField<String> field = field(mContactUsViewModel, slot);
                if (field != null) {
                    field.set(mTextViews[slot].getText().toString());
                }
            };
        }
        setRootTag(root);
        invalidateAll();
    }

    /** The view model's field bound to the text view of the slot; null without a view model. */
    @Nullable
    private static androidx.databinding.ObservableField<String> field(@Nullable com.garritec.viewmodel.ContactUSViewModel viewModel, int slot) {
        if (viewModel == null) {
            return null;
        }
        switch (slot) {
            case 0: return viewModel.getName();
            case 1: return viewModel.getEmailId();
            case 2: return viewModel.getTelephone();
            case 3: return viewModel.getSubject();
            // Slot 4 maps to comments, and so does any slot outside 0 to 3; callers pass only 0 to
            // 4.
            default: return viewModel.getComments();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
            // Bit 0x20 makes the next pass rebind and re-register all five slots against the new
            // model without attaching watchers again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.contactUsViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField.set reports its change as BR._all. The range check keeps the shift
        // within bits 0 to 4, so it never sets the view-model or full-pass bit. Returning true
        // tells the superclass a rebind is due.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < mTextAttrChanged.length) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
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
            mDirtyFlags = 0;
        }
        // One read keeps the whole pass on a single model even if it is replaced meanwhile.
        com.garritec.viewmodel.ContactUSViewModel contactUsViewModel = mContactUsViewModel;
        for (int slot = 0; slot < mTextViews.length; slot++) {
            // 0x60 joins the view-model and full-pass bits. Example: after the telephone field
            // changes, dirtyFlags is 0x4; slot 2 tests against 0x64 and rebinds, while slot 0
            // tests against 0x61 and is skipped.
            if ((dirtyFlags & ((1L << slot) | 0x60L)) != 0) {
                androidx.databinding.ObservableField<String> field = field(contactUsViewModel, slot);
                // Registering under local id slot sends this field's later changes to
                // onFieldChange with that id and replaces the slot's previous registration.
                updateRegistration(slot, field);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(mTextViews[slot], field != null ? field.get() : null);
            }
            if ((dirtyFlags & 0x40L) != 0) {
                // Watchers are attached only when 0x40 is set, which comes from invalidateAll, not
                // from field or view-model changes.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(mTextViews[slot], null, null, null, mTextAttrChanged[slot]);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
