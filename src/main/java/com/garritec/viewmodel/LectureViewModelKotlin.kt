/*
 * Backs a lecture screen. It loads a lecture through a repository, stores it in an observable
 * field and announces it on a shared flow. It saves watch progress and notes, fetches media for
 * the book view, and holds the book search, annotation and feedback state that the screen reads
 * and writes directly. initializeApiService has to run before any method that reaches a
 * repository. The cram course helpers only read or rearrange a flat division list that the caller
 * passes in.
 */
package com.garritec.viewmodel

import android.os.Bundle
import android.util.Log

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.garritec.bean.Annotation
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.MediaKotlin
import com.garritec.bean.Syllabus
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.bean.ui.flattenFromSubjectToVideo
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.repositories.MediaRepositoryKotlin
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.retrofit.RetrofitUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class LectureViewModelKotlin : BaseViewModelKotlin() {

    /**
     * These are lateinit, so calling getLecture, saveLecture, saveLectureNotes, getMediaListRx or
     * isAutoFeedbackEnabled before initializeApiService throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var notesRepository: NotesRepositoryKotlin
    private lateinit var mediaRepository: MediaRepositoryKotlin

    /**
     * Null means no lecture is loaded. initializeLecture tests this to decide whether to fetch.
     */
    var lecture: ObservableField<Lecture> = ObservableField()
    var onTopicSelected = SingleLiveEvent<Int>()
    var scrollToBookmarkEvent = SingleLiveEvent<Void>()
    var isUpdateMCATUBook: Boolean = false
    var selectedBookmarkId: String? = null

    /** EBook related properties **/
    var isHtmlAvailable = ObservableBoolean()
    var htmlDocumentText = ObservableField<StringBuilder>()
    var topicSearchQuery = ObservableField<String>()
    var currentPageNumber = ObservableField<String>()
    var totalPageNumber = ObservableField<String>()
    var currentSearchResultNumber = ObservableField<String>()
    var totalSearchResults = ObservableField<String>()
    var syllabusFinishedStatus = ObservableBoolean(false)

    /**
     * A MutableSharedFlow created with no arguments has no replay, so a collector that subscribes
     * after an emission never receives it.
     */
    private val _onLectureLoadedFlow = MutableSharedFlow<Unit>()
    val onLectureLoadedFlow: SharedFlow<Unit> = _onLectureLoadedFlow.asSharedFlow()
    var onLectureNavigation = SingleLiveEvent<Void>()
    var triggerMarkAsCompleteEvent = SingleLiveEvent<Void>()
    var triggerAssessmentPopUpEvent = SingleLiveEvent<Syllabus>()
    var onEbookDataConsumed = SingleLiveEvent<Void>()

    var getMediaListSuccessEvent = SingleLiveEvent<Void>()
    var openMyNotebookPopup = SingleLiveEvent<String>()
    var openFlashCardPopup = SingleLiveEvent<String>()
    val onClickFlashcardQuiz = SingleLiveEvent<Void>()
    val updateFlashcardQuizInEbook = SingleLiveEvent<Void>()

    var currentSelectedTab = 0
    var currentEbookSearchQuery: String = ""
    var hideCreateTestPopup = false
    var isNavigateToCreateTest = false
    var doNotShowCreateTestPopup = false
    var isMatchCaseChecked = false
    var enableContentOptions = false
    var addToExistingFlashCard = false
    /**
     * Replaced by a fresh list on every successful media fetch, never appended across fetches.
     */
    var mediaList: MutableList<MediaKotlin>? = null
    var selectedLectureAnnotation: Annotation? = null
    var lectureAnnotationList: List<Annotation>? = null

    var highlightList: String? = null
    var conflictedHighlights: String? = null
    var splitHighlights: String? = null

    var customTestBlockSyllabus: Syllabus? = null
    var flashcardQuizStatusId: Int = -1

    var isFeedbackSubmitted = false
    var isReturningFromFeedback = false
    var isAutoFeedbackEnabled = false
    var isAutoFeedbackSubmitted = false

    /**
     * These two are filled by updateStudyPlannerProperties and read only by
     * getUpdateStudyTaskRequest.
     */
    var studyPlannerTaskLectureIds: List<Int> = emptyList()
    var subscriptionTaskUniqueId: Int = 0

    fun initializeApiService(retrofitService: RetrofitService) {
        lectureRepository = LectureRepositoryKotlin(retrofitService)
        notesRepository = NotesRepositoryKotlin(retrofitService)
        mediaRepository = MediaRepositoryKotlin(retrofitService)
    }

    /**
     * Keeps the loaded lecture when leaving for create test, so initializeLecture reuses it on
     * return instead of fetching. The flag is cleared after one use.
     */
    fun resetValues() {
        if (!isNavigateToCreateTest) {
            lecture.set(null)
        }
        topicSearchQuery.set("")
        isNavigateToCreateTest = false
        resetEbookData()
    }

    /**
     * With a cached lecture, nothing is fetched and only the loaded event is emitted again, so the
     * screen continues the same way in both cases.
     */
    fun initializeLecture(lectureId: Int) {
        if (lecture.get() == null) {
            getLecture(lectureId)
        } else {
            updateLectureLoadedEvent()
        }
    }

    fun updateStudyPlannerProperties(bundle: Bundle) {
        // A missing LECTURE_IDS gives an empty list. A missing SUBSCRIPTION_TASK_UNIQUE_ID gives
        // 0, the Bundle default, which turns off study task reporting.
        studyPlannerTaskLectureIds = bundle.getIntegerArrayList("LECTURE_IDS") ?: emptyList()
        subscriptionTaskUniqueId = bundle.getInt("SUBSCRIPTION_TASK_UNIQUE_ID")
    }

    /**
     * On success the auto feedback check starts in its own coroutine and is not awaited. The
     * lecture is parsed before it is stored, so observers and loaded-event collectors only see the
     * parsed object.
     */
    fun getLecture(lectureId: Int) {
        viewModelScope.launch {
            lectureRepository.getLecture(lectureId)
                .withLoading()
                .foldResult(
                    onSuccess = { lecture ->
                        isAutoFeedbackEnabled(lectureId, QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId)
                        parseLectureAndLectureFilesMap(lecture)
                        this@LectureViewModelKotlin.lecture.set(lecture)
                        updateLectureLoadedEvent()
                    },
                    onFailure = { throwable ->
                        setException(throwable)
                    })
                .collect()
        }
    }

    /**
     * A null lecture is skipped, so nothing is parsed.
     */
    private fun parseLectureAndLectureFilesMap(lecture: Lecture?) {
        lecture?.let {
            RetrofitUtil.parseLecture(it, false)
            RetrofitUtil.parseLectureFilesMap(it, null, false)
        }
    }

    /**
     * Failures here are only printed and never reach setException, so the user sees no error.
     */
    fun saveLecture(lecture: Lecture, lectureId: Int, elapsedTime: Int) {
        viewModelScope.launch {
            lectureRepository.saveLecture(
                lecture, lectureId,
                null, null,
                getUpdateStudyTaskRequest(lecture, elapsedTime))
                .withLoading()
                .foldResult(
                    onSuccess = {},
                    onFailure = Throwable::printStackTrace
                ).collect()
        }
    }

    /**
     * Builds the study task payload only for a lecture that belongs to the planner task. For
     * example, with subscriptionTaskUniqueId 42, ids [7, 9], lecture 9 and 120 seconds, it sends
     * 42, 120 and the result of isLectureVideo80PerViewed. Lecture 8, or a task id of 0, gives
     * null.
     */
    private fun getUpdateStudyTaskRequest(lecture: Lecture, timeSpentInSeconds: Int): JsonObject? {
        return if (subscriptionTaskUniqueId != 0 && studyPlannerTaskLectureIds.contains(lecture.lectureId)) {
            JsonObject().apply {
                addProperty("subscriptionTaskUniqueId", subscriptionTaskUniqueId)
                addProperty("timeSpentInSeconds", timeSpentInSeconds)
                addProperty("isTaskFinished", lecture.isLectureVideo80PerViewed())
            }
        } else
            null
    }

    fun saveLectureNotes(lecture: Lecture) {
        viewModelScope.launch {
            // Null notes are sent as an empty string.
            notesRepository.updateLectureNotes(lecture.lectureId, lecture.userNotes.orEmpty())
                .withLoading()
                .foldResult(
                    onSuccess = { Log.i("temp", "onComplete: ") },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Recomputed on every read from copies of the current lecture. It builds an expanded super
     * division from the lecture and appends a copy of the lecture to that division's list, if the
     * list exists. It returns two entries: the division flattened, then the video flattened under
     * that division. With no lecture it returns an empty list.
     */
    val currentChapterAndTopic: List<FlatLectureDivisionFromSubjectToVideo> get() {
        val lecture = lecture.get() ?: return emptyList()

        val videoLecture = Lecture(lecture)
        val dummySuperDiv = LectureSuperDivisionKotlin(lecture).apply { isExpanded.set(true) }
        dummySuperDiv.lectureList?.add(videoLecture)

        val currentChapterTopicDivisions = listOf(
            dummySuperDiv.flattenFromSubjectToVideo(),
            videoLecture.flattenFromSubjectToVideo(dummySuperDiv)
        )

        return currentChapterTopicDivisions
    }

    fun getCramCourseSearchResults(
        flatDivisions: List<FlatLectureDivisionFromSubjectToVideo>,
        searchQuery: String?
    ): List<FlatLectureDivisionFromSubjectToVideo> {
        val result = mutableListOf<FlatLectureDivisionFromSubjectToVideo>()
        val filteredSubjects = mutableListOf<FlatLectureDivisionFromSubjectToVideo>()
        // Only video rows are searched. The query is matched against each lecture's
        // subDivisionName, ignoring case.
        val lectureVideos = flatDivisions.filterIsInstance<FlatLectureDivisionFromSubjectToVideo.LectureVideo>()
        for (lectureVideo in lectureVideos) {
            val lectureSubDivision = lectureVideo.lecture.subDivisionName
            val searchText = searchQuery ?: ""
            if (lectureSubDivision.containsIgnoreCase(searchText)) {
                // This changes the parent subject in place by expanding it. The flattened
                // subject's lectureList is then replaced so that it holds only the matching
                // lectures.
                val parentSubject = lectureVideo.parentSubject.apply { isExpanded.set(true) }
                val lectureSubject = parentSubject.flattenFromSubjectToVideo() as FlatLectureDivisionFromSubjectToVideo.LectureSubject
                // Each subject is added once, compared with equals, before its first match. Each
                // matching video follows its subject, so the output alternates a subject row and
                // its hits.
                if (!filteredSubjects.contains(lectureSubject)) {
                    lectureSubject.subject.lectureList = mutableListOf()
                    filteredSubjects.add(lectureSubject)
                }
                lectureSubject.subject.lectureList?.add(lectureVideo.lecture)
                filteredSubjects.add(lectureVideo)
            }
        }

        result.addAll(filteredSubjects)
        return result
    }

    fun getCramCourseSmoothScrollPosition(
        flatDivisions: List<FlatLectureDivisionFromSubjectToVideo>,
        currentLectureId: Int
    ): Int {
        // A lecture that isn't found gives -1 from indexOfFirst, which is raised to 0, so the list
        // scrolls to the top.
        val position =
            flatDivisions.indexOfFirst { item ->
                item is FlatLectureDivisionFromSubjectToVideo.LectureVideo &&
                        item.lecture.lectureId == currentLectureId
            }.coerceAtLeast(0)
        return position
    }

    fun getCramCourseChapterIndexBySuperDivisionId(
        flatDivisions: List<FlatLectureDivisionFromSubjectToVideo>,
        superDivisionId: Int
    ): Int {
        // Unlike the scroll position, this returns -1 when no subject has the id.
        return flatDivisions.indexOfFirst { divisionChapter ->
            divisionChapter is FlatLectureDivisionFromSubjectToVideo.LectureSubject &&
                    divisionChapter.subject.superDivisionId == superDivisionId
        }
    }

    /**
     * A count of "0" clears the current position. Otherwise the position is set to "1" only when
     * it is blank, so "5" after "" shows 1, while an existing "3" stays 3.
     */
    fun setNumberOfSearchResults(number: String) {
        totalSearchResults.set(number)
        if (number == "0") {
            currentSearchResultNumber.set("")
        } else if (currentSearchResultNumber.get().isNullOrBlank()) {
            currentSearchResultNumber.set("1")
        }
    }

    fun resetEbookData() {
        htmlDocumentText.set(null)
        currentPageNumber.set("")
        totalPageNumber.set("")
        currentEbookSearchQuery = ""
        clearExistingSearchResults()
    }

    fun clearExistingSearchResults() {
        totalSearchResults.set("")
        currentSearchResultNumber.set("")
    }

    /**
     * Completion needs the video watched to the end. When questions exist, it also needs every MCQ
     * and TBS question attempted and at least one question in total.
     */
    fun isTopicCompleted(lecture: Lecture): Boolean {
        val currentSeekPosInSecond = getCurrentSeekPosInSecond(lecture)
        val totalVideoSeekInSecond = getTotalVideoSeekInSecond(lecture)
        // With no saved position the remaining time is the whole length of the video.
        val timeDifferenceInSeconds = if (currentSeekPosInSecond <= 0) { totalVideoSeekInSecond } else totalVideoSeekInSecond - currentSeekPosInSecond
        val questionModes = lecture.questionModes

        return if (questionModes != null) {
            val mcqAttempted = questionModes.mcq.attemptedCount
            val mcqTotal = questionModes.mcq.totalCount
            val tbsAttempted = questionModes.tbs.attemptedCount
            val tbsTotal = questionModes.tbs.totalCount

            // If both totals are 0, the result is false even when the video is finished, because
            // of the third condition.
            mcqAttempted >= mcqTotal &&
                    tbsAttempted >= tbsTotal &&
                    (mcqTotal > 0 || tbsTotal > 0) &&
                    timeDifferenceInSeconds <= 0
        } else {
            timeDifferenceInSeconds <= 0
        }
    }

    private fun getCurrentSeekPosInSecond(lecture: Lecture): Int {
        // Reads the WEB_VIDEO entry. A missing map, entry or value falls back to 0 through orZero.
        return lecture.lectureFileDetailsMap?.get(QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId)?.currentPosition?.toInt().orZero()
    }

    private fun getTotalVideoSeekInSecond(lecture: Lecture): Int {
        return lecture.lectureFileDetailsMap?.get(QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId)?.totalLength?.toInt().orZero()
    }

    fun getMediaListRx(mediaIds: String?, isConceptMedia: Boolean) {
        // A null id string starts no request at all.
        mediaIds ?: return
        viewModelScope.launch {
            // Both endpoints are queried with the MCAT_UBOOKS resource type. The flag only picks
            // concept media or exhibits.
            val apiCall = if (isConceptMedia) {
                mediaRepository.getConceptMedia(mediaIds, QbankEnumsKotlin.MediaExhibitsResourceTypeId.MCAT_UBOOKS)
            } else {
                mediaRepository.getExhibitList(mediaIds, QbankEnumsKotlin.MediaExhibitsResourceTypeId.MCAT_UBOOKS)
            }
            apiCall.withLoading()
                .foldResult(
                    onSuccess = {
                        mediaList = ArrayList()
                        it.forEach { media ->
                            media.mediaType = QbankEnumsKotlin.MediaType.getMediaTypeById(media.typeId)
                            mediaList?.add(media)
                        }
                        getMediaListSuccessEvent.call()
                    },
                    onFailure = {
                        setException(it)
                    }).collect()
        }
    }

    /**
     * The working annotation list survives this unless the lecture is switching. The highlight
     * strings and the selection are always cleared.
     */
    fun resetLectureAnnotateProperties(isLectureSwitch: Boolean) {
        if (isLectureSwitch) {
            lectureAnnotationList = null
        }
        highlightList = null
        splitHighlights = null
        conflictedHighlights = null
        selectedLectureAnnotation = null
    }

    /**
     * Copies the pending annotations into the loaded lecture, leaving out entries whose type is
     * -2. The working state is then cleared, but the pending list is kept. If there is no lecture
     * or no list, it only resets.
     */
    fun updateLectureAnnotationsData() {
        lectureAnnotationList?.let { tempAnnotationList ->
            lecture.get()?.apply {
                val updatedAnnotations = tempAnnotationList.filter { it.type != -2 }
                annotations = updatedAnnotations.toList()
            }
        }
        resetLectureAnnotateProperties(false)
    }

    /**
     * Fetches whether auto feedback is enabled for the given content; errors leave it disabled.
     */
    fun isAutoFeedbackEnabled(contentId: Int, contentTypeId: Int) {
        viewModelScope.launch {
            // A failed Result maps to false. An exception thrown by the flow itself is swallowed
            // by catch, so the previous value stays.
            lectureRepository.isAutoFeedbackEnabled(contentId, contentTypeId)
                .catch { }
                .collect { enabled ->
                    isAutoFeedbackEnabled = enabled.getOrDefault(false)
                }
        }
    }

    /** Notifies collectors of [onLectureLoadedFlow] that the lecture is available. **/
    private fun updateLectureLoadedEvent() {
        // The emit runs in a new coroutine, so collectors are notified only after the caller
        // returns.
        viewModelScope.launch {
            _onLectureLoadedFlow.emit(Unit)
        }
    }

    /**
     * Returns the super division of the displayed lecture, the list index of the playing video,
     * and the index of the displayed lecture's video. Either index is -1 when it isn't found. With
     * no lecture loaded it returns (null, 0, 0).
     */
    fun getCramCourseLectureNavigationInfo(
        flatDivisions: List<FlatLectureDivisionFromSubjectToVideo>,
        currentPlayingLectureId: Int
    ): Triple<LectureSuperDivisionKotlin?, Int, Int> {
        val currentLecture = lecture.get() ?: return Triple(null, 0, 0)

        var currentSuperDivision: LectureSuperDivisionKotlin? = null
        var currentPlayingIndex = -1
        var currentTopicIndex = -1

        flatDivisions.forEachIndexed { index, item ->
            when (item) {
                is FlatLectureDivisionFromSubjectToVideo.LectureSubject -> {
                    // If several subjects share the super division id, the last one in the list
                    // wins.
                    if (currentLecture.superDivisionId == item.subject.superDivisionId) {
                        currentSuperDivision = item.subject
                    }
                }
                is FlatLectureDivisionFromSubjectToVideo.LectureVideo -> {
                    // When the playing id equals the displayed lecture's id, only the playing
                    // index is set and the topic index stays -1.
                    if (item.lecture.lectureId == currentPlayingLectureId) currentPlayingIndex = index
                    else if (item.lecture.lectureId == currentLecture.lectureId) currentTopicIndex = index
                }
            }
        }
        return Triple(currentSuperDivision, currentPlayingIndex, currentTopicIndex)
    }
}
