/*
 * Binds lecture super-divisions into subject rows, each with a divider except the first, a status
 * icon and an optional new or updated tag. The status icon is chosen in priority order: finished,
 * then last viewed, then locked, otherwise hidden. This uses lastViewedSubjectIndex, which callers
 * set directly and which only takes effect when rows are rebound. Taps report the row's position
 * and lock state to the callback, which decides what a locked row does.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.databinding.ItemPharmacySubjectListBinding
import com.garritec.extensions.invisible
import com.garritec.extensions.setTextWithColorRes
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonViewUtils

class PharmacySubjectListAdapterKotlin(
    val subjectList: List<LectureSuperDivisionKotlin>,
    private val onSubjectItemClick: (position: Int, isLocked: Boolean) -> Unit
) :
    RecyclerView.Adapter<PharmacySubjectListAdapterKotlin.ViewHolder>() {

    /**
     * -1 matches no position, so no row gets the location marker until a real index is assigned.
     */
    var lastViewedSubjectIndex : Int = -1

    inner class ViewHolder(private val binding: ItemPharmacySubjectListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int){
            val subject = subjectList[position]

            with(binding){
                lectureSuperDivision = subject
                divider.visibleOrGone(position != 0)
                updateSubjectProgressIcon(subject, position)
                setupSubjectTag(subject)

                root.setOnClickListener {
                    // Both the position and isLocked are the values captured when this row was
                    // last bound.
                    onSubjectItemClick.invoke(position, subject.isLocked)
                }
            }
        }

        private fun updateSubjectProgressIcon(subject: LectureSuperDivisionKotlin, position: Int) {
            with(binding.subjectProgress) {
                when {
                    // Checked first, so a finished subject shows the green check even if it is
                    // also the last viewed or a locked one; for example, a finished, locked
                    // subject at lastViewedSubjectIndex still gets the check.
                    subject.areAllLecturesFinished -> {
                        setTextWithColorRes(R.string.fa_check, R.color.green_81c573)
                        visible()
                    }
                    position == lastViewedSubjectIndex -> {
                        setTextWithColorRes(R.string.fa_location_marker, R.color.button_background_color_default)
                        visible()
                    }
                    subject.isLocked -> {
                        setTextWithColorRes(R.string.fa_lock, R.color.grey_a7b1c2)
                        visible()
                    }
                    else -> invisible()
                }
            }
        }

        private fun setupSubjectTag(subject: LectureSuperDivisionKotlin) {
            with(binding.newOrUpdatedTag) {
                // The tag is shown only when isNewLecturesTag is non-null; its value, passed on as
                // isUpdatedTag, selects the text and both colours from CommonViewUtils.
                visibleOrGone(subject.isNewLecturesTag != null)
                subject.isNewLecturesTag?.let { isUpdatedTag ->
                    val (text, textColor, bgColor) = CommonViewUtils.getNewOrUpdatedResources(
                        binding.root.context,
                        isUpdatedTag
                    )
                    this.text = text
                    this.setTextColor(textColor)
                    this.setBackgroundColor(bgColor)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemPharmacySubjectListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = subjectList.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)
}
