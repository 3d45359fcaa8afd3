/*
 * Refreshes one adapter row per update: the article is resolved through articlesByIdMap by its
 * last-accessed object id, then found in articlesFlatList.
 */
package com.garritec.ui.fragment

import com.garritec.bean.UserArticleInfo
import kotlinx.coroutines.flow.FlowCollector

internal class MedicalLibraryDashboardArticleUpdateCollector(private val fragment: MedicalLibraryDashboardFragment) :
    FlowCollector<UserArticleInfo> {
    override suspend fun emit(value: UserArticleInfo) {
        // An index of -1 means not found and is dropped; a null adapter also skips the notify.
        fragment.viewModel.articlesFlatList.indexOf(fragment.viewModel.articlesByIdMap[value.lastAccessedArticleObjectId])
            .takeIf { it > -1 }?.also {
                fragment.articlesMultiLevelAdapter?.notifyItemChanged(it)
            }
    }
}
