package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.databinding.CustomStudyGuideSyllabusItemBinding
import com.garritec.extensions.invert
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

/*
 * Adapter class which binds the data to various study guide topic item views handles the click events
 * and updates.
 */
class StudyGuideTopicsListAdapter(
    private var parentSyllabusName: String,
    private var syllabusList: List<Syllabus>?,
    private val currentSyllabusLevel: Int,
    private var isSearchMode: Boolean,
    private val isShowLectures: Boolean,
    private val containsSubHeaders: Boolean = false,
    private val showVideos: Boolean,
    val onPlayStudyGuideLayoutClicked: (indices: MutableList<Int>) -> Unit,
    val onAssessmentClicked: (Syllabus, String, Int, Int) -> Unit,
    private val onDownloadDocsClicked: (Syllabus, Int) -> Unit,
    private val onLockedSyllabusClicked: () -> Unit
) : RecyclerView.Adapter<StudyGuideTopicsListAdapter.StudyGuideTopicsListViewHolder>() {

    inner class StudyGuideTopicsListViewHolder(val binding: CustomStudyGuideSyllabusItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates the layout for a [StudyGuideTopicsListViewHolder].
     * @param parent view group (RecyclerView)
     * @param viewType view type of the item (not used)
     * @return [StudyGuideTopicsListViewHolder] holding the inflated item binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyGuideTopicsListViewHolder {
        val binding = CustomStudyGuideSyllabusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StudyGuideTopicsListViewHolder(binding)
    }

    /**
     * Binds the syllabus at [position] to the [StudyGuideTopicsListViewHolder]'s views and handles their click events.
     * @param holder refers to the  holder
     * @param position element of type Int
     */
    override fun onBindViewHolder(holder: StudyGuideTopicsListViewHolder, position: Int) {
        syllabusList?.let {
            val syllabus = it[position]
            // Expansion only sticks on here: an active syllabus is forced expanded, and an already
            // expanded row is never collapsed by rebinding.
            syllabus.isExpanded.set(syllabus.isExpanded.get() || syllabus.isActiveSyllabus)

            holder.binding.apply {
                this.syllabus = syllabus
                // The progress layout shows for lecture rows (contentTypeId 1) or for sub-header
                // rows that have children.
                this.showLectureProgressLayout =
                    syllabus.contentTypeId == 1 || (containsSubHeaders && !syllabus.syllabusList.isNullOrEmpty())
                this.syllabusLevel = currentSyllabusLevel
                this.showPreviewTag = isShowLectures.not() && syllabus.isLocked.not()
                // Only the row's own files and its direct children's files are checked;
                // grandchildren are not.
                this.isDownloadable = syllabus.lectureFileList?.any { it.isDownloadable } == true
                        || syllabus.syllabusList?.any { it.lectureFileList?.any { lectureFile -> lectureFile.isDownloadable } == true } == true
                val assessmentSyllabus = getAssignmentSyllabus(syllabus)
                this.assessmentSyllabus = assessmentSyllabus
                // This applies the variables set above now, within this bind, instead of waiting
                // for the next frame.
                executePendingBindings()

                syllabusInfoLayout.setOnClickListener {
                    syllabus.isExpanded.invert()
                }

                lectureLabel.text = lectureLabel.resources.getString(if (showVideos) R.string.lectureFirstCaps else R.string.header_item_lectures)

                if (containsSubHeaders || syllabus.contentTypeId == 1) {
                    val videoCountProgressPair = getVideoCountProgressPair(syllabus)
                    playStudyGuideLayout.setOnClickListener {
                        if (syllabus.isLocked) {
                            onLockedSyllabusClicked.invoke()
                        } else {
                            // The position is read at click time, so it stays correct after items
                            // move. Each nested adapter appends its own row position, so the list
                            // ends innermost first, e.g. [2, 0] for child 2 of top-level row 0.
                            onPlayStudyGuideLayoutClicked.invoke(mutableListOf(holder.bindingAdapterPosition))
                        }
                    }
                    // The video count wins when present. Ebook-only rows show a full 1/1 bar.
                    // Otherwise lectureLength and currentPosition are truncated to Int.
                    videoProgressBar.max = videoCountProgressPair?.second ?: if (syllabus.isOnlyEbookConsumed) 1 else syllabus.lectureLength.toInt()
                    videoProgressBar.progress =
                        videoCountProgressPair?.first ?: if (syllabus.isOnlyEbookConsumed) 1 else syllabus.currentPosition.toInt()
                    videoDurationTV.apply {
                        // The duration text is hidden only when there is no video count and the
                        // row has no video or only an ebook. It becomes invisible, so the row
                        // keeps its space.
                        val visible = (videoCountProgressPair == null && (syllabus.isVideoAvailable.not() || syllabus.hasOnlyEbook())).not()
                        if (visible) {
                            // This shows either "2/3 Videos" or the played time over
                            // lectureDuration. currentPosition is multiplied by 1000, so it is
                            // taken as seconds and passed as milliseconds.
                            videoCountProgressPair?.let { text = String.format("${it.first}/${it.second} Videos") }
                                ?: String.format(
                                    "${
                                        CommonUtils.setTimeInFormat(
                                            topLevelProduct = null, isTablet = false,
                                            timeMillis = syllabus.currentPosition.toLong() * 1000, showHMSFormat = false
                                        )
                                    } / ${syllabus.lectureDuration}"
                                ).apply { text = this }
                        }
                        visibleOrInvisible(visible)
                    }

                }
                progressIcon.apply {
                    // Branch order sets precedence: locked beats active, and active beats
                    // finished. Any other row gets a blank icon.
                    when {
                        syllabus.isLocked -> {
                            text = context.getString(R.string.fa_lock)
                            setTextColor(context.resources.getColor(R.color.grey_a7b1c2, null))
                        }

                        syllabus.isActiveSyllabus -> {
                            text = context.getString(R.string.fa_location_marker)
                            setTextColor(context.resources.getColor(R.color.button_background_color_default, null))
                        }

                        syllabus.isFinished -> {
                            text = context.getString(R.string.fa_check)
                            setTextColor(context.resources.getColor(R.color.green_81c573, null))
                        }

                        else -> text = ""
                    }
                }
                downloadSlidesLayout.setOnClickListener {
                    if (syllabus.isLocked) {
                        onLockedSyllabusClicked.invoke()
                    } else {
                        onDownloadDocsClicked.invoke(syllabus, holder.bindingAdapterPosition)
                    }
                }
                assessmentSyllabus?.let { assessmentItem ->
                    assessmentDetailsLayout.setOnClickListener {
                        if (assessmentItem.isLocked) {
                            onLockedSyllabusClicked.invoke()
                        } else {
                            // The name is the parent's when the assessment is this row itself,
                            // otherwise this row's name. The last argument is -1 here; an
                            // enclosing adapter replaces it with a child id.
                            onAssessmentClicked.invoke(
                                assessmentItem, if (syllabus == assessmentItem) parentSyllabusName else syllabus.name
                                    ?: "", syllabus.id, -1
                            )
                        }
                    }
                    // This falls back to the assessment's own name when the target type maps to a
                    // blank name.
                    assessmentLabel.text = CommonUtils.getAssessmentNameByTargetTypeId(root.context, assessmentItem.questionTargetTypeId)
                        .ifBlank { assessmentItem.name }
                }
                // The divider is hidden only on the last row.
                dividerLine visibleOrGone (position < itemCount - 1)
                // Nested lists are built only for topic rows with children when there are no
                // sub-headers.
                if (containsSubHeaders.not() && syllabus.contentTypeId == 0 && !syllabus.syllabusList.isNullOrEmpty()) {
                    childListRecyclerview.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)
                    // The child adapter is one level deeper and leaves containsSubHeaders at its
                    // default of false. It appends this row's position to play indices. For
                    // assessments it reports this row's id first and the child row's id in place
                    // of -1.
                    val childAdapter = StudyGuideTopicsListAdapter(
                        syllabus.name ?: "",
                        syllabus.syllabusList,
                        currentSyllabusLevel + 1,
                        isSearchMode,
                        isShowLectures,
                        showVideos = showVideos,
                        onPlayStudyGuideLayoutClicked = { indicesList ->
                            indicesList.add(holder.bindingAdapterPosition)
                            onPlayStudyGuideLayoutClicked.invoke(indicesList)
                        },
                        onAssessmentClicked = { assessmentItem, parentSyllabusName, childSyllabusId, _ ->
                            onAssessmentClicked.invoke(assessmentItem, parentSyllabusName, syllabus.id, childSyllabusId)
                        },
                        onDownloadDocsClicked = onDownloadDocsClicked,
                        onLockedSyllabusClicked = onLockedSyllabusClicked
                    )
                    childListRecyclerview.adapter = childAdapter
                    // The scroll is posted so it runs after the new adapter lays out. When no
                    // child is active, indexOfFirst gives -1, which is clamped to 0.
                    childListRecyclerview.post {
                        childListRecyclerview.smoothScrollToPosition(syllabus.syllabusList?.indexOfFirst { it.isActiveSyllabus }?.coerceAtLeast(0) ?: 0)
                    }
                }

            }
        }
    }

    /**
     * Returns the count of finished web videos and the total count of web videos among the lecture children
     * of [currentSyllabus], or null when there are none.
     */
    private fun getVideoCountProgressPair(currentSyllabus: Syllabus): Pair<Int, Int>? {
        // Counts exist only with sub-headers and videos shown. Each lecture child adds at most its
        // first web video, and that video is finished when currentPosition >= totalLength. For
        // example, 3 web videos with 2 finished gives (2, 3).
        if (containsSubHeaders && showVideos) {
            currentSyllabus.syllabusList.takeIf { !it.isNullOrEmpty() }?.let {
                var totalVideoCount = 0
                val progressCount = currentSyllabus.syllabusList?.count { syllabusItem ->
                    if (syllabusItem.contentTypeId == 1) {
                        syllabusItem.lectureFileList?.find {
                            it.typeId == QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
                        }?.let { lectureFile ->
                            totalVideoCount++
                            return@count lectureFile.currentPosition >= lectureFile.totalLength
                        }
                    }
                    false
                } ?: 0
                // With no web videos this returns null, so the caller falls back to the row's own
                // duration-based progress.
                return if (totalVideoCount != 0) {
                    Pair(progressCount, totalVideoCount)
                } else null
            }
        }
        return null
    }

    /**
     * Returns the assessment (test bank, unit test or domain test) syllabus for [currentSyllabus]: the syllabus
     * itself when it has no children, otherwise its first matching child.
     */
    private fun getAssignmentSyllabus(currentSyllabus: Syllabus): Syllabus? {
        // Plain topic rows (contentTypeId 0, no sub-headers) get no assessment here. A childless
        // row with a test-bank, unit-test or domain-test target is its own assessment; otherwise
        // the first such child is used.
        return if (containsSubHeaders || currentSyllabus.contentTypeId != 0) {
            when {
                (containsSubHeaders.not() && currentSyllabus.syllabusList.isNullOrEmpty()) && (currentSyllabus.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId
                        || currentSyllabus.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.UNIT_TEST.targetTypeId || currentSyllabus.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.DOMAIN_TEST.targetTypeId) -> {
                    currentSyllabus
                }

                else -> currentSyllabus.syllabusList?.firstOrNull { item ->
                    item.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId
                            || item.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.UNIT_TEST.targetTypeId || item.questionTargetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.DOMAIN_TEST.targetTypeId
                }
            }
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        // A null list yields no rows, so onBindViewHolder is never asked to bind one.
        return syllabusList?.size ?: 0
    }

    fun updateList(newList: List<Syllabus>, isSearchMode: Boolean) {
        // The stored search flag is only handed on to child adapters built by later binds.
        this.isSearchMode = isSearchMode
        submitList(newList)
    }

    private fun submitList(newList: List<Syllabus>) {
        // The diff runs against the current list before the swap; a null list counts as empty. The
        // list is swapped before dispatch so the rebinds it triggers read the new data.
        val result = DiffUtil.calculateDiff(DiffCallback(syllabusList ?: emptyList(), newList))
        syllabusList = newList
        result.dispatchUpdatesTo(this)
    }

    /**
     * DiffCallback class extends DiffUtil.Callback and is used to support item level updates in a RecyclerView Adapter.
     * @param oldList is the list of syllabus items that currently exist in the adapter before the update.
     * @param newList is the list of syllabus items that you want to replace the old oldList.
     */
    class DiffCallback(private val oldList: List<Syllabus>, private val newList: List<Syllabus>) : DiffUtil.Callback() {

        /**
         * Returns the size of the old list.
         */
        override fun getOldListSize(): Int = oldList.size

        /**
         * Returns the size of the new list.
         */
        override fun getNewListSize(): Int = newList.size

        /**
         * Checks if two items are the same. it compares item Id and expanded status.
         * @param oldItemPosition is the position of an item in the old list.
         * @param newItemPosition is the position of an item in the new list.
         * @return [Boolean] true if item is same, else returns false.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Expanded state is part of identity, so toggling expansion makes DiffUtil treat the
            // row as a removal plus an insertion rather than a change.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
                    && oldList[oldItemPosition].isExpanded.get() == newList[newItemPosition].isExpanded.get()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareSyllabuses(oldList[oldItemPosition], newList[newItemPosition])
        }

        /**
         * Compare two syllabus items and their child syllabuses to check if they are the same.
         * @param oldSyllabus is the syllabus item from the old list.
         * @param newSyllabus is the syllabus item from the new list.
         * @return [Boolean] true if the syllabus items and their child syllabuses are the same, else returns false.
         */
        private fun compareSyllabuses(oldSyllabus: Syllabus, newSyllabus: Syllabus): Boolean {
            // Rows with contentTypeId 1 or 2 always report unchanged contents, so a diff never
            // rebinds them even if their fields differ.
            if (oldSyllabus.contentTypeId == 1
                || oldSyllabus.contentTypeId == 2
            ) {
                return true
            }
            // Contents match only when children have the same count and the same ids in the same
            // order, checked recursively. Two null child lists count as equal.
            if (oldSyllabus.syllabusList?.size == newSyllabus.syllabusList?.size) {
                newSyllabus.syllabusList?.forEachIndexed { index, newChild ->
                    if (oldSyllabus.syllabusList?.getOrNull(index)?.id != newChild.id) {
                        return false
                    }
                    if (!oldSyllabus.syllabusList.isNullOrEmpty() && compareSyllabuses(oldSyllabus.syllabusList!![index], newChild).not()) {
                        return false
                    }
                }

                return true
            } else return false
        }
    }
}
