/*
 * Holds the state of a lecture screen: it fetches a lecture through repository flows, parses it,
 * caches it as currentLecture and signals observers, and it also saves the lecture and its notes,
 * filters lecture lists by a search query and adds up viewing time. initializeRetrofitService must
 * run before any fetch or save, since both repositories are lateinit and would throw otherwise.
 * Results reach the UI through onLectureFetchedFlow, onLectureNoteSaved and
 * onQueryMatchingLecturesFound, while failures go to setException.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.garritec.bean.Lecture
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.foldResult
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.RetrofitUtilsKotlin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NursingLectureViewModel : BaseViewModelKotlin() {

    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var notesRepository: NotesRepositoryKotlin

    var currentLectureId: Int? = null

    val colorMode by lazy { QbankEnumsKotlin.ColorMode.WHITE }

    val courseContentTypeId by lazy { QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId }

    var studyPlannerTaskLectureId: Int = 0
    var subscriptionTaskUniqueId: Int = 0
    var isFromTestWindow: Boolean = false

    var currentLecture: Lecture? = null

    var isAutoFeedbackEnabled: Boolean = false
    var isAutoFeedbackSubmitted: Boolean = false
    fun initializeRetrofitService(retrofitService: RetrofitService) {
        lectureRepository = LectureRepositoryKotlin(retrofitService)
        notesRepository = NotesRepositoryKotlin(retrofitService)
    }


    /**
     * Fetches only when the id is new or different; the same id reuses the cached lecture and
     * re-emits the fetched signal, so observers redraw without a network call.
     */
    fun initializeLecture(lectureId: Int) {
        if (currentLectureId == null || currentLectureId != lectureId) {
            getLecture(lectureId)
        } else {
            updateCurrentLecture(currentLecture)
        }
    }

    /**
     * With no replay or buffer, an emission made while nobody collects is dropped, so the screen
     * must be collecting before a fetch finishes.
     */
    private val _onLectureFetchedFlow = MutableSharedFlow<Unit>()

    val onLectureFetchedFlow = _onLectureFetchedFlow.asSharedFlow()

    fun getLecture(lectureId: Int) {
        viewModelScope.launch {
            lectureRepository.getLecture(lectureId)
                .withLoading()
                .foldResult(
                    { lecture ->
                        isAutoFeedbackEnabled(lectureId, courseContentTypeId)
                        // Set before the signal so a repeat initializeLecture with this id takes
                        // the cached path.
                        currentLectureId = lectureId
                        parseLectureAndLectureFilesMap(lecture)
                        updateCurrentLecture(lecture)
                    },
                    ::handleException
                ).collect()
        }
    }

    private fun parseLectureAndLectureFilesMap(lecture: Lecture?) {
        lecture?.apply {
            RetrofitUtilsKotlin.parseLecture(this, false)
            RetrofitUtilsKotlin.parseLectureFilesMap(this, null, false)
        }
    }

    /**
     * Does nothing until a lecture is loaded; the total only reaches the backend through
     * saveLecture.
     */
    fun updateTotalTimeSpendInSeconds(elapsedTime: Long) {
        currentLecture?.apply { totalTimeSpentInSeconds += elapsedTime }
    }

    val onLectureNoteSaved = SingleLiveEvent<Lecture>()

    /**
     * Returns without a request when no lecture is loaded; a successful result is ignored.
     */
    suspend fun saveLecture(updateStudyTaskRequest: JsonObject? = null) {
        val currentLecture = currentLecture ?: return
        lectureRepository.saveLecture(
            currentLecture,
            currentLecture.lectureId,
            null,
            null,
            updateStudyTaskRequest
        ).withLoading().foldResult({}, ::handleException).collect()
    }

    var searchQuery = ""

    /**
     * An empty query turns filtering off.
     */
    val isSearchMode get() = searchQuery.isNotEmpty()

    /**
     * Restores the full list only if a search was active, so calling it outside search mode posts
     * nothing.
     */
    fun resetSearch(lecturesUnderCurrentSubject: List<Lecture>) {
        if (isSearchMode) {
            searchQuery = ""
            onQueryMatchingLecturesFound.value = lecturesUnderCurrentSubject
        }
    }

    val onQueryMatchingLecturesFound = SingleLiveEvent<List<Lecture>>()

    /**
     * Outside search mode nothing is posted, and observers keep their previous list.
     */
    fun getQueryMatchingLecturesUnderCurrentSubject(lecturesUnderCurrentSubject: List<Lecture>) {
        viewModelScope.launch {
            lecturesUnderCurrentSubject.takeIf { isSearchMode }?.let { lectureList ->
                val filteredSourceList = ArrayList<Lecture>()
                for (item in lectureList)
                    if (isQueryMatching(item, searchQuery))
                        filteredSourceList.add(item)
                onQueryMatchingLecturesFound.postValue(filteredSourceList)
            }
        }
    }

    /**
     * Null division names are skipped; a lecture matches if either name contains the query through
     * containsIgnoreCase.
     */
    private fun isQueryMatching(item: Lecture, searchQuery: String): Boolean {
        return listOfNotNull(item.subDivisionName, item.level2DivisionName).any {
            it.containsIgnoreCase(searchQuery)
        }
    }

    /**
     * Returns the first index whose id is equal, or -1 for a null id or no match; for ids 5, 7, 9
     * and id 7 it returns 1.
     */
    fun getLectureIndexById(sourceLectures: List<Lecture>, lectureId: Int?): Int {
        sourceLectures.forEachIndexed { index, item ->
            if (lectureId != null && item.lectureId == lectureId)
                return index
        }
        return -1
    }

    fun updateLectureIfFinished(lecture: Lecture) {
        // The OR keeps an already finished lecture finished, so this can set the flag but never
        // clear it.
        lecture.apply { isFinished = isLectureVideo80PerViewed() || isFinished }
    }

    fun saveLectureNotes(notesToSave: String) {
        currentLecture?.apply {
            // The local notes change before the request, so they keep the new text even if the
            // save fails.
            userNotes = notesToSave
            saveLectureNotesOnBackend(this, notesToSave)
        }
    }

    private fun saveLectureNotesOnBackend(lecture: Lecture, notesToSave: String) {
        viewModelScope.launch {
            notesRepository.updateLectureNotes(lecture.lectureId, notesToSave).withLoading()
                .foldResult({ onLectureNoteSaved.postValue(lecture) }, ::handleException)
                .collect()
        }
    }

    fun updateSourceItemWhenSavingNotes(
        sourceList: List<Lecture>, targetLecture: Lecture
    ): Int {
        // For an index of -1, getOrNull returns null and nothing is changed; the index lets the
        // caller refresh that row.
        val targetSourceListIndex = getLectureIndexById(sourceList, targetLecture.lectureId)
        sourceList.getOrNull(targetSourceListIndex)?.apply {
            userNotes = targetLecture.userNotes
        }
        return targetSourceListIndex
    }

    /**
     * Errors are swallowed by catch, so a failed flow leaves the previous flag unchanged.
     */
    fun isAutoFeedbackEnabled(contentId: Int, contentTypeId: Int) {
        viewModelScope.launch {
            lectureRepository.isAutoFeedbackEnabled(contentId, contentTypeId)
                .catch { }
                .collect { result ->
                    // A failed lookup counts as disabled
                    isAutoFeedbackEnabled = result.getOrDefault(false)
                }
        }
    }

    private fun updateCurrentLecture(lecture: Lecture?) {
        currentLecture = lecture
        // emit suspends, so it is launched here to keep this method callable from non-suspending
        // code.
        viewModelScope.launch { _onLectureFetchedFlow.emit(Unit) }
    }

    private fun handleException(throwable: Throwable) {
        setException(throwable)
    }
}
