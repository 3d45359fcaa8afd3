/*
 * Flips the dashboard's highlight visibility flag, then reapplies highlights and annotations.
 */
package com.garritec.ui.fragment

suspend fun ArticleDetailsFragment.toggleBuiltInHighlights() {

    articlesDashboardViewModel.showHighlights = !articlesDashboardViewModel.showHighlights
    toggleArticleHighlightsAndAnnotations()
}
