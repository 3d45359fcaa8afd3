/*
 * Lists outline syllabi, one row per entry, and opens each one's HTML outline file on click. For
 * every row, bind looks up the first lecture file whose type is the HTML document storage type.
 * That file drives the completion check icon and is passed with the syllabus to onItemClick.
 * Locked rows send clicks to onLockedItemClicked instead. Unlocked rows with no HTML file show an
 * alert.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.Syllabus
import com.garritec.databinding.LlmOutlineItemBinding
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.QbankEnumsKotlin

class LLMOutlinesAdapter(
    private var itemsList: List<Syllabus>,
    private val onItemClick: (Syllabus, LectureFileDetails) -> Unit,
    private val onLockedItemClicked: (() -> Unit)? = null
) : RecyclerView.Adapter<LLMOutlinesAdapter.OutlineViewHolder>() {

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutlineViewHolder {
        val binding = LlmOutlineItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return OutlineViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OutlineViewHolder, position: Int) {
        val item = itemsList[position]
        holder.bind(item)
    }

    inner class OutlineViewHolder(val binding: LlmOutlineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Syllabus) {
            binding.syllabus = item

            // If several files share the HTML document type, only the first is used; a null
            // lectureFileList gives null.
            val lectureFileDetails = item.lectureFileList?.firstOrNull {
                it.typeId == QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
            }

            lectureFileDetails?.let {
                // The icon is shown only when isFinished is exactly 1; any other value, or a
                // missing file, makes it invisible but keeps its layout space.
                binding.checkIcon.visibleOrInvisible(it.isFinished == 1)
            } ?: binding.checkIcon.visibleOrInvisible(false)

            // Both the root and the container are routed to the lock callback, and bind returns
            // before the normal click handler is installed.
            if (item.isLocked) {
                binding.root.setOnClickListener {
                    onLockedItemClicked?.invoke()
                }
                binding.outlineFileContainer.setOnClickListener {
                    onLockedItemClicked?.invoke()
                }
                return
            } else binding.root.setOnClickListener(null)

            binding.outlineFileContainer.setOnClickListener {
                // lectureFileDetails was captured at bind time, so the click uses the file found
                // when the row was bound.
                if (lectureFileDetails != null) {
                    onItemClick(item, lectureFileDetails)
                } else {
                    binding.root.context.showAlertDialog(
                        message = "Outline file not found",
                        title = "Please try again later"
                    )
                }
            }
        }
    }
}
