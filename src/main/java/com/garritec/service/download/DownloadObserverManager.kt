package com.garritec.service.download

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.databinding.DownloadIconsLayoutBinding
import com.garritec.extensions.gone
import com.garritec.extensions.showSubscriptionUpgradeAlert
import java.lang.ref.WeakReference

/**
 * Manages download observers for lecture download UI components.
 *
 * ## Purpose
 * Provides centralized management of download progress and state observers,
 * enabling UI components to react to download events (progress updates, state changes).
 *
 * ## Usage
 * - Attach observers when binding views
 * - Handle progress and state changes
 * - Detach observers when no longer needed
 *
 */
object DownloadObserverManager {

    // Stores registered observers mapped by lectureId
    private val progressObservers = mutableMapOf<Int, DownloadProgressObserver>()
    /**
     * Each map holds one observer per lecture id; registering again replaces the earlier one.
     */
    private val stateObservers = mutableMapOf<Int, DownloadStateObserver>()
    //Global flag to enable/disable downloads

    @JvmField
    var isLectureDownloadsAllowed = false

    /**
     * Attaches download observers to the provided layouts for the given lecture.
     */

    @JvmStatic
    fun attachDownloadObservers(
        downloadIconLayouts: List<WeakReference<DownloadIconsLayoutBinding>>?,
        lecture: Lecture?,
        eventListener: DownloadEventListener?
    ) {
        // A null or empty layout list, or a null lecture, leaves everything untouched.
        if (!downloadIconLayouts.isNullOrEmpty() && lecture != null) {
            downloadIconLayouts.forEach { downloadBinding ->
                handleDownloadIconsBindingLayoutActions(downloadBinding,lecture,eventListener)
            }
        }
    }

    /**
    * Handles setup and interaction logic for the download icon binding layout.
    */

    private fun handleDownloadIconsBindingLayoutActions(
        downloadBinding: WeakReference<DownloadIconsLayoutBinding>,
        lecture: Lecture,
        eventListener: DownloadEventListener?
    ){
        // When downloads are disallowed, layouts are hidden instead of wired up.
        if (isLectureDownloadsAllowed) {
            // Bindings already cleared from the weak reference are skipped without notice.
            downloadBinding.get()?.let { binding ->
                // Skip setup if the layout is not visible
                if (binding.root.visibility != View.VISIBLE) return
                // Set initial download state based on current status
                when {
                    // Queued is checked before downloading, so it wins if both report true. A
                    // lecture in none of these cases keeps its state and gets no observers here.
                    LectureDownloadManager.isQueued(lecture.lectureId) -> {
                        lecture.downloadState.set(DownloadState.QUEUED)
                        handleDownloadProgressAndStates(lecture)
                    }

                    LectureDownloadManager.isDownloading(lecture.lectureId) -> {
                        lecture.downloadState.set(DownloadState.DOWNLOADING)
                        handleDownloadProgressAndStates(lecture)
                    }

                    lecture.isDownLoaded -> {
                        lecture.downloadState.set(DownloadState.COMPLETED)
                        handleDownloadProgressAndStates(lecture)
                    }
                }
                // Trigger download action when download icon is clicked
                binding.downloadLecture.setOnClickListener {
                    // Locked lectures show the upgrade alert and never reach the listener.
                    if(lecture.isLocked){
                        (binding.root.context as? FragmentActivity)?.let {
                            it.showSubscriptionUpgradeAlert(binding.root.context.getString(
                                R.string.download))
                        }
                    }else{
                        eventListener?.onDownloadClicked()
                    }
                }

                // Delete the lecture when delete icon is clicked
                binding.deleteLecture.setOnClickListener {
                    LectureDownloadManager.deleteLecture(lecture.lectureId)
                }

                // Cancel download if clicked during ongoing/queued download
                binding.root.setOnClickListener {
                    // Tapping the root only cancels while queued or downloading; other states
                    // ignore it.
                    if (lecture.downloadState.get() == DownloadState.DOWNLOADING || lecture.downloadState.get() == DownloadState.QUEUED) {
                        LectureDownloadManager.cancelDownload(lecture.lectureId)
                    }
                }
                // Notify listener that layout binding is complete
                eventListener?.onDownloadLayoutAttached()
            }
        } else {
            // If downloads are not allowed, hide the layout
            downloadBinding.get()?.let { binding ->
                binding.root?.gone()
            }
        }

    }

