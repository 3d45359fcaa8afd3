package com.garritec.service.download

import android.content.DialogInterface
import android.content.Context
import android.os.storage.StorageManager
import androidx.fragment.app.FragmentActivity
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.config.QbankApplication
import com.garritec.dao.DownloadDao
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.shortToast
import com.garritec.repositories.DownloadRepository
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * LectureDownloadManager is a singleton class that manages downloading lectures for offline viewing.
 * It handles the queue of download requests, download progress updates, and download state changes.
 */

object LectureDownloadManager {

    /** Maximum number of downloads allowed, read from resources on initialization */
    private var MAX_DOWNLOADS = 15

    /** Maximum number of simultaneous downloads allowed */
    private const val MAX_SIMULTANEOUS_DOWNLOADS = 2

    /** Maximum size of the download queue */
    private const val MAX_QUEUE_SIZE = 5

    /** Minimum storage space required (in GB) to allow downloads */
    private const val MIN_STORAGE_SPACE_REQUIRED_IN_GB = 1

    /** Queue to hold lectures waiting to download */
    private val downloadQueue: Queue<Lecture> = LinkedList()

    /** List holding currently active download workers */
    private val activeDownloads = CopyOnWriteArrayList<DownloadWorker>()

    /** Application context for the LectureDownloadManager */
    private lateinit var appContext: QbankApplication

    /** Internal counter to track the number of successfully downloaded lectures */
    internal var downloadedLecturesCount = 0

    /** DAO (Data Access Object) for accessing download-related data from the Room database */
    private lateinit var downloadDao: DownloadDao

    /** Repository for handling download operations */
    internal lateinit var downloadRepository: DownloadRepository

    /** Weak reference to the activity context to avoid memory leaks */
    var activityContext: WeakReference<FragmentActivity>? = null


    /**
     * Initializes the LectureDownloadManager with the provided application context.
     * Initializes the Room database and DownloadRepository.
     *
     * @param appContext The QbankApplication context.
     */
    fun initialize(appContext: QbankApplication) {
        // Set the maximum number of downloads allowed dynamically
        MAX_DOWNLOADS = appContext.resources?.getInteger(R.integer.max_downloads_allowed) ?: 15
        // All lateinit members are set here, so this must run before any other call; otherwise
        // those members throw UninitializedPropertyAccessException.
        this.appContext = appContext
        downloadDao = UworldRoomDatabase.getDatabase(appContext).downloadDaoKotlin()
        downloadRepository = DownloadRepository(downloadDao)
    }

    /**
     * Provides the activity context to the manager to handle UI updates and alerts.
     * Uses a weak reference to avoid memory leaks.
     *
     * @param activity The FragmentActivity context.
     */
    fun provideActivityContext(activity: FragmentActivity) {
        activityContext = WeakReference(activity)
    }

    /**
     * Checks if a lecture is already in the download queue.
     *
     * @param lectureId The ID of the lecture to check.
     * @return True if the lecture is in the queue, otherwise False.
     */
    fun isQueued(lectureId: Int): Boolean {
        return downloadQueue.any { it.lectureId == lectureId }
    }

    /**
     * Checks if a lecture is currently being downloaded.
     *
     * @param lectureId The ID of the lecture to check.
     * @return True if the lecture is being downloaded, otherwise False.
     */
    fun isDownloading(lectureId: Int): Boolean {
        return activeDownloads.any { it.lecture.lectureId == lectureId }
    }

    /**
     * Handles subscription changes by removing any existing observers and clearing ongoing downloads.
     * Resets the download queue and active downloads list.
     * Re-fetches the downloaded lectures count for the new subscription.
     */
    fun notifySubscriptionChange() {
        DownloadObserverManager.removeAllObservers()
        // The workers are cancelled before they are dropped from tracking.
        activeDownloads.forEach { it.cancel() }
        activeDownloads.clear()
        downloadQueue.clear()
        getDownloadsCountForSubscription()
    }

    /**
     * Fetches the count of downloaded lectures for the current subscription.
     * If the subscription is valid, launches a coroutine to retrieve the count from the database.
     */
    fun getDownloadsCountForSubscription() {
        // With no subscription the count is left unchanged.
        appContext.subscription?.let { subscription ->
            GlobalScope.launch(Dispatchers.IO) {
                updateDownloadsCount(downloadRepository.getDownloadsCount(subscription.subscriptionId))
            }
        }
    }

