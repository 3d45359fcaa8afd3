package com.garritec.viewmodel

/**
 * A screen of the medical library the back button returns to: an article, the search screen,
 * the bookmarks screen, or the phone dashboard with its search shown. Data classes, so a node
 * equal to the newest one on the stack is recognised and not pushed twice.
 */
sealed class MedicalLibraryBackStackNode {

    data class Article(val articleObjectId: String) : MedicalLibraryBackStackNode()

    data class SearchScreen(val searchState: ArticleSearchState) : MedicalLibraryBackStackNode()

    data class BookmarksScreen(val searchState: ArticleSearchState) : MedicalLibraryBackStackNode()

    data class MobileDashboardWithSearch(val searchState: ArticleSearchState) : MedicalLibraryBackStackNode()
}
