package com.garritec.bean

/**
 * A category (tag) of an article.
 */
data class ArticleCategory(
    val categoryId: Int = 0,
    val categoryName: String? = null
)
