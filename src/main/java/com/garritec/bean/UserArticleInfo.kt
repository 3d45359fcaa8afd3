/*
 * Holds a user's state for one article: access and bookmark dates, highlights, annotations, read
 * flag and review time spent.
 */
package com.garritec.bean

data class UserArticleInfo(
	val articlesLibraryId: String?,
	val id: String?,
	val articleId: Int,
	val dateCreated: String?,
	val dateLastAccessed: String?,
	val dateBookmarked: String?,
	var isBookmarked: Boolean,
	var highlights: String?,
	var annotations: List<ArticleAnnotation>?,
	var isChecked: Boolean = false,
	var lastAccessedArticleObjectId: String?,
	var isRead: Boolean = false,
	var reviewTotalTimeSpent: Int?
)
