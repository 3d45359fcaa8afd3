/*
 * Bundles the seven chart datasets for overall performance into one immutable value, so they can
 * be passed around together.
 */
package com.garritec.ui.fragment

import com.garritec.customcontrol.draw.ChartData

internal data class OverallPerformanceCharts(
    val correctChartData: ChartData,
    val incorrectChartData: ChartData,
    val omittedChartData: ChartData,
    val usedChartData: ChartData,
    val unusedChartData: ChartData,
    val pointsScoredChartData: ChartData,
    val pointsNotScoredChartData: ChartData
)
