/*
 * Holds mutable study counters, a status and a time, each defaulting to zero or null.
 */
package com.garritec.bean

import com.garritec.util.QbankEnumsKotlin

data class FlashcardStudyCountsKotlin
    (var newCount: Int = 0,
     var learningCount: Int = 0,
     var reviewCount: Int = 0,
     var studyStepCount: Int = 0,
     var studyStatusId: QbankEnumsKotlin.FlashcardStudyStatusIdEnums? = null,
     var studyTime: Long = 0) {

    // Resets every field to its constructor default so one instance can be reused.
    fun clear() {
        newCount = 0
        learningCount = 0
        reviewCount = 0
        studyStepCount = 0
        studyStatusId = null
        studyTime = 0
    }
}
