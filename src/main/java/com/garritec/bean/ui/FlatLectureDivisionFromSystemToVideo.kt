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

/**
 * The system row of a lecture in the flat system-to-video list.
 */
fun Lecture.flattenFromSystemToVideo(): FlatLectureDivisionFromSystemToVideo =
    FlatLectureDivisionFromSystemToVideo.LectureSystem(this)

/**
 * The video row of a lecture title under its system in the flat system-to-video list.
 */
fun LectureTopic.flattenFromSystemToVideo(parentSystem: Lecture): FlatLectureDivisionFromSystemToVideo =
    FlatLectureDivisionFromSystemToVideo.LectureVideo(this, parentSystem)
