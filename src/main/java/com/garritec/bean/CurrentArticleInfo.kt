/*
 * Bundles an article's required id, title, text and active flag with nullable lists, related
 * article ids and per-user info.
 */
package com.garritec.bean

data class CurrentArticleInfo(
    val articleId: Int,
    val articleTitle: String,
    val articleText: String,
    val isActive: Boolean,
    val articleCategories: List<ArticleCategory>?,
    val articleKeywords: List<String>?,
    val articleHeaders: List<Header>?,
    val relatedArticles: List<Int>?,
    val articleMedia: List<ArticleMedia>?,
    val articleDefinitions: List<ArticleDefinition>?,
    val userArticleInfo: UserArticleInfo?
)
