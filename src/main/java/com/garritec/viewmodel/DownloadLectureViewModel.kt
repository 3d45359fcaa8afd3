/*
 * Loads downloaded lectures from a DownloadRepository, sorts them into regular and cram lists with
 * their on-disk files attached, and serves navigation, grouping and deletion over those lists.
 * initializeService must run before any loading or deleting call, because the repository is set
 * only there. In the all-subscriptions flow, getAllDownloadedLectures fills lecturesMap per
 * subscription, reading tabArray turns that map into tabs, and setSubscriptionForSelectedTab
 * copies the chosen tab's lectures into the working lists. Deleting a lecture removes its record
 * and its folder under filesDir, then reloads the list.
 */
package com.garritec.viewmodel

import android.content.Context
import android.util.Pair
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.Subscription
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.dao.DownloadDao
import com.garritec.extensions.foldResult
import com.garritec.extensions.shortToast
import com.garritec.repositories.DownloadRepository
import com.garritec.service.download.LectureDownloadManager
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DownloadLectureViewModel : BaseViewModelKotlin() {
    /**
     * Set only by initializeService; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var downloadRepository: DownloadRepository
    /**
     * Set true after a successful load or when initialize skips fetching, and false when the
     * subscription load fails.
     */
    val lectureListPopulatedEvent = SingleLiveEvent<Boolean>()
    val lectureList: MutableList<Lecture> = mutableListOf()
    val cramLectureList: MutableList<Lecture> = mutableListOf()
    /**
     * Holds the ids of every lecture from the last sort, cram and regular alike.
     */
    val downloadedLectureIds: MutableList<Int> = mutableListOf()
    var currentLecture: Lecture? = null
    var subscriptionId: Int = 0
    var subscriptionList: MutableList<Subscription> = mutableListOf()
    var activeSubscription: Subscription? = null
    var isCramCourseLecture = false

    val chapterAndTopicList: MutableList<Any> = mutableListOf()
    /**
     * Keyed by subscriptionId; setSubscriptionAndDownloads stores only non-empty lists, so a
     * missing key means no downloads.
     */
    private val lecturesMap = mutableMapOf<Int, MutableList<Lecture>>()
    var selectedTabPosition: Int = 0
    private val tabList: MutableList<Pair<Int, String>> = mutableListOf()
    /**
     * Stays 0 until a read of tabArray finds at least one tab, then keeps that first non-zero
     * count.
     */
    var initialTabArraySize = 0
    var isCPAOfflineMode = false
    var isDeleteLecture = false
    /**
     * Cleared after a successful subscription load, so later initialize calls only re-fire the
     * event; a failed load leaves it true and the next call retries.
     */
    var fetchData = true
    var selectedVideoTabPositionDetailPage = 0
    var selectedTabPositionDetailPage = 0

    fun initializeService(downloadDao: DownloadDao) {
        downloadRepository = DownloadRepository(downloadDao)
    }

    fun initialize(context: Context?) {
        if (fetchData)
            getDownloadedLectures(context, subscriptionId)
        else
            lectureListPopulatedEvent.value = true
    }

    /**
     * With an empty result, all three lists are cleared; with a non-empty result in CPA offline
     * mode the lists are left as they were, otherwise they are rebuilt by sortLectureList.
     */
    private fun getDownloadedLectures(context: Context?, subscriptionId: Int) {
        viewModelScope.launch {
            downloadRepository.getAllDownloadedLectures(subscriptionId).withLoading()
                .foldResult({ list ->
                    when {
                        list.isEmpty() -> {
                            lectureList.clear()
                            cramLectureList.clear()
                            downloadedLectureIds.clear()
                        }

                        !isCPAOfflineMode -> {
                            sortLectureList(context, list)
                        }
                    }
                    fetchData = false
                    lectureListPopulatedEvent.value = true
                }, { exception ->
                    this@DownloadLectureViewModel.exception.value =
                        ExceptionHandler.handleException(exception)
                    lectureListPopulatedEvent.value = false
                }).collect()
        }
    }

    /**
     * Loads downloads across subscriptions without a filter; a failure only publishes the
     * exception and fires no populated event.
     */
    fun getAllDownloadedLectures() {
        viewModelScope.launch {
            downloadRepository.getAllDownloadedLectures().withLoading()
                .foldResult({ list ->
                    setSubscriptionAndDownloads(list)
                }, { exception ->
                    this@DownloadLectureViewModel.exception.value =
                        ExceptionHandler.handleException(exception)
                }).collect()
        }
    }

    /**
     * Rebuilds the lists from scratch, so repeated calls never duplicate entries. Each lecture's
     * file list is reread from disk and its details map replaced with an empty one, which mutates
     * the passed objects, including those held in lecturesMap.
     */
    private fun sortLectureList(context: Context?, list: List<Lecture>) {
        lectureList.clear()
        cramLectureList.clear()
        downloadedLectureIds.clear()

        list.forEach { item ->
            downloadedLectureIds.add(item.lectureId)
            item.lectureFileList = getDownloadedFiles(context, item).toMutableList()
            item.lectureFileDetailsMap = hashMapOf()
            if (item.isCramCourseLecture)
                cramLectureList.add(item)
            else
                lectureList.add(item)
        }
        // The count includes cram and regular lectures together.
        LectureDownloadManager.updateDownloadsCount(list.size)
        lectureList.sortWith(LectureSortComparator)
        cramLectureList.sortWith(LectureSortComparator)
    }

    /**
     * Reads the direct children of filesDir/<subscriptionId>/<lectureId>/; returns an empty list
     * when that folder is missing or cannot be listed. Every entry, directories included, becomes
     * a LectureFileDetails with a full path and a type id.
     */
    private fun getDownloadedFiles(
        context: Context?, lecture: Lecture
    ): List<LectureFileDetails> {
        var totalFiles = mutableListOf<LectureFileDetails>()
        val lectureFilesDirectory =
            "${context?.filesDir?.canonicalPath}/${lecture.subscriptionId}/${lecture.lectureId}/"
        val folderPath = File(lectureFilesDirectory).takeIf { it.isDirectory }
        folderPath?.let { folder ->
            folder.listFiles()?.let { files ->
                files.forEach {
                    val lectureFileDetails = LectureFileDetails()
                    lectureFileDetails.path = "${lectureFilesDirectory}${it.name}"
                    lectureFileDetails.typeId = getFileTypeId(it.name)
                    totalFiles.add(lectureFileDetails)
                }
            }
        }
        return totalFiles
    }

    /**
     * Prefix checks are case-sensitive and run in order: "video1.mp4" gives the web video id,
     * "document2.pdf" the PDF id, "document2.html" the HTML id, and "thumb.png" falls through to
     * 0.
     */
    private fun getFileTypeId(fileName: String) = when {
        fileName.startsWith(VIDEO_PREFIX) -> LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
        fileName.startsWith(SUBTITLE_PREFIX) -> LectureFileStorageType.SUBTITLE.fileStorageTypeId
        fileName.startsWith(DOCUMENT_PREFIX) -> {
            if (fileName.endsWith(PDF_SUFFIX)) LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId
            else LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
        }

        else -> 0
    }

    /**
     * Orders by super division, then sub division, then level 3, then lecture sequence, so
     * (1,2,5,9) precedes (1,3,0,0). A new comparator chain is built on every compare call.
     */
    private object LectureSortComparator : Comparator<Lecture> {
        override fun compare(lecture1: Lecture, lecture2: Lecture): Int {
            return compareBy<Lecture> { it.superDivisionSequenceId }
                .thenBy { it.subDivisionSequenceId }
                .thenBy { it.level3DivisionSequenceId }
                .thenBy { it.sequenceId }
                .compare(lecture1, lecture2)
        }
    }

    /**
     * Any pair that is not two Lecture objects compares as equal; getContents applies it only to
     * ranges that hold lectures.
     */
    class Level3SequenceIdSortComparator : Comparator<Any> {
        override fun compare(lecture1: Any, lecture2: Any): Int {
            return if (lecture1 is Lecture && lecture2 is Lecture) {
                lecture1.level3DivisionSequenceId.compareTo(lecture2.level3DivisionSequenceId)
            } else 0
        }
    }

    private fun deleteLectureFromDb(lecture: Lecture) {
        // Overwrites the lecture's subscriptionId with the currently selected one before the
        // repository call.
        lecture.subscriptionId = subscriptionId
        downloadRepository.deleteLecture(lecture)
    }

    /**
     * Siblings share the syllabus type plus either the same sub division (id and name) when the
     * current lecture has a level 3 name, or the same super division otherwise; the current
     * lecture itself is included when present.
     */
    fun getSiblingLectures(currentLecture: Lecture): List<Lecture> =
        getCurrentLectureList()
            .filter { it.syllabusTypeId == currentLecture.syllabusTypeId }
            .filter {
                (currentLecture.level3DivisionName?.isNotEmpty() == true && it.subDivisionId == currentLecture.subDivisionId && it.subDivisionName == currentLecture.subDivisionName) ||
                    (currentLecture.level3DivisionName.isNullOrEmpty() && it.superDivisionId == currentLecture.superDivisionId && it.superDivisionName == currentLecture.superDivisionName)
            }.sortedWith(
                LectureSortComparator
            )

    fun deleteLecture(context: Context?, lecture: Lecture?) {
        // Returns silently when either argument is null.
        if (context == null || lecture == null) return
        viewModelScope.launch {
            downloadRepository.deleteLecture(lecture).withLoading()
                .foldResult({
                    lecture.isDownLoaded = false
                    deleteLectureFromDb(lecture)
                    // The folder is resolved from the view model's subscriptionId, matching the
                    // layout getDownloadedFiles reads.
                    deleteLectureFiles(context, lecture)
                    context.shortToast("Lecture Deleted Successfully")
                    if (isCPAOfflineMode) {
                        removeLectureFromMap(lecture)
                        isDeleteLecture = true
                    }
                    // Reloads the current subscription so the lists and download count reflect the
                    // deletion.
                    getDownloadedLectures(context, subscriptionId)
                }, {
                    context.shortToast("Lecture Deletion Failed")
                    exception.value = ExceptionHandler.handleException(it)
                }, {
                    context.shortToast("Lecture Deletion Failed")
                    exception.value = ExceptionHandler.handleException(it)
                }).collect()
        }
    }

    /**
     * Rebuilt on every read and returns the same tabList instance, so earlier references change
     * too. A subscription becomes a tab only if it is active and has lectures in lecturesMap;
     * order follows subscriptionList.
     */
    val tabArray: MutableList<Pair<Int, String>> get() {
        tabList.clear()
        val list = subscriptionList
            .mapNotNull { subscription ->
                lecturesMap[subscription.subscriptionId]?.takeIf { it.isNotEmpty() }
                    ?.let { Pair(subscription.subscriptionId, subscription.name.orEmpty()) }
                    ?.takeIf { subscription.isActive }
            }
        tabList.addAll(list)
        when {
            initialTabArraySize == 0 -> {
                initialTabArraySize = tabList.size
            }
        }
        return tabList
    }

    /**
     * Lectures whose subscriptionId matches no entry in subscriptionList are dropped, so
     * subscriptionList must be filled before this runs.
     */
    private fun setSubscriptionAndDownloads(list: List<Lecture>) {
        lecturesMap.clear()
        subscriptionList.forEach { subscription ->
            val lectureList =
                list.filter { it.subscriptionId == subscription.subscriptionId }.toMutableList()
            if (lectureList.isNotEmpty()) {
                lecturesMap[subscription.subscriptionId] = lectureList
            }
        }
        lectureListPopulatedEvent.value = true
    }

    /**
     * tabArray must have been read first and selectedTabPosition must be within tabList, or the
     * index lookup throws. With no matching subscription, activeSubscription becomes null and
     * subscriptionId stays unchanged; with no lectures for it, the working lists keep their
     * previous contents.
     */
    fun setSubscriptionForSelectedTab(context: Context?) {
        val subscription =
            subscriptionList.find { it.subscriptionId == getActiveSubscriptionId(selectedTabPosition) }
        activeSubscription = subscription
        subscription?.let {
            val subscriptionId = subscription.subscriptionId
            lecturesMap[subscriptionId]?.takeIf {
                it.isNotEmpty()
            }?.let {
                sortLectureList(context, it)
            }
            this.subscriptionId = subscriptionId
        }
    }

    private fun getActiveSubscriptionId(selectedTabPosition: Int): Int =
        tabList[selectedTabPosition].first

    // Helper function to resolve directory path
    private fun getLectureFolder(context: Context?, path: String): File? {
        // Folds the non-empty path segments from filesDir, keeping each child File only when it
        // exists: for "12/345" it checks filesDir/12, then 345 inside it. An empty path returns
        // filesDir itself.
        context ?: return null
        return path.split("/").filter { it.isNotEmpty() }.fold<String, File?>(
            context.filesDir
        ) { acc, segment ->
            File(acc, segment).takeIf { it.exists() }
        }
    }

    /**
     * Removes by equality from every subscription's list, not only the selected one.
     */
    private fun removeLectureFromMap(lecture: Lecture) {
        lecturesMap.values.forEach { lectures ->
            lectures.remove(lecture)
        }
    }

    private fun deleteLectureFiles(context: Context?, lecture: Lecture) {
        getLectureFolder(
            context, "$subscriptionId/${lecture.lectureId}"
        )?.let { lectureFolder ->
            deleteDirectory(lectureFolder)
        }
    }

    /**
     * Deletes children before their parent, since a directory must be empty to delete; results of
     * delete are ignored.
     */
    private fun deleteDirectory(file: File) {
        if (!file.exists()) return
        if (file.isDirectory) file.listFiles()?.forEach { deleteDirectory(it) }
        file.delete()
    }

    /**
     * Returns headers plus only the lectures under the expanded header, while chapterAndTopicList
     * receives every header and lecture. Lectures are grouped by sub division when the first
     * lecture has a level 3 name, otherwise by super division; a new header starts whenever that
     * key differs from the previous lecture's, so the list must already be in sorted order.
     */
    fun getContents(currentActiveLecture: Lecture): List<Any> {
        val lectureList = getCurrentLectureList()
        // An empty list returns early, before chapterAndTopicList is cleared, so it keeps its old
        // contents.
        if (lectureList.isEmpty()) return emptyList()
        val list = mutableListOf<Any>()
        chapterAndTopicList.clear()
        var currentSuperDivisionItem: LectureSuperDivisionKotlin? = null

        val level3List = lectureList.firstOrNull()
        val hasLevel3Lecture =
            level3List != null && level3List.level3DivisionName?.isNotEmpty() == true
        val divisionOf = if (hasLevel3Lecture) {
            currentActiveLecture.subDivisionId
        } else {
            currentActiveLecture.superDivisionId
        }

        // expandedIndex marks the header matching the active lecture; defaultExpandedIndex ends as
        // the last header created; both are positions in chapterAndTopicList.
        var expandedIndex = -1
        var defaultExpandedIndex = -1
        var currentDivisionOf = -1

        lectureList.forEach { lecture ->
            val lectureDivision = if (hasLevel3Lecture) {
                lecture.subDivisionId
            } else {
                lecture.superDivisionId
            }
            if (currentDivisionOf != lectureDivision) {
                defaultExpandedIndex = chapterAndTopicList.size
                val superDivisionItem = LectureSuperDivisionKotlin(lecture)
                superDivisionItem.setExpanded(lectureDivision == divisionOf)
                if (superDivisionItem.isExpanded.get()) {
                    expandedIndex = chapterAndTopicList.size
                }
                chapterAndTopicList.add(superDivisionItem)
                list.add(superDivisionItem)
                currentSuperDivisionItem = superDivisionItem
                currentDivisionOf = lectureDivision
            }
            // The new Lecture goes both into chapterAndTopicList and into the header's own list.
            val newLecture = Lecture(lecture)
            chapterAndTopicList.add(newLecture)
            currentSuperDivisionItem?.let {
                it.lectureList?.add(newLecture)
                if (it.isExpanded.get()) {
                    list.add(newLecture)
                }
            }
        }
        // Order the lectures under each recorded header by level 3 sequence
        listOf(expandedIndex, defaultExpandedIndex).filter { it > -1 }.forEach {
            // End is the next header's index or the list size: with headers at 0 and 4 in seven
            // items, start 0 sorts items 1 to 3. The sort happens in place through subList and
            // does not reorder the returned list.
            val end = (it + 1 until chapterAndTopicList.size)
                .firstOrNull { i -> chapterAndTopicList[i] is LectureSuperDivisionKotlin }
                ?: chapterAndTopicList.size
            chapterAndTopicList.subList(it + 1, end)
                .sortWith(Level3SequenceIdSortComparator())
        }
        return list
    }

    fun getLecture(selectedLectureId: Int): Lecture? {
        return getCurrentLectureList().find { it.lectureId == selectedLectureId }
    }

    /**
     * indexOf gives -1 for an absent or null lecture, so the result is then the first lecture; the
     * last lecture yields null.
     */
    fun getNextLecture(lecture: Lecture?) =
        getCurrentLectureList().getOrNull(getCurrentLectureList().indexOf(lecture) + 1)

    /**
     * The first lecture gives index -1 and an absent one -2, both yielding null.
     */
    fun getPrevLecture(lecture: Lecture?) =
        getCurrentLectureList().getOrNull(getCurrentLectureList().indexOf(lecture) - 1)

    /**
     * Every lookup and navigation call reads from whichever list isCramCourseLecture selects.
     */
    private fun getCurrentLectureList() = when {
        isCramCourseLecture -> cramLectureList
        else -> lectureList
    }

    companion object {
        private const val VIDEO_PREFIX = "video"
        private const val SUBTITLE_PREFIX = "subtitle"
        private const val DOCUMENT_PREFIX = "document"
        private const val PDF_SUFFIX = ".pdf"
    }
}
