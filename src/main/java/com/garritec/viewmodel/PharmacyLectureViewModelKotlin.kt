package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.FileDetailsToPlay
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.LectureLevel3DivisionKotlin
import com.garritec.bean.LectureTopic
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.foldResult
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.RetrofitUtilsKotlin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * This class is used to perform lecture specific operations and transitions in the Pharmacy QBank.
 * Some of the use case examples are saving the current video location, checking the video duration,
 * fetching the lecture file details, etc.
 */
class PharmacyLectureViewModelKotlin : BaseViewModelKotlin() {

    var isAutoFeedbackEnabled: Boolean = false
    var currentLecture: Lecture? = null
    var currentLectureId: Int? = null
    var isFromTestWindow: Boolean = false
    var isAutoFeedbackSubmitted: Boolean = false
    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var notesRepository: NotesRepositoryKotlin
    private val _onLectureFetchedFlow = MutableSharedFlow<Unit>()
    val onLectureFetchedFlow: SharedFlow<Unit> = _onLectureFetchedFlow.asSharedFlow()
    val onQueryMatchingLevel3DivisionsFound = SingleLiveEvent<List<LectureLevel3DivisionKotlin>>()
    var completeLevel3Divisions = listOf<LectureLevel3DivisionKotlin>()
    private var sortedLevel3Divisions = listOf<LectureLevel3DivisionKotlin>()
    var searchQuery = ""


    /**
     * Search filtering only starts at three characters; a one- or two-character query still shows
     * the complete list.
     */
    fun isSearchMode(): Boolean = searchQuery.length >= 3

    fun initializeRetrofitService(retrofitService: RetrofitService) {
        lectureRepository = LectureRepositoryKotlin(retrofitService)
        notesRepository = NotesRepositoryKotlin(retrofitService)
    }

    fun initializeLecture(lectureId: Int, qbankId: Int) {
        // A fetch happens only for a new or different lecture id. The same id reuses the lecture
        // in memory and emits again, so collectors still get their signal.
        if (currentLectureId == null || currentLectureId != lectureId) {
            getLecture(lectureId, qbankId)
        } else {
            updateCurrentLecture(currentLecture)
        }
    }

    fun getLecture(lectureId: Int, qbankId: Int) {
        viewModelScope.launch {
            lectureRepository.getLecture(lectureId)
                .withLoading()
                .foldResult(
                    { lecture ->
                        isAutoFeedbackEnabled(
                            lectureId,
                            QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
                        )
                        // The id is recorded only on success, so after a failed fetch a later call
                        // with the same id fetches again.
                        currentLectureId = lectureId
                        // Parsing runs before the lecture is published, so collectors of
                        // onLectureFetchedFlow never see an unparsed lecture.
                        parseLectureAndLectureFilesMap(lecture, qbankId)
                        updateCurrentLecture(lecture)
                    },
                    lectureFetchFailureHandler()
                ).collect()
        }
    }

    private fun saveLectureNotesOnBackend(lectureId: Int, notesToSave: String) {
        viewModelScope.launch {
            notesRepository.updateLectureNotes(lectureId, notesToSave)
                .withLoading()
                .foldResult(
                    { },
                    notesSaveFailureHandler()
                ).collect()
        }
    }

    /**
     * Updates the user notes of the level3 divisions with the given lecture id and saves them
     * on the backend.
     */
    fun saveLectureNotesWithLevel3Divisions(lectureId: Int, notesToSave: String) {
        // Both the complete list and the current lecture's level3 division get the notes, so each
        // holds them whether or not they share the same object.
        completeLevel3Divisions.forEach { level3Division ->
            if (level3Division.lectureId == lectureId) level3Division.userNotes = notesToSave
        }
        currentLecture?.apply {
            this.validLevel3Division?.let { level3Division ->
                if (level3Division.lectureId == lectureId) {
                    level3Division.userNotes = notesToSave
                }
            }
        }
        saveLectureNotesOnBackend(lectureId, notesToSave)
    }

    private fun saveLectureOnBackend(lecture: Lecture, lectureId: Int) {
        viewModelScope.launch {
            lectureRepository.saveLecture(lecture, lectureId)
                .withLoading()
                .foldResult(
                    { },
                    lectureSaveFailureHandler()
                ).collect()
        }
    }

