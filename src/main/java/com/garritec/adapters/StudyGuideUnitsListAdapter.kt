package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Syllabus
import com.garritec.databinding.CustomStudyGuideSyllabusItemWithTestBinding
import com.garritec.extensions.invert
import com.garritec.extensions.visibleOrGone

/*
 * Adapter for the top level of a study guide: one row per unit. A unit row opens the unit's
 * topics; an assessment row (contentTypeId 2) expands to show its score and start button.
 */
class StudyGuideUnitsListAdapter(
    private val syllabusList: List<Syllabus>,
    private val onUnitClicked: (index: Int) -> Unit,
    private val onAssessmentClicked: (testSyllabus: Syllabus) -> Unit
) : RecyclerView.Adapter<StudyGuideUnitsListAdapter.StudyGuideUnitViewHolder>() {

    inner class StudyGuideUnitViewHolder(val binding: CustomStudyGuideSyllabusItemWithTestBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyGuideUnitViewHolder {
        val binding = CustomStudyGuideSyllabusItemWithTestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StudyGuideUnitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StudyGuideUnitViewHolder, position: Int) {
        val syllabus = syllabusList[position]
        holder.binding.apply {
            this.syllabus = syllabus
            executePendingBindings()

            // Only assessment rows expand (the binding keeps the others collapsed); the position
            // is read at click time so it stays right after items move.
            syllabusInfoLayout.setOnClickListener {
                if (syllabus.contentTypeId == 2) syllabus.isExpanded.invert()
                else onUnitClicked.invoke(holder.bindingAdapterPosition)
            }
            startAssessment.setOnClickListener { onAssessmentClicked.invoke(syllabus) }
            // The divider is hidden only on the last row.
            dividerLine.visibleOrGone(position < itemCount - 1)
        }
    }

    override fun getItemCount(): Int = syllabusList.size
}
