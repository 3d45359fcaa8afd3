/*
 * Groups a section's question counts, their percentages, its score against the maximum, and counts
 * of completed, suspended and created tests into one immutable value.
 */
package com.garritec.bean

import java.util.HashMap

data class PerformanceSummary(
    val sectionId: Int?,
    val usedQuestions: HashMap<String, Int>?,
    val totalNoOfQuestions: Int,
    val totalCorrect: Int,
    val totalIncorrect: Int,
    val totalOmitted: Int,
    val correctPercent: Int,
    val incorrectPercent: Int,
    val omittedPercent: Int,
    val score: Int,
    val maxScore: Int,
    val completedTests: Int,
    val suspendedTests: Int,
    val createdTests: Int)
