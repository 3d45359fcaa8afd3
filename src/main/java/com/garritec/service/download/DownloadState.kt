package com.garritec.service.download

/**
 * The download state of a lecture, as LectureDownloadManager reports it.
 */
enum class DownloadState {
    NONE,
    QUEUED,
    DOWNLOADING,
    COMPLETED,
    FAILED,
    CANCELLED,
    DELETED,
    DELETE_FAILED
}
