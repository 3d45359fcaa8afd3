/*
 * Binds a patient-notes bean and a fragment handler to the large-screen notes layout. That layout
 * has eleven bound slots, and one slot holds an included diagnostic-study binding. Setters and
 * observed-field callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes those bits, clears them and pushes the bean's values into the views, the included binding
 * and a list container. Two edit fields copy typed text back into the bean through inverse
 * listeners. The bean and its diagnosis list are observed at local field ids 0 and 1, while the
 * handler is only stored.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class InteractiveNotesFragmentBindingSw600dpImpl extends InteractiveNotesFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count of 11 matches the bound indexes 0 to 10. Slot 6, a LinearLayout, holds an
        // include of diagnostic_study, and that include's binding is placed in bindings[8].
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(6, 
            new String[] {"diagnostic_study"},
            new int[] {8},
            new int[] {com.garritec.R.layout.diagnostic_study});
        // A null value means no view is looked up by id alone, so every view is reached by its
        // binding index.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomEditText mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomEditText mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * This field is the included layout's binding, not a view. Invalidation, pending state,
     * lifecycle owner and execution are all forwarded to it from the matching methods here.
     */
    @Nullable
    private final com.garritec.databinding.DiagnosticStudyBinding mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    @NonNull
    private final android.widget.Button mboundView10;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This runs when the history field's text changes. The watcher that calls it is attached
        // only on a pass with bit 0x8 set. The text goes into whatever bean is current and is
        // dropped when no bean is set.
        @Override
        public void onChange() {
            // Inverse of interactiveNotes.historyNotes
            //         is interactiveNotes.setHistoryNotes((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = mboundView3.getText().toString();
            // localize variables for thread safety
            // interactiveNotes
            com.garritec.bean.InteractivePatientNotesBeanKotlin interactiveNotes = mInteractiveNotes;
            // interactiveNotes != null
            boolean interactiveNotesJavaLangObjectNull = false;

            interactiveNotesJavaLangObjectNull = (interactiveNotes) != (null);
            if (interactiveNotesJavaLangObjectNull) {

                // If this setter raises a historyNotes notification, flag 0x1 is set and the next
                // pass writes the same text back. TextViewBindingAdapter.setText skips unchanged
                // text, so typing is not disturbed.
                interactiveNotes.setHistoryNotes(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This is the same write-back as the history field, but for the physical-examination field
        // mboundView5 and its bean property.
        @Override
        public void onChange() {
            // Inverse of interactiveNotes.physicalExaminationNotes
            //         is interactiveNotes.setPhysicalExaminationNotes((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = mboundView5.getText().toString();
            // localize variables for thread safety
            // interactiveNotes
            com.garritec.bean.InteractivePatientNotesBeanKotlin interactiveNotes = mInteractiveNotes;
            // interactiveNotes != null
            boolean interactiveNotesJavaLangObjectNull = false;

            interactiveNotesJavaLangObjectNull = (interactiveNotes) != (null);
            if (interactiveNotesJavaLangObjectNull) {

                interactiveNotes.setPhysicalExaminationNotes(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // previous BindingAdapter invocation old values
    private java.util.List<com.garritec.bean.Step2CsDiagnosisKotlin> mOldInteractiveNotesDiagnosisList;
    /**
     * These fields hold the values passed to setEntries on the previous pass and are handed back
     * to it on the next call. Before the first pass the list is null and the ints are 0.
     */
    private int mOldAndroidLayoutDiagnosisCard;
    private int mOldInteractiveNotesColorMode;
    private java.lang.Object mOldHandler;

    /**
     * mapBindings walks the inflated tree under root and fills an 11-slot array by binding index,
     * with the included binding in slot 8. The private constructor then stores those entries.
     */
    public InteractiveNotesFragmentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private InteractiveNotesFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the bean and slot 1 for its
        // diagnosis list.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.garritec.databinding.DiagnosticStudyBinding) bindings[8];
        // This registers the included binding as a child of this one. It is a binding rather than
        // a view, so there is no tag to clear.
        setContainedBinding(this.mboundView8);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        // The root is tagged with this binding so that a later lookup from the view returns it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, not 0xf. Every block in executeBindings tests a mask
                // containing that bit, so the next pass refreshes everything. Example: 0x8 & 0x9 =
                // 0x8, which is non-zero.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so its own views are refreshed on the same
        // pass.
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding counts as pending here.
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.garritec.ui.fragment.Step2CSInteractiveNotesFragmentKotlin) variable);
        }
        else if (BR.interactiveNotes == variableId) {
            setInteractiveNotes((com.garritec.bean.InteractivePatientNotesBeanKotlin) variable);
        }
        else {
            // Unknown ids return false, telling the caller the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.garritec.ui.fragment.Step2CSInteractiveNotesFragmentKotlin Handler) {
        // The handler is not observed, so only a new call to this setter marks bit 0x4.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public void setInteractiveNotes(@Nullable com.garritec.bean.InteractivePatientNotesBeanKotlin InteractiveNotes) {
        // This call runs before the field assignment. It moves the slot-0 listener from the
        // previous bean to the new one, and a null bean only unregisters.
        updateRegistration(0, InteractiveNotes);
        this.mInteractiveNotes = InteractiveNotes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.interactiveNotes);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Unknown slots return false and
        // cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInteractiveNotes((com.garritec.bean.InteractivePatientNotesBeanKotlin) object, fieldId);
            case 1 :
                return onChangeInteractiveNotesDiagnosisList((androidx.databinding.ObservableArrayList<com.garritec.bean.Step2CsDiagnosisKotlin>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInteractiveNotes(com.garritec.bean.InteractivePatientNotesBeanKotlin InteractiveNotes, int fieldId) {
        // Every bindable property of the notes (time, section, submitted, notes, lists, colour
        // mode) is read below, so any of them rebinds the notes' views.
        if (fieldId == BR._all || fieldId == BR.timeSpent || fieldId == BR.submitted || fieldId == BR.colorMode
                || fieldId == BR.historyNotes || fieldId == BR.physicalExaminationNotes || fieldId == BR.diagnosticStudy
                || fieldId == BR.diagnosisList || fieldId == BR.section) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInteractiveNotesDiagnosisList(androidx.databinding.ObservableArrayList<com.garritec.bean.Step2CsDiagnosisKotlin> InteractiveNotesDiagnosisList, int fieldId) {
        // Setting bit 0x2 reruns the read block and setEntries, but not the 0x9 view block, so the
        // text and visibility views are left alone.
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
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.InteractivePatientNotesBeanKotlin interactiveNotes = mInteractiveNotes;
        com.garritec.ui.fragment.Step2CSInteractiveNotesFragmentKotlin handler = mHandler;
        java.lang.String interactiveNotesTimeSpent = null;
        java.lang.String interactiveNotesHistoryNotes = null;
        java.lang.String interactiveNotesPhysicalExaminationNotes = null;
        com.garritec.util.QbankEnumsKotlin.Step2csSection interactiveNotesSection = null;
        boolean interactiveNotesSubmitted = false;
        java.lang.Integer interactiveNotesColorMode = null;
        int androidxDatabindingViewDataBindingSafeUnboxInteractiveNotesColorMode = 0;
        androidx.databinding.ObservableArrayList<java.lang.String> interactiveNotesDiagnosticStudy = null;
        androidx.databinding.ObservableArrayList<com.garritec.bean.Step2CsDiagnosisKotlin> interactiveNotesDiagnosisList = null;

        // The bean is read on any dirty bit because setEntries needs the list and colour. Example:
        // setHandler gives 0x4, which reads the bean, skips the 0x9 block and runs the 0xc and 0xf
        // blocks.
        if ((dirtyFlags & 0xfL) != 0) {

                // With a null bean every local keeps its default: null texts and section, false
                // for submitted and 0 for colour. As a result all three sections hide and both
                // edit fields stay enabled.
                if (interactiveNotes != null) {
                    // read interactiveNotes.timeSpent
                    interactiveNotesTimeSpent = interactiveNotes.getTimeSpent();
                    // read interactiveNotes.historyNotes
                    interactiveNotesHistoryNotes = interactiveNotes.getHistoryNotes();
                    // read interactiveNotes.physicalExaminationNotes
                    interactiveNotesPhysicalExaminationNotes = interactiveNotes.getPhysicalExaminationNotes();
                    // read interactiveNotes.section
                    interactiveNotesSection = interactiveNotes.getSection();
                    // read interactiveNotes.submitted
                    interactiveNotesSubmitted = interactiveNotes.isSubmitted();
                    // read interactiveNotes.colorMode
                    interactiveNotesColorMode = interactiveNotes.getColorMode();
                    // read interactiveNotes.diagnosticStudy
                    interactiveNotesDiagnosticStudy = interactiveNotes.getDiagnosticStudy();
                    // read interactiveNotes.diagnosisList
                    interactiveNotesDiagnosisList = interactiveNotes.getDiagnosisList();
                }
                // Registering on every pass moves the slot-1 listener when the bean's list is
                // replaced, and a null list unregisters it. Just below, a null colour mode unboxes
                // to 0.
                updateRegistration(1, interactiveNotesDiagnosisList);
                // read androidx.databinding.ViewDataBinding.safeUnbox(interactiveNotes.colorMode)
                androidxDatabindingViewDataBindingSafeUnboxInteractiveNotesColorMode = (interactiveNotesColorMode != null) ? interactiveNotesColorMode : 0;
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, interactiveNotesTimeSpent);
            // read interactiveNotes.section == Step2csSection.HISTORY ? View.VISIBLE : View.GONE (one section at a time)
            this.mboundView2.setVisibility(((interactiveNotesSection) == (com.garritec.util.QbankEnumsKotlin.Step2csSection.HISTORY)) ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, interactiveNotesHistoryNotes);
            // Each edit field is disabled once the notes are submitted, so text can no longer be
            // edited.
            this.mboundView3.setEnabled(!interactiveNotesSubmitted);
            // Each section panel is visible only when section equals its enum constant. A null
            // section or any other value hides all three.
            this.mboundView4.setVisibility(((interactiveNotesSection) == (com.garritec.util.QbankEnumsKotlin.Step2csSection.PHYSICAL_EXAM)) ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, interactiveNotesPhysicalExaminationNotes);
            this.mboundView5.setEnabled(!interactiveNotesSubmitted);
            this.mboundView6.setVisibility(((interactiveNotesSection) == (com.garritec.util.QbankEnumsKotlin.Step2csSection.DATA_INTERPRETATION)) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The included binding only receives its values here; its own bindings run in the
            // executeBindingsOn call at the end.
            this.mboundView8.setColorMode(androidxDatabindingViewDataBindingSafeUnboxInteractiveNotesColorMode);
            this.mboundView8.setDiagnosticStudyList(interactiveNotesDiagnosticStudy);
            // read interactiveNotes.submitted ? View.VISIBLE : View.GONE
            this.mboundView9.setVisibility((interactiveNotesSubmitted) ? android.view.View.VISIBLE : android.view.View.GONE);
            // This button and mboundView9 depend on submitted in opposite ways, so exactly one of
            // the two is visible.
            this.mboundView10.setVisibility((interactiveNotesSubmitted) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // The text watchers are attached only when bit 0x8 is set, which happens on the first pass
        // or after invalidateAll, because the listener objects never change.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        // The mask 0xc covers a handler change or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.mboundView8.setHandler(handler);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // api target 1

            com.garritec.adapters.ListBindingAdapters.setEntries(this.mboundView7, this.mOldInteractiveNotesDiagnosisList, this.mOldAndroidLayoutDiagnosisCard, this.mOldInteractiveNotesColorMode, this.mOldHandler, interactiveNotesDiagnosisList, com.garritec.R.layout.diagnosis_card, androidxDatabindingViewDataBindingSafeUnboxInteractiveNotesColorMode, handler);
            // The values are saved after the call so the next setEntries receives them as its
            // previous arguments.
            this.mOldInteractiveNotesDiagnosisList = interactiveNotesDiagnosisList;
            this.mOldAndroidLayoutDiagnosisCard = com.garritec.R.layout.diagnosis_card;
            this.mOldInteractiveNotesColorMode = androidxDatabindingViewDataBindingSafeUnboxInteractiveNotesColorMode;
            this.mOldHandler = handler;
        }
        // This executes the included binding after its setters above, within this same pass.
        executeBindingsOn(mboundView8);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): interactiveNotes
        flag 1 (0x2L): interactiveNotes.diagnosisList
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
