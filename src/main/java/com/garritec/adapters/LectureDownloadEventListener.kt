package com.garritec.adapters

import com.garritec.bean.Lecture
import com.garritec.service.download.DownloadObserverManager
import com.garritec.service.download.LectureDownloadManager

/**
 * Download events of the topic (lecture) rows of WileyTopicListAdapter: a click on the download
 * icon starts the download of the lecture captured at bind time, and a reattached layout gets
 * the progress of a download already running for it.
 */
class LectureDownloadEventListener(private val lecture: Lecture) : DownloadObserverManager.DownloadEventListener {

    override fun onDownloadClicked() {
        LectureDownloadManager.downloadLecture(lecture)
    }

    override fun onDownloadLayoutAttached() {
        LectureDownloadManager.restoreDownloadProgressIfActive(lecture)
    }
}
