package com.garritec.service.download

import android.content.Context
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL

/**
 * Downloads the files of one lecture (its videos, subtitles and documents) into
 * filesDir/<subscriptionId>/<lectureId>/, named with the prefixes the downloads screens read back
 * ("video", "subtitle", "document"), and reports progress, state and completion to
 * [LectureDownloadManager].
 */
class DownloadWorker(
    private val context: Context,
    val lecture: Lecture,
    private val onComplete: (DownloadWorker) -> Unit,
    private val onProgress: (Int, Int) -> Unit,
    private val onStateChange: (Int, DownloadState) -> Unit
) {
    /** The percentage downloaded so far, over all the lecture's files. */
    var downloadProgress = 0
        private set

    private var job: Job? = null

    fun startDownload() {
        onStateChange(lecture.lectureId, DownloadState.DOWNLOADING)
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val folder = File(context.filesDir, "${lecture.subscriptionId}/${lecture.lectureId}").apply { mkdirs() }
                val files = lecture.lectureFileList.orEmpty().filter { it.path != null && fileName(it) != null }
                files.forEachIndexed { index, file ->
                    val connection = URL(file.path).openConnection()
                    connection.getInputStream().use { input ->
                        File(folder, fileName(file)!!).outputStream().use { out ->
                            input.copyToProgressTask(out, connection.contentLengthLong).collect {
                                downloadProgress = (index * 100 + it.progress) / files.size
                                onProgress(lecture.lectureId, downloadProgress)
                            }
                        }
                    }
                }
                onComplete(this@DownloadWorker)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                onStateChange(lecture.lectureId, DownloadState.FAILED)
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }

    private fun fileName(file: LectureFileDetails): String? {
        val extension = file.path?.substringBefore('?')?.substringAfterLast('/')?.substringAfterLast('.', "").orEmpty()
        return when (file.typeId) {
            LectureFileStorageType.WEB_VIDEO.fileStorageTypeId -> "video_${file.id}.$extension"
            LectureFileStorageType.SUBTITLE.fileStorageTypeId -> "subtitle_${file.id}.$extension"
            LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId,
            LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId -> "document_${file.id}.$extension"
            else -> null
        }
    }
}
