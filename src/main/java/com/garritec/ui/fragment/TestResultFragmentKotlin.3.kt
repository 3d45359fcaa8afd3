package com.garritec.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.bean.Subscription
import com.garritec.bean.TestRecordDetailsKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.TestResultFragmentBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.getQBankId
import com.garritec.extensions.gone
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.TestResultAndAnalysisViewModelKotlin
import java.util.ArrayList
import kotlinx.coroutines.launch

open class TestResultFragmentKotlin : Fragment(), View.OnClickListener {
    private lateinit var testResultFragmentBinding: TestResultFragmentBinding
    private var qbankApplication: QbankApplication? = null
    private var examSimTestletTabLayout: TabLayout? = null

    /**
     * Handles a successful get exam response and launches the test.
     *
     * @param launchTestValues launch question position and test record id
     */
    fun onGetExamSuccess(launchTestValues: IntArray) {
        reviewTestViewModel.setTestResultHeaderMap(
            reviewTestViewModel.selectedSortByHeader,
            reviewTestViewModel.isSelectedHeaderInAscendingOrder
        )
        // launchTestValues must hold at least two entries: index 0 is the question position and
        // index 1 the test record id.
        var launchQuestionPosition = launchTestValues[0]
        val launchTestRecordId = launchTestValues[1]
        if (reviewTestViewModel.isCPAMockExam) {
            val generatedExamMap = reviewTestViewModel.generateExams?.generatedExamMap
            if (generatedExamMap != null) {
                val entrySet: Set<Map.Entry<Int, GeneratedTest>> =
                    generatedExamMap.entries
                for ((_, generatedTest) in entrySet) {
                    val filteredQuestionList =
                        reviewTestViewModel.cloneFilteredList(
                            reviewTestViewModel.testRecordDetails,
                            filterCPAMockExamQuestions(generatedTest.questionList),
                            generatedTest
                        )
                    // The position is passed through findQuestionPosition once per generated test,
                    // each call taking the previous result, in the map's iteration order.
                    launchQuestionPosition =
                        reviewTestViewModel.findQuestionPosition(filteredQuestionList, launchQuestionPosition)
                    // The old filtered list is emptied before the new clone replaces it on the
                    // generated test.
                    generatedTest.filteredQuestionList?.clear()
                    generatedTest.filteredQuestionList = filteredQuestionList
                }
            }
            // Of these three application fields, only generateExam is left set before launching.
            qbankApplication?.generatedTest = null
            qbankApplication?.generateExam = reviewTestViewModel.generateExams
            qbankApplication?.reviewTestCriteria = null
            loadLaunchTestActivity(launchQuestionPosition, launchTestRecordId)
        } else {
            if (reviewTestViewModel.generateExams != null && reviewTestViewModel.examDetails?.testRecordDetailsListMap != null) {
                (activity as? SubscriptionActivity)?.setCurrentFragment("TestResultFragment")
                // When the fragment is not added, nothing launches and no alert is shown.
                if (isAdded) {
                    filterQuestionListForExamSim()
                    reviewTestViewModel.examDetails?.testRecordDetailsListMap?.let { testRecordDetailsListMap ->
                        for ((key, testRecordDetails) in testRecordDetailsListMap) {
                            val generatedExamMap = reviewTestViewModel.generateExams?.generatedExamMap
                            if (generatedExamMap != null) {
                                val filteredQuestionList =
                                    reviewTestViewModel.cloneFilteredList(
                                        testRecordDetails,
                                        testRecordDetails.filteredQuestionList,
                                        generatedExamMap[testRecordDetails.testRecordId]
                                    )
                                // Only the testlet whose map key equals the selected tab position
                                // remaps the launch position. Other testlets still get their
                                // filtered lists replaced.
                                if (key == reviewTestViewModel.examSimSelectedTabPosition) {
                                    launchQuestionPosition =
                                        reviewTestViewModel.findQuestionPosition(
                                            filteredQuestionList,
                                            launchQuestionPosition
                                        )
                                }
                                val generatedTest = generatedExamMap[testRecordDetails.testRecordId]
                                generatedTest?.filteredQuestionList?.clear()
                                generatedTest?.filteredQuestionList = filteredQuestionList
                            }
                        }
                    }
                    qbankApplication?.generatedTest = null
                    qbankApplication?.generateExam = reviewTestViewModel.generateExams
                    qbankApplication?.reviewTestCriteria = null
                    loadLaunchTestActivity(launchQuestionPosition, launchTestRecordId)
                }
            } else {
                // Shown when either the generated exams or the testlet map is null.
                context.showAlertDialogWithErrorCode(4)
            }
        }
    }

    /**
     * With a null narrow-by map this returns an empty list. With ALL checked it returns the input
     * list itself, not a copy. Otherwise it keeps only the questions that
     * addQuestionToFilteredListIfChecked adds.
     */
    private fun filterCPAMockExamQuestions(questionList: List<Question>): List<Question> {
        val filteredQuestionList: MutableList<Question> =
            ArrayList<Question>()
        val userSelectedNarrowByMap = reviewTestViewModel.userSelectedNarrowByMap
        if (userSelectedNarrowByMap != null) {
            val narrowBy =
                userSelectedNarrowByMap[QbankEnumsKotlin.QuestionMode.ALL]
            if (narrowBy != null && narrowBy.isChecked) {
                return questionList
            }
            for (question in questionList) {
                addQuestionToFilteredListIfChecked(question, filteredQuestionList)
            }
        }
        return filteredQuestionList
    }

