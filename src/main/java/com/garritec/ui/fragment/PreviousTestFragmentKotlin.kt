package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.PreviousTestBinding
import com.garritec.databinding.PreviousTestFilterBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getFormId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.filter.TestRecordsFilterAdapter
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.PreviousTestDialogs
import com.garritec.viewmodel.PreviousTestViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel

class PreviousTestFragmentKotlin : Fragment() {

    private var listAdapter: TestRecordsFilterAdapter? = null
    /**
     * Lazy values call requireActivity or requireContext, so reading them before the fragment is
     * attached throws.
     */
    private val isTablet: Boolean by lazy { requireActivity().isTablet() }
    private val qbankApplication: QbankApplication? by lazy { requireActivity().qBankApplicationContext() }
    private val topLevelProduct: QbankEnumsKotlin.TopLevelProduct by lazy { requireActivity().getTopLevelProduct() }
    private var topicHeading: TextView? = null
    private var sortBySystemView: View? = null
    var isFromAssessmentScreen = false
        private set
    private var sectionTabInitializingForTheFirstTime = false
    private var filterPopupBinding: PreviousTestFilterBinding? = null
    private var popupWindow: PopupWindow? = null
    private var previousTestAlertDialog: AlertDialog? = null
    /**
     * Scoped to this fragment, so the same view model survives configuration changes; the factory
     * only runs when no instance exists yet.
     */
    private val viewModel: PreviousTestViewModelKotlin by lazy {
        val resourceProvider = ResourceProviderForViewModel(requireContext())
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PreviousTestViewModelKotlin(resourceProvider) as T
        }
        ViewModelProvider(this, factory).get(PreviousTestViewModelKotlin::class.java)
    }
    private lateinit var previousTestBinding: PreviousTestBinding
    private lateinit var toolbar: Toolbar
    private var subscriptionActivity: SubscriptionActivity? = null
    private val testTypePref: SharedPreferences by lazy {
        requireContext().getSharedPreferences(
            "TEST_TYPE_SELECTED",
            Context.MODE_PRIVATE
        )
    }
    private val sectionPref: SharedPreferences by lazy {
        requireContext().getSharedPreferences(
            "SECTION_CREATION_VALUES",
            Context.MODE_PRIVATE
        )
    }

    private var filterBottomSheetDialog: BottomSheetDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Null when hosted by another activity; the action bar titles below are then skipped.
        subscriptionActivity = activity as? SubscriptionActivity
        previousTestBinding = PreviousTestBinding.inflate(inflater, container, false)
        return previousTestBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().closeKeyBoard()
        // Must run before the bundle is read so that a FORM_ID argument overrides the activity's
        // form id, and both run before isPracticeSessions uses formId.
        initializeViewModelVariables()

        arguments?.run { processBundleIfExists(this) }
        viewModel.run {
            // Practice sessions apply only when formId is 0; any form id from the activity or the
            // arguments switches to the general records path.
            isPracticeSessions = formId == 0 && CourseFeatureUtilsKotlin.isPracticeSessions(
                qbankApplication?.subscription
            )
        }
        topicHeading = previousTestBinding.root.findViewById<TextView>(R.id.topicHeading)
        requireActivity().hideAllToolbarOptions()
        previousTestBinding.run {
            previousTestViewModel = viewModel
            toolbar.viewmodel = viewModel
        }

        viewModel.run {
            resources = getResources()
            // If the application or its service is null, the service is never initialized, so the
            // loading calls below depend on it being present.
            qbankApplication?.retrofitApiService?.run { initializeApiService(this) }
            if (viewModel.isPracticeSessions) {
                subscriptionActivity?.supportActionBar?.title =
                    getString(R.string.practice_sessions)
                loadPracticeSessionsTestRecords()
            } else {
                setupGeneralTestsRecordsOnViewCreated(savedInstanceState)
            }
        }
        setUpMessageCenterIcon()
        loadViewModelEvents()
        // Re-shows a dialog whose type is held in the view model, so it reappears after the view
        // is recreated.
        retrieveAlertDialogs()
        // Starts the sim test once the time selection dialog reports back
        getValidFragmentManager()?.setFragmentResultListener(
            "CREATE_SIM_TEST_DIALOG", this
        ) { _, bundle ->
            val testAllotedTimeTypeId = bundle.getInt(
                "SELECTED_TIME",
                QbankEnumsKotlin.TestAllotedTimeType.STANDARD.allotedTimeTypeId
            )
            // The time selection dialog can report back without starting; the allotted time falls
            // back to STANDARD when SELECTED_TIME is absent.
            if (bundle.getBoolean("START_SIM_TEST", false)) {
                resumeTest(
                    QbankEnumsKotlin.TestAllotedTimeType.getAllotedTimeTypeById(
                        testAllotedTimeTypeId
                    ),
                    isReviewMode = false
                )
            }
        }
    }

    private fun initializeViewModelVariables() {
        viewModel.run {
            qbankId = requireActivity().getQBankId()
            formId = requireActivity().getFormId()
        }
    }

    private fun retrieveAlertDialogs() {
        // A null type means no dialog was open.
        when (viewModel.storedAlertDialogType) {
            null -> {}
            is PreviousTestDialogs.SimGotoNextBlock -> showGoToNextBlockDialogForSims()
            is PreviousTestDialogs.EditTestModeConfirm -> displayEditTestModeConfirmPopup()
        }
    }

    /**
     * Each key is checked first so that absent arguments leave the values already set, such as the
     * activity form id, untouched.
     */
    private fun processBundleIfExists(bundle: Bundle) {
        if (bundle.containsKey("FORM_ID")) {
            viewModel.formId = bundle.getInt("FORM_ID")
        }
        if (bundle.containsKey("ASSESSMENT_NAME")) {
            viewModel.assessmentName = bundle.getString("ASSESSMENT_NAME")
        }
        if (bundle.containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
            isFromAssessmentScreen = bundle.getBoolean("IS_FROM_ASSESSMENT_SCREEN", false)
        }
        if (bundle.containsKey("IS_FINAL_ASSESSMENT_BLOCK")) {
            viewModel.finalAssessmentBlock = bundle.getBoolean("IS_FINAL_ASSESSMENT_BLOCK", false)
        }
        if (bundle.containsKey("SUBSCRIPTION_TASK_UNIQUE_ID")) {
            viewModel.subscriptionTaskUniqueId = bundle.getInt("SUBSCRIPTION_TASK_UNIQUE_ID")
        }
    }

    private fun setupGeneralTestsRecordsOnViewCreated(savedInstanceState: Bundle?) {
        viewModel.run {
            val prefix =
                CommonUtils.getDivisionText(requireContext(), qbankId, true)
            val suffix = CommonUtils.getDivisionText(requireContext(), qbankId, false)
            setupGeneralTestsProperties(prefix, suffix, qbankApplication)
            // A saved state means the view is being recreated, so the filter state in the view
            // model is kept and only the header is rebuilt; a fresh start clears the filters.
            if (savedInstanceState != null) {
                setupHeader()
            } else {
                resetFilterRelatedVariables()
            }

            if (isDisplayTestTypes(topLevelProduct, qbankApplication?.subscription)) {
                // With no stored selection, the Practice test type is used.
                testTypes = QbankEnumsKotlin.CommonTestTypes.getTestType(
                    testTypePref.getInt(
                        "TEST_TYPE_SELECTED_ID",
                        QbankEnumsKotlin.CommonTestTypes.Practice.testTypeId
                    )
                )
                previousTestBinding.testTabRow.tabLayout.setupTestTypeTabs()
            }

            if (isSim) {
                if (!isFromAssessmentScreen) {
                    subscriptionActivity?.supportActionBar?.title =
                        if (CommonUtils.isDSATQBank(qbankId)) getString(R.string.practice_modules)
                        else getString(R.string.nav_item_sim_previous)
                }
                loadTestRecordsData()
            } else {
                subscriptionActivity?.supportActionBar?.title =
                    this@PreviousTestFragmentKotlin.resources.getString(R.string.previous_test)
                // Records are loaded only once the division names are cached; otherwise the names
                // are fetched first.
                if (qbankApplication?.divisionNamesList != null) {
                    loadTestRecordsData()
                } else {
                    fetchDivisionNames()
                }
            }
            if (isNgnInfoPopupOpen) {
                displayScoreInfoPopup()
            }
        }
    }

    private fun loadPracticeSessionsTestRecords() {
        viewModel.run {
            // A cached list re-fires the success event instead of calling the network again.
            if (filteredTestRecordList.isNotEmpty()) {
                getRecordsSuccessfulEvent.call()
            } else if (qbankApplication.isNetworkAvailable()) {
                getPracticeSessionsRecords(requireActivity().getQBankId())
            } else {
                networkUnavailable()
            }
        }
    }

    private fun loadTestRecordsData() {
        viewModel.run {
            // Non-sim records already filtered are rebuilt locally with no request; sims always
            // skip this branch.
            if (!isSim && filteredTestRecordList.isNotEmpty()) {
                showHideRowHeader(testTypes)
                populatePreviousTestListAdapter()
                buildSectionCategory()
                initializeSearch()
            } else if (allTestRecordMap.isNotEmpty()) {
                getRecordsSuccessfulEvent.call()
            } else if (testTypes == QbankEnumsKotlin.CommonTestTypes.Exam_Sim) {
                if (qbankApplication.isNetworkAvailable()) {
                    getExams()
                } else {
                    networkUnavailable()
                }
            } else {
                if (qbankApplication.isNetworkAvailable()) {
                    getTestRecordsResult()
                } else {
                    networkUnavailable()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getView()?.run {
            requestFocus()
            // The key listener only receives events while the view has focus, so focus is
            // requested on every resume.
            setOnKeyListener { _, keyCode, event ->
                goBack(keyCode, event)
            }
        }
    }

    private fun resumeTest(
        testAllotedTimeType: QbankEnumsKotlin.TestAllotedTimeType,
        isReviewMode: Boolean
    ) {
        // The dialog is dismissed before the request, even when there is no record to resume.
        previousTestAlertDialog?.dismiss()
        // Without a selected record nothing is started.
        val testRecord = viewModel.testRecord.get() ?: return
        // A positive parent id loads the whole exam by that id, and the chosen allotted time is
        // not passed on in that branch.
        if (testRecord.parentTestRecordId > 0) {
            if (qbankApplication.isNetworkAvailable()) {
                viewModel.getExam(
                    testRecord.parentTestRecordId, topLevelProduct,
                    isTablet, isReviewMode
                )
            } else {
                viewModel.networkUnavailable()
            }
        } else {
            if (qbankApplication.isNetworkAvailable()) {
                viewModel.getTest(
                    testRecord.testIndex, topLevelProduct, isTablet, isReviewMode,
                    testAllotedTimeType
                )
            } else {
                viewModel.networkUnavailable()
            }
        }
    }

    companion object {
        const val FILTER_BY_QUESTION_TYPE = "Question Type"
        const val FILTER_BY_QUESTION_MODE = "Question Mode"
        const val QUESTION_SOURCE_LABEL = "QuestionSourceLabel"
    }
}
