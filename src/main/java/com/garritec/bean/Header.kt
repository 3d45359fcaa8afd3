package com.garritec.bean

/**
 * A heading of an article's table of contents. headerTypeId 1 is an article header, 2 a
 * sub-content header; bookmarkId is the anchor the page scrolls to.
 */
data class Header(
    val bookmarkId: String? = null,
    val name: String = "",
    val headerTypeId: Int = 0,
    val articleSubHeaders: List<Header>? = null,
    var isSubHeader: Boolean = false
)
