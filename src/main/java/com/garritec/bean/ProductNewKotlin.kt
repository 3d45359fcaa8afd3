/*
 * Holds one course product's settings and optional per-feature descriptors, and answers whether
 * any attached assessment may be reset. Constructor values are read-only with defaults, so missing
 * numbers become 0, flags false and features null. Only the popup flag below can change after
 * construction.
 */
package com.garritec.bean

data class ProductNewKotlin(
    val qbankId: Int = 0,
    val courseName: String? = null,
    val basePath: String? = null,
        val examYear: Int = 0,
        val revisionNumber: Int = 0,
        val unlimitedDuration: Boolean = false,
        val allottedTimeTypeId: Int = 0,
        val contentgroupId: Int? = null,
        val startDate: String? = null,
        val hasEarlyAccess: Boolean? = null,
        val syllabus: CourseFeatureKotlin ?= null,
        val outlines: CourseFeatureKotlin ?= null,
    val handout: CourseFeatureKotlin ?= null,
    val formulaSheet: CourseFeatureKotlin ?= null,
    val officialSample: CourseFeatureKotlin ?= null,
    val glossary: CourseFeatureKotlin ?= null,
    val messageCenter: CourseFeatureKotlin ?= null,
    val practiceSessions: CourseFeatureKotlin ?= null,
    val cramCourse: CourseFeatureKotlin ?= null,
    val readyDecks: CourseFeatureKotlin ?= null,
    val userDecks: CourseFeatureKotlin ?= null,
    val notebook: CourseFeatureKotlin ?= null,
    val testBank: CourseFeatureKotlin ?= null,
    val studyPlan: CourseFeatureKotlin ?= null,
    val eTextBook: CourseFeatureKotlin ?= null,
    val webinars: CourseFeatureKotlin ?= null,
    val articles: CourseFeatureKotlin ?= null,

    val MBEPQs: CourseFeatureKotlin? = null,
    val statePQs: CourseFeatureKotlin? = null,
    val essayPQs: CourseFeatureKotlin? = null,
    val gradedEssays: CourseFeatureKotlin? = null,
    val practiceExams: CourseFeatureKotlin? = null,
    val essayExams: CourseFeatureKotlin? = null,
    val workshops: CourseFeatureKotlin? = null,
    val aamcResources: CourseFeatureKotlin? = null,
    val assessments: List<AssessmentsCourseFeatureKotlin> ?= null,
) {
    // Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy starts
    // again at true.
    var displayStateSelectionPopupFirstTime: Boolean = true

    // Returns false when assessments is null or empty; otherwise it returns true at the first
    // entry with resetEligible set, e.g. [false, true, false] stops at the second.
    fun isAtLeaseOneAssessmentEligibleForReset(): Boolean {
        assessments?.let {
            for (it in assessments) {
                if (it.resetEligible) {
                    return true
                }
            }
        }
        return false
    }

}
