package com.garritec.viewmodel

import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.LectureLevel3DivisionKotlin
import com.garritec.bean.LectureTopic
import com.garritec.util.QbankEnumsKotlin

/**
 * Only the first lecture topic is used; null when the topic list is null or empty.
 */
private val Lecture.validLectureFile: LectureTopic?
    get() = lectureFileTitleList?.firstOrNull()

private val Lecture.validLevel3Division: LectureLevel3DivisionKotlin?
    get() = validLectureFile?.level3DivisionList?.firstOrNull()

/**
 * Null when the first topic has no file list or no web-video file.
 */
val Lecture.validVideoFileDetails: LectureFileDetails?
    get() = validLectureFile
        ?.lectureFileList
        ?.firstOrNull { lectureFileDetails ->
            lectureFileDetails.typeId == QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
        }
