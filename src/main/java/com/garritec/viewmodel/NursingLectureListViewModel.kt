/*
 * Holds the lecture subjects loaded from the repository and turns them into one flat list of
 * subject header rows and lecture rows for display. That list is filtered by the selected filters
 * and, once the search query has three or more characters, by the query too. fetchLectures stores
 * the subjects, then getFlatDivisions computes course progress, expands the last viewed subject
 * and rebuilds flatDivisions on a background coroutine, reporting back through single-shot events.
 * For playback, the class keeps the current subject's lectures and an index into them for next and
 * previous navigation, and syncLectureDataInLectureList writes watch progress back and adjusts
 * courseProgressStat. initializeRetrofitService must run before fetchLectures, because the
 * repository is lateinit.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.CourseProgressStat
import com.garritec.bean.DivisionPair
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.ui.CombinedItemFilters
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.bean.ui.SortByOption
import com.garritec.bean.ui.flattenFromSubjectToVideo
import com.garritec.extensions.foldResult
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.DateTimeUtils
import com.garritec.util.RetrofitUtilsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NursingLectureListViewModel: BaseViewModelKotlin() {
    /**
     * Set only by initializeRetrofitService, and reading it before that throws;
     * isViewModelInitialized reports whether it has been set.
     */
    private lateinit var lectureRepository: LectureRepositoryKotlin
    private var subjectList: List<LectureSuperDivisionKotlin> = emptyList()
    /**
     * Position in subjectList of the playing lecture's subject, set by
     * updateSelectedSubjectAndLectureIndex and recorded as the last viewed subject in
     * updateLectureFinishedStat.
     */
    private var selectedSubjectIndex = 0
    /**
     * Each rebuild replaces the whole list, with each header row followed by its lecture rows.
     */
    var flatDivisions: MutableList<FlatLectureDivisionFromSubjectToVideo> = mutableListOf()
    // The latest rebuild of flatDivisions; each rebuild waits for the one before it.
    private var rebuildJob: Job? = null
    var lecturesUnderCurrentSubject: List<Lecture> = emptyList()
    /**
     * Next and previous navigation read this as an index into lecturesUnderCurrentSubject, while
     * updateSelectedSubjectAndLectureIndex computes it within the lecture list of subjectList at
     * selectedSubjectIndex.
     */
    var currentPlayingLectureIndex = 0
    var qbankId = 0
    var isFreeTrial = false
    var isFilterBottomSheetOpened = false
    var selectedFilters: CombinedItemFilters? = null
    var tempFilters: CombinedItemFilters? = null
    var sortByOptions = listOf<SortByOption>()
    /**
     * Taken from sortByOptions on first read and kept after that, so later changes to
     * sortByOptions don't affect it; reading it while sortByOptions is empty throws
     * NoSuchElementException.
     */
    val defaultSortByOption: SortByOption by lazy { sortByOptions.first() }
    /**
     * A totalProgress of 0 is treated as not yet computed, so the next getFlatDivisions call
     * recomputes it.
     */
    var courseProgressStat = CourseProgressStat()
    val onFilterComplete = SingleLiveEvent<Unit>()
    val onFlatDivisionsSetup = SingleLiveEvent<Unit>()
    val onCourseProgressStatComputed = SingleLiveEvent<Unit>()
    val onFilterInitialized = SingleLiveEvent<CombinedItemFilters>()
    val onLecturesUnderCurrentSubjectFetched = SingleLiveEvent<Int>()
    var searchQuery: String = ""

    //doesn't check for already initialized
    fun initializeRetrofitService(retrofitService: RetrofitService) {
        lectureRepository = LectureRepositoryKotlin(retrofitService)
    }

    /**
     * Progress is computed and the last viewed subject expanded before the rebuild starts, so the
     * rebuild already sees that subject as expanded.
     */
    fun getFlatDivisions(isInitialFetch: Boolean = false) {
        getCourseProgressStatAndOpenLastViewedSubject()
        if (isSearchMode) getQueryMatchingLectureDivisionsWithFilters(isInitialFetch)
        else getCompleteLectureDivisionsWithFilters(isInitialFetch)
    }

    fun getQueryMatchingLectureDivisionsWithFilters(isInitialFetch: Boolean = false) {
        val previousRebuildJob = rebuildJob
        rebuildJob = viewModelScope.launch(Dispatchers.Default) {
            // Waits until the previous rebuild has fully finished, so the rebuild launched last is
            // always the last one to write flatDivisions.
            previousRebuildJob?.cancelAndJoin()
            val searchResult: MutableList<FlatLectureDivisionFromSubjectToVideo> = mutableListOf()

            subjectList.forEach { lectureSubject ->
                val queryMatchingLectures = lectureSubject.getQueryMatchingLectures(searchQuery, selectedFilters).takeIf { it.isNotEmpty() }
                if (queryMatchingLectures != null) {
                    // In search mode every subject with a match is shown expanded, whatever its
                    // earlier state, and it stays expanded afterwards.
                    lectureSubject.setExpanded(true)
                    val parent = lectureSubject.flattenFromSubjectToVideo()
                    searchResult.add(parent)
                    searchResult.addAll(queryMatchingLectures)
                }
            }
            flatDivisions = searchResult
            onFlatDivisionsUpdate(isInitialFetch)
        }
    }

    private fun getCompleteLectureDivisionsWithFilters(isInitialFetch: Boolean = false) {
        val previousRebuildJob = rebuildJob
        rebuildJob = viewModelScope.launch(Dispatchers.Default) {
            previousRebuildJob?.cancelAndJoin()
            val searchResult: MutableList<FlatLectureDivisionFromSubjectToVideo> = mutableListOf()

            subjectList.forEach { lectureSubject ->
                val lectureVideos = lectureSubject.getDivisionsWithFiltersApplied(selectedFilters).takeIf { it.isNotEmpty() }
                if (lectureVideos != null) {
                    val parent = lectureSubject.flattenFromSubjectToVideo()
                    searchResult.add(parent)
                    // A collapsed subject keeps its header row but adds no lecture rows, and a
                    // subject with no lectures left after filtering is left out entirely. For
                    // example, A (expanded, 3 matches) and B (collapsed, 2 matches) give the rows
                    // A, a1, a2, a3, B.
                    val children = if (lectureSubject.isExpanded.get()) lectureVideos else emptyList()
                    searchResult.addAll(children)
                }
            }
            flatDivisions = searchResult
            onFlatDivisionsUpdate(isInitialFetch)
        }
    }

    /**
     * Runs at the end of a background rebuild; an initial fetch fires the setup and progress
     * events, and any later rebuild fires only onFilterComplete.
     */
    private fun onFlatDivisionsUpdate(isInitialFetch: Boolean) {
        if (isInitialFetch) {
            onFlatDivisionsSetup.postCall()
            onCourseProgressStatComputed.postCall()
        } else {
            onFilterComplete.postCall()
        }
    }

    private fun getCourseProgressStatAndOpenLastViewedSubject() {
        if (courseProgressStat.totalProgress == 0) courseProgressStat = subjectList.computeCourseProgressStat()

        val lastViewedSubjectPair = courseProgressStat.lastViewedSubjectPair

        // divisionIndex is a position in subjectList; nothing is expanded when no lecture has a
        // view time later than 0.
        val sectionToOpen = lastViewedSubjectPair?.divisionIndex?.let { subjectList[it] }
        sectionToOpen?.setExpanded(true)
    }

    // Counts all and finished lectures and finds the most recently viewed lecture with its subject
    private fun List<LectureSuperDivisionKotlin>.computeCourseProgressStat(): CourseProgressStat {
        // Because the start value is 0 and the comparison is strict, a lecture with a view time of
        // 0 or less is never picked, and on a tie the earlier lecture wins. For example, times 5,
        // 9, 9 select the second lecture.
        var lastViewedTimeInMillis = 0L
        var totalLectures = 0
        var viewedLectures = 0
        var lastViewedSubjectPair: DivisionPair<LectureSuperDivisionKotlin>? = null
        var lastViewedLecturePair: DivisionPair<Lecture>? = null

        // A subject whose lectureList is null adds nothing to either count.
        forEachIndexed { subjectIndex, lectureSubject ->
            lectureSubject.lectureList?.forEachIndexed { lectureIndex, lecture ->
                totalLectures++
                if (lecture.isFinished) viewedLectures++
                val dateLastViewedInMillis = lecture.dateLastViewedInMillis
                if (dateLastViewedInMillis > lastViewedTimeInMillis) {
                    lastViewedSubjectPair = DivisionPair(lectureSubject, subjectIndex)
                    lastViewedLecturePair = DivisionPair(lecture, lectureIndex)
                    lastViewedTimeInMillis = dateLastViewedInMillis
                }
            }
        }

        return CourseProgressStat(
            lastViewedSubjectPair = lastViewedSubjectPair,
            lastViewedSystemPair = lastViewedLecturePair,
            totalProgress = totalLectures,
            viewedProgress = viewedLectures
        )
    }

    /**
     * Gives the same lecture rows the subject would add to flatDivisions, but ignores whether the
     * subject is expanded.
     */
    fun getLectureVideoDivisionsBySubject(lectureSubject: LectureSuperDivisionKotlin): List<FlatLectureDivisionFromSubjectToVideo> {
        return if (isSearchMode) lectureSubject.getQueryMatchingLectures(searchQuery, selectedFilters)
        else lectureSubject.getDivisionsWithFiltersApplied(selectedFilters)
    }

    fun updateSelectedSubjectAndLectureIndex(lectureVideo: Lecture, parentSubject: LectureSuperDivisionKotlin) {
        // An id that isn't found gives -1, which is raised to 0, so an unknown subject or lecture
        // falls back to the first entry.
        selectedSubjectIndex = subjectList.indexOfFirst { lectureSubject -> lectureSubject.superDivisionId ==  parentSubject.superDivisionId }.coerceAtLeast(0)
        val selectedSubjectLectureList = subjectList.getOrNull(selectedSubjectIndex)?.lectureList.orEmpty()
        currentPlayingLectureIndex = selectedSubjectLectureList.indexOfFirst { it.lectureId == lectureVideo.lectureId }.coerceAtLeast(0)
    }

    fun hasNextLectureUnderCurrentSubject(): Boolean {
        // lastIndex is -1 for an empty list, so an empty list never reports a next lecture.
        return currentPlayingLectureIndex < lecturesUnderCurrentSubject.lastIndex
    }

    fun hasPreviousLectureUnderCurrentSubject(): Boolean {
        return currentPlayingLectureIndex > 0
    }

    fun getNextLectureUnderCurrentSubject(): Lecture? {
        return when {
            hasNextLectureUnderCurrentSubject() -> getAndUpdateValidLectureByIndex(currentPlayingLectureIndex + 1)
            else -> null
        }
    }

    fun getPreviousLectureUnderCurrentSubject(): Lecture? {
        return when {
            hasPreviousLectureUnderCurrentSubject() -> getAndUpdateValidLectureByIndex(currentPlayingLectureIndex - 1)
            else -> null
        }
    }

    /**
     * A locked lecture is still returned, but the index does not move, so the next call targets
     * the same neighbour again.
     */
    private fun getAndUpdateValidLectureByIndex(lectureIndex: Int): Lecture {
        val lecture = lecturesUnderCurrentSubject[lectureIndex]
        if (!lecture.isLocked) {
            currentPlayingLectureIndex = lectureIndex
        }

        return lecture
    }

    /**
     * lastViewedSystemPair holds the lecture pair built in computeCourseProgressStat or
     * updateLectureFinishedStat.
     */
    fun getLastViewedLectureId(): Int? = courseProgressStat.lastViewedSystemPair?.lastViewedDivision?.lectureId

    fun getDefaultLectureName(): String? {
        return subjectList.firstOrNull()?.lectureList?.firstOrNull()?.subDivisionName
    }

    fun resetSearch() {
        // Does nothing if the query was too short for search mode; otherwise it shows the complete
        // list again and fires onFilterComplete.
        if (isSearchMode) {
            searchQuery = ""
            getCompleteLectureDivisionsWithFilters()
        }
    }

    fun initializeDefaultFilters() {
        // Filters that already exist are sent out again unchanged, and no new list is built.
        selectedFilters?.let {
            onFilterInitialized.setValue(it)
            return
        }

        // Collects each distinct non-null level2DivisionName in sorted order. For example, Renal,
        // Cardio, Renal becomes All Systems, Cardio, Renal once the entry below is put first.
        val systems = subjectList.asSequence()
            .flatMap { it.lectureList ?: emptyList() }
            .mapNotNull { it.level2DivisionName }
            .distinct()
            .sorted()
            .toMutableList()

        systems.add(0, "All Systems")

        val combinedItemFilters = CombinedItemFilters(systems, sortByOptions)
        onFilterInitialized.setValue(combinedItemFilters)
        selectedFilters = combinedItemFilters
    }

    fun getOrFetchCompleteLecturesUnderCurrentSubject(currentPlayingLectureId: Int, subscriptionName: String?) {
        viewModelScope.launch {
            // With subjects already loaded, the lookup runs at once; otherwise it runs only after
            // a fetch succeeds.
            if (subjectList.isNotEmpty()) getLecturesUnderCurrentSubject(currentPlayingLectureId)
            else fetchLectures(subscriptionName) { getLecturesUnderCurrentSubject(currentPlayingLectureId) }
        }
    }

    private fun getLecturesUnderCurrentSubject(currentPlayingLectureId: Int) {
        // Picks the first subject that contains the lecture id, or an empty list if none does, and
        // then navigation reports no neighbours. The event carries the requested id.
        lecturesUnderCurrentSubject = subjectList.firstOrNull { it.lectureList?.any { it.lectureId == currentPlayingLectureId } == true }?.lectureList ?: emptyList()
        onLecturesUnderCurrentSubjectFetched.postValue(currentPlayingLectureId)
    }

    fun isViewModelInitialized() = ::lectureRepository.isInitialized

    val isSearchMode: Boolean
        get() = searchQuery.length >= 3

    fun fetchLectures(subscriptionName: String?, onLectureFetched: () -> Unit = {}) {
        viewModelScope.launch {
            lectureRepository.getLectureListUnsigned(1)
                    .withLoading()
                    .foldResult(
                            onSuccess = {
                                RetrofitUtilsKotlin.parseLectureFileDetailsMap(it, subscriptionName, false, qbankId)
                                subjectList = it
                                getFlatDivisions(true)
                                onLectureFetched.invoke()
                            },
                            onFailure = { fetchErrorHandler()(it) }
                    )
                    .collect()
        }
    }

    fun syncLectureDataInLectureList(sourceLecture: Lecture, elapsedTime: Long, contentPosition: Long) {
        // Does nothing when the index falls outside the list. elapsedTime is added to the source
        // lecture's total, not to the stored one.
        lecturesUnderCurrentSubject.getOrNull(currentPlayingLectureIndex)?.apply {
            this.userNotes = sourceLecture.userNotes
            this.totalTimeSpentInSeconds = sourceLecture.totalTimeSpentInSeconds + elapsedTime
            this.dateLastViewed = DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York")
            // contentPosition is divided by 1000 and negative results become 0.0; for example,
            // 90500 becomes 90.5.
            this.validVideoFile?.currentPosition = (contentPosition.toDouble() / 1000).coerceAtLeast(0.0)
            updateLectureFinishedStat(this)
        }
    }

    private fun updateLectureFinishedStat(lecture: Lecture) {
        val is80PercentVideoViewed = lecture.isLectureVideo80PerViewed()

        // viewedProgress changes only when the finished state flips: reaching 80% viewed adds 1,
        // and dropping below subtracts 1.
        val updatedViewedProgress = when {
            !lecture.isFinished && is80PercentVideoViewed -> courseProgressStat.viewedProgress + 1
            lecture.isFinished && !is80PercentVideoViewed -> courseProgressStat.viewedProgress - 1
            else -> courseProgressStat.viewedProgress //no change
        }

        lecture.isFinished = is80PercentVideoViewed
        val lastViewedSection = DivisionPair(lecture, currentPlayingLectureIndex)
        // Records the playing lecture and the subject at selectedSubjectIndex as last viewed,
        // leaving totalProgress unchanged.
        val lastViewedSubject = DivisionPair(subjectList[selectedSubjectIndex], selectedSubjectIndex)
        courseProgressStat = courseProgressStat.copy(lastViewedSubjectPair = lastViewedSubject, lastViewedSystemPair = lastViewedSection, viewedProgress = updatedViewedProgress)
    }

    val lastViewedLectureAndSubjectOrDefault: Pair<Lecture?, LectureSuperDivisionKotlin> get() {
        val lastViewedLecture = courseProgressStat.lastViewedSystemPair?.lastViewedDivision
        val lastViewedSubject = courseProgressStat.lastViewedSubjectPair?.lastViewedDivision
        // Requires a non-empty subjectList, because first() throws even when both last viewed
        // pairs are present.
        val defaultSubject = subjectList.first()
        // If either pair is missing, falls back to the first subject and its first lecture, which
        // is null when that subject's lectureList is null.
        return if (lastViewedSubject == null || lastViewedLecture == null) {
            val defaultLecture = defaultSubject.lectureList?.first()
            Pair(defaultLecture, defaultSubject)
        } else {
            Pair(lastViewedLecture, lastViewedSubject)
        }
    }

    private fun fetchErrorHandler(): (Throwable) -> Unit = { setException(it) }
}
