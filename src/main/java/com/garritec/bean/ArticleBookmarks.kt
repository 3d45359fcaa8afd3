package com.garritec.bean

/**
 * One bookmark change sent to api/Articles/SaveBookmark. id is the user's article info id and
 * dateBookmarked is resent when a removal is undone.
 */
data class ArticleBookmarks(
    val articleId: Int,
    val isBookmarked: Boolean,
    val id: String?,
    val dateBookmarked: String? = null
)
