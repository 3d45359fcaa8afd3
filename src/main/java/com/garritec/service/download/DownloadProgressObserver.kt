package com.garritec.service.download

/**
 * Told the download progress (percent) of a lecture.
 */
fun interface DownloadProgressObserver {
    fun onProgress(lectureId: Int, progress: Int)
}
