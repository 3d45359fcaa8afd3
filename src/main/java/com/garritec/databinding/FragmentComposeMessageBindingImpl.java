/*
 * Implements the compose-message binding. One tree walk fills nine slots: the root, five tagged
 * views and three included dropdown bindings. The included bindings are adopted as children, so
 * invalidation, pending checks, lifecycle owner and execution all pass down to them. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock, updates only the views whose mask matches, and then runs the
 * children's own bindings.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentComposeMessageBindingImpl extends FragmentComposeMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three item_dropdown_text_field includes under the root fill slots 3, 2 and 7. The
        // constructor passes these slots on as departmentField, contentIdField and subjectField.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"item_dropdown_text_field", "item_dropdown_text_field", "item_dropdown_text_field"},
            new int[] {3, 2, 7},
            new int[] {com.garritec.R.layout.item_dropdown_text_field, com.garritec.R.layout.item_dropdown_text_field, com.garritec.R.layout.item_dropdown_text_field});
        sViewsWithIds = new android.util.SparseIntArray();
        // The tagged views fill slots 1, 4, 5, 6 and 8. Together with the root in slot 0 and the
        // includes, this uses all nine slots.
        sViewsWithIds.put(com.garritec.R.id.composeMessageEditor, 1);
        sViewsWithIds.put(com.garritec.R.id.faqText, 4);
        sViewsWithIds.put(com.garritec.R.id.lectureField, 5);
        sViewsWithIds.put(com.garritec.R.id.questionIdField, 6);
        sViewsWithIds.put(com.garritec.R.id.titleField, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentComposeMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 2, 3 and 7 hold ItemDropdownTextFieldBinding objects rather than views, which is why
     * they are cast to the binding type.
     */
    private FragmentComposeMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[1]
            , (com.garritec.databinding.ItemDropdownTextFieldBinding) bindings[2]
            , (com.garritec.databinding.ItemDropdownTextFieldBinding) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[6]
            , (com.garritec.databinding.ItemDropdownTextFieldBinding) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[8]
            );
        // Registers each include as contained in this binding, so a rebind requested by an include
        // is served by this binding's pass.
        setContainedBinding(this.contentIdField);
        setContainedBinding(this.departmentField);
        setContainedBinding(this.subjectField);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 isReply, 0x2 referenceLectureName, 0x4 referenceQuestionId, 0x8
                // referenceSubjectName, 0x10 showContentTypeField, 0x20 showSubjectFields, 0x40
                // full refresh. Every mask tested in executeBindings contains 0x40, so the next
                // pass updates every view.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own flags, so they are invalidated separately. Without
        // this, their text and visibility would not be reapplied.
        contentIdField.invalidateAll();
        departmentField.invalidateAll();
        subjectField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts, because executeBindings runs those bindings at the
        // end of the same pass.
        if (contentIdField.hasPendingBindings()) {
            return true;
        }
        if (departmentField.hasPendingBindings()) {
            return true;
        }
        if (subjectField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isReply == variableId) {
            setIsReply((Boolean) variable);
        }
        else if (BR.referenceLectureName == variableId) {
            setReferenceLectureName((Object) variable);
        }
        else if (BR.referenceQuestionId == variableId) {
            setReferenceQuestionId((Object) variable);
        }
        else if (BR.referenceSubjectName == variableId) {
            setReferenceSubjectName((Object) variable);
        }
        else if (BR.showContentTypeField == variableId) {
            // Casting to the primitive boolean unboxes the value, so null throws
            // NullPointerException here, while setIsReply accepts null.
            setShowContentTypeField((boolean) variable);
        }
        else if (BR.showSubjectFields == variableId) {
            setShowSubjectFields((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsReply(@Nullable Boolean IsReply) {
        this.mIsReply = IsReply;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isReply);
        super.requestRebind();
    }

    public void setReferenceLectureName(@Nullable Object ReferenceLectureName) {
        this.mReferenceLectureName = ReferenceLectureName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.referenceLectureName);
        super.requestRebind();
    }

    public void setReferenceQuestionId(@Nullable Object ReferenceQuestionId) {
        this.mReferenceQuestionId = ReferenceQuestionId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.referenceQuestionId);
        super.requestRebind();
    }

    public void setReferenceSubjectName(@Nullable Object ReferenceSubjectName) {
        this.mReferenceSubjectName = ReferenceSubjectName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.referenceSubjectName);
        super.requestRebind();
    }

    public void setShowContentTypeField(boolean ShowContentTypeField) {
        this.mShowContentTypeField = ShowContentTypeField;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showContentTypeField);
        super.requestRebind();
    }

    public void setShowSubjectFields(boolean ShowSubjectFields) {
        this.mShowSubjectFields = ShowSubjectFields;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showSubjectFields);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that each include observes lifecycle-aware data with the same owner as this
        // binding.
        contentIdField.setLifecycleOwner(lifecycleOwner);
        departmentField.setLifecycleOwner(lifecycleOwner);
        subjectField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a change to handle and the result
        // is false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags under the lock means a setter called during this pass
            // sets a fresh bit and schedules another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isReply = mIsReply;
        boolean showContentTypeField = mShowContentTypeField;
        boolean showSubjectFields = mShowSubjectFields;
        boolean notAndroidxDatabindingViewDataBindingSafeUnboxIsReply = false;
        int showSubjectFieldsViewVISIBLEViewGONE = 0;

        // Mask 0x41 matches a changed isReply or a full refresh. For example, after
        // setIsReply(true) alone the flags are 0x1, so only this test and the one guarding
        // departmentField pass, and the department field is hidden.
        if ((dirtyFlags & 0x41L) != 0) {
                // read !androidx.databinding.ViewDataBinding.safeUnbox(isReply)
                notAndroidxDatabindingViewDataBindingSafeUnboxIsReply = !androidx.databinding.ViewDataBinding.safeUnbox(isReply);
        }
        // GONE removes lectureField and questionIdField from the layout instead of leaving blank
        // space. Both follow showSubjectFields together with subjectField.
        if ((dirtyFlags & 0x60L) != 0) {
                // read showSubjectFields ? View.VISIBLE : View.GONE
                showSubjectFieldsViewVISIBLEViewGONE = (showSubjectFields) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x50L) != 0) {
            // api target 1

            this.contentIdField.setIsRootVisible(showContentTypeField);
        }
        // The hints come from string resources and depend on no variable, so they are set only on
        // a full refresh (0x40).
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.contentIdField.setTextHint(getRoot().getResources().getString(com.garritec.R.string.content_type));
            this.departmentField.setTextHint(getRoot().getResources().getString(com.garritec.R.string.department));
            this.subjectField.setTextHint(getRoot().getResources().getString(com.garritec.R.string.subject));
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // api target 1

            this.departmentField.setIsRootVisible(notAndroidxDatabindingViewDataBindingSafeUnboxIsReply);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            this.lectureField.setVisibility(showSubjectFieldsViewVISIBLEViewGONE);
            this.questionIdField.setVisibility(showSubjectFieldsViewVISIBLEViewGONE);
            this.subjectField.setIsRootVisible(showSubjectFields);
        }
        // Children run after this binding has pushed hints and visibility into them, so those
        // values are applied in this pass rather than the next.
        executeBindingsOn(contentIdField);
        executeBindingsOn(departmentField);
        executeBindingsOn(subjectField);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
