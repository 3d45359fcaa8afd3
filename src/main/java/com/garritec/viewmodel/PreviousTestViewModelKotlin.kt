/*
 * Backs a screen that lists previous tests and exams. It fetches test, exam and practice-session
 * records through repositories, groups them by section id into allTestRecordMap, and copies the
 * chosen section or tab into allTestRecordList. Search, filter maps and sort comparators then
 * narrow and order filteredTestRecordList. initializeApiService must run, and resources must be
 * assigned, before the fetch methods or the division-label lookups are used. Each network call
 * runs in viewModelScope, reports failures through setException and signals success through a
 * SingleLiveEvent field. Filter state lives in paired sets and maps of division names, where each
 * map holds a "Select All" entry plus one checked flag per name, and the display labels are
 * derived from those maps.
 */
package com.garritec.viewmodel

import android.content.res.Resources
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Section
import com.garritec.bean.Subscription
import com.garritec.bean.TestRecordKotlin
import com.garritec.bean.TestRecordsResult
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.extensions.getSingular
import com.garritec.extensions.orNotApplicable
import com.garritec.extensions.splitNotEmpty
import com.garritec.repositories.DivisionRepositoryKotlin
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.repositories.PreviousTestRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.retrofit.GetTestUtil
import com.garritec.util.retrofit.RetrofitUtil
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * resourceProvider is read only for the sort-by string array; every other string lookup goes
 * through the lateinit resources field.
 */
