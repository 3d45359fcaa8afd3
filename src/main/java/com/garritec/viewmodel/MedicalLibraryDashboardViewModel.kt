/*
 * Loads a medical library's article tree from a repository, indexes its article nodes, and keeps a
 * flattened, expandable row list for the navigation pane; on tablets, the selected article's
 * header rows are placed inline after it. Alongside this it tracks per-article bookmark, read and
 * checked state, search results with narrow-by filters, short recent-search and recent-article
 * histories, a capped back stack of screens, and an undo countdown. initializeRetrofitService must
 * run before any repository call. getMedicalLibraryArticles then fills dummyRoot and the two id
 * maps, which every later lookup, selection and list edit reads. Results reach the UI through
 * SingleLiveEvents, observable fields and flows.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.bean.ArticleBookmarks
import com.garritec.bean.ArticleContent
import com.garritec.bean.Header
import com.garritec.bean.MedicalLibrary
import com.garritec.bean.MetaDataLastAccessedInfo
import com.garritec.bean.Question
import com.garritec.bean.SearchArticleHistoryInfo
import com.garritec.bean.SearchArticles
import com.garritec.bean.SearchData
import com.garritec.bean.SearchTermHistoryInfoItem
import com.garritec.bean.UserArticleInfo
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.MedicalLibraryRepository
import com.garritec.retrofit.RetrofitService
import com.garritec.util.TimeTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect

class MedicalLibraryDashboardViewModel : BaseViewModelKotlin() {

    /**
     * Set only by initializeRetrofitService; any repository call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var medicalLibraryRepository: MedicalLibraryRepository
    val showRootLayout = ObservableBoolean(false)
    var isFromTestScreen = false
    var visibleFragmentTag: String? = null
    /**
     * Zero means no reference article. getInitialSelectedArticleObjectId only uses it when it is
     * positive.
     */
    var referenceArticleId: Int = 0
    /**
     * True when the screen shows the reference article of a question opened from the test screen.
     */
    val isReferenceArticleInQuestion: Boolean
        get() = isFromTestScreen && referenceArticleId != 0
    /**
     * Property that holds the current question information.
     */
    var currentQuestion: Question? = null

    val onArticlesListFetchedComplete = SingleLiveEvent<Unit>()
    var isFlashcardPopupOpened = false
    var isNotebookPopupOpened = false

    /**
     * Synthetic root built on each fetch to hold the top-level contents at level 0.
     * getUpdatedArticleFlatList descends into it only because it is a non-article node marked
     * expanded, and it is removed from the finished list.
     */
    var dummyRoot: ArticleContent? = null
    val onUpdateArticleDetailsContentById = SingleLiveEvent<ArticleContent>()
    val onTableOfContentsHeaderClick = SingleLiveEvent<Header>()
    val onHighlightArticleHeaderRequest = SingleLiveEvent<String>()
    val onRefreshArticleListStateFlow = MutableStateFlow<String?>(null)
    var shouldShowSearchInArticleForMobile: Boolean = false
    val onColorThemeChangedInSettings = SingleLiveEvent<Unit>()

    var highlightedArticleHeaderId: String? = null
    /**
     * Flat-list position where the selected article's header rows begin, i.e. one past the
     * article's own row. If the article is not in the list, indexOf gives -1, which is coerced to
     * 0, so the value becomes 1, the same as when the article sits at index 0.
     */
    private var selectedFlatArticleIndex: Int = 0
    /**
     * Maps a header's bookmarkId to its index within selectedArticleHeaderList; it is rebuilt
     * whenever that list is rebuilt.
     */
    private var selectedHeaderIndicesByIdMap: Map<String, Int> = emptyMap()
    /**
     * Rows shown in the navigation list. addChildArticle and removeChildArticle edit it in place,
     * and the counts they return describe those edits.
     */
    var articlesFlatList = mutableListOf<ArticleContent>()
    var selectedArticleAncestorList = mutableListOf<ArticleContent>()
    private var selectedArticleHeaderList = mutableListOf<ArticleContent>()
    var selectedArticleObjectId: String? = null
    /**
     * Null when nothing is selected or when the stored id is not an indexed article.
     */
    val selectedArticle get() = articlesByIdMap[selectedArticleObjectId]
    var isArticleListViewCollapsed = false
    var highlightSearchButton = ObservableBoolean(false)
    var highlightBookmarkButton = ObservableBoolean(false)
    var isFiltersApplied = ObservableBoolean(false)
    var isFilterBottomSheetOpened: Boolean = false
    /**
     * Starts at 10 and is lowered by one each second by a running UndoTimeThread.
     */
    var countDownTimerObservable = ObservableInt(10)
    var undoTimerThread: UndoTimeThread? = null
    /**
     * Holds only nodes with isArticle set, keyed by articleObjectId. It is a LinkedHashMap, so
     * iteration follows the order in which assignLevels reached the nodes.
     */
    var articlesByIdMap = mutableMapOf<String, ArticleContent>()
    /**
     * One articleId can occur at several places in the tree, each with its own object id. This
     * list keeps them in the order assignLevels reached them, so firstOrNull picks the earliest
     * one.
     */
    private val articleObjectIdByIdMap = mutableMapOf<Int, MutableList<String>>()
    var bookmarksList = mutableListOf<ArticleContent>()
    var tempBookmarkedArticles = listOf<ArticleContent>()
    private var filteredSearchData = listOf<SearchData>()
    var searchArticles: SearchArticles? = null
    var currentSearchKeyword: String? = null
    var currentSearchInBookmarkKeyword: String? = null
    var isEditingBookmarks = ObservableBoolean(false)
    var bookmarkCount = ObservableInt(0)
    /**
     * Carries the last list returned by a bookmark save; a StateFlow does not re-emit a value
     * equal to its current one.
     */
    private val _bookmarksUpdateStateFlow = MutableStateFlow(listOf<UserArticleInfo>())
    val bookmarksUpdateStateFlow: StateFlow<List<UserArticleInfo>> = _bookmarksUpdateStateFlow.asStateFlow()

    /**
     * The one slot of extra buffer lets tryEmit hand over an update without suspending; with no
     * collector, the value is dropped.
     */
    private val _markAsReadUpdateSharedFlow = MutableSharedFlow<UserArticleInfo>(extraBufferCapacity = 1)
    val markAsReadUpdateSharedFlow: SharedFlow<UserArticleInfo> = _markAsReadUpdateSharedFlow.asSharedFlow()

    val searchResultsEvent = SingleLiveEvent<String>()
    /**
     * Newest entry first. addSearchHistory and addArticleHistory keep each deque at three entries
     * once it holds three or fewer.
     */
    var recentSearchKeywordDequeue = ArrayDeque<SearchTermHistoryInfoItem>()
    var recentArticleDequeue = ArrayDeque<SearchArticleHistoryInfo>()
    /**
     * Newest node at the end; addToBackStackDeque keeps it below MAX_BACK_STACK_NODE_COUNT.
     */
    val backStackDeque = ArrayDeque<MedicalLibraryBackStackNode>()

    var showHighlights = true

    /**
     * Label to enabled flag for each narrow-by option. All true means no filter is in effect.
     */
    private var filterNarrowByMap = FilterNarrowByOptions.entries.associate { it.label to true }.toMutableMap()
    /**
     * Working copy edited by the filter sheet; updateFilterSettings commits it and
     * resetTempFilterSettings discards it.
     */
    var tempFilterNarrowByMap = filterNarrowByMap.toMutableMap()

    val articleTimeTracker = TimeTracker()


    fun initializeRetrofitService(retrofitService: RetrofitService) {
        medicalLibraryRepository = MedicalLibraryRepository(retrofitService)
    }

    fun getMedicalLibraryArticles(
        articlesLibraryId: String,
        libraryId: Int,
        qbankTypeId: Int,
        isTablet: Boolean
    ) {
        viewModelScope.launch {
            // foldResult takes a success block, a failure block and a third handler; the trailing
            // collect() is what runs the chain.
            medicalLibraryRepository.getArticles(articlesLibraryId, libraryId, qbankTypeId)
                .withLoading()
                .foldResult({ medicalLibrary ->
                    dummyRoot = ArticleContent(
                        medicalLibrary.cmsId,
                        "",
                        0,
                        0,
                        "",
                        medicalLibrary.articleContents,
                        null,
                        null,
                        false,
                        true
                    )
                    // Cleared before indexing so entries from an earlier fetch do not survive in
                    // the object-id map.
                    articlesByIdMap.clear()
                    // Must run before choosing the selection, because the selection lookups read
                    // the maps filled here.
                    dummyRoot?.let { assignLevels(it, 0) }
                    // Selecting first expands every ancestor of the chosen article, so the flat
                    // list built next already shows the path down to it.
                    getInitialSelectedArticleObjectId(medicalLibrary)?.let { updateSelectedArticle(it) }
                    articlesFlatList = getUpdatedArticleFlatList(isTablet)
                    // Server history is appended to whatever the deques already hold, with no cap
                    // applied here.
                    medicalLibrary.searchTermHistoryInfo?.let {
                        recentSearchKeywordDequeue.addAll(it)
                    }
                    medicalLibrary.searchArticleHistoryInfo?.let {
                        recentArticleDequeue.addAll(it)
                    }
                    showRootLayout.set(true)
                    onArticlesListFetchedComplete.postCall()
                }, {
                    showRootLayout.set(false)
                    setException(it)
                }, onLoadingStateChanged())
                .collect()
        }
    }

    /**
     * Depth-first walk that sets each node's level and its children's parentCmsId, and indexes a
     * node only after its children. Example: dummyRoot gets 0, a top-level section 1, and an
     * article inside it 2.
     */
    private fun assignLevels(article: ArticleContent, level: Int) {
        article.level = level
        article.articleContents?.forEach { child ->
            child.parentCmsId = article.cmsId
            assignLevels(child, level + 1)
        }
        if (article.isArticle) {
            articlesByIdMap[article.articleObjectId] = article
            // Several occurrences of the same articleId share one list of object ids.
            articleObjectIdByIdMap.putIfAbsent(article.articleId, mutableListOf())
            articleObjectIdByIdMap[article.articleId]?.add(article.articleObjectId)
        }
    }

    /**
     * When the id is not found the ancestor list becomes empty and selectedArticleObjectId keeps
     * its old value, because only a match sets it.
     */
    fun updateSelectedArticle(selectedArticleObjectId: String) {
        selectedArticleAncestorList = findArticleAncestor(dummyRoot, selectedArticleObjectId).orEmpty().toMutableList()
    }

    /**
     * Returns the path from root to the matching node, e.g. [dummyRoot, section, article], and
     * marks every node on the path expanded. Nothing here collapses nodes that were expanded for
     * an earlier selection.
     */
    private fun findArticleAncestor(root: ArticleContent?, articleObjectId: String): List<ArticleContent>? {
        if (root?.articleObjectId == articleObjectId) {
            selectedArticleObjectId = articleObjectId
            return listOf(root)
        }
        root?.articleContents?.forEach {
            val article = findArticleAncestor(it, articleObjectId)
            // The first child subtree that contains the id wins, and the search stops there.
            if (!article.isNullOrEmpty()) {
                root.expanded = true
                return mutableListOf(root).apply {
                    addAll(article)
                }
            }
        }
        return null
    }

    /**
     * Iterative pre-order walk using the deque as a stack. Articles and collapsed nodes are
     * leaves. Example: expanded root with [A collapsed, B article] pushes B then A, pops A then B,
     * and gives [A, B] once the root is removed.
     */
    fun getUpdatedArticleFlatList(isTablet: Boolean): MutableList<ArticleContent> {
        val list = mutableListOf<ArticleContent>()
        dummyRoot?.let { dummyRoot ->
            val deque = ArrayDeque<ArticleContent>()
            deque.add(dummyRoot)
            while (!deque.isEmpty()) {
                val current = deque.removeLast()
                list.add(current)
                if (current.isArticle || !current.expanded) {
                    // Header rows are only built here, on tablets, when the walk reaches the
                    // selected article; on phones selectedArticleHeaderList keeps whatever it held
                    // before.
                    if (isTablet && current == selectedArticle) {
                        updateSelectedArticleHeaderList(current)
                        list.addAll(selectedArticleHeaderList)
                    }
                    continue
                }
                // Children are pushed in reverse so they pop in their original order.
                current.articleContents?.asReversed()?.forEach { deque.add(it) }
            }
            list.remove(dummyRoot)
            selectedFlatArticleIndex = list.indexOf(selectedArticle).coerceAtLeast(0) + 1
        }
        return list
    }

    /**
     * Also resets the highlighted header to the first header row (null if there is none) and
     * rebuilds the id-to-index map, so positions from getOldAndNewArticleHeaderPositionById refer
     * to this list.
     */
    private fun updateSelectedArticleHeaderList(article: ArticleContent?) {
        if (article != null && article.articleHeaders != null) {
            selectedArticleHeaderList = flatTableOfContentList(article.articleHeaders, article.level)
        } else {
            selectedArticleHeaderList = mutableListOf()
        }
        highlightedArticleHeaderId = selectedArticleHeaderList.firstOrNull()?.header?.bookmarkId
        initializeSelectedArticleHeaders()
    }

    /**
     * Each header is wrapped in a placeholder ArticleContent at the article's own level; the
     * header itself is read back through the wrapper's header property.
     */
    private fun flatTableOfContentList(headers: List<Header>?, levelInHierarchy: Int): MutableList<ArticleContent> {
        return flatten(headers).map {
            ArticleContent(0, "", 0, 0, "", null, null, null, false, false, levelInHierarchy, it)
        }.toMutableList()
    }

    /**
     * Pre-order flattening that marks every nested header as a sub-header on the input objects.
     * Example: H1[S1[T1]], H2 gives H1, S1, T1, H2.
     */
    private fun flatten(headers: List<Header>?): List<Header> {
        return headers?.flatMap {
            val subHeader = it.articleSubHeaders?.onEach { it.isSubHeader = true }
            listOf(it) + flatten(subHeader)
        } ?: emptyList()
    }

    /**
     * Headers without a bookmarkId are skipped. If a bookmarkId repeats, toMap keeps the last
     * index.
     */
    private fun initializeSelectedArticleHeaders() {
        selectedHeaderIndicesByIdMap = selectedArticleHeaderList.asSequence()
            .mapIndexedNotNull { index, header -> header.header?.bookmarkId?.to(index) }.toMap()
    }

    /**
     * Gives the flat positions of the currently highlighted header and of the new one, or -1 for
     * an unknown id; it does not change highlightedArticleHeaderId. Example:
     * selectedFlatArticleIndex 4 with header indices 0 and 2 gives (4, 6).
     */
    fun getOldAndNewArticleHeaderPositionById(newHeaderId: String): Pair<Int, Int> {
        return convertHeaderIndexToFlatPosition(selectedHeaderIndicesByIdMap[highlightedArticleHeaderId]) to
                convertHeaderIndexToFlatPosition(selectedHeaderIndicesByIdMap[newHeaderId])
    }

    private fun convertHeaderIndexToFlatPosition(headerIndex: Int?): Int {
        return headerIndex?.let { selectedFlatArticleIndex + it } ?: -1
    }

    /**
     * Removes a node's visible descendants from the flat list and returns how many rows went.
     * Example: a section whose children are the selected article (3 header rows) and a collapsed
     * section removes 2 child rows plus 3 header rows, returning 5.
     */
    fun removeChildArticle(article: ArticleContent): Int {
        var itemsToRemove = 0
        // An article's own rows below it are only its header rows, and only when it is selected.
        if (article.isArticle) {
            if (article == selectedArticle) {
                articlesFlatList.removeAll(selectedArticleHeaderList)
                itemsToRemove = selectedArticleHeaderList.size
            }
            return itemsToRemove
        }
        val articleChildList = mutableListOf<ArticleContent>()
        articleChildList.addAll(article.articleContents.orEmpty())
        itemsToRemove = articleChildList.size
        articlesFlatList.removeAll(articleChildList)
        val expandedChildList = mutableListOf<ArticleContent>()
        articleChildList.forEach {
            // Collapsed sections have no visible descendants, so only expanded sections and
            // articles are walked further.
            if (!it.expanded && !it.isArticle) {
                return@forEach
            }
            expandedChildList.add(it)
        }
        expandedChildList.forEach {
            itemsToRemove += removeChildArticle(it)
        }
        return itemsToRemove
    }

    /**
     * Inserts a node's now-visible descendants right after it and returns the count. positionStart
     * must be the index just after the node. Example: a section at 5 with positionStart 6 puts its
     * first child at 6, and that child's own rows start at 7.
     */
    fun addChildArticle(article: ArticleContent, positionStart: Int): Int {
        var itemsToAdd = 0
        var position = articlesFlatList.indexOf(article) + 1
        if (article.isArticle) {
            if (article == selectedArticle) {
                articlesFlatList.addAll(positionStart, selectedArticleHeaderList)
                itemsToAdd = selectedArticleHeaderList.size
            }
            return itemsToAdd
        }
        article.articleContents?.forEach { child ->
            articlesFlatList.add(position + itemsToAdd, child)
            itemsToAdd++
            if (child.expanded || child == selectedArticle) {
                itemsToAdd += addChildArticle(child, positionStart + itemsToAdd)
            }
        }
        return itemsToAdd
    }

    private fun getInitialSelectedArticleObjectId(medicalLibrary: MedicalLibrary): String? {
        // A test-screen reference article takes priority over the last accessed one.
        return if (isFromTestScreen && referenceArticleId > 0) {
            getArticleObjectIdByArticleId(referenceArticleId)
        } else {
            getLastAccessedArticleObjectId(medicalLibrary)
        }
    }

    /**
     * Prefers the metadata's occurrence, then the user info's id, accepting either only if it is
     * indexed and not locked. Otherwise it falls back to the first unlocked article in map order,
     * and returns null when every article is locked.
     */
    private fun getLastAccessedArticleObjectId(medicalLibrary: MedicalLibrary): String? {
        val lastAccessedArticleObjectId = medicalLibrary.metaDataLastAccessedInfo?.toArticleObjectId()
            ?: medicalLibrary.currentArticleInfo?.userArticleInfo?.lastAccessedArticleObjectId
        val validArticleObjectId = lastAccessedArticleObjectId?.let {
            articlesByIdMap[lastAccessedArticleObjectId]?.takeUnless { it.isLocked }?.let { lastAccessedArticleObjectId }
        }
        return validArticleObjectId ?: articlesByIdMap.values.firstOrNull { !it.isLocked }?.articleObjectId
    }

    private fun MetaDataLastAccessedInfo.toArticleObjectId(): String? {
        // Of the object ids sharing this articleId, picks the one whose parent has the metadata's
        // cmsId.
        return articleObjectIdByIdMap[articleId]?.firstOrNull { articlesByIdMap[it]?.parentCmsId == cmsId }
    }

    /**
     * From article details, every occurrence gets its own copy of the info that keeps that
     * occurrence's checked flag. Otherwise only the selected article changes: the passed object is
     * altered in place to carry over the checked flag and then stored, and a null clears the info.
     */
    fun updateUserArticleInfo(userArticleInfo: UserArticleInfo?, isFromArticleDetails: Boolean = false) {
        if (isFromArticleDetails) {
            articleObjectIdByIdMap[userArticleInfo?.articleId]?.forEach { articleObjectId ->
                articlesByIdMap[articleObjectId]?.let {
                    it.userArticleInfo = userArticleInfo?.copy(isChecked = it.userArticleInfo?.isChecked ?: false)
                }
            }
        } else {
            selectedArticle?.userArticleInfo =
                userArticleInfo?.apply { isChecked = selectedArticle?.userArticleInfo?.isChecked ?: false }
        }
    }

    fun saveBookmarkArticles(articlesLibraryId: String, articleBookmarks: List<ArticleBookmarks>) {
        viewModelScope.launch {
            medicalLibraryRepository.saveBookmark(articlesLibraryId, articleBookmarks)
                .withLoading()
                .foldResult({ list ->
                    list.forEach {
                        // A bookmarked result replaces each occurrence's info with the returned
                        // object. An unbookmarked result flips only the flag and keeps the other
                        // fields.
                        getArticleListWithSameArticleId(it.articleId)?.forEach { article ->
                            if (it.isBookmarked) {
                                article.userArticleInfo = it
                            } else {
                                article.userArticleInfo?.isBookmarked = it.isBookmarked
                            }
                        }
                    }
                    _bookmarksUpdateStateFlow.value = list
                }, onBookmarkSaveError(), onBookmarkSaveLoading())
                .collect()
        }
    }

    fun markAsReadOrUnread(
        id: String,
        articleId: Int,
        articleObjectId: String,
        articlesLibraryId: String,
        isRead: Boolean
    ) {
        viewModelScope.launch {
            medicalLibraryRepository.updateIsRead(
                id,
                articleId,
                articleObjectId,
                articlesLibraryId,
                isRead
            ).withLoading()
                .foldResult({
                    // Occurrences without info take the returned object; the others only take its
                    // isRead value.
                    getArticleListWithSameArticleId(it.articleId)?.forEach { article ->
                        if (article.userArticleInfo == null) {
                            article.userArticleInfo = it
                        } else {
                            article.userArticleInfo?.isRead = it.isRead
                        }
                    }
                    _markAsReadUpdateSharedFlow.tryEmit(it)
                }, onMarkAsReadError())
                .collect()
        }
    }

    fun populateBookmarkList() {
        bookmarksList.clear()
        // Gives one entry per articleId (the first occurrence in map order), newest bookmark
        // first; null dates sort last.
        val uniqueBookmarks = articlesByIdMap.values
            .filter { it.userArticleInfo?.isBookmarked == true }
            .distinctBy { it.articleId }
            .sortedByDescending { it.userArticleInfo?.dateBookmarked }

        bookmarksList.addAll(uniqueBookmarks)
    }

    fun getArticleListWithSameArticleId(articleId: Int): List<ArticleContent>? {
        // Null for an unknown articleId; object ids missing from articlesByIdMap are skipped.
        return articleObjectIdByIdMap[articleId]?.mapNotNull { articleObjectId -> articlesByIdMap[articleObjectId] }
    }

    fun initUndoTimerThread() {
        // Stops a running timer so that only one counts down at a time. The new thread is created
        // but not started here.
        if (undoTimerThread?.isAlive == true) undoTimerThread?.stopThread()
        undoTimerThread = UndoTimeThread()
        countDownTimerObservable.set(10)
    }

    fun clearBookmarkUI() {
        isEditingBookmarks.set(false)
        bookmarkCount.set(0)
        // Every occurrence is unchecked, not only the ones in bookmarksList.
        articlesByIdMap.values.forEach {
            it.userArticleInfo?.isChecked = false
        }
    }

    fun searchArticles(
        articlesLibraryId: String?,
        keyword: String,
        searchInBookmarks: Boolean,
        currentTime: Long,
        qbankTypeId: Int?,
        libraryId: Int?
    ) {
        viewModelScope.launch {
            medicalLibraryRepository.searchArticles(
                articlesLibraryId,
                keyword,
                searchInBookmarks,
                qbankTypeId,
                libraryId
            ).withLoading()
                .foldResult({
                    // New results start unfiltered, so any earlier narrow-by choice is dropped
                    // before they are stored.
                    resetSearchFilterSetting()
                    addSearchHistory(keyword, currentTime)
                    searchArticles = it
                    searchResultsEvent.value = keyword
                }, onSearchError(), onSearchLoading())
                .collect()
        }
    }

    /**
     * Moves a repeated keyword to the front, otherwise drops the oldest when three or more are
     * held. Example: [c,b,a] plus d gives [d,c,b]; then adding b gives [b,d,c].
     */
    private fun addSearchHistory(keyword: String, timestamp: Long) {
        val duplicateKeyword = isDuplicateKeyword(keyword)
        if (duplicateKeyword != null) {
            recentSearchKeywordDequeue.remove(duplicateKeyword)
        } else if (recentSearchKeywordDequeue.size > 2) {
            recentSearchKeywordDequeue.removeLast()
        }
        recentSearchKeywordDequeue.addFirst(SearchTermHistoryInfoItem(keyword, "$timestamp"))
    }

    private fun isDuplicateKeyword(keyword: String): SearchTermHistoryInfoItem? {
        // Exact, case-sensitive match.
        return recentSearchKeywordDequeue.firstOrNull { it.searchText == keyword }
    }

    fun addArticleHistory(
        id: Int,
        title: String,
        isRead: Boolean,
        currentTime: Long = System.currentTimeMillis()
    ) {
        // Same move-to-front and three-entry rule as addSearchHistory, matched by article id.
        val duplicateArticle = isDuplicateArticle(id)
        if (duplicateArticle != null) {
            recentArticleDequeue.remove(duplicateArticle)
        } else if (recentArticleDequeue.size > 2) {
            recentArticleDequeue.removeLast()
        }
        recentArticleDequeue.addFirst(
            SearchArticleHistoryInfo(
                id,
                title,
                "$currentTime",
                isRead,
                title
            )
        )
    }

    private fun isDuplicateArticle(articleId: Int): SearchArticleHistoryInfo? {
        return recentArticleDequeue.firstOrNull { it.articleId == articleId }
    }

    /**
     * The bookmark search keyword is left as it is.
     */
    fun clearSearchVariables() {
        searchArticles = null
        currentSearchKeyword = null
        resetSearchFilterSetting()
    }

    fun addArticleNodeToBackStackDeque(articleObjectId: String?) {
        articleObjectId?.let {
            addToBackStackDeque(MedicalLibraryBackStackNode.Article(it))
        }
    }

    fun addSearchScreenNodeToBackStackDeque(isFromDashboard: Boolean = false) {
        // Snapshots the current keyword and results so that going back can restore them.
        val searchState = ArticleSearchState(
            searchQuery = currentSearchKeyword,
            searchArticles = searchArticles,
        )
        val node = if (isFromDashboard) {
            MedicalLibraryBackStackNode.MobileDashboardWithSearch(searchState)
        } else {
            MedicalLibraryBackStackNode.SearchScreen(searchState)
        }
        addToBackStackDeque(node)
    }

    fun addBookmarksScreenToBackStackDeque() {
        val searchState = ArticleSearchState(
            searchQuery = currentSearchInBookmarkKeyword,
            searchArticles = searchArticles,
            isBookmark = true
        )
        addToBackStackDeque(MedicalLibraryBackStackNode.BookmarksScreen(searchState))
    }

    fun addNodeToBackStackDequeForLeftNavigationOnTablet() {
        // On the details screen the current article is pushed; from any other screen, history is
        // dropped.
        if (visibleFragmentTag == "ArticleDetailsFragment") {
            addArticleNodeToBackStackDeque(selectedArticleObjectId)
        } else {
            backStackDeque.clear()
        }
    }

    private fun addToBackStackDeque(node: MedicalLibraryBackStackNode) {
        // A node equal to the top is not pushed again, except articles, which may repeat.
        if (backStackDeque.lastOrNull() != node || node is MedicalLibraryBackStackNode.Article) {
            backStackDeque.addLast(node)
        }
        // Reaching the cap drops the oldest node. Example: 99 nodes plus one makes 100, then the
        // first is removed, leaving 99.
        if (backStackDeque.size == MAX_BACK_STACK_NODE_COUNT) {
            // Removing the first element (index 0) when the max count is reached.
            backStackDeque.removeFirst()
        }
    }

    fun withLatestNodeRemovedFromBackStackDeque(
        onBackToArticle: (articleObjectId: String) -> Unit = {},
        onBackToSearch: (searchState: ArticleSearchState) -> Unit = {},
        onBackToBookmarks: (searchState: ArticleSearchState) -> Unit = {},
        onBackToDashboardWithSearch: (searchState: ArticleSearchState) -> Unit = {},
        onBackToHome: () -> Unit = {}
    ) {
        // Pops the newest node and calls the matching callback; an empty stack calls onBackToHome.
        // Unused callbacks default to doing nothing.
        when (val latestNode = backStackDeque.removeLastOrNull()) {
            is MedicalLibraryBackStackNode.Article -> {
                onBackToArticle.invoke(latestNode.articleObjectId)
            }

            is MedicalLibraryBackStackNode.SearchScreen -> {
                onBackToSearch.invoke(latestNode.searchState)
            }

            is MedicalLibraryBackStackNode.BookmarksScreen -> {
                onBackToBookmarks.invoke(latestNode.searchState)
            }

            is MedicalLibraryBackStackNode.MobileDashboardWithSearch -> {
                onBackToDashboardWithSearch.invoke(latestNode.searchState)
            }

            null -> onBackToHome.invoke()
        }
    }

    fun populateSearchVariablesBySearchState(searchState: ArticleSearchState) {
        // Bookmark and regular searches keep separate keywords but share searchArticles.
        if (searchState.isBookmark) {
            currentSearchInBookmarkKeyword = searchState.searchQuery
        } else {
            currentSearchKeyword = searchState.searchQuery
        }
        searchArticles = searchState.searchArticles
    }

    fun resetBackStackForSearchOnTablet(
        isSearch: Boolean = false,
        isBookmark: Boolean = false
    ) {
        highlightSearchButton.set(isSearch)
        highlightBookmarkButton.set(isBookmark)
        // A StateFlow skips values equal to its current one, so this only notifies collectors if
        // the value was not already "".
        onRefreshArticleListStateFlow.value = ""
        backStackDeque.clear()
    }

    fun clearSearchInBookmarks() {
        // The regular search keyword is left as it is.
        searchArticles = null
        currentSearchInBookmarkKeyword = null
    }

    /**
     * With isFirstOccurrence false, it first looks inside the selected article's top-level section
     * (the ancestor at level 1). Otherwise, or when that finds nothing, it takes the first
     * registered object id, or "" for an unknown id.
     */
    fun getArticleObjectIdByArticleId(articleId: Int, isFirstOccurrence: Boolean = true): String {
        if (!isFirstOccurrence) {
            selectedArticleAncestorList.firstOrNull { it.level == 1 }?.let { article ->
                findArticleObjectIdWithArticleId(article, articleId)?.let { articleObjectId ->
                    return articleObjectId
                }
            }
        }
        return articleObjectIdByIdMap[articleId]?.firstOrNull().orEmpty()
    }

    /**
     * Pre-order search over all nodes that returns the first node with a matching articleId.
     */
    private fun findArticleObjectIdWithArticleId(root: ArticleContent?, articleId: Int): String? {
        if (root?.articleId == articleId) {
            return root.articleObjectId
        }
        root?.articleContents?.forEach {
            findArticleObjectIdWithArticleId(it, articleId)?.let {articleObjectId ->
                return articleObjectId
            }
        }
        return null
    }

    /**
     * Null when the articleId is unknown.
     */
    fun getArticleContentByArticleId(articleId: Int) = articlesByIdMap[getArticleObjectIdByArticleId(articleId)]

    /**
     * Combines the server synonyms (or, if there are none, the whole keyword) with each
     * space-separated word longer than two characters. Example: no synonyms and "heart failure in"
     * gives {"heart failure in", "heart", "failure"}.
     */
    fun getSynonyms(currentKeyword: String?) = buildSet {
        addAll(searchArticles?.synonyms.orEmpty())
        if (isEmpty() && currentKeyword != null) {
            add(currentKeyword)
        }
        currentKeyword?.split(" ")
            ?.filter { it.length > 2 }
            ?.forEach {
                add(it)
            }
    }

    fun isValidRegexSearchText(regex: String): Boolean {
        return try {
            // A pattern that fails to compile throws, which is reported as false.
            Pattern.compile(regex)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Checks if any search filter is applied based on the selections in the [filterNarrowByMap].
     */
    private fun isSearchFilterApplied(): Boolean {
        // Example: all three options true means no filter; turning off Bookmarked makes this true.
        return filterNarrowByMap.values.any { !it }
    }

    /**
     * Determines if there are any changes to the search filter settings by comparing the original
     * [filterNarrowByMap] with the updated [tempFilterNarrowByMap].
     */
    fun isSearchFilterChanged(): Boolean {
        return filterNarrowByMap != tempFilterNarrowByMap
    }

    /**
     * Resets the temporary search filter settings to match the current active filtering options.
     */
    fun resetTempFilterSettings() {
        // A copy, so that sheet edits leave the active settings alone until they are committed.
        tempFilterNarrowByMap = filterNarrowByMap.toMutableMap()
    }

    fun getSearchList(): List<SearchData> {
        // The filtered list is used only while the applied flag is set.
        return if (isFiltersApplied.get()) filteredSearchData else searchArticles?.searchData.orEmpty()
    }

    fun updateFilterSettings() {
        // Assigns the map by reference, so afterwards the temp and active names share one map
        // until resetTempFilterSettings copies it again.
        filterNarrowByMap = tempFilterNarrowByMap
        isFiltersApplied.set(this.isSearchFilterApplied())
        if (isFiltersApplied.get()) {
            // When no filter is applied, filteredSearchData is not recomputed and getSearchList
            // ignores it.
            filteredSearchData = this.searchArticles?.searchData?.applyNarrowBy().orEmpty()
        }
    }

    /**
     * With no option on, the result is empty; with Read and Unread both on, everything is kept.
     * Otherwise an item stays if it matches any enabled option, and a null isRead counts as
     * unread. Example: Unread and Bookmarked on keeps unread items and bookmarked read ones.
     */
    private fun List<SearchData>.applyNarrowBy(): List<SearchData> {
        // Check if any filter option is active
        val filterOptionSet = filterNarrowByMap.values.toSet()
        if (!filterOptionSet.any { it }) {
            return emptyList()
        }

        // Determine which filters are active
        val isReadOptionActive = filterNarrowByMap[FilterNarrowByOptions.READ_ARTICLES_ONLY.label] ?: false
        val isUnreadActive = filterNarrowByMap[FilterNarrowByOptions.UNREAD_ARTICLES.label] ?: false
        val isBookmarkedActive = filterNarrowByMap[FilterNarrowByOptions.BOOKMARKED.label] ?: false

        if (isReadOptionActive && isUnreadActive) return this

        return filter { data ->
            val isRead = data.isRead == true

            // Include items that match any active filter
            (isReadOptionActive && isRead) ||
            (isUnreadActive && !isRead) ||
            (isBookmarkedActive && data.isBookmarked == true)
        }
    }

    /**
     * Resets the active map in place, so a temp map that shares this instance changes too.
     */
    private fun resetSearchFilterSetting() {
        isFiltersApplied.set(false)
        filterNarrowByMap.keys.forEach {
            filterNarrowByMap[it] = true
        }
        filteredSearchData = emptyList()
    }

    /**
     * Adds the tracked seconds to the selected article's total and sends it from GlobalScope, so
     * the save is not cancelled along with viewModelScope. The tracker is reset in every case,
     * even when nothing was tracked.
     */
    fun updateCurrentArticleTotalReviewTimeSpent() {
        if (articleTimeTracker.referenceId != null) {
            selectedArticle?.userArticleInfo?.let { userArticleInfo ->
                userArticleInfo.reviewTotalTimeSpent = userArticleInfo.reviewTotalTimeSpent.orZero() + articleTimeTracker.timeSpentInSeconds
                GlobalScope.launch {
                    medicalLibraryRepository.updateArticleTimeSpent(userArticleInfo).collect {  }
                }
            }
        }
        articleTimeTracker.resetTracking()
    }

    /**
     * Counts down from 10, publishing one value per second (9 down to 0). The tick after 0 ends
     * the loop, so a full run lasts about eleven seconds unless it is interrupted.
     */
    inner class UndoTimeThread : Thread() {
        private var countDownTimerSeconds = 10
        private val runThread = AtomicBoolean()

        /**
         * This method will be invoked
         * to start the thread execution.
         */
        override fun run() {
            runThread.compareAndSet(false, true)
            while (runThread.get()) {
                try {
                    // The interrupt from stopThread wakes the sleep. The flag is restored and the
                    // loop ends, because continue re-checks the now-false condition.
                    sleep(1000)
                } catch (e: InterruptedException) {
                    currentThread().interrupt()
                    runThread.compareAndSet(true, false)
                    continue
                }
                if (countDownTimerSeconds > 0) {
                    countDownTimerObservable.set(--countDownTimerSeconds)
                } else {
                    runThread.compareAndSet(true, false)
                }
            }
            // Clears the shared reference once the countdown finishes, so a later
            // initUndoTimerThread starts from nothing.
            stopThread()
        }

        /**
         * This method will be invoked
         * to stop the thread execution.
         */
        fun stopThread() {
            if (isAlive) {
                interrupt()
            }
            // The identity check keeps an older thread that is finishing from clearing a newer
            // one.
            if (undoTimerThread === this) {
                undoTimerThread = null
            }
        }
    }

    /**
     * The labels are the keys of both filter maps, and applyNarrowBy reads them by label.
     */
    enum class FilterNarrowByOptions(val label: String) {
        READ_ARTICLES_ONLY("Read Articles Only"),
        UNREAD_ARTICLES("Unread Articles"),
        BOOKMARKED("Bookmarked")
    }

    companion object {
        private const val MAX_BACK_STACK_NODE_COUNT = 100
    }

    // The failure callbacks of the calls above: a failed reply, or a call that could not complete,
    // is shown as an error.
    private fun onLoadingStateChanged(): (Throwable) -> Unit = { setException(it) }

    private fun onBookmarkSaveError(): (Throwable) -> Unit = { setException(it) }

    private fun onBookmarkSaveLoading(): (Throwable) -> Unit = { setException(it) }

    private fun onMarkAsReadError(): (Throwable) -> Unit = { setException(it) }

    private fun onSearchError(): (Throwable) -> Unit = { setException(it) }

    private fun onSearchLoading(): (Throwable) -> Unit = { setException(it) }
}