    /**
     * Every division with the current division's timestamp is stamped and, outside the test
     * window, saved under its own lectureId, so one call can start several saves.
     */
    fun saveLecturesWithLevel3Divisions() {
        currentLecture?.let { lecture ->
            lecture.validLevel3Division?.let { validLevel3Division ->
                completeLevel3Divisions.asSequence()
                    .filter { existingLevel3Division ->
                        existingLevel3Division.timestamp == validLevel3Division.timestamp
                    }
                    .forEach { level3Divisions ->
                        level3Divisions.dateLastViewed = getCurrentDateByDefaultFormat()
                        // dateLastViewed is still updated locally from the test window; only the
                        // backend save is skipped.
                        if(!isFromTestWindow) {
                            saveLectureOnBackend(lecture, level3Divisions.lectureId)
                        }
                    }
            }
        }
    }

    /**
     * Saves the level3 divisions viewed so far, then moves the current lecture to the level3
     * division at the given index and takes over its user notes.
     */
    fun updateCurrentLectureWhenPlaying(currentLevel3DivisionIndex: Int):
        LectureLevel3DivisionKotlin? {
        // Saving has to come first because it matches on the timestamp of the division being left.
        // Once the lines below overwrite that timestamp, the old division can no longer be found.
        saveLecturesWithLevel3Divisions()
        // An index out of range returns null and leaves the current lecture unchanged.
        val newLevel3Division = sortedLevel3Divisions.getOrNull(currentLevel3DivisionIndex)
        newLevel3Division?.let { newDivision ->
            currentLecture?.let { lecture ->
                lecture.validLevel3Division?.let {
                    it.lectureId = newDivision.lectureId
                    it.timestamp = newDivision.timestamp
                }
            }
            // Notes come from the first division with the new lectureId in the complete list,
            // which holds the latest edits made through saveLectureNotesWithLevel3Divisions.
            val ogLevel3Division = completeLevel3Divisions.find {
                it.lectureId == newDivision.lectureId
            }
            ogLevel3Division?.let { ogDivision ->
                currentLecture?.apply {
                    this.validLevel3Division?.userNotes = ogDivision.userNotes
                }
            }
        }
        return newLevel3Division
    }

    /**
     * Takes the given level3 division as the source of the current lecture, if it differs from
     * the current one.
     */
    fun updateCurrentLectureOnLevel3BookmarkClick(newLevel3Division: LectureLevel3DivisionKotlin) {
        currentLecture?.apply {
            this.validLevel3Division?.also {
                // Clicking the division already playing changes nothing, so its unsaved notes are
                // not replaced.
                if (it.lectureId != newLevel3Division.lectureId) {
                    it.lectureId = newLevel3Division.lectureId
                    it.userNotes = newLevel3Division.userNotes
                    it.timestamp = newLevel3Division.timestamp
                }
            }
        }
    }

    /* Update the total time spent in current lecture */
    fun updateTotalTimeSpendInSeconds(elapsedTime: Long) {
        currentLecture?.apply {
            // Elapsed time is added on top of the running total; with no current lecture it is
            // dropped.
            this.totalTimeSpentInSeconds += elapsedTime
        }
    }

    /**
     * Based on the provided lecture file details, it returns required "Video" and "Subtitle" files
     * to play the lecture.
     */
    fun getLectureFileDetailsToPlay(lecture: Lecture): FileDetailsToPlay {
        // A later file of the same type replaces an earlier one, and other types are ignored. A
        // missing file list gives an empty FileDetailsToPlay.
        return lecture.validLectureFile?.lectureFileList?.fold(FileDetailsToPlay())
        { fileDetailsToPlay: FileDetailsToPlay, lectureFileDetails: LectureFileDetails ->
            when (lectureFileDetails.typeId) {
                QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId -> {
                    fileDetailsToPlay.copy(videoFile = lectureFileDetails)
                }

                QbankEnumsKotlin.LectureFileStorageType.SUBTITLE.fileStorageTypeId -> {
                    fileDetailsToPlay.copy(subtitleFile = lectureFileDetails)
                }

                else -> {
                    fileDetailsToPlay
                }
            }
        } ?: FileDetailsToPlay()
    }

    /**
     * Parsing lecture files
     */
    private fun parseLectureAndLectureFilesMap(lecture: Lecture?, qbankId: Int) {
        lecture?.let {
            RetrofitUtilsKotlin.parseLecture(it, false)
            RetrofitUtilsKotlin.parseLectureFilesMap(it, null, true)
        }
    }

    /**
     * This function retrieves the current date and time in the "MM/dd/yyyy hh:mm:ss a"
     * format, specifically using the "America/New_York" time zone.
     *
     * @return current date and time.
     */
    private fun getCurrentDateByDefaultFormat() =
        DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York")

    fun setupCompleteLevel3Divisions(level3Divisions: List<LectureLevel3DivisionKotlin>) {
        // Inside the test window an already filled list is kept and the incoming one ignored.
        // Filtering still runs below either way.
        if (!shouldReuseLevel3DivisionsInTestWindow()) {
            completeLevel3Divisions = level3Divisions
            // Binary search below needs ascending timestamps. sortedBy is stable, so divisions
            // with equal timestamps keep their input order.
            sortedLevel3Divisions =
                level3Divisions.sortedBy { it.timestamp }
        }
        getQueryMatchingLevel3Divisions()
    }

