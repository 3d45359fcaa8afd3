/*
 * Binds a diagnosis card to four variables: a Step2CsDiagnosisKotlin bean (data1), a position
 * index, a click handler and a color mode. Setters and observable callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes those bits and clears them in one step,
 * then runs only the view updates whose masks match. The title field is two-way: text typed into
 * diagnosisTitle is written back into data1 through an inverse listener. The two findings lists
 * are drawn into two LinearLayouts by ListBindingAdapters.setEntries, which also receives the
 * values from the previous pass. The three click callbacks call the handler's moveUp, moveDown and
 * addDiagnosisRow with the current index.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DiagnosisCardBindingImpl extends DiagnosisCardBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // headerLayout is found by id, not by tag, and gets slot 3 of the bindings array. That
        // slot is handed to the superclass as its third view, but no expression binds data to it.
        sViewsWithIds.put(com.garritec.R.id.headerLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener diagnosisTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of diagnosisTitle, because executeBindings installs this
        // listener as the watcher's text-changed callback.
        @Override
        public void onChange() {
            // Inverse of data1.diagnosisTitle
            //         is data1.setDiagnosisTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = diagnosisTitle.getText().toString();
            // localize variables for thread safety
            // data1 != null
            boolean data1JavaLangObjectNull = false;
            // data1
            com.garritec.bean.Step2CsDiagnosisKotlin data1 = mData1;

            // The typed text is stored only while a bean is bound. With data1 null the edit stays
            // in the view and nowhere else.
            data1JavaLangObjectNull = (data1) != (null);
            if (data1JavaLangObjectNull) {

                data1.setDiagnosisTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // the rows of the findings lists (previous BindingAdapter invocation old values)
    private java.util.List<java.lang.String> mOldData1HistoryFindingsList;
    /**
     * The layout id and color mode that the last history-list update used. Both are 0 until the
     * first pass stores real values.
     */
    private int mOldAndroidLayoutDiagnosisFindings;
    private int mOldColorMode;
    private java.util.List<java.lang.String> mOldData1PhysicalExamFindingsList;
    /**
     * The same previous-pass values for the physical-exam list. They are kept apart from the
     * history list's so that each list is compared only with its own past state.
     */
    private int mOldAndroidLayoutDiagnosisFindings1;
    private int mOldColorMode1;

    public DiagnosisCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 9-slot array. Slot 0 is the root, slots 1 to 3
        // are the views passed to the superclass, and slots 4 to 8 are the private views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DiagnosisCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots: data1 at 0, its history list at 1 and its
        // physical-exam list at 2. These are the ids that onFieldChange switches on.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the lookup tag on each bound view once mapBindings has found it.
        this.addDiagnosisRow.setTag(null);
        this.diagnosisTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garritec.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garritec.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garritec.generated.callback.OnClickListener(this, 3);
        // Called last so that the first binding pass runs only after every view field and callback
        // has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 6 (0x40) wires the listeners on its own. Every mask in executeBindings also
                // includes 0x40, so this single bit forces every view update to run again.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has zeroed the flags. Any setter or observable
            // change makes it true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A true return means the id belongs to this layout. An unknown id leaves every field
        // unchanged and returns false.
        if (BR.data1 == variableId) {
            setData1((com.garritec.bean.Step2CsDiagnosisKotlin) variable);
        }
        else if (BR.index == variableId) {
            // Unboxing cast: a null value for index or colorMode throws NullPointerException.
            setIndex((int) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.garritec.ui.fragment.DataBindingHandlers) variable);
        }
        else if (BR.colorMode == variableId) {
            setColorMode((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData1(@Nullable com.garritec.bean.Step2CsDiagnosisKotlin Data1) {
        // Observes the new bean under slot 0 and drops the observer on the previous bean, so later
        // property changes reach onFieldChange case 0.
        updateRegistration(0, Data1);
        this.mData1 = Data1;
        synchronized(this) {
            // Bit 0x1 appears in masks 0x43, 0x45 and 0x41, so a new bean rereads the title and
            // both lists.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data1);
        super.requestRebind();
    }

    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Only the header text (mask 0x48) depends on the index. The click callbacks read
            // mIndex when a click happens, so they need no rebind.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    public void setHandler(@Nullable com.garritec.ui.fragment.DataBindingHandlers Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask in executeBindings contains 0x10, so a new handler causes a pass that
            // updates no view. Clicks read mHandler at click time instead.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            // Bit 0x20 appears only in masks 0x63 and 0x65, so changing the color mode redraws
            // both findings lists but not the title or header.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true return means a dirty bit
        // was set; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeData1((com.garritec.bean.Step2CsDiagnosisKotlin) object, fieldId);
            case 1 :
                return onChangeData1HistoryFindingsList((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeData1PhysicalExamFindingsList((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData1(com.garritec.bean.Step2CsDiagnosisKotlin Data1, int fieldId) {
        // Any property of the diagnosis (its title or either findings list) rebinds what reads it.
        if (fieldId == BR._all || fieldId == BR.diagnosisTitle || fieldId == BR.historyFindingsList || fieldId == BR.physicalExamFindingsList) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData1HistoryFindingsList(androidx.databinding.ObservableArrayList<java.lang.String> Data1HistoryFindingsList, int fieldId) {
        // Only a BR._all notification marks the history list dirty; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData1PhysicalExamFindingsList(androidx.databinding.ObservableArrayList<java.lang.String> Data1PhysicalExamFindingsList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together under the lock. A change that arrives during
            // the pass then sets fresh bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Step2CsDiagnosisKotlin data1 = mData1;
        java.lang.String data1DiagnosisTitle = null;
        androidx.databinding.ObservableArrayList<java.lang.String> data1HistoryFindingsList = null;
        androidx.databinding.ObservableArrayList<java.lang.String> data1PhysicalExamFindingsList = null;
        java.lang.String diagnosisIndexInt1 = null;
        int index = mIndex;
        int colorMode = mColorMode;

        // Mask 0x43 means a full invalidation, a new bean or a changed history list. The list is
        // reread and registered again under slot 1 so the observer follows the current list. A
        // null bean leaves the list null, and that drops the observer.
        if ((dirtyFlags & 0x43L) != 0) {

                if (data1 != null) {
                    // read data1.historyFindingsList
                    data1HistoryFindingsList = data1.getHistoryFindingsList();
                }
                updateRegistration(1, data1HistoryFindingsList);
        }
        // The same as the history list, for the physical-exam list under slot 2 with mask 0x45.
        if ((dirtyFlags & 0x45L) != 0) {

                if (data1 != null) {
                    // read data1.physicalExamFindingsList
                    data1PhysicalExamFindingsList = data1.getPhysicalExamFindingsList();
                }
                updateRegistration(2, data1PhysicalExamFindingsList);
        }
        // The title depends only on the bean, so a list change alone (0x2 or 0x4) does not reread
        // it.
        if ((dirtyFlags & 0x41L) != 0) {

                if (data1 != null) {
                    // read data1.diagnosisTitle
                    data1DiagnosisTitle = data1.getDiagnosisTitle();
                }
        }
        // Numbering is one-based: index 0 formats step2cs_diagnosis with 1, and index 4 with 5.
        if ((dirtyFlags & 0x48L) != 0) {

                // read @string/step2cs_diagnosis(index + 1)
                diagnosisIndexInt1 = mboundView4.getResources().getString(com.garritec.R.string.step2cs_diagnosis, (index) + (1));
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.addDiagnosisRow.setOnClickListener(mCallback3);
            // These listeners are final, so they are installed only on a full invalidation (0x40)
            // and never replaced after that.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.diagnosisTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, diagnosisTitleandroidTextAttrChanged);
            // The same pair is installed on every full invalidation: callback 1 on mboundView5 and
            // callback 2 on mboundView6.
            this.mboundView5.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
        }
        // Setting the title fires the inverse listener, which writes the same text back into
        // data1.
        if ((dirtyFlags & 0x41L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diagnosisTitle, data1DiagnosisTitle);
        }
        // The header text is replaced whenever the index changes or a full invalidation runs.
        if ((dirtyFlags & 0x48L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, diagnosisIndexInt1);
        }
        // Mask 0x63 covers the history list, the bean, the color mode and a full invalidation. The
        // previous list, layout and color mode are passed beside the new ones, and the row layout
        // is always diagnosis_findings. On the first pass the old list is null and the old ints
        // are 0.
        if ((dirtyFlags & 0x63L) != 0) {
            // api target 1

            com.garritec.adapters.ListBindingAdapters.setEntries(this.mboundView7, this.mOldData1HistoryFindingsList, this.mOldAndroidLayoutDiagnosisFindings, this.mOldColorMode, data1HistoryFindingsList, com.garritec.R.layout.diagnosis_findings, colorMode);
        }
        // The same update for the physical-exam list, using mask 0x65 and its own set of previous
        // values.
        if ((dirtyFlags & 0x65L) != 0) {
            // api target 1

            com.garritec.adapters.ListBindingAdapters.setEntries(this.mboundView8, this.mOldData1PhysicalExamFindingsList, this.mOldAndroidLayoutDiagnosisFindings1, this.mOldColorMode1, data1PhysicalExamFindingsList, com.garritec.R.layout.diagnosis_findings, colorMode);
        }
        // The old values are saved only after both setEntries calls, so each call sees what the
        // previous pass passed, not the current values.
        if ((dirtyFlags & 0x63L) != 0) {
            this.mOldData1HistoryFindingsList = data1HistoryFindingsList;
            this.mOldAndroidLayoutDiagnosisFindings = com.garritec.R.layout.diagnosis_findings;
            this.mOldColorMode = colorMode;
        }
        if ((dirtyFlags & 0x65L) != 0) {
            this.mOldData1PhysicalExamFindingsList = data1PhysicalExamFindingsList;
            this.mOldAndroidLayoutDiagnosisFindings1 = com.garritec.R.layout.diagnosis_findings;
            this.mOldColorMode1 = colorMode;
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.garritec.ui.fragment.DataBindingHandlers handler = mHandler;
        // index
        int index = mIndex;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // With no handler set, every click is ignored.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            // A sourceId outside 1 to 3 matches no case and does nothing.
            switch(sourceId) {
                case 1: {
                    handler.moveUp(index);
                    break;
                }
                case 2: {
                    handler.moveDown(index);
                    break;
                }
                case 3: {
                    handler.addDiagnosisRow(index);
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data1
        flag 1 (0x2L): data1.historyFindingsList
        flag 2 (0x4L): data1.physicalExamFindingsList
        flag 3 (0x8L): index
        flag 4 (0x10L): handler
        flag 5 (0x20L): colorMode
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
