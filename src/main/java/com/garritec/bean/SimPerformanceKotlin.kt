/*
 * Groups super-division and division entries with one user's assessment and USMLE scores,
 * description, rank letters and error text.
 */
package com.garritec.bean

data class SimPerformanceKotlin(
    val superDivList: List<SimPerformanceDivKotlin>? = emptyList(),
    val divList: List<SimPerformanceDivKotlin>? = emptyList(),
    var assessmentScore: Int = 0,
    var usmleScore: Int = 0,
    var userId: Int = 0,
    var description: String? = null,
    var rankTrailingLetters: String? = null,
    var errTxt: String? = null
)
