/*
 * Lists lecture super-divisions as selectable chapter rows and reports a tapped row's index to
 * onChapterItemClick. Two things decide how each row looks. For new-CPA qbanks outside a cram
 * course, the super-division name is split into a chapter title and a division name. Otherwise the
 * full name is shown as the title. Each row also gets a status icon from smartpathStats and a
 * finished marker. setData swaps in a new list and redraws every row.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.databinding.SelectChapterItemBinding
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils

class ChapterListRecyclerAdapterKotlin(
    private var lectureSuperDivisionList: List<LectureSuperDivisionKotlin>,
    private val qbankId: Int,
    private val isCramCourse: Boolean,
    private val onChapterItemClick: (subjectIndex: Int) -> Unit
) : RecyclerView.Adapter<ChapterListRecyclerAdapterKotlin.ChapterListViewHolder>() {

    inner class ChapterListViewHolder(
        var binding: SelectChapterItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int, lectureSuperDivision: LectureSuperDivisionKotlin) {
            binding.lectureSuperDivision = lectureSuperDivision

            // If CPA and not cram course, then we do some splitting to split the title
            if (CommonUtils.isNewCPA(qbankId) && !isCramCourse) {
                // Both fields are cleared first, so a recycled row does not keep the previous
                // chapter's text when the split below is rejected.
                binding.chapterTitle = null
                binding.lectureDivisionName = null

                (lectureSuperDivision.superDivisionName ?: "")
                    .split(": ")
                    .let { result ->
                        result.first() to result.last()
                    }
                    .takeIf { it.first.isNotBlank() && it.second.isNotBlank() }
                    ?.let { (title, name) ->
                        binding.chapterTitle = title
                        // The split keeps only the first and last pieces: "Unit 2: Audit: Risk"
                        // gives "Unit 2" and "Risk". A name without ": " yields the whole string
                        // for both. A null or blank name leaves both bindings cleared.
                        binding.lectureDivisionName = name
                    }

            } else {
                // Only this branch sets the visibility of the two name views; the CPA branch
                // leaves them as the layout or an earlier bind left them.
                binding.chapterNameTV.gone()
                binding.subjectNameTV.visible()

                binding.chapterTitle = lectureSuperDivision.superDivisionName
            }

            // Division status
            if (lectureSuperDivision.smartpathStats != null && !isCramCourse) {
                // The drawable is chosen from the stats' statusTypeId, and the property is read
                // again after the null check above.
                val imgRes = CommonViewUtils.getCpaStatusTypeImg(
                    lectureSuperDivision.smartpathStats!!.statusTypeId
                )

                // make ImageView visible as well
                binding.statusImageView.visible()
                binding.statusImageView.setImageResource(imgRes)
            } else {
                binding.statusImageView.invisible()
            }

            // The finished marker follows isFinished on every bind, so a reused row never keeps an
            // old marker.
            binding.chapterStatusView.visibleOrInvisible(lectureSuperDivision.isFinished)
            binding.chapterLayout.setOnClickListener {
                // The callback gets the index captured when the row was bound, not the
                // LectureSuperDivisionKotlin object itself.
                onChapterItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterListViewHolder {
        val binding = SelectChapterItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChapterListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChapterListViewHolder, position: Int) {
        val superDivisions = lectureSuperDivisionList[position]
        holder.bindData(position, superDivisions)
    }

    override fun getItemCount(): Int = lectureSuperDivisionList.size

    fun setData(lectureSuperDivisions: List<LectureSuperDivisionKotlin>) {
        // The list reference is replaced, not copied, so later changes to the caller's list show
        // on the next bind.
        this.lectureSuperDivisionList = lectureSuperDivisions
        // The whole list is redrawn without diffing, so every visible row is bound again.
        notifyDataSetChanged()
    }
}
