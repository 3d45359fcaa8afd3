package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.ArticleAnnotation
import com.garritec.bean.ArticleCategory
import com.garritec.bean.ArticleDefinition
import com.garritec.bean.ArticleDetails
import com.garritec.bean.Flashcard
import com.garritec.bean.FlatArticleContentHeader
import com.garritec.bean.Header
import com.garritec.bean.MediaKotlin
import com.garritec.bean.Question
import com.garritec.bean.Subscription
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.MediaRepositoryKotlin
import com.garritec.repositories.MedicalLibraryRepository
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * ViewModel for Article Details Screen
 *
 * Manages article content display, headers, highlights, annotations,
 * table of contents, and search functionality within articles
 */
class ArticleDetailsViewModel : BaseViewModelKotlin() {
    private lateinit var medicalLibraryRepository: MedicalLibraryRepository
    private lateinit var mediaRepository: MediaRepositoryKotlin
    private var flattenHeadersJob: Job? = null

    private val _articleDetailsStateFlow = MutableStateFlow<ArticleDetails?>(null)
    val articleDetailsStateFlow = _articleDetailsStateFlow.asStateFlow()

    val articleHeadersStateFlow: StateFlow<List<FlatArticleContentHeader>>
        get() = _articleHeadersStateFlow.asStateFlow()
    private val _articleHeadersStateFlow = MutableStateFlow<List<FlatArticleContentHeader>>(emptyList())

    val onArticleMediaFetched = SingleLiveEvent<List<MediaKotlin?>?>()
    val showUpgradeToUnlock = SingleLiveEvent<Unit?>()

    val currentArticleDetails: ArticleDetails?
        get() = articleDetailsStateFlow.value

    /**
     * Initializes retrofitService
     */
    fun initializeRetrofitService(retrofitService: RetrofitService) {
        // Must be called before any fetch or save; the repositories are lateinit and throw if used
        // first.
        medicalLibraryRepository = MedicalLibraryRepository(retrofitService)
        mediaRepository = MediaRepositoryKotlin(retrofitService)
    }

    /**
     * Gets article details
     */
    fun getArticleDetails(
        id: String?,
        cmsId: Int,
        articleId: Int,
        articlesLibraryId: String,
        articleObjectId: String,
        qbankTypeId: Int
    ) {
        isLoading().set(true)
        // Clears the previous article so collectors don't show stale content while the new one
        // loads.
        _articleDetailsStateFlow.value = null
        viewModelScope.launch {
            medicalLibraryRepository.getArticleDetails(
                id,
                cmsId,
                articleId,
                articlesLibraryId,
                articleObjectId,
                qbankTypeId
            ).foldResult(
                {
                    onArticleDetailsFetchedSuccess(it, articleObjectId)
                },
                {
                    // A 204 No Content reply shows the upgrade prompt instead of an error.
                    if (it is HttpException && it.code() == QbankEnumsKotlin.HttpStatusCode.NO_CONTENT.httpStatusCode) {
                        showUpgradeToUnlock.call()
                    } else {
                        setException(it)
                    }
                }
            ).collect()
        }
    }

    /**
     * Handles success response for article details API call
     */
    private fun onArticleDetailsFetchedSuccess(
        articleDetails: ArticleDetails,
        articleObjectId: String
    ) {
        articleDetails.apply {
            articleText = CommonUtils.addImageClickEvent(articleText)
            articleText = CommonUtils.addTableClickEvent(articleText)
            generateDefinitionsMap(this)
            this.articleObjectId = articleObjectId
            // Emitted only after the text is rewritten and the definitions map is built, so
            // observers never see raw text. Headers are flattened after this in a separate
            // coroutine, so the header flow can lag behind the details flow.
            _articleDetailsStateFlow.value = this
            articleHeaders?.let { flattenArticleHeaders(it) }
        }
    }

    /**
     * Generates map of current definition ID -> definition
     */
    private fun generateDefinitionsMap(articleDetails: ArticleDetails) {
        // With duplicate definition IDs, the last definition wins.
        definitionsByIdMap = articleDetails.articleDefinitions.orEmpty().associateBy { it.definitionId }
    }

    /**
     * Flattens article headers to faster iterate later - offload to another thread
     */
    private fun flattenArticleHeaders(articleHeaders: List<Header>) {
        // The map is cleared on the calling thread and refilled on the main thread once the
        // flattening coroutine finishes, so it stays empty until then.
        headerIndicesByIdMap.clear()
        flattenHeadersJob?.cancel()
        flattenHeadersJob = viewModelScope.launch(Dispatchers.Default) {
            // Parent headers come before their subheaders, so a header A with subheaders a1, a2
            // flattens to A, a1, a2. Headers of other types are dropped before indexing, so the
            // map index matches the position in the emitted list.
            val indices = mutableMapOf<String, Int>()
            val flatHeaders = articleHeaders.asSequence()
                .flatMap { header ->
                    // If a header has subcategories, add them to the list as well
                    (listOf(header) + header.articleSubHeaders.orEmpty())
                }
                .filter { it.headerTypeId == ARTICLE_HEADER_TYPE || it.headerTypeId == SUB_CONTENT_HEADER_TYPE }
                .onEachIndexed { index, article ->
                    article.bookmarkId?.let {
                        indices[it] = index
                    }
                }
                .mapNotNull { header ->
                    when (header.headerTypeId) {
                        ARTICLE_HEADER_TYPE -> FlatArticleContentHeader.ArticleHeader(header)
                        SUB_CONTENT_HEADER_TYPE -> FlatArticleContentHeader.SubContentHeader(header)
                        else -> null
                    }
                }.toList()
            withContext(Dispatchers.Main) {
                headerIndicesByIdMap.putAll(indices)
                _articleHeadersStateFlow.value = flatHeaders
            }
        }
    }

