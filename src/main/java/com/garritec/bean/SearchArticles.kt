/*
 * Holds one page of article search results, with paging counts and synonyms.
 */
package com.garritec.bean

data class SearchArticles(
    val searchData: List<SearchData>,
    val totalArticlesCount: Int,
    val itemsPerPage: Int,
    val currentPage: Int,
    val synonyms: List<String>
)
