package com.garritec.bean

/**
 * A content area of a mock exam report, with the percent of the weighted score earned in it.
 */
data class ContentArea(
    val area: String? = null,
    val name: String? = null,
    val weightScoredPercent: Double = 0.0
)
