/*
 * Renders a list of Syllabus lessons as RecyclerView rows in one of two modes chosen by
 * isFromDashboard. Dashboard rows show video or uBook progress and flashcard progress, and a tap
 * simply reports the row position. List rows expand and collapse: only the lesson marked
 * isActiveSyllabus is expanded, and it hosts a nested InteractiveUBookLessonDetailAdapter for its
 * child syllabi. The adapter changes the Syllabus objects in lessonList directly (active,
 * expanded, finished and lecture fields), and each bind reads those fields back. The search query
 * is applied only when rows are bound.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.bean.Syllabus
import com.garritec.databinding.AdapterWileyLessonListBinding
import com.garritec.extensions.gone
import com.garritec.extensions.invert
import com.garritec.extensions.invisible
import com.garritec.extensions.resetStartMargin
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin

class InteractiveUBookLessonListAdapter(
    private val lessonList: List<Syllabus>?,
    private val isFromDashboard: Boolean,
    private val isShowLectures: Boolean,
    private val isShowVideos: Boolean = false,
    var currentChildSyllabusIndex: Int = 0,
    private val onLessonClicked: (Int) -> Unit,
    private val onMarkAsCompleteClicked: (Boolean, Int) -> Unit,
    private val onLectureClicked: (Int) -> Unit,
    private val onFlashcardQuizClicked: (Int, Syllabus) -> Unit,
) : RecyclerView.Adapter<InteractiveUBookLessonListAdapter.MyViewHolder>() {

    /**
     * Holds the search text to highlight in lesson names and pass to nested adapters. Null or
     * empty means no highlighting.
     */
    private var indexSearchQuery: String? = null

    inner class MyViewHolder(val binding: AdapterWileyLessonListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Binds nothing when the lesson is null, so the recycled view keeps whatever it showed
         * before.
         */
        fun bind(currentLesson: Syllabus?, position: Int) {
            currentLesson?.let { lesson ->
                binding.lesson = lesson
                binding.mcqs = lesson.questionModes?.mcq
                binding.hideLessonDetails = !isFromDashboard
                // The preview tag appears only when lectures are hidden and the lesson is
                // unlocked.
                binding.isShowPreviewTag = !isShowLectures && !lesson.isLocked()
                // Holds the pair (viewed videos, total videos).
                val syllabusVideoCountPair = getTotalVideoCount(lesson)
                val flashcardSyllabus = lesson.flashcardSyllabus
                val flashcardStats = flashcardSyllabus?.flashcardStats
                binding.flashcardStats = flashcardStats
                // Flushes the data-bound variables now, so the direct view changes below are made
                // after the generated binding pass.
                binding.executePendingBindings()
                // The highlighted name is parsed as HTML. A null name becomes empty text.
                binding.lessonName.text = HtmlCompat.fromHtml(
                    lesson.name?.let { name ->
                        if (!indexSearchQuery.isNullOrEmpty())
                            CommonUtils.highlightSearchSubstring(name, indexSearchQuery)
                        else name
                    }.orEmpty(),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                if (isFromDashboard) {
                    binding.lessonDetailsLayout.resetStartMargin()
                    binding.lessonDetailsLayout.visible()
                    binding.topicProgress.resetStartMargin()
                    binding.topicProgress.invisible()
                    binding.lessonProgress.resetStartMargin()
                    binding.lessonInfoLayout.resetStartMargin()
                    binding.downloadLayout?.root?.gone()
                    binding.lockIcon.visibleOrGone(flashcardSyllabus?.isLocked() == true)
                    // For example, 3 of 5 child videos viewed shows "3 / 5 Videos" with a bar of
                    // max 5 and progress 3.
                    if (syllabusVideoCountPair.second > 0) {
                        binding.lectureLabel.text = String.format(
                            binding.root.resources.getString(R.string.ubook) + " + " + binding.root.resources.getString(R.string.videos)
                        )
                        binding.videoDuration.text = String.format("${syllabusVideoCountPair.first} / ${syllabusVideoCountPair.second} Videos")
                        binding.lectureProgressbar.max = syllabusVideoCountPair.second
                        binding.lectureProgressbar.progress = syllabusVideoCountPair.first
                    } else {
                        binding.lectureLabel.text = binding.root.resources.getString(R.string.ubook)
                        binding.videoDuration.text = binding.root.resources.getString(R.string.time_spent)
                        binding.totalTimeSpent.text = DateTimeUtils.formatSecondsToTime(lesson.totalTimeSpentInSeconds)
                        // With no videos the bar is binary: empty until a last-viewed lecture date
                        // exists, then full.
                        binding.lectureProgressbar.max = 1
                        binding.lectureProgressbar.progress = if (lesson.lastViewedLectureDate == null) 0 else 1
                    }

                    flashcardStats?.let { stats ->
                        binding.flashcardQuizProgressbar.max = stats.totalCount
                        // Counts as progress every card that is no longer new. For example, 20
                        // total and 8 new gives 12.
                        binding.flashcardQuizProgressbar.progress = stats.totalCount - stats.newCount
                        binding.startFlashcardQuiz.setTextColor(
                            if (flashcardSyllabus?.isLocked() == true)
                                ContextCompat.getColor(
                                    binding.root.context,
                                    R.color.grey_a7b1c2
                                )
                            else ContextCompat.getColor(
                                binding.root.context,
                                R.color.acolor
                            )
                        )
                    }
                } else {
                    binding.unitProgress.gone()
                    binding.expandCollapseIcon.visible()
                    binding.lessonProgress.apply {
                        text = context.getString(R.string.fa_check_circle)
                        setTextColor(context.getColor(R.color.blue_0079d2))
                        setCustomTypeface(context.getString(R.string.fa_light))
                        visible()
                        // A tap on a collapsed row acts like a row tap, which expands it. A tap on
                        // a locked lesson is ignored. Otherwise isFinished is flipped in place and
                        // the new value is reported with the row position. The icon itself is not
                        // redrawn here.
                        setOnClickListener {
                            if (!currentLesson.isExpanded.get()) {
                                binding.root.performClick()
                                return@setOnClickListener
                            }
                            if (currentLesson.isLocked()) {
                                return@setOnClickListener
                            }
                            currentLesson.isFinished = !currentLesson.isFinished
                            onMarkAsCompleteClicked.invoke(
                                currentLesson.isFinished,
                                bindingAdapterPosition
                            )
                        }
                    }
                }
                // In list mode a tap does something only when the lesson is not yet active. It
                // deactivates and collapses the previously active lesson, makes this lesson
                // active, toggles its expansion and resets the child index. onLessonClicked fires
                // only if the row ends up expanded.
                binding.root.setOnClickListener {
                    if (!isFromDashboard) {
                        if (!currentLesson.isActiveSyllabus) {
                            // indexOfFirst returns -1 when no lesson is active, and that case
                            // skips the reset.
                            lessonList?.indexOfFirst { it.isActiveSyllabus }
                                ?.let {
                                    if (it != -1) {
                                        lessonList[it].isActiveSyllabus = false
                                        lessonList[it].isExpanded.set(false)
                                        // Rebinding the old row collapses it, because each bind
                                        // copies isActiveSyllabus into isExpanded.
                                        notifyItemChanged(it)
                                    }
                                }
                            currentLesson.isActiveSyllabus = true
                            currentLesson.isExpanded.invert()
                            currentChildSyllabusIndex = 0
                            if (currentLesson.isExpanded.get()) {
                                onLessonClicked(bindingAdapterPosition)
                            }
                        }
                        // Runs on every list-mode tap, even when the lesson was already active.
                        binding.lastViewedInteractive.visibleOrGone(
                            isLastDateViewedVisible(currentLesson)
                        )
                    } else onLessonClicked.invoke(bindingAdapterPosition)
                }
                // A locked flashcard syllabus opens the upgrade alert instead of the quiz. This
                // assumes the context is a FragmentActivity. A lesson with no flashcard syllabus
                // does nothing.
                binding.flashcardQuizLayout.setOnClickListener {
                    flashcardSyllabus?.let { flashcardSyllabus ->
                        if (flashcardSyllabus.isLocked()) {
                            (binding.root.context as FragmentActivity).showSubscriptionUpgradeAlert(
                                binding.root.resources.getString(R.string.flashcard_quiz)
                            )
                        } else onFlashcardQuizClicked.invoke(bindingAdapterPosition, flashcardSyllabus)
                    }

                }
                if (!isFromDashboard) {
                    // Makes isActiveSyllabus the source of truth for expansion, so recycled rows
                    // can never show a stale expanded state.
                    currentLesson.isExpanded.set(currentLesson.isActiveSyllabus)
                    // Hides the divider under the last row only.
                    binding.dividerLine.visibleOrGone(
                        position < (lessonList?.size ?: 0) - 1
                    )
                    currentLesson.syllabusList?.let { syllabusList ->
                        binding.lectureRecyclerview.apply {
                            this.layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            // A new nested adapter is built on every bind. The prefix is the first
                            // space-separated word of the name, for example "Lesson 3: Intro"
                            // gives "Lesson". Nested flashcard clicks are reported with this row's
                            // position.
                            adapter = InteractiveUBookLessonDetailAdapter(
                                syllabusList = syllabusList,
                                isShowVideos = isShowVideos,
                                isCurrentLessonNewTag = currentLesson.isNewTag,
                                indexSearchQuery = indexSearchQuery,
                                currentLessonPrefix = currentLesson.name?.split(" ")?.get(0).orEmpty(),
                                currentChildSyllabusIndex = currentChildSyllabusIndex,
                                onLectureClicked = onLectureClicked,
                                onFlashcardQuizClicked = {
                                    onFlashcardQuizClicked.invoke(bindingAdapterPosition, it)
                                }
                            )
                        }
                    }
                }
                // In the list, this runs after the branch above set the default check icon, so the
                // locked and finished states override it. On the dashboard, other rows hide it.
                if (currentLesson.isLocked()) {
                    binding.lessonProgress.apply {
                        text = context.getString(R.string.fa_lock)
                        setTextColor(context.getColor(R.color.grey_a7b1c2))
                        visible()
                    }
                } else if (currentLesson.isFinished) {
                    binding.lessonProgress.apply {
                        text = context.getString(
                            if (isFromDashboard) R.string.fa_check
                            else R.string.fa_check_circle
                        )
                        setTextColor(
                            context.getColor(
                                if (isFromDashboard) R.color.green_81c573
                                else R.color.green_10D200
                            )
                        )
                        setCustomTypeface(
                            context.getString(
                                if (isFromDashboard) R.string.fa_regular
                                else R.string.fa_solid
                            )
                        )
                        visible()
                    }
                } else if (isFromDashboard && currentLesson.isActiveSyllabus) {
                    // The active lesson on the dashboard gets a location marker in place of a
                    // check.
                    binding.lessonProgress.apply {
                        text = context.getString(R.string.fa_location_marker)
                        setTextColor(
                            context.getColor(R.color.button_background_color_default)
                        )
                        visible()
                    }
                } else if (isFromDashboard) {
                    binding.lessonProgress.invisible()
                }
                // Computed last, after the bind has set the expansion state that this visibility
                // depends on.
                binding.lastViewedInteractive.visibleOrGone(
                    isLastDateViewedVisible(currentLesson)
                )
            }
        }
    }
    /**
     * True only in list mode, for a collapsed lesson that has child syllabi or lectures and a
     * non-empty last-viewed date.
     */
    private fun isLastDateViewedVisible(currentLesson: Syllabus): Boolean {
        return !isFromDashboard && !currentLesson.isExpanded.get() &&
                (currentLesson.syllabusList?.isNotEmpty() == true ||
                        currentLesson.lectureList?.isNotEmpty() == true) &&
                !currentLesson.lastViewedLectureDate.isNullOrEmpty()
    }

    // Returns (viewed video count, total video count)
    private fun getTotalVideoCount(currentLesson: Syllabus?): Pair<Int, Int> {
        // Each child syllabus counts at most once. Its first MOBILE_VIDEO file counts it as a
        // video, and it also counts as viewed when dateLastViewed is set. return@lecture then
        // moves on to the next child. For example, children with two viewed videos, none, and one
        // unviewed video give (1, 2).
        var totalViewedVideoCount = 0
        var totalVideoCount = 0
        currentLesson?.syllabusList?.forEach lecture@{ lecture ->
            lecture.lectureFileList?.run {
                if (this.isNotEmpty()) {
                    for (lectureFile in this) {
                        if (lectureFile.typeId == QbankEnumsKotlin.LectureFileStorageType.MOBILE_VIDEO.fileStorageTypeId) {
                            totalVideoCount++
                            if (lecture.dateLastViewed != null) {
                                totalViewedVideoCount++
                            }
                            return@lecture
                        }
                    }
                }
            }
        }
        return Pair(totalViewedVideoCount, totalVideoCount)
    }

    /**
     * The row is inflated with parent only for layout params. RecyclerView attaches it later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AdapterWileyLessonListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows, so onBindViewHolder is never called with a null list.
        return lessonList?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) =
        holder.bind(lessonList?.get(position), position)

    /**
     * Returns the same list object the adapter binds from, not a copy.
     */
    val contents get() = lessonList

    /**
     * Sets lectures only in list mode, for an in-range position whose lesson has none yet, so
     * later calls never overwrite loaded lectures. For example, with 4 lessons, position 4 is
     * ignored. The row is then rebound.
     */
    fun addLecturesToLesson(position: Int, lecturesList: List<Lecture>) {
        if (!isFromDashboard && lessonList?.size ?: 0 > position
            && lessonList?.get(position)?.lectureList.isNullOrEmpty()
        ) {
            lessonList?.get(position)?.lectureList = lecturesList
            notifyItemChanged(position)
        }
    }

    /**
     * Only stores the query. Visible rows show it once they are next rebound.
     */
    fun updateSearchQuery(indexSearchQuery: String?){
        this.indexSearchQuery = indexSearchQuery
    }
}
