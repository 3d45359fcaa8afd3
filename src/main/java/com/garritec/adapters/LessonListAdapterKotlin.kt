/*
 * Lists lesson names in a RecyclerView, one row per string, and gives every row the same section
 * and description text. Each bind sets the visibility of every optional view from the row's
 * position, so a recycled row is reconfigured for its new place. The section header and
 * description appear on the first row only. The note texts appear on the last row only, and only
 * when isAdaptiveAssessment is true.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.databinding.LessonListItemBinding
import com.garritec.extensions.visibleOrGone

class LessonListAdapterKotlin(
    private val lessonList: List<String>,
    private val section: String,
    private val lessonDesc: String,
    private val isAdaptiveAssessment: Boolean,
) : RecyclerView.Adapter<LessonListAdapterKotlin.LessonListViewHolder>() {


    class LessonListViewHolder(val lessonListItemBinding: LessonListItemBinding) :
        RecyclerView.ViewHolder(
            lessonListItemBinding.root
        )


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonListViewHolder {
        val lessonListItemBinding = LessonListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return LessonListViewHolder(lessonListItemBinding)
    }

    override fun onBindViewHolder(holder: LessonListViewHolder, position: Int) {
        val lesson = lessonList[position]
        // For example, with three lessons and isAdaptiveAssessment true, only position 2 shows the
        // note. With a single lesson, position 0 shows the section, the description and the note
        // together.
        val isNoteVisible =
            isAdaptiveAssessment && (position == lessonList.size - 1)
        holder.lessonListItemBinding.apply {
            lessonTv.text = lesson
            sectionTv.text = section
            lessonDescTv.text = lessonDesc
            // The texts are assigned on every row, but these two views are shown only at position
            // 0.
            sectionTv.visibleOrGone(position == 0)
            lessonDescTv.visibleOrGone(position == 0)
            noteTv.visibleOrGone(isNoteVisible)
            noteDescTv.visibleOrGone(isNoteVisible)
        }


    }


    override fun getItemCount(): Int {
        // An empty list gives zero rows, so the first-row and last-row rules never apply.
        return lessonList.size
    }

}