    /**
     * Tracks download progress and state changes for a given lecture.
     * Updates the lecture's state, progress, and download completion status.
     */
    fun handleDownloadProgressAndStates(lecture: Lecture?) {
        lecture ?: return
        // Prevent invalid operations on lectures with ID 0
        if (lecture.lectureId == 0) return
        // Observer for download state changes (e.g., downloading, completed, failed)
        DownloadObserverManager.registerStateObserver(lecture.lectureId) { id, state ->
            // Ignore updates if they don't match the given lecture ID
            if (lecture.lectureId != id) return@registerStateObserver
            // Reset progress whenever the state changes
            lecture.downloadProgress.set(0)
            // Progress is reset to 0 on every state, including COMPLETED.
            lecture.downloadState.set(state)
            when (state) {
                DownloadState.COMPLETED -> {
                    lecture.isDownLoaded = true // Mark lecture as downloaded
                }
                // Download failed - reset state and release resources
                DownloadState.FAILED -> {
                    // Failure ends in NONE, and with observers removed, later notifications for
                    // this id are dropped until re-registered.
                    lecture.downloadState.set(DownloadState.NONE)
                    // Remove observers for this lecture
                    detachDownloadObservers(lecture.lectureId)

                }
                // Handle delete failure - avoid releasing resources
                DownloadState.DELETE_FAILED -> {}
                // Download cancelled or deleted - reset state and clean up
                DownloadState.CANCELLED, DownloadState.DELETED -> {
                    lecture.isDownLoaded = false
                    lecture.downloadState.set(DownloadState.NONE)
                    // Remove observers for this lecture
                    detachDownloadObservers(lecture.lectureId)

                }
                else -> {
                    // Any other state clears the downloaded flag.
                    lecture.isDownLoaded = false
                }
            }
        }

        // Observer for download progress updates
        DownloadObserverManager.registerProgressObserver(
            lecture.lectureId
        ) { id, progress ->
            // Only update if the lecture matches or is currently downloading
            if (lecture.lectureId == id || lecture.downloadState.get() == DownloadState.DOWNLOADING) {
                lecture.downloadProgress.set(progress)
            }
        }
    }

    // Detaches and clears observers for the given lecture ID
    @JvmStatic
    fun detachDownloadObservers(lectureId: Int?) {
        if(lectureId != null && lectureId != 0){
            stateObservers.remove(lectureId)
            progressObservers.remove(lectureId)
        }
    }

    // Clears all stored observers
    @JvmStatic
    fun removeAllObservers(){
        progressObservers.clear()
        stateObservers.clear()
    }

    // Registers a new progress observer for a lecture
    private fun registerProgressObserver(lectureId: Int, observer: DownloadProgressObserver) {
        progressObservers.remove(lectureId) // Remove existing if any
        progressObservers[lectureId] = observer
    }

    // Registers a new state observer for a lecture
    private fun registerStateObserver(lectureId: Int, observer: DownloadStateObserver) {
        stateObservers.remove(lectureId) // Remove existing if any
        stateObservers[lectureId] = observer
    }

    // Notifies the progress observer for the given lecture
     fun notifyProgress(lectureId: Int, progress: Int) {
        // With no observer registered, the update is dropped, not buffered.
        progressObservers[lectureId]?.onProgress(lectureId, progress) // Invoke callback safely
    }

    // Notifies the state observer for the given lecture
    fun notifyState(lectureId: Int, state: DownloadState) {
        stateObservers[lectureId]?.onStateChange(lectureId, state) // Invoke callback safely
    }

    /**
     * Listener interface for download-related UI events and interactions.
     */

    interface DownloadEventListener{
        /*
         * Invoked when download is clicked from the download Layout
         */
        fun onDownloadClicked()
        /*
         * Invoked when the Download Layout has been attached
         */
        fun onDownloadLayoutAttached()
    }


}
