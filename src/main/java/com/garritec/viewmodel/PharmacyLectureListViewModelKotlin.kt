package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.CourseProgressStat
import com.garritec.bean.DivisionPair
import com.garritec.bean.Lecture
import com.garritec.bean.LectureLevel3DivisionKotlin
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.LectureTopic
import com.garritec.bean.is80PercentReviewed
import com.garritec.bean.ui.CombinedItemFilters
import com.garritec.bean.ui.FlatLectureDivisionFromSystemToVideo
import com.garritec.bean.ui.SortByOption
import com.garritec.bean.ui.flattenFromSystemToVideo
import com.garritec.extensions.foldResult
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PharmacyLectureListViewModelKotlin : BaseViewModelKotlin() {
    /**
     * A list of all subjects with nested system/lecture titles and a video file that may/may not have any progress yet.
     */
    private val subjectList: List<LectureSuperDivisionKotlin> get() = onSubjectListFetched.value ?: listOf()

    /**
     * A list of all nested systems inside the currently selected subject; Empty list if subjectList is empty.
     */
    private val currentSystemList: List<Lecture> get() = subjectList.getOrNull(selectedSubjectIndex)?.lectureList ?: listOf()

    /**
     * Flattened system headers and their divisions shown in the lecture list.
     */
    var flatDivisions: MutableList<FlatLectureDivisionFromSystemToVideo> = mutableListOf()

    /**
     * The latest rebuild of `flatDivisions`; each rebuild waits for the one before it.
     */
    private var rebuildJob: Job? = null

    /**
     * Progress counts and the last viewed subject, system and lecture, used for the
     * "View Progress" tab and the "Continue watching" UI.
     */
    var courseProgressStat = CourseProgressStat()

    /**
     * Null until a course progress stat with a last viewed lecture has been computed or synced.
     */
    val lastViewedSystemId: Int? get() = courseProgressStat.lastViewedSystemPair?.lastViewedDivision?.subDivisionId
    val lastViewedLectureId: Int? get() = courseProgressStat.lastViewedLecturePair?.lastViewedDivision?.firstLectureIdOrNull

    private lateinit var lectureRepository: LectureRepositoryKotlin

    var lectureOrCramCourse: Int = 0

    /**
     * The currently selected subject index. Used to get the next and previous lecture in the list.
     */
    var selectedSubjectIndex = 0

    /**
     * The index of the currently playing lecture inside the selected system. Used to get the next
     * and previous lecture in the list.
     */
    var currentPlayingLectureIndex = 0

    /**
     * The index of the currently selected system inside the selected subject.
     */
    private var selectedSystemIndex = 0

    /**
     * The current state of the search query. Search mode is active once it contains 3 or more
     * characters.
     */
    var searchQuery: String = ""
        set(value) {
            field = value
        }

    /**
     * Queries of 1 or 2 characters are treated the same as an empty query, and the list shows the
     * complete filtered divisions.
     */
    val isSearchMode: Boolean get() = searchQuery.length >= 3

    /**
     * The current state of the selected filters in the "Filters" bottom sheet.
     */
    var selectedFilters: CombinedItemFilters? = null

    /**
     * The temp state of the selected filters in the "Filters" bottom sheet if the user hasn't applied
     * them yet.
     */
    var tempFilters: CombinedItemFilters? = null

    /**
     * Flag to track whether the "Filters" bottom sheet has been opened.
     */
    var isFilterBottomSheetOpened: Boolean = false

    /**
     * Emits the fetched subject list; also backs `subjectList`.
     */
    val onSubjectListFetched = SingleLiveEvent<List<LectureSuperDivisionKotlin>>()

    /**
     * Called once the course progress stat has been computed, or right away when the subject
     * list and progress stat are already available.
     */
    val onCourseProgressStatComputed = SingleLiveEvent<Unit>()

    /**
     * Emits the filters to use for the currently selected subject.
     */
    val onFilterInitialized = SingleLiveEvent<CombinedItemFilters>()

    /**
     * Called when the flat divisions have been rebuilt outside the initial fetch, e.g. after
     * applying filters or changing the search.
     */
    val onFilterComplete = SingleLiveEvent<Unit>()

    /**
     * Called when the flat divisions have been built on the initial fetch.
     */
    val onFlatDivisionsSetup = SingleLiveEvent<Unit>()

    /**
     * Emits the requested lecture ID once the lecture list has been loaded by that ID.
     */
    val onLectureLoadedInTestWindow = SingleLiveEvent<Int>()

    /**
     * Called when the search query and filters have been cleared.
     */
    val onSearchQueryClear = SingleLiveEvent<Unit>()

    /**
     * Called when moving to the next or previous lecture would land in a locked system.
     */
    val onShowLockedAlert = SingleLiveEvent<Unit>()

    fun initializeRetrofitService(retrofitService: RetrofitService) {
        // Must run before any fetch, because lectureRepository is lateinit and throws when it is
        // read before being set.
        lectureRepository = LectureRepositoryKotlin(retrofitService)
    }

    fun fetchSubjectList() {
        // A course whose computed totalProgress is 0 never counts as loaded, so it is fetched
        // again on every call.
        if (subjectList.isNotEmpty() && courseProgressStat.totalProgress != 0) {
            // Data is already loaded, so re-emit it instead of fetching again
            onSubjectListFetched.value = subjectList
            // Fires synchronously with the courseProgressStat kept from the earlier computation;
            // no new computation is started.
            onCourseProgressStatComputed.call()
            return
        }
        // Otherwise, we'll start fresh and make the API call to retrieve List<LectureSuperDivisionKotlin>
        viewModelScope.launch {
            lectureRepository.getLectureListUnsigned(lectureOrCramCourse)
                .withLoading()
                .foldResult(
                    onSuccess = { lectureSuperDivisionList ->
                        onSubjectListFetched.value = lectureSuperDivisionList
                        computeLecturesStat(lectureSuperDivisionList)
                    },
                    onFailure = ::handleError
                ).collect()
        }
    }

    private fun computeLecturesStat(lectureSuperDivisionList: List<LectureSuperDivisionKotlin>) {
        // The stat is built on Dispatchers.Default, so the event is posted rather than called, and
        // observers run only after courseProgressStat has been assigned.
        viewModelScope.launch(Dispatchers.Default) {
            courseProgressStat = lectureSuperDivisionList.computeCourseProgressStatFor3Levels()
            onCourseProgressStatComputed.postCall()
        }
    }

    fun getLectureListByIdUnsigned(lectureId: Int, qbankId: Int) {
        viewModelScope.launch {
            lectureRepository.getLectureListByIdUnsigned(lectureId, qbankId)
                .withLoading()
                .foldResult(
                    onSuccess = { lectureSuperDivisionList ->
                        onSubjectListFetched.value = lectureSuperDivisionList
                        onLectureLoadedInTestWindow.value = lectureId
                    },
                    onFailure = ::handleError
                ).collect()
        }
    }

    private fun getDefaultLecture(): LectureTopic? {
        // The default lecture is the first lecture of the first system of the first subject, or
        // null when any level is empty.
        return subjectList.firstOrNull()?.lectureList?.firstOrNull()?.lectureFileTitleList?.firstOrNull()
    }

    private fun getLevel3DivisionsFromTestWindow(): List<LectureLevel3DivisionKotlin> {
        return getDefaultLecture()?.level3DivisionList ?: listOf()
    }

    val newUserOnboardingLectureName: String get() {
        return getDefaultLecture()?.fileDivisionName ?: ""
    }

    val currentViewingSubjectName: String? get() {
        return subjectList.getOrNull(selectedSubjectIndex)?.superDivisionName
    }

    fun getCompleteLevel3DivisionInLectureDetailsScreen(isFromTestWindow: Boolean): List<LectureLevel3DivisionKotlin> {
        return if (isFromTestWindow) {
            getLevel3DivisionsFromTestWindow()
        } else {
            getCurrentLectureBySelectedIndex()?.level3DivisionList ?: listOf()
        }
    }

    /**
     * Reuses the selected filters when they belong to the selected subject; otherwise builds
     * default filters from the system names of the selected subject.
     */
    fun initializeDefaultFilters(sortByOptions: List<SortByOption>) {
        // Default filters are rebuilt when none carry a subject or when they belong to another
        // subject; otherwise the applied filters are emitted again.
        if (selectedFilters?.subjectIndex == null || selectedSubjectIndex != selectedFilters?.subjectIndex) {
            val combinedSystemNames = currentSystemList
                .mapNotNull { it.subDivisionName }
                .distinct()
                .sorted()
                .toMutableList()
                .apply {
                    // "All Systems" is inserted after sorting so it always stays first, ahead of
                    // the sorted distinct system names.
                    add(0, "All Systems")
                }
            val initialFilters = CombinedItemFilters(
                filterItems = combinedSystemNames,
                sortByItems = sortByOptions,
                subjectIndex = selectedSubjectIndex
            )
            onFilterInitialized.value = initialFilters
            selectedFilters = initialFilters
        } else {
            onFilterInitialized.value = selectedFilters
        }
    }

    fun resetSearch() {
        // Rebuilds only when a search was active, and the rebuild reports through
        // onFilterComplete.
        if (isSearchMode) {
            searchQuery = ""
            getCompleteLectureDivisionsWithFilters()
        }
    }

    fun clearSearchAndFilters() {
        searchQuery = ""
        selectedFilters = null
        // Only empties the list without rebuilding it; observers of onSearchQueryClear must ask
        // for a new list.
        flatDivisions.clear()
        onSearchQueryClear.call()
    }

    /**
     * Rebuilds `flatDivisions` from either the query matching divisions or the complete
     * divisions, depending on the search mode.
     *
     *  @param isInitialFetch if true, then call the `onFlatDivisionsSetup` LiveData, otherwise call `onFilterComplete`.
     */
    fun filterFlatDivisions(isInitialFetch: Boolean = false) {
        if (isSearchMode) {
            getQueryMatchingLectureDivisionsWithFilters(isInitialFetch)
        } else {
            getCompleteLectureDivisionsWithFilters(isInitialFetch)
        }
    }

    fun updateSelectedSystemAndLectureIndex(lectureVideo: LectureTopic, parentSystem: Lecture) {
        // A system or lecture that is not found gives -1, which is raised to 0 so the indexes
        // always point at the first entry instead.
        selectedSystemIndex = currentSystemList.indexOfFirst { it.subDivisionId == parentSystem.subDivisionId }.coerceAtLeast(0)
        currentPlayingLectureIndex = getCurrentLectureList().indexOfFirst { it.firstLectureIdOrNull == lectureVideo.firstLectureIdOrNull }.coerceAtLeast(0)
    }

    fun updateSelectedIndexForLastViewedRetrieval(subjectIndex: Int, systemIndex: Int, lectureIndex: Int) {
        selectedSubjectIndex = subjectIndex
        selectedSystemIndex = systemIndex
        currentPlayingLectureIndex = lectureIndex
    }

    /**
     * Updates the current lecture with the last updated date, the video position and the finished
     * state, and stores it as the last viewed lecture in the course progress stat.
     */
    fun syncLectureDataInLectureList(updatedVideoPosition: Double) {
        // Get full DateFormat information
        val fullDateFormat = DateTimeUtils.getCurrentDateFormat("yyyy-MM-dd'T'HH:mm:ss", "America/New_York")

        getCurrentLectureList().getOrNull(currentPlayingLectureIndex)?.apply {
            // Store last updated date with the current selected date format in String format.
            // Update the current position of the current lecture video list.
            // Update is finished if user has viewed passed the 80% threshold; Keep the original
            // value if user hasn't viewed the lecture passed the 80% threshold.
            val videoFile = videoFile
            lastUpdated = fullDateFormat
            videoFile?.currentPosition = updatedVideoPosition
            val wasFinished = isFinished
            // isFinished is only ever OR-ed with the 80% check, so a finished lecture never goes
            // back to unfinished when the user rewatches from an earlier position.
            isFinished = videoFile?.is80PercentReviewed()?.or(isFinished) ?: isFinished

            // Direct indexing is in range here because this block only runs when
            // getCurrentLectureList() found a lecture, and that lookup already passed through both
            // selected indexes.
            courseProgressStat = courseProgressStat.copy(
                lastViewedSubjectPair = DivisionPair(subjectList[selectedSubjectIndex], selectedSubjectIndex),
                lastViewedSystemPair = DivisionPair(currentSystemList[selectedSystemIndex], selectedSystemIndex),
                lastViewedLecturePair = DivisionPair(this, currentPlayingLectureIndex),
                viewedProgress = if (!wasFinished && isFinished) {
                    courseProgressStat.viewedProgress + 1
                } else {
                    courseProgressStat.viewedProgress
                }
            )
        }
    }

    /**
     * Return the divisions inside the parent `lectureSystem`: the query matching divisions in
     * search mode, otherwise the divisions with the selected filters applied.
     */
    fun getLectureVideoDivisionsBySystem(
        lectureSystem: Lecture
    ): List<FlatLectureDivisionFromSystemToVideo> {
        // If there is search query, return the divisions matching the query
        return if (isSearchMode) {
            lectureSystem.getQueryMatchingDivisions(searchQuery, selectedFilters)
        } else {
            lectureSystem.getDivisionsWithFilterApplied(selectedFilters)
        }
    }

    /**
     * Rebuilds `flatDivisions` from the systems of the selected subject, keeping only systems
     * with divisions matching the search query and filters. Each matching system is expanded
     * and followed by its matching divisions.
     */
    fun getQueryMatchingLectureDivisionsWithFilters(isInitialFetch: Boolean = false) {
        val previousRebuildJob = rebuildJob
        rebuildJob = viewModelScope.launch(Dispatchers.Default) {
            previousRebuildJob?.cancelAndJoin()
            // The list is built on a background thread and replaces flatDivisions as a new object
            // instead of changing the old list in place.
            flatDivisions = currentSystemList.fold(listOf<FlatLectureDivisionFromSystemToVideo>()) { runningSystemList, systemList ->
                // Start by indexing all divisions that matches user query
                val queryMatchingDivisions = systemList.getQueryMatchingDivisions(searchQuery, selectedFilters)
                if (queryMatchingDivisions.isNotEmpty()) {
                    // Every system with a match is opened, so in search mode matching divisions
                    // are never hidden under a collapsed header.
                    systemList.setExpanded(true)
                    // Header item for the system
                    val allSystemList = systemList.flattenFromSystemToVideo()
                    // Add the system header followed by the divisions matching the query under that heading.
                    runningSystemList.plus(allSystemList).plus(queryMatchingDivisions)
                } else {
                    runningSystemList
                }
            }.toMutableList()
            onFlatDivisionsUpdate(isInitialFetch)
        }
    }

    private fun getCompleteLectureDivisionsWithFilters(isInitialFetch: Boolean = false) {
        val previousRebuildJob = rebuildJob
        rebuildJob = viewModelScope.launch(Dispatchers.Default) {
            previousRebuildJob?.cancelAndJoin()
            // Only the first system is forced open; every other system keeps its current expanded
            // state across rebuilds.
            currentSystemList.firstOrNull()?.isExpanded?.set(true)
            flatDivisions = currentSystemList.fold(listOf<FlatLectureDivisionFromSystemToVideo>()) { runningSystemList, systemList ->
                val filteredSystemList = systemList.getDivisionsWithFilterApplied(selectedFilters)
                if (filteredSystemList.isNotEmpty()) {
                    // A collapsed system adds only its header. For example, with 3 systems of 4, 0
                    // and 2 matching divisions where only the first is expanded, the list holds
                    // header and 4 items, then the third header alone.
                    runningSystemList.plus(systemList.flattenFromSystemToVideo()).plus(if (systemList.isExpanded.get()) filteredSystemList else listOf())
                } else {
                    runningSystemList
                }
            }.toMutableList()
            onFlatDivisionsUpdate(isInitialFetch)
        }
    }

    /**
     * Posted rather than called because both rebuilds run on Dispatchers.Default.
     */
    private fun onFlatDivisionsUpdate(isInitialFetch: Boolean) {
        if (isInitialFetch) {
            onFlatDivisionsSetup.postCall()
        } else {
            onFilterComplete.postCall()
        }
    }

    /**
     * True unless the current lecture is the last lecture of the last system of the last subject,
     * or there are no subjects or systems.
     */
    fun hasNextLecture(): Boolean {
        // With 2 subjects, a position of subject 1, last system and last lecture gives false; any
        // earlier index in any of the three levels gives true.
        return (selectedSubjectIndex != subjectList.lastIndex
                || selectedSystemIndex != currentSystemList.lastIndex
                || currentPlayingLectureIndex != getCurrentLectureList().lastIndex) && subjectList.isNotEmpty() && currentSystemList.isNotEmpty()
    }

    /**
     * True unless the current lecture is the first lecture of the first system of the first subject,
     * or there are no subjects or systems.
     */
    fun hasPreviousLecture(): Boolean = (selectedSubjectIndex != 0 || selectedSystemIndex != 0 || currentPlayingLectureIndex != 0) && subjectList.isNotEmpty() && currentSystemList.isNotEmpty()

    /**
     * Moves the selected indexes to the next lecture, moving on to the next system or subject
     * when needed. Returns null if there is no next lecture or if the target system is locked,
     * in which case the original indexes are restored.
     */
    fun getNextLecture(): LectureTopic? {
        // This guard ensures at least one of the index steps below changes something.
        if (!hasNextLecture()) return null

        // Store original indexes in case the target system is locked and they need to be restored
        val (originalLectureIndex, originalSystemIndex, originalSubjectIndex) =
            Triple(currentPlayingLectureIndex, selectedSystemIndex, selectedSubjectIndex)

        // Moving past the last lecture goes to lecture 0 of the next system, or to system 0 and
        // lecture 0 of the next subject.
        if (currentPlayingLectureIndex < getCurrentLectureList().lastIndex) {
            currentPlayingLectureIndex++
        } else {
            if (selectedSystemIndex < currentSystemList.lastIndex) {
                selectedSystemIndex++
                currentPlayingLectureIndex = 0
            } else {
                if (selectedSubjectIndex < subjectList.lastIndex) {
                    selectedSubjectIndex++
                    selectedSystemIndex = 0
                    currentPlayingLectureIndex = 0
                }
            }
        }
        return getTargetLectureOrResetIndex(originalLectureIndex, originalSystemIndex, originalSubjectIndex)
    }

    private fun getTargetLectureOrResetIndex(originalLectureIndex: Int, originalSystemIndex: Int, originalSubjectIndex: Int): LectureTopic? {
        // A locked target undoes the whole move, including any change of system or subject, and
        // shows the alert instead of returning a lecture.
        return if (getCurrentSystemBySelectedIndex()?.isLocked == true) {
            currentPlayingLectureIndex = originalLectureIndex
            selectedSystemIndex = originalSystemIndex
            selectedSubjectIndex = originalSubjectIndex
            onShowLockedAlert.call()
            null
        } else {
            // The filters hold a subjectIndex and the system names of one subject, so they are
            // dropped once navigation lands in another subject.
            if (originalSubjectIndex != selectedSubjectIndex) {
                clearSearchAndFilters()
            }
            getCurrentLectureBySelectedIndex()
        }
    }

    /**
     * Moves the selected indexes to the previous lecture, moving back to the last lecture of the
     * previous system or subject when needed. Returns null if there is no previous lecture or if
     * the target system is locked, in which case the original indexes are restored.
     */
    fun getPreviousLecture(): LectureTopic? {
        if (!hasPreviousLecture()) return null

        // Store original indexes in case the target system is locked and they need to be restored
        val (originalLectureIndex, originalSystemIndex, originalSubjectIndex) =
            Triple(currentPlayingLectureIndex, selectedSystemIndex, selectedSubjectIndex)

        // Moving back from lecture 0 goes to the last lecture of the previous system, or to the
        // last lecture of the last system in the previous subject.
        if (currentPlayingLectureIndex > 0) {
            currentPlayingLectureIndex--
        } else {
            if (selectedSystemIndex > 0) {
                selectedSystemIndex--
                currentPlayingLectureIndex = getCurrentLectureList().lastIndex
            } else if (selectedSubjectIndex > 0) {
                selectedSubjectIndex--
                selectedSystemIndex = currentSystemList.lastIndex
                currentPlayingLectureIndex = getCurrentLectureList().lastIndex
            }
        }
        return getTargetLectureOrResetIndex(originalLectureIndex, originalSystemIndex, originalSubjectIndex)
    }

    /**
     * Just a secondary function to get the current lectures list from the current subject
     * index and system index.
     */
    private fun getCurrentLectureList(): List<LectureTopic> {
        return getCurrentSystemBySelectedIndex()?.lectureFileTitleList ?: listOf()
    }

    /**
     * Return the currently selected lecture, or null if the index is out of bounds.
     */
    fun getCurrentLectureBySelectedIndex(): LectureTopic? = getCurrentLectureList().getOrNull(currentPlayingLectureIndex)

    fun getCurrentSystemBySelectedIndex(): Lecture? = currentSystemList.getOrNull(selectedSystemIndex)

    /**
     * Counts the total and finished lectures across all subjects and systems, and finds the most
     * recently viewed lecture together with its parent system and subject.
     */
    private fun List<LectureSuperDivisionKotlin>.computeCourseProgressStatFor3Levels(): CourseProgressStat {
        var totalProgress = 0
        var viewedProgress = 0
        // Starting at 0 means the last viewed pairs stay null when no lecture has a positive
        // dateLastViewedInMillis.
        var dateInMillis = 0L
        var lastViewedSubjectPair: DivisionPair<LectureSuperDivisionKotlin>? = null
        var lastViewedSystemPair: DivisionPair<Lecture>? = null
        var lastViewedLecturePair: DivisionPair<LectureTopic>? = null

        forEachIndexed { subjectIndex, superDivision ->
            superDivision.lectureList?.forEachIndexed { systemIndex, lectureList ->
                lectureList.lectureFileTitleList?.forEachIndexed { lectureIndex, lecture ->
                    totalProgress++
                    if (lecture.isFinished) {
                        viewedProgress++
                    }
                    // The strict comparison keeps the first lecture in subject, system and lecture
                    // order when two share the same time, and a time of 0 or less never becomes
                    // last viewed.
                    if (lecture.dateLastViewedInMillis > dateInMillis) {
                        lastViewedSubjectPair = DivisionPair(superDivision, subjectIndex)
                        lastViewedSystemPair = DivisionPair(lectureList, systemIndex)
                        lastViewedLecturePair = DivisionPair(lecture, lectureIndex)
                        dateInMillis = lecture.dateLastViewedInMillis
                    }
                }
            }
        }
        // The arguments are in the order subject, system, lecture, total and viewed.
        return CourseProgressStat(lastViewedSubjectPair, lastViewedSystemPair, lastViewedLecturePair, totalProgress, viewedProgress)
    }

    private fun handleError(throwable: Throwable) {
        setException(throwable)
    }
}
