/*
 * Builds and submits a study-planner task. It loads the data each task type's selection screens
 * need: divisions, flashcard decks, syllabus trees or lecture trees. It records the user's checks
 * in addTask and reports progress through onSelectedTaskTypeDataFetched, and the save result
 * through onTaskAdded. Callers must run initializeService before any fetch and set addTask and
 * userPlan before anything reads criteria or the pace-based durations. Lecture and syllabus trees
 * carry per-node durations taken from the plan's pace map. A date range set through
 * updateTimeStampsList becomes per-weekday day counts, which getTotalTargetValue multiplies by the
 * daily amount. addTask and editTask first normalize addTask with updateAddTaskProperties and then
 * send it.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.AddTask
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.bean.Criteria
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Division
import com.garritec.bean.DivisionsList
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.Syllabus
import com.garritec.bean.UserStudyPlan
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.DivisionRepositoryKotlin
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.repositories.StudyPlannerRepository
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils.getAbstractCountsForAllDifficultLevels
import com.garritec.util.CommonUtils.getQuestionCountsForAllDifficultLevels
import com.garritec.util.CommonUtils.isCIAProduct
import com.garritec.util.CommonUtils.isCMAProduct
import com.garritec.util.DateTimeUtils
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin.CatchUpDayFrequency
import com.garritec.util.QbankEnumsKotlin.DeckTypes
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.SKILLS
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType.EBOOK
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType.LECTURES
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType.PRACTICE_QUESTIONS
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType.REVIEW_FLASHCARDS
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType.TBS
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.Companion.isFlashCardTaskType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.RetrofitUtilsKotlin.parseMainDivisionMap
import com.garritec.util.RetrofitUtilsKotlin.parseSectionMap
import com.garritec.util.RetrofitUtilsKotlin.parseSystemMap
import com.garritec.util.RetrofitUtilsKotlin.parseTopicMap
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * ViewModel for managing study planner task creation and configuration.
 *
 * This ViewModel handles:
 * - Task creation and editing
 * - Division and lecture list management
 * - Question count calculations
 * - Date range and scheduling logic
 * - Navigation state management
 *
 */
class StudyPlannerAddTaskViewModel : BaseViewModelKotlin() {

    /** Study plan repository for API operations */
    private lateinit var studyPlannerRepository: StudyPlannerRepository
    /** Division repository for managing subjects and sections */
    private lateinit var divisionRepository: DivisionRepositoryKotlin
    /** Decks repository for flashcard decks. */
    private lateinit var deckRepository: DecksRepositoryKotlin
    /** Lectures repository. */
    private lateinit var lecturesRepository: LectureRepositoryKotlin

    /** Complete divisions list with subjects and sections */
    var divisionsList: DivisionsList? = null

    /** Free trial divisions list */
    var freeTrialDivisionsList: DivisionsList? = null

    /** Current user study plan */
    var userPlan: UserStudyPlan? = null

    /** Task before editing (uninitialized when creating a new task) */
    lateinit var taskBeforeEdit: AddTask

    /** Current task being created or edited */
    lateinit var addTask: AddTask

    /** Navigation data: key -> (title, list of items, selected items map) */
    val navigationMap: MutableMap<Int, Triple<String, MutableList<CommonMultiSelectionBean>, MutableMap<Int, MutableSet<Int>?>>> =
        LinkedHashMap()

    /** Flashcard data: deck type id -> (decks list, title) */
    val flashCardsDataMap: MutableMap<Int, Pair<MutableList<CommonMultiSelectionBean>, String>> =
        LinkedHashMap()

