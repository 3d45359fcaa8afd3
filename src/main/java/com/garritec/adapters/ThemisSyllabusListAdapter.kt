/*
 * Shows a tree of Syllabus entries in a RecyclerView by nesting one adapter per level: each row
 * whose contentTypeId is 0 builds a child ThemisSyllabusListAdapter one level deeper over its own
 * syllabusList. Every row in one adapter shares a single view type, either the full syllabus row
 * or the compact lecture-progress row. Binding wires the click callbacks, and each nested level
 * wraps the lecture and assessment callbacks to append its own index or id, so the top-level
 * handler receives a path from the innermost item outward. Download observers are attached through
 * DownloadObserverManager on bind and detached when the adapter leaves its RecyclerView.
 * updateList swaps in a new list through DiffUtil.
 */
package com.garritec.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CustomThemisDashboardSyllabusItemBinding
import com.garritec.databinding.DownloadIconsLayoutBinding
import com.garritec.databinding.SyllabusProgressLayoutBinding
import com.garritec.extensions.forceResetByLecture
import com.garritec.extensions.gone
import com.garritec.extensions.invert
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.service.download.DownloadObserverManager
import com.garritec.service.download.LectureDownloadManager
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import java.lang.ref.WeakReference

/**
 * currentSyllabusLevel is 1 for the outermost adapter, and every nested adapter receives its
 * parent's level plus 1. Level 1 hides the progress icon and, when disableFirstLevelCollapse is
 * set, the expand/collapse icon.
 */
