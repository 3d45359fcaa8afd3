package com.garritec.ui.fragment

import androidx.lifecycle.flowWithLifecycle
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import kotlinx.coroutines.flow.filterNotNull

/**
 * The flows of the dashboard view model, collected for the dashboard fragment while its view is at
 * least STARTED; null values are dropped.
 */

/**
 * Tablet: each article object id posted to onRefreshArticleListStateFlow moves the tablet
 * navigation to that article.
 */
internal suspend fun MedicalLibraryDashboardViewModel.observeTabletArticleSelection(fragment: MedicalLibraryDashboardFragment) {
    onRefreshArticleListStateFlow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
        .filterNotNull()
        .collect { articleObjectId -> fragment.updateTabletNavigation(articleObjectId) }
}

/**
 * Bookmark updates: every row showing an updated article (all entries sharing its articleId) is
 * rebound.
 */
internal suspend fun MedicalLibraryDashboardViewModel.observeArticleListState(fragment: MedicalLibraryDashboardFragment) {
    bookmarksUpdateStateFlow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
        .filterNotNull()
        .collect { userArticles ->
            userArticles.forEach { userArticle ->
                getArticleListWithSameArticleId(userArticle.articleId)?.let { articles ->
                    fragment.notifyIndividualArticleItemChanged(articles)
                }
            }
        }
}

/**
 * Mark-as-read updates: the row of the last accessed article is rebound. An article missing from
 * the flat list refreshes no row.
 */
internal suspend fun MedicalLibraryDashboardViewModel.observeMarkAsReadUpdates(fragment: MedicalLibraryDashboardFragment) {
    markAsReadUpdateSharedFlow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
        .filterNotNull()
        .collect { userArticle ->
            articlesFlatList.indexOf(articlesByIdMap[userArticle.lastAccessedArticleObjectId])
                .takeIf { it > -1 }?.also { fragment.articlesMultiLevelAdapter?.notifyItemChanged(it) }
        }
}
