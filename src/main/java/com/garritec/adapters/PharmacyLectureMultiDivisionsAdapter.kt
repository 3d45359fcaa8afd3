/*
 * Shows a flat, mixed list of lecture system header rows and lecture video rows in a RecyclerView.
 * getItemViewType maps each element's sealed subtype to one of two view-type constants,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder back to
 * bind that row. The backing list changes in three ways: submitList replaces it and dispatches a
 * computed diff, while insertNewDivisions and removeDivisions splice rows in place at a
 * caller-supplied index. The two last-viewed ids mark the matching system or video with a location
 * icon, and clicks are passed to the constructor callbacks.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.bean.LectureLevel3DivisionKotlin
import com.garritec.bean.LectureTopic
import com.garritec.bean.ui.FlatLectureDivisionFromSystemToVideo
import com.garritec.bean.ui.flattenFromSystemToVideo
import com.garritec.databinding.ItemPharmacyLectureSystemBinding
import com.garritec.databinding.ItemPharmacyLectureVideoBinding
import com.garritec.extensions.isTablet
import com.garritec.extensions.invisible
import com.garritec.extensions.setTextWithColorRes
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonViewUtils
import com.garritec.util.DateTimeUtils

/**
 * flatDivisions is held by reference and mutated in place by insertNewDivisions and
 * removeDivisions, so the caller's list and the adapter's view of it stay the same object.
 * lastViewedSystemId is compared with each system's subDivisionId and lastViewedLectureId with
 * each video's firstLectureIdOrNull.
 */
