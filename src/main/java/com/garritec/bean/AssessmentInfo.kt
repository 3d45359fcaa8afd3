/*
 * Data class for an assessment's progress. Name and scores default to null, and isFinished
 * defaults to false.
 */
package com.garritec.bean

data class AssessmentInfo (
        val syllabusId: Int,
        val assessmentId: Int,
        val assesmentName: String? = null,
        var isFinished: Boolean = false,
        var scores: List<AssessmentScore>? = null)
