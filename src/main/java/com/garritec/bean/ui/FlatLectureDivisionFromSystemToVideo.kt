package com.garritec.bean.ui

import com.garritec.bean.Lecture
import com.garritec.bean.LectureTopic

/**
 * Corresponds to the current order of expanded items
 * (assuming categorize mode == system).
 */
sealed interface FlatLectureDivisionFromSystemToVideo {

    /**
     * First level in expansion.
     */
    data class LectureSystem(val lecture: Lecture) : FlatLectureDivisionFromSystemToVideo

    /**
     * Final level in expansion.
     */
    data class LectureVideo(val lectureTitle: LectureTopic, val parentSystem: Lecture) : FlatLectureDivisionFromSystemToVideo
}

fun Lecture.flattenFromSystemToVideo(): FlatLectureDivisionFromSystemToVideo =
    FlatLectureDivisionFromSystemToVideo.LectureSystem(this)

fun LectureTopic.flattenFromSystemToVideo(parentSystem: Lecture): FlatLectureDivisionFromSystemToVideo =
    FlatLectureDivisionFromSystemToVideo.LectureVideo(this, parentSystem)