    /**
     * Update the count of downloaded lectures.
     *
     * @param count The count received from the database.
     */
    fun updateDownloadsCount(count: Int) {
        downloadedLecturesCount = count
    }


    /**
     * Initiates the download process for a lecture.
     * Checks for network availability, subscription status, and queue limitations.
     * If allowed, adds the lecture to the download queue and emits appropriate state changes.
     *
     * @param lecture The Lecture object to download.
     * @param isCramCourseLecture Flag indicating if the lecture belongs to a cram course.
     */
    @Synchronized
    fun downloadLecture(lecture: Lecture, isCramCourseLecture: Boolean = false) {

        //Check if network is available before proceeding with download
        activityContext?.get()?.let { context ->
            if (!CommonUtils.isNetworkAvailable(context)) {
                context.shortToast(context.getString(R.string.no_internet_connection))
                return
            }
        }

        getDownloadsCountForSubscription()

        val subscription = appContext.subscription
        // Cram lectures are checked against the cram course feature, all others against the
        // syllabus feature.
        val courseFeature = if (isCramCourseLecture) {
            CourseFeatureUtilsKotlin.getCramCourseFeature(appContext.subscription)
        } else {
            CourseFeatureUtilsKotlin.getSyllabusFeature(appContext.subscription)
        }
        // Check if trial course. If yes, send an alert indicating the same
        if (CourseFeatureUtilsKotlin.isFreeTrial(subscription, courseFeature)) {
            activityContext?.get()?.let { activity ->
                activity.showSubscriptionUpgradeAlert(activity.resources.getString(R.string.download))
            }
            return
        }

        //If MAX_DOWNLOADS is reached, show the download limit alert
        if (downloadedLecturesCount + downloadQueue.size + activeDownloads.size >= MAX_DOWNLOADS) {
            val alertMsg = appContext.resources.getString(
                R.string.cpa_download_limit_alert,
                appContext.resources.getInteger(R.integer.max_downloads_allowed).toString()
            )
            showAlert(message = alertMsg)
            return
        }
        //If the download queue is full, show the queue limit alert
        if (downloadQueue.size + activeDownloads.size >= MAX_QUEUE_SIZE) {
            val alertMsg = appContext.resources.getString(R.string.download_queue_limit_alert)
            showAlert(message = alertMsg)
            return
        }
        // If device is running out of storage space, return an error
        if (isDeviceRunningOutOfStorageSpace()) {
            appContext.shortToast("Lecture Download Failed")
            return
        }

        // Start observing download progress and state changes
        DownloadObserverManager.handleDownloadProgressAndStates(lecture)

        if (!isQueued(lecture.lectureId) && !isDownloading(lecture.lectureId)) {
            // The lecture is stamped with the current subscription and qBank ids before queueing,
            // so the worker and the later insert use them.
            appContext.subscription?.let {
                lecture.subscriptionId = it.subscriptionId
                lecture.qBankId = it.qBankId
            }
            downloadQueue.add(lecture)
            onStateChange(lecture.lectureId, DownloadState.QUEUED)
            startNextDownload()
        }
    }

    /**
     * Starts the next download from the queue if there are available slots.
     * Dequeues the next lecture and initiates its download.
     */
    @Synchronized
    private fun startNextDownload() {
        // At most 2 workers run at once, and each call starts at most one. This runs again after
        // every completion, cancel or failure, so the queue drains one slot at a time.
        if (activeDownloads.size < MAX_SIMULTANEOUS_DOWNLOADS && downloadQueue.isNotEmpty()) {
            // If device is running out of storage space, return an error
            if (isDeviceRunningOutOfStorageSpace()) {
                updateFailedStateForAllQueuedDownloads()
                return
            }
            // poll returns null only on an empty queue, which the size check above already
            // excludes.
            val lecture = downloadQueue.poll()
            lecture?.let {
                val downloadWorker = DownloadWorker(
                    appContext,
                    lecture,
                    ::onDownloadComplete,
                    ::onProgressUpdate,
                    ::onStateChange
                )
                // The worker is tracked before it starts, so a callback raised from startDownload
                // can find it in activeDownloads.
                activeDownloads.add(downloadWorker)
                downloadWorker.startDownload()
            }
        }
    }