    /**
     * Method for initializing test result fragment views.
     */
    private fun initializeTestResultsFragmentViews() {
        val isCpaExamSim: Boolean = reviewTestViewModel.isCpaExamSim
        // An empty or null testlet map falls through to the individual test path, even for a CPA
        // exam sim.
        if (isCpaExamSim && (reviewTestViewModel.examDetails?.testRecordDetailsListMap?.isNotEmpty() == true)) {
            reviewTestViewModel.setTestResultHeaderMap(
                reviewTestViewModel.selectedSortByHeader,
                reviewTestViewModel.isSelectedHeaderInAscendingOrder
            )
            initializeViewsForAllExamSim()
        } else {
            reviewTestViewModel.checkIfShowSystem()
            reviewTestViewModel.setTestResultHeaderMap(
                reviewTestViewModel.selectedSortByHeader,
                reviewTestViewModel.isSelectedHeaderInAscendingOrder
            )
            val testRecordDetails: TestRecordDetailsKotlin? = reviewTestViewModel.testRecordDetails
            testRecordDetails?.let {
                initializeViewsForIndividualTest()
                displayGridLayout()
                // The preparedness alert needs all of these: NCLEX and not a sim, at least 500
                // used questions, a non-adaptive source, the bundle flag set, and a non-null
                // percentile rank.
                if(CommonUtils.isNclexAndNotSim(reviewTestViewModel.qbankId, reviewTestViewModel.formId) &&
                        it.usedQuestionCount >= 500 &&
                    it.testSource != QbankEnumsKotlin.TestSource.Adaptive.testSourceId) {
                    val bundle = arguments
                    if (bundle != null && bundle.getBoolean("IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG", false) && it.userPercentileRank != null) {
                        showLevelOfPreparednessAlert(it.userPercentileRank)
                    }
                }
            }
        }

        // Show banner for CFA L3 tests (all exam sims and individual test results)
        // that has Needs Grading question type.
        val qbankId = requireActivity().getQBankId()
        if (qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId) {
            // Check whether any question has the Needs Grading question type.
            if (reviewTestViewModel.hasAtLeastOneNeedsGradingQuestionType()) {
                // The flag is set on the activity-scoped view model, so other fragments in the
                // same activity can read it.
                ViewModelProviders.of(requireActivity())[TestResultAndAnalysisViewModelKotlin::class.java]
                    .setShowNeedsGradingBanner(true)
                testResultFragmentBinding.actionRequiredBannerLayout.visible()
            }
        }
    }

    /**
     * Method for initializing views of each exam sim.
     */
    private fun initializeViewsForAllExamSim() {
        examSimTestletTabLayout = testResultFragmentBinding.tabLayoutMaster.tabLayout
        // Existing tabs are cleared first so that running this again does not duplicate them.
        examSimTestletTabLayout?.removeAllTabs()
        initializeAllTabLayout()
        val testletNames: MutableList<String> =
            reviewTestViewModel.examDetails?.testRecordDetailsListMap?.keys?.map { it.toString() }?.toMutableList() ?: mutableListOf()
        // "All" takes tab position 0, so testlets start at position 1. For example, keys {1, 2, 3}
        // give the tabs All, 1, 2, 3.
        testletNames.add(0, "All")
        initializeExamSimViews()
        examSimTestletTabLayout.visible()
        examSimTestletTabLayout?.registerTabSelectionCallback({
            if(it.position == 0) {
                // The All tab has no single test record, so the exam-level score and average are
                // used instead.
                reviewTestViewModel.testRecordDetails = null
                if (CommonUtils.showPointsScored(
                        reviewTestViewModel.isNgn, reviewTestViewModel.topLevelProduct )) {
                    testResultFragmentBinding.yourScoreTextTV.text = String.format(
                        resources.getString(R.string.ngn_sim_scored_points),
                        reviewTestViewModel.examDetails?.weightScored, reviewTestViewModel.examDetails?.totalWeight)

                    val subscription: Subscription? = qbankApplication?.subscription
                    subscription?.let {
                        // A null subscription leaves the average score layout as it is.
                        if (!subscription.isSim) testResultFragmentBinding.averageScoreLayout.gone()
                    }
                }
                setTestScores(reviewTestViewModel.examDetails?.score, reviewTestViewModel.examDetails?.averageScore)
                testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.visibleOrGone(true)
                testResultFragmentBinding.testResultScrollview.visibleOrGone(false)
            } else {
                reviewTestViewModel.examDetails?.testRecordDetailsListMap?.let{
                        // The tab position is used directly as the map key, so keys must match tab
                        // positions. A missing key leaves testRecordDetails null and skips the
                        // individual views.
                        testRecordDetailsListMap -> reviewTestViewModel.testRecordDetails = testRecordDetailsListMap[it.position]
                    testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.visibleOrGone(false)
                    testResultFragmentBinding.testResultScrollview.visibleOrGone(true)
                    reviewTestViewModel.testRecordDetails?.let { testRecord ->
                        reviewTestViewModel.setFilteredQuestionList(testRecord.filteredQuestionList)
                        initializeViewsForIndividualTest()
                    }
                    setHeaders()
                    reviewTestViewModel.isLoading().set(true)
                    // viewLifecycleOwner's scope cancels this work when the fragment's view is
                    // destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The previous grouped list is emptied before the de-duplicated copy
                        // replaces it.
                        reviewTestViewModel.groupFilteredQuestionList?.clear()
                        reviewTestViewModel.groupFilteredQuestionList = reviewTestViewModel.filteredQuestionList?.let { removeDuplicatesFilter(it) }?.toMutableList()
                        setGroupView()
                    }
                }
            }
            // This position is later passed to buildTabs as the selected tab and compared with
            // testlet keys when launching.
            reviewTestViewModel.examSimSelectedTabPosition = it.position
        })
        examSimTestletTabLayout?.buildTabs(testletNames, reviewTestViewModel.examSimSelectedTabPosition)
    }

}
