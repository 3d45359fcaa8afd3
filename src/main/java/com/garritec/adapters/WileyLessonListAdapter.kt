/*
 * Lists the lessons under one parent Syllabus, each row showing progress, a trail of position over
 * duration, a status icon and, when visible, download controls. onBindViewHolder resets and binds
 * the row, wires lecture and assessment clicks that are diverted to onLockedSyllabusClicked for
 * locked lessons, and attaches download observers through DownloadObserverManager. Each holder
 * keeps weak references to its download icon layout and records the bound downloadable object on
 * its binding, which removeDownloadObservers later reads to detach by lecture id.
 * onDetachedFromRecyclerView walks the holders still laid out and detaches their observers when
 * downloads are allowed.
 */
package com.garritec.adapters

import com.garritec.adapters.WileyTopicListAdapter.Companion.setIconBasedOnPerformance
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.DistinctCount
import com.garritec.bean.Syllabus
import com.garritec.databinding.AdapterWileyLessonListBinding
import com.garritec.databinding.DownloadIconsLayoutBinding
import com.garritec.extensions.forceResetByLecture
import com.garritec.extensions.invert
import com.garritec.service.download.DownloadObserverManager
import com.garritec.util.CommonUtils
import java.lang.ref.WeakReference

/**
 * parentSyllabus supplies both the lesson list and the parent id and name stamped onto each
 * downloadable lecture.
 */
