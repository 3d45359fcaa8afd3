/*
 * Holds one test record's scores, timing, identifiers and question lists as read from JSON by
 * Gson, together with mutable view state: a filtered question list, several show flags and an
 * observable expansion flag for data binding.
 */
package com.garritec.bean

import androidx.databinding.ObservableBoolean
import com.google.gson.annotations.SerializedName
import com.garritec.util.QbankEnumsKotlin

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which lets fields absent from the JSON keep these defaults. The questionList property is filled
 * from the JSON key testQuestionInfoList rather than its own name.
 */
data class TestRecordDetailsKotlin(
    val testRecordId: Int = 0,
    val score: Int = 0,
    val totalQuestions: Int = 0,
    val totalQuestionsCorrect: Int = 0,
    val averageScore: Int = 0,
    val averageTimeSpentInSeconds: Int = 0,
    val otherAverageTimeSpentInSeconds: Int = 0,
    val sectionId: Int = 0,
    val testTypeId: Int = 0,
    var testType: QbankEnumsKotlin.CpaTestType? = null,
    val tokenId: Int = 0,
    val qbankId: Int = 0,
    val blockId: Int = 0,
    val testName: String? = null,
    val parentTestRecordId: Int = 0,

    @Suppress("MissingJsonPropertyInterface")
    @SerializedName("testQuestionInfoList")
    val questionList: List<Question>? = null,

    var filteredQuestionList: MutableList<Question>? = null,
    var showSubjects: Boolean = false,
    var showSystems: Boolean = false,
    var isExpanded: ObservableBoolean = ObservableBoolean(),
    var showCategory: Boolean = false,
    var showTopics: Boolean = false,
    var showClientNeeds: Boolean = false,
    var showSkills: Boolean = false,
    var showPassageTypes: Boolean = false,
    val weightScored: Int = 0,
    val totalWeight: Int = 0,
    val testModeId: Int = 0,
    val questionModes: String? = null,
    val ngnCaseStudyInfoList: List<Question>? = null,
    val abstractQuestionInfoList: List<Question>? = null,
    val testTypes: String? = null,
    val userPercentileRank: PerformancePercentileRank? = null,
    val usedQuestionCount: Int = 0,
    val testSource: Int = 0
)
