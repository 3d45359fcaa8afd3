/*
 * Immutable data class describing one media item attached to an article.
 */
package com.garritec.bean

data class ArticleMedia(
        val mediaId: Int,
        val mediaTitle: String?,
        val mediaFileName: String?,
        val mediaTypeId: Int,
        val mediaSequenceId: Int)
