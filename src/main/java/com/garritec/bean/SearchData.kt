package com.garritec.bean

/**
 * Bean Class for Search result data
 */
data class SearchData(
        val title: String?,
        val content: String?,
        val articleId: Int,
        val matchTerm: String,
        val isLocked: Boolean,
        val dateLastAccessed: String?,
        val isRead: Boolean?,
        val isBookmarked: Boolean?,
)