    private fun shouldReuseLevel3DivisionsInTestWindow(): Boolean {
        return isFromTestWindow && completeLevel3Divisions.isNotEmpty()
    }

    fun getQueryMatchingLevel3Divisions() {
        // Outside search mode the unfiltered complete list is published, in its original order
        // rather than sorted.
        val value = if (isSearchMode()) completeLevel3Divisions else null
        val filteredLevel3Divisions = value?.filter {
            it.level3DivisionName.containsIgnoreCase(searchQuery)
        } ?: completeLevel3Divisions
        onQueryMatchingLevel3DivisionsFound.value = filteredLevel3Divisions
    }

    fun resetSearch() {
        // A query shorter than three characters is not cleared, and nothing is published for it.
        if (isSearchMode()) {
            searchQuery = ""
            onQueryMatchingLevel3DivisionsFound.value = completeLevel3Divisions
        }
    }

    /**
     * Returns the lecture id of the level3 division that was last viewed in the given topic.
     * If the topic has never been viewed or no division matches, the first lecture id is returned.
     */
    fun getLectureIdByLastViewedDivision(lectureVideo: LectureTopic): Int? {
        // This is an exact string comparison with dateLastViewed, so both must use the same format
        // produced by getCurrentDateByDefaultFormat.
        val currentDateByDefaultFormat: String? = lectureVideo.lastUpdated
        if (currentDateByDefaultFormat == null) {
            return lectureVideo.firstLectureIdOrNull
        } else {
            return lectureVideo.level3DivisionList?.find { level3Division ->
                level3Division.dateLastViewed == currentDateByDefaultFormat
            }?.lectureId ?: lectureVideo.firstLectureIdOrNull
        }
    }

    /**
     * Here, the match is with the exact timestamp of the current lecture's level3 division
     * rather than with dateLastViewed.
     */
    val lectureIdByLevel3DivisionTimestamp: Int? get() {
        // Null when there is no lecture, no valid division, or no timestamp match; the first match
        // wins.
        return currentLecture?.let { lecture ->
            lecture.validLevel3Division?.let { validLevel3Division ->
                completeLevel3Divisions.find { level3Division ->
                    level3Division.timestamp == validLevel3Division.timestamp
                }?.lectureId
            }
        }
    }

    val lectureName get() =
        currentLecture?.let { "${it.superDivisionName}, ${it.subDivisionName}" } ?: ""

    val lectureFileDivisionName get() =
        currentLecture?.let { it.validLectureFile?.fileDivisionName } ?: ""

    /**
     * Compares the current playing position of the video with the timestamps of the sorted
     * level3 divisions. A position before the first timestamp maps to the first division, a
     * position after the last timestamp maps to the last division, anything else is searched.
     *
     *   l1 l2 l3 l4 l5 l6 l7 l8
     *   1, 2, 2, 3, 3, 3, 4, 4,
     * In the above case, if the current playing position is 0, we are returning l1.
     */
    private fun getCurrentPlayingLevel3DivisionIndex(currentPlayingPosition: Int): Int {
        // An empty list maps to 0, and callers then get null from getOrNull(0).
        if (sortedLevel3Divisions.isEmpty() ||
            sortedLevel3Divisions.first().timestamp > currentPlayingPosition) return 0
        val lastLevel3Division = sortedLevel3Divisions.last()
        if (lastLevel3Division.timestamp < currentPlayingPosition) return sortedLevel3Divisions.lastIndex
        // The search is reached only when first timestamp <= position <= last timestamp, so the
        // insertion point stays within lastIndex.
        return binarySearchCurrentPlayingIndex(sortedLevel3Divisions, currentPlayingPosition)
    }

    private fun binarySearchCurrentPlayingIndex(
        level3Divisions: List<LectureLevel3DivisionKotlin>,
        currentPlayingPosition: Int
    ): Int {
        var low = 0
        var high = level3Divisions.lastIndex
        while (low <= high) {
            // With timestamps 1, 2, 2, 3, 3, 3, 4, 4 and position 3, the first mid is (0 + 7) / 2
            // = 3, which matches at once. An exact match returns whichever equal entry is hit
            // first, not necessarily the first of the run.
            val mid = (low + high) / 2
            val currentTimestamp = level3Divisions[mid].timestamp
            when {
                currentTimestamp > currentPlayingPosition -> {
                    high = mid - 1
                }

                currentTimestamp < currentPlayingPosition -> {
                    low = mid + 1
                }

                else -> {
                    return mid
                }
            }
        }
        // No exact match: start just before the insertion point and step back over equal
        // neighbouring level3 divisions; index > 0 avoids going out of bounds
        var index = low - 1
        while (index > 0 &&
            level3Divisions[index] == level3Divisions[index - 1]
        ) {
            index--
        }
        // When no entry matches, low ends at the first index whose timestamp exceeds the position,
        // so index starts at the last division that began before it.
        return index
    }

