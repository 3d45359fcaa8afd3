package com.garritec.bean

/**
 * The performance of a simulated exam by EPC division, shaped like SimPerformanceKotlin's
 * division lists.
 */
data class SimEpcDivisionPerformance(
    val superDivList: List<SimPerformanceDivKotlin>? = emptyList(),
    val divList: List<SimPerformanceDivKotlin>? = emptyList()
)
