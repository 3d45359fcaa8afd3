/*
 * Holds one exam result: scores, weights, question count and per-question test records, which Gson
 * fills from the "testRecordDetails" JSON key.
 */
package com.garritec.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class ExamDetailsKotlin(
    val score: Int = 0,
    val averageScore: Int = 0,

    @SerializedName("testRecordDetails")
    val testRecordDetailsList: List<TestRecordDetailsKotlin>? = null,
    var testRecordDetailsListMap: Map<Int, TestRecordDetailsKotlin>? =  null,
    var totalQuestionsCount: Int = 0,
    val weightScored: Int = 0,
    /** Maximum number of points that student can score */
    val totalWeight: Int = 0
)
