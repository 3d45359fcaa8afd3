package com.garritec.service.download

/**
 * Told when the download state of a lecture changes.
 */
fun interface DownloadStateObserver {
    fun onStateChange(lectureId: Int, state: DownloadState)
}
