/*
 * Shows a list of Syllabus rows in one of two layouts, picked for the whole list by
 * isUBookWithFlashcardQuiz. getItemViewType maps that flag to a view type, and onCreateViewHolder
 * inflates the matching binding and holder. onBindViewHolder then dispatches on the holder's
 * class. Both holders report row taps to onItemClicked with a position. The lecture holder also
 * formats a completion string from the syllabus lesson counts.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.databinding.CustomEnhancedDashboardLectureProgressItemLayoutBinding
import com.garritec.databinding.CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding
import com.garritec.extensions.isPortrait
import com.garritec.extensions.isTablet
import com.garritec.extensions.visibleOrGone

class EnhancedDashboardLectureProgressAdapter(private val itemsList: List<Syllabus>,
                                              private val lastLevelSyllabusTypeTerminology: String,
                                              private val isUBookWithFlashcardQuiz: Boolean,
                                              private val onItemClicked: (position:Int) -> Unit
                                              )
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The result depends only on the constructor flag and ignores position, so every row of one
     * adapter instance gets the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isUBookWithFlashcardQuiz) UBOOK_WITH_FLASHCARD_QUIZ_VIEW_TYPE
        else DEFAULT_VIEW_TYPE
    }

    companion object {
        private const val DEFAULT_VIEW_TYPE = 1
        private const val UBOOK_WITH_FLASHCARD_QUIZ_VIEW_TYPE = 2
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The branch follows the view type returned above, so a given adapter only ever creates
        // one of the two holder classes.
        val holder = if(viewType == UBOOK_WITH_FLASHCARD_QUIZ_VIEW_TYPE) {
            val ubookBinding = CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            EnhancedDashboardUBookProgressViewHolder(ubookBinding)
        } else {
            val binding = CustomEnhancedDashboardLectureProgressItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            EnhancedDashboardLectureProgressViewHolder(binding)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class rather than the view type; the cast in the else branch
        // holds because onCreateViewHolder creates only these two holder classes.
        if(holder is EnhancedDashboardUBookProgressViewHolder) {
            holder.bindData(itemsList[position], position)
        } else {
            (holder as EnhancedDashboardLectureProgressViewHolder).bindData(itemsList[position])
        }
    }



    override fun getItemCount(): Int {
        return itemsList.size
    }

    inner class EnhancedDashboardLectureProgressViewHolder(val binding: CustomEnhancedDashboardLectureProgressItemLayoutBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bindData(currentSyllabus: Syllabus) {

            binding.syllabus = currentSyllabus
            // Evaluates the pending binding expressions immediately instead of waiting for the
            // next frame, so the row shows this syllabus as soon as it is bound.
            binding.executePendingBindings()

            binding.root.setOnClickListener {
                // Inside this lambda, this is the view holder, so the position is read when the
                // row is tapped rather than captured at bind time.
                onItemClicked(this.position)
            }

            // Update Progress text here
            binding.lectureProgressStatusTV.run {
                // Tablets in portrait use the short string with only the two counts, for example 3
                // completed of 10. Every other device and orientation also passes
                // lastLevelSyllabusTypeTerminology as a third format argument.
                text = if(this.context.isTablet() && this.context.isPortrait()) {
                    resources.getString(R.string.dashboard_lecture_progress_completion_status_short,
                        currentSyllabus.completedLessonsCount, currentSyllabus.totalLessonsCount)
                } else {
                    resources.getString(R.string.dashboard_lecture_progress_completion_status,
                        currentSyllabus.completedLessonsCount, currentSyllabus.totalLessonsCount,
                        lastLevelSyllabusTypeTerminology)
                }

            }

        }
    }

    inner class EnhancedDashboardUBookProgressViewHolder(val binding: CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * The position is captured at bind time and reused by the click listener. With 5 items,
         * only position 4 fails the 4 < 4 check, so only the last row has no divider.
         */
        fun bindData(currentSyllabus: Syllabus, position: Int) {

            binding.syllabus = currentSyllabus

            // Hide the divider after the last item
            binding.divider.visibleOrGone(position < itemCount - 1)
            binding.root.setOnClickListener {
                onItemClicked(position)
            }
        }
    }

}
