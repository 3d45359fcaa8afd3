/*
 * Holds the figures of a performance report as Gson reads them from JSON, with @SerializedName
 * linking the keys whose names differ from the properties. Each division breakdown (subjects,
 * systems, competencies, topics, skills, passage types and their NGN and traditional splits) is
 * its own nullable list of PerformanceDivKotlin. The two computed percentages derive from the
 * counts: 30 used of 120 gives 30 * 100f / 120 = 25f. The functions at the end choose, for each
 * percentile and time figure, between the value with COMLEX questions and the one without.
 */
package com.garritec.bean

import com.google.gson.annotations.SerializedName
import com.garritec.util.QbankEnumsKotlin

/**
 * The performance of one test, or of all tests of a course (cumulative), with its breakdown by
 * division. The flat percentile fields and testType are filled from the nested objects and ids by
 * RetrofitUtilsKotlin.parsePerformResult.
 */
data class CumPerformanceResultKotlin(
    var testRecordId: Int = 0,
    var sectionId: Int = 0,
    var blockId: Int = 0,
    var sectionName: String? = null,
    var testTypeId: Int = 0,
    var testType: QbankEnumsKotlin.CpaTestType? = null,
    @SerializedName("isAdaptiveTest") var isAdaptiveTest: Boolean = false,
    var correctCount: Int = 0,
    var incorrectCount: Int = 0,
    var omittedCount: Int = 0,
    var correctPercent: Float = 0f,
    var incorrectPercent: Float = 0f,
    var omittedPercent: Float = 0f,
    var averagePercentage: Int = 0,
    var totalTestsCompleted: Int = 0,
    var totalTestsCreated: Int = 0,
    var totalTestsSuspended: Int = 0,
    var totalQuestionCount: Int = 0,
    var usedQuestionCount: Int = 0,
    @SerializedName("unUsedQuestionCount") var unusedQuestionCount: Int = 0,
    var ngnTotalQuestionCount: Int = 0,
    var ngnUsedQuestionCount: Int = 0,
    var ngnUnUsedQuestionCount: Int = 0,
    var weightScored: Int = 0,
    var totalWeight: Int = 0,
    var weightScoredPercent: Int = 0,
    var mcqPercent: Int = 0,
    var tbsPercent: Int = 0,
    var mcqWeightScoredPercent: Int = 0,
    var tbsWeightScoredPercent: Int = 0,
    @SerializedName("correctToIncorrect") var correcttoincorrect: Int = 0,
    @SerializedName("incorrectToCorrect") var incorrecttocorrect: Int = 0,
    @SerializedName("inicorrectToIncorrect") var incorrecttoincorrect: Int = 0,
    var catPerformance: CatPerformanceKotlin? = null,
    @SerializedName("simScore") var simScores: SimScoreKotlin? = null,
    var contentAreas: List<ContentArea>? = null,
    @SerializedName("subjects") var superDivList: MutableList<PerformanceDivKotlin>? = null,
    @SerializedName("systems") var divList: MutableList<PerformanceDivKotlin>? = null,
    @SerializedName("competencyList") var clientNeedsList: MutableList<PerformanceDivKotlin>? = null,
    @SerializedName("topics") var topicsList: MutableList<PerformanceDivKotlin>? = null,
    var skills: MutableList<PerformanceDivKotlin>? = null,
    var passageTypes: MutableList<PerformanceDivKotlin>? = null,
    var ngnSubjects: MutableList<PerformanceDivKotlin>? = null,
    var ngnSystems: MutableList<PerformanceDivKotlin>? = null,
    @SerializedName("ngnCompetencyList") var ngnClientNeeds: MutableList<PerformanceDivKotlin>? = null,
    var traditionalSubjects: MutableList<PerformanceDivKotlin>? = null,
    var traditionalSystems: MutableList<PerformanceDivKotlin>? = null,
    @SerializedName("traditionalCompetencyList") var traditionalClientNeeds: MutableList<PerformanceDivKotlin>? = null,
    var userPercentileRank: PerformancePercentileRank? = null,
    var averagePercentileRank: PerformancePercentileRank? = null,
    var userPercentileRankExcludingCOMLEX: PerformancePercentileRank? = null,
    var averagePercentileRankExcludingCOMLEX: PerformancePercentileRank? = null,
    var avgTimeSpentInSeconds: List<PerformanceAverageTimeSpent>? = null,
    var avgTimeSpentInSecondsExcludingCOMLEX: List<PerformanceAverageTimeSpent>? = null,
    var overallPercentileRank: Int = 0,
    var overallPercentileScore: Int = 0,
    var overallPercentileRankTrailingLetters: String? = null,
    var avgPercentileRank: Int = 0,
    var avgPercentileScore: Int = 0,
    var avgPercentileRankTrailingLetters: String? = null,
    var overallPercentileRankExcludingCOMLEX: Int = 0,
    var overallPercentileScoreExcludingCOMLEX: Int = 0,
    var overallPercentileRankTrailingLettersExcludingCOMLEX: String? = null,
    var avgPercentileRankExcludingCOMLEX: Int = 0,
    var avgPercentileScoreExcludingCOMLEX: Int = 0,
    var avgPercentileRankTrailingLettersExcludingCOMLEX: String? = null
) {

    /**
     * Percent of the questions used, 0 when there are none.
     */
    val usedQuestionPercent: Float
        get() = if (totalQuestionCount > 0) usedQuestionCount * 100f / totalQuestionCount else 0f

    /**
     * Percent of the questions not used yet, 0 when there are none.
     */
    val unusedQuestionPercent: Float
        get() = if (totalQuestionCount > 0) unusedQuestionCount * 100f / totalQuestionCount else 0f

    // The figures with COMLEX questions (includeComlexQs) or without them.

    fun overallPercentileRankOrExcludingCOMLEX(includeComlexQs: Boolean): Int =
        if (includeComlexQs) overallPercentileRank else overallPercentileRankExcludingCOMLEX

    // Trailing letters are nullable and are returned as stored, so with includeComlexQs false and
    // the excluding field unset, the result is null even if the other field is set.
    fun overallPercentileRankTrailingLettersOrExcludingCOMLEX(includeComlexQs: Boolean): String? =
        if (includeComlexQs) overallPercentileRankTrailingLetters else overallPercentileRankTrailingLettersExcludingCOMLEX

    // An unset score or rank reads 0 because of the Int defaults, which looks the same as a real
    // 0.
    fun overallPercentileScoreOrExcludingCOMLEX(includeComlexQs: Boolean): Int =
        if (includeComlexQs) overallPercentileScore else overallPercentileScoreExcludingCOMLEX

    // Works like the overall functions but over the average fields; for example, false returns
    // avgPercentileRankExcludingCOMLEX.
    fun avgPercentileRankOrExcludingCOMLEX(includeComlexQs: Boolean): Int =
        if (includeComlexQs) avgPercentileRank else avgPercentileRankExcludingCOMLEX

    fun avgPercentileRankTrailingLettersOrExcludingCOMLEX(includeComlexQs: Boolean): String? =
        if (includeComlexQs) avgPercentileRankTrailingLetters else avgPercentileRankTrailingLettersExcludingCOMLEX

    fun avgPercentileScoreOrExcludingCOMLEX(includeComlexQs: Boolean): Int =
        if (includeComlexQs) avgPercentileScore else avgPercentileScoreExcludingCOMLEX

    // Reads the user's seconds from the first entry of the chosen list; a null or empty list gives
    // 0.
    fun avgUserTimeSpentInSecondsOrExcludingCOMLEX(includeComlexQs: Boolean): Int =
        averageTimeSpent(includeComlexQs)?.user ?: 0

    // Uses the same lookup, so the user and others figures always come from the same entry.
    fun avgOthersTimeSpentInSecondsOrExcludingCOMLEX(includeComlexQs: Boolean): Int =
        averageTimeSpent(includeComlexQs)?.others ?: 0

    // Only the first element is read, and any further entries in either list are ignored.
    private fun averageTimeSpent(includeComlexQs: Boolean): PerformanceAverageTimeSpent? =
        (if (includeComlexQs) avgTimeSpentInSeconds else avgTimeSpentInSecondsExcludingCOMLEX)?.firstOrNull()
}
