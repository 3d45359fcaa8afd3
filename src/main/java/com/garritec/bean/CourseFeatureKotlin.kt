/*
 * Holds course feature settings in which every property has a default, so an instance can be built
 * from any subset of named arguments.
 */
package com.garritec.bean

data class CourseFeatureKotlin(
    val enabled: Boolean = false,
    val qbankTypeId: Int = 0,
    val formId: Int = 0,
    val resetEligible: Boolean = false,
    val maxResets: Int = 0,
    val resetsDone: Int = 0,
    val shelfMode: Boolean? = null,
    val adaptiveTest: Int = 0,
    val hasAssessments: Boolean = false,
    val numberOfStates: Int = 0,
    var states: List<Int> = emptyList(),
    val library: List<SubCourseFeatureKotlin>? = null,
    val events: List<SubCourseFeatureKotlin>? = null,
    val showVideos: Boolean = false,
    val syllabusTypeId: Int = 0,
    val classificationIds: List<Int>? = null,
    val startDate: String? = null,
    val hasEarlyAccess: Boolean? = null
)
