package com.garritec.bean

/**
 * This the request object of Assessment Info get call.
 */
data class AssessmentInfoReq(
        /**
         * The itemId/folderId for which assessment meta info has to fetched
         */
        val syllabusId: Int,

        /**
         * If assessment report card page, scores are not required to be sent since not again score re-calculation required
         * If Assessment FAB from question card, after sending score attempt API, this scores field can be then set and again score re-calculation can be handled
         */
        val scores: List<AssessmentScore>? = null)
