package com.garritec.bean

/**
 * The medical library of a course: its article tree and the user's last accessed article and
 * search history.
 */
data class MedicalLibrary(
    val cmsId: Int = 0,
    val articleContents: List<ArticleContent>? = null,
    val metaDataLastAccessedInfo: MetaDataLastAccessedInfo? = null,
    val currentArticleInfo: CurrentArticleInfo? = null,
    val searchTermHistoryInfo: List<SearchTermHistoryInfoItem>? = null,
    val searchArticleHistoryInfo: List<SearchArticleHistoryInfo>? = null
)
