package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.GeneratedTest
import com.garritec.databinding.PreviousTestBinding
import com.garritec.extensions.capitalize
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visible
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.PreviousTestDialogs

class PreviousTestFragmentKotlin : Fragment() {

    companion object {
        private const val LAST_TEST_ID = "LAST_TEST_ID"
        private const val IS_FINAL_ASSESSMENT_BLOCK = "IS_FINAL_ASSESSMENT_BLOCK"
        private const val IS_FROM_ASSESSMENT_SCREEN = "IS_FROM_ASSESSMENT_SCREEN"
        private const val ASSESSMENT_NAME = "ASSESSMENT_NAME"
        private const val IS_SIM = "isSim"
        private const val SUBSCRIPTION_TASK_UNIQUE_ID = "SUBSCRIPTION_TASK_UNIQUE_ID"
        private const val FORM_ID = "FORM_ID"
        private const val CAN_RESUME = "CAN_RESUME"
    }

    private lateinit var previousTestBinding: PreviousTestBinding
    private var subscriptionActivity: SubscriptionActivity? = null

    /**
     * Variable holding the previous test alert dialog instance.
     */
    private var previousTestAlertDialog: AlertDialog? = null
    private var isFromAssessmentScreen = false

    private fun loadViewModelEvents() {
        viewModel.exception.observe(viewLifecycleOwner) { e: CustomException? ->
            if (viewModel.isDisplayTestTypes(topLevelProduct, qbankApplication?.subscription)) {
                hideViewsOnError()
            }
            // A null exception would throw here, so the exception event must always carry a value.
            handleExceptions(e!!)
        }
        viewModel.editTestNameSuccessfulEvent.observe(viewLifecycleOwner) { testName: String? ->
            onEditTestNameSuccess(
                testName!!
            )
        }
        viewModel.getRecordsSuccessfulEvent.observe(viewLifecycleOwner) { onGetRecordSuccess() }
        viewModel.getTestSuccessfulEvent.observe(viewLifecycleOwner) { isReviewTestMode: Boolean? ->
            onGetTestSuccess(
                isReviewTestMode!!
            )
        }
        viewModel.updateTestMode.observe(viewLifecycleOwner) { onUpdateTestMode() }
        viewModel.getRemainingTimeForEditTestMode.observe(
            viewLifecycleOwner
        ) { remainingSeconds: Int? ->
            viewModel.setRemainingSecondsForUpdateTestMode(
                remainingSeconds
            )
            // The remaining seconds are stored first so the confirm popup has them when it is
            // built.
            displayEditTestModeConfirmPopup()
        }
        viewModel.getExamSuccessfulEvent.observe(viewLifecycleOwner) { isReviewTestMode: Boolean? ->
            onGetExamSuccess(
                isReviewTestMode!!
            )
        }
        viewModel.getDivisionNamesSuccessfulEvent.observe(viewLifecycleOwner) {
            onGetDivisionNamesSuccess()
        }
    }

    /**
     * Method to handle all the exceptions and display the alert dialog.
     *
     * @param exception - Exception instance.
     */
    private fun handleExceptions(exception: CustomException) {
        // Only one dialog is tracked at a time, so any dialog still showing is closed before the
        // error dialog replaces the reference.
        if (previousTestAlertDialog != null) previousTestAlertDialog!!.dismiss()
        previousTestAlertDialog = if (exception.isTechnicalError) {
            context.showAlertDialogWithErrorCode(4) { dialog: DialogInterface -> forceDismiss(dialog) }
        } else {
            context.showAlertDialog(
                exception.title,
                exception.message,
                positiveButtonText = getString(R.string.ok),
                positiveButtonClickListener = { dialog: DialogInterface -> forceDismiss(dialog) }
            )
        }
    }

    private fun forceDismiss(forceDismiss: DialogInterface) {
        // Clears the dialog type recorded when the dialog was shown, such as SimGotoNextBlock,
        // before the dialog closes.
        viewModel.storedAlertDialogType = null
        forceDismiss.dismiss()
    }