class WileyLessonListAdapter(
    private val parentSyllabus: Syllabus,
    private val onLectureClicked: (position: Int) -> Unit,
    private val onAssessmentClicked: (position: Int) -> Unit,
    private val onLockedSyllabusClicked: () -> Unit,
) : RecyclerView.Adapter<WileyLessonListAdapter.MyViewHolder>() {

    /**
     * Read once at construction, so a later reassignment of parentSyllabus.syllabusList is not
     * seen; a null list yields zero rows.
     */
    private val lessonList: List<Syllabus>? = parentSyllabus.syllabusList

    class MyViewHolder(val binding: AdapterWileyLessonListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Weak references let the observer manager reach the download icons without these
         * references keeping the row's binding alive.
         */
        var downloadIconLayouts: List<WeakReference<DownloadIconsLayoutBinding>> =
            arrayListOf(WeakReference(binding.downloadLayout))

        /*
        * Remove any lingering download observers of the lecture bound to this view holder
        */
        fun removeDownloadObservers() {
            // Uses the object stored on the binding during bind, so it is null for a row whose
            // download layout was never visible when bound.
            DownloadObserverManager.detachDownloadObservers(binding.downloadableLectureObj?.lectureId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            AdapterWileyLessonListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // getOrNull skips binding rather than throwing when position falls outside the list or the
        // list is null.
        lessonList?.getOrNull(position)?.let { lesson: Syllabus ->

            val mcqs: DistinctCount? = lesson.questionModes?.mcq

            with(holder.binding) {

                // Holders are recycled across lessons, so the download progress bar is reset
                // against this lesson's downloadable object before any new state is bound.
                downloadLayout.progressBar.forceResetByLecture(lesson.fetchDownloadableLectureObject())

                this.lesson = lesson
                this.mcqs = mcqs

                // Runs the bindings now, so the visibility check on the download layout below sees
                // values bound for this lesson rather than the previous one.
                executePendingBindings()

                // toggle assessment list on click
                listOf(lessonName, lessonProgress).forEach { lessonDetailView: View ->
                    lessonDetailView.setOnClickListener {
                        // Tapping the name or progress icon toggles the expanded state through
                        // invert on the value isExpanded returns; no position is reported.
                        lesson.isExpanded().invert()
                    }
                }

                // A locked lesson reports only that it is locked, without a position; otherwise
                // the lecture and assessment areas report the current adapter position to separate
                // callbacks.
                lectureDetailsLayout.setOnClickListener {
                    when {
                        lesson.isLocked() -> {
                            onLockedSyllabusClicked.invoke()
                        }
                        else -> {
                            onLectureClicked.invoke(holder.bindingAdapterPosition)
                        }
                    }
                }

                assessmentDetailsLayout.setOnClickListener {
                    when {
                        lesson.isLocked() -> {
                            onLockedSyllabusClicked.invoke()
                        }
                        else -> {
                            onAssessmentClicked.invoke(holder.bindingAdapterPosition)
                        }
                    }
                }

                // toInt truncates; the values drive the bar, e.g. length 600 and position 300 show
                // half. currentTimePosition also feeds the trail text below after scaling by 1000,
                // e.g. 90 is passed as 90000, followed by " / " and lectureDuration.
                val lectureDuration: Int = lesson.lectureLength.toInt()
                val currentTimePosition: Int = lesson.currentPosition.toInt()

                lectureProgressbar.apply {
                    // Only-ebook consumption forces max and progress to 1, so the bar shows full.
                    max = if (lesson.isOnlyEbookConsumed()) 1 else lectureDuration
                    progress = if (lesson.isOnlyEbookConsumed()) 1 else currentTimePosition
                }

                // set lecture trail duration
                videoDuration.setText(java.lang.String.format("${
                    CommonUtils.setTimeInFormat(null, false, currentTimePosition.times(
                        1000L), false)
                } / ${lesson.lectureDuration}"))

                // attach download observers
                if (downloadLayout.root.visibility == View.VISIBLE) {

                    // Stamps the parent's id and name onto the downloadable object before
                    // observers are attached, so download events carry the parent's identity.
                    lesson.fetchDownloadableLectureObject().apply {
                        superDivisionId = parentSyllabus.id
                        superDivisionName = parentSyllabus.name

                        // Stored on the binding so removeDownloadObservers can find the lecture id
                        // when the adapter detaches.
                        downloadableLectureObj = this

                        // Observers are only attached when the download layout is visible; rows
                        // with a hidden layout attach none.
                        DownloadObserverManager.attachDownloadObservers(
                            holder.downloadIconLayouts,
                            this,
                            LessonDownloadEventListener(this))
                    }
                }

                lessonProgress.apply {

                    // Branch order sets priority: locked beats active, active beats finished, and
                    // mcq performance is only consulted for an unfinished, unlocked, inactive
                    // lesson with high consumption.
                    when {
                        lesson.isLocked() -> {
                            setText(R.string.fa_lock)
                            setTextColor(resources.getColor(R.color.grey_a7b1c2, null))
                            setCustomTypeface(context.resources.getString(R.string.fa_regular))
                        }
                        lesson.isActiveSyllabus() -> {
                            setText(R.string.fa_location_marker)
                            setTextColor(resources.getColor(R.color.button_background_color_default,
                                null))
                            setCustomTypeface(context.resources.getString(R.string.fa_regular))
                        }
                        // a consumed ebook also marks the lesson as complete
                        (lesson.isFinished() || lesson.isOnlyEbookConsumed()) -> {
                            setText(R.string.fa_check)
                            setTextColor(resources.getColor(R.color.green_81c573, null))
                            setCustomTypeface(context.resources.getString(R.string.fa_regular))
                        }
                        lesson.isLectureConsumptionHigh() -> {
                            // No mcq data counts as done, a positive testRecordId takes the
                            // performance icon, and anything else blanks the icon.
                            when {
                                (mcqs == null) -> {
                                    setText(R.string.fa_check)
                                    setTextColor(resources.getColor(R.color.green_81c573, null))
                                    setCustomTypeface(context.resources.getString(R.string.fa_regular))
                                }
                                (mcqs.testRecordId > 0) -> {
                                    setIconBasedOnPerformance(mcqs)
                                }
                                else -> {
                                    setText("")
                                }
                            }
                        }
                        else -> {
                            setText("")
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Zero when the parent had no lesson list.
        return lessonList?.size ?: 0
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {

        super.onDetachedFromRecyclerView(recyclerView)

        /**
         * If download feature is turned on, then manually remove download observers
         */
        if (DownloadObserverManager.isLectureDownloadsAllowed) {

            // findViewHolderForAdapterPosition returns only holders currently laid out, so rows
            // scrolled away or recycled are skipped by this loop.
            repeat(itemCount) {

                (recyclerView.findViewHolderForAdapterPosition(it) as? MyViewHolder)?.run {

                    // remove download observers attached to this lecture
                    removeDownloadObservers()
                }
            }
        }
    }
}
