/*
 * Binds a list of chapter Syllabus entries to RecyclerView rows. A row with contentTypeId 2 shows
 * a unit test summary with a score bar and a status icon. Any other row hosts a nested
 * InteractiveUBookLessonListAdapter for the chapter's lessons. Clicks go back through the
 * constructor callbacks: chapter positions are read from the holder at click time, and lesson
 * positions come up from the nested adapter. The adapter keeps the RecyclerView it is attached to,
 * so notifyHierarchicalSyllabusListItemChange needs attachment first; it then refreshes either a
 * whole chapter row or one lesson row inside it.
 */
package com.garritec.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.databinding.AdapterWileyTopicListBinding
import com.garritec.extensions.invisible
import com.garritec.extensions.resetStartMargin
import com.garritec.extensions.visible
import com.garritec.util.QbankEnumsKotlin

class InteractiveUBookChapterListAdapter(
    private val chapterList: List<Syllabus?>?,
    private val isSearchMode: Boolean,
    private val showPointsScored: Boolean,
    private val isShowLectures: Boolean,
    private val onLessonClicked: (chapterPosition: Int, lessonPosition: Int) -> Unit,
    private val onUnitTestClicked: (chapterPosition: Int) -> Unit,
    private val onFlashcardQuizClicked: (chapterPosition: Int, lessonPosition: Int, syllabus: Syllabus) -> Unit
) : RecyclerView.Adapter<InteractiveUBookChapterListAdapter.MyViewHolder>() {

    /**
     * Set only in onAttachedToRecyclerView. Reading it before attachment, as
     * notifyHierarchicalSyllabusListItemChange does, throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView

    inner class MyViewHolder(val binding: AdapterWileyTopicListBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured when the holder is created, before any bind changes it. Each bind restores it,
         * because the locked unit test branch swaps in a custom typeface that a recycled row would
         * otherwise keep.
         */
        val defaultIconTypeface = binding.progressIcon.typeface
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding =
            AdapterWileyTopicListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null list or null entry returns early, so the row keeps whatever a recycled holder
        // last showed.
        val syllabus = chapterList?.get(position) ?: return
        holder.binding.apply {
            topic = syllabus
            mcqs = syllabus.questionModes?.mcq
            isLocked = syllabus.isLocked
            // The preview tag appears only when lectures are hidden and the chapter is unlocked.
            isShowPreviewTag = !isShowLectures && !syllabus.isLocked
            // Pushes the pending binding values into the views now, so the manual view changes
            // below are applied after them.
            executePendingBindings()

            topicName.resetStartMargin()

            topicName.text = Html.fromHtml(
                syllabus.name,
                Html.FROM_HTML_MODE_COMPACT
            )
            // Margin, typeface and unit progress are reset on every bind because holders are
            // reused across chapters of both kinds.
            progressIcon.resetStartMargin()
            progressIcon.typeface = holder.defaultIconTypeface
            unitProgress.invisible()
            // toggle the chapter's expanded state
            topicInfoLayout.setOnClickListener {
                // The flag lives on the Syllabus, not on the holder, so it follows the chapter
                // when rows are recycled.
                syllabus.isExpanded.set(!syllabus.isExpanded.get())
            }
            if (syllabus.contentTypeId == 2) {
                assessmentLabel.text = root.context.getString(R.string.unit_test)
                blankSpaceView.invisible()
                pointsScored.visibility = if (showPointsScored) View.VISIBLE else View.GONE
                assessmentDetailsLayout.setOnClickListener {
                    // The position is read when the click happens, so it stays correct after items
                    // move.
                    onUnitTestClicked.invoke(holder.bindingAdapterPosition)
                }
                syllabus.questionModes?.mcq?.let { quizMode ->
                    val reportsScoreBarDisplayRules = mapOf(
                        QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct to true,
                        QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect to false,
                        QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted to true
                    )
                    // The bar gets distinct correct, 0, and attempted minus distinct correct, out
                    // of totalCount. For example, 10 questions with 6 attempted and 4 distinct
                    // correct give 4, 0 and 2 over 10.
                    assessmentStatsProgressbar.setImageDrawable(
                        PerformanceBarDrawableKotlin(
                            root.context,
                            quizMode.distinctCorrectCount,
                            0,
                            quizMode.attemptedCount - quizMode.distinctCorrectCount,
                            reportsScoreBarDisplayRules,
                            quizMode.totalCount
                        )
                    )
                    // Branch order sets priority: a lock beats completion, and completion beats
                    // the active marker. A locked test with 10 of 10 attempted still shows the
                    // lock.
                    when {
                        syllabus.isLocked -> {
                            progressIcon.visible()
                            progressIcon.text = progressIcon.resources.getString(R.string.fa_lock)
                            progressIcon.setTextColor(
                                ContextCompat.getColor(
                                    progressIcon.context,
                                    R.color.grey_a7b1c2
                                )
                            )
                            progressIcon.setCustomTypeface(progressIcon.resources.getString(R.string.fa_light))
                        }

                        // Equal counts include 0 of 0, so an unlocked test with no questions shows
                        // the check.
                        quizMode.totalCount == quizMode.attemptedCount -> {
                            progressIcon.visible()
                            progressIcon.text = progressIcon.resources.getString(R.string.fa_check)
                            progressIcon.setTextColor(
                                ContextCompat.getColor(
                                    progressIcon.context,
                                    R.color.green_81c573
                                )
                            )
                        }

                        syllabus.isActiveSyllabus -> {
                            progressIcon.text =
                                progressIcon.resources.getString(R.string.fa_location_marker)
                            progressIcon.setTextColor(
                                ContextCompat.getColor(
                                    progressIcon.context,
                                    R.color.button_background_color_default
                                )
                            )
                            progressIcon.visible()
                        }

                        else -> {
                            progressIcon.invisible()
                        }
                    }
                }
            } else {
                // A new layout manager and lesson adapter are built on every bind, so the lesson
                // rows are rebuilt from syllabus.syllabusList each time.
                syllabusRecyclerview.layoutManager = LinearLayoutManager(
                    root.context, RecyclerView.VERTICAL, false
                )
                // Mark-as-complete and lecture clicks are dropped here. Lesson and flashcard
                // clicks are forwarded with the chapter's current position added in front.
                syllabusRecyclerview.adapter = InteractiveUBookLessonListAdapter(
                    syllabus.syllabusList,
                    isFromDashboard = true,
                    isShowLectures,
                    onLessonClicked = {
                        onLessonClicked.invoke(holder.bindingAdapterPosition, it)
                    },
                    onMarkAsCompleteClicked = { _, _ -> },
                    onLectureClicked = {},
                    onFlashcardQuizClicked = { lessonPosition, lessonSyllabus ->
                        onFlashcardQuizClicked.invoke(
                            holder.bindingAdapterPosition,
                            lessonPosition,
                            lessonSyllabus
                        )
                    }
                )

                // For lesson chapters the icon depends only on isFinished; there is no lock or
                // active-marker state here.
                if (syllabus.isFinished) {
                    progressIcon.visible()
                    progressIcon.text = root.context.getString(R.string.fa_check)
                    progressIcon.setTextColor(
                        ContextCompat.getColor(
                            root.context,
                            R.color.green_81c573
                        )
                    )
                } else {
                    progressIcon.invisible()
                }
            }
            // Outside search mode the active chapter is forced open on each bind, so collapsing it
            // lasts only until the row is rebound.
            if (syllabus.isActiveSyllabus && !isSearchMode) {
                syllabus.isExpanded.set(true)
            }
        }
    }

    override fun getItemCount(): Int = chapterList?.count() ?: 0

    fun notifyHierarchicalSyllabusListItemChange(
        chapterIndex: Int,
        lessonIndex: Int,
        isMarkAsComplete: Boolean
    ) {
        //Here get the lesson list of the hierarchical list and update it
        if (isMarkAsComplete && chapterList?.get(chapterIndex)?.isFinished == true) {
            // When completing a lesson has finished the whole chapter, the full row is rebound so
            // the chapter check appears and the nested lesson list is rebuilt.
            notifyItemChanged(chapterIndex)
            return
        }
        // Returns null when the chapter row is off screen. Nothing is refreshed then, and the row
        // shows the change the next time it is bound.
        val chapterViewHolder: RecyclerView.ViewHolder? =
            recyclerView.findViewHolderForAdapterPosition(chapterIndex)
        if (chapterViewHolder is MyViewHolder) {
            val adapter = chapterViewHolder.binding.syllabusRecyclerview.adapter
            if (adapter is InteractiveUBookLessonListAdapter) {
                // Only the one lesson row in the nested list is rebound.
                adapter.notifyItemChanged(lessonIndex)
            }
        }
    }
}
