package com.garritec.bean

/**
 * [FileDetailsToPlay] is a data class which contains video file and sub title file for a particular
 * lecture
 */
data class FileDetailsToPlay(val videoFile: LectureFileDetails? = null, val subtitleFile: LectureFileDetails? = null)