@Suppress("LongParameterList")
class ThemisSyllabusListAdapter(
    var syllabusList: List<Syllabus>,
    private val hasHandoutsAccess: Boolean,
    private val disableFirstLevelCollapse: Boolean,
    private val showLectureDetailsAsChild: Boolean,
    private val includeAssessmentsForFinishedCheck: Boolean,
    private val prioritizeFinishedStatusOverLastViewed: Boolean,
    private val currentSyllabusLevel: Int = 1,
    private val onHandOutClicked: (Syllabus) -> Unit,
    private val onLectureClicked: (MutableList<Int>) -> Unit,
    private val onAssessmentClicked: (MutableList<Int>, Syllabus) -> Unit,
    private val onInfoIconClicked: (View, Boolean) -> Unit,
    private val onLockedSyllabusClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is evaluated from the list the adapter currently holds, so updateList can change it.
     * getItemViewType ignores position, so every row in one adapter shares a single view type.
     */
    private val allAreLectureType get() = syllabusList.all { it.contentTypeId == 1 }

    /**
     * These are the two values getItemViewType can return; onCreateViewHolder inflates the lecture
     * layout only for LECTURE_DETAILS_ITEM_TYPE.
     */
    companion object {
        const val SYLLABUS_ITEM_TYPE = 1
        const val LECTURE_DETAILS_ITEM_TYPE = 2

        /**
         * Chooses the status glyph: a lock for locked items, a check for finished ones, a location
         * marker for the active one, otherwise empty text. An item counts as finished when lecture
         * consumption is high and, if includeAssessmentsForFinishedCheck is set, its assessment is
         * finished as well. The flag decides which state wins when both hold: an active, finished
         * item gets the check when prioritizeFinishedStatusOverLastViewed is true and the marker
         * when it is false.
         */
        fun CustomTextView.updateProgressIcon(
            currentSyllabus: Syllabus,
            includeAssessmentsForFinishedCheck: Boolean,
            prioritizeFinishedStatusOverLastViewed: Boolean
        ) {
            // Locked takes precedence over every other state, and the method returns before either
            // ordering is applied.
            if (currentSyllabus.isLocked) {
                text = context.getString(R.string.fa_lock)
                setTextColor(context.resources.getColor(R.color.grey_a7b1c2, null))
                return
            }

            if (prioritizeFinishedStatusOverLastViewed) {
                if (
                    currentSyllabus.isLectureConsumptionHigh &&
                    (!includeAssessmentsForFinishedCheck || currentSyllabus.isAssessmentFinished)
                ) {
                    text = context.getString(R.string.fa_check)
                    setTextColor(context.resources.getColor(R.color.green_81c573, null))
                } else if (currentSyllabus.isActiveSyllabus) {
                    text = context.getString(R.string.fa_location_marker)
                    setTextColor(context.resources.getColor(R.color.button_background_color_default, null))
                } else {
                    // Text is cleared so a recycled view does not keep the previous row's glyph;
                    // the colour is left as it was.
                    text = ""
                }
                return
            }

            if (currentSyllabus.isActiveSyllabus) {
                text = context.getString(R.string.fa_location_marker)
                setTextColor(context.resources.getColor(R.color.button_background_color_default, null))
            } else if (
                currentSyllabus.isLectureConsumptionHigh &&
                (!includeAssessmentsForFinishedCheck || currentSyllabus.isAssessmentFinished)
            ) {
                text = context.getString(R.string.fa_check)
                setTextColor(context.resources.getColor(R.color.green_81c573, null))
            } else {
                text = ""
            }
        }
    }

    /**
     * Any view type other than LECTURE_DETAILS_ITEM_TYPE falls through to the full syllabus row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LECTURE_DETAILS_ITEM_TYPE)
            SyllabusDetailsViewHolder(
                SyllabusProgressLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        else
            ThemisSyllabusDashboardViewHolder(
                CustomThemisDashboardSyllabusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
    }

    /**
     * Position is ignored. With showLectureDetailsAsChild false and a list whose items all have
     * contentTypeId 1, every row is a lecture-details row. A single item of any other type, or
     * showLectureDetailsAsChild true, makes every row a full syllabus row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showLectureDetailsAsChild || !allAreLectureType)
            SYLLABUS_ITEM_TYPE
        else
            LECTURE_DETAILS_ITEM_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThemisSyllabusDashboardViewHolder)
            holder.bind(position)
        else if (holder is SyllabusDetailsViewHolder)
            holder.bind(position)
    }

    override fun getItemCount() = syllabusList.size

    /**
     * Only holders that are currently bound can be found. findViewHolderForAdapterPosition gives
     * null for off-screen positions, so those positions fall into the else branch and get no
     * cleanup here.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        if (DownloadObserverManager.isLectureDownloadsAllowed) {
            // Iterate through all bound ViewHolders and clean up
            for (i in 0 until itemCount) {
                val holder = recyclerView.findViewHolderForAdapterPosition(i)
                when (holder) {
                    is ThemisSyllabusDashboardViewHolder -> {
                        holder.removeDownloadObservers()
                    }

                    is SyllabusDetailsViewHolder -> {
                        holder.removeDownloadObservers()
                    }

                    else -> {
                        // Other ViewHolders need no cleanup
                    }
                }
            }
        }
    }

    /**
     * This holder's observer list holds only the download icons inside this row's lecture progress
     * layout, wrapped weakly as the existing comments require.
     */
    inner class ThemisSyllabusDashboardViewHolder(val binding: CustomThemisDashboardSyllabusItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // SAFE: Prevents RecyclerView memory leaks - don't change to strong references
        var downloadIconLayouts: MutableList<WeakReference<DownloadIconsLayoutBinding>> = mutableListOf()

        init {
            // SAFE: Prevents RecyclerView memory leaks - don't change to strong references
            downloadIconLayouts.add(WeakReference(binding.lectureProgressLayout.downloadLayout))
        }

        /**
         * Cleans up download observers when the adapter is detached from the RecyclerView.
         */
        fun removeDownloadObservers() {
            // The lecture id comes from downloadableLectureObj. bind sets that object only for
            // lecture rows when downloads are allowed, so otherwise a null id is passed.
            DownloadObserverManager.detachDownloadObservers(binding.lectureProgressLayout.downloadableLectureObj?.lectureId)
        }

        fun bind(position: Int) {
            val currentSyllabus = syllabusList[position]
            // The active syllabus is forced open on every bind. This line never collapses an item;
            // collapsing happens only through the click listener further down.
            currentSyllabus.isExpanded.set(currentSyllabus.isExpanded.get() || currentSyllabus.isActiveSyllabus)

            // The progress bar is reset to this row's lecture before anything else so a recycled
            // row does not show the previous lecture's download progress.
            if (currentSyllabus.contentTypeId == 1) {
                binding.lectureProgressLayout.downloadLayout.progressBar.forceResetByLecture(
                    currentSyllabus.fetchDownloadableLectureObject()
                )
            }

            binding.syllabus = currentSyllabus
            binding.syllabusLevel = currentSyllabusLevel
            binding.showHandOutLayout = hasHandoutsAccess && currentSyllabus.handoutPath != null
            val assessmentSyllabus = currentSyllabus.assessmentSyllabus
            binding.assessmentSyllabus = assessmentSyllabus
            // Show the top padding only if it's a parent list & if all the
            // children have `contentType_Id` as 1 (Lectures)
            binding.addTopPaddingToChildList = !showLectureDetailsAsChild &&
                currentSyllabus.syllabusList?.all { it.contentTypeId == 1 } == true
            // Pending bindings are applied now so views driven by the layout's binding expressions
            // are up to date before the visibility checks below read them.
            binding.executePendingBindings()

            if (DownloadObserverManager.isLectureDownloadsAllowed && currentSyllabus.contentTypeId == 1) {
                binding.lectureProgressLayout.downloadLayout.root.visible()
                val lectureObj = currentSyllabus.fetchDownloadableLectureObject()
                binding.lectureProgressLayout.downloadableLectureObj = lectureObj
                // Bindings are executed again because downloadableLectureObj was set after the
                // first pass, and the observers attached next use the updated layout.
                binding.executePendingBindings()

                // Attach download observers for this lecture
                DownloadObserverManager.attachDownloadObservers(
                    downloadIconLayouts,
                    lectureObj,
                    object : DownloadObserverManager.DownloadEventListener {
                        // A tap on the download icon starts downloading this row's lecture object.
                        override fun onDownloadClicked() {
                            LectureDownloadManager.downloadLecture(lectureObj)
                        }

                        // When the icon layout attaches, any download already in progress for this
                        // lecture has its progress restored.
                        override fun onDownloadLayoutAttached() {
                            LectureDownloadManager.restoreDownloadProgressIfActive(lectureObj)
                        }
                    }
                )
            } else {
                binding.lectureProgressLayout.downloadLayout.root.gone()
            }

            // Top-level rows lose the expand icon, so the click listener below never toggles them.
            if (binding.syllabusLevel == 1 && disableFirstLevelCollapse)
                binding.expandCollapseIcon.gone()

            // Expansion toggles only while the expand icon is visible, which ties tappability to
            // that icon.
            binding.syllabusInfoLayout.setOnClickListener {
                if (binding.expandCollapseIcon.isVisible)
                    currentSyllabus.isExpanded.invert()
            }

            // Set the text style to bold for summative assessment.
            binding.syllabusName.setTypeface(
                binding.syllabusName.typeface,
                if ((currentSyllabus.isAssessmentContentType && currentSyllabus.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId)) Typeface.BOLD else Typeface.NORMAL
            )

            // Handle Hand Out
            if (binding.handoutLayout.isVisible) {
                // A handout with a null or blank path is treated as locked, and the locked
                // callback fires instead of the handout callback.
                binding.handoutLayout.setOnClickListener {
                    if (!currentSyllabus.handoutPath.isNullOrBlank())
                        onHandOutClicked.invoke(currentSyllabus)
                    else
                        onLockedSyllabusClicked.invoke()
                }
            }

            // Lecture Details
            if (currentSyllabus.contentTypeId == 1) {
                // Lecture rows reuse the shared progress routine on their embedded progress
                // layout, the same one the compact holder uses.
                binding.lectureProgressLayout.updateLectureProgressDetails(currentSyllabus)
            }

            // handle assessment available date
            if (currentSyllabus.isAssessmentContentType) {
                // The availability date is shown only when the restriction reports unavailable and
                // a due date is present.
                currentSyllabus.restrictions?.let { restriction ->
                    if (restriction.isAvailable == false && restriction.availableDueDate != null) {
                        binding.summativeAssessmentAvailableDate.text = String.format(
                            binding.root.resources.getString(R.string.summative_assessment_available_date),
                            restriction.availableDueDate
                        )
                        binding.summativeAssessmentAvailableDate.visible()
                    }
                }
            }

            // The locked flag is computed when the icon is tapped, from the restriction state at
            // that moment, using the same rule as the date label above.
            binding.summativeAssessmentInfo.setOnClickListener {
                val isLockedSyllabus = currentSyllabus.isAssessmentContentType &&
                    currentSyllabus.restrictions.let {
                        it?.isAvailable == false && it.availableDueDate != null
                    }
                onInfoIconClicked.invoke(it, isLockedSyllabus)
            }

            // Show progress icon, if the level is not 1 (Don't show progress icon on the outer level)
            with(binding.progressIcon) {
                // Level 1 rows clear and hide the icon. Deeper rows recompute it on every bind
                // because views are recycled.
                if (currentSyllabusLevel == 1) {
                    text = ""
                    gone()
                } else {
                    updateProgressIcon(currentSyllabus, includeAssessmentsForFinishedCheck, prioritizeFinishedStatusOverLastViewed)

                    visible()
                }
            }

            // Each tap starts a fresh id list with only the assessment's id; nested adapters
            // append their parents' ids on the way up.
            assessmentSyllabus?.let { assessment ->
                binding.assessmentDetailsLayout.setOnClickListener {
                    if (assessment.isLocked) {
                        onLockedSyllabusClicked.invoke()
                    } else {
                        onAssessmentClicked.invoke(mutableListOf(assessment.id), assessment)
                    }
                }
            }

            // The divider is hidden on the last row. With itemCount 3, positions 0 and 1 show it
            // and position 2 does not.
            binding.dividerLine.visibleOrGone(position < itemCount - 1)
            // Create a new adapter for the nested RecyclerView
            if (currentSyllabus.contentTypeId == 0) {
                // Returning here skips only the nested list setup; everything above has already
                // been bound.
                if (currentSyllabus.syllabusList.isNullOrEmpty()) return
                with(binding.childListRecyclerview) {
                    // A new layout manager and child adapter are created on every bind, so the
                    // child list is rebuilt from currentSyllabus.syllabusList each time.
                    layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
                    // The child inherits every flag and sits one level deeper. Its lecture
                    // callback appends this syllabus's originalIndex, so a lecture three levels
                    // down reaches the top as [lectureIndex, childIndex, parentIndex], innermost
                    // first. The assessment callback does the same with ids.
                    adapter = ThemisSyllabusListAdapter(
                        syllabusList = currentSyllabus.syllabusList!!,
                        hasHandoutsAccess = hasHandoutsAccess,
                        disableFirstLevelCollapse = disableFirstLevelCollapse,
                        showLectureDetailsAsChild = showLectureDetailsAsChild,
                        currentSyllabusLevel = currentSyllabusLevel + 1,
                        includeAssessmentsForFinishedCheck = includeAssessmentsForFinishedCheck,
                        prioritizeFinishedStatusOverLastViewed = prioritizeFinishedStatusOverLastViewed,
                        onHandOutClicked = onHandOutClicked,
                        onLectureClicked = {
                            // Append the current syllabus's originalIndex to the lecture indexes list
                            it.add(currentSyllabus.originalIndex)
                            onLectureClicked(it)
                        },
                        onAssessmentClicked = { assessmentsIds, assessments ->
                            // Append the current syllabus's id to the assessment ids list
                            assessmentsIds.add(currentSyllabus.id)
                            onAssessmentClicked(assessmentsIds, assessments)
                        },
                        onInfoIconClicked = onInfoIconClicked,
                        onLockedSyllabusClicked = onLockedSyllabusClicked
                    )
                    // Scroll the first active syllabus into view
                    post {
                        // indexOfFirst returns -1 when no child is active, and coerceAtLeast turns
                        // that into position 0. post defers the scroll until after the child list
                        // has been laid out.
                        val activeSyllabusPosition = currentSyllabus.syllabusList?.indexOfFirst { it.isActiveSyllabus }?.coerceAtLeast(0) ?: 0
                        smoothScrollToPosition(activeSyllabusPosition)
                    }
                }
            }
        }
    }

    /**
     * This is the compact row used when every item in the adapter is a lecture and lecture details
     * are not shown as children.
     */
    inner class SyllabusDetailsViewHolder(val binding: SyllabusProgressLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // SAFE: Prevents RecyclerView memory leaks - don't change to strong references
        var downloadIconLayouts: MutableList<WeakReference<DownloadIconsLayoutBinding>> = mutableListOf()

        init {
            // SAFE: Prevents RecyclerView memory leaks - don't change to strong references
            downloadIconLayouts.add(WeakReference(binding.downloadLayout))
        }

        /**
         * Cleans up download observers when the adapter is detached from the RecyclerView.
         */
        fun removeDownloadObservers() {
            // Detach uses the lecture id set in bind, or null if bind never attached observers.
            DownloadObserverManager.detachDownloadObservers(binding.downloadableLectureObj?.lectureId)
        }

        fun bind(position: Int) {
            val currentSyllabus = syllabusList[position]
            binding.downloadLayout.progressBar.forceResetByLecture(currentSyllabus.fetchDownloadableLectureObject())
            binding.syllabus = currentSyllabus
            binding.syllabusLevel = currentSyllabusLevel
            binding.lectureDetailsAsParent = !showLectureDetailsAsChild
            binding.executePendingBindings()

            // Observers are attached only when the download layout ended up visible after the
            // binding expressions ran, because that layout's visibility is set by the binding
            // rather than by this code.
            if (DownloadObserverManager.isLectureDownloadsAllowed && binding.downloadLayout.root.isVisible) {
                val lectureObj = currentSyllabus.fetchDownloadableLectureObject()
                binding.downloadableLectureObj = lectureObj
                binding.executePendingBindings()

                // Attach download observers for this lecture
                DownloadObserverManager.attachDownloadObservers(
                    downloadIconLayouts,
                    lectureObj,
                    object : DownloadObserverManager.DownloadEventListener {
                        override fun onDownloadClicked() {
                            LectureDownloadManager.downloadLecture(lectureObj)
                        }

                        override fun onDownloadLayoutAttached() {
                            LectureDownloadManager.restoreDownloadProgressIfActive(lectureObj)
                        }
                    }
                )
            }

            // Click handling, the progress bar and the duration text are set through the shared
            // routine.
            binding.updateLectureProgressDetails(currentSyllabus)
        }
    }

    /**
     * Both holder types use this routine. A tap on an unlocked item sends a one-element list
     * holding its originalIndex, which parent adapters then extend.
     */
    fun SyllabusProgressLayoutBinding.updateLectureProgressDetails(currentSyllabus: Syllabus) {
        root.setOnClickListener {
            if (currentSyllabus.isLocked) {
                onLockedSyllabusClicked.invoke()
            } else {
                onLectureClicked.invoke(mutableListOf(currentSyllabus.originalIndex))
            }
        }

        // lectureLength and currentPosition are truncated to Int for the bar.
        videoProgressBar.max = currentSyllabus.lectureLength.toInt()
        videoProgressBar.progress = currentSyllabus.currentPosition.toInt()
        // currentPosition is in seconds and is converted to milliseconds for the formatter; for
        // example, 90 becomes 90000. The formatted value is followed by " / " and the
        // lectureDuration string.
        videoDurationTV.text = String.format(
            "${CommonUtils.setTimeInFormat(
                null,
                false,
                currentSyllabus.currentPosition.toLong() * 1000,
                false
            )} / ${currentSyllabus.lectureDuration}"
        )

        // The icon is refreshed only for rows where lecture details are the parent list and the
        // item is unlocked.
        if (!showLectureDetailsAsChild && !currentSyllabus.isLocked) {
            progressIcon.updateProgressIcon(currentSyllabus, includeAssessmentsForFinishedCheck, prioritizeFinishedStatusOverLastViewed)
        }
    }

    fun updateList(newList: List<Syllabus>) {
        submitList(newList)
    }

    // Implement DiffUtil for efficient updates
    private fun submitList(newList: List<Syllabus>) {
        // The diff is computed while syllabusList still holds the old items. The list is then
        // replaced before dispatch, so rebinds triggered by the dispatch read the new items.
        // Reversing this order would make the rebinds read stale data.
        val diffCallback = DiffCallback(syllabusList, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        syllabusList = newList
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<Syllabus>,
        private val newList: List<Syllabus>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Expansion state is part of identity, so an item whose expansion changed is reported as a
         * different item rather than a changed one.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Compare identifiers and expansion state
            return oldList[oldItemPosition].id == newList[newItemPosition].id &&
                oldList[oldItemPosition].isExpanded.get() == newList[newItemPosition].isExpanded.get()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareSyllabuses(oldList[oldItemPosition], newList[newItemPosition])
        }

        /**
         * Items with contentTypeId 1 or 2 always count as unchanged. Other items are compared only
         * through their children: the counts must match, and the ids and subtrees must match at
         * each index, recursively. The item's own fields are not compared.
         */
        private fun compareSyllabuses(oldItem: Syllabus, newItem: Syllabus): Boolean {
            // Lecture items (content types 1 and 2) are treated as unchanged
            if (oldItem.contentTypeId == 1 ||
                oldItem.contentTypeId == 2
            ) {
                return true
            }

            // Check for differences in nested syllabuses (children)
            if (oldItem.syllabusList?.size != newItem.syllabusList?.size) return false

            // Recursively compare child items
            newItem.syllabusList?.forEachIndexed { index, newSyllabus ->
                val oldSyllabus = oldItem.syllabusList?.get(index)
                // With old children [A, B] and new children [A, C], index 1 fails on the id check
                // and the items differ.
                if (oldSyllabus == null || newSyllabus.id != oldSyllabus.id ||
                    !oldItem.syllabusList.isNullOrEmpty() && !compareSyllabuses(oldItem.syllabusList!![index], newSyllabus)
                ) {
                    return false
                }
            }

            // Reaching this point means the child lists have equal size and match at every index,
            // or both are null.
            return true
        }
    }
}
