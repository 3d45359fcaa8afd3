/*
 * Fills the header and score parts of a row from one nullable TestRecordKotlin: the test name and
 * an HTML-formatted date as text, and, depending on whether the test is ended or started, a
 * percentage, a completed marker or a start or resume action. setVariable or setTestRecord store
 * the record, set dirty bit 0x1 and request a rebind; invalidateAll sets 0x2 for a full pass.
 * executeBindings takes and clears the bits under the object's lock, reads all values from the
 * record in one block, then writes the views in a second block guarded by the same mask. A null
 * record binds empty texts, hides the score and completed views and offers the start action.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PreviousTestGridTestTypeBindingImpl extends PreviousTestGridTestTypeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the array mapBindings returns and must match the casts in the
        // private constructor; slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.dash, 1);
        sViewsWithIds.put(com.garritec.R.id.date, 2);
        sViewsWithIds.put(com.garritec.R.id.examNumber, 3);
        sViewsWithIds.put(com.garritec.R.id.lowerHalf, 4);
        sViewsWithIds.put(com.garritec.R.id.mainText, 5);
        sViewsWithIds.put(com.garritec.R.id.pointsEarned, 6);
        sViewsWithIds.put(com.garritec.R.id.prevListHeader, 7);
        sViewsWithIds.put(com.garritec.R.id.previousTestResume, 8);
        sViewsWithIds.put(com.garritec.R.id.previousTestScorePer, 9);
        sViewsWithIds.put(com.garritec.R.id.progress, 10);
        sViewsWithIds.put(com.garritec.R.id.questionId, 11);
        sViewsWithIds.put(com.garritec.R.id.rightArrow, 12);
        sViewsWithIds.put(com.garritec.R.id.scoreLayout, 13);
        sViewsWithIds.put(com.garritec.R.id.scoreResumeMaster, 14);
        sViewsWithIds.put(com.garritec.R.id.testCompleted, 15);
        sViewsWithIds.put(com.garritec.R.id.testDate, 16);
    }
    // Flags: 0x1 testRecord, 0x2 all (first pass).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PreviousTestGridTestTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 and the 16 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PreviousTestGridTestTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields nothing inside the record is observed, so a change made to the same
        // record object only appears after setTestRecord or invalidateAll runs again.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first full pass so the row shows the null-record state even before a record
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask, so replacing the bits instead of ORing loses no
                // pending 0x1.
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
        // Only testRecord is accepted; other ids return false, and a value of another type throws
        // ClassCastException at the cast.
        if (BR.testRecord == variableId) {
            setTestRecord((com.garritec.bean.TestRecordKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTestRecord(@Nullable com.garritec.bean.TestRecordKotlin TestRecord) {
        // Stored before the bit is set so the requested pass reads this record.
        this.mTestRecord = TestRecord;
        synchronized(this) {
            // OR keeps a pending full-pass bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.testRecord);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a setter that runs during binding
            // set a fresh bit and get its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.TestRecordKotlin testRecord = mTestRecord;
        java.lang.String testRecordTestName = null;
        android.text.Spanned testRecordTestDate = null;
        boolean testRecordIsEnded = false;
        boolean testRecordIsStarted = false;
        java.lang.String scoreText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the record is null the defaults above are used: null texts and both flags
                // false, which hides the score and shows the start action.
                if (testRecord != null) {
                    // read testRecord.testName
                    testRecordTestName = testRecord.getTestName();
                    // read testRecord.testDate, as the adapter shows it (html)
                    testRecordTestDate = (testRecord.getTestDate() == null) ? (null) : (android.text.Html.fromHtml(testRecord.getTestDate(), android.text.Html.FROM_HTML_MODE_LEGACY));
                    // read testRecord.isEnded, testRecord.isStarted
                    testRecordIsEnded = testRecord.isEnded();
                    testRecordIsStarted = testRecord.isStarted();
                    // read testRecord.percentile + "%"
                    scoreText = testRecord.getPercentile() + "%";
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.examNumber, testRecordTestName);
            // A null Spanned, from a null record or a null date, clears the date text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testDate, testRecordTestDate);
            // an ended exam shows its score and that it is done, another one how to go on
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.previousTestScorePer, (testRecordIsEnded) ? (scoreText) : (null));
            // For an ended record with percentile 72, scoreText is "72%", which is set and shown
            // together with testCompleted while the resume action is hidden; for a record not
            // ended the score text is cleared and the view hidden.
            this.previousTestScorePer.setVisibility((testRecordIsEnded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.testCompleted.setVisibility((testRecordIsEnded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.previousTestResume.setVisibility((testRecordIsEnded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // The label depends on isStarted alone: started gives resumeSim, otherwise start;
            // since the view is hidden for ended records, the label matters only for records not
            // ended.
            this.previousTestResume.setText((testRecordIsStarted) ? (com.garritec.R.string.resumeSim) : (com.garritec.R.string.start));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
