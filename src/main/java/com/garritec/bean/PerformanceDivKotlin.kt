package com.garritec.bean

import com.google.gson.annotations.SerializedName

/**
 * The performance in one division (subject, system, topic, client need, skill...) of a test or
 * of all tests: counts and percents of correct, incorrect and omitted questions, usage, percentile
 * rank and weighted score, with its sub divisions.
 */
data class PerformanceDivKotlin(
    @SerializedName("id") var divId: Int = 0,
    @SerializedName("name") var divName: String? = null,
    var sequenceId: Int = 0,
    var subjectId: Int = 0,
    var correctCount: Int = 0,
    var incorrectCount: Int = 0,
    var omittedCount: Int = 0,
    var correctPercent: Int = 0,
    var incorrectPercent: Int = 0,
    var omittedPercent: Int = 0,
    var questionCount: Int = 0,
    var usedQuestionCount: Int = 0,
    var percentileRank: Int = 0,
    var percentileRankTrailingLetters: String? = null,
    var weightScored: String? = null,
    var totalWeight: String? = null,
    @SerializedName("systems") var divList: MutableList<PerformanceDivKotlin>? = null,
    @SerializedName("subjects") var superDivList: MutableList<PerformanceDivKotlin>? = null,
    var topics: MutableList<PerformanceDivKotlin>? = null,
    var skills: MutableList<PerformanceDivKotlin>? = null,
    var passageTypes: MutableList<PerformanceDivKotlin>? = null,
    var distinctCorrectCount: Int = 0,
    var distinctIncorrectCount: Int = 0,
    var distinctOmittedCount: Int = 0
)
