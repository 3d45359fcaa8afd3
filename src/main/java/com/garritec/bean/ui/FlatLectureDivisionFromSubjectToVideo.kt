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

/**
 * The subject row of the flat subject-to-video list.
 */
fun flattenFromSubjectToVideo(subject: LectureSuperDivisionKotlin): FlatLectureDivisionFromSubjectToVideo =
    FlatLectureDivisionFromSubjectToVideo.LectureSubject(subject)

/**
 * The video row of a lecture under its subject in the flat subject-to-video list.
 */
fun flattenFromSubjectToVideo(lecture: Lecture, parentSubject: LectureSuperDivisionKotlin): FlatLectureDivisionFromSubjectToVideo =
    FlatLectureDivisionFromSubjectToVideo.LectureVideo(lecture, parentSubject)

@JvmName("flattenSubjectFromSubjectToVideo")
fun LectureSuperDivisionKotlin.flattenFromSubjectToVideo(): FlatLectureDivisionFromSubjectToVideo =
    flattenFromSubjectToVideo(this)

@JvmName("flattenLectureFromSubjectToVideo")
fun Lecture.flattenFromSubjectToVideo(parentSubject: LectureSuperDivisionKotlin): FlatLectureDivisionFromSubjectToVideo =
    flattenFromSubjectToVideo(this, parentSubject)
