package com.garritec.bean

import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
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
    var distinctCorrectCount: Int = 0,
    var distinctIncorrectCount: Int = 0,
    var distinctOmittedCount: Int = 0,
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
    // The distinct counts of each question pool (multiple choice, task-based, written
    // communication ...), as the create-test screens read them.
    var mcq: DistinctCount? = null,
    var tbs: DistinctCount? = null,
    var wc: DistinctCount? = null,
    @SerializedName("tbs_no_research") var tbsNoResearch: DistinctCount? = null,
    @SerializedName("aicpA_MCQ") var mcqAicpa: DistinctCount? = null,
    @SerializedName("aicpA_TBS") var tbsAicpa: DistinctCount? = null,
    @SerializedName("set_Based") var setBased: DistinctCount? = null,
    var ncbe: DistinctCount? = null
) {
    /**
     * The pools by question type, in the order TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_1_AICPA,
     * TYPE_2_AICPA, TYPE_7; null when every pool is null. A key may map to null.
     */
    val fullDistinctCountMap: Map<QuestionTypeForCreateTest, DistinctCount?>?
        get() = if (listOf(mcq, tbs, wc, tbsNoResearch, mcqAicpa, tbsAicpa, setBased).all { it == null }) null
        else linkedMapOf(
            QuestionTypeForCreateTest.TYPE_1 to mcq,
            QuestionTypeForCreateTest.TYPE_2 to tbs,
            QuestionTypeForCreateTest.TYPE_3 to wc,
            QuestionTypeForCreateTest.TYPE_4 to tbsNoResearch,
            QuestionTypeForCreateTest.TYPE_1_AICPA to mcqAicpa,
            QuestionTypeForCreateTest.TYPE_2_AICPA to tbsAicpa,
            QuestionTypeForCreateTest.TYPE_7 to setBased
        )
}