    /**
     * Resets search related properties
     */
    fun resetSearch() {
        isSearchInArticleBarOpened = false
        searchQuery = ""
    }

    /**
     * Updates total searches results count and reset current search result count to 1
     */
    fun updateOrResetTotalSearchResultsCount(totalResultsCount: Int?) {
        totalSearchResultsCount = totalResultsCount
        // A total of 0 or null gives "0 of 0". Any other total starts at 1, so 15 gives "1
        // of 15".
        currentSearchResultsCount = if (totalResultsCount.orZero() == 0) 0 else 1
    }

    /**
     * Store search query passed from Mobile
     */
    fun onSearchQueryRetrievedForMobile(retrievedSearchQuery: String) {
        searchQuery = retrievedSearchQuery
        isSearchInArticleBarOpened = true
    }

    /**
     * Gets exhibits by media ID
     */
    fun getExhibitsByMediaId(mediaId: String) {
        // A cached exhibit list is emitted without a network call.
        currentArticleDetails?.mediaMap?.get(mediaId)?.let {
            // Have the exhibit list in map and just need to emit this list
            onArticleMediaFetched.value = it.toList()

            return
        }

        viewModelScope.launch {
            mediaRepository.getExhibitList(
                mediaId, QbankEnumsKotlin.MediaExhibitsResourceTypeId.MEDICAL_LIBRARY
            ).foldResult({
                onExhibitMediaFilesFetched(mediaId, it)
            }, {
                setException(it)
            })
                .collect()
        }
    }

    /**
     * Handles success response of exhibit media API
     */
    private fun onExhibitMediaFilesFetched(mediaId: String, mediaFiles: List<MediaKotlin>) {
        // 1. Cache the retrieved exhibit list for this media ID
        if (currentArticleDetails?.mediaMap == null) {
            // Without an article, nothing is cached but the list is still emitted below.
            currentArticleDetails?.mediaMap = mutableMapOf()
        }
        // The media type is set before caching, so later cache hits carry it too.
        mediaFiles.forEach { mediaFile ->
            mediaFile.mediaType = QbankEnumsKotlin.MediaType.getMediaTypeById(mediaFile.typeId)
        }
        // A repeat fetch for the same media ID replaces the cached list.
        currentArticleDetails?.mediaMap?.set(mediaId, mediaFiles)

        // 2. Emit the exhibit list so that it can be used on popups
        onArticleMediaFetched.value = mediaFiles
    }

    /**
     * Returns a comma-separated string of article and related articles IDs.
     */
    val contentIds: String get() {
        // Article 12 with related articles 34 and 56 gives "12,34,56". With no article the result
        // is empty.
        return if (currentArticleDetails != null) {
            StringBuilder().apply {
                append(currentArticleDetails?.articleId)
                currentArticleDetails?.relatedArticles?.forEach {
                    append(",").append(it.toInt())
                }
            }.toString()
        } else {
            ""
        }
    }

    /**
     * Resets all highlight and annotation related properties
     */
    fun resetArticleAnnotateProperties() {
        highlightList = null
        splitHighlights = null
        conflictedHighlights = null
        selectedArticleAnnotation = null
    }

    /**
     * Saves highlights and annotations
     */
    fun saveHighlightsAndAnnotations(
        articlesLibraryId: String,
        highLights: String? = null,
        saveAsAnnotations: Boolean
    ) {
        viewModelScope.launch {
            // Falls back to the stored highlights when none are passed, and to article ID 0 when
            // there is no article.
            medicalLibraryRepository.saveHighlightsAndAnnotations(
                currentArticleDetails?.userArticleInfo?.id,
                currentArticleDetails?.articleId ?: 0,
                currentArticleDetails?.articleObjectId,
                articlesLibraryId,
                currentArticleDetails?.userArticleInfo?.isBookmarked ?: false,
                highLights
                    ?: currentArticleDetails?.userArticleInfo?.highlights,
                articleAnnotationList,
                saveAsAnnotations
            )
                .withLoading()
                .foldResult({
                    // Only the part that was saved is written back from the response, so the other
                    // stored part stays as it was.
                    if (saveAsAnnotations) {
                        currentArticleDetails?.userArticleInfo?.annotations = it.annotations
                    } else {
                        currentArticleDetails?.userArticleInfo?.highlights = it.highlights
                    }
                }, {
                    setException(it)
                }).collect()
        }
    }

