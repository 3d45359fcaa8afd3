/*
 * Pairs optional news and promotions items in one serializable bean.
 */
package com.garritec.bean

import java.io.Serializable

data class NewsAndPromotions(
    val news: News?,
    val promotions: News?) : BaseBean(), Serializable
