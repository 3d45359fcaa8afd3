/*
 * Collects article details from a flow and hands each value to the fragment for rendering, then
 * may trigger a flashcard check.
 */
package com.garritec.ui.fragment

import com.garritec.bean.ArticleDetails
import kotlinx.coroutines.flow.FlowCollector

class ArticleDetailsCollector(private val fragment: ArticleDetailsFragment): FlowCollector<ArticleDetails> {
    override suspend fun emit(value: ArticleDetails) {
        fragment.setupArticleDetailsUI(value)
        // The flashcard check is skipped when the dashboard was opened from the test screen.
        if (!fragment.articlesDashboardViewModel.isFromTestScreen) {
            fragment.articleFlashcardViewModel.isGetContentFlashCardServiceRequired(value.articleId)
        }
    }
}
