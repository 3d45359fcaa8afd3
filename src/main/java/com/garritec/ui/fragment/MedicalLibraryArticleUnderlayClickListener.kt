package com.garritec.ui.fragment

import com.garritec.listeners.ItemArticleSwipeHelper

/**
 * The bookmark button under a swiped article row: bookmarks the article shown at that position of
 * the dashboard's flat article list.
 */
class MedicalLibraryArticleUnderlayClickListener(
    private val fragment: MedicalLibraryDashboardFragment
) : ItemArticleSwipeHelper.UnderlayButtonClickListener {

    override fun onClick(pos: Int) {
        val article = fragment.viewModel.articlesFlatList.getOrNull(pos) ?: return
        fragment.saveBookmark(article, true)
    }
}
