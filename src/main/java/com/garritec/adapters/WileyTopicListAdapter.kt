/*
 * Turns each child topic of a parent syllabus into a RecyclerView row, showing either a single
 * lecture (progress bar, watched/total time, download controls) or a nested list of lessons, and
 * then choosing a status icon from lock state, progress and MCQ score. Tap callbacks report the
 * row's bindingAdapterPosition together with a lesson position, where -1 means the topic row
 * itself was tapped. Download observers are attached while a row is bound, through
 * DownloadObserverManager, and detached by lecture id when the adapter leaves its RecyclerView.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.DistinctCount
import com.garritec.bean.Syllabus
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.AdapterWileyTopicListBinding
import com.garritec.databinding.DownloadIconsLayoutBinding
import com.garritec.extensions.forceResetByLecture
import com.garritec.extensions.invert
import com.garritec.service.download.DownloadObserverManager
import com.garritec.util.CommonUtils
import java.lang.ref.WeakReference

/**
 * The parent syllabus supplies the row list and also gives its id and name to each downloadable
 * lecture. The three callbacks are passed on to nested WileyLessonListAdapter instances, with this
 * row's position added.
 */
class WileyTopicListAdapter(
    private val parentSyllabus: Syllabus,
    private val onLectureClicked: (parentSyllabusPosition: Int, lessonPosition: Int) -> Unit,
    private val onAssessmentClicked: (parentSyllabusPosition: Int, lessonPosition: Int) -> Unit,
    private val onLockedSyllabusClicked: () -> Unit
) : RecyclerView.Adapter<WileyTopicListAdapter.MyViewHolder>() {

    /**
     * The list reference is taken once at construction. A null list yields zero rows, and if the
     * parent's property is later set to a different list, this adapter keeps reading the old one.
     */
    private val topicList: List<Syllabus>? = parentSyllabus.syllabusList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = AdapterWileyTopicListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null entry at this position skips all binding for the row.
        topicList?.get(position)?.let { topic ->
            // mcqs data
            val mcqs = topic.questionModes?.mcq
            val binding = holder.binding

            // The download progress bar is passed the topic's lecture before the new data is
            // bound, so a recycled row starts from this lecture's state.
            binding.downloadLayout.progressBar.forceResetByLecture(topic.fetchDownloadableLectureObject())
            binding.topic = topic
            binding.mcqs = mcqs
            binding.isLocked = topic.isLocked
            // Flushes the three variables right away, so that view state read later in this
            // method, such as the download layout's visibility, belongs to this topic.
            binding.executePendingBindings()

            // Handle Lesson List as Per Input . Type
            when {
                // Topics with contentTypeId 1 take the lecture path. Other topics only build a
                // nested list, and only when they have children.
                topic.contentTypeId == 1 -> {
                    val isOnlyEbookConsumed = topic.isOnlyEbookConsumed
                    val totalLectureTimeSec = topic.lectureLength.toInt()
                    val viewedLectureTimeSec = topic.currentPosition.toInt()
                    // When only the ebook was consumed, max and progress are both 1, so the bar
                    // shows full. Otherwise both are in seconds: lectureLength 600 and
                    // currentPosition 150 give a bar a quarter full.
                    binding.lectureProgressbar.max =
                        if (isOnlyEbookConsumed) 1 else totalLectureTimeSec
                    binding.lectureProgressbar.progress =
                        if (isOnlyEbookConsumed) 1 else viewedLectureTimeSec
                    // Watched seconds are multiplied by 1000 to get milliseconds for the
                    // formatter, then joined with " / " and the topic's preformatted
                    // lectureDuration.
                    binding.videoDuration.text =
                        String.format(
                            CommonUtils.setTimeInFormat(
                                null,
                                false,
                                viewedLectureTimeSec * 1000L,
                                false
                            ).toString() + " / " + topic.lectureDuration
                        )

                    // Manage Download Units
                    if (DownloadObserverManager.isLectureDownloadsAllowed && binding.downloadLayout.root.isVisible) {
                        // A fresh lecture object is fetched and stamped with the parent's id and
                        // name before it is cached in the binding. removeDownloadObservers later
                        // reads its lectureId from there.
                        val downloadableLecture = topic.fetchDownloadableLectureObject()
                            .also {
                                it.superDivisionId = parentSyllabus.id
                                it.superDivisionName = parentSyllabus.name
                            }

                        // cache the lecture and observe download progress
                        binding.downloadableLectureObj = downloadableLecture
                        binding.executePendingBindings()
                        // The holder's weakly held icon layout list is what the manager updates as
                        // download events arrive.
                        DownloadObserverManager.attachDownloadObservers(
                            holder.downloadIconLayouts,
                            downloadableLecture,
                            LectureDownloadEventListener(downloadableLecture)
                        )
                    }
                }

                // A new layout manager and nested adapter are created on every bind. The lambdas
                // read bindingAdapterPosition when the tap happens, not when the row is bound, so
                // they still report the right row after items move.
                topic.syllabusList.isNullOrEmpty().not() -> binding.syllabusRecyclerview.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    adapter = WileyLessonListAdapter(
                        topic,
                        onLectureClicked = { lessonPosition ->
                            onLectureClicked(holder.bindingAdapterPosition, lessonPosition)
                        },
                        onAssessmentClicked = { lessonPosition ->
                            onAssessmentClicked(holder.bindingAdapterPosition, lessonPosition)
                        },
                        onLockedSyllabusClicked = {
                            onLockedSyllabusClicked()
                        }
                    )

                    // scroll to the first active lesson
                    post {
                        // post delays this until after the nested adapter has been set. If no
                        // child is active, indexOfFirst gives -1, which is coerced to 0 (the top).
                        // An active child at index 3 scrolls to 3.
                        val topicIndex = topic.syllabusList?.indexOfFirst { it.isActiveSyllabus }
                            ?: -1
                        scrollToPosition(topicIndex.coerceAtLeast(0))
                    }
                }
            }

            // Set click listeners
            binding.topicInfoLayout.setOnClickListener {
                // The header tap only calls invert on isExpanded. No notify call is made here.
                topic.isExpanded.invert()
            }
            binding.assessmentDetailsLayout.setOnClickListener {
                // A locked topic sends every tap to onLockedSyllabusClicked. Otherwise, lesson
                // position -1 tells the host that the topic itself was chosen.
                if (topic.isLocked) onLockedSyllabusClicked() else onAssessmentClicked(
                    holder.bindingAdapterPosition,
                    -1
                )
            }
            binding.lectureDetailsLayout.setOnClickListener {
                if (topic.isLocked) onLockedSyllabusClicked() else onLectureClicked(
                    holder.bindingAdapterPosition,
                    -1
                )
            }

            // Set Icon for Syllabus based on User Performance
            val icon = binding.progressIcon

            // The branch order sets the priority: lock first, then content type, then the active
            // marker, then completion. For example, a locked active topic shows the lock.
            when {
                topic.isLocked -> {
                    icon.setText(R.string.fa_lock)
                    icon.setTextColor(
                        icon.context.resources.getColor(
                            R.color.grey_a7b1c2,
                            null
                        )
                    )
                    icon.setCustomTypeface(icon.context.resources.getString(R.string.fa_regular))
                }
                topic.contentTypeId == 1 -> when {
                    topic.isActiveSyllabus -> {
                        icon.setText(R.string.fa_location_marker)
                        icon.setTextColor(
                            icon.context.resources.getColor(
                                R.color.button_background_color_default,
                                null
                            )
                        )
                        icon.setCustomTypeface(icon.context.resources.getString(R.string.fa_regular))
                    }
                    // This branch only runs when the topic is not active, so a finished active
                    // lecture still shows the marker.
                    topic.isFinished || topic.isOnlyEbookConsumed -> {
                        icon.setText(R.string.fa_check)
                        icon.setTextColor(
                            icon.context.resources.getColor(
                                R.color.green_81c573,
                                null
                            )
                        )
                        icon.setCustomTypeface(icon.context.resources.getString(R.string.fa_regular))
                    }
                    // With high consumption, a topic with no MCQ counts as done. With an MCQ, a
                    // score icon appears only when a test has been recorded (testRecordId > 0),
                    // and otherwise the icon is blank.
                    topic.isLectureConsumptionHigh -> when {
                        mcqs == null -> {
                            icon.setText(R.string.fa_check)
                            icon.setTextColor(
                                icon.context.resources.getColor(
                                    R.color.green_81c573,
                                    null
                                )
                            )
                            icon.setCustomTypeface(icon.context.resources.getString(R.string.fa_regular))
                        }
                        mcqs.testRecordId > 0 -> {
                            icon.setIconBasedOnPerformance(mcqs)
                        }
                        else -> icon.text = ""
                    }
                    else -> icon.text = ""
                }
                // testRecordId can only exceed -1 when mcqs is non-null. The !! accesses read the
                // same object as mcqs, so they hold whenever this branch is taken.
                topic.contentTypeId == 2 -> when {
                    (mcqs?.testRecordId ?: -1) > 0 -> icon.setIconBasedOnPerformance(
                        topic.questionModes!!.mcq!!
                    )
                    else -> icon.text = ""
                }
                // These branches apply only to topics whose contentTypeId is neither 1 nor 2.
                topic.isActiveSyllabus -> {
                    icon.setText(R.string.fa_location_marker)
                    icon.setTextColor(
                        icon.context.resources.getColor(
                            R.color.button_background_color_default,
                            null
                        )
                    )
                    icon.setCustomTypeface(icon.context.resources.getString(R.string.fa_regular))
                }
                topic.areAllLessonsFinished() -> {
                    icon.setText(R.string.fa_check)
                    icon.setTextColor(
                        icon.context.resources.getColor(
                            R.color.green_81c573,
                            null
                        )
                    )
                    icon.setCustomTypeface(icon.context.resources.getString(R.string.fa_regular))
                }
                else -> icon.text = ""
            }
        }
    }

    /**
     * Only holders still attached are found, and other positions return null and are skipped. Each
     * holder that is found drops the observers for its cached lecture id.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (DownloadObserverManager.isLectureDownloadsAllowed) {
            for (index in 0 until itemCount) {
                (recyclerView.findViewHolderForAdapterPosition(index) as MyViewHolder?)?.removeDownloadObservers()
            }
        }
    }

    override fun getItemCount(): Int {
        return topicList?.size ?: 0
    }

    companion object {
        /**
         * The score decides the icon: below 35 gives a red solid warning, 35 up to just under 80
         * gives a yellow check, and 80 or more gives a green check. For example, 34.9 gives the
         * warning, 35 gives yellow and 80 gives green.
         */
        fun CustomTextView.setIconBasedOnPerformance(mcqs: DistinctCount) {
            when {
                mcqs.percentageScored < 35 -> {
                    setText(R.string.fa_warning)
                    setTextColor(
                        context.resources.getColor(
                            R.color.light_red_c57373,
                            null
                        )
                    )
                    setCustomTypeface(context.resources.getString(R.string.fa_solid))
                }
                mcqs.percentageScored < 80 -> {
                    setText(R.string.fa_check)
                    setTextColor(
                        context.resources.getColor(
                            R.color.light_yellow_e6ba00,
                            null
                        )
                    )
                    setCustomTypeface(context.resources.getString(R.string.fa_regular))
                }
                else -> {
                    setText(R.string.fa_check)
                    setTextColor(
                        context.resources.getColor(
                            R.color.green_81c573,
                            null
                        )
                    )
                    setCustomTypeface(context.resources.getString(R.string.fa_regular))
                }
            }
        }
    }

    class MyViewHolder(val binding: AdapterWileyTopicListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds only this row's download layout, wrapped in a WeakReference. The same list is
         * handed to attachDownloadObservers on every lecture bind.
         */
        var downloadIconLayouts = mutableListOf<WeakReference<DownloadIconsLayoutBinding>>()

        init {
            downloadIconLayouts.add(WeakReference(binding.downloadLayout))
        }

        fun removeDownloadObservers() {
            // Rows that never cached a lecture, such as nested-list topics, pass a null id.
            DownloadObserverManager.detachDownloadObservers(binding.downloadableLectureObj?.lectureId)
        }
    }
}
