/*
 * Shows one flat list in which subject rows and lecture rows are interleaved, choosing the row
 * layout from the course type. getItemViewType, onCreateViewHolder and onBindViewHolder all read
 * the same flatDivisions list. setData stores a mutable copy of that list, which
 * insertNewDivisions and removeDivisions then edit in place. Subject rows are bound by the inner
 * holder. For courses that do not use the split-video layout, that holder also embeds a nested
 * lecture list and turns the row click into an expand/collapse toggle.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.databinding.AdapterLectureDashboardBinding
import com.garritec.databinding.SelectChapterItemDetailedBinding
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewholder.SplitVideosLectureViewHolder

class ChapterListTabletRecyclerAdapterKotlin(
    private var flatDivisions: List<FlatLectureDivisionFromSubjectToVideo>,
    private val qbankId: Int,
    private val topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
    private val isTablet: Boolean,
    private val isCramCourse: Boolean,
    private val lastVisitedLectureId: Int,
    private val isLectureOnlySubscription: Boolean,
    private val onLectureSuperDivisionClick: (LectureSuperDivisionKotlin, viewPosition: Int) -> Unit,
    private val onSmartPathClick: (SmartPathStatsKotlin?) -> Unit,
    private val onViewLecturesClick: (Lecture) -> Unit,
    private val onCreateTestClick: (Lecture, Boolean) -> Unit,
    private val onMCQOrTBSClick: (Lecture, QbankEnumsKotlin.CpaTestType?) -> Unit,
    private val onLectureItemClick: (Lecture, lectureStatus: Int, viewPosition: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only subject rows get the chapter layout; LECTURE_VIEW_TYPE and CRAM_LECTURE_VIEW_TYPE
        // both build a SplitVideosLectureViewHolder.
        return if (viewType == LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE) {
            val itemBinding = SelectChapterItemDetailedBinding.inflate(inflater, parent, false)
            ChapterListTabletViewHolder(itemBinding)
        } else {
            val itemBinding = AdapterLectureDashboardBinding.inflate(inflater, parent, false)
            SplitVideosLectureViewHolder(itemBinding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // True for CFA, or for new CPA when it is not a cram course; new CPA cram and other
        // products fall to CRAM_LECTURE_VIEW_TYPE.
        val showSplitVideoLayout =
            (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA || (CommonUtils.isNewCPA(qbankId) && !isCramCourse))

        return when (flatDivisions[position]) {
            is FlatLectureDivisionFromSubjectToVideo.LectureSubject -> LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE
            is FlatLectureDivisionFromSubjectToVideo.LectureVideo -> {
                if (showSplitVideoLayout) LECTURE_VIEW_TYPE
                else CRAM_LECTURE_VIEW_TYPE
            }
        }
    }

    /**
     * Subject rows take their id from superDivisionId and lecture rows from subDivisionId.
     */
    override fun getItemId(position: Int): Long = when (val item = flatDivisions[position]) {
        is FlatLectureDivisionFromSubjectToVideo.LectureSubject -> item.subject.superDivisionId.toLong()
        is FlatLectureDivisionFromSubjectToVideo.LectureVideo -> item.lecture.subDivisionId.toLong()
    }

    /**
     * The safe casts mean a holder whose type does not match the item is left unbound rather than
     * throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = flatDivisions[position]) {
            is FlatLectureDivisionFromSubjectToVideo.LectureSubject -> {
                (holder as? ChapterListTabletViewHolder)?.bindData(position, item.subject)
            }
            is FlatLectureDivisionFromSubjectToVideo.LectureVideo -> {
                (holder as? SplitVideosLectureViewHolder)?.bindData(
                    lecture = item.lecture,
                    superDivisionIndex = item.parentSubject.superDivisionSequenceId,
                    isLectureOnlySubscription = isLectureOnlySubscription,
                    isTablet = isTablet,
                    onViewLecturesClick = onViewLecturesClick,
                    onCreateTestClick = onCreateTestClick,
                )
            }
        }
    }

    override fun getItemCount() = flatDivisions.size

    // Replaces the list and triggers a full re-bind
    fun setData(flatDivisions: List<FlatLectureDivisionFromSubjectToVideo>) {
        // A mutable copy is stored so that the as? MutableList casts in the insert and remove
        // methods can edit this list in place.
        this.flatDivisions = flatDivisions.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * fromIndex must lie in 0..size for addAll. The range notification rebinds only the new rows,
     * e.g. inserting 3 rows at 5 notifies positions 5 to 7.
     */
    fun insertNewDivisions(newDivisions: List<FlatLectureDivisionFromSubjectToVideo>, fromIndex: Int) {
        (flatDivisions as? MutableList)?.addAll(fromIndex, newDivisions)
        notifyItemRangeInserted(fromIndex, newDivisions.size)
    }

    /**
     * removeAll drops every element equal to a target wherever it sits. The notification assumes
     * the targets form one block starting at fromIndex, so callers must pass them that way.
     */
    fun removeDivisions(targetDivisions: List<FlatLectureDivisionFromSubjectToVideo>, fromIndex: Int) {
        (flatDivisions as? MutableList)?.removeAll(targetDivisions)
        notifyItemRangeRemoved(fromIndex, targetDivisions.size)
    }

    /**
     * Anything not VISIBLE (GONE or INVISIBLE) counts as collapsed, so the first toggle shows the
     * list and stores expanded = true on the subject.
     */
    private fun expandOrCollapseSubDivisionForCram(recyclerView: RecyclerView, lectureSuperDivision: LectureSuperDivisionKotlin) {
        val isExpanded = recyclerView.visibility != View.VISIBLE
        recyclerView.visibleOrGone(isExpanded)
        lectureSuperDivision.setExpanded(isExpanded)
    }

    /**
     * Inner so it can read the adapter's course flags and callbacks directly.
     */
    inner class ChapterListTabletViewHolder(private val binding: SelectChapterItemDetailedBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int, lectureSuperDivision: LectureSuperDivisionKotlin) {
            val isNotCFACourse = topLevelProduct != QbankEnumsKotlin.TopLevelProduct.CFA
            val isNotCpaCramCourse = !(CommonUtils.isNewCPA(qbankId) && isCramCourse)

            // Other products get a formatted chapter title and smart-path icons. CFA and new-CPA
            // cram courses show the raw name with the smart-path views fully gone.
            if (isNotCFACourse && isNotCpaCramCourse) {
                setupChapterTitle(lectureSuperDivision)
                setupSmartPathStatView(lectureSuperDivision)
            } else {
                binding.chapterTitleString = lectureSuperDivision.superDivisionName
                binding.smartPathIcon.gone()
                binding.smartPathStatus.gone()
            }

            binding.lectureSuperDivision = lectureSuperDivision
            binding.dividerLine.visible()
            binding.clChapterDetailsLayout.setOnClickListener {
                // Passes the position just after this row, e.g. row 4 reports 5, which is the
                // index where its lectures would follow. It is read at click time, so it reflects
                // the row's current position.
                onLectureSuperDivisionClick(lectureSuperDivision, bindingAdapterPosition + 1)
            }

            // This is exactly the case where showSplitVideoLayout is false. The nested setup
            // replaces the click listener set just above, so the row toggles its own list instead
            // of calling onLectureSuperDivisionClick.
            if (isNotCFACourse && !(CommonUtils.isNewCPA(qbankId) && !isCramCourse)) {
                setupCramCourseLecturesAdapter(lectureSuperDivision, position)
            }
        }

        private fun setupChapterTitle(lectureSuperDivision: LectureSuperDivisionKotlin) {
            val context = binding.root.context
            // Takes the text after the last ": ", e.g. "Unit 3: Taxes" gives "Taxes". A null name
            // splits to a single blank segment, which triggers the fallback below.
            val splitLectureString = (lectureSuperDivision.superDivisionName ?: "").split(": ")

            val qbankName = QbankEnumsKotlin.CPAQbankName.getQbankName(qbankId).qbankName
            // Keeps only the part of the product name before the first "-".
            val chapterQbankName = qbankName.split("-")[0]

            // Sequence ids up to 9 get the qbank_id string between the prefix and the number; ids
            // from 10 up get a plain space.
            val modifiedChapterName = if (lectureSuperDivision.superDivisionSequenceId <= 9) {
                "$chapterQbankName ${context.getString(R.string.qbank_id)}${lectureSuperDivision.superDivisionSequenceId}"
            } else "$chapterQbankName ${lectureSuperDivision.superDivisionSequenceId}"

            // With prefix P, id 3 and name "Unit 3: Taxes", the title becomes P, then qbank_id,
            // then "3: Taxes". A blank last segment keeps the original name.
            binding.chapterTitleString = if (splitLectureString.last().isNotBlank()) {
                "$modifiedChapterName: ${splitLectureString.last()}"
            } else lectureSuperDivision.superDivisionName
        }

        /**
         * The nested adapter lists the subject's lectures. chapterSeqId receives this row's adapter
         * position, not the sequence id.
         */
        private fun setupCramCourseLecturesAdapter(lectureSuperDivision: LectureSuperDivisionKotlin, position: Int) {
            // A fresh nested adapter is built on every bind, so it always reflects the subject's
            // current lectureList.
            val lectureListRecyclerAdapter = LectureListRecyclerAdapterKotlin(
                lectureList = lectureSuperDivision.lectureList.orEmpty(),
                lastVisitedLectureId = lastVisitedLectureId,
                isTablet = isTablet,
                superDivisionPosition = position,
                qbankId = qbankId,
                isCramCourse = isCramCourse,
                isLectureOnlySubscription = isLectureOnlySubscription,
                onMCQOrTBSClick = onMCQOrTBSClick,
                onLectureItemClick = onLectureItemClick
            )

            // Invisible rather than gone keeps the status slot's space for unfinished chapters.
            binding.chapterStatusView.visibleOrInvisible(lectureSuperDivision.isFinished)
            val lectureListRecyclerView = binding.lectureListRecyclerView
            lectureListRecyclerView.layoutManager =
                LinearLayoutManager(lectureListRecyclerView.context, LinearLayoutManager.VERTICAL, false)
            lectureListRecyclerView.adapter = lectureListRecyclerAdapter

            binding.clChapterDetailsLayout.setOnClickListener { expandOrCollapseSubDivisionForCram(lectureListRecyclerView, lectureSuperDivision) }
        }

        private fun setupSmartPathStatView(lectureSuperDivision: LectureSuperDivisionKotlin) {
            // Stats show only when present and the course is not cram. Otherwise the views are
            // made invisible, keeping their layout space.
            lectureSuperDivision.smartpathStats?.takeIf { !isCramCourse }?.let {
                binding.smartPathIcon.visible()
                binding.smartPathStatus.visible()
                binding.resId = CommonViewUtils.getCpaStatusTypeImg(it.statusTypeId)
            } ?: run {
                binding.smartPathIcon.invisible()
                binding.smartPathStatus.invisible()
            }

            // Copies the subject name into the stats object so the smart-path callback receives it
            // with the stats.
            lectureSuperDivision.smartpathStats?.fullChapterName = lectureSuperDivision.superDivisionName

            // Both the icon and the status text forward the same stats, which may be null.
            binding.smartPathIcon.setOnClickListener {
                onSmartPathClick(lectureSuperDivision.smartpathStats)
            }

            binding.smartPathStatus.setOnClickListener {
                onSmartPathClick(lectureSuperDivision.smartpathStats)
            }
        }
    }

    companion object {
        /**
         * The view-type ids only need to be distinct; getItemViewType returns them and
         * onCreateViewHolder compares against them.
         */
        private const val LECTURE_SUPER_DIVISION_ITEM_VIEW_TYPE = 1
        private const val LECTURE_VIEW_TYPE = 2
        private const val CRAM_LECTURE_VIEW_TYPE = 3
    }
}
