package com.garritec.bean

/**
 * A highlight or note the user made in an article, as the article page reports it: the text
 * range (start, end), the selected text, its type, and the annotator flags.
 */
data class ArticleAnnotation(
    val id: Int = 0,
    val start: Int = 0,
    val end: Int = 0,
    val text: String? = null,
    val type: Int = 0,
    val isAddMode: Boolean = false,
    val isMergedText: Boolean = false
)
