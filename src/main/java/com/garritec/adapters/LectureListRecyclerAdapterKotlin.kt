/*
 * Binds a list of lectures into RecyclerView rows, each showing viewed or finished status,
 * last-viewed date, lock state, remaining video time, MCQ and TBS score bars and a download
 * control. onBindViewHolder hands each Lecture to the holder's bindData, which sets the
 * data-binding variables, flushes them, then adjusts the remaining views by hand and wires click
 * handlers that call the two lambdas supplied by the owner. Download state is connected per row
 * through DownloadObserverManager on every bind and disconnected for laid-out rows when the
 * adapter leaves its RecyclerView. Expansion state is stored on each Lecture, so it survives
 * rebinding and setData.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.bean.QuestionModesKotlin
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.databinding.LectureDetailItemBinding
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.forceResetByLecture
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.service.download.DownloadObserverManager
import com.garritec.service.download.LectureDownloadManager
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin.CpaTestType
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums
import java.lang.ref.WeakReference

/**
 * lastVisitedLectureId forces that lecture's sub list open on every bind. superDivisionPosition is
 * passed unchanged to onLectureItemClick together with the row position.
 */
class LectureListRecyclerAdapterKotlin(
    private var lectureList: List<Lecture>,
    private val lastVisitedLectureId: Int,
    private val isTablet: Boolean,
    private val superDivisionPosition: Int,
    private val qbankId: Int,
    private val isCramCourse: Boolean,
    private val isLectureOnlySubscription: Boolean,
    private val onMCQOrTBSClick: (Lecture, CpaTestType?) -> Unit,
    private val onLectureItemClick: (Lecture, Int, Int) -> Unit
) : RecyclerView.Adapter<LectureListRecyclerAdapterKotlin.LectureListViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LectureListViewHolder {
        val binding = LectureDetailItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LectureListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LectureListViewHolder, position: Int) {
        holder.bindData(lectureList[position], position)
    }

    override fun getItemCount() = lectureList.size

    /**
     * findViewHolderForAdapterPosition returns null for positions whose holders are not currently
     * laid out, so only those rows detach their download observers here.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        for (position in 0 until itemCount) {
            (recyclerView.findViewHolderForAdapterPosition(position) as? LectureListViewHolder)
                ?.removeDownloadObservers()
        }
    }

    /**
     * Replaces the list reference and redraws every row, so per-row expansion comes from each new
     * Lecture's own isExpanded flag.
     */
    fun setData(lectureList: List<Lecture>) {
        this.lectureList = lectureList
        notifyDataSetChanged()
    }

    /**
     * Yields 3 for a cram-course lecture past 80 percent viewed, 2 for a full-course lecture past
     * 80 percent, and 0 otherwise; the values only need to differ from each other and from 0.
     */
    private fun getCheckEyeIconDetails(lecture: Lecture) = when {
        isCramCourse && lecture.isLectureVideo80PerViewed() -> CRAM_COURSE_LECTURE_80_PER_VIEWED
        !isCramCourse && lecture.isLectureVideo80PerViewed() -> FULL_COURSE_LECTURE_80_PER_VIEWED
        else -> 0
    }

    inner class LectureListViewHolder(
        private val lectureListItemBinding: LectureDetailItemBinding
    ) : RecyclerView.ViewHolder(lectureListItemBinding.root) {
        private val context = lectureListItemBinding.root.context
        /**
         * Captured when the holder is created, before any lock colouring, so a recycled row that
         * showed a locked lecture can restore the layout's original colour list.
         */
        private val chapterNameDefaultColors = lectureListItemBinding.chapterNameTV.textColors
        /**
         * Passed to DownloadObserverManager on each bind; it holds only a weak reference to this
         * row's download layout.
         */
        private val downloadIconLayouts = mutableListOf(
            WeakReference(lectureListItemBinding.downloadLayout)
        )

        fun bindData(lecture: Lecture, lecturePosition: Int) {
            setupQuestionModeText(lectureListItemBinding, lecture)
            with(lectureListItemBinding.downloadLayout.progressBar) {
                forceResetByLecture(lecture)
            }
            lectureListItemBinding.lecture = lecture
            lectureListItemBinding.isDownloadEnabled = context.resources.getBoolean(
                R.bool.is_lecture_downloads_allowed
            )
            lectureListItemBinding.isLectureOnlySubscription = isLectureOnlySubscription
            // Applies the layout's binding expressions now rather than on the next frame, so the
            // manual view changes that follow are made after them.
            lectureListItemBinding.executePendingBindings()
            setupCheckEyeIcon(lecture)
            setupLectureLastViewedText(lecture)
            setupLectureLockedViews(lectureListItemBinding, lecture)
            setupRemainingTimeViews(lectureListItemBinding, lecture)
            setupScoreBarViews(lectureListItemBinding, lecture)
            // Open when the user expanded this lecture or when it is the last visited one; for
            // example, lastVisitedLectureId 12 keeps lecture 12 open even with isExpanded false.
            lectureListItemBinding.subListLayout.visibleOrGone(
                lecture.isExpanded.get() || lastVisitedLectureId == lecture.lectureId
            )
            setupClickListeners(lectureListItemBinding, lecture, lecturePosition)
            // Two spaces replace each colon-space, so "Unit 1: Intro" shows as "Unit 1  Intro"; a
            // null name shows as an empty string.
            lectureListItemBinding.chapterNameTV.text = lecture.subDivisionName?.replace(
                ": ", "  "
            ).orEmpty()

            // Runs on every bind with the current lecture, so a recycled holder's listener always
            // refers to the lecture now shown.
            DownloadObserverManager.attachDownloadObservers(
                downloadIconLayouts, lecture, object : DownloadObserverManager.DownloadEventListener {
                    override fun onDownloadClicked() {
                        this@LectureListViewHolder.onDownloadClick(lecture)
                    }

                    override fun onDownloadLayoutAttached() {
                        LectureDownloadManager.restoreDownloadProgressIfActive(lecture)
                    }
                }
            )
        }

        private fun setupQuestionModeText(
            binding: LectureDetailItemBinding, lecture: Lecture
        ) {
            // Returns without setting either text when the lecture has no question modes. Both
            // texts use the same format with correct, attempted and total counts.
            val questionModes: QuestionModesKotlin = lecture.questionModes ?: return
            val mcqCorrectText = context.getString(
                R.string.mcqText, questionModes.mcq.distinctCorrectCount,
                questionModes.mcq.attemptedCount, questionModes.mcq.totalCount
            )
            val tbsCorrectText = context.getString(
                R.string.mcqText, questionModes.tbs.distinctCorrectCount,
                questionModes.tbs.attemptedCount, questionModes.tbs.totalCount
            )
            binding.mcqCorrectText = mcqCorrectText
            binding.tbsCorrectText = tbsCorrectText
        }

        private fun setupCheckEyeIcon(lecture: Lecture) {
            val cramCoursePercentageStatus = getCheckEyeIconDetails(lecture)
            with(lectureListItemBinding.checkIcon) {
                // Not finished and status 0 hides the icon. Finished, or status 3, shows a green
                // check at 22sp. Status 2 on an unfinished lecture shows a grey eye at 20sp.
                when {
                    !lecture.isFinished && cramCoursePercentageStatus != CRAM_COURSE_LECTURE_80_PER_VIEWED
                            && cramCoursePercentageStatus != FULL_COURSE_LECTURE_80_PER_VIEWED -> invisible()

                    else -> {
                        visible()
                        if (lecture.isFinished || cramCoursePercentageStatus == CRAM_COURSE_LECTURE_80_PER_VIEWED) {
                            setText(R.string.fa_check)
                            setTextColor(context.getColorByResId(R.color.green_81c573))
                            textSize = 22f
                        } else {
                            setText(R.string.fa_eye)
                            setTextColor(context.getColorByResId(R.color.grey_a7b1c2))
                            textSize = 20f
                        }
                    }
                }
            }
        }

        private fun setupLectureLastViewedText(lecture: Lecture) {
            with(lectureListItemBinding.lectureLastViewed) {
                // A null or blank date hides the line, and so does a date that formats to a blank
                // string.
                val lastVisitedTime = lecture.dateLastViewed?.takeIf {
                    it.isNotBlank()
                }?.let { modifiedDate ->
                    DateTimeUtils.displayMonthDateYearDateTimeFormat(modifiedDate)
                }?.takeIf { it.isNotBlank() }
                if (lastVisitedTime != null) {
                    text = context.getString(R.string.lecture_last_viewed, lastVisitedTime)
                    visible()
                } else {
                    gone()
                }
            }
        }

        private fun setupLectureLockedViews(
            binding: LectureDetailItemBinding, lecture: Lecture
        ) {
            // Locked lectures grey the title, hide the play icon and show the lock; the else
            // branch restores all three for recycled rows.
            when {
                lecture.isLocked -> {
                    binding.chapterNameTV.setTextColor(
                        context.getColorByResId(R.color.black_a3a6a8)
                    )
                    binding.lecturePlayIcon.invisible()
                    binding.lockTV.visible()
                }

                else -> {
                    binding.chapterNameTV.setTextColor(chapterNameDefaultColors)
                    binding.lecturePlayIcon.visible()
                    binding.lockTV.invisible()
                }
            }
        }

        private fun setupRemainingTimeViews(
            binding: LectureDetailItemBinding, lecture: Lecture
        ) {
            // Only a lecture with a web-video entry in its file map gets time stats; a null map
            // counts as no video.
            if (lecture.lectureFileDetailsMap?.containsKey(
                    LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
                ) == true
            ) {
                val lectureWatchedSecond = lecture.currentSeekPosInSecond
                val lectureSecond = lecture.totalVideoSeekInSecond
                binding.remainingMins.text = DateTimeUtils.getTimeStatsForLecture(
                    context, lectureSecond, lectureWatchedSecond, isTablet
                )
                // The bar is measured in seconds, so 600 total and 150 watched fills a quarter of
                // it.
                binding.lectureVideoProgressBar.max = lectureSecond
                binding.lectureVideoProgressBar.progress = lectureWatchedSecond
            } else {
                // Without a video the bar is reset to 0 of 100, clearing progress left over from a
                // recycled row.
                binding.remainingMins.setText(R.string.no_video_text)
                binding.lectureVideoProgressBar.max = 100
                binding.lectureVideoProgressBar.progress = 0
            }
        }

        private fun setupScoreBarViews(
            binding: LectureDetailItemBinding, lecture: Lecture
        ) {
            val questionModes: QuestionModesKotlin = lecture.questionModes ?: return
            // Every score-bar category maps to true except Incorrect, which maps to false.
            val displayMap = ReportsScoreBarDisplaySelectionEnums.entries.associateWith {
                it != ReportsScoreBarDisplaySelectionEnums.Incorrect
            }
            // Incorrect is attempted minus distinct correct, so 10 attempted with 7 correct gives
            // 3; omitted is always passed as 0.
            val mcqScoreBar = PerformanceBarDrawableKotlin(
                context = context,
                correctCount = questionModes.mcq.distinctCorrectCount, omittedCount = 0,
                incorrectCount = questionModes.mcq.attemptedCount - questionModes.mcq.distinctCorrectCount,
                selectedFilterCategoryMap = displayMap, totalCount = questionModes.mcq.totalCount
            )
            binding.mcqBarGraph.setImageDrawable(mcqScoreBar)
            val tbsScoreBar = PerformanceBarDrawableKotlin(
                context = context, correctCount = questionModes.tbs.distinctCorrectCount,
                omittedCount = 0,
                incorrectCount = questionModes.tbs.attemptedCount - questionModes.tbs.distinctCorrectCount,
                selectedFilterCategoryMap = displayMap,
                totalCount = questionModes.tbs.totalCount
            )
            binding.tbsBarGraph.setImageDrawable(tbsScoreBar)
        }

        private fun setupClickListeners(
            binding: LectureDetailItemBinding, lecture: Lecture, lecturePosition: Int
        ) {
            // Toggles by the view's current visibility and records the result on the lecture, so a
            // later bind reopens or closes the row the same way.
            binding.chapterDetailLayout.setOnClickListener {
                if (binding.subListLayout.visibility == View.VISIBLE) {
                    binding.subListLayout.gone()
                    lecture.setExpanded(false)
                } else {
                    binding.subListLayout.visible()
                    lecture.setExpanded(true)
                }
            }

            binding.lectureSection.setOnClickListener {
                onLectureItemClick(lecture, superDivisionPosition, lecturePosition)
            }

            lectureListItemBinding.mcqSection.setOnClickListener {
                // When qbankId matches CFA_LEVEL_1_2024 the test type is null; every other qbank
                // gets MCQ.
                val cpaTestType = if (qbankId == QbankId.CFA_LEVEL_1_2024.qbankId) null
                else CpaTestType.MCQ
                onMCQOrTBSClick(lecture, cpaTestType)
            }

            lectureListItemBinding.tbsSection.setOnClickListener {
                onMCQOrTBSClick(lecture, CpaTestType.TABLE_BASED_SCENARIOS)
            }

            // Tapping the lock fires the same callback as tapping the lecture section.
            lectureListItemBinding.lockTV.setOnClickListener {
                onLectureItemClick(lecture, superDivisionPosition, lecturePosition)
            }
        }

        /**
         * Called from the download listener attached in bindData. The file list is adjusted before
         * downloadLecture is called, so the download sees any borrowed HTML document.
         */
        internal fun onDownloadClick(lecture: Lecture) {
            val htmlDocumentType: Int = LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
            // Without an HTML or PDF document of its own, the lecture takes the first lecture's HTML document
            lecture.lectureFileList?.let { fileDetails ->
                if (fileDetails.any {
                        it.typeId == htmlDocumentType ||
                                it.typeId == LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId
                    }) {
                    // Returning null skips the block below, so a lecture that already has an HTML
                    // or PDF file, or has a null file list, is left unchanged.
                    null
                } else {
                    fileDetails
                }
            }?.also { fileDetails ->
                lectureList.first().lectureFileList?.firstOrNull {
                    it.typeId == htmlDocumentType
                }?.also {
                    // Appends into this lecture's own file list, so later clicks find an HTML file
                    // and add nothing more; if the first lecture has no HTML file, nothing is
                    // added.
                    fileDetails.add(it)
                }
            }

            LectureDownloadManager.downloadLecture(
                lecture = lecture, isCramCourseLecture = isCramCourse
            )
        }

        /**
         * Uses the lecture last set on the binding, so it does nothing for a holder that was never
         * bound.
         */
        fun removeDownloadObservers() {
            lectureListItemBinding.lecture?.also { lecture ->
                DownloadObserverManager.detachDownloadObservers(lecture.lectureId)
            }
        }
    }

    companion object {
        /**
         * Only compared against getCheckEyeIconDetails results in setupCheckEyeIcon.
         */
        private const val CRAM_COURSE_LECTURE_80_PER_VIEWED = 3
        private const val FULL_COURSE_LECTURE_80_PER_VIEWED = 2
    }
}
