/*
 * Loads the lecture or cram-course list for a subscription and keeps it as an observable list of
 * super divisions, each holding a lectureList. Loading runs in two steps: downloaded lecture ids
 * are read from the local download store, then the list is requested over the network with those
 * ids. It tracks the playing lecture as a pair of indices, a super division index and a lecture
 * index, which navigation, lookups and index updates all read and write. A flat list of headers
 * and lectures is derived from the super divisions for display. initializeApiService must run
 * before initialize, because both repositories are lateinit.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.bean.ui.flattenFromSubjectToVideo
import com.garritec.dao.DownloadDao
import com.garritec.extensions.foldResult
import com.garritec.repositories.DownloadRepository
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.RetrofitUtilsKotlin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LecturesListViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var downloadRepository: DownloadRepository
    /**
     * Starts true so the first initialize call loads the list, and it is set false after a
     * successful load. Later calls then only re-fire lectureSuperDivisionListEvent, unless
     * isGetLectureListCallNeeded is set.
     */
    var fetchData = ObservableBoolean(true)
    val lectureSuperDivisionsList = ObservableArrayList<LectureSuperDivisionKotlin>()
    /**
     * Replaced wholesale by initializeFlatDivisions with one header entry per super division;
     * addLecturesToFlatDivisions later inserts lecture entries after a header.
     */
    var flatDivisions: MutableList<FlatLectureDivisionFromSubjectToVideo> = mutableListOf()
    /**
     * -1 means nothing is playing: hasNextLecture and hasPrevLecture return false, and
     * currentPlayingSuperDivision yields null through getOrNull.
     */
    var currentPlayingSuperDivIndex = -1
    var currentPlayingLectureIndex = -1
    var isCramCourse = false
    var isTablet = false
    var chapterSelectedEvent = SingleLiveEvent<Int>()
    var currentLecture = Lecture()
    val lectureSuperDivisionListEvent = SingleLiveEvent<Unit>()
    var isGetLectureListCallNeeded = false
    val currentSuperDivisionList = ObservableArrayList<LectureSuperDivisionKotlin>()
    val showSmartPathDialog = SingleLiveEvent<SmartPathStatsKotlin?>()
    val currentLectureList = ObservableArrayList<Lecture>()
    var isFromLecturesDashboard = true
    var searchQuery = ""
    val currentPlayingSuperDivision: LectureSuperDivisionKotlin?
        get() = lectureSuperDivisionsList.getOrNull(currentPlayingSuperDivIndex)
    val isAnyNewOrUpdatedLectureTag: Boolean
        get() = lectureSuperDivisionsList.any { it.isNewLecturesTag != null }
    
    /**
     * Filled only by getChapterAndTopicList, and only when isFromLecturesDashboard is true;
     * otherwise it is left cleared.
     */
    val chapterAndTopicList: MutableList<FlatLectureDivisionFromSubjectToVideo> = mutableListOf()
    var qbankId = 0

    fun initialize(lectureOrCramCourse: Int, subscriptionName: String, subscriptionId: Int) {
        // Only the value 2 selects cram courses; any other value means the lecture list.
        isCramCourse = (lectureOrCramCourse == 2)
        // The one-shot flag is cleared before loading, even when an empty subscriptionName then
        // skips the load.
        if (fetchData.get() || isGetLectureListCallNeeded) {
            if (isGetLectureListCallNeeded) isGetLectureListCallNeeded = false
            if (subscriptionName.isNotEmpty()) {
                getDownloadedLectures(subscriptionName, subscriptionId)
            }
        } else if (!CommonUtils.isNullOrEmpty(lectureSuperDivisionsList)) {
            lectureSuperDivisionListEvent.call()
        }
    }

    /**
     * Must be called before initialize, or the lateinit repositories throw when accessed.
     */
    fun initializeApiService(retrofitService: RetrofitService, downloadDao: DownloadDao) {
        lectureRepository = LectureRepositoryKotlin(retrofitService)
        downloadRepository = DownloadRepository(downloadDao)
    }

    private fun getLecturesOrCramCoursesUnsigned(
        downloadedLectureIds: Set<Int>,
        subscriptionName: String
    ) {
        viewModelScope.launch {
            // 2 = cram course list, 1 = lecture list
            val callType = if (isCramCourse) 2
            else 1

            withLoading(
                lectureRepository.getLectureListUnsigned(callType)
            ).foldResult(
                onSuccess = { list ->
                    // Parse file details
                    RetrofitUtilsKotlin.parseLectureFileDetailsMap(
                        list,
                        subscriptionName,
                        isCramCourse,
                        qbankId,
                        downloadedLectureIds
                    )

                    lectureSuperDivisionsList.clear()
                    lectureSuperDivisionsList.addAll(list)
                    initializeFlatDivisions()
                    fetchData.set(false)
                    lectureSuperDivisionListEvent.call()
                },
                unsignedErrorHandler(this@LecturesListViewModelKotlin)
            ).collect()
        }
    }

    private fun initializeFlatDivisions() {
        // Holds headers only, one per super division, in the same order as
        // lectureSuperDivisionsList.
        flatDivisions = lectureSuperDivisionsList.map {
            it.flattenFromSubjectToVideo()
        }.toMutableList()
    }

    fun getFlatLecturesFromSuperDivision(lectureSuperDivision: LectureSuperDivisionKotlin?): List<FlatLectureDivisionFromSubjectToVideo> {
        // A null super division or a null lectureList gives an empty list.
        return (lectureSuperDivision ?: return emptyList()).run {
            lectureList?.map { lecture ->
                lecture.flattenFromSubjectToVideo(this)
            } ?: emptyList()
        }
    }

    private fun addLecturesToFlatDivisions(
        superDivision: LectureSuperDivisionKotlin?,
        fromIndex: Int
    ) {
        val flatList =
            getFlatLecturesFromSuperDivision(superDivision ?: return)
        // If the first lecture entry is already present, the block counts as already inserted, so
        // repeated expands add no duplicates.
        if (flatDivisions.contains(flatList.firstOrNull())
        ) return
        // Finding the header depends on flattened entries comparing equal. With the header at
        // index 3, lectures go in from index 4. If no header is found, fromIndex is used, and it
        // must lie within 0..size or addAll throws.
        val headerIndex = flatDivisions.indexOf(superDivision.flattenFromSubjectToVideo())
        flatDivisions.addAll(if (headerIndex >= 0) headerIndex + 1 else fromIndex, flatList)
    }

    private fun getDownloadedLectures(subscriptionName: String, subscriptionId: Int) {
        viewModelScope.launch {
            // If the downloaded ids cannot be read, the list is still loaded with an empty set of
            // downloaded ids.
            downloadRepository.getDownloadedLectureIds(subscriptionId)
                .foldResult(onSuccess = { downloadedIds ->
                    getLecturesOrCramCoursesUnsigned(downloadedIds.toHashSet(), subscriptionName)
                }, onFailure = {
                    getLecturesOrCramCoursesUnsigned(emptySet(), subscriptionName)
                }).collect()
        }
    }

    fun hasNextLecture(): Boolean {
        // Example: with 3 super divisions and position (2, last index), the result is false; at
        // (1, last index) it is true. A null lectureList makes lastIndex null, which never equals
        // the index, so the result is true.
        return if (currentPlayingLectureIndex == -1 || currentPlayingSuperDivIndex == -1) false
        else currentPlayingSuperDivIndex != lectureSuperDivisionsList.size - 1
                || currentPlayingLectureIndex != lectureSuperDivisionsList[currentPlayingSuperDivIndex].lectureList?.lastIndex
    }

    fun hasPrevLecture(): Boolean {
        return if (currentPlayingLectureIndex == -1 || currentPlayingSuperDivIndex == -1) false
        else currentPlayingLectureIndex != 0 || currentPlayingSuperDivIndex != 0
    }

    fun getNextLecture(): Lecture? {
        return if (hasNextLecture()) {
            // Example: a lectureList with lastIndex 3 at position (0, 3) moves to (1, 0). If the
            // target is locked or null, null is returned and the indices stay unchanged.
            var superDivIndex = this.currentPlayingSuperDivIndex
            var lectureIndex = currentPlayingLectureIndex + 1
            if (currentPlayingLectureIndex == lectureSuperDivisionsList[this.currentPlayingSuperDivIndex].lectureList?.lastIndex) {
                superDivIndex++
                lectureIndex = 0
            }
            lectureSuperDivisionsList[superDivIndex].lectureList?.get(lectureIndex)
                .also {
                    if (it?.isLocked == false) {
                        currentPlayingLectureIndex = lectureIndex
                        currentPlayingSuperDivIndex = superDivIndex
                    } else return null
                }
        } else null
    }

    fun getPrevLecture(): Lecture? {
        if (hasPrevLecture()) {
            var superDivIndex = currentPlayingSuperDivIndex
            var lectureIndex = currentPlayingLectureIndex - 1
            // From index 0, the position moves to the previous super division's last lecture, or
            // to 0 when that division's lectureList is null.
            if (currentPlayingLectureIndex == 0) {
                superDivIndex -= 1
                lectureIndex =
                    lectureSuperDivisionsList[superDivIndex].lectureList?.lastIndex ?: 0
            }
            return lectureSuperDivisionsList[superDivIndex].lectureList?.get(lectureIndex)
                .also {
                    if (it?.isLocked == false) {
                        currentPlayingLectureIndex = lectureIndex
                        currentPlayingSuperDivIndex = superDivIndex
                    } else return null
                }
        }
        return null
    }

    /**
     * Builds the flat chapter and topic list. When not launched from the lectures dashboard,
     * only the chapter and the lecture currently playing are included.
     * @return Flat Chapter and Topic list
     */
    fun getChapterAndTopicList(currentPlayingLecture: Lecture): MutableList<FlatLectureDivisionFromSubjectToVideo> {
        // chapterAndTopicList receives every header and lecture. The returned list gets every
        // header but only the lectures of expanded super divisions.
        chapterAndTopicList.clear()
        val list = mutableListOf<FlatLectureDivisionFromSubjectToVideo>()
        lectureSuperDivisionsList.forEach {
            val superDivisionFlatterned = it.flattenFromSubjectToVideo()
            if (isFromLecturesDashboard) {
                chapterAndTopicList.add(superDivisionFlatterned)
                list.add(superDivisionFlatterned)
                if (it.superDivisionId == currentPlayingLecture.superDivisionId) {
                    // The playing lecture's super division is expanded before its lectures are
                    // iterated, so its lectures are included in the returned list.
                    it.setExpanded(true)
                }
                it.lectureList?.forEach { lecture ->
                    val lectureFlatterned =
                        lecture.flattenFromSubjectToVideo(it)
                    chapterAndTopicList.add(lectureFlatterned)
                    if (it.isExpanded.get()) list.add(lectureFlatterned)
                }
            } else {
                if (it.superDivisionId == currentPlayingLecture.superDivisionId) {
                    it.setExpanded(true)
                    list.add(superDivisionFlatterned)
                    // The inner `it` is a lecture, while the `it` passed to
                    // flattenFromSubjectToVideo below is the enclosing super division.
                    it.lectureList?.firstOrNull {
                        it.lectureId == currentPlayingLecture.lectureId
                    }?.let { lecture ->
                        list.add(
                            lecture.flattenFromSubjectToVideo(it)
                        )
                    }
                }
            }
        }
        return list
    }

    /**
     * The first match by lectureId wins. A locked lecture is still returned, but the playing
     * indices are not moved to it.
     */
    fun getLecture(lectureId: Int): Lecture? {
        lectureSuperDivisionsList.forEachIndexed { parentIndex, superDivision ->
            superDivision.lectureList?.forEachIndexed { childIndex, lecture ->
                if (lecture.lectureId == lectureId) {
                    if (!lecture.isLocked) {
                        this.currentPlayingSuperDivIndex = parentIndex
                        currentPlayingLectureIndex = childIndex
                    }
                    return lecture
                }
            }
        }
        return null
    }

    /**
     * Matches on subDivisionId and sets the playing indices whether or not the lecture is locked.
     */
    fun getLectureByDivisionId(subDivisionId: Int): Lecture? {
        lectureSuperDivisionsList.forEachIndexed { parentIndex, superDivision ->
            superDivision.lectureList?.forEachIndexed { childIndex, lecture ->
                if (lecture.subDivisionId == subDivisionId) {
                    this.currentPlayingSuperDivIndex = parentIndex; currentPlayingLectureIndex =
                        childIndex; return lecture
                }
            }
        }
        return null
    }

    /**
     * A nonzero id collapses every super division. Unless the list is being re-entered, the first
     * lecture whose subDivisionId equals the id is expanded, its super division becomes the
     * playing one, and its lectures are inserted after its header. If no lecture matches, the
     * current playing super division's lectures are inserted instead; when that index is -1,
     * nothing is inserted.
     */
    fun expandLastViewedLecture(
        isReNavigatingToLectureList: Boolean,
        lastVisitedLectureId: Int
    ) {
        var isActiveSuperDivisionIndexSet = false
        if (lastVisitedLectureId != 0) {
            lectureSuperDivisionsList.forEachIndexed { i, superDivision ->
                superDivision.setExpanded(false)
                if (!isReNavigatingToLectureList) {
                    if (!isActiveSuperDivisionIndexSet) {
                        if (superDivision.lectureList?.firstOrNull {
                                it.subDivisionId == lastVisitedLectureId
                            }?.also {
                                it.setExpanded(true)
                                currentPlayingSuperDivIndex = i
                                addLecturesToFlatDivisions(superDivision, i + 1)
                            } != null)
                            isActiveSuperDivisionIndexSet = true
                    }
                }
            }
        }
        if (!isActiveSuperDivisionIndexSet) {
            addLecturesToFlatDivisions(currentPlayingSuperDivision, currentPlayingSuperDivIndex + 1)
        }
    }

    fun initializeCurrentPlayingDivisions() {
        // Both lists are cleared on every call and stay empty when no super division is playing.
        currentSuperDivisionList.clear()
        currentLectureList.clear()
        currentPlayingSuperDivision?.let {
            currentSuperDivisionList.add(it)
            currentLectureList.addAll(it.lectureList.orEmpty())
        }
    }

    fun getSelectedChapterPosition(): Int {
        // Relies on currentLecture, set by updateCurrentPlayingIndices. The result is the index of
        // the first super division containing that subDivisionId, or -1 if none does.
        val subDivisionId = currentLecture.subDivisionId
        lectureSuperDivisionsList.forEachIndexed { index, lectureSuperDivision ->
            if (lectureSuperDivision.lectureList.orEmpty()
                    .any { it.subDivisionId == subDivisionId }
            ) return index
        }
        return -1
    }

    fun updateCurrentPlayingIndices(
        lecture: Lecture,
        superDivisionPosition: Int,
        childPosition: Int
    ) {
        // The positions are stored without bounds checks, so they must index
        // lectureSuperDivisionsList and the matching lectureList for getNextLecture and
        // getPrevLecture to work.
        currentPlayingLectureIndex = childPosition
        currentPlayingSuperDivIndex = superDivisionPosition
        currentLecture = lecture
    }
}

/**
 * The error callback of the unsigned lecture list request: the failure is reported through the
 * view model's setException.
 */
private fun unsignedErrorHandler(viewModel: LecturesListViewModelKotlin): (Throwable) -> Unit =
    { viewModel.setException(it) }
