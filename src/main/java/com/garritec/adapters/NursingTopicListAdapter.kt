/*
 * Lists the lectures under one subject in a details screen and marks the lecture whose id equals
 * currentPlayingLectureId. Once a search query is set, matches in each row's title and system
 * names are highlighted. submitList stores the query and the new list together and rebinds every
 * row, because the highlight depends on the query as well as the data. Assigning
 * currentPlayingLectureId or lecturesUnderCurrentSubject directly sends no notification to the
 * view.
 */
package com.garritec.adapters

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.databinding.LectureItemViewBinding
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.highlightSearchSubstring
import com.garritec.extensions.isTablet
import com.garritec.extensions.visibleOrGone
import com.garritec.util.DateTimeUtils

class NursingTopicListAdapter(
    var lecturesUnderCurrentSubject: List<Lecture>,
    private val onLectureClick: (Lecture) -> Unit,
    var currentPlayingLectureId: Int
) : RecyclerView.Adapter<NursingTopicListAdapter.LectureListViewHolder>() {
    /**
     * This is null until the first submitList, so rows bound before then show their names without
     * highlighting.
     */
    private var searchQuery: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LectureListViewHolder {
        val binding = LectureItemViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LectureListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LectureListViewHolder, position: Int) {
        holder.bind(lecturesUnderCurrentSubject[position])
    }

    override fun getItemCount(): Int {
        return lecturesUnderCurrentSubject.size
    }

    fun submitList(newList: List<Lecture>, searchQuery: String) {
        this.searchQuery = searchQuery
        lecturesUnderCurrentSubject = newList
        notifyDataSetChanged()
    }

    inner class LectureListViewHolder(private val binding: LectureItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(lecture: Lecture) {
            // This reads the adapter's current value at each bind, so after
            // currentPlayingLectureId changes, a row only updates once it is rebound.
            val isCurrentPlayingVideo = lecture.lectureId == currentPlayingLectureId
            binding.apply {
                this.lecture = lecture
                this.isInLectureDetailsScreen = true
                this.isCurrentPlayingVideo = isCurrentPlayingVideo
                // A null subDivisionName or level2DivisionName becomes an empty string. Both
                // strings are then parsed as compact HTML, so markup in the names or added by
                // highlighting turns into styled text.
                val (highlightedTitle, highlightedSystem) = lecture.run {
                    val title = this.subDivisionName?.orHighlightedTextInSearchMode(this@NursingTopicListAdapter.searchQuery)
                    val system = level2DivisionName?.orHighlightedTextInSearchMode(this@NursingTopicListAdapter.searchQuery)
                    (title ?: "") to (system ?: "")
                }
                this.highlightedTitle = HtmlCompat.fromHtml(
                    highlightedTitle,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                this.highlightedSystem = HtmlCompat.fromHtml(
                    highlightedSystem,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                updateVideoStatText(lecture, isCurrentPlayingVideo)

                // The notes view shows only when userNotes holds at least one non-whitespace
                // character.
                tvNotes visibleOrGone !lecture.userNotes.isNullOrBlank()
                itemView.setOnClickListener {
                    onLectureClick(lecture)
                }
            }
        }

        private fun updateVideoStatText(lecture: Lecture, isCurrentPlayingVideo: Boolean) {
            val context = binding.root.context
            // 1. Compute time stats portion
            val timeStatsOrNowPlaying = if (isCurrentPlayingVideo) {
                context.getString(R.string.now_playing)
            } else {
                DateTimeUtils.getTimeStatsForLecture(
                    context,
                    lecture.totalVideoSeekInSecond,
                    lecture.currentSeekPosInSecond,
                    isTablet = context.isTablet()
                )
            }
            // 2. Compute last viewed date portion
            val lastViewedText = lecture.dateLastViewed?.takeIf { it.isNotEmpty() }?.let {
                val dateStr = DateTimeUtils.displayMonthDateYearDateTimeFormat(it)
                " | ${context.getString(R.string.lecture_last_viewed, dateStr)}"
            }.orEmpty()
            // 3. Combine into a single "line"
            val spannable = SpannableString("$timeStatsOrNowPlaying $lastViewedText")
            // 4. If playing, set alternate color on the timeStats/"Now Playing" portion only
            if (isCurrentPlayingVideo) {
                // The span runs from index 0 to the length of the first portion, so the separator
                // space and last viewed text keep the default color. The exclusive flags stop the
                // color from spreading to text inserted at either edge.
                val playingColor = context.getColorByResId(R.color.now_playing_text_color)
                spannable.setSpan(
                    ForegroundColorSpan(playingColor),
                    0,
                    timeStatsOrNowPlaying.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 5. Finally set into TextView
            binding.tvStats.text = spannable
        }

        /**
         * A null or blank query returns the string itself, so highlighting applies only while a
         * search is active.
         */
        private fun String.orHighlightedTextInSearchMode(searchQuery: String?): String {
            return if (!searchQuery.isNullOrBlank()) {
                highlightSearchSubstring(searchQuery)
            } else this
        }
    }
}