    /**
     * Gets addArticleFlashcard
     */
    fun getAddArticleFlashcard(
        article: ArticleDetails?,
        subscriptionId: Int
    ): Flashcard {
        return Flashcard().apply {
            flashcardId.set(0)
            this.subscriptionId = subscriptionId
            contentId = article?.articleId.orZero()
            contentTypeId = QbankEnumsKotlin.CourseContentType.ARTICLE.courseContentTypeId
        }
    }

    /**
     * Gets addQuestionFlashcard
     */
    fun getAddQuestionFlashcard(
        question: Question?,
        subscriptionId: Int,
    ): Flashcard {
        return Flashcard().apply {
            flashcardId.set(0)
            if (question != null) {
                sequenceId = question.questionSequence
                sectionId = question.sectionId
                questionIndex = question.questionIndex
                abstractId = question.abstractId
                subjectId = question.superDivisionId
                systemId = question.subDivisionId
                topicId = question.topicId
                // For questions, the content ID is the question index.
                contentId = question.questionIndex
            }
            this.subscriptionId = subscriptionId
            contentTypeId = QbankEnumsKotlin.CourseContentType.QUESTION.courseContentTypeId
        }
    }

    /**
     * Clears article details upon exiting from the article screen
     */
    fun clearArticleDetailsOnExit() {
        _articleDetailsStateFlow.value = null
    }

    /**
     * Gets articleCategoryFlashcardTags
     */
    fun getArticleCategoryFlashcardTags(
        flashcard: Flashcard,
        articleDetails: ArticleDetails
    ): String {
        var articleCategories: List<ArticleCategory>? = articleDetails.articleCategories
        // Tags are dropped when the front is empty and either the back is empty or the card is
        // being added to an existing flashcard.
        if (flashcard.frontText.get().isNullOrEmpty()
            && (flashcard.backText.get().isNullOrEmpty() || addToExistingFlashcard)
        ) {
            articleCategories = null
        }

        // Categories with no name are skipped, and null categories give an empty string.
        return articleCategories?.mapNotNull { it.categoryName }?.joinToString(",") ?: ""
    }


    /**
     * Checks whether to enable view practice materials
     */
    fun isDisplayPracticeMaterials(
        isFromTestScreen: Boolean,
        subscription: Subscription?
    ): Boolean {
        // All three must hold: linked questions exist, the screen was not opened from a test, and
        // test prep is shown for the subscription.
        return currentArticleDetails?.linkedQuestions.orEmpty()
            .isNotEmpty() && !isFromTestScreen && CourseFeatureUtilsKotlin.isShowTestPrep(
            subscription
        )
    }

    companion object {
        /**
         * Header types other than these two are left out of the flattened list and take no
         * index slot in headerIndicesByIdMap.
         */
        private const val ARTICLE_HEADER_TYPE = 1
        private const val SUB_CONTENT_HEADER_TYPE = 2
    }

    /**
     * Header bookmark ID -> index in the flattened header list
     */
    val headerIndicesByIdMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * Definitions by ID map
     */
    var definitionsByIdMap: Map<Int, ArticleDefinition> = emptyMap()

    /**
     * Article annotation list
     */
    var articleAnnotationList: List<ArticleAnnotation> = ArrayList()

    /**
     * Search query (empty string)
     */
    var searchQuery: String = ""

    /**
     * Is article tab active (true)
     */
    var isArticleTabActive: Boolean = true

    /**
     * Currently selected definition
     */
    var currentDefinition: ArticleDefinition? = null

    /**
     * Current search results count
     */
    var currentSearchResultsCount: Int? = null

    /**
     * Total search results count
     */
    var totalSearchResultsCount: Int? = null

    /**
     * Is bottom menu panel opened
     */
    var isBottomMenuPanelOpened: Boolean = false

    /**
     * Is search in article bar opened
     */
    var isSearchInArticleBarOpened: Boolean = false

    /**
     * Is media popup open
     */
    var isMediaPopupOpen: Boolean = false

    /**
     * Is annotate popup opened
     */
    var isAnnotatePopupOpened: Boolean = false

    /**
     * Is table of contents opened
     */
    var isTableOfContentsOpened: Boolean = false

    /**
     * Is match case checked
     */
    var isMatchCaseChecked: Boolean = false

    /**
     * Highlight list
     */
    var highlightList: String? = null

    /**
     * Conflicted highlights
     */
    var conflictedHighlights: String? = null

    /**
     * Selected article annotation
     */
    var selectedArticleAnnotation: ArticleAnnotation? = null

    /**
     * Split highlights
     */
    var splitHighlights: String? = null

    /**
     * Highlighted header ID
     */
    var highlightedHeaderId: String? = null

    /**
     * Add to existing flashcard
     */
    var addToExistingFlashcard: Boolean = false

    /**
     * Gets the search count display text (e.g., "3 of 15")
     */
    val searchCountText: String
        get() = "${currentSearchResultsCount.orZero()} of ${totalSearchResultsCount.orZero()}"
}
