/*
 * Shows outline sections as cards, each with a title and a run of file rows built by hand inside
 * outlinesContainer. Row items have type Any. ResourceFileKotlin rows take their title from
 * fileTitle, and OutlineFileDetails rows take it from parentName. Every row hands its own item
 * back through onOutlineItemClick.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.OutlineFileDetails
import com.garritec.bean.OutlinesSection
import com.garritec.bean.ResourceFileKotlin
import com.garritec.databinding.ItemOutlineFileBinding
import com.garritec.databinding.ItemOutlinesCardBinding
import com.garritec.extensions.isTablet

class OutlinesDashboardAdapter(
    private val outlinesSections: List<OutlinesSection>,
    private val onOutlineItemClick: (Any) -> Unit
) : RecyclerView.Adapter<OutlinesDashboardAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOutlinesCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return outlinesSections.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(outlinesSections[position])
    }

    inner class ViewHolder(private val binding: ItemOutlinesCardBinding):
        RecyclerView.ViewHolder(binding.root) {
        fun bind(outlinesSection: OutlinesSection) = with(binding) {
            outlineSectionTitle.text = outlinesSection.sectionTitle
            // A recycled card still holds the rows of the section it showed before, so they are
            // cleared first. Without this, rows would pile up on every rebind.
            outlinesContainer.removeAllViews()
            outlinesSection.outlineResources.forEach { item ->
                addOutlineFileItemView(item)
            }
        }

        private fun addOutlineFileItemView(item: Any) {
            val context = binding.root.context
            // The row is inflated with attachToRoot false, so the container supplies its layout
            // params, and it is added explicitly below.
            val itemOutlineBinding = ItemOutlineFileBinding.inflate(
                LayoutInflater.from(context),
                binding.outlinesContainer,
                false
            ).apply {
                isTablet = context.isTablet()
                // Items of any other type keep the title from the layout but still get a click
                // listener that passes them back.
                when (item) {
                    is ResourceFileKotlin -> {
                        outlineFileTitle.text = item.fileTitle
                    }
                    is OutlineFileDetails -> {
                        outlineFileTitle.text = item.parentName
                    }
                }
                root.setOnClickListener {
                    onOutlineItemClick(item)
                }
            }
            binding.outlinesContainer.addView(itemOutlineBinding.root)
        }
    }
}
