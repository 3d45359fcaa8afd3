package com.garritec.bean

/**
 * The body of api/Articles/GetArticleDetails.
 */
data class GetArticleDetailsRequest(
    val id: String?,
    val cmsId: Int,
    val articleId: Int,
    val articlesLibraryId: String,
    val articleObjectId: String,
    val qbankTypeId: Int
)
