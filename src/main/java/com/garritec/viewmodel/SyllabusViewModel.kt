/*
 * Serves a course browser built on a tree of Syllabus entries (sections, then nested topics and
 * lessons), loading that tree, single lectures, test dates, media lists and resource files through
 * four repositories that initializeService must create before any request runs. Each request runs
 * in viewModelScope and reports success by posting to a SingleLiveEvent or emitting on a
 * SharedFlow; the callers' shouldUseSharedFlowForBackgroundNavigation flag chooses which. The
 * current position in the tree lives in navigationMap as groups of child indices. Flattened in key
 * order, these form one index path from sectionList downward, which the next and previous walkers
 * rewrite and re-slice into the same groups. Recursive helpers search, prune, count and filter the
 * tree, and several of them change the shared Syllabus objects in place.
 */
package com.garritec.viewmodel

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.garritec.bean.Comment
import com.garritec.bean.Deck
import com.garritec.bean.DownloadableFile
import com.garritec.bean.Flashcard
import com.garritec.bean.FlashcardDb
import com.garritec.bean.Lecture
import com.garritec.bean.QbankResourcesKotlin
import com.garritec.bean.ResourceFileKotlin
import com.garritec.bean.Syllabus
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.repositories.QBankResourcesRepository
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.RetrofitUtilsKotlin
import java.util.function.Predicate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Nearly all state is public mutable fields that screens read and write between calls; the methods
 * below replace lecture, sectionList and navigationMap as fetches and navigation steps complete,
 * so those fields hold whatever the latest completed step left there.
 */
class SyllabusViewModel : BaseViewModelKotlin() {

    /**
     * Assigned only by initializeService; a request made before it runs throws
     * UninitializedPropertyAccessException when the lateinit field is read.
     */
    private lateinit var notesRepository: NotesRepositoryKotlin
    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var getTestRepository: GetTestRepositoryKotlin
    private lateinit var resourcesRepository: QBankResourcesRepository
    /**
     * Written by the collector in the isAutoFeedbackEnabled method of the same name, and set false
     * when the call yields a failed result.
     */
    var isAutoFeedbackEnabled = false
    var isAutoFeedbackSubmitted = false
    var taskIndicesList: List<Int>? = null
    var areRemainingAssessmentsAndVideosCompleted = false
    var isFreeTrial = false
    var isAssessmentPopupOpened = false
    var shouldShowFlashcardQuizPopup = false
    var shouldShowTestDatePopupAutomatically = false
    var syllabusForFlashcard: Syllabus? = null
    var navigateToAssessmentId = 0
    /**
     * The bank whose resources fetchResourceFilesFromRemote loads; it is not passed as an argument
     * there, so it has to be set before onHandoutClick can need a remote fetch.
     */
    var qBankId = 0

    /**
     * Builds all four repositories over the one RetrofitService; calling it again replaces them
     * for later requests.
     */
    fun initializeService(retrofitService: RetrofitService) {

        notesRepository = NotesRepositoryKotlin(retrofitService)
        lectureRepository = LectureRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
        resourcesRepository = QBankResourcesRepository(retrofitService)
    }

    /**
     * Root of the tree: empty until getSyllabusList succeeds, then the pruned response.
     * initSyllabusList treats an empty list as not loaded, and most traversal helpers default to
     * it.
     */
    var sectionList: List<Syllabus> = emptyList()
    /**
     * The tree that adapter indices refer to while a filtered view is shown; this class only reads
     * it, in updateWithOriginalIndices.
     */
    var filteredSyllabusList: MutableList<Syllabus> = mutableListOf()
    /**
     * Keys run 1..n in insertion order, each holding the indices one screen added; concatenating
     * the values in key order gives the full path from a section down, e.g. {1:[2], 2:[0, 3]} is
     * the path [2, 0, 3]. updateNavigationMap pushes at size+1 and pops at size, which keeps the
     * keys numbered 1..n.
     */
    var navigationMap: LinkedHashMap<Int, MutableList<Int>> = LinkedHashMap()
    /**
     * Media lists keyed by syllabusTypeId, one entry per type, overwritten by each
     * getSyllabusMediaFiles success.
     */
    var mediaFilesListMap = mutableMapOf<Int, List<Syllabus>?>()

    /**
     * Lecture ids of the current study task, from the LECTURE_IDS bundle entry. saveLecture sends
     * a study-task body only for lectures in this list, and the first entry seeds navigation in
     * updateIndicesInNavMapFromBundle.
     */
    var studyPlannerTaskLectureIds: List<Int> = emptyList()
    var startTime: Long = 0L
    /**
     * 0 means no study task; getUpdateStudyTaskRequest returns null in that case.
     */
    var subscriptionTaskUniqueId = 0
    /**
     * Indices below the navigated section used by markCurrentLessonCompleteFromFlashcardQuiz. Its
     * first three entries pick the topic, the next level and the level after that, so it needs at
     * least three entries by then.
     */
    var flashcardQuizIndicesList = mutableListOf<Int>()
    var studyPlannerPlayBackSpeed = 0.0f

    /**
     * MutableSharedFlow() has no replay and no buffer, so an emission made while nothing collects
     * is dropped; observers that subscribe after getLecture completes miss it.
     */
    private val _onLectureFetchedFlow = MutableSharedFlow<Unit>()
    val onLectureFetchedFlow: SharedFlow<Unit> = _onLectureFetchedFlow.asSharedFlow()

