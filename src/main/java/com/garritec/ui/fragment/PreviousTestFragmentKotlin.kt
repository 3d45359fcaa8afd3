/*
 * Lists a subscriber's earlier tests and lets them sort, narrow, search and reopen those tests, or
 * open a test's results analysis. After onViewCreated fills qbankId and formId from the host
 * activity and the arguments, it loads either practice-session records or general records, and
 * fetches division names first when the application has none. The view model's events then reach
 * onGetRecordSuccess, which copies allTestRecordMap into allTestRecordList, narrows that into
 * filteredTestRecordList and gives it to a new recycler adapter. Section tabs, test-type tabs,
 * search and the filter bottom sheet all change view-model state and rerun that same rebuild
 * chain. Tapping a record leads through popups and dialogs to a test or exam fetch, then
 * LaunchTestActivity starts and the host activity finishes.
 */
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
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.adapters.PreviousTestRecyclerAdapterKotlin
import com.garritec.bean.TestRecordKotlin
import com.garritec.extensions.gone
import com.garritec.extensions.orNotApplicable
import com.garritec.extensions.visible
import com.garritec.extensions.orZero
import androidx.core.content.res.ResourcesCompat
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonViewUtils
import android.view.KeyEvent
import android.widget.AdapterView
import java.util.Locale
import android.content.res.Resources
import androidx.core.content.edit
import com.google.android.material.tabs.TabLayout
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.buildSectionTabsById
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.util.CommonUtils.isCIAProduct
import com.garritec.util.QbankEnumsKotlin.QbankId
import android.content.DialogInterface
import android.content.Intent
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.GeneratedTest
import com.garritec.extensions.capitalize
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.CustomException
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.garritec.extensions.buildTabs
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showKeyboard
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import android.graphics.Color
import android.view.Gravity
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.encodeHTML
import com.garritec.util.QbankConstantsKotlin



/**
 * Record lists, filter selections and the open/closed flags live in the view model, so they
 * outlive a rebuilt view. Fields held here, such as sortBySystemView and popupWindow, are rebuilt
 * with the view, and isFromAssessmentScreen is read again from the arguments on each
 * onViewCreated.
 */
class PreviousTestFragmentKotlin : Fragment() {

