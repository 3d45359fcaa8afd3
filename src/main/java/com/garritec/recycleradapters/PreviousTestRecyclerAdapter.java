/*
 * Shows a list of test records as grid rows, using one of two layouts: a test-type layout when
 * CommonUtils.showTestTypes holds for the product and qbank and the test type is Exam_Sim, and a
 * section-type layout otherwise. onCreateViewHolder and onBindViewHolder test the same condition,
 * so each holder only ever has the binding its bind method reads. The list is swapped through
 * setData, and the static setData also writes the list size into the ObservableInt that the
 * toolbar binding observes. Row clicks go to the ItemClickListener with the adapter position. The
 * product, qbank id and the tablet, NGN, system and client-needs flags are fixed at construction
 * and decide what each row shows.
 */
package com.garritec.recycleradapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.TestRecord;
import com.garritec.databinding.PreviousTestBinding;
import com.garritec.databinding.PreviousTestGridBinding;
import com.garritec.databinding.PreviousTestGridTestTypeBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;
import java.util.Locale;

/**
 * Class : PreviousTestRecyclerAdapter.
 * <p>
 * This adapter used for populate TestRecord Data.
 */
public class PreviousTestRecyclerAdapter extends RecyclerView.Adapter<PreviousTestRecyclerAdapter.PreviousTestViewHolder> {

    private List<TestRecord> testRecordList;
    private SubscriptionActivity subscriptionActivity;
    /**
     * Looked up from the activity in the constructor instead of being passed in, and used with
     * qBankId to pick the layout and what each row shows.
     */
    private QbankEnums.TopLevelProduct topLevelProduct;
    private final boolean isNgn;
    private boolean isTablet;
    private boolean isSystemAllowed;
    private ItemClickListener clickListener;
    private QbankEnums.CommonTestTypes testTypes;
    private ObservableInt numOfTest; // Holds the total number of tests available to display
    private int qBankId;
    private final boolean showClientNeeds;

    public PreviousTestRecyclerAdapter(SubscriptionActivity subscriptionActivity, List<TestRecord> testRecordList,
                                       ObservableInt numOfTest, boolean isTablet, boolean isSystemAllowed,
                                       QbankEnums.CommonTestTypes testTypes, ItemClickListener clickListener,
                                       PreviousTestBinding previousTestBinding, boolean isNgn,
                                       boolean showClientNeeds, int qBankId) {
        this.subscriptionActivity = subscriptionActivity;
        this.testRecordList = testRecordList;
        this.isTablet = isTablet;
        // Must be set before any holder is created, because both the layout choice and the bind
        // choice read it.
        this.topLevelProduct = CommonUtils.getTopLevelProduct(this.subscriptionActivity);
        this.isSystemAllowed = isSystemAllowed;
        this.clickListener = clickListener;
        this.testTypes = testTypes;
        this.numOfTest = numOfTest;
        // share the test count with the toolbar
        previousTestBinding.toolbar.setNumOfTest(this.numOfTest);
        this.isNgn = isNgn;
        this.showClientNeeds = showClientNeeds;
        this.qBankId = qBankId;
    }

