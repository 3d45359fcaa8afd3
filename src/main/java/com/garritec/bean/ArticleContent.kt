package com.garritec.bean

/**
 * A node of the medical library tree: a folder (cmsId, with articleContents) or an article
 * (articleId, articleObjectId). level, expanded and parentCmsId are set while the tree is shown;
 * header is set on the table-of-contents rows shown under the selected article.
 */
data class ArticleContent(
    val cmsId: Int = 0,
    val name: String = "",
    val articleId: Int = 0,
    var parentCmsId: Int = 0,
    val articleObjectId: String = "",
    val articleContents: List<ArticleContent>? = null,
    val articleHeaders: List<Header>? = null,
    var userArticleInfo: UserArticleInfo? = null,
    val isLocked: Boolean = false,
    var expanded: Boolean = false,
    var level: Int = 0,
    val header: Header? = null
) {

    val isArticle: Boolean
        get() = articleId > 0
}
