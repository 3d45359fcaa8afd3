/*
 * Shows one row per section with its name, a status icon and a click handler that reports the
 * row's position. onBindViewHolder copies the section's finished, locked and active flags into
 * binding variables, applies them at once, then picks the icon text and colour by hand. The click
 * is forwarded for every section, locked or not, leaving the response to the caller's callback.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.databinding.AdapterWileySectionListBinding

/**
 * sectionList is fixed at construction and indexed directly by position.
 */
class WileySectionListAdapter(
    private val sectionList: List<Syllabus>,
    private val onSyllabusItemClicked: (position: Int) -> Unit,
) : RecyclerView.Adapter<WileySectionListAdapter.WileySectionListViewHolder>() {

    inner class WileySectionListViewHolder(val binding: AdapterWileySectionListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WileySectionListViewHolder {
        return WileySectionListViewHolder(
            AdapterWileySectionListBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false))
    }

    override fun onBindViewHolder(holder: WileySectionListViewHolder, position: Int) {

        // position must be within sectionList; getItemCount returns its size to keep them in step.
        val section: Syllabus = sectionList[position]

        with(holder.binding) {

            // The flags are copied into binding variables for the layout, while the icon below
            // reads the same flags from the section again.
            isFinished = section.isFinished()
            sectionName = section.name
            isLocked = section.isLocked()
            isActiveSection = section.isActiveSyllabus()

            // Applies the bound values within this bind call rather than on a later frame.
            executePendingBindings()

            progressIcon.apply {
                // Priority is locked, then active, then finished, e.g. a locked finished section
                // shows the lock; a section with none of these gets empty text.
                when {
                    section.isLocked() -> {
                        text = context.getString(R.string.fa_lock)
                        setTextColor(ContextCompat.getColor(context, R.color.grey_a7b1c2))
                    }
                    section.isActiveSyllabus() -> {
                        text = context.getString(R.string.fa_location_marker)
                        setTextColor(ContextCompat.getColor(context,
                            R.color.button_background_color_default))
                    }
                    section.isFinished() -> {
                        text = context.getString(R.string.fa_check_circle)
                        setTextColor(ContextCompat.getColor(context, R.color.green_81c573))
                    }
                    else -> {
                        setText("")
                    }
                }
            }

            // bindingAdapterPosition is read at click time, so it reflects moves since binding and
            // can be RecyclerView.NO_POSITION for an unbound row.
            root.setOnClickListener {
                onSyllabusItemClicked.invoke(holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }
}