    val onSyllabusListFetched: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }
    val onLectureSavedEvent: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    val onMediaListFetchedResult: SingleLiveEvent<Int> by lazy { SingleLiveEvent() }
    val onMarkAsFinishedEvent: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    val submitTestDateOnSuccessEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    val handoutFetchEvent: SingleLiveEvent<ResourceFileKotlin> by lazy { SingleLiveEvent() }

    val onLessonLecturesFetched: SingleLiveEvent<List<Lecture>> by lazy { SingleLiveEvent() }
    val resourcesFetchEvent: SingleLiveEvent<QbankResourcesKotlin> by lazy { SingleLiveEvent() }
    val onDownloadDocs: SingleLiveEvent<List<DownloadableFile>> by lazy { SingleLiveEvent() }

    var isVideoLockedLayoutClosed = false

    /**
     * -1 means no lecture is selected. resetData restores it, hasInternalPreviousLecture needs it
     * above 0, and updateIndicesInNavMapFromBundle sets it to the last navigation index.
     */
    var currentSyllabusIndex = -1

    var currentSelectedTab = 0

    var lecture: Lecture? = null

    /**
     * Picks the entry of lecture.videoFiles that getFeedBackInfo reports when the lecture has more
     * than one video; it must stay within that list's range.
     */
    var currentVideoIndex = 0

    /**
     * Set true once the auto-feedback call yields any value, successful or not.
     */
    var enableContentOptions = false

    var currentChildSyllabusIndex = 0

    /**
     * Filled only on the shared-flow path of getLectureListByLesson; the LiveData path posts the
     * list without storing it.
     */
    var lessonLectures = listOf<Lecture>()

    /**
     * Depth-first, pre-order search among content type 1 entries for the one whose contentId
     * equals the loaded lecture's lectureId, returning the first match or null. Example: with
     * lectureId 7 and sections [A[B(type 1, contentId 7)]], A does not match, its children are
     * searched, and B is returned.
     */
    fun getSyllabusOfCurrentLecture(
        syllabusList: List<Syllabus> = sectionList,
    ) : Syllabus? {

        for (syllabus in syllabusList) {

            if(syllabus.contentTypeId == 1) {
                if(syllabus.contentId == lecture?.lectureId) {
                    return syllabus
                }
            }

            if (syllabus.syllabusList.isNullOrEmpty()) {
                continue
            }

            // The elvis with continue returns only when the subtree held a match; a subtree search
            // that finds nothing moves on to the next sibling instead of ending the whole search
            // with null.
            return getSyllabusOfCurrentLecture(
                    syllabusList = syllabus.syllabusList ?: emptyList(),
            ) ?: continue
        }
        return null
    }

    private val _onLessonLecturesFetchedFlow = MutableSharedFlow<Unit>()
    /**
     * Emitted by updateCurrentTopicBySharedFlow when the tree is ready on the shared-flow path;
     * like the lecture flow, it keeps no replay.
     */
    private val _onWileySyllabusListFetchedFlow = MutableSharedFlow<Unit>()

    val onLessonLecturesFetchedFlow: SharedFlow<Unit> = _onLessonLecturesFetchedFlow.asSharedFlow()

    val onWileySyllabusListFetchedFlow: SharedFlow<Unit> = _onWileySyllabusListFetchedFlow.asSharedFlow()

    /**
     * Reuses the cached tree unless it is empty or a study task (taskId > 0) asks for fresh data,
     * and a syllabusTypeId of 0 falls back to the lecture type before the request. Example: a
     * second call with taskId 0 after a successful load makes no request and only signals
     * readiness, on the shared flow or on onSyllabusListFetched as the flag chooses.
     */
    fun initSyllabusList(qBankId: Int, syllabusTypeId: Int = QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId,
                         taskId: Long = 0, shouldUseSharedFlowForBackgroundNavigation: Boolean = false) {
        if (sectionList.isNullOrEmpty() || taskId > 0)
            getSyllabusList(qBankId,
                    syllabusTypeId.takeIf { it != 0 } ?: QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId,
                    taskId, shouldUseSharedFlowForBackgroundNavigation)
        else {
            if (shouldUseSharedFlowForBackgroundNavigation) {
                updateCurrentTopicBySharedFlow()
            }
            else { onSyllabusListFetched.call() }
        }
    }

    /**
     * Loads and prepares the tree. Unlike initSyllabusList, it passes syllabusTypeId on unchanged,
     * so a 0 here reaches the repository as 0.
     */
    fun getSyllabusList(qBankId: Int,
                        syllabusTypeId: Int = QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId, taskId : Long = 0,
                        shouldUseSharedFlowForBackgroundNavigation: Boolean = false) {
        viewModelScope.launch {
            // The success handler runs in a fixed order: prune the tree at every depth, hand each
            // lecture its division chain, fill handout paths for the qBankIds that CommonUtils
            // flags, and only then signal, so observers see a finished tree. Example: a topic
            // holding an assessment whose questionModes.mcq is null loses that child before any
            // lecture is handed a chain.
            val response = lectureRepository.getSyllabusList(qBankId, syllabusTypeId, taskId)
                .withLoading()
                .foldResult(onSuccess = {
                    // Drop assessments (content type 2) that have no MCQ
                    sectionList = getPrunedList(it.toMutableList()) { syllabus ->
                        syllabus.contentTypeId == 2 &&
                             syllabus.questionModes?.mcq == null
                    }
                    setDownloadableLectureObject(sectionList, syllabusTypeId = syllabusTypeId)
                    if (CommonUtils.isThemisLLM(qBankId)) updateHandOutPaths()
                    if (shouldUseSharedFlowForBackgroundNavigation) {
                        // sectionList is already replaced at this point, so a collector of the
                        // shared flow reads the new tree.
                        updateCurrentTopicBySharedFlow()
                    }
                    else {
                        onSyllabusListFetched.call()
                    }
                }, ::setException, ::setException)
            response.collect()
        }
    }

    // Recursively hands each lecture the chain of divisions it belongs to
    fun setDownloadableLectureObject(
        sectionList: List<Syllabus>,
        divisions: List<Syllabus> = emptyList(),
        syllabusTypeId: Int
    ) {
        // Each level passes a new list (divisions + syllabus) to its children, so siblings never
        // see each other and a lecture's chain ends with the lecture itself. Example: section S >
        // topic T > lecture L gives L the list [S, T, L]; a lecture directly under S gets [S, that
        // lecture]. Entries that are not lectures are descended but are not handed a chain.
        sectionList.forEach { syllabus ->
            val updatedDivisions = divisions + syllabus
            if (syllabus.contentTypeId == 1) {
                syllabus.fetchDownloadableLectureObject(updatedDivisions, syllabusTypeId)
            }
            if (!syllabus.syllabusList.isNullOrEmpty()) {
                setDownloadableLectureObject(syllabus.syllabusList ?: emptyList(), updatedDivisions, syllabusTypeId)
            }
        }
    }


    fun getSyllabusMediaFiles(syllabusTypeId: Int, fileStorageTypeId: Int) {
        // Caches the media list under its type before posting that type id, so an observer can
        // read mediaFilesListMap[id] as soon as it is notified. This request is not wrapped in
        // withLoading.
        viewModelScope.launch {
            val response = lectureRepository.getSyllabusMediaFiles(syllabusTypeId, fileStorageTypeId)
                .foldResult(onSuccess = {
                    mediaFilesListMap[syllabusTypeId] = it
                    onMediaListFetchedResult.postValue(syllabusTypeId)
                }, ::setException, ::setException)
            response.collect()
        }
    }


    val getTestDatesOnSuccessEvent: SingleLiveEvent<List<String>> by lazy { SingleLiveEvent() }

    fun getTestDates(qBankId: Int) {
        viewModelScope.launch {
            // Converts each test date from the yyyy-MM-dd'T'HH:mm:ss form to a MMM dd, yyyy label,
            // keeping response order, and appends a No Test Date choice except for the qBankIds
            // that get the handout pass in getSyllabusList. Both failure paths also fire
            // onSyllabusListFetched after setException.
            val response = getTestRepository.getTestDates(qBankId)
                .withLoading()
                .foldResult(onSuccess = {
                    val test_date = ArrayList<String>()
                    for (testDate in it) {
                        val date = DateTimeUtils.convertDateFormat(testDate.testDate, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")
                        test_date.add(date)
                    }
                    if(!CommonUtils.isThemisLLM(qBankId))
                        test_date.add("No Test Date")
                    getTestDatesOnSuccessEvent.postValue(test_date)
                }, { setException(it); onSyllabusListFetched.call() },
                    { setException(it); onSyllabusListFetched.call() })
            response.collect()
        }
    }

    /**
     * Posts back the same string it sent, so the observer can show the chosen date without another
     * request.
     */
    fun submitTestDate(testDate: String) {
        viewModelScope.launch {
            val response = getTestRepository.submitTestDate(testDate)
                .withLoading()
                .foldResult(onSuccess = {
                    submitTestDateOnSuccessEvent.postValue(testDate)
                }, ::setException, ::setException)
            response.collect()
        }
    }

    fun getLecture(lectureId: Int) {
        viewModelScope.launch {
            // On success it starts the auto-feedback lookup, which finishes on its own later, then
            // stores and parses the lecture, and then emits on onLectureFetchedFlow from its own
            // coroutine in viewModelScope.
            val response = lectureRepository.getLecture(lectureId)
                .withLoading()
                .foldResult(onSuccess = {
                    isAutoFeedbackEnabled(lectureId, QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId)
                    lecture = it
                    parseLectureAndLectureFilesMap()
                    viewModelScope.launch {
                        _onLectureFetchedFlow.emit(Unit)
                    }
                }, ::setException, ::setException)
            response.collect()
        }
    }

    /**
     * Sends progress for one lesson (its syllabusId and isFinished) plus the study-task body from
     * getUpdateStudyTaskRequest, which is null outside a matching task. syllabusList and qBankId
     * only affect that body. Posts true on success; failures post nothing here.
     */
    fun saveLecture(lecture: Lecture, lectureId: Int, lesson: Syllabus, elapsedTime : Int = 0, syllabusList: List<Syllabus> = emptyList(), qBankId : Int = 0) {
        viewModelScope.launch {
            val response = lectureRepository.saveLecture(lecture, lectureId, lesson.syllabusId, lesson.isFinished,
                getUpdateStudyTaskRequest(lectureId = lectureId, currentSyllabus = lesson, elapsedTime = elapsedTime,
                    syllabusList = syllabusList, qBankId = qBankId))
                .foldResult(onSuccess = {
                    //Lecture saved successfully.
                    onLectureSavedEvent.postValue(true)
                }, ::setException, ::setException)
            response.collect()
        }
    }

    private fun getUpdateStudyTaskRequest(lectureId: Int, currentSyllabus: Syllabus,
                                          elapsedTime: Int, syllabusList: List<Syllabus>,
                                            qBankId: Int): JsonObject? {
        // A body is built only when a task is active and this lecture belongs to it. Example for
        // the first product branch: with three lessons of which two are finished, isTaskFinished
        // is false and skipAutomaticCompletion true; with all three finished, the two values flip.
        // The second branch always skips automatic completion, and the last uses only the current
        // lesson's isFinished. Because all() is true on an empty list, the default empty
        // syllabusList reports the task finished in the first two branches.
        if (subscriptionTaskUniqueId != 0 && studyPlannerTaskLectureIds.contains(lectureId)) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("subscriptionTaskUniqueId", subscriptionTaskUniqueId)
            jsonObject.addProperty("timeSpentInSeconds", elapsedTime)
            if(CommonUtils.isThemisProduct(qBankId)) {
                val allLessonsCompleted = syllabusList.all { it.isLectureAndAssessmentFinished }
                jsonObject.addProperty("isTaskFinished", allLessonsCompleted)
                jsonObject.addProperty("skipAutomaticCompletion", !allLessonsCompleted)
            } else if(CommonUtils.isWileyProduct(qBankId)){
                val allLessonsCompleted = syllabusList.all { it.isLectureAndAssessmentFinished }
                jsonObject.addProperty("isTaskFinished", allLessonsCompleted)
                jsonObject.addProperty("skipAutomaticCompletion", true)
            } else {
                jsonObject.addProperty("skipAutomaticCompletion", true)
                jsonObject.addProperty("isTaskFinished", currentSyllabus.isFinished)
            }
            return jsonObject
        } else return null
    }

    /**
     * Always sends a study-planner body, even with the default syllabusId of 0, and on success
     * posts the requested isFinished rather than a value from the response.
     */
    fun syllabusMarkAsCompleted(syllabusIds: List<Int>, isFinished: Boolean, syllabusId: Int = 0) {
        viewModelScope.launch {
            val response = lectureRepository.syllabusMarkAsCompleted(syllabusIds, isFinished,
                getUpdateStudyTaskRequestForMarkAsComplete(syllabusId))
                .withLoading()
                .foldResult(onSuccess = {
                    onMarkAsFinishedEvent.postValue(isFinished)
                }, ::setException, ::setException)
            response.collect()
        }
    }

    private fun getUpdateStudyTaskRequestForMarkAsComplete(syllabusId: Int): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("studyPlannerContentId", syllabusId)
        return jsonObject
    }

    /**
     * Loads every lecture of one lesson by its division ids. The auto-feedback check runs for the
     * first lecture only, with a null id passed as 0. An empty response skips that check and
     * leaves the lecture field unchanged, but the empty list is still posted or stored.
     */
    fun getLectureListByLesson(superDivisionId: Int, subDivisionId: Int, level3DivisionId: Int, level4DivisionId: Int,
                               qBankId: Int, shouldUseSharedFlowForBackgroundNavigation: Boolean = false) {

        viewModelScope.launch {
            val response = lectureRepository.getLectureListByLesson(superDivisionId, subDivisionId, level3DivisionId, level4DivisionId,
                qBankId)
                .withLoading()
                .foldResult(onSuccess = {
                    it.firstOrNull()?.let { firstLecture ->
                        isAutoFeedbackEnabled(firstLecture.lectureId.orZero(),QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId)
                    }
                    for (lecture in it) {
                        // parseLectureAndLectureFilesMap works on the lecture field, so each item
                        // is assigned before parsing; after the loop the field holds the last
                        // lecture of the response.
                        this@SyllabusViewModel.lecture = lecture
                        parseLectureAndLectureFilesMap()
                    }
                    if (shouldUseSharedFlowForBackgroundNavigation) {
                        // Stored before emitting so a collector can read lessonLectures; the emit
                        // runs in its own coroutine.
                        lessonLectures = it
                        viewModelScope.launch { _onLessonLecturesFetchedFlow.emit(Unit) }
                    }
                    else { onLessonLecturesFetched.postValue(it) }
                }, ::setException, ::setException)
            response.collect()
        }
    }

    /**
     * Returns the entry to continue from, together with its index. Expects a non-empty list, since
     * last() is used when nothing after the last active entry is unfinished.
     */
    fun getNextActiveSyllabusWithIndex(
        lastActiveSyllabus : Syllabus,
        syllabusList: List<Syllabus>
    ) : Pair<Syllabus, Int> {

        // Return the last active syllabus while it is not finished yet
        if(!lastActiveSyllabus.isLectureAndAssessmentFinished) {
            return lastActiveSyllabus to syllabusList.indexOf(lastActiveSyllabus)
        }

        // Indices from the dropped view are shifted back by currentIndex + 1. Example: [A done, B
        // done, C open, D open] with A last active gives currentIndex 0; the search over [B, C, D]
        // finds 1, so C at index 2 is returned. If lastActiveSyllabus is missing, currentIndex is
        // -1 and the whole list is searched; if it is unfinished and missing, its index comes back
        // as -1.
        val currentIndex = syllabusList.indexOf(lastActiveSyllabus)
        val targetIndex = syllabusList
            .drop(currentIndex + 1)  // search from next item onwards
            .indexOfFirst { !it.isLectureAndAssessmentFinished }

        return if (targetIndex != -1) {
            val targetLecture = syllabusList[currentIndex + 1 + targetIndex]
            targetLecture to (currentIndex + 1 + targetIndex)
        } else {
            val lastLesson = syllabusList.last()
            lastLesson to syllabusList.lastIndex
        }

    }


    /**
     * Returns the corresponding Syllabus for the given indices.
     *
     * @param sectionIndex Index of the section from the section list.
     * @param topicIndex Index of the topic in the selected section.
     * @param lessonIndex Index of the lesson in the selected topic.
     *
     * If 'getSyllabusFromIndices' is called with parameters 0, 0, 0, it will:
     * - Get Section: 'syllabusList[0]'
     * - Get Topic: 'section?.syllabusList[0]'
     * - Get Lesson: 'topic?.syllabusList[0]'
     *
     * The topic itself is returned when lessonIndex is negative or the topic has no lessons.
     */
    fun getSyllabusFromIndices(sectionIndex: Int, topicIndex: Int, lessonIndex: Int): Syllabus? {
        val section = sectionList.getOrNull(sectionIndex)
        val topic = section?.syllabusList?.getOrNull(topicIndex)
        // Only a negative lessonIndex or a topic with no lessons falls back to the topic. An
        // out-of-range lessonIndex yields null, as does an out-of-range section or topic index.
        val lesson = if (lessonIndex > -1 && !topic?.syllabusList.isNullOrEmpty()) {
            topic?.syllabusList?.getOrNull(lessonIndex)
        } else topic
        return lesson
    }

    /**
     * For the products matched by the three checks, collects display names one level below
     * levelOneSyllabus, keeping only content type 1 entries. For all other products it collects
     * names two levels below, keeping every lesson. Entries with a null name are skipped, and
     * order follows the tree.
     */
    fun getLessons(levelOneSyllabus : Syllabus, qBankId: Int): ArrayList<String> {
        val lessons = ArrayList<String>()
        levelOneSyllabus.syllabusList?.forEach { syllabus ->
            if (CommonUtils.isCMTProduct(qBankId) || CommonUtils.isCIAProduct(qBankId) ||
                qBankId == QbankEnumsKotlin.QbankId.CIMA.qbankId) {
                if (syllabus.contentTypeId == 1) {
                    syllabus.name?.let {
                        lessons.add(it)
                    }
                }
            } else {
                // add the lessons of every topic
                syllabus.syllabusList?.forEach { lesson ->
                    lesson.name?.let {
                        lessons.add(it)
                    }
                }
            }
        }
        return lessons
    }

    // Helper function to get last visited Syllabus List
    fun getLastVisitedSyllabusesList(syllabusList: List<Syllabus>?): MutableList<Syllabus> {
        // The returned path runs upward: element 0 is the lecture viewed last, followed by each
        // container up to its section. When no unlocked lecture is found, the first non-assessment
        // chain is used instead, in the same deepest-first order; a null list yields an empty one.
        syllabusList ?: return mutableListOf()
        val lastVisitedSyllabusesList = getLastVisitedSyllabusesListRecursive(syllabusList = syllabusList)
        if (lastVisitedSyllabusesList.isEmpty()) {
            getFirstLevelSyllabusesList(syllabusList, lastVisitedSyllabusesList)
        }
        return lastVisitedSyllabusesList
    }

    // Descends through the first non-assessment syllabus of each level, adding the deepest one first
    private tailrec fun getFirstLevelSyllabusesList(
        syllabusList: List<Syllabus>,
        lastVisitedSyllabusesList: MutableList<Syllabus>
    ) {
        // Example: [Assessment, S1[T1[L1]]] skips the assessment, descends S1 and then T1, and
        // adds L1, T1 and S1 in that order. Locked entries are not skipped, and descent stops at a
        // level whose entries are all assessments.
        val firstSyllabus = syllabusList.find { it.contentTypeId != 2 }
        firstSyllabus?.apply {
            if (!this.syllabusList.isNullOrEmpty()) {
                getFirstLevelSyllabusesList(this.syllabusList!!, lastVisitedSyllabusesList)
            }
            lastVisitedSyllabusesList.add(this)
        }
    }

    // Helper functions to find last visited Syllabus List
    private fun getLastVisitedSyllabusesListRecursive(
        syllabusList: List<Syllabus>,
        lastVisitedSyllabusesList: MutableList<Syllabus> = mutableListOf()
    ): MutableList<Syllabus> {
        // Walks one level while treating the list's first element as the current best lecture, so
        // deeper calls compare against the best found anywhere so far. Every visited entry gets
        // originalIndex; locked ones get activeSyllabus false but keep their expansion and are not
        // descended, while the rest are marked inactive and collapsed.
        var lastVisitedSyllabus = lastVisitedSyllabusesList.firstOrNull()

        for ((index, syllabus) in syllabusList.withIndex()) {
            syllabus.originalIndex = index
            if (syllabus.isLocked) {
                syllabus.activeSyllabus = false
                continue
            }
            if (syllabus.contentTypeId == 1) {
                // Order matters here: with no best yet, the lecture is always taken; a lecture
                // without a view date never replaces one; and a best without a date loses to any
                // dated lecture. Otherwise the later view time wins, and a tie keeps the earlier
                // entry. A replacement clears the list, discarding the ancestors recorded for the
                // old best.
                val lastViewed = lastVisitedSyllabus?.dateLastViewed
                // A lecture replaces the last visited one when it was viewed more recently
                val shouldReplaceLastVisited = when {
                    lastVisitedSyllabus == null -> true
                    syllabus.dateLastViewed == null -> false
                    lastViewed == null -> true
                    else -> DateTimeUtils.getTimeInMilliSeconds(lastViewed) <
                            DateTimeUtils.getTimeInMilliSeconds(syllabus.dateLastViewed!!)
                }
                if (shouldReplaceLastVisited) {
                    lastVisitedSyllabusesList.clear()
                    lastVisitedSyllabusesList.add(syllabus)
                    lastVisitedSyllabus = syllabus
                    syllabus.activeSyllabus = false
                    syllabus.isExpanded.set(false)
                    continue
                }
            }

            // A lecture that lost the comparison falls through to here and is still descended if
            // it has children; entries without children stop here.
            if (syllabus.syllabusList.isNullOrEmpty()) {
                syllabus.activeSyllabus = false
                syllabus.isExpanded.set(false)
                continue
            }

            // Recording the first id and the size before descending shows whether the subtree
            // produced a new best, and only then is this container appended behind it. Example:
            // S1[L1], S2[L2] with L2 viewed later: S1 yields [L1, S1]; inside S2, L2 clears the
            // list to [L2], the first id changes, and S2 is appended, giving [L2, S2].
            val lastSyllabusId = lastVisitedSyllabusesList.firstOrNull()?.idOrSyllabusId.orZero()
            val originalSize = lastVisitedSyllabusesList.size
            getLastVisitedSyllabusesListRecursive(syllabus.syllabusList!!, lastVisitedSyllabusesList)

            if (originalSize != lastVisitedSyllabusesList.size || lastSyllabusId != lastVisitedSyllabusesList.firstOrNull()?.idOrSyllabusId.orZero()) {
                lastVisitedSyllabusesList.add(syllabus)
                lastVisitedSyllabus = lastVisitedSyllabusesList.firstOrNull()
            }

            syllabus.activeSyllabus = false
            syllabus.isExpanded.set(false)
        }
        return lastVisitedSyllabusesList
    }

    /**
     * Recursively removes the elements matching the given predicate from the list and all nested lists.
     */
    private tailrec fun getPrunedList(
        syllabusList: MutableList<Syllabus>,
        removeWhenPredicate: Predicate<Syllabus>
    ): MutableList<Syllabus> {
        // Removes matches from the given list itself before descending, so children of a removed
        // entry are never visited. Each remaining child list is replaced by a pruned copy made
        // with toMutableList, which leaves the old child list object as it was. getSyllabusList
        // passes a copy of the response at the top level.
        syllabusList.removeIf(removeWhenPredicate)
        syllabusList.forEach { syllabus ->
            syllabus.syllabusList.takeIfNotEmpty()?.let {
                syllabus.syllabusList = getPrunedList(it.toMutableList(), removeWhenPredicate)
            }
        }
        return syllabusList
    }

    /**
     * Fetches and returns the list of indices corresponding to the provided list of syllabus IDs
     * within the given syllabus list, traversing the hierarchy of the list based on the provided IDs.
     * IDs that are not found are skipped.
     *
     * @param syllabusList the syllabus list to search through.
     * @param syllabusIds the list of IDs to serve as selectors/filters for navigating the syllabus list.
     * @return the list of indices corresponding to each syllabus ID in the provided list.
     */

    fun getIndicesFromSyllabusIds(
        syllabusList: List<Syllabus>?,
        syllabusIds: List<Int>
    ): List<Int> {
        // Each id is matched against the id, syllabusId or contentId of the current level, and a
        // hit descends into that entry's children. A miss leaves the level unchanged, so the next
        // id is tried among the same siblings; once a leaf is reached, currentList is null and
        // later ids are skipped. Example: ids [12, 40], with sectionList[2].id equal to 12 and its
        // child 0 having contentId 40, give [2, 0].
        if (syllabusList == null) return listOf()

        val indicesList = mutableListOf<Int>()
        var currentList: List<Syllabus>? = syllabusList

        for (id in syllabusIds) {
            currentList?.indexOfFirst {
                listOf(it.id, it.syllabusId, it.contentId).contains(id)
            }?.takeIf { it != -1 }?.let { index ->
                indicesList += index
                currentList = currentList?.get(index)?.syllabusList
            }
        }

        return indicesList
    }

    fun getTotalAndCompletedLessonsCount(syllabusList: List<Syllabus>): Pair<Int, Int> {
        // Adds up the precomputed lesson counts of the given entries only, without descending; the
        // pair is (total, completed).
        return (syllabusList.sumOf { it.totalLessonsCount } to
                syllabusList.sumOf { it.completedLessonsCount })
    }

    fun computeTotalAndCompletedSyllabusCount(syllabusList: List<Syllabus>): Pair<Int, Int> {
        // Counts only the given level. Each content type 1 entry adds one to the total, and one to
        // completed when isLectureConsumptionHigh is set. Each entry's attached assessment with an
        // MCQ mode adds one more, completed when dateTestEnded is set. Example: two lectures, one
        // of them consumed, plus one ended MCQ give (3, 2).
        var totalCount = 0
        var completedCount = 0
        for (syllabus in syllabusList) {
            if (syllabus.contentTypeId == 1) {
                totalCount++
                if (syllabus.isLectureConsumptionHigh)
                    completedCount++
            }
            syllabus.assessmentSyllabus?.questionModes?.mcq?.also {
                totalCount++
                if(it.dateTestEnded != null)
                    completedCount++
            }
        }
        return totalCount to completedCount
    }

    fun getContentIds(syllabusList: List<Syllabus>?): String {
        // Returns the contentIds of content type 1 entries at any depth as a comma-separated
        // string, in depth-first order. Nested results are joined as strings and empty subtrees
        // are dropped, so no blank items appear. Example: [L5, T[L6, L7], E[]] gives "5,6,7". A
        // null or empty list yields an empty string.
        if (syllabusList.isNullOrEmpty()) return ""

        val contentIds = syllabusList.flatMap { syllabus ->
            when (syllabus.contentTypeId) {
                1 -> listOf(syllabus.contentId)
                else -> getContentIds(syllabus.syllabusList).takeIf { it.isNotEmpty() }?.let { listOf(it) }
                    ?: emptyList()
            }
        }.joinToString(separator = ",")
        return contentIds
    }

    /**
     * Reports true when any entry along the index path is locked, checking from the section
     * downward and returning at the first locked one. An out-of-range index is skipped without
     * descending, so the next index applies to the same level.
     */
    fun isLastLevelSyllabusLocked(syllabusList: List<Syllabus>, syllabusIndices: List<Int>): Boolean {
        var currentList: List<Syllabus>? = syllabusList
        for (index in syllabusIndices) {
            val syllabus = currentList?.getOrNull(index) ?: continue
            if (syllabus.isLocked) return true
            currentList = syllabus.syllabusList
        }
        return false
    }

    fun updateWithOriginalIndices(
        originalSyllabusList: List<Syllabus>,
        adapterSyllabusIndices: MutableList<Int>
    ) {
        // Maps a path of indices into filteredSyllabusList to the matching path in
        // originalSyllabusList by id, rewriting adapterSyllabusIndices in place. Example: filtered
        // [S5[T9]] with indices [0, 0] gives ids [5, 9]; if S5 sits at 3 in the original and T9 at
        // 1 below it, the list becomes [3, 1]. An id not found at a level is dropped, and the next
        // id is searched at that same level.
        val selectedSyllabusIdsList = mutableListOf<Int>()
        var currentSyllabusList: List<Syllabus>? = filteredSyllabusList
        for (adapterSelectedIndex in adapterSyllabusIndices) {
            currentSyllabusList?.getOrNull(adapterSelectedIndex)?.let { syllabus ->
                selectedSyllabusIdsList.add(syllabus.id)
                currentSyllabusList = syllabus.syllabusList
            }
        }
        adapterSyllabusIndices.clear()

        currentSyllabusList = originalSyllabusList
        for (selectedSyllabusId in selectedSyllabusIdsList) {
            currentSyllabusList?.withIndex()?.find { it.value.id == selectedSyllabusId }
                ?.let { indexValue ->
                    adapterSyllabusIndices.add(indexValue.index)
                    currentSyllabusList = indexValue.value.syllabusList
                }
        }
    }

    /**
     * Runs both RetrofitUtilsKotlin parsers on the current lecture field, so callers assign
     * lecture first; with no lecture loaded it does nothing.
     */
    private fun parseLectureAndLectureFilesMap() {
        lecture?.let {
            RetrofitUtilsKotlin.parseLecture(it, false)
            RetrofitUtilsKotlin.parseLectureFilesMap(it, null, true)
        }
    }

    fun hasInternalPreviousLecture(): Boolean = currentSyllabusIndex > 0

    /**
     * maxIndex comes from the caller; with maxIndex 4, an index of 4 reports no next lecture.
     */
    fun hasInternalNextLecture(maxIndex: Int): Boolean {
        return currentSyllabusIndex < maxIndex
    }

    /**
     * True unless every index on the path is 0, that is, anywhere but the very first leaf.
     * Example: [0, 0, 0] gives false and [0, 2, 0] gives true.
     */
    fun hasOverallPreviousLecture(indicesList: List<Int>): Boolean {
        return indicesList.any { it > 0 }
    }

    fun hasOverallNextLecture(indicesList: List<Int>): Boolean {
        // Walks the path from the sections down; any level whose index is below that level's last
        // index means a later sibling exists. Example: with three sections and path [2, 1] under a
        // section of four children, level 0 is last but level 1 is not, so the result is true. A
        // level without children ends the walk with false.
        var currentLevel = sectionList

        for (index in indicesList) {
            val isLastAtThisLevel = index >= currentLevel.size - 1
            if (!isLastAtThisLevel) return true

            val nextLevel = currentLevel[index].syllabusList ?: break
            currentLevel = nextLevel
        }
        return false // All were last => no next
    }

    fun resetData() {
        // Clears per-lecture and index-search state only; sectionList, navigationMap and
        // searchQuery are kept.
        lecture = null
        indexSearchQuery = ""
        currentSelectedTab = 0
        currentVideoIndex = 0
        currentSyllabusIndex = -1
        currentChildSyllabusIndex = 0
    }

    fun getFeedBackInfo() : Comment {
        // Chooses what feedback refers to: the lecture by default; with two or more videos, the
        // video at currentVideoIndex as a lecture file; with no videos, the ebook file when there
        // is one. A single video keeps the lecture itself. With no lecture loaded, an empty
        // Comment is returned.
        val videoFiles = lecture?.videoFiles
        val feedbackInfo = Comment()

        if (lecture == null) return feedbackInfo

        feedbackInfo.id = lecture?.lectureId ?: 0
        feedbackInfo.courseContentTypeId = QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
        if(!videoFiles.isNullOrEmpty()) {
            if(videoFiles.size > 1) {
                feedbackInfo.id = videoFiles[currentVideoIndex].id
                feedbackInfo.courseContentTypeId = QbankEnumsKotlin.CourseContentType.LECTURE_FILE.courseContentTypeId
            }
        } else {
            lecture?.ebookFile?.let {
                feedbackInfo.id = it.id
                feedbackInfo.courseContentTypeId = QbankEnumsKotlin.CourseContentType.LECTURE_FILE.courseContentTypeId
            }
        }
        return feedbackInfo
    }
    /**
     * Search mode starts at three characters; getQueryMatchingSyllabusList lowercases names but
     * compares them with searchQuery as it is stored.
     */
    fun isSearchMode() = searchQuery.length>=3

    var searchQuery = ""
    var indexSearchQuery = ""

    fun getConvertedFlashcards(defaultDeckColor: String?): List<Flashcard>? {

        // Stamps the default deck color and the lecture's level3DivisionName onto each stored
        // flashcard in place, then converts the list. Returns null when the lecture or its
        // flashcard list is missing.
        if (lecture?.lectureFlashcardList == null) return null

        lecture?.lectureFlashcardList?.forEach { db ->
            db.deckColor = defaultDeckColor
            db.deckName = lecture?.level3DivisionName
        }

        return lecture?.lectureFlashcardList?.let {
            FlashcardUtil.convertFlashCardsObject(it, 0)
        }
    }

    fun updateLectureFlashcards(modifiedFlashcards: List<Flashcard>?) {
        // Replaces the lecture's flashcard list with converted copies; a null or empty argument
        // leaves the stored list untouched, so this cannot clear it.
        if (modifiedFlashcards.isNullOrEmpty() || lecture == null) return
        val lectureFlashcards = mutableListOf<FlashcardDb>()
        modifiedFlashcards.forEach { flashcard ->
            lectureFlashcards.add(FlashcardUtil.convertFlashCardObject(flashcard))
        }
        lecture?.lectureFlashcardList = lectureFlashcards
    }

    fun saveLectureNotes(lecture: Lecture) {

        // Null or blank notes are never sent, so clearing the notes text makes no request; success
        // has no follow-up event.
        if (lecture.userNotes.isNullOrBlank()) return

        viewModelScope.launch {
            val response = notesRepository.updateLectureNotes(lecture.lectureId, lecture.userNotes!!)
                .withLoading()
                .foldResult(onSuccess = {
                    // Nothing to do once the notes are saved.
                }, ::setException, ::setException)
            response.collect()
        }
    }

    fun getQueryMatchingSyllabusList (
        syllabusList: List<Syllabus>?,
        allowLectureContentType : Boolean = false,
        restrictedTargetTypeIds: List<Int> = emptyList(),
    ) : List<Syllabus> {
        // Builds a filtered copy of the tree. At each depth, entries with a restricted
        // questionTargetTypeId, and content type 1 entries unless allowed, are dropped with their
        // subtrees. A name match yields a collapsed copy with its children intact; otherwise a
        // copy is kept only when descendants match, and it is expanded and holds just those
        // matches. Example: query "cell" over Biology[Cell basics, Genetics] returns Biology
        // expanded with only Cell basics. The copies leave the original expansion state alone.
        syllabusList ?: return emptyList()

        return syllabusList.filter {
            !restrictedTargetTypeIds.contains(it.questionTargetTypeId) &&
                (allowLectureContentType || it.contentTypeId != 1)}.flatMap { syllabus->

            syllabus.name?.lowercase()?.takeIf { it.contains(searchQuery) }?.let {
                listOf(syllabus.copy(isExpanded = ObservableBoolean(false)))
            } ?: getQueryMatchingSyllabusList(syllabus.syllabusList, allowLectureContentType, restrictedTargetTypeIds).takeIf { it.isNotEmpty() }?.let{
                listOf(syllabus.copy(isExpanded = ObservableBoolean(true), syllabusList =  it ))}.orEmpty()

        }
    }

    fun updateNavigationMap(indicesList: List<Int>? = null) {

            if (indicesList.isNullOrEmpty())
                navigationMap.remove(navigationMap.size)
            else
                navigationMap[navigationMap.size + 1] = indicesList.toMutableList()

    }


    private fun updateIndicesInMap(nextTopDownIndices: MutableList<Int>) {
        // Splits the flat path back into groups of the current sizes, in key order, and replaces
        // the map. Example: {1:[2], 2:[0, 3]} with [2, 1, 0] becomes {1:[2], 2:[1, 0]}. The flat
        // list must be as long as all the groups together, and each new group is a subList view
        // backed by that list.
        var currentIndex = 0
        val newMap = LinkedHashMap<Int, MutableList<Int>>()

        // Loop to dynamically slice and assign to map
        navigationMap.forEach{
            val size = it.value.size
            val subList = nextTopDownIndices.subList(currentIndex,currentIndex+size)
            currentIndex += size
            newMap[it.key] = subList
        }

        navigationMap = newMap
    }


    fun updateLastIndexInNavMap(newIndex: Int) {
        // Overwrites the final index of the latest group; for example, {1:[2], 2:[0, 3]} with 5
        // gives 2:[0, 5]. With an empty map nothing changes.
        navigationMap[navigationMap.size]?.apply { this[lastIndex] = newIndex }
    }

    fun updateIndicesInNavMapFromBundle(bundle: Bundle?, topLevelProductId: Int, qBankId: Int) {
        bundle ?: return
        // With a study task, its first lecture id drives a hierarchy search; otherwise the four
        // division ids from the bundle are used, where missing keys give -1 and are filtered out
        // along with 0. The resulting path is pushed as one group, and currentSyllabusIndex is set
        // to its last index, or 0. An empty path makes updateNavigationMap pop a group instead of
        // pushing one.
        val lastLevelDivisionId = studyPlannerTaskLectureIds.firstOrNull().orZero()
        val indicesList = if (lastLevelDivisionId > 0) {
            getIndicesListFromLastLevelDivId(
                lastLevelDivId = lastLevelDivisionId,
                topLevelProductId = topLevelProductId,
                qBankId = qBankId
            )
        } else {
            getIndicesFromSyllabusIds(
                sectionList, listOf(
                    bundle.getInt("SUPER_DIVISION_ID", -1),
                    bundle.getInt("SUB_DIVISION_ID", -1),
                    bundle.getInt("LEVEL_3_DIVISION_ID", -1),
                    bundle.getInt("LEVEL_4_DIVISION_ID", -1)
                ).filter { it > 0 }.toMutableList()
            )
        }
        updateNavigationMap(indicesList)
        currentSyllabusIndex = indicesList.lastOrNull().orZero()
    }

    private fun getHierarchicalSyllabusIdsByLastLevelId(
        lectureId: Int,
        topLevelProductId: Int,
        qBankId: Int,
        syllabusList: List<Syllabus> = sectionList
    ): MutableList<Int> {
        // Collects the ids from the top of the tree down to the entry matching lectureId by
        // idOrSyllabusId or contentId, with each ancestor prepended by its id. Example: S(id 3) >
        // T(id 8) > L(contentId 50, type 1). The search yields [-1] or [50], then [8, ...], then
        // [3, 8, ...]. With the flag set, the -1 is filtered out, giving [3, 8]; without it, the
        // result is [3, 8, 50].
        val resultList = mutableListOf<Int>()

        fun updateHierarchicalSyllabusIdsRecursive(
            divisionId: Int,
            isMedicinesOrPharmacy: Boolean,
            resultList: MutableList<Int>,
            syllabusList: List<Syllabus>
        ) {
            for (syllabus in syllabusList) {
                // A match is checked before descending, so a matching container ends the search at
                // itself. After a child search succeeds, the loop stops, so only the first match
                // in depth-first order is used.
                when {
                    syllabus.idOrSyllabusId == divisionId || syllabus.contentId == divisionId -> {
                        if (syllabus.contentTypeId == 1
                            && isMedicinesOrPharmacy) {
                            resultList.add(-1)}
                        else{
                            resultList.add(divisionId)}
                        return
                    }
                    !syllabus.syllabusList.isNullOrEmpty() -> {
                        val childList = syllabus.syllabusList!!
                        updateHierarchicalSyllabusIdsRecursive(
                            divisionId, isMedicinesOrPharmacy, resultList, childList
                        )
                        if (resultList.isNotEmpty()) {
                            resultList.add(0,syllabus.id)
                            break
                        }
                    }
                }
            }
        }

        // The flag is set for one top-level product or when CommonUtils.containsSubHeaders reports
        // the bank. It makes a matching lecture contribute -1, which the final filter removes, so
        // the path ends at the lecture's parent.
        val isMedicinesOrPharmacy = topLevelProductId == QbankEnumsKotlin.TopLevelProduct.MCAT.topLevelProductId ||
                CommonUtils.containsSubHeaders(qBankId)

        updateHierarchicalSyllabusIdsRecursive(
            lectureId,
            isMedicinesOrPharmacy,
            resultList,
            syllabusList
        )

        return resultList.filter { it > 0 }.toMutableList()
    }

    // Handles traversing over Sections, Topics and Lessons in a forward direction
    fun handleOverallNextNavigation() {
        // Flattens the groups into one path, advances it, and re-slices it into the same group
        // sizes.
        val indicesList = navigationMap.values.flatten().toMutableList()
        updateNextIndices(indicesList = indicesList)
        updateIndicesInMap(indicesList)
    }

    private tailrec fun updateNextIndices(
        indicesList: MutableList<Int>, syllabusList: List<Syllabus> = sectionList,
        currentListIndex: Int = 0
    ) {
        // Advances the path like an odometer: the deepest level steps forward or wraps to 0, and a
        // wrap carries one step into the level above. The top level never wraps, so at the last
        // leaf overall the path stays on the last section with lower levels at 0. Example: section
        // 0 with three leaf children and path [0, 2]: the leaf wraps to 0 and carries, giving [1,
        // 0]. The path must reach an entry without children.
        val index = indicesList[currentListIndex]
        val currentSyllabus = syllabusList[index]
        if (currentSyllabus.syllabusList.isNullOrEmpty()) {
            if (index < syllabusList.size - 1)
                indicesList[currentListIndex] = index + 1
            else {
                indicesList[currentListIndex] = 0
            }
        } else {
            val nextListIndex = currentListIndex + 1
            updateNextIndices(indicesList, currentSyllabus.syllabusList ?: emptyList(), nextListIndex)
            // Only a wrap leaves the child index at 0, since a step forward from 0 or more gives
            // at least 1.
            if (indicesList[nextListIndex] == 0) {
                if (index < syllabusList.size - 1)
                    indicesList[currentListIndex] = index + 1
                else {
                    if(currentListIndex > 0) {
                        indicesList[currentListIndex] = 0
                    }
                }
            }
        }
    }

    /**
     * Runs the same flatten, update and re-slice cycle as handleOverallNextNavigation, but steps
     * backward.
     */
    fun handleOverallPreviousNavigation() {
        val indicesList = navigationMap.values.flatten().toMutableList()
        updatePreviousIndices(indicesList = indicesList)
        updateIndicesInMap(indicesList)
    }

    // Handles traversing over Sections, Topics and Lessons in backward direction
    private tailrec fun updatePreviousIndices(
        indicesList: MutableList<Int>, currentAncestor: Syllabus? = null,
        syllabusList: List<Syllabus> = sectionList, currentListIndex: Int = 0
    ) {
        // Steps the path back one leaf. currentAncestor is the entry holding the previous subtree
        // one level up: the previous sibling, or, for a first child, the last child of the
        // parent's ancestor. A leaf at 0 borrows from the parent index and jumps to
        // currentAncestor's last child. Example: section 0 with topics T0 (three lessons) and T1,
        // path [0, 1, 0]: the lesson borrows, the topic index becomes 0, and the lesson index
        // becomes 2, giving [0, 0, 2]. At [0, 0, 0], the borrows reach the top and every index
        // resets to 0.
        val index = indicesList[currentListIndex]
        val currentParent = syllabusList[index]

        if (currentParent.syllabusList.isNullOrEmpty()) {
            if (index > 0) indicesList[currentListIndex] = index - 1
            else {
                indicesList.getOrNull(currentListIndex - 1)?.let {
                    indicesList[currentListIndex - 1] = it - 1
                }
                indicesList[currentListIndex] = currentAncestor?.syllabusList?.lastIndex?.coerceAtLeast(0).orZero()
            }
        } else {
            updatePreviousIndices(indicesList, syllabusList.getOrNull(index - 1)
                ?: currentAncestor?.syllabusList?.lastOrNull(), currentParent.syllabusList
                ?: emptyList(), currentListIndex + 1)

            // A negative index means a deeper level borrowed from this one; the borrow passes
            // further up, and this level moves to its ancestor's last child, or to 0 when there is
            // none.
            if (indicesList[currentListIndex] < 0) {
                indicesList.getOrNull(currentListIndex - 1)?.let {
                    indicesList[currentListIndex - 1] = it - 1
                }
                indicesList[currentListIndex] = currentAncestor?.syllabusList?.lastIndex?.coerceAtLeast(0).orZero()
            }
        }
    }

    fun updateStudyPlannerProperties(bundle: Bundle) {
        // LECTURE_IDS defaults to an empty list and the task id to 0 when absent, which leaves
        // study-task requests off. The playback speed is read once and then removed from the
        // caller's own bundle, so a later call with the same bundle keeps the previous speed.
        studyPlannerTaskLectureIds = bundle.getIntegerArrayList("LECTURE_IDS") ?: emptyList()
        subscriptionTaskUniqueId = bundle.getInt("SUBSCRIPTION_TASK_UNIQUE_ID")
        if (bundle.containsKey("VIDEO_PLAYBACK_SPEED")) {
            studyPlannerPlayBackSpeed = bundle.getDouble("VIDEO_PLAYBACK_SPEED").toFloat()
            bundle.remove("VIDEO_PLAYBACK_SPEED") // Removed so the speed is consumed only once
        }
    }

    fun markCurrentLessonCompleteFromFlashcardQuiz() {
        // Needs a non-empty navigationMap and three entries in flashcardQuizIndicesList. It builds
        // the chain of section, topic, the next level and the level after that, and adds one to
        // the section's completedLessonsCount. It then walks the chain bottom-up, so each parent
        // sees its already updated child. An entry counts as finished when none of its children is
        // unfinished, so an entry with no children always becomes finished.
        val sectionIndex = navigationMap.values.flatten().first()
        val section =  sectionList[sectionIndex.orZero()]
        //the section and its nested syllabuses along the flashcard quiz indices
        val syllabusList = mutableListOf(
            section,
            section.syllabusList?.get(flashcardQuizIndicesList[0].orZero()),
            section.syllabusList?.get(flashcardQuizIndicesList[0].orZero())?.syllabusList?.get(flashcardQuizIndicesList[1].orZero()),
            section.syllabusList?.get(flashcardQuizIndicesList[0].orZero())?.syllabusList?.get(flashcardQuizIndicesList[1].orZero())?.syllabusList?.get(flashcardQuizIndicesList[2].orZero()),)
        //Increment the completed lessons count of the section
        syllabusList.firstOrNull()?.let { syllabus ->
            syllabus.completedLessonsCount = syllabus.completedLessonsCount + 1
        }

        //Traversing each syllabus from last level to first holder level and update the isFinished value
        syllabusList.reversed().forEach { syllabus->
            syllabus?.isFinished = !(syllabus?.syllabusList?.any { !it.isFinished } ?: false)
        }
    }

    fun updateFlashcardStatsCount(currentStudyDeck : Deck?) {
        // Recomputes the counters from the deck: learning counts LEARNING and RELEARNING cards,
        // and review is whatever remains of totalCount. Example: total 20, new 5 and learning 3
        // give review 12. Nothing happens when syllabusForFlashcard has no stats.
        syllabusForFlashcard?.flashcardStats?.apply {
            newCount = currentStudyDeck?.newCount.orZero()
            learningCount = currentStudyDeck?.flashcardList?.count { it.studyStatusId == QbankEnumsKotlin.FlashcardStudyStatusIdEnums.LEARNING ||
                    it.studyStatusId == QbankEnumsKotlin.FlashcardStudyStatusIdEnums.RELEARNING }.orZero()
            reviewCount = totalCount.orZero() - newCount.orZero() - learningCount.orZero()
        }
    }

    fun getCurrentFlashcardQuizStatusId(isFromReset:Boolean = true): Int {
        // Start needs every card to be new and isFromReset to be set; Complete needs every card to
        // be in review; anything else is Resume. Example: 20 of 20 cards new with isFromReset
        // false gives Resume, since review is 0. Without stats it returns -1; the return inside
        // apply leaves the whole function.
        syllabusForFlashcard?.flashcardStats?.apply {
            return when {
                newCount == totalCount && isFromReset -> QbankEnumsKotlin.FlashcardQuizStatus.Start.flashcardQuizStatusId
                reviewCount == totalCount -> QbankEnumsKotlin.FlashcardQuizStatus.Complete.flashcardQuizStatusId
                else -> QbankEnumsKotlin.FlashcardQuizStatus.Resume.flashcardQuizStatusId
            }
        }
        return -1
    }

    /**
     * The syllabuses along the current navigation path, from the section down: the flattened
     * indices of navigationMap walked through sectionList. With levels, only those levels (level 1
     * is the section), in the order given.
     */
    fun getCurrentSyllabusAtLevels(levels: List<Int>? = null): List<Syllabus> {
        // Levels are 1-based positions on this path. A level past its end throws, since the path
        // stops at the first out-of-range navigation index.
        val path = getHierarchicalSyllabusesFromIndices(sectionList, navigationMap.values.flatten())
        return levels?.map { level -> path[level - 1] } ?: path
    }

    /**
     * The syllabus at the given level of the current navigation path; level 1 is the section.
     */
    fun getCurrentSyllabusAtLevel(level: Int): Syllabus = getCurrentSyllabusAtLevels()[level - 1]

    /**
     * The list the current screen shows: the children of the last syllabus on the navigation path
     * (the sections when nothing is navigated), or, for a detail screen, the list that holds that
     * last syllabus, so the last navigation index points into it.
     */
    fun getSyllabusListForCurrentScreen(isDetailScreen: Boolean = false): List<Syllabus> {
        // Example: path [1, 2] shows the children of sectionList[1]'s child 2, while the detail
        // screen gets sectionList[1]'s children, which index 2 points into.
        val indices = navigationMap.values.flatten()
        val path = getHierarchicalSyllabusesFromIndices(sectionList, if (isDetailScreen) indices.dropLast(1) else indices)
        return if (path.isEmpty()) sectionList else path.last().syllabusList.orEmpty()
    }

    /**
     * Stops at the first out-of-range index, so the result can be shorter than indicesList.
     */
    fun getHierarchicalSyllabusesFromIndices(
        syllabusList: List<Syllabus>,
        indicesList: List<Int>
    ): MutableList<Syllabus> {
        var currentList = syllabusList
        val result = mutableListOf<Syllabus>()

        for (index in indicesList) {
            val syllabus = currentList.getOrNull(index) ?: break
            result.add(syllabus)
            currentList = syllabus.syllabusList ?: emptyList()
        }

        return result
    }

    /**
     * Does the same walk but returns only the deepest entry reached; the result is null when
     * indicesList is empty or its first index is out of range.
     */
    fun getLastLevelSyllabusFromHierarchicalIndices(
        syllabusList: List<Syllabus>,
        indicesList: List<Int>
    ): Syllabus? {
        var currentList: List<Syllabus> = syllabusList
        var targetSyllabus: Syllabus? = null

        for (index in indicesList) {
            val syllabus = currentList.getOrNull(index) ?: break

            targetSyllabus = syllabus
            currentList = syllabus.syllabusList ?: emptyList()
        }

        return targetSyllabus
    }

    /**
     * Uses the stored base path and resources when both are present and otherwise fetches them. It
     * then posts the resource of type 3 with its path resolved against the base path.
     */
    fun onHandoutClick(storedBasePath : String?, storedResourcesList : List<ResourceFileKotlin>?) {
        getValidResourceProperties(storedBasePath, storedResourcesList){ basePath, resourcesList ->
            handoutFetchEvent.postValue(getLectureResourceFile(resourcesList, basePath, 3))
        }
    }

    private fun getValidResourceProperties(storedBasePath : String?, storedResourcesList : List<ResourceFileKotlin>?,
                                   onResourcesFetched : (String, List<ResourceFileKotlin>) -> Unit) {
        // If either value is missing or empty, the request is sent, so a cached list is never
        // paired with a fresh base path.
        if(storedResourcesList.isNullOrEmpty() || storedBasePath.isNullOrEmpty()) {
            fetchResourceFilesFromRemote(onResourcesFetched)
        } else {
            onResourcesFetched(storedBasePath, storedResourcesList)
        }
    }

    private fun fetchResourceFilesFromRemote(onResourcesFetched : (String, List<ResourceFileKotlin>) -> Unit) {
        viewModelScope.launch {
            // Loads resources for the qBankId field, posts them so observers can cache them, and
            // then hands basePath and resourcesList to the callback.
            val response = resourcesRepository.getQBankResources(qBankId)
                .foldResult(onSuccess = {
                    resourcesFetchEvent.postValue(it)
                    onResourcesFetched(it.basePath, it.resourcesList)
                }, ::setException)
            response.collect()
        }
    }

    fun getQBankResources(qBankId: Int) {
        viewModelScope.launch {
            // Failures still fire resourcesFetchEvent through postCall after setException, so
            // observers waiting on it are notified either way.
            val response = resourcesRepository.getQBankResources(qBankId)
                .foldResult(onSuccess = { resourcesFetchEvent.postValue(it) },
                { setException(it); resourcesFetchEvent.postCall() },
                { setException(it); resourcesFetchEvent.postCall() })
            response.collect()
        }
    }

    private fun getLectureResourceFile(
        resources : List<ResourceFileKotlin>,
         basePath : String,
         resourceTypeId : Int): ResourceFileKotlin {
        // Returns the first resource of the given type after calling fullFilePath(basePath) on it;
        // throws NoSuchElementException when none matches.
        resources.forEach { resource->
            if(resource.resourceTypeId == resourceTypeId) {
                resource.fullFilePath(basePath)
                return resource
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    private fun updateHandOutPaths(
        syllabusList: List<Syllabus> = sectionList,
        parentSyllabus: Syllabus? = null
    ) {
        // Each PDF_DOCUMENT path is written on the parent, or on the entry itself at the top
        // level. Several children with PDFs overwrite each other, so a topic whose lessons L1 and
        // L2 both have PDFs keeps L2's path.
        syllabusList.forEach { syllabus ->
            syllabus.lectureFileList
                ?.firstOrNull { it.typeId == QbankEnumsKotlin.LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId }
                ?.path?.let {
                    val targetSyllabus = parentSyllabus ?: syllabus
                    targetSyllabus.handoutPath = it
                }

            syllabus.syllabusList?.takeIf { it.isNotEmpty() }?.let {
                updateHandOutPaths(it, syllabus)
            }
        }
    }

    fun getIndicesListFromLastLevelDivId(
        lastLevelDivId: Int, topLevelProductId: Int, qBankId: Int,
        syllabusList: List<Syllabus> = sectionList
    ): List<Int> {
        // The id chain is always searched in sectionList, while the indices are looked up in
        // syllabusList.
        val hierarchicalSyllabusIdsList = getHierarchicalSyllabusIdsByLastLevelId(lastLevelDivId, topLevelProductId,
            qBankId)
        return getIndicesFromSyllabusIds(syllabusList, hierarchicalSyllabusIdsList)
    }

    fun updateCurrentTopicBySharedFlow() {
        viewModelScope.launch {
            // With no replay, the emission is lost when nothing is collecting.
            _onWileySyllabusListFetchedFlow.emit(Unit)
        }
    }

    fun updateNavMapWithDefaultIndices() {
        // Follows the first section down through first children, stopping before a child that is
        // an assessment, and pushes one 0 per entry as a single group. Example: S[T[L]] pushes [0,
        // 0, 0], and S[A], with A an assessment, pushes [0]. With no sections the list is empty,
        // so updateNavigationMap pops a group instead.
        generateSequence(sectionList.firstOrNull()) { syllabus ->
            syllabus.syllabusList
                ?.firstOrNull()
                ?.takeUnless { it.isAssessmentContentType }
        }.map{0}.toMutableList().also { updateNavigationMap(it) }
    }

   fun isAutoFeedbackEnabled(contentId : Int, contentTypeId: Int) {
        // Runs independently of its caller's handlers, so the flag may update after the lecture is
        // shown. An error thrown by the flow is swallowed by catch and changes nothing, while a
        // collected failed Result sets the flag false but still enables content options.
        viewModelScope.launch {
            val response = lectureRepository.isAutoFeedbackEnabled(contentId,contentTypeId)
                .catch {
                    // Failures are ignored
                }
            response.collect {
                enableContentOptions = true
                isAutoFeedbackEnabled = it.getOrDefault(false)
            }
        }
    }

}
