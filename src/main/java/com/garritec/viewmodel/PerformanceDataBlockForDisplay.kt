/*
 * Holds a performance summary as ready-to-show strings: one header per section, three standalone
 * strings, and, for each section, a list of child labels and a list of child values.
 */
package com.garritec.viewmodel

/**
 * As a data class, two blocks with equal strings and lists compare equal, and copy() can replace
 * single fields.
 */
data class PerformanceDataBlockForDisplay(
    val yourScoreHeader: String,
    val answerChangesHeader: String,
    val percentileHeader: String,
    val qbankUsageHeader: String,
    val testCountHeader: String,
    val pointsScored: String,
    val questionPerformance: String,
    val levelOfPreparedness: String,
    val yourScoreChildText: List<String>,
    val yourScoreNgnChildText: List<String>,
    val answerChangesChildText: List<String>,
    val percentileChildText: List<String>,
    val qbankUsageChildText: List<String>,
    val testCountChildText: List<String>,
    val yourScoreChildValue: List<String>,
    val yourScoreNgnChildValue: List<String>,
    val answerChangesChildValue: List<String>,
    val percentileChildValue: List<String>,
    val qbankUsageChildValue: List<String>,
    val qbankUsageNgnChildValue: List<String>,
    val testCountChildValue: List<String>
)
