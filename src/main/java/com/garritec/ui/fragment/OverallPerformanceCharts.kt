package com.garritec.ui.fragment

import com.garritec.customcontrol.draw.ChartData

/**
 * Groups the seven chart series so they are passed around as one value.
 */
internal data class OverallPerformanceCharts(
    val correct: ChartData,
    val incorrect: ChartData,
    val omitted: ChartData,
    val used: ChartData,
    val unused: ChartData,
    val weightedScoreNgn: ChartData,
    val weightedUnScoredNgn: ChartData
)
