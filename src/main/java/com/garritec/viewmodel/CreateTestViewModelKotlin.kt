/*
 * Backs the create-test screens: it holds the user's selections and the fetched data, calls the
 * repositories from coroutines, and reports outcomes through one-shot events. initializeApiService
 * must run first, because every repository is lateinit and any fetch before it throws. Each
 * network method launches in viewModelScope and folds the repository flow. On success it stores
 * the result in a public field and then fires an event; failures go to an error setter. Some calls
 * chain: generateNewTest leads to getTest, generateExam to getExam, and saveStatesInCourseFeature
 * to getValidSubscriptionRx, so observers see only the event at the end of each chain.
 */
package com.garritec.viewmodel

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DivisionsList
import com.garritec.bean.ExamStructure
import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.State
import com.garritec.bean.Subscription
import com.garritec.bean.TestRecordKotlin
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserInfoKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.repositories.DivisionRepositoryKotlin
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.repositories.PreviousTestRepositoryKotlin
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionCategory
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.RetrofitUtilsKotlin
import com.garritec.util.retrofit.GetTestUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * ViewModel class for CreateTest Activities and Fragments in Kotlin
 */
class CreateTestViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Set only by initializeApiService and read by every network method below, so calling any of
     * those first fails with an uninitialized-property error.
     */
    private lateinit var subscriptionRepository: SubscriptionRepositoryKotlin
    private lateinit var divisionRepository: DivisionRepositoryKotlin
    private lateinit var createTestRepository: CreateTestRepositoryKotlin
    private lateinit var previousTestRepository: PreviousTestRepositoryKotlin
    private lateinit var getTestRepository: GetTestRepositoryKotlin

    /**
     * Payload-free events that mark a finished step; observers read the stored result from the
     * matching field, not from the event itself.
     */
    val fetchCompleted: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }

    val generateExamCompleted: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }

    val closeStateSelectionPopup: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }

    val getTestRecordsSuccessfulEvent: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }

    val generateNewTestSuccessfulEvent: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }

    /**
     * Carries the freeTrial flag from getDivisionsListRx, so observers know whether divisionsList
     * or freeTrialDivisionsList was filled; getStates also fires it, through call() with no flag.
     */
    val getDivisionListSuccessfulEvent: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }

    val updateValidSubscriptionEvent: SingleLiveEvent<Subscription> by lazy { SingleLiveEvent() }

    val saveAccommodationInCourseFeatureCompletedEvent: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }

    /**
     * Hands the popup passed to saveStatesInCourseFeature back to observers once the subscription
     * has been reloaded.
     */
    val saveStatesInCourseFeatureCompletedEvent: SingleLiveEvent<CustomPopupWindowFragment> by lazy { SingleLiveEvent() }

    /**
     * Filled by getDivisionsListRx on the regular path; a free-trial fetch writes
     * freeTrialDivisionsList instead and leaves this one as it was.
     */
    var divisionsList: DivisionsList? = null
    var freeTrialDivisionsList: DivisionsList? = null
    var stateList: kotlin.collections.List<State>? = null
    var isTestModeInfoPopupOpen: Boolean = false
    var isPossibleQuestionCountsAlertOpened: Boolean = false
    var testRecords: List<TestRecordKotlin>? = null
    var isFreeTrial: Boolean = false
    var testCreationCount: Int = 0
    var dialogId: Int = 0
    var isBasicModeLayoutHidden: Boolean = false
    var isAdvancedModeLayoutHidden: Boolean = false
    var isShowQuestionCountInfo: Boolean = false
    var examStructureList: List<ExamStructure>? = null
    /**
     * Written twice per creation: first with the raw reply of generateNewTest, then replaced by
     * the parsed test from getTest when the new test id is positive.
     */
    var generatedTest: GeneratedTest? = null
    var generateExams: GenerateExam? = null
    var noOfQuickTestPassages: Int = 1
    var noOfQuickTestQuestions: Int = 5
    /**
     * Observable, so layouts bound to it update as soon as it is set.
     */
    val isCreateTestForDivision: ObservableBoolean by lazy { ObservableBoolean(false) }
    var infoDialogTag: String? = null
    var subDivisionId: Int = 0
    var superDivisionId: Int = 0
    var superDivisionName: String = ""
    var questionCategory: QuestionCategory? = null
    /**
     * Read by getTest for non-adaptive tests and updated by saveAccommodationInCourseFeature only
     * after the server accepts a new value.
     */
    var accommodationTimeTypeId: Int = 1
    var isCreateTestFromMedicalLibrary: Boolean = false
    var questionSourceForCreateTest: QuestionSource? = null
    var totalQuestions: Int = 0
    /**
     * Question ids passed to the medical-library division fetch when
     * isCreateTestFromMedicalLibrary is set.
     */
    var medicalLibraryQuestionList: List<Int>? = null
    var taskQuestionCount: Int = 0
    var updateStudyTaskRequest: UpdateStudyTaskRequest? = null
    /**
     * Only its keys are used: generateNewTest sends them as the selected question sources,
     * whatever their Boolean values.
     */
    var questionSourceViewMap: MutableMap<Int, Boolean>? = null
    var showCatVsSADescription: Boolean = false
    var showAdaptiveTestTab: Boolean = false

    var rememberCreateTestCheckBoxSelected: Boolean = false

    /**
     * Calling this again replaces all five repositories with ones bound to the new service.
     */
    fun initializeApiService(retrofitService: RetrofitService) {
        subscriptionRepository = SubscriptionRepositoryKotlin(retrofitService)
        divisionRepository = DivisionRepositoryKotlin(retrofitService)
        createTestRepository = CreateTestRepositoryKotlin(retrofitService)
        previousTestRepository = PreviousTestRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
    }

    /**
     * The function to fetch the divisions from server using Retrofit
     */
    fun getDivisionsListRx(qBankId: Int, topLevelProduct: TopLevelProduct?, isShelfMode: Boolean?, freeTrial: Boolean) {
        // Branches are tried in order, so the medical-library flag wins over freeTrial, and
        // freeTrial wins over the product. For example, a free-trial USMLE call with the flag off
        // uses getFreeTrialDivisionList, not the USMLE list.
        val divisions = when {
            this.isCreateTestFromMedicalLibrary -> divisionRepository.getMedicalLibraryDivisions(qBankId, isShelfMode, medicalLibraryQuestionList)
            freeTrial -> divisionRepository.getFreeTrialDivisionList(qBankId = qBankId)
            topLevelProduct == TopLevelProduct.USMLE -> divisionRepository.getUSMLEDivisionList(qBankId, isShelfMode)
            else -> divisionRepository.getDivisionList()
        }
        viewModelScope.launch {
            divisions.withLoading().foldResult({
                if (freeTrial) {
                    freeTrialDivisionsList = it
                } else {
                    this@CreateTestViewModelKotlin.divisionsList = it
                }
                // The parsers run after the list is stored and write their maps into that same
                // object, so the stored field already holds every map by the time the event fires.
                parseSubjectMapAndUpdateDivisionList(it, qBankId)
                parseClientNeedsMapAndUpdateDivisionList(it, qBankId)
                parseSkillsMapAndUpdateDivisionList(it, qBankId)
                parseSectionMapAndUpdateDivisionList(it)
                parseSystemMapAndUpdateDivisionList(it, qBankId)
                parsePassageTypeMapAndUpdateDivisionList(it, qBankId)
                // Topic parsing is skipped when the topic list is null or empty; the other parsers
                // run on every successful fetch.
                if (!it.topicList.isNullOrEmpty()) {
                    parseTopicMapAndUpdateDivisionList(it, qBankId)
                }
                getDivisionListSuccessfulEvent.setValue(freeTrial)
            }, ::setException, ::setException).collect()
        }
    }

    private fun parseSystemMapAndUpdateDivisionList(divisionsList: DivisionsList, qbankId: Int) {
        divisionsList.systemAllowedForSectionMap = RetrofitUtilsKotlin.parseSystemMap(divisionsList.systemsList, qbankId)
    }

    private fun parsePassageTypeMapAndUpdateDivisionList(divisionsList: DivisionsList, qbankId: Int) {
        // Passage types are parsed by the same function as systems, so both maps are built the
        // same way from their lists.
        val passageTypeAllowedForSectionMap = RetrofitUtilsKotlin.parseSystemMap(divisionsList.passageTypeList, qbankId)
        divisionsList.passageTypeAllowedForSectionMap = passageTypeAllowedForSectionMap
    }

    /**
     * Function to parse the list of Subjects of the given divisions list.
     *
     * @param divisionsList
     * @param qbankId
     */
    @Throws(Exception::class)
    private fun parseSubjectMapAndUpdateDivisionList(divisionsList: DivisionsList, qbankId: Int) {
        RetrofitUtilsKotlin.parseMainDivisionMap(divisionsList, qbankId, DivisionTypeEnums.SUBJECTS)
    }

    /**
     * Function to parse the list of Client Needs of the given divisions list.
     *
     * @param divisionsList
     * @param qbankId
     */
    @Throws(Exception::class)
    private fun parseClientNeedsMapAndUpdateDivisionList(divisionsList: DivisionsList, qbankId: Int) {
        RetrofitUtilsKotlin.parseMainDivisionMap(divisionsList, qbankId, DivisionTypeEnums.CLIENT_NEEDS)
    }

    /**
     * Function to parse the list of Skills of the given divisions list.
     *
     * @param divisionsList
     * @param qbankId
     */
    @Throws(Exception::class)
    private fun parseSkillsMapAndUpdateDivisionList(divisionsList: DivisionsList, qbankId: Int) {
        RetrofitUtilsKotlin.parseMainDivisionMap(divisionsList, qbankId, DivisionTypeEnums.SKILLS)
    }

    /**
     * Function to parse the list of Sections of the given divisions list.
     *
     * @param divisionsList
     */
    private fun parseSectionMapAndUpdateDivisionList(divisionsList: DivisionsList) {
        RetrofitUtilsKotlin.parseSectionMap(divisionsList)
    }

    /**
     * Function to parse the list of Topics of the given divisions list.
     *
     * @param divisionsList
     * @param qbankId
     */
    private fun parseTopicMapAndUpdateDivisionList(divisionsList: DivisionsList, qbankId: Int) {
        RetrofitUtilsKotlin.parseTopicMap(divisionsList, qbankId)
    }

    /**
     * The function to fetch the Exam Structure from server using Retrofit
     */
    fun getExamStructureRx() {
        // The structure list is stored before fetchCompleted fires, so observers can read
        // examStructureList right away.
        viewModelScope.launch {
            createTestRepository.getExamStructure().withLoading().foldResult({
                examStructureList = it
                fetchCompleted.call()
            }, ::setException, ::setException).collect()
        }
    }

    /**
     * The function to generate a new test using the information selected on the Create Test screen
     * and then fetch the generated test
     */
    fun generateNewTest(createTestCriteria: CreateTestCriteria, topLevelProduct: TopLevelProduct, isTablet: Boolean, qBankId: Int, formId: Int, isNgn: Boolean) {
        // Loading is turned on here rather than by withLoading, so it spans both this call and the
        // getTest that follows; the branch with no test clears it.
        isLoading().set(true)
        viewModelScope.launch {
            var questionSelectedList: List<Int> = emptyList()
            // With no source map, the selected list stays empty.
            questionSourceViewMap?.let {
                questionSelectedList = it.keys.toList()
            }
            // The third argument is false for every test created here.
            createTestRepository.generateNewTest(createTestCriteria, topLevelProduct, false, isNgn, qBankId, questionSelectedList)
                .foldResult({
                    generatedTest = it
                    // A test id of 0 or below means there is no test to load. The event then fires
                    // with generatedTest holding the raw reply, and loading is cleared.
                    it.takeIf { generatedTest -> generatedTest.testId > 0 }?.let {
                        createTestCriteria.updateStudyTaskRequest?.apply {
                            // The study-task update runs in its own coroutine, so getTest does not
                            // wait on it, and its outcome is never observed.
                            viewModelScope.launch {
                                updateStudyTaskInTest(this@apply)
                            }
                        }
                        // The isAdaptive flag from the criteria decides which time type getTest
                        // requests.
                        getTest(it.testId, topLevelProduct, isTablet, qBankId, formId, createTestCriteria.isAdaptive)
                    } ?: run {
                        generateNewTestSuccessfulEvent.call()
                        isLoading().set(false)
                    }
                }, { setCreateTestErrorException(it, topLevelProduct) },
                { setCreateTestErrorException(it, topLevelProduct) }).collect()
        }
    }

    private fun getTest(testId: Int, topLevelProduct: TopLevelProduct, isTablet: Boolean, qBankId: Int, formId: Int, isAdaptive: Boolean) {
        viewModelScope.launch {
            // An adaptive test got its time when generated; others take accommodationTimeTypeId.
            getTestRepository.getTest(testId, if (isAdaptive) TestAllotedTimeType.STANDARD else TestAllotedTimeType.getAllotedTimeTypeById(accommodationTimeTypeId), qBankId, formId).withLoading().foldResult({
                // Replaces the raw reply from generateNewTest with the parsed test; the success
                // event fires only after this.
                generatedTest = GetTestUtil.getTest(it, topLevelProduct, QbankId.getQbankById(qBankId),
                    isTablet, false, false)
                generateNewTestSuccessfulEvent.call()
            }, { setCreateTestErrorException(it, topLevelProduct) },
                { setCreateTestErrorException(it, topLevelProduct) }).collect()
        }
    }

    /**
     * The function to fetch the exam list from server using Retrofit
     */
    fun generateExam(topLevelProduct: TopLevelProduct, qBankId: QbankId, isTablet: Boolean, isReviewMode: Boolean) {
        viewModelScope.launch {
            // No withLoading here, so this call does not turn loading on. A parentTestRecordId of
            // 0 or below ends the chain with loading off and no event.
            createTestRepository.generateExam().foldResult({
                if (it.parentTestRecordId > 0) {
                    getExam(it.parentTestRecordId, topLevelProduct, qBankId, isTablet, isReviewMode)
                }else{
                    isLoading().set(false)
                }
            },{ setException(it, "Error in generating exam") },
                { setException(it, "Error in generating exam") }).collect()
        }
    }

    /**
     * Tells the planner the study task was started by this test; the reply is not acted on.
     */
    private suspend fun updateStudyTaskInTest(updateStudyTaskRequest: UpdateStudyTaskRequest) {
        // collect() is needed because a flow does nothing until it is collected; the emitted
        // values are dropped.
        createTestRepository.updateEnhancedStudyTaskStartDate(
            updateStudyTaskRequest.PlanId,
            updateStudyTaskRequest.SubscriptionTaskUniqueId
        ).collect()
    }

    private fun getExam(parentTestRecordId: Int, topLevelProduct: TopLevelProduct, qBankId: QbankId, isTablet: Boolean, isReviewMode: Boolean) {
        viewModelScope.launch {
            getTestRepository.getExam(parentTestRecordId).withLoading().foldResult({
                // The parsed exam is stored before generateExamCompleted fires, so observers can
                // read generateExams.
                generateExams = GetTestUtil.parseExam(it, topLevelProduct, qBankId, isTablet, isReviewMode)
                generateExamCompleted.call()
            }, { setException(it, "Error in generating exam") },
                { setException(it, "Error in generating exam") }).collect()
        }
    }

    /**
     * The function to fetch the States from server using Retrofit
     */
    fun getStates() {
        viewModelScope.launch {
            // The states are stored, then the division-list event is fired rather than an event of
            // their own.
            createTestRepository.getStates().withLoading().foldResult({
                stateList = it
                getDivisionListSuccessfulEvent.call()
            }, ::setException, ::setException).collect()
        }
    }

    /**
     * The function to save the user selected states in the course feature in the server using Retrofit
     *
     * @param subscriptionId
     * @param stateList
     * @param userInfo
     * @param customPopupWindowFragment
     */
    fun saveStatesInCourseFeature(subscriptionId: Int, stateList: Map<Int, State>?, userInfo: UserInfoKotlin, customPopupWindowFragment: CustomPopupWindowFragment) {
        viewModelScope.launch {
            // A null selection is sent as an empty map.
            createTestRepository.saveStatesInCourseFeature(subscriptionId, stateList ?: mapOf()).withLoading().foldResult({
                // On success the subscription is reloaded, and the completion event fires only
                // from that second call, so a failure there means no completion event.
                getValidSubscriptionRx(userInfo, subscriptionId, customPopupWindowFragment)

            }, ::setException, ::setException).collect()
        }
    }

    private fun getValidSubscriptionRx(userInfo: UserInfoKotlin?, subscriptionId: Int, customPopupWindowFragment: CustomPopupWindowFragment?) {
        viewModelScope.launch {
            // A missing userInfo or versionInfo is sent as an empty string.
            subscriptionRepository.getValidSubscription(userInfo?.versionInfo ?: "", subscriptionId).withLoading().foldResult({
                // The subscription is published before the completion event, so observers of the
                // latter see it already updated.
                updateValidSubscriptionEvent.value = it
                saveStatesInCourseFeatureCompletedEvent.value = customPopupWindowFragment
            }, ::setException, ::setException).collect()
        }
    }


    /**
     * The function to save the user selected Accommodation time type in the course feature in the server using Retrofit
     */
    fun saveAccommodationInCourseFeature(subscriptionId: Int, allottedTimeTypeId: Int, userInfo: UserInfoKotlin) {
        viewModelScope.launch {
            // This save replies with the subscription itself, so unlike the states path no second
            // reload call is made.
            createTestRepository.saveAccommodationCourseFeatures(userInfo, subscriptionId, allottedTimeTypeId).withLoading().foldResult({
                updateValidSubscriptionEvent.value = it
                // The local time type changes only after the server accepts it; on failure the old
                // value stays in use for getTest.
                this@CreateTestViewModelKotlin.accommodationTimeTypeId = allottedTimeTypeId
                saveAccommodationInCourseFeatureCompletedEvent.call()
            }, ::setException, ::setException).collect()
        }
    }

    /**
     * Loads the test records using the Retrofit API
     */
    fun getTestRecordsRx(qBankId: Int, formId: Int) {
        viewModelScope.launch {
            // The records are stored before the event fires, so observers can read testRecords.
            previousTestRepository.getTestRecordsResult(qBankId, formId).withLoading().foldResult({
                testRecords = it
                getTestRecordsSuccessfulEvent.call()
            }, ::setException, ::setException).collect()
        }
    }

    /**
     * Gets questions counts by Question types for a given super division id
     *
     * @param questionTypeForCreateTest question type for counts
     * @param selectedSectionId         selected section id
     * @param selectedSuperDivisionId     selected super division id
     * @param divisionsList             division list
     * @param questionSource   the current question source for create test
     * @return counts
     */
    fun getQuestionCountsForQuestionTypeBySuperDivision(
        questionTypeForCreateTest: QuestionTypeForCreateTest?, selectedSectionId: Int,
        selectedSuperDivisionId: Int, divisionsList: DivisionsList?, questionSource: QuestionSource?
    ): Int {
        // Looks up the section's divisions and takes the first whose id matches. For example, a
        // section id missing from subjectDivisionsMap, or no division with the given id, returns 0
        // without calling CommonUtils.
        val selectedDivision = divisionsList?.subjectDivisionsMap?.get(selectedSectionId)?.find { it.id == selectedSuperDivisionId }
        return selectedDivision?.let {
            // QuestionMode.ALL is fixed, so the count here is never narrowed by mode.
            CommonUtils.getQuestionCountsForAllDifficultLevels(it, QuestionMode.ALL, questionTypeForCreateTest,
                questionSource)
        } ?: 0
    }

    /**
     * Gets abstract count for question type by super division
     *
     * @param questionTypeForCreateTest question type
     * @param selectedSectionId         selected section id
     * @param selectedSuperDivisionId     selected super division id
     * @param divisionsList             divisions list
     * @return abstract count
     */
    fun getAbstractCountsForQuestionTypeBySuperDivision(
        questionTypeForCreateTest: QuestionTypeForCreateTest?, selectedSectionId: Int,
        selectedSuperDivisionId: Int, divisionsList: DivisionsList?
    ): Int {
        // Same lookup as the question count, but no question source is passed for the abstract
        // count.
        val selectedDivision = divisionsList?.subjectDivisionsMap?.get(selectedSectionId)?.find { it.id == selectedSuperDivisionId }
        return selectedDivision?.let {
            CommonUtils.getAbstractCountsForAllDifficultLevels(it, QuestionMode.ALL, questionTypeForCreateTest)
        } ?: 0
    }

    /**
     * This function returns the question type.
     *
     * @param context Context Object
     * @param id question type id
     * @return question type
     */
    fun getCreateTestQuestionType(context: Context?, id: Int): String? {
        // A null context gives a null result for every id.
        val resources = context?.resources
        // Only ids 1 and 2 have their own labels; any other id, including 0 or a negative, maps to
        // the all label.
        return when (id) {
            1 -> resources?.getString(R.string.calculator)
            2 -> resources?.getString(R.string.no_calculator)
            else -> resources?.getString(R.string.all)
        }
    }
}
