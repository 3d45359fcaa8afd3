/*
 * Shows a flat or nested list of syllabus entries and resource files, where a Syllabus with a
 * non-empty syllabusList becomes an expandable parent row and every other item becomes a child
 * row. getItemViewType picks the row kind, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder hands the item to that holder. Each parent row owns a nested
 * LLMDocumentsAdapter that receives the syllabus's sub-list, so nesting can repeat at any depth.
 * Clicks go to onItemClick, or to onLockedItemClicked for locked syllabi.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.ResourceFileKotlin
import com.garritec.bean.Syllabus
import com.garritec.databinding.LlmDocumentsChildItemBinding
import com.garritec.databinding.LlmDocumentsParentItemBinding
import com.garritec.ui.fragment.LLMMediaFilesType
import com.garritec.util.QbankEnumsKotlin

class LLMDocumentsAdapter(
    private var items: List<Any> = listOf(),
    private val syllabusTypeId: Int = 0,
    private val fileTypeId: Int? = null,
    private val onItemClick: ((Any) -> Unit)? = null,
    private val onLockedItemClicked: (() -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_PARENT = 0
        private const val VIEW_TYPE_CHILD = 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_PARENT) {
            val binding = LlmDocumentsParentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ParentItemViewHolder(binding)
        } else {
            val binding = LlmDocumentsChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ChildItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type always follows getItemViewType for the same position, so the Syllabus
        // check on parent holders normally passes.
        val item = items[position]
        when (holder) {
            is ParentItemViewHolder -> if (item is Syllabus) holder.bind(item)
            is ChildItemViewHolder -> holder.bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // A Syllabus with a null or empty syllabusList is shown as a plain child row.
        return if (item is Syllabus && item.syllabusList?.isNotEmpty() == true) VIEW_TYPE_PARENT else VIEW_TYPE_CHILD
    }

    inner class ParentItemViewHolder(val binding: LlmDocumentsParentItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Created once per holder and refilled on every bind, so a recycled parent row shows the
         * new syllabus's children.
         */
        private var childAdapter: LLMDocumentsAdapter

        init {
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // fileTypeId is not passed, so nested rows keep the default null and never get the
                // review-outline label.
                childAdapter = LLMDocumentsAdapter(
                    syllabusTypeId = syllabusTypeId,
                    onItemClick = onItemClick,
                    onLockedItemClicked = onLockedItemClicked
                )
                adapter = childAdapter
            }
        }

        fun bind(syllabus: Syllabus) {
            binding.syllabus = syllabus
            binding.executePendingBindings()
            // With a null syllabusList the child adapter keeps the previous list, but
            // getItemViewType never sends such an item here.
            syllabus.syllabusList?.let { childAdapter.setItems(it) }
            binding.titleTv.setOnClickListener {
                // Flips the observable flag on the model, which the binding layout presumably
                // observes to show or hide the nested list.
                syllabus.isExpanded.set(!syllabus.isExpanded.get())
            }
        }
    }

    inner class ChildItemViewHolder(val binding: LlmDocumentsChildItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Any) {
            when (item) {
                is Syllabus -> {
                    binding.syllabus = item
                    // A locked syllabus sends both the row and the file container to the lock
                    // callback and returns early, skipping the label overrides below.
                    if (item.isLocked) {
                        binding.root.setOnClickListener {
                            onLockedItemClicked?.invoke()
                        }
                        binding.fileContainer.setOnClickListener {
                            onLockedItemClicked?.invoke()
                        }
                        return
                    }
                }

                is ResourceFileKotlin -> binding.resourceFile = item
            }

            binding.executePendingBindings()

            // File rows get an icon from their title's extension; a syllabus row under the FRO
            // storage type instead gets the review-outline label.
            if (item is ResourceFileKotlin) {
                binding.fileTypeIcon.text =
                    binding.root.resources.getString(getFileTypeIcon(item.fileTitle))
            } else if (fileTypeId == QbankEnumsKotlin.LectureFileStorageType.FRO.fileStorageTypeId) {
                binding.fileTypeName.text =
                    binding.root.resources.getString(R.string.review_outline)
            }

            // Checked last, so for a workshop list the handout label replaces any label set above.
            if (syllabusTypeId == LLMMediaFilesType.WORKSHOP.syllabusTypeId) {
                binding.fileTypeName.text = binding.root.resources.getString(R.string.handout)
            }

            // Clears a lock listener that a recycled view may still carry from a locked row.
            binding.root.setOnClickListener(null)
            binding.fileContainer.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }

    }

    /**
     * The extension match is case-sensitive: "notes.docx" maps to the Word icon, while
     * "notes.DOCX" or any unknown extension falls through to the PDF icon.
     */
    fun getFileTypeIcon(fileName: String): Int {
        return when {
            fileName.endsWith(".html") -> {
                R.string.fa_file_lines
            }

            fileName.endsWith(".docx") -> {
                R.string.fa_word_file
            }

            fileName.endsWith(".pptx") -> {
                R.string.fa_ppt_file
            }

            fileName.endsWith(".xlsx") -> {
                R.string.fa_excel_file
            }

            else -> {
                R.string.fa_pdf_file
            }
        }
    }

    fun setItems(newItems: List<Any>) {
        items = newItems
        // Redraws every row because no item-level diff is computed.
        notifyDataSetChanged()
    }
}
