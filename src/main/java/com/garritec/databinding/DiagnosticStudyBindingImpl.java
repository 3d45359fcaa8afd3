/*
 * Binds a list of strings to a container view and colors the header and add-row views by color
 * mode. Each setter sets a bit in mDirtyFlags and asks for a rebind: 0x1 for the list, 0x2 for the
 * handler, 0x4 for the color mode and 0x8 for a full refresh. executeBindings then snapshots and
 * clears those bits and updates only the views whose inputs changed. The list is observed through
 * listener slot 0, so its change notifications can also set the list bit. Clicks on the add row go
 * through a single callback that reads the current handler at click time.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;

public class DiagnosticStudyBindingImpl extends DiagnosticStudyBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;
    /**
     * Created once in the constructor and attached only on a full refresh, because it forwards to
     * whatever handler is current at click time.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    // hold the old value of variable diagnosticStudyList
    private ObservableList<String> mOldDiagnosticStudyList;
    // previous BindingAdapter invocation old value holder
    private int mOldAndroidLayoutEditTextDataBinding;
    /**
     * With the two fields above, holds the arguments of the previous setEntries call, which
     * executeBindings passes alongside the current values.
     */
    private int mOldColorMode;
    private long mDirtyFlags = -1L;

    public DiagnosticStudyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DiagnosticStudyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, where setDiagnosticStudyList registers the list.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.addDiagnosisRow.setTag(null);
        this.diagnosisStudyList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback72 = new com.garritec.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed because every mask in executeBindings includes 0x8,
                // so other pending bits add nothing.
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
        if (BR.handler == variableId) {
            setHandler((com.garritec.ui.fragment.DataBindingHandlers) variable);
        }
        else if (BR.colorMode == variableId) {
            // The Integer is unboxed for setColorMode(int), so a null value here throws.
            setColorMode((java.lang.Integer) variable);
        }
        else if (BR.diagnosticStudyList == variableId) {
            setDiagnosticStudyList((androidx.databinding.ObservableList<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garritec.ui.fragment.DataBindingHandlers Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask in executeBindings includes 0x2; the click callback reads the new handler
            // itself.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }
    @Override
    public void setDiagnosticStudyList(@Nullable androidx.databinding.ObservableList<java.lang.String> DiagnosticStudyList) {
        // Moves the slot-0 observer to the new list, so edits to the previous list stop marking
        // this binding dirty.
        updateRegistration(0, DiagnosticStudyList);
        this.mDiagnosticStudyList = DiagnosticStudyList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.diagnosticStudyList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDiagnosticStudyList((androidx.databinding.ObservableList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDiagnosticStudyList(androidx.databinding.ObservableList<java.lang.String> DiagnosticStudyList, int fieldId) {
        // Only the all-properties id marks the list dirty; true tells the caller a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so bits set by a setter during binding survive and
            // trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColorMode7 = 0;
        int backgroundColorMode6 = 0;
        boolean darkColorMode3 = false;
        int darkColorMode2 = 0;
        // Read outside the dirty check since setEntries needs the current mode even when only the
        // list changed.
        int colorModeInt0 = mColorMode;
        // 0xc means the color mode changed or a full refresh is pending. Example: mode 1 gives
        // header text header_dark_gray, row background text_light_gray and row text
        // header_dark_gray; any other value gives white header text and those two row colors
        // reversed.
        if ((dirtyFlags & 0xcL) != 0) {
            // read colorModeInt == 1
            darkColorMode3 = (colorModeInt0) == (1);
            if((dirtyFlags & 0xcL) != 0) {
                if(darkColorMode3) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            // read colorModeInt == 1?@color/header_dark_gray:@color/white
            darkColorMode2 = ((darkColorMode3) ? (getColorFromResource(mboundView1, R.color.header_dark_gray)) : (getColorFromResource(mboundView1, R.color.white)));
            // These row colors swap with the mode.
            backgroundColorMode7 = ((darkColorMode3) ? (getColorFromResource(addDiagnosisRow, R.color.text_light_gray)) : (getColorFromResource(addDiagnosisRow, R.color.header_dark_gray)));
            backgroundColorMode6 = ((darkColorMode3) ? (getColorFromResource(addDiagnosisRow, R.color.header_dark_gray)) : (getColorFromResource(addDiagnosisRow, R.color.text_light_gray)));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setBackground(this.addDiagnosisRow, Converters.convertColorToDrawable(backgroundColorMode7));
            this.addDiagnosisRow.setTextColor(backgroundColorMode6);
            this.mboundView1.setTextColor(darkColorMode2);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.addDiagnosisRow.setOnClickListener(mCallback72);
        }
        // 0xd covers list, color mode and full refresh, since the entries depend on both the list
        // and the mode.
        if ((dirtyFlags & 0xdL) != 0) {
            com.garritec.adapters.ListBindingAdapters.setEntries(this.diagnosisStudyList, mOldDiagnosticStudyList, mOldAndroidLayoutEditTextDataBinding, mOldColorMode, mDiagnosticStudyList, R.layout.edit_text_data_binding, colorModeInt0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Saved only after setEntries returns, so each call sees the previous pass's values as
            // the old ones.
            mOldDiagnosticStudyList = mDiagnosticStudyList;
            mOldAndroidLayoutEditTextDataBinding = R.layout.edit_text_data_binding;
            mOldColorMode = colorModeInt0;
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garritec.ui.fragment.DataBindingHandlers handler = mHandler;

        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // The handler is copied to a local before the null check, so a null handler makes the
        // click do nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.addDiagnosticStudyRow();
        }
    }
}
