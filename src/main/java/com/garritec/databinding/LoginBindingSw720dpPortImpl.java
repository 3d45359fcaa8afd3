/*
 * Binds a login layout to its views and to one login view model. Its public constructor maps the
 * inflated tree into 13 slots, storing slot 0 as the root LinearLayout and giving slots 1 to 12 to
 * LoginBinding. setLoginViewModel, reached directly or through setVariable, records the model,
 * sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the flags under the instance lock, then checks or unchecks
 * remTextView from the model's rememberLoginCredentials. All access to mDirtyFlags is synchronized
 * on the instance.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LoginBindingSw720dpPortImpl extends LoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives every view id its slot in the bindings array, starting at 1 since slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.clearUsernameET, 1);
        sViewsWithIds.put(com.garritec.R.id.fingerPrintIv, 2);
        sViewsWithIds.put(com.garritec.R.id.fingerPrintTv, 3);
        sViewsWithIds.put(com.garritec.R.id.header, 4);
        sViewsWithIds.put(com.garritec.R.id.loginBtn, 5);
        sViewsWithIds.put(com.garritec.R.id.loginPageLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.passwordET, 7);
        sViewsWithIds.put(com.garritec.R.id.qbankHeading, 8);
        sViewsWithIds.put(com.garritec.R.id.remTextView, 9);
        sViewsWithIds.put(com.garritec.R.id.showPasswordET, 10);
        sViewsWithIds.put(com.garritec.R.id.usernameET, 11);
        sViewsWithIds.put(com.garritec.R.id.versionInfo, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoginBindingSw720dpPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots hold the root plus the twelve id views, so it must exceed the highest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LoginBindingSw720dpPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields (the 0), so onFieldChange has nothing to handle; each cast assumes
        // the layout's view type and throws ClassCastException if it differs.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After clearing the root's tag, setRootTag ties this binding to the root view.
        setRootTag(root);
        // Ensures one binding pass runs before any view model arrives, so the checkbox begins
        // unchecked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits and the all-ones starting value with 0x2, which the
                // 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a change has not yet been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not use; passing another type fails at the cast.
        if (BR.loginViewModel == variableId) {
            setLoginViewModel((com.garritec.viewmodel.LoginViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginViewModel(@Nullable com.garritec.viewmodel.LoginViewModelKotlin LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x1 says just the view model changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loginViewModel);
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
            // Taking and zeroing the flags in one locked step lets changes made during binding set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loginViewModelRememberLoginCredentials = false;
        com.garritec.viewmodel.LoginViewModelKotlin loginViewModel = mLoginViewModel;

        // Fires for a new view model (0x1) or a full invalidation (0x2); flags of 0x3 give 0x3 &
        // 0x3 = 3, and the value is read once.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves false in place; because the getter is not observed, later
                // changes inside the model appear only after setLoginViewModel or invalidateAll.
                if (loginViewModel != null) {
                    // read loginViewModel.rememberLoginCredentials
                    loginViewModelRememberLoginCredentials = loginViewModel.getRememberLoginCredentials();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // the remember-me box shows whether the credentials are kept
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.remTextView, loginViewModelRememberLoginCredentials);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