    /**
     * Updates the state of all queued downloads to FAILED.
     * Used when the device is running out of storage space.
     */
    private fun updateFailedStateForAllQueuedDownloads() {
        val queuedLectures = downloadQueue.toList()
        downloadQueue.clear()
        queuedLectures.forEach { queuedLecture ->
            onStateChange(queuedLecture.lectureId, DownloadState.FAILED)
        }
    }

    /**
     * Checks if the device is running out of storage space.
     * If the available space is less than MIN_STORAGE_SPACE_REQUIRED_IN_GB, displays an alert.
     *
     * @return True if the device is running out of storage, otherwise False.
     */
    private fun isDeviceRunningOutOfStorageSpace(): Boolean {
        try {
            val storageManager =
                appContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val storageUuid = storageManager.getUuidForPath(appContext.filesDir)
            val requiredSpaceInBytes =
                MIN_STORAGE_SPACE_REQUIRED_IN_GB * 1024 * 1024 * 1024 // 1GB in bytes
            val isRunningOutOfSpace = storageManager.getAllocatableBytes(storageUuid) < requiredSpaceInBytes

            if (isRunningOutOfSpace) {
                // Send an alert indicating the same
                showAlert(
                    title = "Insufficient Storage",
                    message = "Your device has less than ${MIN_STORAGE_SPACE_REQUIRED_IN_GB}GB of available storage. Please free up some space before downloading."
                )
                // A low-storage result also fails and empties the queue as a side effect, in both callers.
                updateFailedStateForAllQueuedDownloads()
            }
            return isRunningOutOfSpace
        } catch (e: Exception) {
            e.printStackTrace()
            // If the storage query throws, the device is treated as having enough space and the
            // download goes ahead.
            return false
        }
    }

    /**
     * Notifies observers about progress updates from the download.
     *
     * @param lectureId The ID of the lecture.
     * @param downloadProgress The current download progress percentage.
     */
    internal fun onProgressUpdate(lectureId: Int, downloadProgress: Int) {
        DownloadObserverManager.notifyProgress(lectureId, downloadProgress)
    }

    /**
     * Updates the state of the download process and notifies observers.
     * Also handles cleanup if the download is cancelled or failed.
     *
     * @param lectureId The ID of the lecture.
     * @param state The new DownloadState.
     */
    internal fun onStateChange(lectureId: Int, state: DownloadState) {
        // Only CANCELLED and FAILED trigger cleanup. An active worker is cancelled, untracked and
        // its partial files removed. A queued or failed lecture only has leftover files, if any,
        // removed. A cancel confirmed after its download completed deletes it as downloaded.
        if (state == DownloadState.CANCELLED || state == DownloadState.FAILED) {
            activeDownloads.find { it.lecture.lectureId == lectureId }?.let { activeDownloadWorker ->
                activeDownloadWorker.cancel()
                activeDownloads.remove(activeDownloadWorker)
                deletePartialDownload(lectureId)
            } ?: if (state == DownloadState.CANCELLED && !isQueued(lectureId)) executeDeleteLecture(lectureId) else deletePartialDownload(lectureId)
            synchronized(this) {
                downloadQueue.find { it.lectureId == lectureId }?.let { queuedDownload ->
                    downloadQueue.remove(queuedDownload)
                }
            }
            // Starts the next queued lecture in the slot just freed.
            startNextDownload()
        }
        // Observers are notified after the cleanup above, so activeDownloads and the queue already
        // reflect the new state.
        DownloadObserverManager.notifyState(lectureId, state)

        displayStatusUpdateToast(state)
    }

    /**
     * Displays a toast message based on the download state.
     *
     * @param state The DownloadState to display.
     */
    private fun displayStatusUpdateToast(state: DownloadState) {
        when (state) {
            DownloadState.COMPLETED -> appContext.shortToast("Lecture Download Completed")
            DownloadState.CANCELLED -> appContext.shortToast("Lecture Download Cancelled")
            DownloadState.FAILED -> appContext.shortToast("Lecture Download Failed")
            DownloadState.DELETED -> appContext.shortToast("Lecture Deleted Successfully")
            DownloadState.DELETE_FAILED -> appContext.shortToast("Lecture Delete Failed")
            else -> {/*no operation*/}
        }
    }