    /**
     * Invokes the callback with the level3 division index for the playing position when it
     * belongs to a different lecture than the current level3 division.
     */
    fun checkLevel3DivisionUpdates(currentPlayingPosition: Int, onLevel3DivisionChanged:
        (level3DivisionIndexChanged: Int) -> Unit){
        currentLecture?.let { lecture ->
            val level3DivisionIndexChanged = getCurrentPlayingLevel3DivisionIndex(currentPlayingPosition)
                .takeIf { currentLevel3DivisionIndex ->
                    val lectureIdByCurrentPlayingPosition =
                        sortedLevel3Divisions.getOrNull(currentLevel3DivisionIndex)?.lectureId
                    // The callback only fires when the playing position belongs to a different
                    // lectureId. Moving between divisions of the same lecture does not trigger it.
                    lectureIdByCurrentPlayingPosition !=
                        lecture.validLevel3Division?.lectureId
            }

            level3DivisionIndexChanged?.let(onLevel3DivisionChanged)
        }
    }

    /**
     * Returns the total playing video time in minutes
     */
    val totalTimeInMinutesForCurrentLecture: Int get() {
        // Integer minutes, truncated: a totalLength of 125 gives 2. With no video file the result
        // is 0.
        return currentLecture?.let { lecture ->
            lecture.validVideoFileDetails?.totalLength?.div(60)?.toInt()
        } ?: 0
    }

    /**
     * Update the current playing video position.
     */
    fun updateVideoPositionForCurrentLecture(contentPosition: Long) {
        // A zero position is ignored, so the stored position is kept.
        if (contentPosition == 0L) return
        currentLecture?.let { lecture ->
            lecture.validVideoFileDetails?.apply {
                // Milliseconds become whole seconds (90500 becomes 90), and negative input is
                // clamped to 0.
                currentPosition = (contentPosition / 1000L).coerceAtLeast(0L).toDouble()
            }
        }
    }

    /**
     * Get the source level3 division to play lecture.
     */
    val sourceLevel3Division: LectureLevel3DivisionKotlin? get() {
        return currentLecture?.let { lecture -> lecture.validLevel3Division }
    }

    /**
     * Getting valid user notes from level3 division
     */
    val validUserNotesFromLevel3Division: String? get() {
        return currentLecture?.let { lecture ->
            lecture.validLevel3Division?.userNotes
        }
    }

    /**
     * Errors are swallowed. A failed result maps to false, and if the flow throws, the previous
     * value stays.
     */
    fun isAutoFeedbackEnabled(contentId: Int, contentTypeId: Int){
        viewModelScope.launch {
            lectureRepository.isAutoFeedbackEnabled(
                contentId, contentTypeId)
                .catch {
                }
                .collect { response ->
                    isAutoFeedbackEnabled = response.getOrDefault(false)
                }
        }
    }

    // A failed fetch is shown to the user; the background saves below only log their failures.
    private fun lectureFetchFailureHandler(): (Throwable) -> Unit = { setException(it) }

    private fun notesSaveFailureHandler(): (Throwable) -> Unit = Throwable::printStackTrace

    private fun lectureSaveFailureHandler(): (Throwable) -> Unit = Throwable::printStackTrace

    private fun updateCurrentLecture(lecture: Lecture?) {
        // currentLecture is set before the emit, so collectors reacting to the signal read the new
        // lecture. The flow has no replay, so a signal sent with no active collector is lost.
        currentLecture = lecture
        viewModelScope.launch {
            _onLectureFetchedFlow.emit(Unit)
        }
    }
}

/**
 * Only the first lecture topic is used; null when the topic list is null or empty.
 */
private val Lecture.validLectureFile: LectureTopic?
    get() = lectureFileTitleList?.firstOrNull()

private val Lecture.validLevel3Division: LectureLevel3DivisionKotlin?
    get() = validLectureFile?.level3DivisionList?.firstOrNull()

/**
 * Null when the first topic has no file list or no web-video file.
 */
val Lecture.validVideoFileDetails: LectureFileDetails?
    get() = validLectureFile
        ?.lectureFileList
        ?.firstOrNull { lectureFileDetails ->
            lectureFileDetails.typeId == QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
        }
