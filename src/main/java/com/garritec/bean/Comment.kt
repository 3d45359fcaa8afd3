/*
 * Holds comment text with integer ids and ratings, extends BaseBean, and leaves only articleId
 * fixed after construction.
 */
package com.garritec.bean

data class Comment(
    var id: Int = 0,
    var comment: String = "",
    var courseContentTypeId: Int = 0,
    var rating: Int = 0,
    val articleId: Int = 0,
    var videoRating: Int = 0,
    var bookRating: Int = 0,
) : BaseBean()
