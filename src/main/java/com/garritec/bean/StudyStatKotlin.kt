/*
 * Carries one subscription's study statistics as integer fields, with no logic of its own; every
 * field must be supplied at construction.
 */
package com.garritec.bean

data class StudyStatKotlin(
    val subscriptionId: Int,
    val cardsToday: Int,
    val timeSpentToday: Int,
    val avgTimeSpentPerCardToday: Int,
    val dueCardsTomorrow: Int,
    val totalReviews: Int,
    val avgReviewsPerDay: Int,
    val totalTimeSpent: Int,
    val avgTimeSpentPerDay: Int,
    val avgAnswerTimePerDay: Int,
    val avgCardsPerMin: Int,
    val totalDaysStudied: Int
)
