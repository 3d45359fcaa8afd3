/*
 * For each article in an emitted list, asks the fragment's view model for every entry sharing that
 * article id. When the lookup is non-null, tells the fragment to refresh those items.
 */
package com.garritec.ui.fragment

import com.garritec.bean.UserArticleInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * update rc items
 */
internal class MedicalLibraryDashboardArticleListCollector(private val fragment: MedicalLibraryDashboardFragment) :
    FlowCollector<List<UserArticleInfo>> {
    override suspend fun emit(value: List<UserArticleInfo>) {
        value.forEach { userArticle: UserArticleInfo ->
            fragment.viewModel.getArticleListWithSameArticleId(userArticle.articleId)
                .let { articles ->
                    articles?.also {
                        fragment.notifyIndividualArticleItemChanged(articles)
                    }
                }
        }
    }
}
