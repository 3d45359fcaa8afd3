/*
 * Article search state; every field defaults to null or false.
 */
package com.garritec.viewmodel

import com.garritec.bean.SearchArticles

data class ArticleSearchState(
    val searchQuery: String? = null,
    val searchArticles: SearchArticles? = null,
    val isBookmark : Boolean = false,
)