    /**
     * Adapter for the narrow-by option list. populateFilterOptionsViewFromSource replaces it each
     * time it opens a list, and onFilterItemClick notifies it after a toggle so the check marks
     * redraw.
     */
    private var listAdapter: TestRecordsFilterAdapter? = null
    /**
     * Resolved from the activity on first read, so it must not be read before the fragment is
     * attached; requireActivity throws when there is no activity.
     */
    private val isTablet: Boolean by lazy { requireActivity().isTablet() }
    /**
     * May be null. Most uses go through a safe call or an extension on a nullable receiver, so a
     * missing application skips that work instead of throwing.
     */
    private val qbankApplication: QbankApplication? by lazy { requireActivity().qBankApplicationContext() }
    private val topLevelProduct: QbankEnumsKotlin.TopLevelProduct by lazy { requireActivity().getTopLevelProduct() }
    /**
     * Looked up in onViewCreated and written by setupHeader. It stays null when the layout has no
     * view with that id, and the header text is then skipped.
     */
    private var topicHeading: TextView? = null
    /**
     * The last sort row, captured by setupSortByItemView only while the Practice test type is
     * active. showHideFilterMenu shows or hides it by showSystems, and resetSystemSortBySelections
     * unchecks it. While it is null, the system sort counts as not visible.
     */
    private var sortBySystemView: View? = null
    /**
     * Set only from the IS_FROM_ASSESSMENT_SCREEN argument. It decides the action bar title for
     * sims, the extras sent to the results and test screens, and which container the message
     * center icon targets.
     */
    var isFromAssessmentScreen = false
        private set
    /**
     * Raised just before buildSectionCategory builds the section tabs. The selection reported
     * while the tabs are built then reaches onSectionTabSelected without resetting filters, and
     * that first callback lowers the flag again.
     */
    private var sectionTabInitializingForTheFirstTime = false
    /**
     * Holds the score info popup made by displayScoreInfoPopup. onDestroy dismisses it but keeps
     * the view model's isNgnInfoPopupOpen flag, so setupGeneralTestsRecordsOnViewCreated can show
     * it again.
     */
    private var popupWindow: PopupWindow? = null
    //region Variables
    /**
     * Variable holding the previous test alert dialog instance.
     */
    private var previousTestAlertDialog: AlertDialog? = null
    /**
     * Scoped to this fragment through ViewModelProvider, so the factory runs only when no instance
     * exists yet. After a configuration change rebuilds the view or the fragment, the same view
     * model comes back with its records and flags. The ResourceProviderForViewModel is made from
     * the context that is current at that first creation.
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
    /**
     * Assigned in onCreateView; every method that touches the layout relies on onCreateView having
     * run first.
     */
    private lateinit var previousTestBinding: PreviousTestBinding
    private lateinit var toolbar: Toolbar
    /**
     * Null when the host is not a SubscriptionActivity. Title changes, the isEnded handshake for
     * sims and finishing the host after a launch are then skipped.
     */
    private var subscriptionActivity: SubscriptionActivity? = null
    /**
     * Keeps the last chosen test type tab under TEST_TYPE_SELECTED_ID. onTestTypeTabSelected
     * writes it only when the tab changes, and setupGeneralTestsRecordsOnViewCreated reads it back
     * with Practice as the default.
     */
    private val testTypePref: SharedPreferences by lazy {
        requireContext().getSharedPreferences(
            "TEST_TYPE_SELECTED",
            Context.MODE_PRIVATE
        )
    }
    /**
     * Keeps the chosen section under SECTION_ID. updateSelectedSectionDetails writes every
     * selection, and buildSectionCategory writes the first section back when the saved id is no
     * longer in sectionListMap.
     */
    private val sectionPref: SharedPreferences by lazy {
        requireContext().getSharedPreferences(
            "SECTION_CREATION_VALUES",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Rebuilt by setupFilterBottomSheetDialog on each initializeFilterView. It stays unchanged
     * when the builder returns null, so an earlier sheet can remain.
     */
    private var filterBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Only inflates the binding and caches the host cast; all setup waits for onViewCreated, when
     * the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        subscriptionActivity = activity as? SubscriptionActivity
        previousTestBinding = PreviousTestBinding.inflate(inflater, container, false)
        return previousTestBinding.root
    }

    /**
     * The order of steps matters. The activity's ids are copied first so that FORM_ID and the
     * other arguments can override them, and isPracticeSessions is derived only after formId is
     * final. The API service is set before any load, and the sim result listener is registered
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().closeKeyBoard()
        initializeViewModelVariables()

        // Only keys present in the bundle are applied; absent ones keep the values just taken from
        // the activity.
        arguments?.run { processBundleIfExists(this) }
        viewModel.run {
            // Practice sessions apply only when there is no form. A formId of 0 plus a
            // subscription that supports them takes this path. A formId of 3 from an assessment
            // takes the general path, even for the same subscription.
            isPracticeSessions = formId == 0 && CourseFeatureUtilsKotlin.isPracticeSessions(
                qbankApplication?.subscription
            )
        }
        topicHeading = previousTestBinding.root.findViewById<TextView>(R.id.topicHeading)
        requireActivity().hideAllToolbarOptions()
        previousTestBinding.run {
            // Hands the view model to the data-bound layout and its toolbar include, so the bound
            // views read its observable fields.
            previousTestViewModel = viewModel
            toolbar.viewmodel = viewModel
        }

        viewModel.run {
            resources = getResources()
            // Skipped when the application or its service is null; it is set before any of the
            // loads below are started.
            qbankApplication?.retrofitApiService?.run { initializeApiService(this) }
            if (viewModel.isPracticeSessions) {
                subscriptionActivity?.supportActionBar?.title =
                    getString(R.string.practice_sessions)
                loadPracticeSessionsTestRecords()
            } else {
                setupGeneralTestsRecordsOnViewCreated(savedInstanceState)
            }
        }
        // The event observers are attached after the loads are requested. retrieveAlertDialogs
        // then shows again a dialog whose type the view model kept while the previous view went
        // away.
        setUpMessageCenterIcon()
        loadViewModelEvents()
        retrieveAlertDialogs()
        // Starts the sim test once the time selection dialog reports back
        getValidFragmentManager()?.setFragmentResultListener(
            "CREATE_SIM_TEST_DIALOG", this
        ) { _, bundle ->
            val testAllotedTimeTypeId = bundle.getInt(
                "SELECTED_TIME",
                QbankEnumsKotlin.TestAllotedTimeType.STANDARD.allotedTimeTypeId
            )
            // Nothing starts unless the dialog reports START_SIM_TEST. A missing SELECTED_TIME
            // falls back to the STANDARD alloted time id before it is turned back into the enum.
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

    /**
     * Reads qbankId and formId from the host activity; processBundleIfExists may override formId
     * right afterwards.
     */
    private fun initializeViewModelVariables() {
        viewModel.run {
            qbankId = requireActivity().getQBankId()
            formId = requireActivity().getFormId()
        }
    }

    /**
     * storedAlertDialogType survives in the view model until forceDismiss clears it, so a dialog
     * that was still open when the view was destroyed is rebuilt here. Null means there is nothing
     * to restore.
     */
    private fun retrieveAlertDialogs() {
        when (viewModel.storedAlertDialogType) {
            null -> {}
            is PreviousTestDialogs.SimGotoNextBlock -> showGoToNextBlockDialogForSims()
            is PreviousTestDialogs.EditTestModeConfirm -> displayEditTestModeConfirmPopup()
        }
    }

    /**
     * Each argument is copied only when its key exists. A bundle without FORM_ID leaves the
     * activity's formId in place, and missing flags keep their earlier values.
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
            viewModel.isFinalAssessmentBlock = bundle.getBoolean("IS_FINAL_ASSESSMENT_BLOCK", false)
        }
        if (bundle.containsKey("SUBSCRIPTION_TASK_UNIQUE_ID")) {
            viewModel.subscriptionTaskUniqueId = bundle.getInt("SUBSCRIPTION_TASK_UNIQUE_ID")
        }
    }

    /**
     * Two division texts for the qbank are passed as prefix and suffix before the general
     * properties are set. A non-null savedInstanceState means a rebuild, so only the header is
     * redrawn from the kept lists. On a fresh start, the filter state is reset instead.
     */
    private fun setupGeneralTestsRecordsOnViewCreated(savedInstanceState: Bundle?) {
        viewModel.run {
            val prefix =
                CommonUtils.getDivisionText(requireContext(), qbankId, true)
            val suffix = CommonUtils.getDivisionText(requireContext(), qbankId, false)
            setupGeneralTestsProperties(prefix, suffix, qbankApplication)
            if (savedInstanceState != null) {
                setupHeader()
            } else {
                resetFilterRelatedVariables()
            }

            // When test type tabs are shown, the saved tab is restored before the tabs are built,
            // so the tab row opens on it. A device with nothing saved gets Practice.
            if (isDisplayTestTypes(topLevelProduct, qbankApplication?.subscription)) {
                testTypes = QbankEnumsKotlin.CommonTestTypes.getTestType(
                    testTypePref.getInt(
                        "TEST_TYPE_SELECTED_ID",
                        QbankEnumsKotlin.CommonTestTypes.Practice.testTypeId
                    )
                )
                previousTestBinding.testTabRow.tabLayout.setupTestTypeTabs()
            }

            // Sims load at once. Other tests need the application's division names first, so a
            // missing list goes through fetchDivisionNames, whose success event comes back to
            // loadTestRecordsData.
            if (isSim) {
                if (!isFromAssessmentScreen) {
                    subscriptionActivity?.supportActionBar?.title =
                        if (CommonUtils.isDSATQBank(qbankId)) getString(R.string.practice_modules)
                        else getString(R.string.nav_item_sim_previous)
                }
                loadTestRecordsData()
            } else {
                // As above, the qualified receiver picks the fragment's resources over the view
                // model's property of the same name.
                subscriptionActivity?.supportActionBar?.title =
                    this@PreviousTestFragmentKotlin.resources.getString(R.string.previous_test)
                if (qbankApplication?.divisionNamesList != null) {
                    loadTestRecordsData()
                } else {
                    fetchDivisionNames()
                }
            }
            // isNgnInfoPopupOpen is kept across onDestroy, so a score popup that was open before a
            // rebuild is shown again here.
            if (isNgnInfoPopupOpen) {
                displayScoreInfoPopup()
            }
        }
    }

    /**
     * Cached records are reused: a non-empty filtered list fires the success event again without a
     * request. Otherwise the records are fetched when online, and networkUnavailable is reported
     * when offline.
     */
    private fun loadPracticeSessionsTestRecords() {
        viewModel.run {
            if (filteredTestRecordList.isNotEmpty()) {
                getRecordsSuccessfulEvent.call()
            } else if (qbankApplication.isNetworkAvailable()) {
                getPracticeSessionsRecords(requireActivity().getQBankId())
            } else {
                networkUnavailable()
            }
        }
    }

    /**
     * Picks the cheapest path that can rebuild the list. A non-sim screen that already has
     * filtered records redraws from them directly. Records kept in allTestRecordMap, sims
     * included, are replayed through the success event. With nothing cached, Exam_Sim fetches
     * exams and any other type fetches test records, each only when online.
     */
    private fun loadTestRecordsData() {
        viewModel.run {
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

    /**
     * The view must hold focus for its key listener to receive the back key; goBack consumes that
     * key only while the filter sheet is open.
     */
    override fun onResume() {
        super.onResume()
        getView()?.run {
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                goBack(keyCode, event)
            }
        }
    }

    /**
     * A record with a parentTestRecordId above 0 belongs to an exam, so the whole exam is fetched
     * by that parent id. Otherwise the single test is fetched by testIndex with the chosen alloted
     * time. The open alert is closed first, and nothing happens when no record is selected.
     */
    private fun resumeTest(
        testAllotedTimeType: QbankEnumsKotlin.TestAllotedTimeType,
        isReviewMode: Boolean
    ) {
        previousTestAlertDialog?.dismiss()
        val testRecord = viewModel.testRecord.get() ?: return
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

    /**
     * The public constants label filter lists and question source rows. The private ones are extra
     * keys for the intents built in navigateToTestInterface and onGetExamSuccess. Several of their
     * values equal the literal keys that processBundleIfExists reads.
     */
    companion object {
        const val FILTER_BY_QUESTION_TYPE = "Question Type"
        const val FILTER_BY_QUESTION_MODE = "Question Mode"
        const val QUESTION_SOURCE_LABEL = "QuestionSourceLabel"

        private const val LAST_TEST_ID = "LAST_TEST_ID"

        private const val IS_FINAL_ASSESSMENT_BLOCK = "IS_FINAL_ASSESSMENT_BLOCK"

        private const val IS_FROM_ASSESSMENT_SCREEN = "IS_FROM_ASSESSMENT_SCREEN"

        private const val ASSESSMENT_NAME = "ASSESSMENT_NAME"

        private const val IS_SIM = "isSim"

        private const val SUBSCRIPTION_TASK_UNIQUE_ID = "SUBSCRIPTION_TASK_UNIQUE_ID"

        private const val FORM_ID = "FORM_ID"

        private const val CAN_RESUME = "CAN_RESUME"
    }

    //endregion

    //region UI update methods
    private fun loadReviewTest() {
        // Runs only while the host activity is not finishing. The results fragment is reused by
        // tag when present, and the selected test is handed over through the application object
        // with any review criteria cleared. commitAllowingStateLoss lets the replace go through
        // even after state has been saved.
        previousTestAlertDialog?.dismiss()
        subscriptionActivity?.takeIf { !it.isFinishing }?.let { activity ->
            val supportFragmentManager = activity.supportFragmentManager
            activity.setCurrentFragment("TestResultAndAnalysisFragment")
            qbankApplication?.run {
                generatedTest = viewModel.generatedTest
                isNclexSimTestEnded = false
                reviewTestCriteria = null
            }
            val reviewTestFragment: Fragment =
                supportFragmentManager.findFragmentByTag("TestResultAndAnalysisFragment")
                    ?: TestResultAndAnalysisFragmentKotlin()

            Bundle().apply {
                if (isFromAssessmentScreen) {
                    putBoolean("IS_FROM_ASSESSMENT_SCREEN", isFromAssessmentScreen)
                    putInt("FORM_ID", viewModel.formId)
                    putString("ASSESSMENT_NAME", viewModel.assessmentName)
                }
                val testRecord = viewModel.testRecord.get()
                testRecord?.let {
                    // An exam block is opened by its parent record id and flagged IS_CPA_EXAM_SIM;
                    // a standalone test sends its own testIndex and name.
                    if(it.parentTestRecordId > 0) {
                        putInt("TEST_ID", it.parentTestRecordId)
                        putBoolean("IS_CPA_EXAM_SIM", true)

                    } else {
                        putString("TEST_NAME", it.testName)
                        putInt("TEST_ID", it.testIndex)
                    }
                }
            }.also {
                reviewTestFragment.arguments = it
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_body, reviewTestFragment, "TestResultAndAnalysisFragment")
                .commitAllowingStateLoss()
        }
    }

    //endregion

    //region Clear filter
    /**
     * Resets all filters to their default immediate state.
     * This clears all applied filters, including sorting, filtering by test types,
     * subjects, systems, question types, and other filter-related variables, and
     * re-initializes the UI components to their default state.
     */
    private fun clearFilters() {
        // The reset order matters. The sort position and question source are cleared before
        // initializeSortFilterList and initializeQuestionSourceFilterList rebuild their rows from
        // them. The division maps are emptied before loadDivisions refills each one from its set.
        // isFilterApplied is cleared last, because on Practice filterTestRecords puts back the
        // value it saw on entry.
        viewModel.apply {
            sortBySelectedPositions.safeSet(getTabIndexByTestTypes(testTypes), 0)
            questionSourceSelectedTypeId = 0
            resetFilterRelatedVariables()
            initializeSortFilterList()
            initializeQuestionSourceFilterList()
            setNarrowByFiltersForDivisions()
            subjectsDivisionsMap.clear()
            systemsDivisionsMap.clear()
            clientNeedsDivisionMap?.clear()
            skillsDivisionMap?.clear()
            passageTypesDivisionMap?.clear()
            // The question mode map is reloaded only when it held entries, so a product without
            // question modes keeps an empty map.
            if (questionModeMap.isNotEmpty()) loadQuestionModeMap()
            loadDivisions(subjectBasedDivisionsSet, subjectsDivisionsMap)
            loadDivisions(systemBasedDivisionsSet, systemsDivisionsMap)
            loadDivisions(clientNeedsBasedDivisionsSet, clientNeedsDivisionMap)
            loadDivisions(skillsBasedDivisionsSet, skillsDivisionMap)
            loadDivisions(passageTypesBasedDivisionsSet, passageTypesDivisionMap)
            // A null questionTypeMap stays null. An existing one is emptied and then regenerated,
            // which replaces it with a new map when the product qualifies and otherwise leaves it
            // empty.
            questionTypeMap?.run {
                clear()
                generateQuestionTypeValues()
            }
            updateTestRecordListFromSource()
            filterTestRecords()
            populatePreviousTestListAdapter()
            isFilterApplied.set(false)
        }
    }

    //endregion

    //region Apply Filter
    private fun setSortFiltersOnItemClick(checkedIndex: Int) {
        // Sort rows use their label index as view id (see setupSortByItemView), so row i is found
        // with findViewById(i). An index with no row ends the method before anything is checked.
        // The loop checks only the clicked row, then the list is resorted for the current tab and
        // redrawn.
        filterPopupBinding.root.findViewById<LinearLayout>(checkedIndex) ?: return
        for (i in viewModel.sortByLabels.indices) {
            filterPopupBinding.root
                .findViewById<LinearLayout>(i)
                ?.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)
                ?.isChecked = i == checkedIndex
        }
        viewModel.applySortBy(viewModel.getTabIndexByTestTypes(viewModel.testTypes))
        populatePreviousTestListAdapter()
    }

    private fun applyReviewFilters(view: View) {
        // A view tag of "SORT" means only the order changes. Any other tag reruns the full filter,
        // which also sorts on the Practice tab. Both paths redraw the list afterwards.
        if(view.tag == "SORT") {
            viewModel.applySortBy(viewModel.getTabIndexByTestTypes(viewModel.testTypes))
        } else {
            filterTestRecords()
        }
        populatePreviousTestListAdapter()
    }

    //endregion

    //region Previous Test Filter logic
    /**
     * Filters the test records based on the selected filters.
     * For practice tests it uses a helper function (`applyNarrowByFilters()`) to
     * refine the filtered list and then applies sorting based on the selected options;
     * other test types keep all records.
     */
    private fun filterTestRecords() {
        // Both flags are read before isFilterApplied is cleared. With the flag cleared, the
        // doSearch call below refills filteredTestRecordList from allTestRecordList instead of
        // calling back into filterTestRecords, so the two methods do not recurse. doSearch then
        // leaves isSearchApplied true only for a non-empty query.
        val wasFilterApplied: Boolean = viewModel.isFilterApplied.get()
        val wasSearchApplied: Boolean = viewModel.isSearchApplied.get()
        viewModel.isFilterApplied.set(false)

        when {
            // First we perform search, search + filter or search + sort
            wasSearchApplied -> doSearch()
            // If allTestRecordList is empty then we should pull the list from source
            viewModel.allTestRecordList.isEmpty() -> updateTestRecordListFromSource()
        }

        // A copy is taken because filteredTestRecordList is cleared next and then refilled from
        // this source. After a search the list holds the search hits, so the filters narrow those
        // hits rather than every record.
        val testRecords: List<TestRecordKotlin> = viewModel.run {
            if (isSearchApplied.get()) filteredTestRecordList.toList() // we should perform search, filter and sort
            else allTestRecordList.toList() // we should perform only Filter and Sort
        }

        viewModel.filteredTestRecordList.clear()

        // Only Practice is narrowed, sorted and given its isFilterApplied value back. Other types
        // copy every record and leave the flag false. For example, Exam_Sim with 6 records ends
        // with all 6, in their source order.
        when (viewModel.testTypes) {
            QbankEnumsKotlin.CommonTestTypes.Practice -> {
                applyNarrowByFilters(testRecords)
                viewModel.applySortBy(viewModel.getTabIndexByTestTypes(viewModel.testTypes))
                viewModel.isFilterApplied.set(wasFilterApplied)
            }
            else -> {
                viewModel.filteredTestRecordList.addAll(testRecords)
            }
        }
    }

    /**
     * Applies filters to the provided test records based on the selected filters and
     * updates the filteredTestRecordList accordingly.
     *
     * @param testRecords The list of test records to be filtered.
     */
    private fun applyNarrowByFilters(testRecords: List<TestRecordKotlin>) {
        // A record is dropped only when its name maps to false. A name missing from a map gives
        // null, and a null map is skipped, so both keep the record. For example, with
        // subjectsDivisionsMap {A=true, B=false}, a record whose superDivName is B is dropped and
        // one named C is kept. Names pass through orNotApplicable before the lookup.
        viewModel.run {
            testRecords.forEach { testRecord ->
                // Apply question mode filter
                if (isQuestionModeNotMatching(testRecord)) return@forEach

                if (subjectsDivisionsMap[testRecord.superDivName.orNotApplicable()] == false || // Should filter subject division
                    systemsDivisionsMap[testRecord.subDivName.orNotApplicable()] == false || // Should filter system division
                    clientNeedsDivisionMap?.let { it[testRecord.clientNeedsName.orNotApplicable()] == false } == true || // Should filter client need division
                    skillsDivisionMap?.let { it[testRecord.skillName.orNotApplicable()] == false } == true || // Should filter skills division
                    passageTypesDivisionMap?.let { it[testRecord.passageTypeName.orNotApplicable()] == false } == true || // Should filter passage types division
                    isTestTypeNotMatching(testRecord) || // Should filter test type
                    isQuestionSourceTypeNotMatching(testRecord.questionTargetTypeIds) // Should filter question source types
                ) {
                    // filters not matched, so we should remove test record from list
                    return@forEach
                }
                filteredTestRecordList.add(testRecord)
            }
        }
    }

    /**
     * Determines whether a test record does not match a specified test type.
     *
     * @param testRecord The test record object to be compared.
     * @return `true` if the test record does not match the specified test type, `false` otherwise.
     */
    private fun isTestTypeNotMatching(testRecord: TestRecordKotlin): Boolean {
        // Hands the view model four forms of the record's type: the raw type name, the type
        // string, the name converted for display for this qbank, and the description from the
        // question type id. The matching itself is left to the view model.
        return viewModel.isTestTypeNotMatching(
            testRecord.testTypeName,
            testRecord.testTypes,
            CommonUtils.getConvertedTestTypeNameForDisplay(
                context = requireContext(),
                testRecord.testTypeName,
                viewModel.qbankId
            ),
            getMcqOrTbsTestTypeDescriptionByTestRecord(testRecord.testTypes)
        )
    }

    private fun getMcqOrTbsTestTypeDescriptionByTestRecord(testTypes: String?): String? {
        // The type string must parse as an Int. "2" is looked up as question type 2, and that
        // type's description is converted for display. Null, or a non-numeric string such as
        // "MCQ", gives null.
        return testTypes?.toIntOrNull()?.let { typeId ->
            CommonUtils.getConvertedTestTypeNameForDisplay(
                context = requireContext(),
                QbankEnumsKotlin.QuestionTypeForCreateTest.getQuestionTypeById(typeId).mcqOrTbsTypeDesc,
                viewModel.qbankId
            )
        }
    }

    //endregion

    //region Lifecycle listeners
    override fun onDestroy() {
        super.onDestroy()
        // The sheet and the score info popup go with the old window. The open flags are kept, so
        // both are shown again when the screen is rebuilt.
        filterBottomSheetDialog?.takeIf { it.isShowing }?.run { setOnDismissListener(null); dismiss() }
        // Dismissing the popup runs its dismiss listener, which clears isNgnInfoPopupOpen, so the
        // value is saved beforehand and written back afterwards.
        popupWindow?.takeIf { it.isShowing }?.let {
            val isNgnInfoPopupOpen = viewModel.isNgnInfoPopupOpen
            it.dismiss()
            viewModel.isNgnInfoPopupOpen = isNgnInfoPopupOpen
        }
        // With false, onCloseFilterItemSelections hides the option list but leaves
        // isFilterItemListOpened set, so showHideFilterMenu reopens the same list after the
        // rebuild.
        if(viewModel.isFilterItemListOpened && ::filterPopupBinding.isInitialized) onCloseFilterItemSelections(false)
        if(::filterPopupBinding.isInitialized) {
            // populateFilterOptionsViewFromSource removes the clear listener while a list is open;
            // it is attached again here, so the binding is left in its closed state.
            filterPopupBinding.clearFilterTv.setOnClickListener  { clearFilters() }
            filterPopupBinding.filterItemLayout.gone()
        }
        activity?.closeKeyBoard()
    }

    //endregion

    //region Utility
    private fun setupItemDecoration() {
        // Uses the app's divider drawable when it resolves; otherwise the decoration keeps its
        // default divider.
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            .run {
                ContextCompat.getDrawable(requireContext(), R.drawable.review_test_list_item_divider)
                    ?.let { setDrawable(it) }
                previousTestBinding.previousTestRecylerView.addItemDecoration(this)
            }
    }

    //endregion

    //region List list view adapter
    private fun populatePreviousTestListAdapter() {
        //For adding the divider between the items in the list
        previousTestBinding.previousTestRecylerView.run listItems@{
            // Decorations pile up on a RecyclerView, so one is added only the first time. The
            // adapter and layout manager below are replaced on every call, which redraws the whole
            // list with the current flags and tab. The toolbar count comes from numOfTest.
            if (itemDecorationCount == 0) {
                setupItemDecoration()
            }
            visible()
            previousTestBinding.toolbar.setNumOfTest(viewModel.numOfTest)

            adapter = PreviousTestRecyclerAdapterKotlin(
                testRecordList = viewModel.filteredTestRecordList,
                numOfTest = viewModel.numOfTest,
                isTablet = isTablet(),
                isSystemAllowed = viewModel.showSystems,
                testTypes = viewModel.testTypes,
                topLevelProduct = getTopLevelProduct(),
                isNgn = viewModel.isNgn,
                showClientNeeds = viewModel.showClientNeeds,
                showSkillsPassageTypes = viewModel.showSkillsPassageTypes,
                qBankId = viewModel.qbankId,
                isPracticeSessions = viewModel.isPracticeSessions,
                shouldLockMockExams = shouldLockMockExams(),
                isSim = viewModel.isSim,
                onItemClick = this@PreviousTestFragmentKotlin::onTestItemClick
            )
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    //endregion

    //region Add items dynamically

    /**
     * Populates the subject and system divisions set.
     *
     * This method clears the existing subject and system values, populates the divisions set
     * based on the test records, loads the question mode map, and generates the question type values.
     */
    private fun populateSubjectAndSystemDivisionsSet() {
        // The view model rebuilds the division sets from the current records and loads the
        // question modes. The question type map is regenerated afterwards, here in the fragment,
        // since its labels use string resources.
        viewModel.apply {
            clearSubjectsAndSystemsValues()
            populateDivisionsSetByTestRecords()
            loadQuestionModeMap()
        }
        generateQuestionTypeValues()
    }

    /**
     * Generates the default question type values for the filter, all selected:
     * --> NGN: Select All, Traditional, Next Gen
     * --> Wiley products and CFA Level 3 (2025): Select All, MCQ, Essay or Constructive Response, Multiple
     * --> CPA: Select All, MCQ, TBS
     * --> CFA Level 2: Select All, MCQ, Set Based
     */
    private fun generateQuestionTypeValues() {
        viewModel.apply {
            // Runs only when the view model says this product prefills question types; otherwise
            // questionTypeMap is left as it is. When the map is built but no branch matches, it
            // ends up empty. LinkedHashMap keeps insertion order, so "Select All" comes first in
            // the option list whenever it is present.
            if(shouldGeneratePrePopulatedQuestionTypeValues(getTopLevelProduct())) {
                questionTypeMap = LinkedHashMap<String, Boolean>().apply {
                    if (isNgn) {
                        this["Select All"] = true
                        this["Traditional"] = true
                        this["Next Gen"] = true
                    } else {
                        when {
                            CommonUtils.isWileyProduct(qbankId) || qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId -> {
                                // The second key is read from string resources, unlike the fixed
                                // literal keys around it, so its text follows the resource chosen
                                // for this qbank.
                                val secondMode =
                                    if (qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId) R.string.constructive_response
                                    else R.string.essay

                                this["Select All"] = true
                                this["MCQ"] = true
                                this[getString(secondMode)] = true
                                this["Multiple"] = true
                            }

                            getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.CPA -> {
                                this["Select All"] = true
                                this["MCQ"] = true
                                this["TBS"] = true
                            }
                            qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.qbankId -> {
                                this["Select All"] = true
                                this["MCQ"] = true
                                this[getString(R.string.set_based)] = true
                            }
                        }
                    }
                }
            }
        }
    }

    //endregion

    //region Filter test items
    /**
     * Refills allTestRecordList from allTestRecordMap:
     * --> Resets the showSystems and showSkillsPassageTypes flags and clears allTestRecordList.
     * --> Adds the records of the selected section, of the current test type, or of all entries.
     * --> Updates the showSystems and skill types flags based on the test records.
     * --> Sets up the header.
     * Nothing is added if allTestRecordMap is empty.
     */
    private fun updateTestRecordListFromSource() {
        // The flags are cleared before the refill, so an empty map leaves them false,
        // allTestRecordList empty and the header untouched. The map's keys are read as section ids
        // when a section is selected, and as test type ids when test type tabs show. For example,
        // selectedSectionId 5 copies only map[5], even when test type tabs are shown too.
        viewModel.run {
            val currentTopLevelProduct = getTopLevelProduct()
            val subscription = qbankApplication?.subscription
            showSystems = false
            showSkillsPassageTypes = false
            allTestRecordList.clear()
            allTestRecordMap.takeIf { it.isNotEmpty() }?.let { allTestRecordMap ->
                when {
                    selectedSectionId != 0 -> { // When previous sections tabs are included
                        allTestRecordMap[selectedSectionId]?.let { allTestRecordList.addAll(it) }
                    }
                    isDisplayTestTypes(currentTopLevelProduct, subscription) -> { // When section tabs are excluded but test type tabs are included
                        allTestRecordMap[testTypes.testTypeId]?.takeIf { it.isNotEmpty() }
                            ?.let { testRecordList -> allTestRecordList.addAll(testRecordList) }
                    }
                    else -> { // When section and test type tabs are excluded
                        allTestRecordMap.values.forEach { testRecordList ->
                            allTestRecordList.addAll(testRecordList)
                        }
                    }
                }

                //update show system flag by AllTestRecord
                updateShowSystemsFlagByTestRecords()
                //update show skill types flag by AllTestRecord
                updateShowSkillTypesFlagByTestRecords()
                setupHeader()
            }
        }
    }

    //endregion

    // =================================================================
    // 2. FILTER & SORT LOGIC
    // =================================================================

    /**
     * Toggles the Filter Menu visibility.
     */
    private fun showHideFilterMenu(isViewOpened: Boolean) {
        // The argument is the sheet's current open state: true closes it, and false marks it open
        // and configures its rows. Callers show the sheet themselves before calling with false.
        if (isViewOpened) { closeFilterView(); return }

        requireActivity().closeKeyBoard()
        viewModel.isFilterViewOpened = true

        // Handle System Sort Visibility
        val isSystemVisible = viewModel.showSystems && sortBySystemView != null
        if (isSystemVisible) {
            sortBySystemView?.visible()
        } else {
            sortBySystemView?.gone()
            // The system sort is hidden here, and when the product shows neither test type tabs
            // nor an adaptive tab, a selected system sort is moved back to the first row. The
            // stored position for the tab is then set to 0, so the stored choice matches what is
            // on screen.
            if (!CommonUtils.showTestTypes(topLevelProduct, viewModel.qbankId) && !viewModel.showAdaptiveTestTab) {
                resetSystemSortBySelections()
                val index = viewModel.getTabIndexByTestTypes(viewModel.testTypes)
                viewModel.sortBySelectedPositions.safeSet(index, 0)
            }
        }

        // Handle Filter Headers Visibility
        val isPracticeTab = viewModel.getTabIndexByTestTypes(viewModel.testTypes) == 0
        filterPopupBinding.systemTextHeader.visibleOrGone(viewModel.showSystems && isPracticeTab)
        filterPopupBinding.clientNeedsTextHeader.visibleOrGone(viewModel.showClientNeeds && isPracticeTab)
        filterPopupBinding.skillsTextHeader.visibleOrGone(viewModel.showSkillsPassageTypes && isPracticeTab)
        filterPopupBinding.passageTypesTextHeader.visibleOrGone(
            viewModel.showSkillsPassageTypes && isPracticeTab && viewModel.qbankId != QbankEnumsKotlin.QbankId.DACT.qbankId
        )

        // Restore Data
        if (viewModel.isFilterItemListOpened) {
            val (map, tag) = viewModel.getCurrentFilterOptionsPairByTag()
            map?.let { populateFilterOptionsViewFromSource(it, tag.orEmpty()) }
        }
    }

    /**
     * The system sort is the last label, so with 4 labels it sits at position 3. Only when that
     * position is stored for the current tab is its button unchecked and the first row's button
     * checked. Updating the stored position itself is left to the caller.
     */
    private fun resetSystemSortBySelections() {
        val index = viewModel.getTabIndexByTestTypes(viewModel.testTypes)
        val selectedSortByPosition = viewModel.sortBySelectedPositions?.getOrNull(index)
        val sortBySystemPosition = viewModel.sortByLabels.size - 1

        if(selectedSortByPosition == sortBySystemPosition) {
            sortBySystemView?.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)?.apply {
                isChecked = false
                filterPopupBinding.sortByHeaderLayout.getChildAt(0)?.let {
                    it.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)?.isChecked = true
                }
            }
        }
    }

    /**
     * An open option list is closed first, so its labels are saved and the clear listener
     * restored. The flag is then lowered before the sheet is dismissed.
     */
    private fun closeFilterView() {
        if (viewModel.isFilterItemListOpened) {
            onCloseFilterItemSelections()
        }
        viewModel.isFilterViewOpened = false
        if (filterBottomSheetDialog?.isShowing == true) {
            filterBottomSheetDialog?.dismiss()
        }
    }

    // =================================================================
    // 3. LIST ITEM CLICK HANDLERS
    // =================================================================

    private fun onSortByLabelItemClick(itemView: View) {
        // A click can come from the radio button, whose parent row carries the index as id, or
        // from the row itself. The index is stored for the current tab together with its label,
        // then setSortFiltersOnItemClick checks the row and resorts. For example, tapping the
        // third row stores 2 and sortByLabels[2].
        val targetId = if (itemView.id == R.id.radio_button_appCompat) {
            (itemView.parent as? LinearLayout)?.id ?: return
        } else {
            itemView.id
        }

        val index = viewModel.getTabIndexByTestTypes(viewModel.testTypes)
        viewModel.sortBySelectedPositions.safeSet(index, targetId)
        viewModel.selectedSortByString = viewModel.sortByLabels[targetId]
        setSortFiltersOnItemClick(targetId)
    }

    /**
     * Only radio button clicks count. Row ids are generated, so questionSourceIdMap turns the row
     * id back into a source type id; an unknown id leaves the selection as it was. The filter is
     * marked applied before filtering, so a later doSearch refilters instead of dropping the
     * choice.
     */
    private fun onQuestionSourceItemClick(itemView: View) {
        if (itemView.id != R.id.radio_button_appCompat) return
        val targetId = (itemView.parent as? LinearLayout)?.id

        // 1. Update Selection State
        targetId?.let { viewModel.questionSourceIdMap[it]?.let { src -> viewModel.questionSourceSelectedTypeId = src} }

        // 2. Find and Update UI Radio Buttons
        viewModel.questionSourceIdMap.keys
            .mapNotNull { id -> filterPopupBinding.root.findViewById<LinearLayout>(id)
                ?.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)
                ?.let { Pair(it, id) } }
            .forEach { (button, id) -> button.isChecked = id == targetId }

        viewModel.isFilterApplied.set(true)
        filterTestRecords()
        populatePreviousTestListAdapter()
    }

// =================================================================
// 4. VIEW SETUP (SORT & FILTER LISTS)
// =================================================================

    /**
     * Initializes the Sort By list.
     */
    private fun initializeSortFilterList() {
        // Nothing is built while sortBySelectedPositions lacks an entry for the current tab, for
        // example before initializeSortBySelectedPositions has run. Non-Practice types use a
        // separate label array. The product may rewrite labels before the rows are made, and the
        // stored position starts checked.
        val index = viewModel.getTabIndexByTestTypes(viewModel.testTypes)
        val initialPos = viewModel.sortBySelectedPositions?.getOrNull(index) ?: return
        val layout = filterPopupBinding.sortByHeaderLayout

        if (layout.childCount > 0) layout.removeAllViews()

        val resId = if (viewModel.testTypes != QbankEnumsKotlin.CommonTestTypes.Practice)
            R.array.previous_test_screen_sort_by_array_testType
        else
            R.array.previous_test_screen_sort_by_array

        viewModel.sortByLabels = resources.getStringArray(resId).toList()

        viewModel.updateSortByLabelsByProduct(
            topLevelProduct,
            getString(R.string.subject),
            getString(R.string.system),
            index == 0 // isPracticeTab
        )

        viewModel.sortByLabels.forEachIndexed { i, label ->
            setupSortByItemView(i, initialPos, label)
        }
    }

    /**
     * Configures the View for Question Source (Types) list.
     */
    private fun initializeQuestionSourceFilterList() {
        // Because && binds tighter than ||, the check reads: first product test OR (the second
        // test, with isApQBank outside sections PART_A and PART_B or isDSATQBank, AND both lecture
        // and syllabus features). So the first product test alone is enough, while the others also
        // need both subscription features.
        val subscription = qbankApplication?.subscription ?: return

        // 1. Check if Product is Supported
        val isSupported = CommonUtils.isWileyProduct(viewModel.qbankId) ||
                ((CommonUtils.isApQBank(viewModel.qbankId) &&
                        ( viewModel.selectedSectionId != QbankEnumsKotlin.Section.PART_A.sectionId &&
                                viewModel.selectedSectionId != QbankEnumsKotlin.Section.PART_B.sectionId)) ||
                        CommonUtils.isDSATQBank(viewModel.qbankId)) &&
                CourseFeatureUtilsKotlin.isShowLectures(subscription) &&
                CourseFeatureUtilsKotlin.hasSyllabusAssessments(subscription)

        if (!isSupported) return

        // 2. Check Visibility Logic (Exam Sim hides this)
        if (viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Exam_Sim) {
            filterPopupBinding.questionSourceHeader.gone()
            filterPopupBinding.questionSourceHeaderLayout.gone()
            return
        }
        filterPopupBinding.questionSourceHeader.visible()
        filterPopupBinding.questionSourceHeaderLayout.visible()

        // 3. Setup List
        val container = filterPopupBinding.questionSourceHeaderLayout
        // The rows and their id map are cleared together, so generated ids from an earlier build
        // are never matched again.
        if (container.childCount > 0) container.removeAllViews()
        viewModel.questionSourceIdMap.clear()

        val typeIds = viewModel.generateQuestionSourceTypeIdList(subscription, topLevelProduct)

        typeIds.forEachIndexed { i, id ->
            setupQuestionSourceTypeItemView(id, i == typeIds.lastIndex)
        }
    }

    // =================================================================
    // 5. UI CONSTRUCTION HELPERS
    // =================================================================

    /**
     * Generic View Factory for Radio Buttons in Filter Lists.
     */
    private inline fun withRadioButtonItemView(
        rootView: LinearLayout,
        crossinline onBaseViewSetup: (View) -> Unit,
        crossinline onLabelTextSetup: (TextView) -> Unit,
        crossinline onButtonSetup: (AppCompatRadioButton) -> Unit,
        isLastItem: Boolean,
        crossinline onReachLastItem: (View) -> Unit = {}
    ) {
        // The row is inflated without a parent, so its layout params come from addView. The
        // callbacks run in the order base, label, button; the row is then added, and only the last
        // row gets the white background and onReachLastItem.
        val view = layoutInflater.inflate(R.layout.list_view, null)
        view.also(onBaseViewSetup) // Set up the item layout itself

        val padding = requireContext().getScaledPixelValue(8)
        view.setPadding(0, padding, 0, padding)

        view.findViewById<TextView>(R.id.label).also(onLabelTextSetup) // Set Text
        view.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat).also(onButtonSetup) // Set up the radio button

        rootView.addView(view)

        if (isLastItem) {
            view.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.screen_background_white, null))
            view.also(onReachLastItem)
        }
    }

    private fun setupSortByItemView(index: Int, sortByOptionId: Int, sortByLabel: String) {
        // A row's id equals its label index, which setSortFiltersOnItemClick and
        // onSortByLabelItemClick depend on, and the row whose index equals sortByOptionId starts
        // checked. On Practice the last row is kept as sortBySystemView and shown only when
        // showSystems is true.
        with(filterPopupBinding.sortByHeaderLayout) {
            val lastItemIndex = viewModel.sortByLabels.lastIndex
            // Specific logic for "System" sort visibility
            val customReachLastItem = { view: View ->
                if (viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Practice) {
                    sortBySystemView = view
                    view.visibleOrGone(viewModel.showSystems)
                }
            }

            withRadioButtonItemView(
                rootView = this,
                onBaseViewSetup = { it.apply { id = index; tag = "SORT_BY_LABEL"; CommonViewUtils.setListLabelTextColor(this); contentDescription = sortByLabel }},
                onLabelTextSetup = { it.apply { text = sortByLabel; textSize = 14f } },
                onButtonSetup = { btn ->
                    btn.apply {
                        visibility = View.VISIBLE
                        isChecked = index == sortByOptionId
                        tag = "SORT_BY_LABEL"
                        setOnClickListener { onSortByLabelItemClick(this) }
                    }
                },
                isLastItem = index == lastItemIndex,
                onReachLastItem = customReachLastItem
            )
        }
    }

    private fun setupQuestionSourceTypeItemView(questionSourceTypeId: Int, isLastItem: Boolean) {
        // View.generateViewId returns positive ids, so adding sortByArrayLength keeps the id above
        // that length. The id is stored in questionSourceIdMap so a click can be mapped back to
        // the type id. The row for the selected source type starts checked, and the last row gets
        // a white background.
        val uniqueIdentifierForButton = View.generateViewId() + viewModel.sortByArrayLength
        viewModel.questionSourceIdMap[uniqueIdentifierForButton] = questionSourceTypeId

        val labelName = getQuestionSourceTypeLabelById(questionSourceTypeId)
        val questionSourceHeaderLayout = filterPopupBinding.questionSourceHeaderLayout
        val inflatedView = layoutInflater.inflate(R.layout.list_view, null)

        inflatedView.id = uniqueIdentifierForButton
        inflatedView.tag = QUESTION_SOURCE_LABEL
        CommonViewUtils.setListLabelTextColor(inflatedView)
        inflatedView.contentDescription = labelName
        val context = requireContext()
        val padding = context.getScaledPixelValue(8)
        inflatedView.setPadding(0, padding, 0, padding)

        val labelTv = inflatedView.findViewById<TextView>(R.id.label)
        labelTv.text = labelName
        labelTv.textSize = 14f

        val radioButton = inflatedView.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)
        radioButton.visible()
        radioButton.isChecked = questionSourceTypeId == viewModel.questionSourceSelectedTypeId
        radioButton.tag = QUESTION_SOURCE_LABEL
        radioButton.setOnClickListener {
            onQuestionSourceItemClick(radioButton)
        }

        questionSourceHeaderLayout.addView(inflatedView)
        if (isLastItem) {
            inflatedView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.screen_background_white, null))
        }
    }

    /**
     * Get Question Source Type Label by it's corresponding id
     *
     * @param questionSourceTypeId The Question Source Type Id
     * @return the question source type label
     */
    private fun getQuestionSourceTypeLabelById(questionSourceTypeId: Int): String {
        // Checks run in order and the first match wins. 0 always means all tests, two
        // product-specific labels come next, then section, domain and unit tests. Any other id
        // takes the enum's own description.
        return when {
            questionSourceTypeId == 0 -> {
                getString(R.string.all_tests)
            }
            viewModel.qbankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId
                    && questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.ESSAY_ASSESSMENT.targetTypeId -> {
                //CMT L3 Essay Assessment is shown as TBS
                getString(R.string.tbs_assessment)
            }
            getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP && questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId -> {
                getString(R.string.qbank_tests)
            }
            questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.SECTION_TEST.targetTypeId -> {
                resources.getString(R.string.section_tests)
            }
            questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.DOMAIN_TEST.targetTypeId -> {
                resources.getString(R.string.domain_tests)
            }
            questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.UNIT_TEST.targetTypeId -> {
                resources.getString(R.string.unit_tests)
            }
            else -> {
                QbankEnumsKotlin.QuestionTargetTypeId.getQuestionTargetTypeId(questionSourceTypeId).targetTypeDescription
            }
        }
    }

    /**
     * Closing of any Sort by or filter options
     *
     * @param shouldReset Marks the filter item list as closed.
     * Default:True
     */
    private fun onCloseFilterItemSelections(shouldReset: Boolean = true) {
        // Passing false keeps isFilterItemListOpened set so the list can be reopened later, as
        // onDestroy relies on. Either way, the body, the clear action and the narrow-by texts are
        // restored.
        if (shouldReset) {
            viewModel.isFilterItemListOpened = false
        }
        filterPopupBinding.sortByBody.visible()
        filterPopupBinding.clearFilterTv.setOnClickListener { clearFilters() }
        filterPopupBinding.filterItemLayout.gone()
        viewModel.updateFilterLabelStored()
        setNarrowByFiltersForDivisions()
    }

    /** Display a Narrow by Options
     * @param filterOptionsMap contains all the filter options data
     * @param filterTag Label name
     */
    private fun populateFilterOptionsViewFromSource(filterOptionsMap: MutableMap<String, Boolean>?, filterTag: String) {
        // The tag is stored upper-cased with Locale.ROOT, so the stored value does not change with
        // the device locale. The clear listener is removed while the list is open, and a new
        // adapter is built over the map each time.
        viewModel.isFilterItemListOpened = true
        viewModel.tagForCurrentList = filterTag.uppercase(Locale.ROOT)
        filterPopupBinding.filterItemLayout.visible()
        filterPopupBinding.clearFilterTv.setOnClickListener(null)
        filterPopupBinding.sortByBody.visible()
        filterPopupBinding.itemHeader.text = filterTag
        listAdapter = TestRecordsFilterAdapter(requireActivity(), filterOptionsMap, true)
        filterPopupBinding.filterItemList.apply {
            adapter = listAdapter
            onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
                onFilterItemClick(view, filterOptionsMap, filterTag)
            }
        }
    }

    /**
     * Select the FilterItem Options
     *
     * @param itemView Selected Filter Option
     * @param filterOptionsMap contains FilterOptions data
     * @param filterTag Label name
     */
    private fun onFilterItemClick(itemView: View, filterOptionsMap: MutableMap<String, Boolean>?, filterTag: String) {
        // A checkbox tag of "uncheck" means the option is not selected yet, so the click selects
        // it; any other tag deselects it. The option id is read from the label's tag, and the view
        // model updates the map before the list redraws and refilters.
        viewModel.isFilterApplied.set(true)
        val checkboxView = itemView.findViewById<View>(R.id.checkBoxTV)
        val selectedFilterId = itemView.findViewById<TextView>(R.id.label).tag.toString()
        val selected = checkboxView.tag.toString() == "uncheck"
        viewModel.updateFilterOptionsMapBySelection(filterOptionsMap, filterTag, selectedFilterId, selected)
        listAdapter?.notifyDataSetChanged()
        applyReviewFilters(itemView)
    }

    /**
     * Narrow by :Display the Selected FilterOptions applied
     */
    private fun setNarrowByFiltersForDivisions() {
        // Each text is written only when the view model has one, so a null keeps the text already
        // on screen. The skills and passage type headers also get their qbank-specific titles.
        viewModel.apply {
            systemFilterText?.let {
                filterPopupBinding.systemText.text = it
            }
            subjectFilterText?.let {
                filterPopupBinding.subjectText.text = it
            }
            questionTypeText?.let {
                filterPopupBinding.questionTypeText.text = it
            }
            questionModeText?.let {
                filterPopupBinding.quesionModeText.text = it
            }
            clientNeedsFilterText?.let {
                filterPopupBinding.clientNeedsText.text = it
            }
            skillsFilterText?.let {
                filterPopupBinding.skillsText.text = it
                filterPopupBinding.skillsTv.text = QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(viewModel.qbankId, resources)
            }
            passageTypesFilterText?.let {
                filterPopupBinding.passageTypesText.text = it
                filterPopupBinding.passageTypesTv.text = QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(viewModel.qbankId, resources)
            }
        }
    }

    /**
     * Close the filter item list or the filter view based on the back key pressed.
     *
     * @param keyCode  KeyCode of key pressed.
     * @param event    KeyEvent of the key pressed.
     * @return boolean true if event performs or false if event didn't performs.
     */
    private fun goBack(keyCode: Int, event: KeyEvent): Boolean {
        // Handles only the key-down of back while the sheet is open: the first press closes an
        // open option list, and the next closes the sheet. Any other key or state returns false,
        // so normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (viewModel.isFilterViewOpened) {
                if (viewModel.isFilterItemListOpened) {
                    onCloseFilterItemSelections()
                } else {
                    closeFilterView()
                }
                return true
            }
        }
        return false
    }

    private fun fetchDivisionNames() {
        // The view model's own list is replayed through the success event before any request, so
        // only a missing list costs a network call.
        viewModel.apply {
            if (divisionNamesList != null) {
                getDivisionNamesSuccessfulEvent.call()
            } else if (qbankApplication.isNetworkAvailable()) {
                getDivisionNamesFromServer(
                    getTopLevelProduct(),
                    CourseFeatureUtilsKotlin.isShelfMode(qbankApplication?.getSubscription())
                )
            } else {
                networkUnavailable()
            }
        }
    }

    /**
     * Initialize FilterView
     */
    private fun initializeFilterView() {
        // Inflates a new binding on every call, assigning the filterPopupBinding declared at the
        // end of the class, so rows and listeners from an earlier sheet are dropped and built
        // again for the current test type. The sheet is made before the rows, and a sheet that was
        // open before a rebuild is shown again.
        filterPopupBinding = PreviousTestFilterBinding.inflate(layoutInflater)
        filterPopupBinding.previousTestFilterParent.visible()
        setupFilterBottomSheetDialog()
        filterPopupBinding.topGreyBar.visible()
        initializeSortFilterList()
        initializeQuestionSourceFilterList()
        if (viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Exam_Sim || viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Adaptive) {
            setupFilterViewsForExamSimAndAdaptiveTests(filterPopupBinding)
        } else {
            setupFilterViewsForGeneralTests(filterPopupBinding)
        }
        if (viewModel.isFilterViewOpened) {
            filterBottomSheetDialog?.show()
            showHideFilterMenu(false)
        }
        // Tapping the list area outside the sheet closes an open filter view.
        previousTestBinding.previousTestMainLayout.setOnClickListener {
            if (viewModel.isFilterViewOpened) {
                closeFilterView()
            }
        }
    }

    /**
     * view adjustment for ExamSim and Adaptive test
     */
    private fun setupFilterViewsForExamSimAndAdaptiveTests(binding: PreviousTestFilterBinding) {
        // Only the sort section shows for these types; every narrow-by header is hidden.
        arrayOf(binding.sortByHeader, filterPopupBinding.sortByHeaderLayout).forEach { it.visible() }
        arrayOf(
            binding.narrowByHeader,
            binding.narrowByHeaderLayout,
            binding.questionTypeHeader,
            binding.questionModeHeader,
            binding.subjectTextHeader,
            binding.systemTextHeader,
            binding.clientNeedsTextHeader
        ).forEach { it.gone() }
        binding.doneFilterTv.setOnClickListener {
            showHideFilterMenu(viewModel.isFilterViewOpened)
        }
        binding.clearFilterTv.setOnClickListener { clearFilters() }
    }

    private fun setupFilterViewsForGeneralTests(filterPopupBinding: PreviousTestFilterBinding) {
        // divisionTextArrayPlural must hold at least two labels, index 0 for subjects and 1 for
        // systems, or these lines throw. The question type header is shown only for the listed
        // product checks, and the narrow-by texts are refreshed last.
        filterPopupBinding.apply {
            narrowByHeader.visible()
            subjectTextHeader.visible()
            questionModeHeader.visible()
            if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && !isCIAProduct(viewModel.qbankId))
                || (viewModel.isNgn) || (viewModel.qbankId == QbankId.CMT_LEVEL_3.qbankId)
                || (viewModel.qbankId == QbankId.CFA_LEVEL_3_2025.qbankId)
            ) {
                questionTypeHeader.visible()
                questionTypeHeader.setOnClickListener {
                    populateFilterOptionsViewFromSource(
                        viewModel.questionTypeMap,
                        "Question Type"
                    )
                }
            }
            divisionTV.text = viewModel.divisionTextArrayPlural[0]
            subDivisionTV.text = viewModel.divisionTextArrayPlural[1]
            subjectTextHeader.setOnClickListener {
                populateFilterOptionsViewFromSource(
                    viewModel.subjectsDivisionsMap,
                    viewModel.divisionTextArrayPlural[0]
                )
            }
            systemTextHeader.setOnClickListener {
                populateFilterOptionsViewFromSource(
                    viewModel.systemsDivisionsMap,
                    viewModel.divisionTextArrayPlural[1]
                )
            }
            questionModeHeader.setOnClickListener {
                populateFilterOptionsViewFromSource(
                    viewModel.questionModeMap,
                    "Question Mode"
                )
            }
            questionTypeHeader.setOnClickListener {
                populateFilterOptionsViewFromSource(
                    viewModel.questionTypeMap,
                    "Question Type"
                )
            }
            filterBack.setOnClickListener {
                onCloseFilterItemSelections()
            }
            doneFilterTv.setOnClickListener {
                showHideFilterMenu(isViewOpened = viewModel.isFilterViewOpened)
            }
            clearFilterTv.setOnClickListener {
                clearFilters()
            }
            setUpClientNeedsAndSkillsInFilterPopup()
            setNarrowByFiltersForDivisions()
        }
    }

    private fun setupFilterBottomSheetDialog() {
        // The sheet is sized from the whole display height, and its key events go to goBack. When
        // the user dismisses it, the dismiss callback lowers isFilterViewOpened and closes an open
        // option list, so the flags match the screen.
        context.buildBottomSheetDialog(
            view = filterPopupBinding.root,
            screenHeight = Resources.getSystem().displayMetrics.heightPixels,
            onKeyEventFunction = { _, i, keyEvent -> goBack(i, keyEvent) },
            onDismiss = {
                if (viewModel.isFilterViewOpened) {
                    viewModel.isFilterViewOpened = false
                }
                if (viewModel.isFilterItemListOpened) {
                    onCloseFilterItemSelections()
                }
            },
        )?.let {
            filterBottomSheetDialog = it
        }
    }

    private fun initializeViewForNonSim() {
        // The question type header in the main layout follows the same product checks as the one
        // in the sheet. On tablets the info icon sits in the section header, on phones in the
        // toolbar. The filter sheet is built only while the host activity is not finishing.
        with(previousTestBinding) {
            root.findViewById<View>(R.id.questionTypeHeader).visibleOrGone(
                (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && !isCIAProduct(viewModel.qbankId))
                        || viewModel.qbankId == QbankId.CMT_LEVEL_3.qbankId
                        || viewModel.qbankId == QbankId.CFA_LEVEL_3_2025.qbankId
            )
            toolbar.root.visible()
            setupFilterButtonInToolbar()
            if (viewModel.isNgn) {
                (if (isTablet) sectionTypeHeaderMaster?.infoIcon else toolbar.infoIcon)?.apply {
                    visible()
                    setOnClickListener { displayScoreInfoPopup() }
                }
            }
        }
        activity?.let {
            if (it.isFinishing.not()) {
                it
            } else null
        }?.run {
            initializeFilterView()
        }
    }

    private fun buildSectionCategory() {
        // Runs only with a non-empty section map. The saved section is used when it still exists;
        // otherwise the first section is saved in its place. For example, a saved id of 7 with
        // sections {2, 5} gives 2 and writes 2 back. With one section the tab row scrolls, and for
        // the listed products it is hidden.
        qbankApplication?.divisionNamesList?.sectionMap?.takeIf { it.isNotEmpty() }?.run {
            viewModel.setupSectionListMap(viewModel.sectionListMap, this)
            var selectedSectionId: Int = viewModel.sectionListMap.entries.first().value.id
            val sectionId: Int = sectionPref.getInt("SECTION_ID", selectedSectionId)
            // Fall back to the first section when the saved one no longer exists
            if (!viewModel.sectionListMap.containsKey(sectionId)) {
                sectionPref.edit {
                    putInt("SECTION_ID", selectedSectionId)
                }
            } else {
                selectedSectionId = sectionId
            }
            if (viewModel.sectionListMap.size == 1) {
                previousTestBinding.sectionTabLayout.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
            val isSingleSectionCfa = (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA
                    || viewModel.qbankId == QbankId.DSAT_RW.qbankId
                    || viewModel.qbankId == QbankId.DSAT_MATH.qbankId) && size == 1
            sectionTabInitializingForTheFirstTime = true
            previousTestBinding.sectionTabLayout.tabLayout.apply {
                visibleOrGone(!isSingleSectionCfa)
                registerTabSelectionCallback(onTabSelected = ::onSectionTabSelected)
                buildSectionTabsById(
                    sectionList = viewModel.sectionListMap.values.toList(),
                    selectedSectionId = selectedSectionId
                )
            }
        }
        // Runs with or without sections, so the toolbar and filter sheet are set up either way.
        initializeViewForNonSim()
    }

    private fun onSectionTabSelected(tab: TabLayout.Tab) {
        // Tab tags carry numeric section ids. The id is saved and used to refill allTestRecordList
        // before the first-time check, so the initial selection still loads the right section.
        // Later selections clear the search, sort, source and narrow-by state, then rebuild the
        // sheet and maps, refilter and redraw.
        updateSelectedSectionDetails(QbankEnumsKotlin.Section.getSectionById(tab.tag.toString().toInt()))
        // The first selection comes from building the tabs, so the filters are left as they are
        if (sectionTabInitializingForTheFirstTime) {
            sectionTabInitializingForTheFirstTime = false
            return
        }
        viewModel.apply {
            isSearchApplied.set(false)
            searchQuery = ""
            sortBySelectedPositions.safeSet(getTabIndexByTestTypes(testTypes), 0)
            questionSourceSelectedTypeId = 0
            isFilterApplied.set(false)
            resetFilterRelatedVariables()
        }
        initializeFilterView()
        setNarrowByFiltersForDivisions()
        viewModel.subjectsDivisionsMap.clear()
        viewModel.systemsDivisionsMap.clear()
        viewModel.clientNeedsDivisionMap?.clear()
        viewModel.skillsDivisionMap?.clear()
        viewModel.passageTypesDivisionMap?.clear()
        populateSubjectAndSystemDivisionsSet()
        filterTestRecords()
        populatePreviousTestListAdapter()
        setupHeader()
    }

    private fun updateSelectedSectionDetails(selectedSection: QbankEnumsKotlin.Section) {
        // The list is refilled only when records are already loaded; before that, the id is only
        // stored for the first refill.
        sectionPref.edit {
            putInt("SECTION_ID", selectedSection.sectionId)
        }
        viewModel.selectedSectionId = selectedSection.sectionId
        if (viewModel.allTestRecordMap.isNotEmpty()) {
            updateTestRecordListFromSource()
        }
    }

    private fun setupHeader() {
        // With no records, the search icon and tablet headers are hidden. Otherwise the title
        // depends on the data: a systems split uses a qbank-specific header, isCIAProduct qbanks
        // show sections, and the rest show subjects.
        if (viewModel.allTestRecordList.isEmpty()) {
            previousTestBinding.toolbar.searchIcon.gone()
            previousTestBinding.sectionTypeHeaderMaster?.root?.gone()
            previousTestBinding.testTypeHeaderMaster?.root?.gone()
        } else {
            previousTestBinding.toolbar.searchIcon.visible()
            showHideRowHeader(viewModel.testTypes)
            topicHeading?.text =
                if (viewModel.showSystems) getPreviousTestSubjectHeaderName()
                else if (isCIAProduct(viewModel.qbankId)) getString(R.string.sections)
                else getString(R.string.subjects)
        }
    }

    private fun getPreviousTestSubjectHeaderName(): String {
        // Cases are tried top to bottom and the first one wins, so qbank checks beat the
        // showClientNeeds and showSkillsPassageTypes flags. For example, QbankId.DACT with skills
        // shown takes dact_subject_passage_type_header; only without skills does it reach the
        // later plain DACT case.
        return viewModel.qbankId.let { qbankId ->
            getString(
                when {
                    CommonUtils.isAPGeneralRelated(qbankId) -> R.string.APGeneralSubjectHeader
                    CommonUtils.isNewCPA(qbankId) -> R.string.newCPASubjectHeader
                    qbankId == QbankId.LIT.qbankId -> R.string.litSubjectHeader
                    qbankId == QbankId.LANG.qbankId -> R.string.langSubjectHeader
                    CommonUtils.isDSATQBank(qbankId) -> R.string.dsatSubjectHeader
                    (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && CommonUtils.isWileyProduct(qbankId))
                            || CommonUtils.isCAIAProduct(qbankId) -> R.string.cmaSubjectHeader
                    CommonUtils.isCMTProduct(qbankId) -> R.string.cmtSubjectHeader
                    qbankId == QbankId.CIMA.qbankId -> R.string.cimaSubjectHeader

                    viewModel.showClientNeeds -> R.string.clientNeedsSubjectHeader

                    viewModel.showSkillsPassageTypes -> {
                        when (qbankId) {
                            QbankId.LIT_NEW.qbankId -> R.string.new_lit_subject_header
                            QbankId.LANG_NEW.qbankId -> R.string.new_lang_subject_header
                            QbankId.DACT.qbankId -> R.string.dact_subject_passage_type_header
                            else -> R.string.regularSubjectHeader
                        }
                    }

                    qbankId == QbankId.MPRE.qbankId ->
                        R.string.mpre_subject_header

                    qbankId == QbankId.DACT.qbankId ->
                        R.string.dact_subject_header

                    else -> R.string.regularSubjectHeader
                })
        }
    }

    private fun hideViewsOnError() {
        // Hides the list, the toolbar, the tablet headers and the filter button, and empties the
        // filtered list so no old rows remain behind the error.
        previousTestBinding.apply {
            previousTestRecylerView.gone()
            toolbar.root.gone()
            if (isTablet) {
                sectionTypeHeaderMaster?.root?.gone()
                testTypeHeaderMaster?.root?.gone()
            }
            activity?.let {
                if (it.isFinishing.not()) {
                    it
                } else null
            }?.hideSpecificToolbarOptions(
                R.id.filterByBtn
            )
            viewModel.filteredTestRecordList.clear()
        }
    }

    private fun loadViewModelEvents() {
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // again on each onViewCreated. The exception, test name and review-mode payloads are
        // unwrapped with !!, so those events must carry a value.
        viewModel.exception.observe(viewLifecycleOwner) { e: CustomException? ->
            if (viewModel.isDisplayTestTypes(topLevelProduct, qbankApplication?.subscription)) {
                hideViewsOnError()
            }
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
            viewModel.remainingSecondsForUpdateTestMode = remainingSeconds.orZero()
            // A null remaining time is stored as 0, which leaves the time clause out of the
            // confirm message.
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
        // Errors marked technical get the coded generic alert; others show the exception's own
        // title and message. In both cases OK goes through forceDismiss.
        if (previousTestAlertDialog != null) previousTestAlertDialog!!.dismiss()
        previousTestAlertDialog = if (exception.isTechnicalError) {
            context.showAlertDialogWithErrorCode(4) { dialog: DialogInterface -> forceDismiss(dialog) }
        } else {
            context.showAlertDialog(
                exception.title,
                exception.message,
                positiveLabel = getString(R.string.ok),
                onPositiveClick = { dialog: DialogInterface -> forceDismiss(dialog) }
            )
        }
    }

    /**
     * Clearing storedAlertDialogType first stops retrieveAlertDialogs from showing this dialog
     * again after a rebuild.
     */
    private fun forceDismiss(forceDismiss: DialogInterface) {
        viewModel.storedAlertDialogType = null
        forceDismiss.dismiss()
    }

    /**
     * Method to be called when the edit test name call is successful.
     *
     * @param testName - Updated test name.
     */
    private fun onEditTestNameSuccess(testName: String) {
        // The selected record is renamed in place and only its row is redrawn; a selectedPosition
        // of -1 means there is no row to refresh.
        val testRecord = viewModel.testRecord.get() ?: return
        testRecord.testName = testName
        val position = viewModel.selectedPosition

        if (position != -1) {
            previousTestBinding.previousTestRecylerView.adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Method to be called when the get record calls a successful.
     */
    private fun onGetRecordSuccess() {
        // Practice sessions take their count straight from the filtered list and skip sections,
        // filters and search. General records go through processGeneralTestRecords.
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
        // With test type tabs, one sort position is kept per tab; without them, a single slot is
        // enough.
        if (viewModel.isDisplayTestTypes(topLevelProduct, qbankApplication?.subscription)) {
            val testTypeCount = viewModel.testTypeDescriptionsForTabs.size
            viewModel.initializeSortBySelectedPositions(testTypeCount)
            displayCpaSimTestTypeData()
        } else {
            viewModel.initializeSortBySelectedPositions(1)
            updateTestRecordListFromSource()
            // Sims skip the section, division and search setup; the filter keeps every record of
            // their (non-practice) type, so they show the list as it comes from the source.
            if (!viewModel.isSim) {
                buildSectionCategory()
                populateSubjectAndSystemDivisionsSet()
                filterTestRecords()
                initializeSearch()
            } else filterTestRecords()
            populatePreviousTestListAdapter()
            initializeFilterView()
            // For sims other than TopLevelProduct.NCLEX, isEnded on the host activity leads to the
            // next-block prompt.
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
        // The view model first picks the record to offer, and nothing is shown when none is
        // selected. The dialog type is stored so the prompt comes back after a rebuild. Yes opens
        // the options popup for an ended record and resumes one that has not ended; both answers
        // reset the host's isEnded.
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
            positiveLabel = getString(R.string.yes),
            negativeLabel = getString(R.string.no),
            onPositiveClick = { dialog: DialogInterface ->
                if (subscriptionActivity != null) {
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
            onNegativeClick = { dialog: DialogInterface ->
                if (subscriptionActivity != null) {
                    subscriptionActivity!!.isEnded = false
                }
                forceDismiss(dialog)
            }
        )
    }

    /**
     * Method to be called when the get test call is a success.
     *
     * @param isReviewTestMode - Flag to indicate if review test mode needs to be added.
     */
    private fun onGetTestSuccess(isReviewTestMode: Boolean) {
        // When no generated test is present, the coded generic error is shown instead of a launch.
        val generatedTest = viewModel.generatedTest
        if (generatedTest != null) {
            navigateToTestInterface(generatedTest, isReviewTestMode)
        } else {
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
        // A non-zero errCode shows the server's text and launches nothing. On 0, the test is
        // placed on the application object and the intent carries the sim, form, task and resume
        // extras. The host finishes after LaunchTestActivity starts.
        if (generatedTest.errCode != 0) {
            context.showAlertDialogWithErrorCode(
                generatedTest.errCode,
                getString(R.string.error_in_resuming_test),
                generatedTest.errText
            )
        } else {
            // The fragment may no longer be attached
            if (!isAdded) return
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
            if (testRecord != null) {
                intent.putExtra(CAN_RESUME, testRecord.canResume)
            }
            if (isFromAssessmentScreen) {
                intent.putExtra(ASSESSMENT_NAME, viewModel.assessmentName)
                intent.putExtra(IS_FROM_ASSESSMENT_SCREEN, isFromAssessmentScreen)
                intent.putExtra(
                    IS_FINAL_ASSESSMENT_BLOCK, viewModel.isFinalAssessmentBlock
                )
            } else if (viewModel.isSim) {
                // For sims opened outside an assessment, the final-block flag compares the
                // selected testIndex with the last record in allTestRecordList. For example, with
                // records 11, 12 and 13, selecting 13 gives true and selecting 12 gives false.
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
                intent.addReviewModeValues()
            }
            startActivity(intent)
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
        // For review, each test of the exam gets its filteredQuestionList set to a copy of its
        // full questionList, so no question starts filtered out. The single test and the review
        // criteria are cleared, so only the exam is handed over, and LAST_TEST_ID carries the
        // parent record id.
        qbankApplication?.apply {
            generatedTest = null
            generateExam = viewModel.generatedExam
            reviewTestCriteria = null
            if (isReviewTestMode) {
                generateExam?.generatedExamMap?.forEach { (_, generatedTest) ->
                    generatedTest.filteredQuestionList =
                        generatedTest.questionList.toList()
                }
            }
        }
        val intent = Intent(
            requireActivity(),
            LaunchTestActivity::class.java
        )
        if (isReviewTestMode) {
            viewModel.testRecord.get()?.apply {
                intent.putExtra(LAST_TEST_ID, parentTestRecordId)
            }
            intent.addReviewModeValues()
        }
        startActivity(intent)
        if (subscriptionActivity != null) subscriptionActivity!!.finish()
    }

    /**
     * Method to be called when the update test mode call is a success.
     */
    private fun onUpdateTestMode() {
        // The chosen mode is written into the selected record, and a null mode gives id 0. A
        // practice session that has not started is fetched straight away so it can begin;
        // otherwise only its row is redrawn.
        val testRecord =
            viewModel.testRecord.get() ?: return
        val testMode = viewModel.tempTestMode
        testRecord.testModeId = testMode?.testModeId ?: 0
        testRecord.testModeString = testMode?.testModeDesc
        testRecord.testModeEnum =
            QbankEnumsKotlin.TestMode.getTestModeById(testMode?.testModeId)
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
        // The names are cached on the application, so later visits to this screen skip the
        // request, and loading then continues; a null list stops here.
        val divisionNamesList: DivisionNamesList? = viewModel.divisionNamesList
        if (divisionNamesList != null) {
            qbankApplication?.setDivisionNamesList(divisionNamesList)
            loadTestRecordsData()
        }
    }

    private fun displayEditTestModeConfirmPopup() {
        // The time clause is added only for a positive remaining time. For example, 0 seconds,
        // which onConfirmTestModeChange sets for untimed modes, gives only the change sentence.
        // The dialog type is stored so the confirm comes back after a rebuild, and Confirm sends
        // the update only when online.
        val timeRemaining = CommonUtils.getRemainingTimeText(viewModel.remainingSecondsForUpdateTestMode)
        val currentTestModeString = CommonUtils.getTestModeStringForEditTestMode(viewModel.testRecord.get()?.testModeEnum, true)
        val editTestModeString = CommonUtils.getTestModeStringForEditTestMode(viewModel.tempTestMode, true)
        val switchTestModeSuccessMessage =
                getString(R.string.you_are_changing_your_test_mode, currentTestModeString, editTestModeString)
        val timeRemainingMessage =
                if (viewModel.remainingSecondsForUpdateTestMode > 0)
                    getString(R.string.you_will_have_time_to_complete_this_test, timeRemaining)
                else ""
        val message = switchTestModeSuccessMessage + timeRemainingMessage
        viewModel.storedAlertDialogType = PreviousTestDialogs.EditTestModeConfirm

        previousTestAlertDialog = context.showAlertDialog(
                getString(R.string.confirm_change),
                message,
                false,
                0,
                getString(R.string.confirm),
                getString(R.string.cancel_text),
                {
                    if (qbankApplication.isNetworkAvailable())
                        viewModel.updateTestMode()
                    else
                        viewModel.networkUnavailable()

                    forceDismiss(it)
                },
                {
                    forceDismiss(it)
                }
        )
    }

    /** Sets the slot only when the array exists and the index is inside it. */
    private fun IntArray?.safeSet(index: Int, value: Int) {
        // For example, index 2 on an array of size 2 is ignored, and so is any call on a null
        // array.
        if (this != null && index in indices) this[index] = value
    }

    private fun Intent.addReviewModeValues() {
        // These review launch flags are shared by the test launch and the exam launch.
        putExtra("IS_REVIEW_MODE", true)
        putExtra("IS_SEARCH_MODE", false)
        putExtra("IS_START_REVIEW", true)
    }

    private fun shouldLockMockExams(): Boolean {
        // Locking applies only to sims of TopLevelProduct.CFA whose assessment for this formId is
        // reported locked.
        return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA && viewModel.isSim
                && CourseFeatureUtilsKotlin.isAssessmentLocked(qbankApplication?.subscription, viewModel.formId)
    }

    internal fun onTestItemClick(v: View, position: Int) {
        // Checks run in order. A disabled row shows the popup (for TopLevelProduct.CPA only) and
        // stops, and a locked mock exam shows a notice; only then does the row become the selected
        // record. An unended lock-down sim is refused. An unstarted practice session opens the
        // mode editor, an unfinished sim opens the start dialog, and anything else opens the
        // options popup.
        if (!v.isEnabled) {
            showCPATBSPopup()
            return
        } else if (shouldLockMockExams()) {
            activity?.showAlertDialog(null, getString(R.string.mock_exam_locked_message), true, 0, getString(R.string.ok))
            return
        }
        viewModel.updateSelectedTestRecordPosition(position)
        val testRecord = viewModel.testRecord.get() ?: return
        if (viewModel.isSim && viewModel.isLockDownBrowser == true && !testRecord.isEnded) {
            displayAssessmentInvalidPopup()
            return
        }
        if (viewModel.isPracticeSessions && !testRecord.isStarted) {
            displayEditTestModePopup(activity)
        } else if (!testRecord.isEnded && viewModel.isSim) {
            displayCreateSimTestCustomDialog()
        } else {
            displayTestOptionsPopup()
        }
    }

    private fun displayCreateSimTestCustomDialog(){
        // Skipped while a custom dialog is already showing, so repeated taps open only one. YES
        // resumes at STANDARD time, and the title or dialog key comes from
        // setupTitleAndDialogKeyForCreateSimTest.
        if(activity.getValidFragmentManager().isCustomDialogAlreadyShowing())return
        val customDialog = CustomDialogFragment()
        customDialog.negativeButtonText = "NO"
        customDialog.positiveButtonText = "YES"
        setupTitleAndDialogKeyForCreateSimTest(customDialog)
        customDialog.positiveButtonClick = DialogInterface.OnClickListener { _, _ ->
            resumeTest(
                QbankEnumsKotlin.TestAllotedTimeType.STANDARD,
                false
            )
        }

        customDialog.negativeButtonClick = DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        customDialog.show(activity)
    }

    private fun setupTitleAndDialogKeyForCreateSimTest(customDialog: CustomDialogFragment) {
        // For a record not yet started in the first block: one that can extend time gets dialogKey
        // 3, TopLevelProduct.NCLEX gets dialogKey 4, and others get a Start title. An unstarted
        // record in a later block gets Start, and a started record gets Resume. Nothing is set
        // without a selected record.
        val testRecord = viewModel.testRecord.get() ?: return
        if (!testRecord.isStarted) {
            val firstTestRecordFromList = viewModel.allTestRecordList.firstOrNull()
            if (firstTestRecordFromList != null && testRecord.blockId == firstTestRecordFromList.blockId) {
                if (testRecord.canExtendTime) {
                    customDialog.dialogKey = 3
                } else if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX) {
                    customDialog.title = getStartTestConfirmMessageTitle(R.string.start)
                } else {
                    customDialog.dialogKey = 4
                }
            } else {
                customDialog.title = getStartTestConfirmMessageTitle(R.string.start)

            }
        } else {
            customDialog.title = getStartTestConfirmMessageTitle(R.string.resume)
        }
    }

    private fun getStartTestConfirmMessageTitle(startOrResumeTextRes: Int): String {
        // The start or resume word is upper-cased, and simTestTitle is inserted after it in the
        // confirm text.
        return getString(
            R.string.start_test_confirm_message,
            getString(startOrResumeTextRes).uppercase(), simTestTitle
        )
    }

    private fun showCPATBSPopup() {
        // Only TopLevelProduct.CPA shows this popup, and its OK button is the only one handled.
        if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.CPA) return
        activity.showCustomPopupWindow(8, false, null, { itemView: View, popup: CustomPopupWindowFragment ->
            if (itemView.id == R.id.okbtn) {
                popup.dismiss()
            }
        })

    }

    private fun displayAssessmentInvalidPopup() {
        // Any earlier alert is closed first. The notice has only an OK button, which goes through
        // forceDismiss.
        previousTestAlertDialog?.dismiss()
        previousTestAlertDialog = context.showAlertDialog(
                getString(R.string.assessment_unavailable),
                getString(R.string.lock_down_assessment), false, 0,
                getString(R.string.ok), null, { forceDismiss(it) })
    }

    private fun TabLayout.setupTestTypeTabs() {
        // Labels come from the test_tabs array and are stored on the view model. The tab for the
        // current test type is selected while building, and the selection callback is registered
        // afterwards.
        val testTypes = resources.getStringArray(R.array.test_tabs)
        viewModel.testTypeDescriptionsForTabs = testTypes.toList()
        buildTabs(viewModel.testTypeDescriptionsForTabs, viewModel.getTabIndexByTestTypes(viewModel.testTypes))
        visible()
        registerTabSelectionCallback(this@PreviousTestFragmentKotlin::onTestTypeTabSelected)
    }

    internal fun onTestTypeTabSelected(tab: TabLayout.Tab) {
        // Enum identity decides whether the type changed, and only a change is saved. Each
        // selection requests fresh records for the type when online. If the map already holds
        // records for the type, or the adaptive tab is shown, the list is also rebuilt at once
        // from those cached records.
        if (QbankEnumsKotlin.CommonTestTypes.getTestTypeByDescription(tab.tag.toString()) !== viewModel.testTypes) {
            val testTitle = QbankEnumsKotlin.CommonTestTypes.getTestTypeByDescription(tab.tag.toString())
            val previousTestEditor = testTypePref.edit()
            previousTestEditor.putInt("TEST_TYPE_SELECTED_ID", QbankEnumsKotlin.CommonTestTypes.getTestTypeId(testTitle))
            previousTestEditor.apply()
            viewModel.testTypes = testTitle
        }

        if (viewModel.testTypes === QbankEnumsKotlin.CommonTestTypes.Exam_Sim) {
            if (qbankApplication.isNetworkAvailable())
                viewModel.getExams()
            else
                viewModel.networkUnavailable()
        } else {
            if (qbankApplication.isNetworkAvailable())
                viewModel.getTestRecordsResult()
            else
                viewModel.networkUnavailable()
        }
        if (!viewModel.allTestRecordMap.isEmpty() && (viewModel.allTestRecordMap.containsKey(viewModel.testTypes.testTypeId)
                        || viewModel.showAdaptiveTestTab)) {
            updateTestRecordListFromSource()
            initializeViewForNonSim()
            showHideRowHeader(viewModel.testTypes)
            populateFilterOptionsMapsForPracticeTabIfEmpty()
            filterTestRecords()
            populatePreviousTestListAdapter()
        }
    }

    private fun displayCpaSimTestTypeData() {
        // Runs the same rebuild as a tab change, with division sets filled only for Practice, and
        // also wires the search.
        updateTestRecordListFromSource()
        initializeViewForNonSim()
        if (viewModel.testTypes === QbankEnumsKotlin.CommonTestTypes.Practice) populateSubjectAndSystemDivisionsSet()
        filterTestRecords()
        initializeSearch()
        populatePreviousTestListAdapter()
    }

    private fun showHideRowHeader(testTypeTab: QbankEnumsKotlin.CommonTestTypes) {
        // Phones have no row headers. On tablets, Exam_Sim shows the test type header and hides
        // the section header, and other types do the reverse.
        if (!isTablet()) return
        val isTestTabSim = testTypeTab === QbankEnumsKotlin.CommonTestTypes.Exam_Sim
        previousTestBinding.sectionTypeHeaderMaster?.root?.visibleOrGone(!isTestTabSim)
        previousTestBinding.testTypeHeaderMaster?.root?.visibleOrGone(isTestTabSim)
    }

    private fun initializeSearch() {
        val toolbarBinding = previousTestBinding.toolbar
        val searchView = toolbarBinding.searchView
        // Closing resets the search flag and query, and returning false lets SearchView run its
        // own close handling. Text changes only store the query and submitting runs doSearch, so
        // the list filters on submit rather than on each keystroke.
        searchView.setOnCloseListener(SearchView.OnCloseListener {
            viewModel.isSearchApplied.set(false)
            viewModel.searchQuery = ""
            false
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.searchQuery = query
                doSearch()
                searchView.clearFocus()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.searchQuery = newText
                return false
            }
        })
        setupSearchMagIcon(searchView)
        toolbarBinding.searchIcon.setOnClickListener { onSearchIconClick(searchView, toolbarBinding.searchViewLayout) }
        toolbarBinding.closeSearchIcon.setOnClickListener { onCloseSearchClick(searchView, toolbarBinding.searchViewLayout) }
        toolbarBinding.searchViewLayout.visible()
    }

    private fun onSearchIconClick(searchView: SearchView, searchRootLayout: LinearLayout) {
        // Toggles isSearchApplied. The view is cleared and then refilled from the stored query, so
        // a query kept in the view model reappears.
        searchView.requestFocus()
        activity?.showKeyboard()

        //clear any query still left in the search view
        if (searchView.query.length > 0) searchView.setQuery("", false)
        viewModel.isSearchApplied.set(!viewModel.isSearchApplied.get())
        val searchOpenAnimation: Animation = AnimationUtils.loadAnimation(searchView.context, R.anim.slide_in_from_right_to_left)
        searchOpenAnimation.duration = 200
        searchRootLayout.startAnimation(searchOpenAnimation)

        //if the search query from view model is not empty, set the query again
        if (viewModel.searchQuery.length > 0) searchView.setQuery(viewModel.searchQuery, false)
    }

    private fun onCloseSearchClick(searchView: SearchView, searchRootLayout: LinearLayout) {
        // The query is cleared and doSearch runs only once the slide-out animation ends, which
        // brings back the list without a search.
        val animClose: Animation = AnimationUtils.loadAnimation(searchView.context, R.anim.search_view_slide_out_right_from_left)
        animClose.duration = 200
        animClose.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                //clear query and search
                viewModel.searchQuery = ""
                searchView.setQuery("", false)
                searchView.clearFocus()
                doSearch()
            }
        })
        searchRootLayout.startAnimation(animClose)
    }

    /**
     * Sets up search mag icon.
     * @param searchView Search View
     */
    private fun setupSearchMagIcon(searchView: SearchView?) {
        // Tablets use a raw 55 px, and phones a scaled 23. Tapping the icon searches with the
        // current text, and focus drops only for a non-blank query.
        if (searchView == null) return
        val searchMagIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)


        //resize the magnifier icon and add padding around it
        searchMagIcon.setPadding(10, 10, 10, 10)
        val size = if (isTablet()) 55 else CommonUtils.getScaledPixelValue(23, requireContext())
        searchMagIcon.layoutParams.height = size
        searchMagIcon.layoutParams.width = size
        searchMagIcon.requestLayout()
        searchMagIcon.setImageResource(R.drawable.searchview_custom_search_icon)
        searchMagIcon.background = ResourcesCompat.getDrawable(searchMagIcon.resources, R.drawable.ripple_selector, null)
        searchMagIcon.setOnClickListener(View.OnClickListener {
            viewModel.searchQuery = searchView.query.toString()
            doSearch()
            if (!viewModel.searchQuery.isBlank()) searchView.clearFocus()
        })
    }

    /**
     * Rebuilds the filtered test record list and applies the search query to it.
     */
    private fun doSearch() {
        // The search flag is cleared first, so filterTestRecords, when called from here, does not
        // call doSearch back. With filters on, the records are refiltered before the query narrows
        // them; without filters, every record is copied. The flag ends true only for a non-empty
        // query, so an empty query clears the search.
        viewModel.isSearchApplied.set(false)
        viewModel.isLoading.set(true)
        if (viewModel.isFilterApplied.get()) {
            updateTestRecordListFromSource()
            filterTestRecords()
        } else {
            updateTestRecordListFromSource()
            viewModel.filteredTestRecordList.clear()
            viewModel.filteredTestRecordList.addAll(viewModel.allTestRecordList)
        }
        viewModel.retainSearchResultsByQuery()
        viewModel.isSearchApplied.set(viewModel.searchQuery.length > 0)
        populatePreviousTestListAdapter()
        viewModel.isLoading.set(false)
    }

    /*
     * Method to display the popup window with one/more of the following
     * options: 1. Edit Test Name 2. Edit Test Mode 3. Start Review 4. Results Analysis 5. Continue Test
     */
    private fun displayTestOptionsPopup() {
        // The popup is dismissed before its tag is acted on. The edit mode and edit name paths
        // also try dismissNow before opening their own popup, and any failure there is ignored.
        // Resume is refused for lock-down sims.
        activity.showCustomPopupWindow(20, false,
             bundleOf("isSim" to viewModel.isSim,
            "testRecord" to viewModel.testRecord.get(),
            "isExamSim" to (viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Exam_Sim), "isPracticeSessions" to viewModel.isPracticeSessions),
            { v, popupWindow -> popupWindow!!.dismiss()
                when (v.tag.toString()) {
                    "START_REVIEW" -> resumeTest(QbankEnumsKotlin.TestAllotedTimeType.STANDARD, true)
                    "RESULTS_ANALYSIS" -> loadReviewTest()
                    "EDIT_TEST_MODE" -> {
                        try {
                            //if any other popup is on screen
                            popupWindow!!.dismissNow()
                        } catch (ignore: Exception) {
                        }
                        displayEditTestModePopup(activity)
                    }
                    "EDIT_TEST_NAME" -> {
                        try {
                            //if any other popup is on screen
                            popupWindow!!.dismissNow()
                        } catch (ignore: Exception) {
                        }
                        showEditTestNameDialog(activity)
                    }
                    "RESUME_TEST" -> {
                        if (viewModel.isSim && viewModel.isLockDownBrowser == true) {
                            displayAssessmentInvalidPopup()
                        } else {
                            resumeTest(QbankEnumsKotlin.TestAllotedTimeType.STANDARD, false)
                        }
                    }
                }
            })
    }

    /**
     * Display popup for Edit Test mode
     */
    fun displayEditTestModePopup(parentActivity: FragmentActivity?) {
        (viewModel.testRecord.get() as? TestRecordKotlin)?.let {
            // Does nothing without a selected record. The not-started flag is sent only for
            // practice sessions. Both switches are read before the tag is checked, so the popup
            // layout must contain them.
            val layoutParam = Bundle()
            if (viewModel.isPracticeSessions) {
                layoutParam.putBoolean("isPracticeSessionNotStarted", !it.isStarted)
            }
            layoutParam.putInt("testModeId", it.testModeId)
            layoutParam.putInt("colorMode",
                QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
            parentActivity.showCustomPopupWindow(21, false, layoutParam, { v, popupWindow ->
                    val pContentView: View = popupWindow.view?.rootView ?: return@showCustomPopupWindow
                    val tutorModeSwitch: SwitchCompat? =
                        pContentView.findViewById<SwitchCompat>(R.id.tutorSwitchButton)
                    val timedModeSwitch: SwitchCompat? =
                        pContentView.findViewById<SwitchCompat>(R.id.timedSwitchButton)

                    val isTutorMode = tutorModeSwitch!!.isChecked
                    val isTimedMode = timedModeSwitch!!.isChecked

                    when (v!!.tag.toString()) {
                        "CONFIRM" -> {
                            onConfirmTestModeChange(v, isTutorMode, isTimedMode)
                            popupWindow.dismiss()
                        }
                        "CANCEL" -> popupWindow.dismiss()
                        "START" -> {
                            onStartPracticeSessionAfterTestModeChanges(isTutorMode, isTimedMode)
                            popupWindow.dismiss()
                        }
                    }
                }, true)
        }
    }

    /**
     * Applies the test mode selected in the edit test mode popup.
     */
    private fun onConfirmTestModeChange(v: View, isTutorMode: Boolean, isTimedMode: Boolean) {
        (viewModel.testRecord.get() as? TestRecordKotlin)?.let {
            // The remaining time is zeroed first. Picking the current mode shows a no-change
            // alert. A timed mode first asks the server for the remaining time, and that event
            // opens the confirm popup; any other mode opens it directly.
            viewModel.apply {
                remainingSecondsForUpdateTestMode = 0
                tempTestMode = CommonUtils.getTestMode(isTutorMode, isTimedMode)
                if (tempTestMode != null&& tempTestMode!!.testModeId == it.testModeId) {
                    CommonViewUtils.noChangeInTestModeAlert(v, tempTestMode, true)
                } else {
                    if (tempTestMode == QbankEnumsKotlin.TestMode.TIMED || tempTestMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR) {
                        if (qbankApplication.isNetworkAvailable())
                            getRemainingTimeForEditTestMode()
                        else
                            networkUnavailable()
                    } else {
                        displayEditTestModeConfirmPopup()
                    }
                }
            }
        }
    }

    /**
     * On start of practice session implement its code to start a test.
     */
    private fun onStartPracticeSessionAfterTestModeChanges(isTutorMode: Boolean, isTimedMode: Boolean) {
        (viewModel.testRecord.get() as? TestRecordKotlin)?.let {
            // An unchanged mode fetches the test at once. A changed mode is saved first, and
            // onUpdateTestMode then fetches the test because the session has not started.
            viewModel.apply {
                tempTestMode = CommonUtils.getTestMode(isTutorMode, isTimedMode)
                if (tempTestMode != null&& tempTestMode!!.testModeId == it.testModeId) {
                    if (qbankApplication.isNetworkAvailable()) {
                        getTest(it.testIndex, topLevelProduct, isTablet(), false, QbankEnumsKotlin.TestAllotedTimeType.STANDARD)
                    } else {
                        networkUnavailable()
                    }
                } else {
                    if (qbankApplication.isNetworkAvailable()) {
                        updateTestMode()
                    } else {
                        networkUnavailable()
                    }
                }
            }
        }
    }

    /**
     * Show popup to edit Test Name
     */
    private fun showEditTestNameDialog(parentActivity: FragmentActivity?) {
        (viewModel.testRecord.get() as? TestRecordKotlin)?.let {
            // The name is trimmed, and an unchanged name sends nothing. Any other name is
            // HTML-encoded and sent when online. Both buttons hide the keyboard and close the
            // popup.
            parentActivity.showCustomPopupWindow(10, false,
                 bundleOf("TEST_NAME" to it.testName), { v, popupWindow ->
                    val editTestNameET: EditText? = popupWindow.view?.findViewById<EditText>(R.id.editTestNameET)
                    when (v.tag.toString()) {
                        "OK" -> {
                            val newTestName = editTestNameET?.text.toString().trim()
                            val editedTestName = if (newTestName != it.testName) newTestName else null
                            //For Empty String it will perform NetworkCall
                            editedTestName?.let { testName ->
                                if (qbankApplication.isNetworkAvailable()) {
                                    //To send encoded data in network call
                                    viewModel.updateTestName(it.testIndex, testName.encodeHTML())
                                } else {
                                    viewModel.networkUnavailable()
                                }
                            }
                            //To close the keyboard
                            activity?.closeKeyBoard(editTestNameET)
                            //To dismiss the popup
                            popupWindow.dismiss()
                        }

                        "CANCEL" -> {
                            //To close the keyboard
                            activity?.closeKeyBoard(editTestNameET)
                            //To dismiss the popup
                            popupWindow.dismiss()
                        }
                    }
                }, true)
        }
    }

    /**
     * Set's up filter icon in the toolbar
     */
    private fun setupFilterButtonInToolbar() {
        // The sheet is shown first, then showHideFilterMenu is called with the current open flag:
        // false configures the sheet, and true closes it again.
        requireActivity().findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.filterByBtn)
            .also { filterButton ->
                filterButton.visible()
                filterButton.setOnClickListener {
                    filterBottomSheetDialog?.show()
                    showHideFilterMenu(viewModel.isFilterViewOpened) } }
    }

    /**
     * Populate subject and system divisions info if it is not already set.
     */
    private fun populateFilterOptionsMapsForPracticeTabIfEmpty() {
        // Only the Practice tab has narrow-by maps, and any one of them being empty rebuilds all
        // division sets.
        if (viewModel.testTypes != QbankEnumsKotlin.CommonTestTypes.Practice)
            return

        if (viewModel.systemBasedDivisionsSet.isEmpty() || viewModel.subjectsDivisionsMap.isEmpty() || viewModel.questionModelLabels.isEmpty()) {
            //If any of them is empty call populateSubjectAndSystemDivisionsSet
            populateSubjectAndSystemDivisionsSet()
        }
    }

    //Showing popupWindow view for the score info
    private fun displayScoreInfoPopup() {
        // The open flag is set at once so a rebuild can restore the popup. Tablets dim the screen
        // and use a scaled width of 550, while phones fill the window. Showing is posted to the
        // root so it runs after the view is laid out, and any dismiss clears the flag and undims
        // the screen.
        viewModel.isNgnInfoPopupOpen = true
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.previous_test_score_info_popup, null)
        //Check if tablet if yes use a scaled width of 550 and wrap content, else fill parent for phones.
        val dimensions = if (isTablet()) {
            CommonUtils.dimLayout(requireActivity())
            Pair(requireContext().getScaledPixelValue(550), ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        popupWindow = PopupWindow(popupView, dimensions.first, dimensions.second, true)
        popupView.findViewById<CustomTextView>(R.id.close_info).setOnClickListener {
            popupWindow?.dismiss()
            CommonUtils.undimLayout(requireActivity())
        }
        previousTestBinding.root.post(Runnable { popupWindow?.showAtLocation(popupView, Gravity.CENTER, 0, 0)})
        popupWindow?.setOnDismissListener {
            viewModel.isNgnInfoPopupOpen = false
            CommonUtils.undimLayout(requireActivity())
            if (!isTablet()) {
                CommonUtils.resetToolbar(requireActivity().findViewById<Toolbar>(R.id.toolbar), resources)
            }
        }
    }

    /**
     * Populate client needs, skills and passage types info if available
     */
    private fun setUpClientNeedsAndSkillsInFilterPopup() {
        // Only one of client needs or skills appears, and client needs win when both flags are
        // set. Each case appends its labels to the division text arrays, which the headers later
        // read by index 2 and, for passage types, 3; getOrElse gives an empty label when that
        // index is missing. With neither flag, the last visible header gets a white background.
        if (viewModel.showClientNeeds) {
            //Same Tag index is used for skills and client needs, only one of them is shown
            filterPopupBinding.clientNeedsTextHeader.apply {
                visible()
                setOnClickListener {
                    populateFilterOptionsViewFromSource(viewModel.clientNeedsDivisionMap,
                        viewModel.divisionTextArrayPlural.getOrElse(2) { "" })
                }
            }
            QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionDescription.let {
                viewModel.divisionTextArrayNonPlural += it
                viewModel.divisionTextArrayPlural += it
            }
        } else if (viewModel.showSkillsPassageTypes) {
            filterPopupBinding.skillsTextHeader.apply {
                visible()
                setOnClickListener {
                    populateFilterOptionsViewFromSource(viewModel.skillsDivisionMap,
                        viewModel.divisionTextArrayPlural.getOrElse(2) { "" })
                }
            }
            QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(viewModel.qbankId, resources).let {
                viewModel.divisionTextArrayNonPlural = viewModel.divisionTextArrayNonPlural + it
                viewModel.divisionTextArrayPlural = viewModel.divisionTextArrayPlural + it
            }
            filterPopupBinding.passageTypesTextHeader.apply {
                visible()
                setOnClickListener {
                    populateFilterOptionsViewFromSource(viewModel.passageTypesDivisionMap,
                        viewModel.divisionTextArrayPlural.getOrElse(3) { "" })
                }
            }
            QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(viewModel.qbankId, resources).let {
                viewModel.divisionTextArrayNonPlural = viewModel.divisionTextArrayNonPlural + it
                viewModel.divisionTextArrayPlural = viewModel.divisionTextArrayPlural + it
            }
        } else if (viewModel.showSystems) {
            filterPopupBinding.systemTextHeader.setBackgroundColor(Color.WHITE)
        } else {
            filterPopupBinding.subjectTextHeader.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * A helper utility that sets up the Message Center icon for the MPRE QBank.
     */
    private fun setUpMessageCenterIcon() {
        // Only QbankId.MPRE gets the icon. The saved data names this screen, and the container
        // depends on whether the screen was opened from an assessment.
        if (viewModel.qbankId != QbankEnumsKotlin.QbankId.MPRE.qbankId) return
        val navigateDataToSave = bundleOf(
            "NAVIGATE_FROM" to QbankConstantsKotlin.getPreviousTestTag(context),
            "IS_FROM_ASSESSMENT_SCREEN" to isFromAssessmentScreen)
        (activity as? SubscriptionActivity)?.setUpMessageCenterIcon(
            navigateDataToSave,
            if (isFromAssessmentScreen) R.id.second_container_body
            else R.id.container_body)
    }

    /**
     * A helper utility that invokes the lambda if a network connection exists; otherwise
     * reports the missing network through the view model.
     */
    private fun runIfNetworkAvailable(action: () -> Unit) {
        if (qbankApplication.isNetworkAvailable())
            action() else viewModel.networkUnavailable()
    }

    /**
     * Retrieves the title of the simulation test.
     *
     * @return The title of the simulation test.
     */
    private val simTestTitle: String
        get() {
            // Only QbankId.DSAT varies: a blockId of 1 or 4 gives module, and any other, including
            // a null record, gives adaptive_module. Every other qbank uses sim_test_title.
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

    // =================================================================
    // 1. STATE & DEPENDENCIES
    // =================================================================
    // UI & Dialogs
    private lateinit var filterPopupBinding: PreviousTestFilterBinding
}
