/*
 * Shows lectures as RecyclerView rows, each filled through data binding with its index, active
 * state, optional search highlight, watch progress and two download icon layouts. Each bind first
 * detaches the download observers of the lecture the row held before, then attaches new ones for
 * the current lecture through DownloadObserverManager. setData swaps the list and query and
 * redraws every row, while updateCurrentPlayingLectureId only stores the id until rows are bound
 * again. Play clicks go to the constructor callback unless the lecture is locked.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.databinding.AdapterLseLectureDetailBinding
import com.garritec.databinding.DownloadIconsLayoutBinding
import com.garritec.extensions.forceResetByLecture
import com.garritec.extensions.highlightSearchSubstring
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.service.download.DownloadObserverManager
import com.garritec.service.download.LectureDownloadManager
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin
import java.lang.ref.WeakReference

class LectureDetailListAdapterKotlin(
    var lectures: List<Lecture>,
    var currentPlayingLectureId: Int,
    val isTablet: Boolean,
    var searchQuery: String,
    val qbankId: Int,
    val onPlayLectureButtonClicked: (Lecture) -> Unit
) : RecyclerView.Adapter<LectureDetailListAdapterKotlin.ViewHolder>() {

    inner class ViewHolder(
        private val binding: AdapterLseLectureDetailBinding,
        private val downloadIconLayouts: MutableList<WeakReference<DownloadIconsLayoutBinding>> = mutableListOf()
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once at construction, before any row turns the label grey, so an unlocked lecture
         * in a recycled row gets its original colors back.
         */
        private val defaultLabelColors = binding.lectureLabel.textColors

        fun bindData(position: Int) {
            val lecture = lectures[position]

            // Must run before binding.lecture is replaced below, because removeDownloadObservers
            // finds the old lecture's id through binding.lecture.
            removeDownloadObservers()
            downloadIconLayouts.clear()
            // Both the normal and active download layouts are handed to the observer manager,
            // wrapped in weak references.
            downloadIconLayouts += listOf(
                WeakReference(binding.downloadLayout),
                WeakReference(binding.downloadLayoutActive)
            )

            binding.downloadLayout.progressBar.forceResetByLecture(lecture)
            binding.downloadLayoutActive.progressBar.forceResetByLecture(lecture)

            binding.lecture = lecture
            binding.index = getLectureIndex(lecture)
            binding.isActive = lecture.lectureId == currentPlayingLectureId
            binding.isTablet = isTablet
            binding.hasThirdDivision = !lecture.level3DivisionName.isNullOrEmpty()
            // Pending bindings are flushed now so the layout's own binding cannot later overwrite
            // the highlighted name set below.
            binding.executePendingBindings()
            // With an empty query the layout's name stays; a query of only spaces still shows the
            // level-3 or subdivision name through HTML, just without highlighting.
            if (searchQuery.isNotEmpty()) {
                var textToShow = lecture.level3DivisionName.takeUnless { it.isNullOrEmpty() }
                    ?: lecture.subDivisionName
                if (searchQuery.isNotBlank()) {
                    textToShow = textToShow?.highlightSearchSubstring(searchQuery)
                }
                binding.lectureName.text = textToShow?.let {
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT, null, null)
                }
            }
            if (lecture.isLocked)
                binding.lectureLabel.setTextColor(binding.root.resources.getColor(R.color.black_a3a6a8, null))
            else
                binding.lectureLabel.setTextColor(defaultLabelColors)
            // Example: 600 total and 150 watched seconds give a bar max of 600 at progress 150,
            // one quarter full.
            val (totalSeconds, watchedSeconds) =
            lecture.totalVideoSeekInSecond to lecture.currentSeekPosInSecond
            binding.durationWatched.text =
                DateTimeUtils.getTimeStatsForLecture(binding.durationWatched.context, totalSeconds, watchedSeconds, false)
            binding.videoProgressbar.max = totalSeconds
            binding.videoProgressbar.progress = watchedSeconds

            // Set OnPlayLectureButtonClick listener on each playLecture Image
            binding.playLecture.setOnClickListener {
                if (lecture.isLocked)
                    (binding.root.context as FragmentActivity).showSubscriptionUpgradeAlert(
                        binding.root.resources.getString(R.string.lecture)
                    )
                else
                    onPlayLectureButtonClicked.invoke(lecture)
            }

            // Toggle the expanded state when the title layout is clicked
            binding.mainTitleLayout.setOnClickListener {
                // The expanded flag lives on the Lecture itself, so it stays with the lecture when
                // rows are recycled.
                lecture.setExpanded(!lecture.isExpanded.get())
            }

            // Attach download observers
            DownloadObserverManager.attachDownloadObservers(
                downloadIconLayouts,
                lecture,
                object : DownloadObserverManager.DownloadEventListener {
                    override fun onDownloadClicked() {
                        val fileStorageTypeId = QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId

                        // Without an HTML or PDF document, borrow the first lecture's HTML document
                        val lectureInfographicsList = lecture.lectureFileList
                            ?.takeIf { list ->
                                list.none {
                                    it.typeId == fileStorageTypeId || it.typeId == QbankEnumsKotlin.LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId
                                }
                            }

                        // In that case the first lecture's HTML file, if any, is added to this
                        // lecture's own list before the download starts; lists that already hold a
                        // document are left alone.
                        lectureInfographicsList?.let { filteredList ->
                            lectures.first().lectureFileList
                                ?.find { it.typeId == fileStorageTypeId }
                                ?.let { filteredList.add(it) }
                        }

                        LectureDownloadManager.downloadLecture(lecture)
                    }

                    override fun onDownloadLayoutAttached() {
                        LectureDownloadManager.restoreDownloadProgressIfActive(lecture)
                    }
                }
            )
        }

        fun removeDownloadObservers() {
            // Nothing happens before the first bind, when no lecture is set yet.
            binding.lecture?.let {
                DownloadObserverManager.detachDownloadObservers(it.lectureId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterView =
            AdapterLseLectureDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(adapterView)
    }

    override fun getItemCount(): Int {
        return lectures.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Only holders still found at an adapter position are reached; positions with no holder
        // give null and are skipped.
        if (DownloadObserverManager.isLectureDownloadsAllowed) {
            repeat(itemCount) { i ->
                (recyclerView.findViewHolderForAdapterPosition(i) as? ViewHolder)?.removeDownloadObservers()
            }
        }
    }

    fun setData(lectures: List<Lecture>, topicSearchQuery: String) {
        this.lectures = lectures
        this.searchQuery = topicSearchQuery
        // Every row is rebound, so the new query and the stored playing id both take effect.
        notifyDataSetChanged()
    }

    fun updateCurrentPlayingLectureId(currentPlayingLectureId: Int) {
        // No notify call here, so the active row changes only when rows are next bound.
        this.currentPlayingLectureId = currentPlayingLectureId
    }

    /**
     * Examples: no level-3 name with sequenceId 3 gives "03"; a level-3 name under a listed CFA
     * qbank or a new CPA qbank with level3DivisionSequenceId 7 gives "07"; a level-3 name under
     * any other qbank gives "3", unpadded.
     */
    private fun getLectureIndex(currentLecture: Lecture): String {
        return when {
            currentLecture.level3DivisionName.isNullOrEmpty() ->
                currentLecture.sequenceId.toString().padStart(2, '0')

            qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_1_2024.qbankId ||
                    qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.qbankId ||
                    qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId ||
                    CommonUtils.isNewCPA(qbankId) ->
                currentLecture.level3DivisionSequenceId.toString().padStart(2, '0')

            else -> currentLecture.sequenceId.toString()
        }
    }
    override fun getItemId(position: Int): Long = position.toLong()
    /**
     * Each position is its own view type, so a holder is only reused for the position it was
     * created for.
     */
    override fun getItemViewType(position: Int): Int = position
}
