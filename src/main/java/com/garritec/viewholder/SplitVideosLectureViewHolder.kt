/*
 * Binds one lecture row of a dashboard list. It fills the data-binding variables, an index label,
 * tablet indents, a viewed-videos progress bar and MCQ and TBS performance bars, and sets click
 * handlers that toggle expansion or call back with the lecture. Text colours of a fixed set of
 * views are saved when the holder is created. bindData greys those views for locked lectures
 * through setupLectureLockedViews and otherwise restores the saved colours, so a recycled row does
 * not keep another lecture's colours.
 */
package com.garritec.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.garritec.R
import com.garritec.bean.DistinctCount
import com.garritec.bean.Lecture
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.databinding.AdapterLectureDashboardBinding
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getScaledPixelValue
import com.garritec.util.QbankEnumsKotlin

class SplitVideosLectureViewHolder(private val binding: AdapterLectureDashboardBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context
    // The colours the views a locked lecture greys out show otherwise, so a recycled row gets them back.
    private val defaultTextColors = with(binding) {
        // listOfNotNull drops views absent from the layout; this list must match the one in
        // setupLectureLockedViews so every greyed view has a saved colour to restore.
        listOfNotNull(lectureLabel, viewAllLectures, indexTextView, superDivisionNameTextView,
            superDivisionName, startTextView, startMcqTest, mcqLabel)
    }.associateWith { it.textColors }

    fun bindData(
        lecture: Lecture,
        superDivisionIndex: Int,
        isLectureOnlySubscription: Boolean,
        isTablet: Boolean,
        onViewLecturesClick: (Lecture) -> Unit,
        onCreateTestClick: (Lecture, Boolean) -> Unit
    ) {
        binding.system = lecture
        binding.isLSE = false
        binding.isLectureOnlySubscription = isLectureOnlySubscription
        // Pads the sequence number to two digits, so superDivisionIndex 3 and sequenceId 7 give
        // "3.07" and sequenceId 12 gives "3.12"; longer numbers are kept whole.
        val seqId = lecture.sequenceId.toString().padStart(2, '0')
        binding.index = "$superDivisionIndex.$seqId"
        // Only tablets get extra start padding, 32 scaled units on the info view and 52 on the
        // alignment view.
        if (isTablet) {
            val padding = context.getScaledPixelValue(32)
            val indentDp = context.getScaledPixelValue(52)
            binding.parentInfoView.setPaddingRelative(padding, 0, 0, 0)
            binding.dummyViewForAlignment.setPaddingRelative(indentDp, 0, 0, 0)
        }
        // Runs the pending binding expressions now, so the views show this lecture before the
        // direct view changes below.
        binding.executePendingBindings()
        binding.parentInfoView.setOnClickListener {
            // The expanded state lives on the lecture, so a click flips it there rather than in
            // this holder.
            lecture.setExpanded(!lecture.isExpanded.get())
        }

        lecture.lectureCounts?.let {
            binding.subjectVideoProgressbar.apply {
                it.run {
                    // The bar's range is the total video count and its fill the viewed count, so 4
                    // viewed out of 10 fills 40 percent.
                    max = totalCount
                    progress = viewedCount
                }
            }
        }
        if (lecture.isLocked) {
            setupLectureLockedViews(binding)
        } else {
            // Restores the colours saved at construction, undoing any greying left from a locked
            // lecture this recycled row showed before.
            defaultTextColors.forEach { (textView, colors) -> textView.setTextColor(colors) }
        }

        lecture.questionModes?.run {
            mcq?.let {
                // MCQ and TBS each get their own bar; a mode that is null leaves its bar as it
                // was.
                val drawable = it.toPerformanceBarDrawable()
                if (drawable != null) {
                    binding.mcqStatsProgressbar.setImageDrawable(drawable)
                }
            }
            tbs?.let {
                val drawable = it.toPerformanceBarDrawable()
                if (drawable != null) {
                    binding.tbsStatsProgressbar.setImageDrawable(drawable)
                }
            }
        }
        binding.lectureInfoView.setOnClickListener {
            onViewLecturesClick(lecture)
        }
        binding.mcqInfoView.setOnClickListener {
            // true asks for an MCQ test, and the false passed below asks for a TBS test.
            onCreateTestClick(lecture, true)
        }
        binding.tbsInfoView.setOnClickListener {
            onCreateTestClick(lecture, false)
        }
    }

    /**
     * Greys the same views listed in defaultTextColors with one disabled colour, skipping any that
     * the layout lacks.
     */
    private fun setupLectureLockedViews(binding: AdapterLectureDashboardBinding) {
        val disabledColor = context.getColorByResId(R.color.black_a3a6a8)
        listOfNotNull(
            binding.lectureLabel,
            binding.viewAllLectures,
            binding.indexTextView,
            binding.superDivisionNameTextView,
            binding.superDivisionName,
            binding.startTextView,
            binding.startMcqTest,
            binding.mcqLabel
        ).forEach { textView ->
            textView.setTextColor(disabledColor)
        }
    }

    /**
     * Converts a [DistinctCount] instance to a [PerformanceBarDrawableKotlin] for visual rendering.
     *
     * The drawable shows the distinct correct count, the incorrect count (attempted minus
     * distinct correct) and the total count, with no viewed items. Every display selection
     * except [QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect] is enabled.
     *
     * @return A [PerformanceBarDrawableKotlin] instance with the mapped values and visibility flags.
     */
    private fun DistinctCount.toPerformanceBarDrawable(): PerformanceBarDrawableKotlin? {
        // Create a map to control which performance statuses are considered "correct" in display logic.
        val correctnessMap = QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.entries
            .associateWith { it != QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect }

        // With attemptedCount 10 and distinctCorrectCount 7, the bar gets 7 correct, 3 incorrect
        // and 0 omitted out of totalCount.
        return PerformanceBarDrawableKotlin(
            context,
            correctCount = distinctCorrectCount,
            omittedCount = 0,
            incorrectCount = attemptedCount - distinctCorrectCount,
            selectedFilterCategoryMap = correctnessMap,
            totalCount = totalCount
        )
    }
}
