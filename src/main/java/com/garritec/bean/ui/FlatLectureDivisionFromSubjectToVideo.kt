package com.garritec.bean.ui

import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin

/**
 * Corresponds to the current order of expanded items
 * (assuming categorize mode == subject).
 */
sealed interface FlatLectureDivisionFromSubjectToVideo {

    /**
     * First level in expansion.
     */
    data class LectureSubject(val subject: LectureSuperDivisionKotlin) : FlatLectureDivisionFromSubjectToVideo

    /**
     * Final level in expansion.
     */
    data class LectureVideo(val lecture: Lecture, val parentSubject: LectureSuperDivisionKotlin) : FlatLectureDivisionFromSubjectToVideo
}

fun LectureSuperDivisionKotlin.flattenFromSubjectToVideo(): FlatLectureDivisionFromSubjectToVideo =
    FlatLectureDivisionFromSubjectToVideo.LectureSubject(this)

fun Lecture.flattenFromSubjectToVideo(parentSubject: LectureSuperDivisionKotlin): FlatLectureDivisionFromSubjectToVideo =
    FlatLectureDivisionFromSubjectToVideo.LectureVideo(this, parentSubject)