    /**
     * Callback triggered when a download is complete.
     * Launches a coroutine to record the successful download in the database.
     * Removes the worker from the active downloads list and starts the next download.
     *
     * @param downloadWorker The DownloadWorker that completed the download.
     */
    internal fun onDownloadComplete(downloadWorker: DownloadWorker) {
        val lecture = downloadWorker.lecture
        // Use a coroutine to handle the download record
        GlobalScope.launch(Dispatchers.IO) {
            addLectureToDownloads(lecture).collect { result ->
                // Update the count and notify the state on the main thread
                withContext(Dispatchers.Main) {
                    if (result.isSuccess) {
                        downloadedLecturesCount = downloadedLecturesCount + 1
                        onStateChange(lecture.lectureId, DownloadState.COMPLETED)
                    } else {
                        // By now the worker is no longer in activeDownloads, so FAILED only removes
                        // the downloaded files.
                        onStateChange(lecture.lectureId, DownloadState.FAILED)
                    }
                }
            }
        }
        activeDownloads.remove(downloadWorker)
        startNextDownload()
    }


    /**
     * Inserts a lecture into the download database.
     * Uses Flow to handle asynchronous operations.
     *
     * @param lecture The Lecture object to insert.
     * @return A Flow emitting Result<Boolean> indicating success or failure.
     */
    internal fun addLectureToDownloads(lecture: Lecture): Flow<Result<Boolean>> {
        return flow {
            // runCatching turns any thrown exception into a failed Result, so the collector always
            // receives exactly one emission.
            emit(runCatching {
                downloadRepository.insertLecture(lecture)
                true
            })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Cancels all active and queued downloads.
     * Deletes partial downloads from storage.
     *
     * @param subscriptionId The subscription ID associated with the downloads.
     */
    fun cancelAllDownloads(subscriptionId: Int? = null) {
        // With nothing active, the method returns early and the queue is left untouched.
        if (activeDownloads.isEmpty()) {
            return
        }
        activeDownloads.forEach { downloadWorker ->
            downloadWorker.cancel()
            //If subscriptionId is not passed then fetch from application context
            val id =
                subscriptionId ?: appContext.subscription?.subscriptionId ?: 0
            if (id != 0)
            // No need to handle the call for 0/null case.
                GlobalScope.launch(Dispatchers.IO) {
                    deleteLectureFilesFromStorage(downloadWorker.lecture.lectureId, id)
                }
        }
        // Workers are cancelled directly, not through onStateChange, so observers get no CANCELLED
        // state from this path.
        activeDownloads.clear()
        downloadQueue.clear()
    }

    /**
     * Cancels an active download.
     * Displays a confirmation alert to the user before cancelling.
     *
     * @param lectureId The ID of the lecture to cancel.
     */
    fun cancelDownload(lectureId: Int) {
        showAlert(
            message = appContext.resources.getString(R.string.download_cancel_alert),
            positiveButtonText = "CANCEL DOWNLOAD",
            negativeButtonText = "No",
            callback = { isYes ->
                if (isYes) {
                    onStateChange(lectureId, DownloadState.CANCELLED)
                }
            }
        )
    }


    /**
     * Initiates the deletion of a lecture from downloads.
     * Displays a confirmation alert to the user before proceeding.
     *
     * @param lectureId The ID of the lecture to delete.
     */
    fun deleteLecture(lectureId: Int) {
        showAlert(
            message = appContext.resources.getString(R.string.cpa_delete_download_alert),
            positiveButtonText = "REMOVE DOWNLOAD",
            negativeButtonText = "No",
            callback = { isYes ->
                if (isYes) {
                    executeDeleteLecture(lectureId)
                }
            }
        )
    }

    /**
     * Launches a coroutine to delete a lecture from the database and storage.
     *
     * @param lectureId The ID of the lecture to delete.
     */
    private fun executeDeleteLecture(lectureId: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            deleteLectureFromDownloads(lectureId).collect { result ->
                // Update the count and notify the state on the main thread
                withContext(Dispatchers.Main) {
                    if (result.isSuccess) {
                        downloadedLecturesCount = downloadedLecturesCount - 1
                        onStateChange(lectureId, DownloadState.DELETED)
                    } else {
                        onStateChange(lectureId, DownloadState.DELETE_FAILED)
                    }
                }
            }
        }
    }

    /**
     * Removes a lecture from the Room database.
     *
     * @param lectureId The ID of the lecture to remove.
     * @return A Flow emitting Result<Boolean> indicating success or failure.
     */
    internal fun deleteLectureFromDownloads(lectureId: Int): Flow<Result<Boolean>> {
        return flow {
            emit(runCatching {
                // With no subscription this uses 0, so the folder looked up is "0/<lectureId>".
                val subscriptionId = appContext.subscription?.subscriptionId ?: 0
                downloadRepository.deleteLecture(lectureId, subscriptionId)
                // The file deletion result is ignored. Success means the database delete returned
                // without throwing.
                deleteLectureFilesFromStorage(lectureId, subscriptionId)
                true
            })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Deletes lecture files from local storage.
     *
     * @param lectureId The ID of the lecture to delete.
     * @param subscriptionId The subscription ID associated with the lecture.
     * @return True if deletion was successful, False if it failed, or null if the folder does not exist.
     */
    internal fun deleteLectureFilesFromStorage(lectureId: Int, subscriptionId: Int): Boolean? {
        // Files live under filesDir/<subscriptionId>/<lectureId>; for example, subscription 12 and
        // lecture 345 map to filesDir/12/345.
        val path = "$subscriptionId/$lectureId"
        return getLectureFolder(path)?.let { folder ->
            deleteDirectory(folder)
        }
    }

    /**
     * Recursively deletes a directory and its contents.
     *
     * @param file The directory to delete.
     * @return True if deletion was successful, otherwise False.
     */
    private fun deleteDirectory(file: File): Boolean {
        // A missing file reports false. If listing a directory returns null, the method gives up
        // without deleting it. A child that fails to delete makes the parent delete fail, because
        // the parent is not empty.
        if (!file.exists()) return false
        if (file.isDirectory) {
            file.listFiles()?.forEach { child ->
                deleteDirectory(child)
            } ?: return false
        }
        return file.delete()
    }

    /**
     * Retrieves the folder for a given path in the app's internal storage.
     *
     * @param path The relative path from the app's root directory.
     * @return The File object if it exists, otherwise null.
     */
    private fun getLectureFolder(path: String): File? {
        var folder = appContext.filesDir ?: return null
        // Trailing empty segments are dropped; for example, "12/345" yields ["12", "345"].
        val nestedPaths = listOf(*path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        for (nestedPath in nestedPaths) {
            folder = File(folder, nestedPath)
            // Stops at the first missing segment and returns null, so callers skip deletion
            // instead of creating or touching anything.
            if (!folder.exists()) return null
        }
        return folder
    }

    /**
     * Initiates the deletion of a partial download from the database and storage.
     * Uses coroutines for asynchronous operations.
     *
     * @param lectureId The ID of the lecture to delete.
     */
    fun deletePartialDownload(lectureId: Int) {
        val subscription = appContext.subscription
        if (subscription != null) {
            GlobalScope.launch(Dispatchers.IO) {
                deleteLectureFilesFromStorage(lectureId, subscription.subscriptionId ?: 0)
            }
        }
    }

    /**
     * Displays a generic alert dialog to the user.
     *
     * @param title The title of the alert.
     * @param message The message body of the alert.
     * @param positiveButtonText The text for the positive button.
     * @param negativeButtonText The text for the negative button.
     * @param callback A lambda invoked with the result of the user's choice.
     */
    private fun showAlert(
        title: String = "",
        message: String,
        positiveButtonText: String = "OK",
        negativeButtonText: String = "",
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Without a live activity no dialog is shown and the callback is never invoked, so cancel
        // and delete requests do nothing.
        activityContext?.get()?.let {
            CustomDialogFragment().apply {
                this.title = title
                this.message = message
                this.positiveButtonText = positiveButtonText
                this.negativeButtonText = negativeButtonText
                // Both buttons report through the same callback: false for the negative button,
                // true for the positive one.
                negativeButtonClick = DialogInterface.OnClickListener { _, _ ->
                    callback?.invoke(false)
                }
                positiveButtonClick = DialogInterface.OnClickListener { _, _ ->
                    callback?.invoke(true)
                }
                show(it)
            }
        }
    }

    /**
     * Restores the download progress for a lecture if it is currently being downloaded.
     * Invokes onProgressUpdate to update the UI.
     *
     * @param currentLecture The Lecture object to check.
     */
    fun restoreDownloadProgressIfActive(currentLecture: Lecture) {
        // Only active workers report progress; a queued lecture gets no update.
        activeDownloads.find { it.lecture.lectureId == currentLecture.lectureId }?.let { downloadWorker ->
            onProgressUpdate(
                currentLecture.lectureId,
                downloadWorker.downloadProgress
            )
        }
    }
}