class PharmacyLectureMultiDivisionsAdapter(
    private var flatDivisions: MutableList<FlatLectureDivisionFromSystemToVideo> =
        mutableListOf(),
    private val lastViewedSystemId: Int?,
    private val lastViewedLectureId: Int?,
    private val onLectureSystemClick: (
        lecture: Lecture, index: Int
    ) -> Unit,
    private val onLectureVideoClick: (
        lectureVideo: LectureTopic,
        parentLectureSystem: Lecture
    ) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Only LECTURE_VIEW_TYPE gets the video layout; any other view type falls through to the
        // system header layout.
        return if (viewType == LECTURE_VIEW_TYPE) {
            val binding = ItemPharmacyLectureVideoBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            LectureViewHolder(binding)
        } else {
            val binding = ItemPharmacyLectureSystemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            LectureDivisionViewHolder(binding)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The casts below hold because RecyclerView creates each holder from the same element's
        // getItemViewType, so a LectureSystem row always receives a LectureDivisionViewHolder.
        val flatDivision = flatDivisions[position]
        when (flatDivision) {
            is FlatLectureDivisionFromSystemToVideo.LectureSystem ->
                (holder as LectureDivisionViewHolder).bind(
                    flatDivision.lecture,
                    position
                )

            is FlatLectureDivisionFromSystemToVideo.LectureVideo ->
                (holder as LectureViewHolder).bind(
                    flatDivision.lectureTitle,
                    flatDivision.parentSystem
                )
        }
    }

    override fun getItemCount(): Int {
        return flatDivisions.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (flatDivisions[position]) {
            is FlatLectureDivisionFromSystemToVideo.LectureSystem -> {
                LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE
            }

            is FlatLectureDivisionFromSystemToVideo.LectureVideo -> {
                LECTURE_VIEW_TYPE
            }
        }
    }

    fun submitList(newList: MutableList<FlatLectureDivisionFromSystemToVideo>) {
        // The diff must be computed before flatDivisions is reassigned, because DiffCallback reads
        // the old list. Updates are dispatched only after reassignment, so getItemCount already
        // reports the new size when RecyclerView reacts. The diff runs on the calling thread.
        val diffResult =
            DiffUtil.calculateDiff(DiffCallback(oldList = flatDivisions, newList = newList))
        flatDivisions = newList
        diffResult.dispatchUpdatesTo(this)
    }

    fun insertNewDivisions(
        newDivisions: List<FlatLectureDivisionFromSystemToVideo>,
        fromIndex: Int,
    ) {
        // fromIndex must lie in 0..size, or addAll throws IndexOutOfBoundsException. The notified
        // range then starts at fromIndex and spans newDivisions.size rows, e.g. 4 videos inserted
        // at 3 notify rows 3 to 6.
        flatDivisions.addAll(fromIndex, newDivisions)
        notifyItemRangeInserted(fromIndex, newDivisions.size)
    }

    fun removeDivisions(
        targetDivisions: List<FlatLectureDivisionFromSystemToVideo>,
        fromIndex: Int,
    ) {
        // removeAll drops every element equal to any target, wherever it sits, while the
        // notification assumes exactly targetDivisions.size contiguous rows starting at fromIndex.
        // The caller must therefore pass the index where those rows currently begin.
        flatDivisions.removeAll(targetDivisions)
        notifyItemRangeRemoved(fromIndex, targetDivisions.size)
    }

    private inner class DiffCallback(
        private val oldList: List<FlatLectureDivisionFromSystemToVideo>,
        private val newList: List<FlatLectureDivisionFromSystemToVideo>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            return when {
                // System rows are identified by subDivisionId and video rows by fileDivisionName;
                // a system row never matches a video row.
                oldList[oldItemPosition] is FlatLectureDivisionFromSystemToVideo.LectureSystem && newList[newItemPosition] is FlatLectureDivisionFromSystemToVideo.LectureSystem ->
                    (oldList[oldItemPosition] as FlatLectureDivisionFromSystemToVideo.LectureSystem).lecture.subDivisionId == (newList[newItemPosition] as FlatLectureDivisionFromSystemToVideo.LectureSystem).lecture.subDivisionId

                oldList[oldItemPosition] is FlatLectureDivisionFromSystemToVideo.LectureVideo && newList[newItemPosition] is FlatLectureDivisionFromSystemToVideo.LectureVideo ->
                    (oldList[oldItemPosition] as FlatLectureDivisionFromSystemToVideo.LectureVideo).lectureTitle.fileDivisionName == (newList[newItemPosition] as FlatLectureDivisionFromSystemToVideo.LectureVideo).lectureTitle.fileDivisionName

                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean {
            // A system header reports changed contents whenever it is at position 0 in either
            // list, which forces a rebind. That keeps its position-dependent divider correct, e.g.
            // a header moving from index 0 to 2 rebinds and shows its divider. Video rows are
            // always treated as unchanged.
            return if (oldList[oldItemPosition] is FlatLectureDivisionFromSystemToVideo.LectureSystem && newList[newItemPosition] is FlatLectureDivisionFromSystemToVideo.LectureSystem) {
                oldItemPosition != 0 && newItemPosition != 0
            } else {
                true
            }
        }
    }

    private inner class LectureViewHolder(
        private val binding: ItemPharmacyLectureVideoBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(lectureVideo: LectureTopic, parentLectureSystem: Lecture) {
            // The click listener is reassigned on every bind, so a recycled view always reports
            // its current video and parent system.
            binding.lectureVideo = lectureVideo
            binding.isLocked = parentLectureSystem.isLocked
            binding.hasUserNotes = lectureVideo.hasUserNotes()
            updateVideoStatText(lectureVideo)
            setupVideoProgressIcon(lectureVideo, parentLectureSystem)
            setupVideoNewOrUpdatedTag(lectureVideo)

            itemView.setOnClickListener {
                onLectureVideoClick(lectureVideo, parentLectureSystem)
            }
        }

        private fun updateVideoStatText(lectureVideo: LectureTopic) {
            val context = binding.root.context
            // The two components of videoStat are passed to getTimeStatsForLecture in reverse
            // order, the second before the first.
            val (firstStat, secondStat) = lectureVideo.videoStat
            val timeStatsForLecture = DateTimeUtils.getTimeStatsForLecture(
                context,
                secondStat.toInt(),
                firstStat.toInt(),
                context.isTablet()
            )
            binding.lectureVideoProgressText.text = timeStatsForLecture

            // Null and empty dates both count as not reviewed; in that case the last-viewed text
            // keeps whatever it held before.
            val dateLastViewed = lectureVideo.dateLastViewed
                .takeIf { it.isNullOrEmpty().not() }
            if (dateLastViewed != null) {
                val fullDateLastViewedText =
                    context.getString(R.string.last_viewed_date, dateLastViewed)
                binding.lectureLastViewedDateText.text = fullDateLastViewedText
                binding.setHasNotReviewed(false)
            } else {
                binding.setHasNotReviewed(true)
            }
        }

        private fun setupVideoProgressIcon(
            lectureVideo: LectureTopic,
            parentLectureSystem: Lecture? = null,
        ) {
            // Branch order sets priority: finished, then last viewed, then locked, else hidden. A
            // finished video that is also the last viewed one shows the check. If
            // lastViewedLectureId is null, any video whose firstLectureIdOrNull is also null takes
            // the location branch.
            when {
                lectureVideo.isFinished -> {
                    binding.lectureProgress.setTextWithColorRes(
                        textResId = R.string.fa_check,
                        colorResId = R.color.green_81c573 // check color
                    )
                    binding.lectureProgress.visible()
                }
                lectureVideo.firstLectureIdOrNull == lastViewedLectureId -> {
                    binding.lectureProgress.setTextWithColorRes(
                        textResId = R.string.fa_location_marker,
                        colorResId = R.color.button_background_color_default // location color
                    )
                    binding.lectureProgress.visible()
                }
                (parentLectureSystem != null && parentLectureSystem.isLocked) -> {
                    binding.lectureProgress.setTextWithColorRes(
                        textResId = R.string.fa_lock,
                        colorResId = R.color.grey_a7b1c2 // lock color
                    )
                    binding.lectureProgress.visible()
                }
                else -> binding.lectureProgress.invisible()
            }
        }

        private fun setupVideoNewOrUpdatedTag(lectureVideo: LectureTopic) {
            // The tag shows only when isNewLecture is non-null; its value then selects the title
            // and colours from CommonViewUtils.
            binding.newOrUpdatedTag.visibleOrGone(
                lectureVideo.isNewLecture != null
            )
            lectureVideo.isNewLecture?.let { isNewLecture ->
                val context = binding.root.context
                val (title, textColor, backgroundColor) =
                    CommonViewUtils.getNewOrUpdatedResources(
                        context,
                        isNewLecture
                    )
                binding.newOrUpdatedTag.text = title
                binding.newOrUpdatedTag.setTextColor(textColor)
                binding.newOrUpdatedTag.setBackgroundColor(backgroundColor)
            }
        }

        private fun LectureTopic.hasUserNotes(): Boolean {
            // A null division list yields false; otherwise true as soon as any division has
            // non-blank userNotes.
            return level3DivisionList?.any { division: LectureLevel3DivisionKotlin ->
                division.userNotes.isNullOrBlank().not()
            } ?: false
        }
    }

    private inner class LectureDivisionViewHolder(
        private val binding: ItemPharmacyLectureSystemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(lectureSystem: Lecture, position: Int) {
            binding.lectureSystem = lectureSystem
            binding.videosCount = getVideosCountText(lectureSystem)
            // position is the bind-time adapter position, so only the first row hides its divider.
            // This is why DiffCallback forces a rebind for headers entering or leaving index 0.
            binding.divider.visibleOrGone(position != 0)
            setupSystemProgressIcon(lectureSystem)
            setupSystemNewOrUpdatedTag(lectureSystem)

            itemView.setOnClickListener {
                // The header is located by equality, comparing its flattened form against the
                // list, and 1 is added to give the index just below it, e.g. a header at 3 reports
                // 4. If no element is equal, indexOf returns -1 and the reported index becomes 0.
                val clickedItemPosition =
                    flatDivisions.indexOf(lectureSystem.flattenFromSystemToVideo()) + 1
                onLectureSystemClick(lectureSystem, clickedItemPosition)
            }
        }

        private fun setupSystemProgressIcon(lectureSystem: Lecture) {
            with(binding.topicProgress) {
                // Same priority as the video icon: finished beats last viewed, which beats locked;
                // otherwise the icon is hidden.
                when {
                    lectureSystem.isFinished -> {
                        setTextWithColorRes(
                            textResId = R.string.fa_check,
                            colorResId = R.color.green_81c573
                        )
                        visible()
                    }
                    lectureSystem.subDivisionId == lastViewedSystemId -> {
                        setTextWithColorRes(
                            textResId = R.string.fa_location_marker,
                            colorResId = R.color.button_background_color_default
                        )
                        visible()
                    }
                    lectureSystem.isLocked -> {
                        setTextWithColorRes(
                            textResId = R.string.fa_lock,
                            colorResId = R.color.grey_a7b1c2
                        )
                        visible()
                    }
                    else -> {
                        invisible()
                    }
                }
            }
        }

        private fun getVideosCountText(lectureSystem: Lecture): String {
            val context = binding.root.context
            val singular = context.getString(R.string.video)
            val plural = context.getString(R.string.videos)
            // A null lectureFileTitleList counts as zero videos.
            val numberOfVideos = lectureSystem.lectureFileTitleList
                ?.size
                ?: 0
            val suffix =
                if (numberOfVideos > 1) {
                    plural
                } else {
                    singular
                }
            return "($numberOfVideos $suffix)"
        }

        private fun setupSystemNewOrUpdatedTag(lectureSystem: Lecture) {
            // Visibility depends only on isNewLecture being non-null; the colours are reapplied on
            // each bind so recycled headers do not keep a previous row's tag styling.
            binding.newOrUpdatedTag.visibleOrGone(
                lectureSystem.isNewLecture != null
            )
            lectureSystem.isNewLecture?.let { isNewLecture ->
                val context = binding.root.context
                val (title, textColor, backgroundColor) =
                    CommonViewUtils.getNewOrUpdatedResources(
                        context,
                        isNewLecture
                    )
                binding.newOrUpdatedTag.text = title
                binding.newOrUpdatedTag.setTextColor(textColor)
                binding.newOrUpdatedTag.setBackgroundColor(backgroundColor)
            }
        }
    }

    companion object {
        /**
         * getItemViewType returns only these two values, and onCreateViewHolder tests just
         * LECTURE_VIEW_TYPE, so they must stay distinct.
         */
        private const val LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE = 1
        private const val LECTURE_VIEW_TYPE = 2
    }
}
