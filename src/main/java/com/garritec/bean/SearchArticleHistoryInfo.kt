package com.garritec.bean

/**
 * Holds one entry of the search article history.
 */
data class SearchArticleHistoryInfo(
    val articleId: Int,
    val articleTitle: String?,
    val dateLastAccessed: String?,
    var isRead: Boolean?,
    val name: String?
)