class PreviousTestViewModelKotlin(
    private val resourceProvider: ResourceProviderForViewModel
) : BaseViewModelKotlin() {

    // region Repositories
    private lateinit var previousTestRepository: PreviousTestRepositoryKotlin
    /**
     * These repositories stay unset until initializeApiService runs, so calling a fetch method
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var getTestRepository: GetTestRepositoryKotlin
    private lateinit var divisionRepository: DivisionRepositoryKotlin
    /**
     * Must be assigned by the caller before an empty test list is handled or any division
     * description is looked up, because those paths read it.
     */
    lateinit var resources: Resources
    // endregion

    // region LiveData/SingleLiveEvents
    var editTestNameSuccessfulEvent = SingleLiveEvent<String>()

    /**
     * Fires after test records, exams or practice sessions load; the loaded data is then in
     * allTestRecordMap or, for practice sessions, in filteredTestRecordList.
     */
    var getRecordsSuccessfulEvent = SingleLiveEvent<Void>()

    /**
     * Carries the isReviewMode flag of the request; generatedTest is already set when it fires.
     */
    var getTestSuccessfulEvent = SingleLiveEvent<Boolean>()

    /**
     * The currently selected record. It is set by updateSelectedTestRecordPosition or
     * updateTestRecordNotStartedForSim, and updateTestMode and getRemainingTimeForEditTestMode
     * return without a request while it is empty.
     */
    val testRecord = ObservableField<TestRecordKotlin>()

    /**
     * Carries the isReviewMode flag of the request; generatedExam is already set when it fires.
     */
    var getExamSuccessfulEvent = SingleLiveEvent<Boolean>()

    var getDivisionNamesSuccessfulEvent = SingleLiveEvent<Void>()

    /**
     * Carries the server's remaining time for the record held in testRecord.
     */
    var getRemainingTimeForEditTestMode = SingleLiveEvent<Int>()

    var updateTestMode = SingleLiveEvent<Void>()
    // endregion

    // region Collections / caches
    var allTestRecordMap: MutableMap<Int, List<TestRecordKotlin>> = mutableMapOf()

    /**
     * Keyed by questionModelLabels and rebuilt by loadQuestionModeMap with every mode checked.
     */
    var questionModeMap: MutableMap<String, Boolean> = mutableMapOf()
    var questionModelLabels: List<String> = emptyList()

    var sectionListMap: MutableMap<Int, Section> = mutableMapOf()
    var testTypeDescriptionsForTabs: List<String> = emptyList()

    /**
     * allTestRecordList holds the records of the current section or tab. filteredTestRecordList
     * holds the searched, filtered or sorted subset, and practice sessions are loaded straight
     * into it.
     */
    val allTestRecordList: ObservableArrayList<TestRecordKotlin> = ObservableArrayList()
    val filteredTestRecordList: ObservableArrayList<TestRecordKotlin> = ObservableArrayList()
    // endregion

    // region Filters / labels / UI state
    var subjectFilterText: String? = null
    var systemFilterText: String? = null

    /**
     * These nullable sets and maps are created in populateDivisionsSetByTestRecords only when the
     * matching show flag is raised, so null means the category is not offered as a filter.
     */
    var clientNeedsBasedDivisionsSet: MutableSet<String>? = null
    var clientNeedsDivisionMap: MutableMap<String, Boolean>? = null
    var clientNeedsFilterText: String? = null

    var skillsBasedDivisionsSet: MutableSet<String>? = null
    var skillsDivisionMap: MutableMap<String, Boolean>? = null
    var skillsFilterText: String? = null

    var passageTypesBasedDivisionsSet: MutableSet<String>? = null
    var passageTypesDivisionMap: MutableMap<String, Boolean>? = null
    var passageTypesFilterText: String? = null

    var questionTypeMap: MutableMap<String, Boolean>? = null
    var questionModeText: String? = null
    var questionTypeText: String? = null
    var selectedSortByString: String? = null
    /**
     * One slot per test-type tab, each holding an index into sortByLabels; applySortBy reads the
     * slot for the current tab.
     */
    var sortBySelectedPositions: IntArray? = null

    var isSearchApplied = ObservableBoolean()

    var numOfTest = ObservableInt()

    var isFilterApplied = ObservableBoolean(false)

    var searchQuery: String = ""

    /**
     * Stays -1 until a row is selected.
     */
    var selectedPosition: Int = -1

    var storedAlertDialogType: PreviousTestDialogs? = null

    /**
     * Starts at Practice. When test-type tabs are shown, its testTypeId picks which
     * allTestRecordMap entry fills allTestRecordList.
     */
    var testTypes: QbankEnumsKotlin.CommonTestTypes =
        QbankEnumsKotlin.CommonTestTypes.getTestType(
            QbankEnumsKotlin.CommonTestTypes.Practice.testTypeId
        )

    var questionSourceIdMap = mutableMapOf<Int, Int>()
    /**
     * 0 means no source filter, which matches the leading 0 that generateQuestionSourceTypeIdList
     * puts in the option list.
     */
    var questionSourceSelectedTypeId: Int = 0
    // endregion

    // region Flags / state
    private var fetchTestRecords: Boolean = true
    private var fetchExams: Boolean = true

    var qbankId: Int = 0
    var formId: Int = 0
    var remainingSecondsForUpdateTestMode: Int = 0

    /**
     * setupGeneralTestsProperties derives isSim from formId > 0.
     */
    var isNgn: Boolean = false
    var isSim: Boolean = false

    var showAdaptiveTestTab: Boolean = false
    var isLockDownBrowser: Boolean? = null
    var isPracticeSessions: Boolean = false
    var subscriptionTaskUniqueId: Int = 0
    var assessmentName: String? = null

    var isFilterViewOpened: Boolean = false
    var isFilterItemListOpened: Boolean = false
    var tempTestMode: QbankEnumsKotlin.TestMode? = null

    var subjectsDivisionsMap = mutableMapOf<String, Boolean>()
    var systemsDivisionsMap = mutableMapOf<String, Boolean>()
    var subjectBasedDivisionsSet = mutableSetOf<String>() // not null set
    var systemBasedDivisionsSet = mutableSetOf<String>()

    var divisionTextArrayPlural: List<String> = emptyList()
    var divisionTextArrayNonPlural: List<String> = emptyList()

    var sortByLabels: List<String> = emptyList()

    var tagForCurrentList: String? = null

    var divisionNamesList: DivisionNamesList? = null

    /**
     * These flags are raised while records are processed. Only updateTestRecordListFromSource
     * lowers showSystems and showSkillsPassageTypes, and nothing in this class lowers
     * showClientNeeds.
     */
    var showSkillsPassageTypes: Boolean = false
    var showClientNeeds: Boolean = false
    var showSystems: Boolean = false

    var cpaMockExamAllottedTimeTypeId: Int =
        QbankEnumsKotlin.TestAllotedTimeType.STANDARD.allotedTimeTypeId

    var isDisplayTestletList = ObservableBoolean(false)

    var isDisplayCPAMockExamUI = ObservableBoolean(false)

    /**
     * 0 means no specific section, so updateTestRecordListFromSource falls back to the test-type
     * tab or to all records.
     */
    var selectedSectionId: Int = 0

    var generatedTest: GeneratedTest? = null
    var generatedExam: GenerateExam? = null

    /**
     * Always tracks the current sortByLabels, including after updateSortByLabelsByProduct replaces
     * the list.
     */
    val sortByArrayLength: Int
        get() = sortByLabels.size

    var isFinalAssessmentBlock: Boolean = false
    var isNgnInfoPopupOpen: Boolean = false
    // endregion

    // region Setup / API initialization
    fun initializeApiService(retrofitService: RetrofitService) {
        previousTestRepository = PreviousTestRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
        divisionRepository = DivisionRepositoryKotlin(retrofitService)
    }

    /**
     * On success, posts the new name so the view can show it without reloading the records.
     */
    fun updateTestName(testIndex: Int, testName: String) {
        // collect() is the terminal call that drives the chain, and the foldResult callbacks run
        // while it collects.
        viewModelScope.launch {
            withLoading(previousTestRepository.updateTestName(testIndex, testName))
                .foldResult(
                    onSuccess = { editTestNameSuccessfulEvent.postValue(testName) },
                    onFailure = { setException(it) }
                )
                .collect()
        }
    }

    /**
     * Does nothing after a successful load, because onGetTestRecords clears fetchTestRecords; the
     * request uses the current qbankId and formId fields.
     */
    fun getTestRecordsResult() {
        if (fetchTestRecords) {

            viewModelScope.launch {
                withLoading(previousTestRepository.getTestRecordsResult(qbankId, formId))
                    .foldResult(
                        onSuccess = { testRecords ->
                            onGetTestRecords(testRecords)
                        },
                        onFailure = { setException(it) }
                    ).collect()
            }
        }
    }

    /**
     * Serial numbers count down from the list size: with 5 records, index 0 gets testSLNo 5 and
     * index 4 gets 1. A null result from an empty list keeps fetchTestRecords true and fires no
     * success event.
     */
    private fun onGetTestRecords(testRecords: List<TestRecordKotlin>) {
        val result: TestRecordsResult? = getTestRecordResultFromList(testRecords, false) { record, index ->
            updateLocalProperties(record, testRecords.size - index)
        }
        if (result != null) {
            allTestRecordMap.putAll(result.testRecordMap ?: emptyMap())
            fetchTestRecords = false
            getRecordsSuccessfulEvent.call()
        }
    }

    fun getExams() {
        if (fetchExams) {
            viewModelScope.launch {
                withLoading(previousTestRepository.getExams())
                    .foldResult(
                        onSuccess = { testRecords ->
                            onGetExamSimTestRecords(testRecords)
                        },
                        onFailure = { setException(it) }
                    ).collect()
            }
        }
    }

    /**
     * Same flow as onGetTestRecords, except that updateLocalPropertiesForExamSim puts every record
     * under the Exam_Sim section id and fetchExams is the flag that gets cleared.
     */
    private fun onGetExamSimTestRecords(testRecords: List<TestRecordKotlin>) {
        val result: TestRecordsResult? = getTestRecordResultFromList(testRecords, true) { record, index ->
            updateLocalPropertiesForExamSim(record, testRecords.size - index)
        }
        if (result != null) {
            allTestRecordMap.putAll(result.testRecordMap ?: emptyMap())
            fetchExams = false
            getRecordsSuccessfulEvent.call()
        }
    }

    // Groups the records by section id; reports an error and returns null when the list is empty
    private inline fun getTestRecordResultFromList(
        testRecords: List<TestRecordKotlin>,
        isExamSim: Boolean,
        onUpdateTestRecord: (TestRecordKotlin, Int) -> Unit
    ): TestRecordsResult? {
        // An empty list is reported as an error whose message depends on the caller: the exam path
        // uses fixed strings and the test path reads resources.
        when {
            testRecords.isEmpty() -> {
                val (message, title) = if (isExamSim) {
                    "Press 'START EXAM' to generate a new exam." to "No Exam Records Found"
                } else {
                    resources.getString(R.string.no_test_records_found) to
                            resources.getString(R.string.error_performance_title)
                }
                setException(CustomException(message, title))
                return null
            }
            else -> {
                val testRecordMap = mutableMapOf<Int, MutableList<TestRecordKotlin>>()
                // The callback runs before each record is bucketed, so the sectionIdVal it assigns
                // decides the key. getOrPut appends in iteration order, so each section keeps the
                // server's order.
                testRecords.forEachIndexed { index, record ->
                    onUpdateTestRecord(record, index)
                    val sectionId = record.sectionIdVal
                    testRecordMap.getOrPut(sectionId) { mutableListOf() }
                        .add(record)
                }
                return TestRecordsResult().apply {
                    this.testRecordMap = testRecordMap
                }
            }
        }
    }

    /**
     * Fills the display fields of one record and may raise showClientNeeds and
     * showSkillsPassageTypes; neither flag is lowered here.
     */
    private fun updateLocalProperties(
        testRecord: TestRecordKotlin,
        testSLNum: Int
    ) {
        if (!showClientNeeds && !testRecord.clientNeedsName.isNullOrBlank()) {
            showClientNeeds = true
        }
        val skillName: String? = testRecord.skillName
        val passageTypeName: String? = testRecord.passageTypeName

        // The skills flag goes on when a record has both a skill name and a passage type name, or,
        // for the DACT qbank, a skill name alone. An already raised flag stays raised.
        if (showSkillsPassageTypes ||
            skillName.isNullOrBlank() ||
            passageTypeName.isNullOrBlank()
        ) {
            val skillNameStr = testRecord.skillName.orEmpty()
            if (skillNameStr.isNotEmpty() && qbankId == QbankEnumsKotlin.QbankId.DACT.qbankId) {
                showSkillsPassageTypes = true
            }
        } else {
            showSkillsPassageTypes = true
        }
        testRecord.testModeEnum = QbankEnumsKotlin.TestMode.getTestModeById(testRecord.testModeId)

        val questionModeIds = testRecord.questionModes
        // A one-character id string is looked up as a single mode, so "2" becomes that mode's
        // description, while "1,2" has length 3 and becomes "Multiple". An unknown single id
        // leaves questionModeString null.
        if (!questionModeIds.isNullOrBlank()) {
            testRecord.questionModeString =
                if (questionModeIds.length == 1) {
                    QbankEnumsKotlin.QuestionMode.getQuestionModeId(
                        questionModeIds.toInt()
                    )?.questionModeDesc
                } else {
                    "Multiple"
                }
        }
        // A section id from the service wins. Otherwise Practice and Adaptive sources map to their
        // test-type ids, and any other source leaves sectionIdVal unchanged.
        val sectionIdFromService = testRecord.sectionIdFromService
        if (sectionIdFromService != null) {
            testRecord.sectionIdVal = sectionIdFromService
        } else {
            when (QbankEnumsKotlin.TestSource.getTestSource(testRecord.testSource)) {
                QbankEnumsKotlin.TestSource.Practice ->
                    testRecord.sectionIdVal = QbankEnumsKotlin.CommonTestTypes.Practice.testTypeId
                QbankEnumsKotlin.TestSource.Adaptive ->
                    testRecord.sectionIdVal = QbankEnumsKotlin.CommonTestTypes.Adaptive.testTypeId
                else -> {}
            }
        }
        testRecord.testSLNo = testSLNum
    }

    /**
     * Exam-sim records always go into the Exam_Sim section, and percentile is copied from score so
     * that search and display read one field for both kinds of record.
     */
    private fun updateLocalPropertiesForExamSim(
        testRecord:TestRecordKotlin,
        testSLNum:Int
    ) {
        testRecord.sectionIdVal = QbankEnumsKotlin.CommonTestTypes.Exam_Sim.testTypeId
        testRecord.testSLNo = testSLNum
        testRecord.percentile = testRecord.score

        if (!showClientNeeds && !testRecord.clientNeedsName.isNullOrBlank()) {
            showClientNeeds = true
        }
        val skillName: String? = testRecord.skillName
        val passageTypeName:String? = testRecord.passageTypeName
        // Same skills and passage-type rule as updateLocalProperties.
        if (showSkillsPassageTypes
            || skillName.isNullOrBlank()
            || passageTypeName.isNullOrBlank()
        ) {
            if (skillName.orEmpty().isNotEmpty() && qbankId == QbankEnumsKotlin.QbankId.DACT.qbankId) {
                showSkillsPassageTypes = true
            }
        } else {
            showSkillsPassageTypes = true
        }
    }

    /**
     * Practice sessions skip the section map and go straight into filteredTestRecordList; the
     * request uses the qbankId argument rather than the field.
     */
    fun getPracticeSessionsRecords(qbankId: Int) {
        if (fetchTestRecords) {
            viewModelScope.launch {
                withLoading(previousTestRepository.getPracticeSessions(qbankId))
                    .foldResult(
                        onSuccess = {
                            filteredTestRecordList.addAll(it)
                            fetchTestRecords = false
                            getRecordsSuccessfulEvent.postCall()
                        },
                        onFailure = { setException(it) }
                    ).collect()
            }
        }
    }

    /**
     * The request uses the qbankId and formId fields, and on success the response is parsed into
     * generatedTest before the event fires, so observers can read it immediately.
     */
    fun getTest(
        testId: Int,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        isTablet: Boolean,
        isReviewMode: Boolean,
        testAllotedTimeType: QbankEnumsKotlin.TestAllotedTimeType
    ) {
        viewModelScope.launch {
            withLoading(
                getTestRepository.getTest(
                    testId,
                    testAllotedTimeType,
                    qbankId,
                    formId
                )
            )
                .foldResult(
                    onSuccess = {
                        generatedTest = GetTestUtil.getTest(
                            it,
                            topLevelProduct,
                            QbankEnumsKotlin.QbankId.getQbankById(qbankId),
                            isTablet,
                            isReviewMode,
                            false
                        )
                        getTestSuccessfulEvent.value = (isReviewMode)
                    },
                    onFailure = {
                        setException(it)
                    }
                ).catch {
                    // Exceptions thrown upstream of this operator stop here and reach setException
                    // instead of escaping the launched coroutine.
                    setException(it)
                }.collect()
        }
    } // end getTest()


    /**
     * Loads an exam by its parent record id, parses it into generatedExam and then fires
     * getExamSuccessfulEvent with isReviewMode.
     */
    fun getExam(
        parentTestRecordId: Int,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        isTablet: Boolean,
        isReviewMode: Boolean
    ) {
        viewModelScope.launch {
            withLoading(getTestRepository.getExam(parentTestRecordId))
                .foldResult(
                    onSuccess = {
                        generatedExam = GetTestUtil.parseExam(
                            it,
                            topLevelProduct,
                            QbankEnumsKotlin.QbankId.getQbankById(qbankId),
                            isTablet,
                            isReviewMode
                        )
                        getExamSuccessfulEvent.setValue(isReviewMode)

                    },
                    onFailure = {
                        setException(it)
                    }
                ).catch {
                    setException(it)
                }.collect()
        }
    } //end getExam

    /**
     * Same as getExam, but the request also passes allottedTimeTypeId to choose the time allowance
     * of the mock exam.
     */
    fun getCPAMockExam(
        parentTestRecordId: Int,
        allottedTimeTypeId: Int,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        isTablet: Boolean,
        isReviewMode: Boolean
    ) {
        viewModelScope.launch {
            withLoading(getTestRepository.getCPAMockExam(parentTestRecordId, allottedTimeTypeId))
                .foldResult(
                    onSuccess = {
                        generatedExam = GetTestUtil.parseExam(
                            it,
                            topLevelProduct,
                            QbankEnumsKotlin.QbankId.getQbankById(qbankId),
                            isTablet,
                            isReviewMode
                        )
                        getExamSuccessfulEvent.setValue(isReviewMode)
                    },
                    onFailure = {
                        setException(it)
                    }
                ).catch {
                    setException(it)
                }.collect()
        }
    }

    /**
     * Loads the division names for the product, qbank and form; isShelfMode is passed through
     * unchanged.
     */
    fun getDivisionNamesFromServer(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        isShelfMode: Boolean?
    ) {
        viewModelScope.launch {
            withLoading(
                divisionRepository.getDivisionNamesList(
                    topLevelProduct,
                    qbankId,
                    formId,
                    isShelfMode
                )
            )
                .foldResult(
                    onSuccess = { onGetDivisionNamesSuccess(it) },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    private fun onGetDivisionNamesSuccess(divisionNames: DivisionNamesList) {
        // Stored before the try block, so divisionNamesList stays set even when updating the maps
        // throws and the success event is skipped.
        this.divisionNamesList = divisionNames
        try {
            RetrofitUtil.updateDivisionNameMaps(divisionNames)
            getDivisionNamesSuccessfulEvent.call()
        } catch (ex: Exception) {
            setException(ex)
        }
    }

    /**
     * Needs both a pending tempTestMode and a selected testRecord and returns silently without
     * either. On success it only posts the event and does not change the local record's mode.
     */
    fun updateTestMode() {
        val testMode = this.tempTestMode ?: return
        val testModeId: Int = testMode.testModeId
        val testIndex: Int = testRecord.get()?.testIndex ?: return
        viewModelScope.launch {
            withLoading(getTestRepository.updateTestMode(testModeId, testIndex))
                .foldResult(
                    onSuccess = { updateTestMode.postCall() },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Requests the remaining time for the selected record's testIndex and returns silently when no
     * record is selected.
     */
    fun getRemainingTimeForEditTestMode() {
        val testRecord = this.testRecord.get() ?: return
        val testIndex = testRecord.testIndex
        viewModelScope.launch {
            withLoading(
                getTestRepository.getRemainingTimeForEditTestMode(testIndex)
            ).foldResult(
                onSuccess = {
                    getRemainingTimeForEditTestMode.value = (it.timeRemaining)
                },
                onFailure = { setException(it) }
            ).collect()
        }
    }

    /**
     * True for NGN, for the CPA product, and for three qbanks: CMT level 3, CFA level 2 and CFA
     * level 3 2025.
     */
    fun shouldGeneratePrePopulatedQuestionTypeValues(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct
    ): Boolean =
        isNgn ||
                topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA ||
                qbankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId ||
                qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.qbankId ||
                qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId

    /**
     * Clears the map it is given and refills it. Qbanks other than the three Step qbanks get an
     * "All" section at key 0 first, then every global section is added, and a global section with
     * key 0 would replace "All".
     */
    fun setupSectionListMap(
        sectionListMap: MutableMap<Int, Section>,
        globalSectionMap: Map<Int, Section>
    ) {
        val stepQbanks = listOf(
            QbankEnumsKotlin.QbankId.STEP2.qbankId,
            QbankEnumsKotlin.QbankId.STEP3.qbankId,
            QbankEnumsKotlin.QbankId.STEP2_COMLEX2.qbankId
        )
        sectionListMap.clear()

        if (qbankId !in stepQbanks) {
            val section = Section()
            section.name = "All"
            sectionListMap[0] = section
        }
        sectionListMap.putAll(globalSectionMap)
    }

    // Pure helpers
    private fun generateSearchKeywords(testRecord: TestRecordKotlin): List<String> =
        listOfNotNull(
            testRecord.testSLNo.toString(),
            "#" + testRecord.testIndex,
            testRecord.testDate,
            testRecord.totalQuestions.toString() + "Qs",
            testRecord.testModeString,
            testRecord.questionModeString,
            testRecord.percentile.toString() + "%",
            testRecord.testName,
            testRecord.testTypeName,
            testRecord.subDivName,
            testRecord.superDivName,
            testRecord.ngnTotalQuestions.takeIf { it != 0 }?.let { "${it}NGN" },
            testRecord.weightScored.takeIf { it != 0 }?.toString(),
            testRecord.totalWeight.takeIf { it != 0 }?.toString()
        )

    /**
     * Keeps a record when any keyword contains the query, ignoring case. For example, "#12"
     * matches test indexes 12 and 120, and "ngn" matches a record with 5 NGN questions through
     * "5NGN". The list is narrowed in place, so it must be refilled before a wider query can match
     * more.
     */
    fun retainSearchResultsByQuery() {
        if (filteredTestRecordList.isEmpty() || searchQuery.isEmpty()) return
        filteredTestRecordList.retainAll { record ->
            generateSearchKeywords(record).any { it.contains(searchQuery, ignoreCase = true) }
        }
    }

    /**
     * Builds the question-source filter options from the qbank's target types; the
     * paid-new-credential flag decides which options CommonUtils returns.
     */
    fun generateQuestionSourceTypeIdList(
        subscription: Subscription,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct
    ): List<Int> {
        val isPaidNewCredProduct =
            CourseFeatureUtilsKotlin.isProductEligibleForLectures(topLevelProduct, qbankId, subscription) &&
                    !CourseFeatureUtilsKotlin.isShowTestPrep(subscription)

        val targetTypeList = CommonUtils.getTargetTypeFilterOptionsList(
            qbankId,
            subscription,
            isPaidNewCredProduct
        )

        val list = targetTypeList
            .map { it.targetTypeId }
            .toMutableList()

        // A leading 0 stands for no source filter, so target ids [5, 7] become [0, 5, 7], and
        // choosing 0 turns off isQuestionSourceTypeNotMatching.
        list.add(0, 0)
        return list
    }

    /**
     * Walks adjacent pairs and selects each record that is not started and follows an ended one,
     * so the last such pair wins. With [ended, ended, not started, not started], only the pair at
     * indexes 1 and 2 qualifies and index 2 is selected. Lists shorter than two records change
     * nothing.
     */
    fun updateTestRecordNotStartedForSim() {
        allTestRecordList.asSequence()
            .toList()
            .windowed(2, 1, partialWindows = false) { (last, current) ->
                if (!current.isStarted && last.isEnded) {
                    testRecord.set(current)
                }
            }
    }

    /**
     * Only ever raises showSystems, and only when some record in the chosen list has a system
     * (sub-division) name.
     */
    fun updateShowSystemsFlagByTestRecords(appliedFilter: Boolean = false) {
        val showSystemsFlag = (if (appliedFilter) {
            filteredTestRecordList
        } else {
            allTestRecordList
        }).any { !it.subDivName.isNullOrBlank() }
        if (showSystemsFlag) {
            showSystems = true
        }
    }

    /**
     * Only ever raises showSkillsPassageTypes, and only when some record in the chosen list has a
     * skill name.
     */
    fun updateShowSkillTypesFlagByTestRecords(appliedFilter: Boolean = false) {
        val showSkillsPassageTypesFlag = (if (appliedFilter) {
            filteredTestRecordList
        } else {
            allTestRecordList
        }).any { !it.skillName.isNullOrBlank() }
        if (showSkillsPassageTypesFlag) {
            showSkillsPassageTypes = true
        }
    }

    /**
     * Refills `allTestRecordList` from `allTestRecordMap` for the selected section or test type tab.
     */
    fun updateTestRecordListFromSource(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        subscription: Subscription?,
        onComplete: () -> Unit
    ) {
        // The flags and the list are reset first so that they are recomputed from the newly chosen
        // records only.
        showSystems = false
        showSkillsPassageTypes = false
        allTestRecordList.clear()

        // With no loaded records, the method returns before onComplete is called and leaves the
        // list empty.
        if (allTestRecordMap.isEmpty()) return

        // A selected section id wins, then the current test-type tab when tabs are shown (an empty
        // tab list adds nothing), and otherwise every section's list is appended in map order.
        when {
            selectedSectionId != 0 -> {
                allTestRecordMap[selectedSectionId]?.let { allTestRecordList.addAll(it) }
            }

            isDisplayTestTypes(topLevelProduct, subscription) -> {
                allTestRecordMap[testTypes.testTypeId]?.takeIf { it.isNotEmpty() }?.let {
                    allTestRecordList.addAll(it)
                }
            }

            else -> {
                allTestRecordMap.values.forEach { list ->
                    allTestRecordList.addAll(list)
                }
            }
        }

        updateShowSystemsFlagByTestRecords()
        updateShowSkillTypesFlagByTestRecords()

        onComplete()
    }

    /**
     * Setup general properties for tests after division texts and subscription/qbank application
     * are available.
     */
    fun setupGeneralTestsProperties(
        divisionTextsPlural: List<String>,
        divisionTextsNonPlural: List<String>,
        qbankApplication: QbankApplication?
    ) {
        // A positive formId marks a simulation. The adaptive tab needs a non-simulation, a qbank
        // other than CIMA and an adaptive test limit above 0.
        isSim = formId > 0
        showAdaptiveTestTab =
            (!isSim) &&
                    (qbankId != QbankEnumsKotlin.QbankId.CIMA.qbankId) &&
                    (CourseFeatureUtilsKotlin.getAdaptiveTestLimit(qbankApplication?.subscription) > 0)

        isNgn = CourseFeatureUtilsKotlin.isNgn(qbankApplication)
        isLockDownBrowser = CourseFeatureUtilsKotlin.isLockDownBrowser(qbankApplication?.subscription, formId)

        divisionTextArrayPlural = divisionTextsPlural
        divisionTextArrayNonPlural = divisionTextsNonPlural

        // The first label equals SELECT_ALL_KEY, so loadQuestionModeMap gives the question-mode
        // map the same "Select All" entry the division maps have.
        questionModelLabels = listOf(
            "Select All",
            "Unused",
            "Correct",
            "Incorrect",
            "Omitted",
            "Marked",
            "Custom"
        )
        selectedSortByString = "Date"
    }

    /**
     * loadDivisions fills only empty maps, so clearing here is what lets the next
     * populateDivisionsSetByTestRecords rebuild the selections. The systems map is cleared only
     * while showSystems is set.
     */
    fun clearSubjectsAndSystemsValues() {
        subjectBasedDivisionsSet.clear()
        subjectsDivisionsMap.clear()

        clientNeedsBasedDivisionsSet?.clear()
        clientNeedsDivisionMap?.clear()

        skillsBasedDivisionsSet?.clear()
        skillsDivisionMap?.clear()

        passageTypesBasedDivisionsSet?.clear()
        passageTypesDivisionMap?.clear()

        systemBasedDivisionsSet.clear()
        if (showSystems) {
            systemsDivisionsMap.clear()
        }
    }

    /**
     * Allocates only on the first call, so a later call with another capacity keeps the existing
     * array and its stored positions.
     */
    fun initializeSortBySelectedPositions(capacity: Int) {
        if (sortBySelectedPositions == null) {
            sortBySelectedPositions = IntArray(capacity)
        }
    }

    // Public API with nullable return to handle unexpected tags safely
    fun getCurrentFilterOptionsPairByTag(): Pair<MutableMap<String, Boolean>?, String?> {
        // Plural labels by position: 0 subject, 1 system, 2 client needs or skills, 3 passage
        // type. Positions that are missing give null and cannot match a tag, and the comparisons
        // ignore case under Locale.ROOT.
        val superDivisionName = divisionTextArrayPlural.getOrNull(0)
        val subDivisionName = divisionTextArrayPlural.getOrNull(1)
        val clientSkillsName = divisionTextArrayPlural.getOrNull(2)
        val passageName = divisionTextArrayPlural.getOrNull(3)

        return when (tagForCurrentList?.lowercase(Locale.ROOT)) {
            superDivisionName?.lowercase(Locale.ROOT) -> Pair(subjectsDivisionsMap, superDivisionName)
            subDivisionName?.lowercase(Locale.ROOT) -> Pair(systemsDivisionsMap, subDivisionName)
            // Position 2 is shared. When its label equals this qbank's SKILLS description, the
            // skills map is returned, and otherwise the client-needs map is.
            clientSkillsName?.lowercase(Locale.ROOT) -> {
                val desc = QbankEnumsKotlin.DivisionTypeEnums.SKILLS
                    .getDivisionDescriptionByQbank(qbankId, resources)
                val pair = if (clientSkillsName == desc) {
                    Pair(skillsDivisionMap, clientSkillsName)
                } else {
                    Pair(clientNeedsDivisionMap, clientSkillsName)
                }
                pair
            }
            passageName?.lowercase(Locale.ROOT) -> Pair(passageTypesDivisionMap, passageName)
            "Question Type".lowercase(Locale.ROOT) -> Pair(questionTypeMap, "Question Type")
            "Question Mode".lowercase(Locale.ROOT) -> Pair(questionModeMap, "Question Mode")
            else -> Pair(null, null)
        }
    }

    /**
     * Checking "Select All" sets every entry, itself included, to shouldCheck. Any other change
     * sets that entry, and then "Select All" becomes true only if the change was a check and
     * isAllDivisionsSelected returns true. For example, unchecking one subject always leaves
     * "Select All" false.
     */
    fun updateFilterOptionsMapBySelection(
        filterOptionsMap: MutableMap<String, Boolean>?,
        filterTag: String,
        divisionName: String,
        shouldCheck: Boolean
    ) {
        if (filterOptionsMap == null) return

        if (divisionName.equals(SELECT_ALL_KEY, ignoreCase = true)) {
            filterOptionsMap.replaceAll { _, _ -> shouldCheck }
        } else {
            filterOptionsMap[divisionName] = shouldCheck
            val actualMap = if (shouldCheck &&
                isAllDivisionsSelected(filterOptionsMap, filterTag.uppercase(Locale.ROOT)) == true
            ) {
                filterOptionsMap
            } else {
                null
            }
            if (actualMap != null) {
                actualMap[SELECT_ALL_KEY] = true
            } else {
                filterOptionsMap[SELECT_ALL_KEY] = false
            }
        }
    }

    /**
     * Membership comes from the division sets rather than the map, so a name missing from the map
     * counts as selected. The result is null when the matching set was never created, and callers
     * treat that as not all selected.
     */
    private fun isAllDivisionsSelected(
        filterOptionsMap: Map<String, Boolean>?,
        filterTag: String
    ): Boolean? {
        if (filterOptionsMap == null) return true
        val tag = filterTag.lowercase(Locale.ROOT)

        // Reads positions 0 and 1 directly, so divisionTextArrayPlural must hold at least two
        // labels before this runs.
        val subjectsName = divisionTextArrayPlural[0].lowercase(Locale.ROOT)
        val clientSkillsName = divisionTextArrayPlural.getOrNull(2)?.lowercase(Locale.ROOT)
        val passageName = divisionTextArrayPlural.getOrNull(3)?.lowercase(Locale.ROOT)

        return when (tag) {
            subjectsName -> subjectBasedDivisionsSet.none { filterOptionsMap[it] == false }
            divisionTextArrayPlural[1].lowercase(Locale.ROOT) ->
                systemBasedDivisionsSet.none { filterOptionsMap[it] == false }
            clientSkillsName -> {
                val desc = QbankEnumsKotlin.DivisionTypeEnums.SKILLS
                    .getDivisionDescriptionByQbank(qbankId, resources)
                val divisionsList =
                    if (desc == divisionTextArrayPlural[2]) skillsBasedDivisionsSet else clientNeedsBasedDivisionsSet
                divisionsList?.none { filterOptionsMap[it] == false }
            }
            passageName -> passageTypesBasedDivisionsSet?.none { filterOptionsMap[it] == false }
            "Question Type".lowercase(Locale.ROOT) ->
                filterOptionsMap.filterKeys { !it.equals(SELECT_ALL_KEY, ignoreCase = true) }
                    .entries.all { it.value }
            "Question Mode".lowercase(Locale.ROOT) ->
                filterOptionsMap.filterKeys { !it.equals(SELECT_ALL_KEY, ignoreCase = true) }
                    .entries.all { it.value }
            else -> true
        }
    }

    /**
     * A null map or a checked "Select All" gives "All". Otherwise the checked entries are counted:
     * {A: true, B: false} gives "A", no checks give "None", and two or more give "Multiple".
     */
    private fun getFilterTextForDisplay(filterOptionsMap: Map<String, Boolean>?): String {
        if (filterOptionsMap == null) return "All"
        if (filterOptionsMap.getOrDefault(SELECT_ALL_KEY, false)) return "All"

        return when (filterOptionsMap.values.count { it }) {
            0 -> "None"
            1 -> filterOptionsMap.entries.first { it.value }.key
            else -> "Multiple"
        }
    }

    /**
     * Only maps that exist and are non-empty update their label; the others keep their previous
     * text.
     */
    fun updateFilterLabelStored() {
        if (subjectsDivisionsMap.isNotEmpty()) {
            subjectFilterText = getFilterTextForDisplay(subjectsDivisionsMap)
        }
        if (systemsDivisionsMap.isNotEmpty()) {
            systemFilterText = getFilterTextForDisplay(systemsDivisionsMap)
        }
        if (!clientNeedsDivisionMap.isNullOrEmpty()) {
            clientNeedsFilterText = getFilterTextForDisplay(clientNeedsDivisionMap)
        }
        if (!skillsDivisionMap.isNullOrEmpty()) {
            skillsFilterText = getFilterTextForDisplay(skillsDivisionMap)
        }
        if (!passageTypesDivisionMap.isNullOrEmpty()) {
            passageTypesFilterText = getFilterTextForDisplay(passageTypesDivisionMap)
        }
        if (!questionTypeMap.isNullOrEmpty()) {
            questionTypeText = getFilterTextForDisplay(questionTypeMap)
        }
        if (questionModeMap.isNotEmpty()) {
            questionModeText = getFilterTextForDisplay(questionModeMap)
        }
    }

    /**
     * Puts every filter label back to "All" and the sort label back to "Date" without touching the
     * maps themselves.
     */
    fun resetFilterRelatedVariables() {
        questionTypeText = "All"
        clientNeedsFilterText = "All"
        skillsFilterText = "All"
        passageTypesFilterText = "All"
        subjectFilterText = "All"
        systemFilterText = "All"
        questionModeText = "All"
        selectedSortByString = "Date"
    }

    /**
     * Client needs and skills/passage types are exclusive, and client needs wins when both flags
     * are set. Sets are only added to, so they grow across calls until
     * clearSubjectsAndSystemsValues empties them.
     */
    fun populateDivisionsSetByTestRecords() {
        if (showClientNeeds) {
            if (clientNeedsDivisionMap == null) clientNeedsDivisionMap = mutableMapOf()
            if (clientNeedsBasedDivisionsSet == null) clientNeedsBasedDivisionsSet = mutableSetOf()
        } else if (showSkillsPassageTypes) {
            if (skillsDivisionMap == null) skillsDivisionMap = mutableMapOf()
            if (skillsBasedDivisionsSet == null) skillsBasedDivisionsSet = mutableSetOf()

            if (passageTypesDivisionMap == null) passageTypesDivisionMap = mutableMapOf()
            if (passageTypesBasedDivisionsSet == null) passageTypesBasedDivisionsSet = mutableSetOf()
        }

        if (allTestRecordList.isNotEmpty()) {
            allTestRecordList.forEach { test ->
                subjectBasedDivisionsSet.add(test.superDivName.orNotApplicable())
                systemBasedDivisionsSet.add(test.subDivName.orNotApplicable())
                clientNeedsBasedDivisionsSet?.add(test.clientNeedsName.orNotApplicable())
                skillsBasedDivisionsSet?.add(test.skillName.orNotApplicable())
                passageTypesBasedDivisionsSet?.add(test.passageTypeName.orNotApplicable())
            }
        }

        // Only non-empty sets are turned into filter maps; loadDivisions itself skips maps that
        // are already filled.
        listOf(
            subjectBasedDivisionsSet to subjectsDivisionsMap,
            systemBasedDivisionsSet to systemsDivisionsMap,
            clientNeedsBasedDivisionsSet to clientNeedsDivisionMap,
            skillsBasedDivisionsSet to skillsDivisionMap,
            passageTypesBasedDivisionsSet to passageTypesDivisionMap
        ).filterNot { (divisionSet, _) ->
            divisionSet.isNullOrEmpty()
        }.forEach { (divisionSet, divisionMap) ->
            loadDivisions(divisionSet, divisionMap)
        }

    }


    /**
     * Fills only an empty, non-null map, so existing check states survive repeated calls.
     * mutableMapOf keeps insertion order, so "Select All" comes first, followed by the names in
     * natural string order, all checked.
     */
    fun loadDivisions(
        divisionSet: Set<String>?,
        divisionMap: MutableMap<String, Boolean>?
    ) {
        if (!divisionSet.isNullOrEmpty() && (divisionMap?.isEmpty() == true)) {
            val sortedSet = divisionSet.toSortedSet()
            divisionMap?.set("Select All", true)
            sortedSet.forEach { supDiv ->
                divisionMap?.set(supDiv, true)
            }
        }
    }

    /**
     * Rebuilds the map from questionModelLabels with every mode checked; labels stay empty until
     * setupGeneralTestsProperties has run.
     */
    fun loadQuestionModeMap() {
        questionModeMap.clear()
        questionModelLabels.forEach {
            questionModeMap[it] = true
        }
    }

    /**
     * Matches the label against positions 0 to 4 of the sort-by resource array and then the
     * singular division names, in that order, so the resource array needs at least five entries.
     * An unknown label yields null, which means no sort.
     */
    private fun getGeneralSortByComparator(sortLabel: String?): Comparator<TestRecordKotlin>? {
        val sortByArray = resourceProvider.getStringArray(R.array.previous_test_screen_sort_by_array)
        return when (sortLabel) {
            sortByArray[1] -> ComparatorUtilKotlin.TestScoreComparator()
            sortByArray[0] -> ComparatorUtilKotlin.TestDateComparator()
            sortByArray[2] -> ComparatorUtilKotlin.TestIDComparator()
            sortByArray[4] -> ComparatorUtilKotlin.TestModeComparator()
            sortByArray[3] -> ComparatorUtilKotlin.QuestionModeComparator()
            divisionTextArrayNonPlural.getOrNull(0) -> ComparatorUtilKotlin.TestSubjectComparator()
            divisionTextArrayNonPlural.getOrNull(1) -> ComparatorUtilKotlin.TestSystemComparator()
            divisionTextArrayNonPlural.getOrNull(2) -> {
                val desc = QbankEnumsKotlin.DivisionTypeEnums.SKILLS
                    .getDivisionDescriptionByQbank(qbankId, resources)
                // Index 2 again switches between skills and client needs by comparing the label
                // with this qbank's SKILLS description.
                if (divisionTextArrayNonPlural[2] == desc) {
                    ComparatorUtilKotlin.TestSkillsComparator()
                } else {
                    ComparatorUtilKotlin.TestClientNeedsComparator()
                }
            }
            divisionTextArrayNonPlural.getOrNull(3) -> ComparatorUtilKotlin.TestPassageTypesComparator()
            else -> null
        }
    }

    /**
     * testTypeIndex picks a slot in sortBySelectedPositions, and that slot's value indexes
     * sortByLabels. isFilterApplied is set even when no comparator matches, and sortWith keeps
     * equal records in their current order.
     */
    fun applySortBy(testTypeIndex: Int) {
        if (filteredTestRecordList.isNotEmpty() && sortByLabels.isNotEmpty()) {
            val positionIndex = sortBySelectedPositions?.getOrNull(testTypeIndex) ?: return
            val label = sortByLabels[positionIndex]
            isFilterApplied.set(true)
            val comparator = getGeneralSortByComparator(label)
            if (comparator != null) {
                filteredTestRecordList.sortWith(comparator)
            }
        }
    }

    /**
     * Starts from the current sortByLabels. Some products get their subject and system labels
     * swapped for the qbank's own division names, LSE drops "Test Mode", and labels for the
     * client-needs, skills and passage-type sorts are appended according to the show flags.
     */
    fun updateSortByLabelsByProduct(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        subjectLabel: String,
        systemLabel: String,
        isNotAdaptive: Boolean
    ) {
        val mutableList = sortByLabels.toMutableList()

        if (CommonUtils.isAsCollegePrep(topLevelProduct) ||
            CommonUtils.isNewCPA(qbankId) ||
            CommonUtils.isWileyProduct(qbankId)
        ) {
            mutableList.replaceAll { label ->
                when (label) {
                    subjectLabel -> divisionTextArrayNonPlural.getOrNull(0) ?: label
                    systemLabel -> divisionTextArrayNonPlural.getOrNull(1) ?: label
                    else -> label
                }
            }
        } else if (CommonUtils.isLSE(qbankId)) {
            mutableList.removeAll { it == "Test Mode" }
        }

        mutableList.apply {
            if (showClientNeeds && isNotAdaptive) {
                add(QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionDescription)
            }

            if (showSkillsPassageTypes) {
                val skillsDesc = QbankEnumsKotlin.DivisionTypeEnums.SKILLS
                    .getDivisionDescriptionByQbank(qbankId, resources)
                add(skillsDesc.getSingular())

                // DACT gets a skills sort but no passage-type sort.
                if (qbankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                    val passageTypesDesc = QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES
                        .getDivisionDescriptionByQbank(qbankId, resources)
                    add(passageTypesDesc.getSingular())
                }
            }
        }

        sortByLabels = mutableList
    }

    /**
     * With no mode checked, nothing is excluded. Otherwise the record is excluded when any of its
     * modes maps to an unchecked entry; for "1,3" with mode 3 unchecked the result is true.
     * Unknown ids and modes absent from the map do not exclude the record.
     */
    fun isQuestionModeNotMatching(testRecord: TestRecordKotlin): Boolean {
        if (!questionModeMap.containsValue(true)) return false

        val questionModes = testRecord.questionModes.splitNotEmpty(",")
        val questionModesList = questionModes
            .asSequence()
            .mapNotNull {
                val modeId = QbankEnumsKotlin.QuestionMode.getQuestionModeId(it.toInt())
                modeId?.questionModeDesc
            }

        for (mode: String in questionModesList) {
            if (questionModeMap[mode] == false) {
                return true
            }
        }
        return false
    }

    /**
     * For ids "2,5", a selected id of 5 matches and returns false, while 4 returns true. A blank
     * string or a selected id of 0 never excludes the record.
     */
    fun isQuestionSourceTypeNotMatching(currQuestionSourceTypeIdString: String?): Boolean {
        if (!currQuestionSourceTypeIdString.isNullOrBlank() && questionSourceSelectedTypeId != 0) {
            val currQuestionSourceTypeIdList = currQuestionSourceTypeIdString.split(",").map { it.toInt() }
            return !currQuestionSourceTypeIdList.contains(questionSourceSelectedTypeId)
        }
        return false
    }

    /**
     * Determines if `TestRecordKotlin` object matches with `questionTypeMap`.
     * Returns true if it does not match.
     */
    fun isTestTypeNotMatching(
        testTypeName: String?,
        testTypes: String?,
        convertedTestTypeName: String?,
        mcqOrTbsTestTypeDescription: String?
    ): Boolean {
        // With no map, or with no entry checked, nothing is excluded.
        val map = questionTypeMap ?: return false
        if (map.isNotEmpty() && map.containsValue(true)) {
            // An unchecked converted type name excludes the record at once, before the type list
            // is considered.
            val checkName = !testTypeName.isNullOrBlank() && convertedTestTypeName?.let { map[it] } == false
            when {
                checkName -> return true
                // This applies only while "Select All" is unchecked: several types are excluded by
                // an unchecked "Multiple" entry, and otherwise the MCQ or TBS description entry
                // decides.
                !testTypes.isNullOrBlank() && map[SELECT_ALL_KEY] == false -> {
                    val typesList = testTypes.splitNotEmpty(",")
                    if (typesList.size > 1 && map["Multiple"] == false) return true
                    return mcqOrTbsTestTypeDescription?.let { map[it] } == false
                }
                else -> return false
            }
        }
        return false
    }

    /**
     * position indexes the filtered list when it has records and the full list otherwise, so it
     * must be in range for whichever list that is.
     */
    fun updateSelectedTestRecordPosition(position: Int) {
        selectedPosition = position
        val testRecord =
            if (filteredTestRecordList.isNotEmpty()) filteredTestRecordList[position]
            else allTestRecordList[position]
        this.testRecord.set(testRecord)
    }

    /**
     * The filtered list is shown when a filter or search is applied, or whenever it holds records,
     * as it does after practice sessions load.
     */
    val testRecordListForDisplay: ObservableArrayList<TestRecordKotlin>
        get() = if (isFilterApplied.get() || isSearchApplied.get() || !filteredTestRecordList.isEmpty()) {
            filteredTestRecordList
        } else {
            allTestRecordList
        }

    /**
     * Returns the tab whose description matches, or 0 when there are no tabs or no match.
     */
    fun getTabIndexByTestTypes(testTypes: QbankEnumsKotlin.CommonTestTypes): Int {
        if (testTypeDescriptionsForTabs.isNotEmpty()) {
            val index = testTypeDescriptionsForTabs.indexOf(testTypes.testTypeDescription)
            return if (index < 0) 0 else index
        } else {
            return 0
        }
    }

    /**
     * Tabs appear only outside simulations and only when the product shows test types or the
     * adaptive tab is on. A legacy subscription with no qbank map shows them, and otherwise the
     * test-prep check decides.
     */
    fun isDisplayTestTypes(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        subscription: Subscription?
    ): Boolean {
        if (!isSim &&
            (CommonUtils.showTestTypes(topLevelProduct, qbankId) || showAdaptiveTestTab)
        ) {
            if (subscription != null && !subscription.isNewCourseFeature && subscription.qbankMap.isNullOrEmpty()) {
                return true
            }
            return CourseFeatureUtilsKotlin.isShowTestPrep(subscription)
        }
        return false
    }

    /**
     * all() is true on an empty list, so this reports ended before any records are loaded.
     */
    val isAllTestletsEnded: Boolean
        get() = allTestRecordList.all { it.isEnded }

    val isResumeTest: Boolean
        get() = allTestRecordList.any { it.isStarted }

    /**
     * Sums the records' timeInSeconds, so 3600 and 1800 give 5400; an empty list gives 0.
     */
    fun remainingTimeForCPAMockExams(): Int =
        allTestRecordList.fold(0) { acc, record -> acc + record.timeInSeconds }

    companion object {
        /**
         * Same key that loadDivisions writes and that questionModelLabels starts with, so every
         * filter map shares it.
         */
        const val SELECT_ALL_KEY = "Select All"

        const val ALL_TESTS_TYPE_ID = 0
    }
}
