/*
 * Shows one scrolling list that mixes subject headers and lecture rows, read from the flat item
 * list in flatDivisions. Each item's subtype picks both the view type and the holder, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the same mapping. The
 * list changes in two ways. submitList replaces it and lets DiffUtil work out the row changes.
 * insertNewDivisions and removeDivisions edit it in place at a given index. A subject click
 * reports the position just after that subject's row.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.bean.ui.flattenFromSubjectToVideo
import com.garritec.databinding.LectureItemViewBinding
import com.garritec.databinding.LectureSuperDivisionItemViewBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.util.DateTimeUtils

/**
 * flatDivisions is read for binding and also edited in place by insertNewDivisions and
 * removeDivisions, so the list the caller passed in changes too. Every lecture row gets the same
 * lastViewedLectureId.
 */
class NursingLectureMultiDivisionsAdapter(
    private var flatDivisions: MutableList<FlatLectureDivisionFromSubjectToVideo>,
    private var lastViewedLectureId: Int?,
    private val isTablet: Boolean,
    private val onLectureSubjectClick: (LectureSuperDivisionKotlin, Int) -> Unit,
    private val onLectureVideoClick: (Lecture, LectureSuperDivisionKotlin) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE = 1
        private const val LECTURE_VIEW_TYPE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only LECTURE_VIEW_TYPE gets a lecture row, and any other code falls through to a subject
        // header.
        return if (viewType == LECTURE_VIEW_TYPE) {
            val binding = LectureItemViewBinding.inflate(inflater, parent, false)
            LectureViewHolder(binding)
        } else {
            val binding = LectureSuperDivisionItemViewBinding.inflate(inflater, parent, false)
            SubjectDivisionViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return flatDivisions.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so these two subtypes must cover every item.
        return when (flatDivisions[position]) {
            is FlatLectureDivisionFromSubjectToVideo.LectureSubject -> LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE
            is FlatLectureDivisionFromSubjectToVideo.LectureVideo -> LECTURE_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType having picked the matching holder for this position,
        // and a mismatch throws ClassCastException.
        when (val currentLectureDivision = flatDivisions[position]) {
            is FlatLectureDivisionFromSubjectToVideo.LectureSubject -> {
                (holder as SubjectDivisionViewHolder).bind(currentLectureDivision.subject, position)
            }

            is FlatLectureDivisionFromSubjectToVideo.LectureVideo -> {
                (holder as LectureViewHolder).bind(
                    currentLectureDivision.lecture, currentLectureDivision.parentSubject
                )
            }
        }
    }

    /**
     * The diff is computed against the old list before the field is swapped, then dispatched, so
     * rebinds read newList. newList is kept by reference, so later in-place edits also change the
     * caller's list.
     */
    fun submitList(newList: MutableList<FlatLectureDivisionFromSubjectToVideo>) {
        val diffResult = DiffUtil.calculateDiff(DiffCallback(flatDivisions, newList))
        this.flatDivisions = newList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * A call with 3 items at index 5 fills positions 5 to 7 and shifts later rows down by 3.
     * fromIndex must lie between 0 and the list size, or addAll throws.
     */
    fun insertNewDivisions(
        newDivisions: List<FlatLectureDivisionFromSubjectToVideo>, fromIndex: Int
    ) {
        flatDivisions.addAll(fromIndex, newDivisions)
        notifyItemRangeInserted(fromIndex, newDivisions.size)
    }

    fun removeDivisions(
        targetDivisions: List<FlatLectureDivisionFromSubjectToVideo>, fromIndex: Int
    ) {
        // removeAll drops every equal element wherever it sits, but the notice covers
        // targetDivisions.size rows from fromIndex. So the view only matches the list when the
        // targets sit together from fromIndex and each appears once.
        flatDivisions.removeAll(targetDivisions)
        notifyItemRangeRemoved(fromIndex, targetDivisions.size)
    }

    private inner class SubjectDivisionViewHolder(private val binding: LectureSuperDivisionItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(lectureSubject: LectureSuperDivisionKotlin, position: Int) {
            // Position is used only for the divider, which the first row hides. That is why
            // DiffCallback treats subjects at position 0 as changed.
            with(binding) {
                // set divider visibility
                divider visibleOrGone (position != 0)
                lectureSuperDivision = lectureSubject
                itemView.setOnClickListener {
                    // The index is looked up at click time because inserts and removals shift
                    // positions without rebinding this row. If no element equals the flattened
                    // subject, indexOf returns -1 and the callback receives 0.
                    val currentDivisionAsFlat = lectureSubject.flattenFromSubjectToVideo()
                    val indexOfCurrentDivision =
                        flatDivisions.indexOf(currentDivisionAsFlat)
                    // note: we'll add new subjects after the current subject
                    onLectureSubjectClick(
                        lectureSubject, indexOfCurrentDivision + 1
                    )
                }
            }
        }
    }

    private inner class LectureViewHolder(private val binding: LectureItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(lectureVideo: Lecture, parentSubject: LectureSuperDivisionKotlin) {
            binding.apply {
                lecture = lectureVideo
                lastViewedLectureId = this@NursingLectureMultiDivisionsAdapter.lastViewedLectureId
                updateVideoStatText(lectureVideo)
                root.setOnClickListener {
                    onLectureVideoClick(lectureVideo, parentSubject)
                }
            }
        }

        /**
         * The stats line is the time stats, a space, then " | " and the last viewed label. With a
         * null or empty dateLastViewed, the line is just the time stats and the trailing space.
         */
        private fun updateVideoStatText(lectureVideo: Lecture) {
            val context = binding.root.context
            val timeStatsForLecture = DateTimeUtils.getTimeStatsForLecture(
                context,
                lectureVideo.totalVideoSeekInSecond,
                lectureVideo.currentSeekPosInSecond,
                isTablet = isTablet
            )

            val lastViewedText = lectureVideo.dateLastViewed?.takeIf { it.isNotEmpty() }?.let {
                val dateStr = DateTimeUtils.displayMonthDateYearDateTimeFormat(it)
                " | ${context.getString(R.string.lecture_last_viewed, dateStr)}"
            }.orEmpty()

            binding.tvStats.text = "$timeStatsForLecture $lastViewedText"
        }
    }

    /**
     * Subjects match by superDivisionId and lectures by lectureId. A subject and a lecture are
     * never the same item.
     */
    private class DiffCallback(
        private val oldList: List<FlatLectureDivisionFromSubjectToVideo>,
        private val newList: List<FlatLectureDivisionFromSubjectToVideo>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return when {
                oldItem is FlatLectureDivisionFromSubjectToVideo.LectureSubject && newItem is FlatLectureDivisionFromSubjectToVideo.LectureSubject -> {
                    oldItem.subject.superDivisionId == newItem.subject.superDivisionId
                }

                oldItem is FlatLectureDivisionFromSubjectToVideo.LectureVideo && newItem is FlatLectureDivisionFromSubjectToVideo.LectureVideo -> {
                    oldItem.lecture.lectureId == newItem.lecture.lectureId
                }

                else -> false
            }
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, so both items share a
         * subtype here. Lectures compare only the three fields shown in the stats line. A subject
         * counts as changed when either position is 0, so moving into or out of the first row
         * rebinds its divider; for example, old 0 and new 2 gives false.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // lecture rows show progress and last viewed date, so compare those
            if (oldItem is FlatLectureDivisionFromSubjectToVideo.LectureVideo && newItem is FlatLectureDivisionFromSubjectToVideo.LectureVideo) {
                return oldItem.lecture.totalVideoSeekInSecond == newItem.lecture.totalVideoSeekInSecond &&
                    oldItem.lecture.currentSeekPosInSecond == newItem.lecture.currentSeekPosInSecond &&
                    oldItem.lecture.dateLastViewed == newItem.lecture.dateLastViewed
            }
            // if either item is not a subject
            if (oldItem !is FlatLectureDivisionFromSubjectToVideo.LectureSubject || newItem !is FlatLectureDivisionFromSubjectToVideo.LectureSubject) return true
            // at this point both are subjects, then check that neither resides at pos 0
            return oldItemPosition != 0 && newItemPosition != 0
        }
    }
}
