/*
 * Data class for one article's text and metadata. Most lists and strings are nullable, and
 * articleText, userArticleInfo and articleObjectId can be reassigned.
 */
package com.garritec.bean

data class ArticleDetails(
        val articleCategories: List<ArticleCategory>?,
        val articleDefinitions: List<ArticleDefinition>?,
        val articleHeaders: List<Header>?,
        val articleId: Int,
        val articleKeywords: List<String>?,
        val articleMedia: List<ArticleMedia>?,
        val articleMediaBaseUrl: String?,
        var articleText: String,
        val articleTitle: String?,
        val isActive: Boolean,
        val isLocked: Boolean,
        val relatedArticles: List<Int>?,
        var userArticleInfo: UserArticleInfo?,
        var articleObjectId: String?,
        val articleReferences: List<ArticleReferences>?,
        val linkedQuestions: List<Int>?) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it. It stays null until
     * assigned.
     */
    var mediaMap: MutableMap<String, List<MediaKotlin>>? = null
}
