package com.garritec.bean

/**
 * A term defined in an article, shown in a popup when tapped.
 */
data class ArticleDefinition(
    val definitionId: Int = 0,
    val definitionTitle: String? = null,
    val definitionText: String? = null
)