    /**
     * Resolved on first read from the first entry of addTask.criteria and kept after that. addTask
     * must therefore be set before this is read, and an empty criteria list makes first() throw.
     * While that list is unchanged, this is the same object that updateAddTaskProperties edits
     * through criteria.first().
     */
    val criteria: Criteria by lazy { addTask.criteria.first() }
    // List of lectures for navigation selection screens
    private var lecturesList: MutableList<CommonMultiSelectionBean> = mutableListOf()
    /**
     * Receives the repository response from both addTask and editTask, so one observer covers
     * creating and editing.
     */
    val onTaskAdded: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }

    /**
     * Posted once a load has finished filling its data: divisions, a deck list that has a map
     * entry, a syllabus tree or a lecture division tree. The failure and catch handlers in this
     * class post nothing.
     */
    val onSelectedTaskTypeDataFetched: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }

    // Pre-selections target value
    var preSelectionsTargetValue: Int = 0
    /**
     * Cached by buildFlashcardsMap. addSuperDivisionsAndDivisions reads it to map canned deck ids
     * back to super division and division ids, and that mapping is skipped while this is still
     * null.
     */
    private var decksBySubscription: List<DecksBySubscription>? = null

    /**
     * A single instance, reused and re-pointed by updateDayOfWeekCountMap for every timestamp. It
     * uses the default time zone and locale that Calendar.getInstance provides.
     */
    private val calendar: Calendar by lazy {
        Calendar.getInstance()
    }

    /**
     * Read once, on first use. If userPlan or its settings are null at that moment, the empty set
     * is kept even after userPlan is set later.
     */
    private val offDaysTimeStampsList: Set<Long> by lazy {
        userPlan?.settings?.offDaysTimeStampsList ?: setOf()
    }

    /**
     * Written by getQuestionModeCountsFromSubjects for non-free-trial calls with one count per
     * question mode. It is cleared when no division had an abstract map for the chosen question
     * type.
     */
    private val abstractQuestionModeCountsMap =
        mutableMapOf<QuestionMode, Int?>()

    /**
     * The free-trial counterpart, filled and cleared by the same rules when
     * getQuestionModeCountsFromSubjects runs with isFreeTrial set.
     */
    private val freeTrialAbstractQuestionModeCountsMap =
        mutableMapOf<QuestionMode, Int?>()

    /**
     * One timestamp per day of the planned range, rebuilt by updateTimeStampsList and then reduced
     * into dayOfWeekCountMap.
     */
    private var timeStampsList: List<Long> = listOf()

    /** Number of days in the planned date range for each day of week */
    private val dayOfWeekCountMap: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Initializes repositories with required dependencies.
     *
     * @param retrofitService API service interface
     * @param qBankApplication Application context
     */
    fun initializeService(
        retrofitService: RetrofitService,
        qBankApplication: QbankApplication,
    ) {
        // The deck repository is built from the application, and the other three from the Retrofit
        // service. Every fetch below uses one of these lateinit fields, so this must run first.
        this.deckRepository =
            DecksRepositoryKotlin(qBankApplication)
        this.lecturesRepository = LectureRepositoryKotlin(retrofitService = retrofitService)
        this.divisionRepository =
            DivisionRepositoryKotlin(retrofitService = retrofitService)
        this.studyPlannerRepository =
            StudyPlannerRepository(retrofitService = retrofitService)
    }

    /**
     * Fetches divisions list from API.
     *
     * @param topLevelProduct Product type identifier
     * @param qBankId Question bank identifier
     * @param isFreeTrial Whether fetching free trial content
     * @param isShelfMode Whether fetching shelf mode content
     */
    fun getDivisionsList(
        topLevelProduct: TopLevelProduct?,
        qBankId: Int,
        isFreeTrial: Boolean,
        isShelfMode: Boolean?,
    ) {
        // The response goes into freeTrialDivisionsList or divisionsList according to isFreeTrial.
        // getQuestionModeCountsFromSubjects reads both when falling back to list totals.
        isLoading.set(true)
        viewModelScope.launch {
            val divisionsListResult =
                divisionRepository.getDivisionsList(
                    qbankId = qBankId,
                    isFreeTrial = isFreeTrial,
                    topLevelProduct = topLevelProduct,
                    isShelfMode
                )
            // On success, the parse helpers fill the response's lookup maps before the screen is
            // told the data is ready. They cover main divisions for SUBJECTS, CLIENT_NEEDS and
            // SKILLS, then sections, systems, passage types and topics. Failure and catch handlers
            // are empty, so no event follows a failed load.
            divisionsListResult.foldResult(
                onSuccess = { response ->
                    if (isFreeTrial) {
                        freeTrialDivisionsList = response
                    } else {
                        divisionsList = response
                    }
                    parseMainDivisionMap(response, qBankId, SUBJECTS)
                    parseMainDivisionMap(response, qBankId, CLIENT_NEEDS)
                    parseMainDivisionMap(response, qBankId, SKILLS)
                    parseSectionMap(response)
                    response.systemAllowedForSectionMap = parseSystemMap(response.systemsList, qBankId)
                    response.passageTypeAllowedForSectionMap =
                        parseSystemMap(response.passageTypeList, qBankId)
                    parseTopicMap(response, qBankId)

                    onSelectedTaskTypeDataFetched.postValue(Unit)
                },
                onFailure = { _ ->

                },
                onCatch = { _ -> }
            ).collect()

        }
    }

    /**
     * Picks the user-deck or canned-deck request by criteria.deckId. Any other id, including null,
     * leaves the coroutine without a request and without touching the loading flag.
     */
    fun getFlashCardsData(topFlashCardsCount: Int) {
        viewModelScope.launch {
            val result = when (criteria.deckId) {
                DeckTypes.User_Decks.deckTypeId -> {
                    deckRepository.getDecks(topFlashCardsCount)
                }

                DeckTypes.Canned_Decks.deckTypeId -> {
                    deckRepository.getCannedDecks(topFlashCardsCount)
                }

                else -> {
                    return@launch
                }
            }
            // Set only after a repository call has been chosen, so an unknown deck type never
            // turns loading on here.
            isLoading.set(true)
            result.foldResult(
                onSuccess = { response ->
                    buildFlashcardsMap(response)
                },
                onFailure = { _ ->
                },
                onCatch = {
                }
            ).collect()
        }

    }

    /**
     * Appends decks only to a list that already sits in flashCardsDataMap under the current deck
     * type id, with a null id read as 0. With no such entry, nothing is added, decksBySubscription
     * is not cached and no event is posted.
     */
    internal fun buildFlashcardsMap(decksBySubscriptions: List<DecksBySubscription>) {
        val typeId = criteria.deckId ?: 0
        flashCardsDataMap[typeId]?.let { (list, _) ->

            decksBySubscriptions.also { decksBySubscription = it }
                .forEach { deckBySubscription ->
                    deckBySubscription.deckList?.forEach { deck ->
                        list.add(
                            CommonMultiSelectionBean(
                                id = deck.deckId,
                                name = deck.deckName,
                                totalCountOrDuration = deck.noOfFlashCards
                            )
                        )
                    }
                }
            // Summed before the "Select All" row is inserted, so that row is not counted in its
            // own total. For example, decks of 10 and 25 cards give a row of 35 placed at index 0.
            val selectAll = list.sumOf { it.totalCountOrDuration }
            list.add(
                0, CommonMultiSelectionBean(
                    id = 0,
                    name = "Select All",
                    totalCountOrDuration = selectAll
                )
            )
            onSelectedTaskTypeDataFetched.postValue(Unit)
        }
    }

    /**
     * Loads the syllabus for the given qbank. On success it hands the result to
     * buildLectureListData, which builds the tree and posts the fetched event.
     */
    fun getSyllabusList(qBankId: Int) {
        isLoading.set(true)
        viewModelScope.launch {
            lecturesRepository.getSyllabusList(qBankId).foldResult(
                onSuccess = { response ->
                    buildLectureListData(response)
                },
                onFailure = { _ ->

                },
                onCatch = { _ ->

                }
            ).collect()
        }
    }

    /**
     * Builds lecture list data from syllabus.
     *
     * @param syllabusList List of syllabus items to display
     */
    internal fun buildLectureListData(syllabusList: List<Syllabus>) {
        // Starts the recursion at TASK_LEVEL_ONE with parent id 0. The recursion also marks ids
        // from criteria.lectureIds in addTask.checkedLectureIdsMap while building.
        lecturesList = getCustomLecturesList(syllabusList, TASK_LEVEL_ONE, 0)
        // When editing, this snapshots the checks after preselection. The outer map is new and
        // each set is copied with toMutableSet, so later checks on addTask do not change
        // taskBeforeEdit.
        if (::taskBeforeEdit.isInitialized) {
            taskBeforeEdit.checkedLectureIdsMap = LinkedHashMap(addTask.checkedLectureIdsMap.mapValues { (_, value) -> value.toMutableSet() })
        }
        onSelectedTaskTypeDataFetched.postValue(Unit)
    }

    /**
     * A cram course requests with 2, and anything else requests with 1. parseLectureDivisionData
     * then writes the result into cramCourseLecturesList or lecturesList by the same flag.
     */
    fun getLectureDivisionList(isCramCourse: Boolean) {
        isLoading.set(true)
        viewModelScope.launch {
            lecturesRepository.getLectureListUnsigned(
                if (isCramCourse) 2 else 1
            ).foldResult(
                onSuccess = { response ->
                    parseLectureDivisionData(response, isCramCourse)
                },
                onFailure = { _ -> },
                onCatch = { _ -> }
            ).collect()
        }
    }

    /**
     * Builds a two-level tree with super divisions as parents and lectures as children. Checked
     * ids go into addTask.checkedLectureIdsMap, with super divisions under TASK_LEVEL_ONE and
     * lectures under LECTURE_LEVEL.
     */
    private fun parseLectureDivisionData(
        superDivisionList: List<LectureSuperDivisionKotlin>,
        isCramCourse: Boolean,
    ) {
        // Only the list matching the flag is reset, so loading one course type keeps the other
        // type's tree.
        if (isCramCourse) {
            cramCourseLecturesList = mutableListOf()
        } else {
            lecturesList = mutableListOf()
        }

        superDivisionList.forEach { superDivision ->
            val list = mutableListOf<CommonMultiSelectionBean>()
            // Lectures with at least one HTML document file. hasCommonEbookForAll uses them to
            // decide whether one eBook's length is split across them.
            val onlineTextLectureList =
                superDivision.lectureList?.filter { it.lectureFileList?.any { file -> file.typeId == HTML_DOCUMENT.fileStorageTypeId } == true }
                    ?: emptyList()

            // The level sets are created only for a super division that has lectures. One with no
            // lectures still gets a parent row, with an empty child list and zero duration.
            if (superDivision.lectureList?.isNotEmpty() == true) {
                if (addTask.checkedLectureIdsMap[TASK_LEVEL_ONE] == null) {
                    addTask.checkedLectureIdsMap[TASK_LEVEL_ONE] = LinkedHashSet()
                }

                superDivision.lectureList?.forEach { lecture ->
                    if (addTask.checkedLectureIdsMap[LECTURE_LEVEL] == null) {
                        addTask.checkedLectureIdsMap[LECTURE_LEVEL] = LinkedHashSet()
                    }
                    // Preselects lectures named in the saved criteria and marks their super
                    // division as checked too.
                    if (criteria.lectureIds?.contains(lecture.lectureId) == true) {
                        addTask.checkedLectureIdsMap[LECTURE_LEVEL]?.add(lecture.lectureId)
                        addTask.checkedLectureIdsMap[TASK_LEVEL_ONE]?.add(superDivision.superDivisionId)
                    }
                    // A lecture already in the set, for example from an earlier load, also marks
                    // its super division. Parent checks are therefore rebuilt from child checks on
                    // every load.
                    if (addTask.checkedLectureIdsMap[LECTURE_LEVEL]?.contains(lecture.lectureId) == true) {
                        addTask.checkedLectureIdsMap[TASK_LEVEL_ONE]?.add(superDivision.superDivisionId)
                    }
                    list.add(
                        CommonMultiSelectionBean(
                            id = lecture.lectureId,
                            name = lecture.subDivisionName,
                            childList = mutableListOf(),
                            totalCountOrDuration = computeTotalDuration(
                                item = lecture,
                                commonEBookSyllabusesSize = if(hasCommonEbookForAll(onlineTextLectureList)) onlineTextLectureList.size else 1
                            ),
                            isLocked = lecture.isLocked,
                            dataType = "Lectures"
                        )
                    )
                }
            }

            (if (isCramCourse) cramCourseLecturesList else lecturesList).add(
                CommonMultiSelectionBean(
                    id = superDivision.superDivisionId,
                    name = superDivision.superDivisionName,
                    totalCountOrDuration = computeTotalDuration(
                        item = superDivision,
                        initialDuration = list.sumOf { it.totalCountOrDuration },
                        commonEBookSyllabusesSize = if(hasCommonEbookForAll(onlineTextLectureList)) onlineTextLectureList.size else 1
                    ),
                    childList = list,
                    isLocked = superDivision.isLocked,
                    dataType = "Lectures"
                )
            )
        }
        // Takes the same deep snapshot as buildLectureListData once preselection is complete, but
        // only when an edit snapshot exists.
        if (::taskBeforeEdit.isInitialized) {
            taskBeforeEdit.checkedLectureIdsMap = LinkedHashMap(addTask.checkedLectureIdsMap.mapValues { (_, value) -> value.toMutableSet() })
        }
        onSelectedTaskTypeDataFetched.postValue(Unit)
    }

    /**
     * Recursively builds custom lecture list from syllabus hierarchy.
     *
     * @param syllabusList List of syllabus items
     * @param currentLevel Current nesting level
     * @param parentId Parent syllabus identifier
     * @return List of lecture items with selection state
     */
    private fun getCustomLecturesList(
        syllabusList: List<Syllabus>,
        currentLevel: Int,
        parentId: Int,
    ): MutableList<CommonMultiSelectionBean> {
        // Each recursion depth has its own set in addTask.checkedLectureIdsMap, keyed by level and
        // created on first visit.
        if (addTask.checkedLectureIdsMap[currentLevel] == null) {
            addTask.checkedLectureIdsMap[currentLevel] = LinkedHashSet()
        }
        val list: MutableList<CommonMultiSelectionBean> = mutableListOf()
        // Siblings with an HTML document file. When they all share one eBook, each sibling's eBook
        // time is divided by their count.
        val onlineTextLectureList =
            syllabusList.filter { syllabus -> syllabus.lectureFileList?.any { file -> file.typeId == HTML_DOCUMENT.fileStorageTypeId } == true }
        syllabusList.forEach { syllabus ->
            var subTasks: MutableList<CommonMultiSelectionBean> = mutableListOf()
            // A blank name is replaced on the Syllabus object itself, so the change persists
            // beyond this list.
            if (syllabus.name.isNullOrBlank()) {
                syllabus.name = "Flashcard Quiz"
            }

            // Only leaves are matched against criteria.lectureIds. A node with children recurses
            // one level deeper, with its own id passed as the parent.
            if (syllabus.syllabusList?.isNotEmpty() == true) {
                subTasks = getCustomLecturesList(
                    syllabus.syllabusList!!,
                    currentLevel + 1,
                    syllabus.idOrSyllabusId
                )
            } else {
                if (criteria.lectureIds?.contains(syllabus.idOrSyllabusId) == true) {
                    addTask.checkedLectureIdsMap[currentLevel]?.add(syllabus.idOrSyllabusId)
                    // The parent mark goes to level currentLevel - 1. At the top level that is key
                    // 0, which is written only if the map already has a set there.
                    addTask.checkedLectureIdsMap[currentLevel - 1]?.add(parentId)
                }
            }

            // This runs after the recursion returns, so a checked node marks its parent, and that
            // parent, once checked, marks its own parent in turn. For example, a checked leaf at
            // level 3 ends with its parent checked at level 2 and its grandparent at level 1.
            if (addTask.checkedLectureIdsMap[currentLevel]?.contains(syllabus.idOrSyllabusId) == true) {
                addTask.checkedLectureIdsMap[currentLevel - 1]?.add(parentId)
            }
            list.add(
                CommonMultiSelectionBean(
                    id = syllabus.idOrSyllabusId,
                    name = syllabus.name,
                    childList = subTasks,
                    totalCountOrDuration = computeTotalDuration(
                        item = syllabus,
                        initialDuration = subTasks.sumOf { it.totalCountOrDuration },
                        commonEBookSyllabusesSize = if(hasCommonEbookForAll(onlineTextLectureList)) onlineTextLectureList.size else 1
                    ),
                    isLocked = syllabus.isLocked,
                    dataType = "Lectures"
                )
            )
        }
        return list
    }

    /**
     * Adds each content kind's amount times the plan's pace for that kind, or the kind's default,
     * and mostly times 60. The result is added to initialDuration, which carries the children's
     * sum.
     */
    private fun <T> computeTotalDuration(
        item: T,
        initialDuration: Int = 0,
        commonEBookSyllabusesSize: Int,
    ): Int {
        var totalCountOrDuration = initialDuration
        val paceMap = userPlan?.settings?.pace
        // A flashcard syllabus returns right away with only its card count times the review pace
        // times 60, skipping every other rule below.
        if (item is Syllabus && item.contentTypeId == CONTRENT_TYPE_FLASHCARDS && item.flashcardStats != null) {
            return totalCountOrDuration + (item.flashcardStats!!.totalCount * (paceMap?.get(
                REVIEW_FLASHCARDS.paceTypeId.toString()
            ) ?: REVIEW_FLASHCARDS.defaultValue) * 60).roundToInt()
        }
        // Practice questions count only for lecture tasks. Each MCQ and TBS total is multiplied by
        // its own pace and by 60.
        if (addTask.taskTypeId == StudyPlannerTaskType.LECTURE.taskTypeId) {
            val questionMode = when (item) {
                is Syllabus -> item.questionModes
                is Lecture -> item.questionModes
                else -> null
            }
            questionMode?.let { modes ->
                modes.mcq?.let { totalCountOrDuration += (it.totalCount * (paceMap?.get(PRACTICE_QUESTIONS.paceTypeId.toString()) ?: PRACTICE_QUESTIONS.defaultValue) * 60).roundToInt()  }
                modes.tbs?.let { totalCountOrDuration += (it.totalCount * (paceMap?.get(TBS.paceTypeId.toString()) ?: TBS.defaultValue) * 60).roundToInt() }
            }
        }
        val lectureCounts = (item as? Lecture)?.lectureCounts
        if (lectureCounts != null) {
            val totalNoOfPages = lectureCounts.totalNoOfPages
            // For qbanks that need eBook distribution, the page total is spread over the lecture
            // count. For example, 120 pages across 4 lectures counts 30 pages. A count of 0 keeps
            // the full total, which avoids dividing by zero.
            val averagePagesPerLecture = if (needEbookDistribution(QBankStringResourceProvider.qBankId) && lectureCounts.totalCount > 0) {
                totalNoOfPages.toDouble() / lectureCounts.totalCount
            } else {
                totalNoOfPages.toDouble()
            }
            totalCountOrDuration += (averagePagesPerLecture * (paceMap?.get(EBOOK.paceTypeId.toString()) ?: EBOOK.defaultValue) * 60).roundToInt()
            // Video minutes are divided by the lecture pace and then multiplied by 60. For
            // example, 30 minutes at pace 2 adds 30 / 2 * 60 = 900.
            totalCountOrDuration += ((lectureCounts.totalVideoMinutes / (paceMap?.get(LECTURES.paceTypeId.toString()) ?: LECTURES.defaultValue) * 60)).roundToInt()
        }
        val lectureFileList = when (item) {
            is Syllabus -> item.lectureFileList
            is Lecture -> item.lectureFileList
            else -> null
        }
        if (lectureFileList?.isNotEmpty() == true) {
            val onlineTextList = lectureFileList.filter { lecture ->
                lecture.typeId == HTML_DOCUMENT.fileStorageTypeId
            }
            val videoList = lectureFileList.filter { lecture ->
                lecture.typeId == WEB_VIDEO.fileStorageTypeId
            }
            val totalOnlineTextLength = onlineTextList.sumOf { onlineText ->
                onlineText.totalLength
            }
            // The combined HTML document length is scaled by the eBook pace and 60, then divided
            // by the shared-eBook size. For example, length 40 at pace 0.5 shared by 4 siblings
            // adds 40 * 0.5 * 60 / 4 = 300.
            totalCountOrDuration += (totalOnlineTextLength * (paceMap?.get(EBOOK.paceTypeId.toString()) ?: EBOOK.defaultValue) * 60/commonEBookSyllabusesSize).roundToInt()
            val totalVideoLength = videoList.sumOf { video ->
                video.totalLength
            }
            // Web video lengths are divided by the lecture pace with no factor of 60. For example,
            // 600 at pace 2 adds 300.
            totalCountOrDuration += (totalVideoLength.toDouble() / (paceMap?.get(LECTURES.paceTypeId.toString()) ?: LECTURES.defaultValue)).roundToInt()
        }
        return totalCountOrDuration
    }

    /**
     * Returns true only for two or more items whose first HTML document file has the same id as
     * the first item's. An item of another type, or a first item without such a file, gives false.
     */
    private fun <T> hasCommonEbookForAll(items: List<T>): Boolean {
        if (items.isEmpty()) return false
        if (items.size <= 1) return false
        val first = items.first()
        val firstHtmlEbook = when (first) {
            is Syllabus -> first.lectureFileList
            is Lecture -> first.lectureFileList
            else -> return false
        }?.find { file ->
            file.typeId == HTML_DOCUMENT.fileStorageTypeId
        } ?: return false
        val commonEbookId = firstHtmlEbook.id
        // The return false inside this lambda leaves the whole function, since all is inline. An
        // item of an unexpected type therefore ends the check at once.
        return items.all { item ->
            val htmlEbook = when (item) {
                is Syllabus -> item.lectureFileList
                is Lecture -> item.lectureFileList
                else -> return false
            }?.find { file ->
                file.typeId == HTML_DOCUMENT.fileStorageTypeId
            }
            htmlEbook?.id == commonEbookId
        }
    }

    private var cramCourseLecturesList: MutableList<CommonMultiSelectionBean> = mutableListOf()

    /**
     * Normalizes addTask before the coroutine starts, so the request carries the adjusted criteria
     * and totals.
     */
    fun addTask(isNgn: Boolean) {
        updateAddTaskProperties(isNgn)
        viewModelScope.launch {
            studyPlannerRepository.addTask(addTask).withLoading().foldResult(
                onSuccess = { response ->
                    onTaskAdded.postValue(response)
                },
                onFailure = { _ ->
                },
                onCatch = { _ -> }
            ).collect()
        }
    }

    /**
     * Follows the same sequence as addTask but calls the edit endpoint. The result reaches
     * observers through the same onTaskAdded event.
     */
    fun editTask(isNgn: Boolean) {
        updateAddTaskProperties(isNgn)
        viewModelScope.launch {
            studyPlannerRepository.editTask(addTask).withLoading().foldResult(
                onSuccess = { response ->
                    onTaskAdded.postValue(response)
                },
                onFailure = { _ ->

                },
                onCatch = { _ ->

                }
            ).collect()
        }
    }

    /**
     * The local criteria is the first entry of addTask.criteria, the same object as the lazy
     * criteria property while the list is unchanged.
     */
    private fun updateAddTaskProperties(isNgn: Boolean) {
        with(addTask) {
            val criteria = criteria.first()
            var target = 0.0
            userPlan?.settings?.let {
                // The pace is looked up by task type id and stays 0.0 when the plan has no
                // settings or no entry. Catch-up days and off days are copied only when present.
                target = it.pace?.get(taskTypeId.toString()) ?: 0.0
                it.catchUpDays?.let { catchUpDays ->
                    this.catchUpDays = catchUpDays
                }
                it.offDays?.let { offDays ->
                    this.offDays = offDays
                }
            }
            currentDate =
                DateTimeUtils.getFormattedStringFromTimeStamp(
                    System.currentTimeMillis(),
                    "MM/dd/yyyy"
                )
            paceTypeId = taskTypeId
            criteria.customTaskName = taskName
            // A focus-time task keeps its duration as the unit count. Others divide the duration
            // by the pace, so 60 at pace 1.5 gives 40, and a zero or missing pace gives 0 instead
            // of dividing.
            totalUnits = if (addTask.taskTypeId == StudyPlannerTaskType.FOCUS_TIME.taskTypeId) {
                criteria.taskDuration
            } else if(target > 0) {
                (criteria.taskDuration / target).roundToInt()
            } else {
                0
            }

            // When only one deck type is offered, the deck type id is dropped from the criteria
            // for flashcard task types.
            if (addTask.taskTypeId.isFlashCardTaskType() && flashCardsDataMap.size == 1) {
                criteria.deckId = null
            }
            // Lecture and cram tasks send the first value set of the checked map, in its iteration
            // order, as super divisions and the last as lecture ids. Levels in between are not
            // sent, and an empty map makes first() throw.
            if (listOf(StudyPlannerTaskType.LECTURE.taskTypeId, StudyPlannerTaskType.CRAM_COURSE.taskTypeId).contains(taskTypeId)) {
                val checkedLectureIdsMap = this.checkedLectureIdsMap.values
                // The existing set is cleared and refilled in place. If superDivisionIds is null,
                // it stays null.
                criteria.superDivisionIds?.clear()
                criteria.superDivisionIds?.addAll(checkedLectureIdsMap.first())
                criteria.lectureIds = checkedLectureIdsMap.last()
            } else if (addTask.taskTypeId == StudyPlannerTaskType.FLASHCARD.taskTypeId && criteria.cannedDeckIds?.isNotEmpty() == true) {
                addSuperDivisionsAndDivisions(criteria)
            }
            // For NGN, a first question type of TYPE_0 is replaced with the pair TYPE_5 and
            // TYPE_6.
            if (isNgn && criteria.questionTypes?.firstOrNull() == QuestionTypeForCreateTest.TYPE_0.questionTypeId) {
                criteria.questionTypes = mutableSetOf(
                    QuestionTypeForCreateTest.TYPE_5.questionTypeId,
                    QuestionTypeForCreateTest.TYPE_6.questionTypeId
                )
            }
        }
    }

    /**
     * Parses both planned dates with the "MMM dd, yyyy" pattern and rebuilds the weekday counts.
     * Call it after either date changes, because getTotalTargetValue reads only the counts.
     */
    fun updateTimeStampsList() {
        timeStampsList = DateTimeUtils.getTimeStampsListInDateRange(
            addTask.plannedStartDate,
            addTask.plannedEndDate, "MMM dd, yyyy"
        )
        updateDayOfWeekCountMap()
    }

    /**
     * Counts days per weekday index from 0 (Sunday) to 6 (Saturday). Off days are dropped only
     * when an end date is set and includeOffDays is false.
     */
    fun updateDayOfWeekCountMap() {
        dayOfWeekCountMap.clear()

        timeStampsList.filterNot { aTimestamp ->
            // Skip a day when:
            // 1. There is an end date AND
            // 2. the user did NOT explicitly include off days AND
            // 3. that day appears in the list of off‑day timestamps
            addTask.plannedEndDate.isNotBlank() &&
                    !addTask.includeOffDays &&
                    offDaysTimeStampsList.contains(aTimestamp)
        }.forEach { timestamp ->
            val calendarInstance = calendar.apply { timeInMillis = timestamp }
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so a Wednesday, 4, lands under key
            // 3.
            val dayOfWeekIndex = calendarInstance.get(Calendar.DAY_OF_WEEK) - 1
            dayOfWeekCountMap[dayOfWeekIndex] = (dayOfWeekCountMap[dayOfWeekIndex] ?: 0) + 1
        }
    }

    /**
     * The day count comes from the weekday map and the task frequency. Focus time, lecture and
     * cram tasks multiply it by the duration directly, and other tasks divide the duration by the
     * pace first, with 1.0 when missing. For example, 10 days, duration 30 and pace 1.5 give 10 *
     * 20 = 200.
     */
    fun getTotalTargetValue(): Int {
        val totalValidDaysCount = getTotalValidDaysCount()
        val paceValue = userPlan?.settings?.pace?.get(addTask.taskTypeId.toString()) ?: 1.0
        return if (addTask.taskTypeId != StudyPlannerTaskType.FOCUS_TIME.taskTypeId && addTask.taskTypeId != StudyPlannerTaskType.LECTURE.taskTypeId && addTask.taskTypeId != StudyPlannerTaskType.CRAM_COURSE.taskTypeId) {
            (totalValidDaysCount * (criteria.taskDuration / paceValue)).roundToInt()
        } else {
            totalValidDaysCount * criteria.taskDuration
        }
    }

    /**
     * The first taskFrequency entry supplies the step and the chosen weekdays. With no entry, the
     * NONE rule applies.
     */
    private fun getTotalValidDaysCount(): Int {
        val (frequency, selectedWeekDays) = addTask.taskFrequency.firstOrNull()
            ?.let { it.frequency to it.weekDays } ?: (CatchUpDayFrequency.NONE.id to null)
        return when (frequency) {
            CatchUpDayFrequency.NONE.id -> {
                // Every kept day in the range counts. For a 15-day range with no off days, that is
                // 15. An empty map gives 0.
                dayOfWeekCountMap.values.sum()
            }

            else -> {
                var totalValidDays = 0
                // With a step and no chosen weekdays, the result is 0.
                if (!selectedWeekDays.isNullOrEmpty()) {
                    dayOfWeekCountMap.forEach { (dayOfWeek, count) ->
                        var remainingCount = count
                        // Only chosen weekdays count: the first occurrence, then every
                        // frequency-th one after it. For example, 5 Mondays with frequency 2 give
                        // (5 - 1) / 2 + 1 = 3, the 1st, 3rd and 5th.
                        val partitionCount = if (selectedWeekDays.contains(dayOfWeek) && remainingCount > 0) {
                            remainingCount--
                            (remainingCount / frequency) + 1
                        } else 0

                        totalValidDays += (partitionCount)
                    }
                }
                totalValidDays
            }
        }
    }

    /**
     * Compares the four scheduling fields with the edit snapshot. taskBeforeEdit must be
     * initialized first, or reading the lateinit property throws.
     */
    fun updateIsTaskSettingsChangedFlag() {
        with(addTask) {
            isTaskSettingsChanged = plannedStartDate != taskBeforeEdit.plannedStartDate ||
                    plannedEndDate != taskBeforeEdit.plannedEndDate ||
                    taskFrequency != taskBeforeEdit.taskFrequency ||
                    includeOffDays != taskBeforeEdit.includeOffDays
        }
    }

    /**
     * When the first division carries per-level or abstract count maps, this sums each question
     * mode over all divisions for the chosen question type and source. Otherwise it copies totals
     * from the divisions lists. Abstract counts are written into the member maps as a side effect,
     * and the returned map has one entry per mode.
     */
    fun getQuestionModeCountsFromSubjects(
        subjectsList: List<Division>,
        isFreeTrial: Boolean = false
    ): MutableMap<QuestionMode, Int?> {
        val countsMap: MutableMap<QuestionMode, Int?> = LinkedHashMap()
        var allNbmeQuestionCount = 0
        var mbeAbstractCountAll = 0
        var mbeAbstractCountUnused = 0
        var mbeAbstractCountIncorrect = 0
        var mbeAbstractCountMarked = 0
        var mbeAbstractCountOmitted = 0
        var mbeAbstractCountCorrect = 0
        var hasAbstractLevelCountMap = false
        var unusedNbmeQuestionCount = 0
        var incorrectNbmeQuestionCount = 0
        var markedNbmeQuestionCount = 0
        var omittedNbmeQuestionCount = 0
        var correctNbmeQuestionCount = 0
        if (subjectsList.isNotEmpty()) {
            if (subjectsList.first().questionLevelCountMap?.isNotEmpty() == true
                ||
                subjectsList.first().abstractLevelCountMap?.isNotEmpty() == true
            ) {
                // A single chosen question type is used as is. None, several or a null set fall
                // back to TYPE_0.
                val mode = criteria.questionTypes?.let {
                    if (it.isNotEmpty()) {
                        if (it.size == 1) {
                            QuestionTypeForCreateTest.getQuestionTypeById(it.first())
                        } else QuestionTypeForCreateTest.TYPE_0
                    } else QuestionTypeForCreateTest.TYPE_0
                } ?: QuestionTypeForCreateTest.TYPE_0
                val questionSource =
                    QuestionSource.getQuestionSourceById(
                        criteria.questionSources.getSelectedQuestionSource()
                    )
                subjectsList.forEach { division ->
                    allNbmeQuestionCount += getQuestionCountsForAllDifficultLevels(
                        division,
                        QuestionMode.ALL,
                        mode,
                        questionSource
                    )
                    unusedNbmeQuestionCount += getQuestionCountsForAllDifficultLevels(
                        division,
                        QuestionMode.UNUSED,
                        mode,
                        questionSource
                    )
                    incorrectNbmeQuestionCount += getQuestionCountsForAllDifficultLevels(
                        division,
                        QuestionMode.INCORRECT,
                        mode,
                        questionSource
                    )
                    markedNbmeQuestionCount += getQuestionCountsForAllDifficultLevels(
                        division,
                        QuestionMode.MARKED,
                        mode,
                        questionSource
                    )
                    omittedNbmeQuestionCount += getQuestionCountsForAllDifficultLevels(
                        division,
                        QuestionMode.OMITTED,
                        mode,
                        questionSource
                    )
                    correctNbmeQuestionCount += getQuestionCountsForAllDifficultLevels(
                        division,
                        QuestionMode.CORRECT,
                        mode,
                        questionSource
                    )
                    // Abstract counts are added only from divisions whose abstract map has the
                    // chosen type. A single such division is enough to mark the member map for
                    // filling.
                    if (!division.abstractLevelCountMap.isNullOrEmpty()) {
                        if (division.abstractLevelCountMap!!.containsKey(mode)) {
                            hasAbstractLevelCountMap = true
                            mbeAbstractCountAll += getAbstractCountsForAllDifficultLevels(
                                division,
                                QuestionMode.ALL,
                                mode
                            )
                            mbeAbstractCountUnused += getAbstractCountsForAllDifficultLevels(
                                division,
                                QuestionMode.UNUSED,
                                mode
                            )
                            mbeAbstractCountIncorrect += getAbstractCountsForAllDifficultLevels(
                                division,
                                QuestionMode.INCORRECT,
                                mode
                            )
                            mbeAbstractCountMarked += getAbstractCountsForAllDifficultLevels(
                                division,
                                QuestionMode.MARKED,
                                mode
                            )
                            mbeAbstractCountOmitted += getAbstractCountsForAllDifficultLevels(
                                division,
                                QuestionMode.OMITTED,
                                mode
                            )
                            mbeAbstractCountCorrect += getAbstractCountsForAllDifficultLevels(
                                division,
                                QuestionMode.CORRECT,
                                mode
                            )
                        }
                    }
                }
                countsMap[QuestionMode.ALL] = allNbmeQuestionCount
                countsMap[QuestionMode.UNUSED] = unusedNbmeQuestionCount
                countsMap[QuestionMode.INCORRECT] = incorrectNbmeQuestionCount
                countsMap[QuestionMode.MARKED] = markedNbmeQuestionCount
                countsMap[QuestionMode.OMITTED] = omittedNbmeQuestionCount
                countsMap[QuestionMode.CORRECT] = correctNbmeQuestionCount
                // Totals go to the full or the free-trial map. When no division contributed, that
                // map is cleared so counts from an earlier call do not remain.
                if (!isFreeTrial) {
                    if (hasAbstractLevelCountMap) {
                        abstractQuestionModeCountsMap[QuestionMode.ALL] = mbeAbstractCountAll
                        abstractQuestionModeCountsMap[QuestionMode.UNUSED] = mbeAbstractCountUnused
                        abstractQuestionModeCountsMap[QuestionMode.INCORRECT] =
                            mbeAbstractCountIncorrect
                        abstractQuestionModeCountsMap[QuestionMode.MARKED] = mbeAbstractCountMarked
                        abstractQuestionModeCountsMap[QuestionMode.OMITTED] = mbeAbstractCountOmitted
                        abstractQuestionModeCountsMap[QuestionMode.CORRECT] = mbeAbstractCountCorrect
                    } else {
                        abstractQuestionModeCountsMap.clear()
                    }
                } else {
                    if (hasAbstractLevelCountMap) {
                        freeTrialAbstractQuestionModeCountsMap[QuestionMode.ALL] = mbeAbstractCountAll
                        freeTrialAbstractQuestionModeCountsMap[QuestionMode.UNUSED] =
                            mbeAbstractCountUnused
                        freeTrialAbstractQuestionModeCountsMap[QuestionMode.INCORRECT] =
                            mbeAbstractCountIncorrect
                        freeTrialAbstractQuestionModeCountsMap[QuestionMode.MARKED] =
                            mbeAbstractCountMarked
                        freeTrialAbstractQuestionModeCountsMap[QuestionMode.OMITTED] =
                            mbeAbstractCountOmitted
                        freeTrialAbstractQuestionModeCountsMap[QuestionMode.CORRECT] =
                            mbeAbstractCountCorrect
                    } else {
                        freeTrialAbstractQuestionModeCountsMap.clear()
                    }
                }
            } else {
                // The fallback depends on divisionsList: if it is null, the map stays empty even
                // for free trial. ALL and UNUSED come from the free-trial list (0 when absent),
                // while the other modes always come from divisionsList.
                divisionsList?.let { divisionsList ->
                    countsMap[QuestionMode.ALL] =
                        if (isFreeTrial) freeTrialDivisionsList?.allQuestions ?: 0 else divisionsList.allQuestions
                    countsMap[QuestionMode.UNUSED] =
                        if (isFreeTrial) freeTrialDivisionsList?.unusedCount ?: 0 else divisionsList.unusedCount
                    countsMap[QuestionMode.INCORRECT] = divisionsList.incorrectCount
                    countsMap[QuestionMode.MARKED] = divisionsList.markCount
                    countsMap[QuestionMode.OMITTED] = divisionsList.omittedCount
                    countsMap[QuestionMode.CORRECT] = divisionsList.correctCount
                }
            }
        } else {
            divisionsList?.let { divisionsList ->
                countsMap[QuestionMode.ALL] =
                    if (isFreeTrial) freeTrialDivisionsList?.allQuestions ?: 0 else divisionsList.allQuestions
                countsMap[QuestionMode.UNUSED] =
                    if (isFreeTrial) freeTrialDivisionsList?.unusedCount ?: 0 else divisionsList.unusedCount
                countsMap[QuestionMode.INCORRECT] = divisionsList.incorrectCount
                countsMap[QuestionMode.MARKED] = divisionsList.markCount
                countsMap[QuestionMode.OMITTED] = divisionsList.omittedCount
                countsMap[QuestionMode.CORRECT] = divisionsList.correctCount
            }
        }
        return countsMap
    }

    /**
     * Calculates total question count (calculator and non-calculator) for the selected section
     * in free trial divisions.
     *
     * @return Total question count from free trial divisions
     */
    fun getAllQuestionCountMath(): Int {
        // Returns 0 until a free-trial list is loaded. Otherwise it sums the easy, medium and high
        // `all` counts of the section's calculator and non-calculator details.
        if (freeTrialDivisionsList == null) {
            return 0
        }
        val freeTrialCalcQCountDetails = freeTrialDivisionsList?.sectionMap?.get(criteria.sectionId)?.questionCountDetails?.calcCount
        val freeTrialNoncalcQCountDetails = freeTrialDivisionsList?.sectionMap?.get(criteria.sectionId)?.questionCountDetails?.noCalcCount
        var allMBEQuestionCount = 0
        if (freeTrialCalcQCountDetails != null && freeTrialCalcQCountDetails.highDifficultyQuestionModeCounts != null) {
            allMBEQuestionCount =
                freeTrialCalcQCountDetails.highDifficultyQuestionModeCounts!!.all +
                        freeTrialCalcQCountDetails.easyDifficultyQuestionModeCounts!!.all +
                        freeTrialCalcQCountDetails.mediumDifficultyQuestionModeCounts!!.all
        }
        var allQBankQuestionCount = 0
        if (freeTrialNoncalcQCountDetails != null && freeTrialNoncalcQCountDetails.highDifficultyQuestionModeCounts != null) {
            allQBankQuestionCount =
                freeTrialNoncalcQCountDetails.highDifficultyQuestionModeCounts!!.all +
                        freeTrialNoncalcQCountDetails.easyDifficultyQuestionModeCounts!!.all +
                        freeTrialNoncalcQCountDetails.mediumDifficultyQuestionModeCounts!!.all
        }
        // A single TYPE_1 selection returns only the calculator sum, and a single TYPE_2 selection
        // only the non-calculator sum. Anything else returns both. For example, 40 and 25 give 40,
        // 25 or 65.
        if (criteria.questionTypes?.size == 1) {
            if (criteria.questionTypes?.contains(TYPE_1.questionTypeId) == true) {
                return allMBEQuestionCount
            } else if (criteria.questionTypes?.contains(TYPE_2.questionTypeId) == true) {
                return allQBankQuestionCount
            }
        }
        return allMBEQuestionCount + allQBankQuestionCount
    }

    /**
     * Calculates unused question count (calculator and non-calculator) for the selected section
     * in free trial divisions.
     *
     * @return Total unused question count from free trial divisions
     */
    fun getUnusedQuestionCountMath(): Int {
        // Follows the same rules as getAllQuestionCountMath but adds the unused counts of each
        // difficulty.
        if (freeTrialDivisionsList == null) {
            return 0
        }
        val freeTrialCalcQCountDetails = freeTrialDivisionsList?.sectionMap?.get(criteria.sectionId)?.questionCountDetails?.calcCount
        val freeTrialNoncalcQCountDetails = freeTrialDivisionsList?.sectionMap?.get(criteria.sectionId)?.questionCountDetails?.noCalcCount
        var unusedMBEQuestionCount = 0
        if (freeTrialCalcQCountDetails != null && freeTrialCalcQCountDetails.highDifficultyQuestionModeCounts != null) {
            unusedMBEQuestionCount =
                freeTrialCalcQCountDetails.highDifficultyQuestionModeCounts!!.unused +
                        freeTrialCalcQCountDetails.easyDifficultyQuestionModeCounts!!.unused +
                        freeTrialCalcQCountDetails.mediumDifficultyQuestionModeCounts!!.unused
        }
        var unusedQBankQuestionCount = 0
        if (freeTrialNoncalcQCountDetails != null && freeTrialNoncalcQCountDetails.highDifficultyQuestionModeCounts != null) {
            unusedQBankQuestionCount =
                freeTrialNoncalcQCountDetails.highDifficultyQuestionModeCounts!!.unused +
                        freeTrialNoncalcQCountDetails.easyDifficultyQuestionModeCounts!!.unused +
                        freeTrialNoncalcQCountDetails.mediumDifficultyQuestionModeCounts!!.unused
        }
        if (criteria.questionTypes?.size == 1) {
            if (criteria.questionTypes?.contains(TYPE_1.questionTypeId) == true) {
                return unusedMBEQuestionCount
            } else if (criteria.questionTypes?.contains(TYPE_2.questionTypeId) == true) {
                return unusedQBankQuestionCount
            }
        }
        return unusedMBEQuestionCount + unusedQBankQuestionCount
    }

    /**
     * Decides which lecture tree getAdapterList hands out.
     */
    private fun isCramCourse(): Boolean = addTask.taskTypeId == StudyPlannerTaskType.CRAM_COURSE.taskTypeId

    /**
     * Returns the live list rather than a copy, so checks a screen makes on its items are visible
     * here.
     */
    fun getAdapterList(): MutableList<CommonMultiSelectionBean> {
       return if(isCramCourse()) cramCourseLecturesList else lecturesList
    }

    /**
     * Sums the ALL count over the subject divisions stored for criteria.sectionId in the given
     * list. A null list or a missing section gives 0.
     */
    fun getAllCountsForQuestionType(
        questionTypeForCreateTest: QuestionTypeForCreateTest?,
        divisionsList: DivisionsList?,
        questionSource: QuestionSource?
    ): Int {
        var allMBEQuestionCount = 0

        val subjectList = divisionsList?.subjectDivisionsMap?.get(criteria.sectionId)
        subjectList?.let {
            for (division in it) {
                allMBEQuestionCount += getQuestionCountsForAllDifficultLevels(
                    division,
                    QuestionMode.ALL,
                    questionTypeForCreateTest,
                    questionSource
                )
            }
        }
        return allMBEQuestionCount.orZero()
    }

    /**
     * Sums the abstract ALL count over the section's subject divisions for one question type, with
     * 0 when the list or section is missing.
     */
    fun getAbstractCountsForQuestionType(
        questionTypeForCreateTest: QuestionTypeForCreateTest,
        divisionsList: DivisionsList?
    ): Int {
        var allAbstractQuestionCount = 0

        val subjectList = divisionsList?.subjectDivisionsMap?.get(criteria.sectionId)
        subjectList?.let {
            for (division in it) {
                allAbstractQuestionCount += getAbstractCountsForAllDifficultLevels(
                    division,
                    QuestionMode.ALL,
                    questionTypeForCreateTest
                )
            }
        }
        return allAbstractQuestionCount.orZero()
    }

    /**
     * Checks if the current qbank needs eBook distribution.
     *
     * @param qBankId The question bank identifier
     * @return [Boolean] - True if qBank requires eBook distribution, false otherwise
     */
    private fun needEbookDistribution(qBankId: Int): Boolean {
        // Covers three listed qbank ids plus any qbank that isCIAProduct or isCMAProduct accepts.
        return listOf(
            QbankId.MCAT.qbankId,
            QbankId.CFA_LEVEL_2.qbankId,
            QbankId.CFA_LEVEL_1_2024.qbankId
        ).contains(qBankId) || isCIAProduct(qBankId) || isCMAProduct(qBankId)
    }

    /**
     * Replaces both id sets with new ones, then adds the super division and division of every
     * cached deck whose id is in cannedDeckIds. Since sets are used, decks in the same division
     * add its id once.
     */
    private fun addSuperDivisionsAndDivisions(taskCriteria: Criteria) {
        if (taskCriteria.cannedDeckIds?.isNotEmpty() == true && decksBySubscription != null) {
            taskCriteria.superDivisionIds = LinkedHashSet()
            taskCriteria.divisionIds = LinkedHashSet()
            decksBySubscription!!.forEach { subscription ->
                subscription.deckList?.forEach { deck ->
                    if (taskCriteria.cannedDeckIds.contains(deck.deckId)) {
                        taskCriteria.superDivisionIds?.add(deck.superDivisionId)
                        taskCriteria.divisionIds?.add(deck.subDivisionId)
                    }
                }
            }
        }
    }

    /**
     * TASK_LEVEL_ONE and LECTURE_LEVEL are keys into checkedLectureIdsMap.
     * CONTRENT_TYPE_FLASHCARDS is compared with Syllabus.contentTypeId.
     */
    companion object {
        private const val TASK_LEVEL_ONE = 1
        private const val LECTURE_LEVEL = 2
        private const val CONTRENT_TYPE_FLASHCARDS = 3
    }
}
