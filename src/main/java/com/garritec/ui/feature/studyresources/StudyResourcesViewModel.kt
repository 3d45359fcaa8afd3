/*
 * Exposes study resources for one product and qbank as state flows for a dashboard, a selected
 * category and keyword searches. The repository flow is sorted by seqId and shared as
 * studyResourcesResult, and every other flow is derived from it. The UI handlers write the
 * category and the search queries into SavedStateHandle keys, and downstream flows recompute
 * through flatMapLatest. Video progress is kept in a local map and also sent to the repository.
 */
package com.garritec.ui.feature.studyresources

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.viewModelFactory
import com.garritec.bean.StudyResourcesCategory
import com.garritec.bean.StudyResourcesItem
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.filterSuccess
import com.garritec.extensions.foldResult
import com.garritec.extensions.mapResult
import com.garritec.extensions.qbankApplication
import com.garritec.repositories.MediaRepositoryKotlin
import com.garritec.viewmodel.BaseResourcesUiState
import com.garritec.viewmodel.BaseViewModelKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class StudyResourcesViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val mediaRepository: MediaRepositoryKotlin,
    topLevelProductId: Int,
    qbankId: Int
) : BaseViewModelKotlin() {

    /**
     * Stays null until onCategorySelected writes the "category" key, so the category flows wait
     * for a value.
     */
    private val selectedCategory = savedStateHandle.getStateFlow<String?>("category", null)

    /**
     * A title must contain every query in this list, so each extra keyword narrows the results.
     */
    val searchQueryList = savedStateHandle.getStateFlow("searchQuery", emptyList<String>())

    /**
     * The initial null means nothing has loaded yet. WhileSubscribed(5_000) keeps the upstream
     * running for 5 seconds after the last collector leaves, so a quick resubscribe reuses it.
     */
    private val studyResourcesResult = mediaRepository.getStudyResources(topLevelProductId, qbankId)
        .mapResult { resources -> resources.sortedBySeqId() }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * filterNotNull skips the initial null, so the UI stays Loading until the repository emits.
     */
    val studyResourcesDashboardUiState = studyResourcesResult
        .filterNotNull()
        .mapToBaseUiState(emptyList())
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = BaseResourcesUiState.Loading
        )

    /**
     * flatMapLatest drops the previous category's flow when the selection changes. With no
     * category selected, this stays an empty list.
     */
    private val studyResourcesByCategory = selectedCategory
        .filterNotNull()
        .flatMapLatest(::findResourcesByCategory)
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * An empty query list emits nothing, so clearing the queries leaves the last results in the
     * state.
     */
    val studyResourcesSearchResults = searchQueryList
        .filter { searchQueryList: List<String> -> searchQueryList.isNotEmpty() }
        .flatMapLatest { searchQueryList: List<String> ->
            filterAllResourcesBySearchQuery(searchQueryList)
        }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * With no queries, the category list passes through unfiltered; otherwise it is narrowed by
     * every query.
     */
    val studyResourcesByCategorySearchResults = searchQueryList.flatMapLatest { searchQueryList: List<String> ->
        if (searchQueryList.isEmpty())
            studyResourcesByCategory
        else
            filterCategoryResourcesBySearchQuery(searchQueryList)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Example: with queries ["heart"], searching "valve" gives ["heart","valve"] when
     * allowAdditionalKeywords is true and ["valve"] when it is false. Searching "heart" again adds
     * nothing because of distinct.
     */
    fun onSearchClick(searchQuery: String, allowAdditionalKeywords: Boolean) {
        val existingQueries = if (allowAdditionalKeywords) searchQueryList.value else emptyList()
        val updatedQueries = (existingQueries + searchQuery).distinct()
        updateSearchQuery(updatedQueries)
    }

    fun onSearchQueryRemoved(searchQuery: String) {
        // List minus removes only the first equal entry.
        updateSearchQuery(searchQueryList.value - searchQuery)
    }

    fun onCategorySelected(category: String) {
        savedStateHandle["category"] = category
    }

    /**
     * Writing the key makes searchQueryList re-emit, which drives both search result flows.
     */
    fun updateSearchQuery(newQuery: List<String>) {
        savedStateHandle["searchQuery"] = newQuery
    }

    /**
     * Matches the category by exact name, so an unknown name yields an empty list.
     */
    private fun findResourcesByCategory(category: String): Flow<List<StudyResourcesItem>> =
        studyResourcesResult.filterSuccess().map { categories ->
            categories.find { it.categoryName == category }?.resources ?: emptyList()
        }

    /**
     * Flattens every category's items in category order, then keeps those that match all queries.
     */
    private fun filterAllResourcesBySearchQuery(searchQueryList: List<String>): Flow<List<StudyResourcesItem>> =
        studyResourcesResult.filterSuccess()
            .map { categories ->
                val allResources = mutableListOf<StudyResourcesItem>()
                categories.forEach { allResources.addAll(it.resources) }
                allResources.filterBySearchQueryList(searchQueryList)
            }

    /**
     * Follows later category changes, because it maps the shared category flow.
     */
    private fun filterCategoryResourcesBySearchQuery(searchQueryList: List<String>): Flow<List<StudyResourcesItem>> =
        studyResourcesByCategory
            .map { items -> items.filterBySearchQueryList(searchQueryList) }

    // Keeps items whose title contains every query (case-insensitive).
    private fun List<StudyResourcesItem>.filterBySearchQueryList(searchQueryList: List<String>): List<StudyResourcesItem> =
        filter { item ->
            searchQueryList.all { query ->
                item.title.containsIgnoreCase(query)
            }
        }

    /**
     * Sorts categories by seqId and, within each copy, its resources by seqId; for example, seqIds
     * 3,1,2 become 1,2,3.
     */
    private fun List<StudyResourcesCategory>.sortedBySeqId() =
        sortedBy { it.seqId }.map { cat ->
            cat.copy(resources = cat.resources.sortedBy { it.seqId })
        }

    /**
     * In-memory progress for each video id, written before the repository save starts.
     */
    val videoProgressMap = mutableMapOf<String, Float>()

    fun saveVideoResourcesCurrentPosition(videoId: String, progress: Float) {
        videoProgressMap[videoId] = progress
        // Both foldResult handlers are empty, so the save's outcome is collected and discarded
        // while the map keeps the value.
        viewModelScope.launch {
            mediaRepository.saveStudyResourcesVideoProgress(videoId, progress)
                .foldResult({ }, { }).collect()
        }
    }

    companion object {
        /**
         * Uses the product and qbank ids from the application's subscription, read once when the
         * ViewModel is created.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            addInitializer(StudyResourcesViewModel::class) {
                val application = qbankApplication()
                val subscription = application.subscription
                StudyResourcesViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    mediaRepository = MediaRepositoryKotlin(application.retrofitApiService),
                    topLevelProductId = subscription.topLevelProductId,
                    qbankId = subscription.qBankId
                )
            }
        }
    }
}

private const val DEFAULT_STOP_TIMEOUT = 5000L
