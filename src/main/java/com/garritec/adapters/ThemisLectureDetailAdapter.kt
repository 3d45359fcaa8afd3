/*
 * Binds one row per Syllabus entry, showing a title with optional search highlighting, a stats
 * line, a progress icon and an assessment button, and reports clicks to EventListener by bind-time
 * position. Session assessments get a bold title, plus an availability-date line while they are
 * restricted. Other unlocked entries show either a now-playing label or time stats, followed by
 * the last-viewed date when there is one. updateSearchQuery only stores the query, which is
 * applied as rows are rebound. The progress icon comes from ThemisSyllabusListAdapter's
 * updateProgressIcon, which is given this adapter's two status flags.
 */
package com.garritec.adapters

import com.garritec.adapters.ThemisSyllabusListAdapter.Companion.updateProgressIcon
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.databinding.ThemisLectureDetailItemViewBinding
import com.garritec.extensions.gone
import com.garritec.extensions.highlightSearchSubstring
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin

/**
 * isTablet is passed only to getTimeStatsForLecture, and the two flags that follow are passed only
 * to updateProgressIcon.
 */
class ThemisLectureDetailAdapter(
    private val syllabusList: List<Syllabus>, private val isTablet: Boolean,
    private val includeAssessmentsForFinishedCheck: Boolean,
    private val prioritizeFinishedStatusOverLastViewed: Boolean,
    private val eventListener: EventListener
) :
    RecyclerView.Adapter<ThemisLectureDetailAdapter.ViewHolder>() {

    /**
     * An empty query turns title highlighting off.
     */
    private var indexSearchQuery = ""

    /**
     * Positions given to these callbacks are the adapter positions captured when the row was
     * bound.
     */
    interface EventListener {
        fun onAssessmentBtnClick(position: Int)
        fun onTooltipClick(v: View, isSummativeAssessmentAvailableTomorrow: Boolean)
        fun onLectureClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ThemisLectureDetailItemViewBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int = syllabusList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(syllabusList[position], position)
    }

    /**
     * No notify call is made, so visible rows keep their old highlighting until they are rebound.
     */
    fun updateSearchQuery(newSearchQuery: String) {
        indexSearchQuery = newSearchQuery
    }

    inner class ViewHolder(private val binding: ThemisLectureDetailItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * executePendingBindings applies the layout's binding expressions now rather than on the
         * next frame, before the direct view updates below.
         */
        fun onBind(currentSyllabus: Syllabus, position: Int) {
            binding.syllabus = currentSyllabus
            binding.executePendingBindings()
            // The first row has no divider above it.
            binding.divider.visibleOrGone(position > 0)
            // The button shows only when an assessment is attached and either there are no
            // restrictions or they report it as available.
            binding.tvActionButton.visibleOrGone(
                currentSyllabus.assessmentSyllabus != null && (currentSyllabus.restrictions == null || currentSyllabus.restrictions?.isAvailable == true)
            )
            initStats(binding, currentSyllabus)
            binding.tvActionButton.setOnClickListener { eventListener.onAssessmentBtnClick(position) }

            // The tooltip flag is true only for assessment content that is restricted and
            // unavailable and has a non-empty due date. The !! is reached only after isAvailable
            // == false, which requires restrictions to be non-null.
            binding.summativeAssessmentInfo.setOnClickListener { v ->
                eventListener.onTooltipClick(
                    v,
                    currentSyllabus.isAssessmentContentType &&
                          currentSyllabus.restrictions?.isAvailable == false &&
                          currentSyllabus.restrictions!!.availableDueDate.isNullOrEmpty().not()
                )
            }
            itemView.setOnClickListener {
                eventListener.onLectureClick(position)
            }
        }

        private fun initStats(binding: ThemisLectureDetailItemViewBinding, syllabus: Syllabus) {
            val context = itemView.context
            // With a query set, the name is passed through highlightSearchSubstring before being
            // parsed as HTML. Without one, the raw name is parsed.
            binding.tvTitle.text = Html.fromHtml(if (indexSearchQuery.isNotEmpty()) syllabus.name?.let { it.highlightSearchSubstring(indexSearchQuery) } else syllabus.name, Html.FROM_HTML_MODE_COMPACT)
            if (syllabus.isAssessmentContentType && syllabus.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId) {
                binding.tvTitle.apply { setTypeface(typeface, Typeface.BOLD) }
                // Any non-null due date shows the line, even an empty one.
                if (syllabus.restrictions?.isAvailable == false && syllabus.restrictions!!.availableDueDate != null) {
                    binding.tvStats.visible()
                    binding.tvStats.text = String.format(
                        context.getString(R.string.summative_assessment_available_date),
                        syllabus.restrictions?.availableDueDate
                    )
                } else {
                    binding.tvStats.gone()
                }
            } else {
                // Locked entries show no stats line.
                if (syllabus.isLocked) {
                    binding.tvStats.gone()
                } else {
                    binding.tvStats.visible()
                    // Resets the typeface, because a recycled holder may still carry the bold
                    // style from an assessment row.
                    binding.tvTitle.setCustomTypeface(binding.tvTitle.context.resources.getString(R.string.roboto_regular))
                    // lectureLength and currentPosition are truncated to Int before the time stats
                    // are computed. The active entry shows the now-playing label instead.
                    val time: String =
                        if (syllabus.isActiveSyllabus) context.getString(R.string.now_playing)
                        else DateTimeUtils.getTimeStatsForLecture(
                            context, syllabus.lectureLength.toInt(),
                            syllabus.currentPosition.toInt(), isTablet
                        )
                    // The text is the time, followed by "  |  " and the formatted last-viewed
                    // string only when dateLastViewed is non-empty.
                    val spannable =
                        SpannableString(
                            "$time${if (syllabus.dateLastViewed.isNullOrEmpty()) "" else "  |  " + context.getString(R.string.last_viewed_date, DateTimeUtils.displayMonthDateYearDateTimeFormat(syllabus.dateLastViewed))}"
                        )
                    // Only the leading time part, from 0 to time.length, is coloured blue. The
                    // last-viewed suffix keeps the default colour.
                    if (syllabus.isActiveSyllabus) {
                        spannable.setSpan(
                            ForegroundColorSpan(context.getColor(R.color.blue_0079d2)),
                            0,
                            time.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.tvStats.setText(spannable)
                }
            }
            // Runs for every row whatever branch was taken above, so recycled rows always get a
            // fresh icon.
            binding.tvStatusIcon.updateProgressIcon(
                syllabus,
                includeAssessmentsForFinishedCheck,
                prioritizeFinishedStatusOverLastViewed
            )
        }
    }
}
