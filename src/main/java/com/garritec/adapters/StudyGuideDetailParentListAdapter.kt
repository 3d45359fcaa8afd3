/*
 * Lists syllabuses as rows, each holding a nested list of its child syllabuses that is shown only
 * while that syllabus is expanded. Every click is passed to a constructor callback: a row reports
 * its position to onSyllabusClick, the mark-as-complete button calls onMarkAsCompleteClick, and a
 * child calls onAssessmentClick or onBookmarkClick. updateSearchQuery only stores the text that
 * getDisplayName marks in every parent and child name, so rows show a new query only once they are
 * bound again.
 */
package com.garritec.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Syllabus
import com.garritec.databinding.CustomStudyGuideDetailChildSyllabusItemBinding
import com.garritec.databinding.CustomStudyGuideDetailParentSyllabusItemBinding
import com.garritec.extensions.highlightSearchSubstring
import com.garritec.extensions.visibleOrGone

/**
 * The study guide detail contents: one row per syllabus, the expanded row listing its child
 * syllabuses (bookmarks and assessments).
 */
class StudyGuideDetailParentListAdapter(
    private val syllabusList: List<Syllabus>,
    private val isFromTestWindow: Boolean,
    private val onAssessmentClick: (Syllabus) -> Unit,
    private val onSyllabusClick: (Int) -> Unit,
    private val onMarkAsCompleteClick: () -> Unit,
    private val onBookmarkClick: (Int) -> Unit
) : RecyclerView.Adapter<StudyGuideDetailParentListAdapter.ViewHolder>() {

    /**
     * When this is empty, nothing is highlighted and names are only parsed as HTML.
     */
    private var indexSearchQuery = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            CustomStudyGuideDetailParentSyllabusItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int = syllabusList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(syllabusList[position], position)
    }

    fun updateSearchQuery(newSearchQuery: String) {
        indexSearchQuery = newSearchQuery
    }

    /**
     * When a query is set, it is marked in the name first, and the result is then parsed as HTML
     * in compact mode; with no query the raw name is parsed.
     */
    private fun getDisplayName(name: String?) =
        Html.fromHtml(if (indexSearchQuery.isNotEmpty()) name?.highlightSearchSubstring(indexSearchQuery) else name, Html.FROM_HTML_MODE_COMPACT)

    inner class ViewHolder(private val binding: CustomStudyGuideDetailParentSyllabusItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(syllabus: Syllabus, position: Int) {
            binding.syllabusName.text = getDisplayName(syllabus.name)
            // Only the expanded row lists its children; only the active row can be marked complete.
            binding.childListRecyclerview.visibleOrGone(syllabus.isExpanded.get())
            // The button is also hidden when the list is opened from the test window, and its
            // selected state shows whether the syllabus is finished.
            binding.markAsComplete.visibleOrGone(syllabus.isActiveSyllabus && !isFromTestWindow)
            binding.markAsComplete.isSelected = syllabus.isFinished
            binding.markAsComplete.setOnClickListener { onMarkAsCompleteClick() }
            // A new layout manager and child adapter are set on each bind, so a recycled row never
            // keeps the previous syllabus's children; a null child list gives an empty adapter.
            binding.childListRecyclerview.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = ChildListAdapter(syllabus.syllabusList.orEmpty())
            }
            // onSyllabusClick receives the position captured at bind time, not the holder's
            // current adapter position.
            itemView.setOnClickListener { onSyllabusClick(position) }
        }
    }

    /**
     * Because it is inner, its holders can reach the outer callbacks and getDisplayName.
     */
    private inner class ChildListAdapter(private val childList: List<Syllabus>) :
        RecyclerView.Adapter<ChildViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
            return ChildViewHolder(
                CustomStudyGuideDetailChildSyllabusItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int = childList.size

        override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
            holder.onBind(childList[position], position)
        }
    }

    inner class ChildViewHolder(private val binding: CustomStudyGuideDetailChildSyllabusItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(child: Syllabus, position: Int) {
            // Pending bindings are run at once, so they are finished before the highlighted name
            // is set on the next line.
            binding.syllabus = child
            binding.executePendingBindings()
            binding.syllabusName.text = getDisplayName(child.name)
            // Assessments (content type 2) open the assessment popup; other children are bookmarks.
            val isAssessment = child.contentTypeId == 2
            binding.startOrReviewTest.visibleOrGone(isAssessment)
            binding.clockIcon.visibleOrGone(!isAssessment)
            binding.videoDuration.visibleOrGone(!isAssessment)
            binding.startOrReviewTest.setOnClickListener { onAssessmentClick(child) }
            // onBookmarkClick receives the child's index within its parent syllabus's list, not a
            // position in the outer list.
            itemView.setOnClickListener {
                if (isAssessment) onAssessmentClick(child) else onBookmarkClick(position)
            }
        }
    }
}