    /**
     * Method to be called when the edit test name call is successful.
     *
     * @param testName - Updated test name.
     */
    private fun onEditTestNameSuccess(testName: String) {
        // The name is changed in place on the selected record, so redrawing its row is enough;
        // without a selected record nothing changes.
        val testRecord = viewModel.testRecord.get() ?: return
        testRecord.testName = testName
        val position = viewModel.selectedPosition

        // A position of -1 means no row is selected, so there is no row to redraw.
        if (position != -1) {
            previousTestBinding.previousTestRecylerView.adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Method to be called when the get record calls a successful.
     */
    private fun onGetRecordSuccess() {
        showHideRowHeader(viewModel.testTypes)
        if (viewModel.isPracticeSessions) {
            viewModel.numOfTest.set(viewModel.filteredTestRecordList.size)
            previousTestBinding.toolbar.root.visible()
            populatePreviousTestListAdapter()
            viewModel.updateShowSystemsFlagByTestRecords(true)
            setupHeader()
        } else {
            processGeneralTestRecords()
        }
    }

    /**
     * Method to process General test records.
     */
    private fun processGeneralTestRecords() {
        if (viewModel.isDisplayTestTypes(topLevelProduct, qbankApplication?.subscription)) {
            // Each test-type tab keeps its own sort selection, while the single-list layout needs
            // only one.
            val testTypeCount = viewModel.testTypeDescriptionsForTabs.size
            viewModel.initializeSortBySelectedPositions(testTypeCount)
            displayCpaSimTestTypeData()
        } else {
            viewModel.initializeSortBySelectedPositions(1)
            updateTestRecordListFromSource()
            // Sims skip the section, division, filter and search setup and show the list as it
            // comes from the source.
            if (!viewModel.isSim) {
                buildSectionCategory()
                populateSubjectAndSystemDivisionsSet()
                filterTestRecords()
                initializeSearch()
            }
            populatePreviousTestListAdapter()
            initializeFilterView()
            // The next-block prompt appears only for non-NCLEX sims, and only after the
            // subscription activity has set isEnded.
            if (viewModel.isSim
                && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX
            ) {
                if (subscriptionActivity != null && subscriptionActivity!!.isEnded) {
                    showGoToNextBlockDialogForSims()
                }
            }
        }
    }

    /**
     * Method to display the next test dialog.
     */
    private fun showGoToNextBlockDialogForSims() {
        // The record is updated before it is read, so the prompt and its buttons act on the
        // updated record.
        viewModel.updateTestRecordNotStartedForSim()
        val testRecord =
            viewModel.testRecord.get() ?: return
        viewModel.storedAlertDialogType = PreviousTestDialogs.SimGotoNextBlock
        previousTestAlertDialog = context.showAlertDialog(
            getString(
                R.string.next_test_start_title,
                simTestTitle.capitalize()
            ),
            getString(R.string.next_test_start_message, simTestTitle),
            positiveButtonText = getString(R.string.yes),
            negativeButtonText = getString(R.string.no),
            positiveButtonClickListener = { dialog: DialogInterface ->
                if (subscriptionActivity != null) {
                    // Both buttons clear isEnded, so the prompt is not shown again on the next
                    // records load.
                    subscriptionActivity!!.isEnded = false
                }
                if (testRecord.isEnded) {
                    displayTestOptionsPopup()
                } else {
                    resumeTest(
                        QbankEnumsKotlin.TestAllotedTimeType.STANDARD,
                        false
                    )
                }
                forceDismiss(dialog)
            },
            negativeButtonClickListener = { dialog: DialogInterface ->
                if (subscriptionActivity != null) {
                    subscriptionActivity!!.isEnded = false
                }
                forceDismiss(dialog)
            }
        )
    }

    /**
     * Retrieves the title of the simulation test.
     *
     * @return The title of the simulation test.
     */
    private val simTestTitle: String
        get() {
            // For DSAT, blocks 1 and 4 take the module title and every other block takes the
            // adaptive title, including when there is no record. For example, blockId 2 gives
            // adaptive_module.
            val modules = listOf(1, 4)
            return resources.getString(
                if (viewModel.qbankId == QbankEnumsKotlin.QbankId.DSAT.qbankId) {
                    val testRecord =
                        viewModel.testRecord.get()
                    if (testRecord?.blockId !in modules) R.string.adaptive_module else R.string.module
                } else {
                    R.string.sim_test_title
                }
            )
        }

    /**
     * Method to be called when the get test call is a success.
     *
     * @param isReviewTestMode - Flag to indicate if review test mode needs to be added.
     */
    private fun onGetTestSuccess(isReviewTestMode: Boolean) {
        val generatedTest = viewModel.generatedTest
        if (generatedTest != null) {
            navigateToTestInterface(generatedTest, isReviewTestMode)
        } else {
            // A missing generated test shows the same technical-error dialog that handleExceptions
            // uses.
            context.showAlertDialogWithErrorCode(4) { dialog: DialogInterface -> forceDismiss(dialog) }
        }
    }

    /**
     * Navigates the user to the Test interface screen.
     *
     * @param generatedTest    - Generated Test instance.
     * @param isReviewTestMode - Flag to indicate if it is review test mode.
     */
    private fun navigateToTestInterface(
        generatedTest: GeneratedTest,
        isReviewTestMode: Boolean
    ) {
        // A nonzero errCode stops navigation and shows the server's error text instead.
        if (generatedTest.errCode != 0) {
            context.showAlertDialogWithErrorCode(
                generatedTest.errCode,
                getString(R.string.error_in_resuming_test),
                generatedTest.errText
            )
        } else {
            // The fragment may no longer be attached
            if (!isAdded) return
            // Only the generated test is kept. The exam and review criteria are cleared so no
            // value from an earlier launch stays set alongside it.
            qbankApplication?.apply {
                this.generatedTest = viewModel.generatedTest
                generateExam = null
                reviewTestCriteria = null
            }
            val intent = Intent(qbankApplication, LaunchTestActivity::class.java)
            intent.putExtra(IS_SIM, viewModel.isSim)
            intent.putExtra(FORM_ID, viewModel.formId)
            intent.putExtra(
                SUBSCRIPTION_TASK_UNIQUE_ID,
                viewModel.subscriptionTaskUniqueId
            )
            val testRecord =
                viewModel.testRecord.get()
            // CAN_RESUME is left out entirely when no record is selected.
            if (testRecord != null) {
                intent.putExtra(CAN_RESUME, testRecord.canResume)
            }
            // Assessment launches take precedence, so a sim opened from the assessment screen gets
            // the assessment flag rather than the computed one.
            if (isFromAssessmentScreen) {
                intent.putExtra(ASSESSMENT_NAME, viewModel.assessmentName)
                intent.putExtra(IS_FROM_ASSESSMENT_SCREEN, isFromAssessmentScreen)
                intent.putExtra(
                    IS_FINAL_ASSESSMENT_BLOCK, viewModel.isFinalAssessmentBlock
                )
            } else if (viewModel.isSim) {
                // The block counts as final when its testIndex matches the last record's. If the
                // list is empty and no record is selected, null equals null and the flag is true.
                val lastTestRecord = viewModel.allTestRecordList.lastOrNull()
                val lastTestRecordIndex = lastTestRecord?.testIndex
                val testRecord =
                    viewModel.testRecord.get()
                intent.putExtra(
                    IS_FINAL_ASSESSMENT_BLOCK,
                    lastTestRecordIndex == testRecord?.testIndex
                )
            }
            if (isReviewTestMode) {
                addReviewModeValues(intent)
            }
            startActivity(intent)
            // The subscription screen is closed once the test screen has been started.
            if (subscriptionActivity != null) subscriptionActivity!!.finish()
        }
    }

    /**
     * Method to be called when the get exam call is a success.
     *
     * @param isReviewTestMode - Flag to indicate if review test mode needs to be added.
     */
    private fun onGetExamSuccess(isReviewTestMode: Boolean) {
        // The fragment may no longer be attached
        if (!isAdded) return
        qbankApplication?.apply {
            generatedTest = null
            generateExam = viewModel.generatedExam
            reviewTestCriteria = null
            if (isReviewTestMode) {
                // In review mode every section starts with its filtered list equal to a separate
                // copy of its full question list.
                generateExam?.generatedExamMap?.forEach { (_, generatedTest) ->
                    generatedTest.filteredQuestionList =
                        generatedTest.questionList.toList()
                }
            }
        }
        // requireActivity would throw if the fragment were detached, which the isAdded check above
        // rules out.
        val intent = Intent(
            requireActivity(),
            LaunchTestActivity::class.java
        )
        if (isReviewTestMode) {
            viewModel.testRecord.get()?.apply {
                intent.putExtra(LAST_TEST_ID, parentTestRecordId)
            }
            addReviewModeValues(intent)
        }
        startActivity(intent)
        if (subscriptionActivity != null) subscriptionActivity!!.finish()
    }

    /**
     * Method to be called when the update test mode call is a success.
     */
    private fun onUpdateTestMode() {
        val testRecord =
            viewModel.testRecord.get() ?: return
        val testMode = viewModel.tempTestMode
        // Without a chosen mode the record gets id 0, a null description and whatever enum id
        // lookup gives for null.
        testRecord.testModeId = testMode?.testModeId ?: 0
        testRecord.testModeString = testMode?.testModeDesc
        testRecord.testModeEnum =
            QbankEnumsKotlin.TestMode.getTestModeById(testMode?.testModeId)
        // An unstarted practice session fetches its test right away, or reports no network. Any
        // other record only has its row redrawn.
        if (viewModel.isPracticeSessions
            && !testRecord.isStarted
        ) {
            if (qbankApplication.isNetworkAvailable()) {
                viewModel.getTest(
                    testRecord.testIndex,
                    requireActivity().getTopLevelProduct(),
                    isTablet, false, QbankEnumsKotlin.TestAllotedTimeType.STANDARD
                )
            } else {
                viewModel.networkUnavailable()
            }
        } else {
            previousTestBinding.previousTestRecylerView.adapter?.notifyItemChanged(viewModel.selectedPosition)
        }
    }

    private fun onGetDivisionNamesSuccess() {
        val divisionNamesList: DivisionNamesList? = viewModel.divisionNamesList
        // A null list loads no records, so the screen stays as it is.
        if (divisionNamesList != null) {
            qbankApplication?.setDivisionNamesList(divisionNamesList)
            loadTestRecordsData()
        }
    }
}
