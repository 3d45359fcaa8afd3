/*
 * Backs a lecture detail screen. It first reads which lectures are downloaded from a local DAO,
 * then fetches the lecture list from the server and keeps it in `lectures`. The current lecture is
 * tracked two ways: as an index into `lectures` and as the `lecture` observable, and the
 * navigation, save and sync methods read and write both. `initialize` must run before any fetch or
 * save, because the repositories are lateinit. Results reach the UI through SingleLiveEvents,
 * observable fields and a shared flow.
 */
package com.garritec.viewmodel

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.garritec.bean.Deck
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.dao.DownloadDao
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.DownloadRepository
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.retrofit.RetrofitUtil
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LSELectureDetailViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Assigned only in initialize; calling a fetch or save method before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var notesRepository: NotesRepositoryKotlin
    private lateinit var downloadRepository: DownloadRepository

    /**
     * Fires once a list is available, whether it came from the cached `lectures` or from a new
     * fetch.
     */
    val onLectureListFetched = SingleLiveEvent<Void>()
    val onTopicSelected = SingleLiveEvent<Int>()
    val topicSearchQuery = ObservableField<String>()

    var lectures = mutableListOf<Lecture>()
    /**
     * Returned by completeOrFilteredLectures in place of lectures whenever the search query is
     * non-blank.
     */
    var filteredLecturesList = listOf<Lecture>()

    var lecture = ObservableField<Lecture>()
    /**
     * -1 means no current lecture; currentPlayingLecture then yields null because getOrNull(-1) is
     * null.
     */
    var currentPlayingLectureIndex = -1
    val currentPlayingLecture: Lecture?
        get() = lectures.getOrNull(currentPlayingLectureIndex)

    var isNavigateToOtherFragment = false
    var currentSelectedTab = 0
    var isFreeTrial = false
    var doNotShowCreateTestPopup = false
    var deckList = arrayListOf<Deck>()
    var selectedDeckPosition = 0

    /**
     * It has no replay or buffer, so an index emitted while nothing collects is dropped, and emit
     * suspends until every active collector has received it.
     */
    private val _refreshAdapterDataFlow = MutableSharedFlow<Int>()
    val refreshAdapterDataFlow = _refreshAdapterDataFlow.asSharedFlow()

    var lectureVideoFile: LectureFileDetails? = null
    var lectureSubtitleFile: LectureFileDetails? = null

    /**
     * These ids are the keys of lectureFileDetailsMap and decide which of lectureVideoFile or
     * lectureSubtitleFile a local file fills.
     */
    val videoFileTypeId = QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
    val subtitleFileTypeId = QbankEnumsKotlin.LectureFileStorageType.SUBTITLE.fileStorageTypeId
    val lectureCourseContentTypeId = QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId

    var colorMode = 0

    var isFromTestWindow = false
    var isAutoFeedbackEnabled = false
    var isAutoFeedbackSubmitted = false

    var studyPlannerTaskLectureIds = listOf<Int>()
    var subscriptionTaskUniqueId = 0

    private var numberOfDownloads: Int = 0

    fun initialize(
        retrofitService: RetrofitService,
        downloadDao: DownloadDao
    ) {
        lectureRepository = LectureRepositoryKotlin(retrofitService)
        notesRepository = NotesRepositoryKotlin(retrofitService)
        downloadRepository = DownloadRepository(downloadDao)
    }

    fun updateStudyPlannerProperties(bundle: Bundle) {
        // A missing list becomes empty and a missing unique id reads as 0. A value of 0 turns off
        // every study task request built in getUpdateStudyTaskRequest.
        studyPlannerTaskLectureIds = bundle.getIntegerArrayList("LECTURE_IDS") ?: emptyList()
        subscriptionTaskUniqueId = bundle.getInt("SUBSCRIPTION_TASK_UNIQUE_ID")
    }

    fun fetchLectures(
        subscriptionId: Int,
        qbankId: Int,
        superDivisionId: Int,
        subDivisionId: Int,
        lectureId: Int
    ) {
        viewModelScope.launch {
            downloadRepository.getDownloadedLectureIds(subscriptionId)
                .withLoading()
                .foldResult(
                    {
                        // An empty id list is passed on as null rather than an empty set. The
                        // failure branch below also passes null, so the lecture list still loads
                        // when the download lookup fails.
                        val lectureIds = if (it.isEmpty()) null else it.toHashSet()
                        numberOfDownloads = lectureIds?.size ?: 0
                        getLectureList(superDivisionId, subDivisionId, lectureId, qbankId, lectureIds)
                    },
                    {
                        getLectureList(superDivisionId, subDivisionId, lectureId, qbankId, null)
                    }
                ).collect()
        }
    }

    private fun getLectureList(
        superDivisionId: Int,
        subDivisionId: Int,
        lectureId: Int,
        qbankId: Int,
        downloadedLectureIds: HashSet<Int>?
    ) {
        // A list that is already loaded skips the network and only re-fires the event; resetValues
        // empties the list so the next call fetches again.
        if (lectures.isNotEmpty()) {
            onLectureListFetched.call()
            return
        }

        viewModelScope.launch {
            lectureRepository.getLectureListByDivision(
                superDivisionId,
                subDivisionId,
                lectureId,
                qbankId
            ).withLoading()
                .foldResult(
                    { lectureList ->
                        lectureList.firstOrNull()?.let {
                            // Only the first lecture's id is checked, in a separate coroutine, so
                            // isAutoFeedbackEnabled may still be updating after
                            // onLectureListFetched fires.
                            isAutoFeedbackEnabled(it.lectureId, lectureCourseContentTypeId)
                        }
                        RetrofitUtil.parseLectureList(lectureList, false, downloadedLectureIds)
                        lectures = lectureList.toMutableList()
                        onLectureListFetched.call()
                    },
                    ::onError
                ).collect()
        }
    }

    /**
     * The task request is always built with isTaskFinished true, and a failed save is ignored.
     */
    fun saveLecture(lecture: Lecture, lectureId: Int, elapsedTime: Int) {
        viewModelScope.launch {
            lectureRepository.saveLecture(
                lecture,
                lectureId,
                null,
                null,
                getUpdateStudyTaskRequest(lectureId, elapsedTime, true)
            ).withLoading()
                .foldResult(
                    { },
                    { /* No-op */ }
                ).collect()
        }
    }

    private fun getUpdateStudyTaskRequest(
        lectureId: Int,
        totalTimeSpentInSeconds: Int,
        isTaskFinished: Boolean
    ): JsonObject? {
        // Example: with unique id 42 and planner ids [12, 15], lectureId 15 yields {42, time,
        // finished}, while lectureId 13 or a unique id of 0 yields null.
        if (subscriptionTaskUniqueId == 0) return null
        studyPlannerTaskLectureIds.firstOrNull { it == lectureId } ?: return null

        return JsonObject().apply {
            addProperty("subscriptionTaskUniqueId", subscriptionTaskUniqueId)
            addProperty("timeSpentInSeconds", totalTimeSpentInSeconds)
            addProperty("isTaskFinished", isTaskFinished)
        }
    }

    fun saveLectures(lecturesToSave: List<Lecture>) {
        viewModelScope.launch {
            // Lectures with no task request are left out of the map, which is keyed by lectureId;
            // without a positive unique id the map is null. This save shows no loading state.
            val gsonRequests =
                if (subscriptionTaskUniqueId > 0) lecturesToSave.mapNotNull { lecture ->
                    getUpdateStudyTaskRequest(
                        lecture.lectureId,
                        lecture.totalTimeSpentInSeconds.toInt(),
                        lecture.isFinished
                    )?.let { gsonRequest ->
                        lecture.lectureId to gsonRequest
                    }
                }.toMap() else null

            lectureRepository.saveLectures(lecturesToSave, gsonRequests).collect()
        }
    }

    fun onSaveLectureVideo() {
        // Saves the first lecture, plus the selected one when it sits after index 0. With the
        // selection at index 3 this saves [lectures[0], lectures[3]]. When the selection is first
        // or not in the list (index -1), only lectures[0] is saved.
        if (lectures.isNotEmpty()) lecture.get()?.let {
            val secondLecture = if (lectures.indexOf(it) > 0) it else null
            saveLectures(listOfNotNull(lectures.first(), secondLecture))
        }
    }

    fun saveLectureNotes(
        lecture: Lecture
    ) {
        viewModelScope.launch {
            notesRepository.updateLectureNotes(lecture.lectureId, lecture.userNotes.toString())
                .withLoading()
                .foldResult(
                    { },
                    ::onError
                ).collect()
        }
    }

    /*
     * Return the search results if there is a search query, otherwise return the default lecture
     * list.
     */
    val lectureUIList: List<Lecture>
        get() {
            // An empty query counts as no query, but a whitespace-only query is still searched,
            // unlike completeOrFilteredLectures, which treats blank as empty.
            val query: String? = topicSearchQuery.get()?.takeIf { it.isNotEmpty() }
            return if (query != null) getSearchResults(lectures, query) else lectures
        }

    fun getSubDivisionTitle(lecture: Lecture): String {
		// Example: superDivisionSequenceId 3, sequenceId 7 and name "Anemia" give "3.07:Anemia";
		// padStart only pads, so 123 stays "123".
		val sequenceId = lecture.sequenceId.toString().padStart(2, '0')
        return "${lecture.superDivisionSequenceId}.${sequenceId}:${lecture.subDivisionName}"
    }

    fun hasPrevLecture() = currentPlayingLectureIndex > 0

    fun hasNextLecture(): Boolean {
        // With an index of -1 this is true for any non-empty list and false for an empty one.
        return currentPlayingLectureIndex < (lectures.size - 1)
    }

    fun getPrevLecture(): Lecture? {
        // The upper bound allows an index equal to size, which returns the last lecture.
        return if (currentPlayingLectureIndex > 0 && currentPlayingLectureIndex <= lectures.size) lectures[currentPlayingLectureIndex - 1]
        else null
    }

    fun getNextLecture(): Lecture? {
        // From an index of -1 this returns the first lecture.
        return if (currentPlayingLectureIndex < lectures.size - 1) lectures[currentPlayingLectureIndex + 1]
        else null
    }

    /**
     * Finding the lecture also moves currentPlayingLectureIndex to its position as a side effect.
     */
    fun getLecture(lectureId: Int): Lecture? {
        return lectures.firstOrNull { it.lectureId == lectureId }?.also {
            currentPlayingLectureIndex = lectures.indexOf(it)
        }
    }

    /**
     * currentPlayingLectureIndex is left as it is, but currentPlayingLecture returns null while
     * the list is empty.
     */
    fun resetValues() {
        lectures.clear()
        lecture.set(null)
        isNavigateToOtherFragment = false
    }

    /**
     * Filter a given list of lecture using search query and return the list of lectures
     * containing this search query.
     * Note that search query ignores the case sensitivity.
     *
     * @param lectureList a list of lectures the UI
     * @param searchQuery the search query to filter the lecture list
     * @return a list of lecture containing search query
     */
    fun getSearchResults(lectureList: List<Lecture>, searchQuery: String): List<Lecture> {
        // Only subDivisionName is matched, so a query that appears in other fields finds nothing.
        return lectureList.filter {
            it.subDivisionName.containsIgnoreCase(searchQuery)
        }
    }

    fun getSearchResultsByLevel3DivisionName(searchQuery: String): List<Lecture> {
        return lectures.filter {
            // A lecture with a null level-3 name never matches.
            it.level3DivisionName?.containsIgnoreCase(searchQuery) ?: false
        }
    }

    fun updateCurrentPlayingLectureIndex(lectureId: Int, isFromTestWindow: Boolean) {
        if (lectureId > 0 && studyPlannerTaskLectureIds.isNotEmpty())
            // This replaces lectures with the planner's lectures for good, keeping their order;
            // getLectureList then treats the list as already loaded.
            lectures = lectures.filter { it.lectureId in studyPlannerTaskLectureIds }.toMutableList()

        currentPlayingLectureIndex = if (isFromTestWindow) {
            val lectureData = lectures.firstOrNull { it.lectureId == lectureId }
            // The index comes from the level-3 sequence number, not from the list position: a
            // sequence of 4 gives index 3. An unknown lecture or a null sequence gives 0.
            lectureData?.level3DivisionSequenceId?.minus(1).orZero()
        } else {
            0
        }
    }

    fun updateCurrentPlayingLectureIndexFromAdapter() {
        val lecture = lecture.get()
        // The index is always taken in the full list; the result is -1 if the lecture is not in it.
        currentPlayingLectureIndex = lectures.indexOf(lecture)
    }

    fun retrieveCurrentPlayingLecture() {
        if (lecture.get() == null) {
            // Only fills an empty selection, so a lecture chosen earlier is kept.
            lecture.set(currentPlayingLecture)
        }
    }

    fun findLectureById(lectureId: Int, onLectureFound: (Lecture) -> Unit) {
        // When no lecture matches, neither the index nor the selection changes and the callback is
        // not called.
        lectures.find { lecture -> lecture.lectureId == lectureId }?.let {
            // The lecture is looked up in the full list, and the index is taken in the full list too.
            currentPlayingLectureIndex = lectures.indexOf(it)
            lecture.set(it)
            onLectureFound(it)
        }
    }

    val completeOrFilteredLectures: List<Lecture>
        get() {
            val searchQuery = topicSearchQuery.get()
            // A null or blank query returns the full list.
            return if (searchQuery.isNullOrBlank()) lectures else filteredLecturesList
        }

    fun setupDownloadsLectureFileDetailsMap(filePath: String) {
        val lectureFolder = File(filePath, "")
        // The path is later joined to file names with plain string concatenation, so filePath
        // needs a trailing separator. A null listFiles result or no matching files leaves the
        // current map untouched.
        if (lectureFolder.isDirectory) {
            lectureFolder.listFiles()?.mapNotNull {
                it.toLectureFileDetailsEntry(filePath)
            }?.toMap()?.takeIf { it.isNotEmpty() }?.let {
                lecture.get()?.lectureFileDetailsMap = it.toMutableMap()
            }
        }
    }

    private fun File.toLectureFileDetailsEntry(contentRootDir: String): Pair<Int, LectureFileDetails>? {
        return when {
            // The prefix check is case-sensitive, and any other file is skipped.
            name.startsWith("video") -> videoFileTypeId to generateLectureFileDetails(
                videoFileTypeId, contentRootDir, name
            )

            name.startsWith("subtitle") -> subtitleFileTypeId to generateLectureFileDetails(
                subtitleFileTypeId, contentRootDir, name
            )

            else -> null
        }
    }

    private fun generateLectureFileDetails(
        fileTypeId: Int,
        contentRootDir: String,
        name: String
    ) = LectureFileDetails().also {
        it.path = "$contentRootDir$name"
        it.typeId = fileTypeId
        // Building the details also records them in lectureVideoFile or lectureSubtitleFile as a
        // side effect.
        when (fileTypeId) {
            videoFileTypeId -> {
                lectureVideoFile = it
            }

            subtitleFileTypeId -> {
                lectureSubtitleFile = it
            }
        }
    }

    fun syncLectureDataWithLectureList(contentPosition: Long?, elapsedTime: Long) {
        // Copies the selected lecture's notes and time into the list entry at the current index;
        // nothing happens when opened from a test window or when there is no current entry.
        lecture.get()?.takeIf { !isFromTestWindow }?.let { lectureDetails ->
            currentPlayingLecture?.apply {
                userNotes = lectureDetails.userNotes
                totalTimeSpentInSeconds = lectureDetails.totalTimeSpentInSeconds + elapsedTime
                // The timestamp is always formatted in the America/New_York zone, whatever the
                // device zone.
                dateLastViewed = DateTimeUtils.getCurrentDateFormat(
                    "MM/dd/yyyy hh:mm:ss a",
                    "America/New_York"
                )
                contentPosition?.let {
                    // Milliseconds become whole seconds by Long division before conversion: 90_500
                    // gives 90.0, and -1_500 gives -1, which is clamped to 0.0.
                    lectureFileDetailsMap?.get(videoFileTypeId)?.currentPosition =
                        maxOf(0.0, it.div(1_000).toDouble())
                }
            }
        }
    }

    fun isAutoFeedbackEnabled(contentId: Int, contentTypeId: Int) {
        viewModelScope.launch {
            lectureRepository.isAutoFeedbackEnabled(contentId, contentTypeId)
                .catch { }.collect {
                    // A failed Result gives false; exceptions thrown by the flow itself are
                    // swallowed by catch and leave the previous value.
                    isAutoFeedbackEnabled = it.getOrDefault(false)
                }
        }
    }

    fun refreshAdapterData(previousIndex: Int) {
        viewModelScope.launch {
            _refreshAdapterDataFlow.emit(previousIndex)
        }
    }

    private fun onError(throwable: Throwable) {
        // Every fetch error is passed to the base class through setException.
        setException(throwable)
    }
}
