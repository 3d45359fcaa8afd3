/*
 * Lists lectures, marks the one whose id matches activeLectureId as selected, and can highlight a
 * search query within each name. The active row's position is kept in currentActivePosition, so
 * changing the selection only redraws the old and new rows. A row click moves the selection and
 * reports the lecture and its position to onLectureSelected. setActiveLectureId moves the
 * selection from outside the adapter.
 */
package com.garritec.recycleradapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Lecture
import com.garritec.databinding.AdapterDownloadLectureDetailBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils

class DownloadLectureDetailAdapter(
    private val lectureList: List<Lecture>,
    private var activeLectureId: Int = -1,
    private val indexSearchQuery: String = "",
    private val onLectureSelected: (Lecture, Int) -> Unit
) : RecyclerView.Adapter<DownloadLectureDetailAdapter.MyViewHolder>() {

    /**
     * -1 means no active row has been located yet.
     */
    private var currentActivePosition: Int = -1

    override fun getItemCount(): Int {
        return lectureList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = AdapterDownloadLectureDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val lecture = lectureList[position]
        val isSelected = lecture.lectureId == activeLectureId

        holder.binding.lecture = lecture
        holder.binding.isSelected = isSelected
        if (isSelected)
            // Records the active row's position whenever it is bound, so that a later selection
            // change knows which row to clear.
            currentActivePosition = holder.bindingAdapterPosition
        holder.binding.root.setOnClickListener {
            activeLectureId = lecture.lectureId
            // The old row is refreshed first, then the position is updated and the new row is
            // refreshed.
            notifyItemChanged(currentActivePosition)
            currentActivePosition = holder.absoluteAdapterPosition
            notifyItemChanged(currentActivePosition)
            onLectureSelected.invoke(lecture, holder.absoluteAdapterPosition)
        }

        // Prefers the third-level division name and falls back to the sub-division name when it is
        // null or blank.
        var lectureName = if (lecture.level3DivisionName.isNullOrBlank()) {
            lecture.subDivisionName
        } else {
            lecture.level3DivisionName
        }

        // Highlights only when both the query and the name are non-blank. The name is parsed as
        // HTML below in either case.
        if (indexSearchQuery.isNotBlank() && !lectureName.isNullOrBlank()) {
            lectureName =
                CommonUtils.highlightSearchSubstring(lectureName, indexSearchQuery)
        }
        holder.binding.tvName.text =
            Html.fromHtml(
                lectureName,
                Html.FROM_HTML_MODE_COMPACT
            )
        // Hides the divider on the last row. With three lectures, rows 0 and 1 show it and row 2
        // does not.
        holder.binding.divider.visibleOrGone(position != (lectureList.size - 1))
    }

    fun setActiveLectureId(id: Int) {
        this.activeLectureId = id
        notifyItemChanged(currentActivePosition)
        // indexOfFirst gives -1 when no lecture has this id; then no new row is refreshed.
        currentActivePosition = lectureList.indexOfFirst { lecture ->
            lecture.lectureId == activeLectureId
        }
        if (currentActivePosition != -1)
            notifyItemChanged(currentActivePosition)
    }

    class MyViewHolder(val binding: AdapterDownloadLectureDetailBinding) :
        RecyclerView.ViewHolder(binding.root)


}
