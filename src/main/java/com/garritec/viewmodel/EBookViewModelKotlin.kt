package com.garritec.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.garritec.bean.EBookPageDataKotlin
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.EBookRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.EbookHtmlParserUtilKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * Holds the parsed e-book and its view state: pages split into volumes of 500 pages, the
 * topic-to-page mapping, the table of contents, the search counters and the current volume.
 */
class EBookViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var eBookRepository: EBookRepositoryKotlin

    /**
     * Fires when a volume is ready in ebookResponse: after the fetch and after each volume switch.
     */
    val eBookFetchSuccessfulEvent = SingleLiveEvent<Void>()
    val lectureListFetchSuccessfulEvent = SingleLiveEvent<Void>()
    val lectureMarkAsCompletedEvent = SingleLiveEvent<Void>()

    var lectureSuperDivisionList: MutableList<LectureSuperDivisionKotlin> = mutableListOf()
    var eBookPagesList: List<String> = emptyList()
    var eBookTopicPageMappingList: MutableList<EBookPageDataKotlin> = mutableListOf()

    /**
     * The chapters (LectureSuperDivisionKotlin) each followed by its topics (Lecture).
     */
    var tableOfContents: MutableList<Any> = mutableListOf()

    val currentPageNumber = ObservableField<Int>()
    val totalPageNumber = ObservableField<Int>()
    val currentSearchResultNumber = ObservableField<Int>()
    val totalSearchResults = ObservableField<Int>()

    var currentSearchQuery: String = ""
    var indexSearchQuery: String = ""
    var indexSearchIsExpandAll = false
    var isOnPageStartCalled = false
    var currentTopicId = 0
    var currentChapterId = 0
    var isEbookViewExpanded = false
    var isFreeTrial = false

    /**
     * True once a volume switch has loaded a volume, so observers can tell it from the first load.
     */
    var isPaginationChange = false
    var currentPaginationIndex = 0
    var totalPagesOfCurrentPaginationIndex = 0
    var isMatchCaseChecked = false

    /**
     * The volume shown; after the fetch it holds the first volume, not the raw download.
     */
    var ebookResponse: String = ""
    var leftNavFromLectureList = false
    var constructLeftNav = false

    /**
     * Must run before the fetch methods.
     */
    fun initializeApiService(retrofitService: RetrofitService) {
        eBookRepository = EBookRepositoryKotlin(retrofitService)
    }

    /**
     * Downloads the e-book, splits it into volumes and builds the table of contents; parsing runs
     * off the main thread.
     */
    fun fetchEBook(eBookUrl: String, qbankId: Int, context: Context) {
        val appContext = context.applicationContext
        viewModelScope.launch {
            eBookRepository.fetchEbook(eBookUrl)
                .map { result -> result.mapCatching { parseEbook(appContext, it, eBookUrl, qbankId) } }
                .flowOn(Dispatchers.Default)
                .foldResult(
                    onSuccess = { parsed ->
                        // When the left nav comes from the lecture list, the list from
                        // fetchLectureList is kept rather than replaced by the parsed one.
                        if (!leftNavFromLectureList) lectureSuperDivisionList = parsed.chapters
                        eBookTopicPageMappingList = parsed.topicPages
                        eBookPagesList = parsed.pages
                        totalPageNumber.set(parsed.pageCount)
                        parsed.tableOfContents?.let { tableOfContents = it }
                        // An empty page list fails here, as the Java view model did.
                        ebookResponse = eBookPagesList[0]
                        isLoading.set(false)
                        eBookFetchSuccessfulEvent.call()
                    },
                    onFailure = { setException(it) },
                    onCatch = { setException(it) }
                ).collect()
        }
    }

    private class ParsedEbook(
        val chapters: MutableList<LectureSuperDivisionKotlin>,
        val topicPages: MutableList<EBookPageDataKotlin>,
        val pages: List<String>,
        val pageCount: Int,
        val tableOfContents: MutableList<Any>?
    )

    private fun parseEbook(context: Context, response: String, eBookUrl: String, qbankId: Int): ParsedEbook {
        val (parsedChapters, topicPages, pagesAndCount) =
            EbookHtmlParserUtilKotlin.parseHtmlPages(context, response, leftNavFromLectureList, constructLeftNav)
        val chapters = if (leftNavFromLectureList) lectureSuperDivisionList else parsedChapters.toMutableList()
        val topicPageList = topicPages.toMutableList()
        // The table of contents is rebuilt only when a chapter list exists, from either source.
        val contents = chapters.takeIf { it.isNotEmpty() }?.let {
            EbookHtmlParserUtilKotlin.parseTopicsFromEbook(context, isFreeTrial, leftNavFromLectureList, it, topicPageList)
        }
        var pages = pagesAndCount.first
        if (qbankId == QbankEnumsKotlin.QbankId.LSE_L1.qbankId) {
            // The file name without its extension: "a/b/book.html" gives "book". Page references
            // to it are replaced by the full path "a/b/book".
            val baseName = eBookUrl.substring(eBookUrl.lastIndexOf("/") + 1, eBookUrl.lastIndexOf("."))
                .plus("_files").replace("_files", "")
            val source = eBookUrl.substring(0, eBookUrl.lastIndexOf("/") + 1) + baseName
            // The base name is compiled as a regex and source is a replacement string, so regex
            // metacharacters, "$" and "\" in them are not literal.
            pages = pages.map { page ->
                val matcher = Pattern.compile(baseName).matcher(page)
                if (matcher.find()) matcher.replaceAll(source) else page
            }
        }
        return ParsedEbook(chapters, topicPageList, pages, pagesAndCount.second, contents)
    }

    /**
     * The lecture list the left navigation is built from when LEFT_NAV_FROM_LECTURE_LIST is set.
     */
    fun fetchLectureList() {
        viewModelScope.launch {
            eBookRepository.getLectureListUnsigned(1)
                .foldResult(
                    onSuccess = {
                        lectureSuperDivisionList = it.toMutableList()
                        lectureListFetchSuccessfulEvent.call()
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Marks the outline as finished or not; lectureMarkAsCompletedEvent fires on success.
     */
    fun markAsCompleted(fileStorageId: Int, isFinished: Boolean, lectureId: Int, subscriptionId: Int) {
        viewModelScope.launch {
            eBookRepository.outlineMarkAsCompleted(fileStorageId, isFinished, lectureId, subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = { lectureMarkAsCompletedEvent.call() },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Null clears both search counters.
     */
    fun clearExistingSearchResults() {
        totalSearchResults.set(null)
        currentSearchResultNumber.set(null)
    }

    /**
     * Sets the result count. A zero count clears the position; otherwise 1 is set only when no
     * position exists, so an existing position survives count updates.
     */
    var numberOfSearchResults: Int
        get() = totalSearchResults.get() ?: 0
        set(searchResultCount) {
            totalSearchResults.set(searchResultCount)
            if (searchResultCount == 0) {
                currentSearchResultNumber.set(null)
            } else if (currentSearchResultNumber.get() == null) {
                currentSearchResultNumber.set(1)
            }
        }

    /**
     * The topic of the page at the 0-based index: the last topic starting at or before it (the
     * mapping is sorted by start). With starts 0, 12, 30, index 15 gives the topic at 12. An index
     * before the first start gives the first topic, one past the last start the last topic.
     */
    fun getLectureForPageIndex(currentPageNumIndex: Int): Lecture? {
        if (eBookTopicPageMappingList.isEmpty()) return null
        val nextIndex = eBookTopicPageMappingList.indexOfFirst { currentPageNumIndex < it.pageStartIndex }
        val fittedTopic = when (nextIndex) {
            -1 -> eBookTopicPageMappingList.last()
            0 -> eBookTopicPageMappingList[0]
            else -> eBookTopicPageMappingList[nextIndex - 1]
        }
        return getTopic(fittedTopic.topicId)
    }

    /**
     * The Lecture entry of the table of contents with that subDivisionId, or null.
     */
    fun getTopic(topicId: Int): Lecture? =
        tableOfContents.firstOrNull { it is Lecture && it.subDivisionId == topicId } as? Lecture

    /**
     * The 1-based start page of the topic: start index 11 gives 12. Null when it has no mapping.
     */
    fun getPageNumberForTopic(topic: Lecture): Int? =
        eBookTopicPageMappingList.firstOrNull { it.topicId == topic.subDivisionId }?.let { it.pageStartIndex + 1 }

    /**
     * The index of the page just before the first locked chapter: a chapter starting at index 40
     * gives 39. 0 when no chapter is locked.
     */
    val lastAccessiblePageIndex: Int
        get() {
            val lockedChapterId = tableOfContents.filterIsInstance<LectureSuperDivisionKotlin>()
                .firstOrNull { it.isLocked }?.superDivisionId ?: -1
            return eBookTopicPageMappingList.firstOrNull { it.chapterId == lockedChapterId }
                ?.let { it.pageStartIndex - 1 } ?: 0
        }

    /**
     * Switches to the volume at paginationIndex; out-of-range indexes are ignored. Unless the
     * switch comes from a page number search, the current page becomes the volume's edge: index 0
     * gives 500, moving forward to index 2 gives 1001, moving back to index 1 gives 1000.
     */
    fun loadPagination(paginationIndex: Int, isPageNumSearch: Boolean) {
        if (paginationIndex < 0 || paginationIndex >= eBookPagesList.size) return
        if (!isPageNumSearch) {
            // Direction is judged against the previous index, so this runs before it changes.
            val pageNumber = when {
                paginationIndex == 0 -> 500
                paginationIndex > currentPaginationIndex -> paginationIndex * 500 + 1
                else -> 500 * (paginationIndex + 1)
            }
            currentPageNumber.set(pageNumber)
        }
        currentPaginationIndex = paginationIndex
        isPaginationChange = true
        ebookResponse = eBookPagesList[paginationIndex]
        eBookFetchSuccessfulEvent.call()
    }

    /**
     * True only when the book was split into more than one volume.
     */
    fun hasPaginationVolumes(): Boolean = eBookPagesList.size > 1
}
