/*
 * Holds the last viewed subject, system and lecture pairs plus total and viewed progress counts.
 */
package com.garritec.bean

data class CourseProgressStat(
        val lastViewedSubjectPair: DivisionPair<LectureSuperDivisionKotlin>? = null,
        val lastViewedSystemPair: DivisionPair<Lecture>? = null,
        val lastViewedLecturePair: DivisionPair<LectureTopic>? = null,
        val totalProgress: Int = 0,
        val viewedProgress: Int = 0
)