    @Override
    public PreviousTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout does not depend on viewType or position, so every row in one adapter uses the
        // same layout.
        if (CommonUtils.showTestTypes(topLevelProduct, qBankId) && testTypes == QbankEnums.CommonTestTypes.Exam_Sim) { // Binding for TESTTYPE GRID
            return new PreviousTestViewHolder(PreviousTestGridTestTypeBinding.
                    inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else { // Binding for SECTIONTYPE GRID
            return new PreviousTestViewHolder(PreviousTestGridBinding.
                    inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(PreviousTestViewHolder holder, int position) {
        // This choice uses the same condition as onCreateViewHolder, so it matches the layout
        // picked there.
        if (CommonUtils.showTestTypes(topLevelProduct, qBankId) && testTypes == QbankEnums.CommonTestTypes.Exam_Sim) { // BINDING FOR TESTTYPE GRID
            holder.bindDataTestType(position);
        } else { // BINDING FOR SECTION TYPE GRID
            holder.bindDataSectionType(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any records
        // arrive.
        return testRecordList == null ? 0 : testRecordList.size();
    }

    /**
     * update data to recycler view adapter
     *
     * @param recyclerView     recycler view where data to be bind
     * @param testRecordList   List of Test Record which holds details of all the test which either available
     *                         or ended.
     */
    public static void setData(RecyclerView recyclerView, List<TestRecord> testRecordList) {

        // The cast expects the RecyclerView to hold this adapter; if no adapter is attached yet,
        // the call does nothing.
        PreviousTestRecyclerAdapter adapter = (PreviousTestRecyclerAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setData(testRecordList);
            // The count is written after the list swap, so the toolbar shows the number of rows
            // now on screen.
            adapter.setNumOfTest(testRecordList.size());
        }
    }

    public void setData(List<TestRecord> list) {
        this.testRecordList = list;
        // Rebinds every visible row, because the new list can differ from the old one anywhere.
        notifyDataSetChanged();
    }
    public void setNumOfTest(int numOfTest) {
        // Writes into the shared ObservableInt instead of replacing it, so the toolbar binding
        // that got this instance in the constructor sees the change.
        this.numOfTest.set(numOfTest);
    }
    /**
     * Class : PreviousTestViewHolder.
     * <p>
     * This is ViewHolder class for holding item layout binding data.
     */
    class PreviousTestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Only one of these two bindings is non-null in a holder, depending on which constructor
         * built it.
         */
        private PreviousTestGridBinding viewDataBindingSectionType;
        private PreviousTestGridTestTypeBinding viewDataBindingTestType;
        /**
         * Captured once from the inflated layout, so a recycled row can be restored after a bind
         * changed it to the "wait" text and grey colour.
         */
        private CharSequence defaultResumeText;
        private ColorStateList defaultResumeColors;

        // SECTIONTYPE GRID BINDING
        PreviousTestViewHolder(PreviousTestGridBinding binding) {
            super(binding.getRoot());
            this.viewDataBindingSectionType = binding;
            this.defaultResumeText = binding.previousTestResume.getText();
            this.defaultResumeColors = binding.previousTestResume.getTextColors();
            // The whole row is the click target; clicks go to onClick below.
            binding.getRoot().setOnClickListener(this);
        }

        // TESTTYPE GRID BINDING
        PreviousTestViewHolder(PreviousTestGridTestTypeBinding binding) {
            super(binding.getRoot());
            this.viewDataBindingTestType = binding;
            // The resume defaults are not captured here because bindDataTestType never changes the
            // resume view.
            binding.getRoot().setOnClickListener(this);
        }

        void bindDataSectionType(int position){
            // Holders are recycled, so every bind first undoes what an earlier row may have set: a
            // disabled root, visible points, a hidden resume view, or changed resume text and
            // colour.
            viewDataBindingSectionType.getRoot().setEnabled(true);
            viewDataBindingSectionType.pointsEarned.setVisibility(View.GONE);
            viewDataBindingSectionType.previousTestResume.setVisibility(View.VISIBLE);
            viewDataBindingSectionType.previousTestResume.setText(defaultResumeText);
            viewDataBindingSectionType.previousTestResume.setTextColor(defaultResumeColors);
            String testName;
            QbankEnums.TestMode testTypeEnum;
            TestRecord testRecord = testRecordList.get(position);
            TestRecord previousRecord = null; // to hold the previous test info with respect of current test index position
            testTypeEnum = testRecord.getTestModeEnum();
            String qusMode = testRecord.getQuestionModeString();
            String slNo;
            // A block id of 0 marks a regular test; a non-zero block id marks a row in a block
            // sequence, handled in the else branch.
            if (testRecord.getBlockId() == 0) { // NON - COMLEX SECTION
                slNo = testRecord.getTestSLNo() + " - "; // Test Index Empty
                if (!CommonUtils.isNullOrEmpty(testRecord.getTestName())) {
                    // Example: serial 3 with a name gives "3 - <name>"; with no name and parent
                    // 12, index 4 gives "3 - 12#4"; with no parent it gives "3 - #4". The
                    // Html.fromHtml result is joined into a String, so only its plain text
                    // remains.
                    testName = slNo + Html.fromHtml(testRecord.getTestName());
                } else if (testRecord.getParentTestRecordId() > 0) {
                    testName = slNo + testRecord.getParentTestRecordId() + "#" + testRecord.getTestIndex();
                } else {
                    testName = slNo + "#" + testRecord.getTestIndex();
                }
                // bind view
                viewDataBindingSectionType.testIndex.setText(testName);

                String testMode;
                // Tablets show the test mode after the index, with a leading comma; phones show
                // the question-mode string instead.
                if (isTablet) {
                    if (CommonUtils.isLSE(qBankId)) {
                        // LSE products show no test mode here
                        testMode = "";
                    } else {
                        testMode = String.format(", %s", CommonUtils.getTestModeString(testTypeEnum));
                    }
                } else {
                    testMode = String.format("%s", qusMode);
                }
                viewDataBindingSectionType.modeTV.setText(testMode);

                // A finished test hides the resume view and shows its score; an unfinished one
                // keeps the resume view with the default text restored above.
                if (testRecord.isEnded()) {// show score
                    viewDataBindingSectionType.previousTestResume.setVisibility(View.GONE);
                    viewDataBindingSectionType.previousTestScorePer.setText(getTestScoreText(testRecord));
                    // Points appear only when CommonUtils.showPointsScored allows them; otherwise
                    // the view stays gone from the reset at the top.
                    if (CommonUtils.showPointsScored(isNgn, qBankId, topLevelProduct)) {
                        viewDataBindingSectionType.pointsEarned.setText(getPointsTextForNgn(testRecord));
                        viewDataBindingSectionType.pointsEarned.setVisibility(View.VISIBLE);
                    }
                } else {
                    // show resume

                    viewDataBindingSectionType.previousTestResume.setVisibility(View.VISIBLE);
                }
            } else { // COMPLEX SECTION
                viewDataBindingSectionType.testIndex.setText(testRecord.getTestName());
                if (testRecord.isEnded()) { // show score
                    viewDataBindingSectionType.previousTestResume.setVisibility(View.GONE);
                    viewDataBindingSectionType.previousTestScorePer.setText(getTestScoreText(testRecord));
                    if (CommonUtils.showPointsScored(isNgn, qBankId, topLevelProduct)) {
                        viewDataBindingSectionType.pointsEarned.setVisibility(View.VISIBLE);
                        viewDataBindingSectionType.pointsEarned.setText(getPointsTextForNgn(testRecord));
                    }
                } else if (!testRecord.isEnded() && testRecord.isStarted()) {
                    // A block that was started but not finished shows the resume-sim text.
                    viewDataBindingSectionType.previousTestResume.setText(subscriptionActivity.getString(R.string.resumeSim));

                } else {
                    // A block that has not started looks at the row just above it, so the result
                    // depends on the list order. Position 0 has no previous row and always gets
                    // "start".
                    if (position > 0) previousRecord = testRecordList.get(position - 1);
                    if (previousRecord != null) {
                        // The next block may start once the previous one has ended; for NCLEX it
                        // may always start.
                        if (previousRecord.isEnded() || topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) { // Previous CBlock Completed
                            viewDataBindingSectionType.previousTestResume.setText(subscriptionActivity.getString(R.string.start));
                        } else {
                            viewDataBindingSectionType.previousTestResume.setText(subscriptionActivity.getString(R.string.wait));
                            viewDataBindingSectionType.previousTestResume.setTextColor(Color.rgb(191, 191, 191));
                            // A disabled root does not fire its click listener, so a waiting block
                            // cannot be opened. The enable at the top of the bind undoes this when
                            // the holder is reused.
                            viewDataBindingSectionType.getRoot().setEnabled(false);
                        }
                    } else {
                        viewDataBindingSectionType.previousTestResume.setText(subscriptionActivity.getString(R.string.start));
                    }
                }

                // bind view
                if (isTablet) {
                    viewDataBindingSectionType.testModeTxt.setText(CommonUtils.getTestModeString(testTypeEnum));
                }
            }
            // The date is read as HTML and is only written when it is non-empty.
            if (!CommonUtils.isNullOrEmpty(testRecord.getTestDate())) {
                viewDataBindingSectionType.testDate.setText(Html.fromHtml(testRecord.getTestDate()));
            }

            // The tablet layout has extra columns. Some of their views are null-checked because a
            // binding field is null when the view is missing from the layout variant in use.
            if (isTablet) {
                // Show the question type for CPA (except CIA), CMT level 3 and CFA level 3 products.
                if ( (topLevelProduct == QbankEnums.TopLevelProduct.CPA && !CommonUtils.isCIAProduct(qBankId)) ||
                        (qBankId == QbankEnums.QBANK_ID.CMT_LEVEL_3.getQbankId() ||
                                qBankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId())){
                    CommonUtils.showHideGone(viewDataBindingSectionType.questionTypeTxt, true);
                    if (viewDataBindingSectionType.questionTypeTxt != null) {
                        // Renamed through getConvertedTestTypeNameForDisplay, for example to the
                        // essay label for matching Wiley products.
                        String displayTestName = getConvertedTestTypeNameForDisplay(testRecord.getTestTypeName());
                        viewDataBindingSectionType.questionTypeTxt.setText(displayTestName);
                    }
                }

                // Regular tests show the question mode here; block rows already got the test mode
                // in the branch above.
                if (testRecord.getBlockId() == 0) {
                    viewDataBindingSectionType.testModeTxt.setText(qusMode);
                }
                if (viewDataBindingSectionType.superDivTxt != null)
                    viewDataBindingSectionType.superDivTxt.setText(testRecord.getSuperDivName());

                if (viewDataBindingSectionType.subDivTxt != null) {
                    if (isSystemAllowed) {
                        viewDataBindingSectionType.subDivTxt.setVisibility(View.VISIBLE);
                        // An empty or null sub-division name is shown as "N/A" rather than left
                        // blank.
                        viewDataBindingSectionType.subDivTxt.
                                setText(!CommonUtils.isNullOrEmpty(testRecord.getSubDivName()) ? testRecord.getSubDivName() : "N/A");
                    } else {
                        viewDataBindingSectionType.subDivTxt.setVisibility(View.GONE);
                    }
                }

                if (viewDataBindingSectionType.clientNeedsTxt != null) {
                    if (showClientNeeds) {
                        viewDataBindingSectionType.clientNeedsTxt.setVisibility(View.VISIBLE);
                        viewDataBindingSectionType.clientNeedsTxt.
                                setText(!CommonUtils.isNullOrEmpty(testRecord.getClientNeedsName()) ?
                                        testRecord.getClientNeedsName() : "N/A");
                    } else {
                        viewDataBindingSectionType.clientNeedsTxt.setVisibility(View.GONE);
                    }
                }
            } else {
                if(testRecord.getBlockId()==0){
                    // On phones, regular tests get " - " for LSE products, or " - <mode>, "
                    // otherwise, as a separator in the row text.
                    viewDataBindingSectionType.testModeTxt.setText(CommonUtils.isLSE(qBankId)?" - ":String.format(" - %s, ", CommonUtils.getTestModeString(testTypeEnum)));
                    viewDataBindingSectionType.testModeTxt.setVisibility(View.VISIBLE);
                }
            }

            // show total question count with NGN count if available
            viewDataBindingSectionType.noOfQuestions.setText("");
            // Example: 50 total with 10 NGN gives regular 40 and "50 Qs (10 NGN)"; 10 total with
            // 10 NGN gives regular 0 and just "10 NGN", without the brackets.
            int regularQuestionCount = testRecord.getTotalQuestions() - testRecord.getNgnTotalQuestions();
            if (regularQuestionCount > 0) {
                viewDataBindingSectionType.noOfQuestions.setText(String.valueOf(testRecord.getTotalQuestions()));
                viewDataBindingSectionType.noOfQuestions.append(" Qs");
            }
            if (testRecord.getNgnTotalQuestions() != 0) {
                String ngnCountFormat = regularQuestionCount > 0 ? " (%d NGN)" : "%d NGN";
                viewDataBindingSectionType.noOfQuestions.append(String.format(ngnCountFormat,
                        testRecord.getNgnTotalQuestions()));
            }
            // On phones, block rows add their test mode in brackets, because they have no separate
            // mode column.
            if (testRecord.getBlockId() != 0 && !isTablet) {
                viewDataBindingSectionType.noOfQuestions.append(" (");
                viewDataBindingSectionType.noOfQuestions.append(CommonUtils.getTestModeString(testTypeEnum));
                viewDataBindingSectionType.noOfQuestions.append(")");
            }

        }

        /**
         * The test-type layout reads the record through data binding; only the points view is set
         * by hand here.
         */
        void bindDataTestType(int position){
            viewDataBindingTestType.getRoot().setEnabled(true);
            TestRecord testRecord = testRecordList.get(position);
            viewDataBindingTestType.setTestRecord(testRecord);
            if(testRecord.isEnded() && CommonUtils.showPointsScored(isNgn,qBankId,topLevelProduct)){
              viewDataBindingTestType.pointsEarned.setVisibility(View.VISIBLE);
              viewDataBindingTestType.pointsEarned.setText(getPointsTextForNgn(testRecord));
            }else{
                // Hidden explicitly because a recycled holder may still show points from an
                // earlier row.
                viewDataBindingTestType.pointsEarned.setVisibility(View.GONE);
            }
        }

        /**
         * Single click listener to item/layout
         *
         * @param v -> View on clicked
         */
        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION if the row is being removed; the
            // listener receives that value unchanged.
            if (clickListener != null) clickListener.onClick(v, getAdapterPosition());
        }

        /**
         * This method used for Get Formatted test score percent.
         *
         * @param testRecord -> TestRecord instance
         */
        private String getTestScoreText(TestRecord testRecord) {
            // Example: a percentile of 72 gives "72%".
            return testRecord.getPercentile() + "%";
        }

        /**
         * This method used for Get Formatted Test Score for NGN Question Pts.
         * Example: 9/44 pts
         * @param testRecord test record instance
         * @return String score
         */
        private String getPointsTextForNgn(TestRecord testRecord) {
            // Locale.US keeps ASCII digits whatever the device locale is; 9 scored of 44 gives
            // "9/44 pts".
            return String.format(Locale.US, "%d/%d pts",
                    testRecord.getWeightScored(), testRecord.getTotalWeight());
        }
    }

    /**
     * This method convert testType name for display in previous test screen.
     * For WILEY products, testType name is
     *      - displayed as `Essay` instead of `Written Communication`
     * For CFA_LEVEL_3 product, testType name is
     *      - displayed as the constructive response name instead of `TBS`
     * @param testTypeName actual testType name
     * @return converted testType name (to display in previous test screen)
     */
    private String getConvertedTestTypeNameForDisplay(String testTypeName) {
        // A null or empty name is returned unchanged, so the equals calls below never run on null.
        if(CommonUtils.isNullOrEmpty(testTypeName)) {
            return testTypeName;
        }
        // The match is an exact, case-sensitive comparison with the activity's string resources,
        // so the stored name must equal the resource text.
        if(CommonUtils.isWileyProduct(qBankId)
                && testTypeName.equals(subscriptionActivity.getString(R.string.written_communication))) {
            return subscriptionActivity.getString(R.string.essay);
        } else if((qBankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId())
                && testTypeName.equals(subscriptionActivity.getString(R.string.tbs))) {
            return subscriptionActivity.getString(R.string.constructive_response);
        }
        return testTypeName;
    }


}
