package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.databinding.AdapterCatComparisonCategoryBinding
import com.garritec.databinding.AdapterCatComparisonHeaderBinding

/**
 * The CAT versus self-assessment comparison table: a header row, then one row per feature with
 * its description and the CAT and self-assessment values. The four arrays are read by index and
 * must have the same length.
 */
class CATComparisonRecyclerAdapter(
    private val featureNames: Array<String>,
    private val featureDescriptions: Array<String>,
    private val catValues: Array<String>,
    private val selfAssessmentValues: Array<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderViewHolder(val binding: AdapterCatComparisonHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class CategoryViewHolder(val binding: AdapterCatComparisonCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_CATEGORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderViewHolder(AdapterCatComparisonHeaderBinding.inflate(inflater, parent, false))
        } else {
            CategoryViewHolder(AdapterCatComparisonCategoryBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CategoryViewHolder) return
        // Row 0 is the header, so feature i is at position i + 1.
        val index = position - 1
        holder.binding.apply {
            featureName.text = featureNames[index]
            featureDesc.text = featureDescriptions[index]
            setCATVALUE(catValues[index])
            setSELFASSESSMENTVALUE(selfAssessmentValues[index])
            // The values are texts, never yes/no marks.
            setIsBooleanValue(false)
            executePendingBindings()
        }
    }

    override fun getItemCount(): Int = featureNames.size + 1

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CATEGORY = 1
    }
}
