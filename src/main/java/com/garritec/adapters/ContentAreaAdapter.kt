/*
 * Lists content areas in a RecyclerView, with one inflated row binding per area. Each row shows
 * the area, its name and its weight as a percentage. The list is fixed at construction, and no
 * method here replaces it.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.ContentArea
import com.garritec.databinding.ContentAreaItemListBinding

class ContentAreaAdapter(private var contentList: List<ContentArea>): RecyclerView.Adapter<ContentAreaAdapter.ContentAreaSectionListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentAreaSectionListViewHolder {
        return ContentAreaSectionListViewHolder(
            ContentAreaItemListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ContentAreaSectionListViewHolder, position: Int) {
        val contentArea = contentList[position]
        holder.bindData(contentArea)
    }

    override fun getItemCount() = contentList.size

    inner class ContentAreaSectionListViewHolder(val binding: ContentAreaItemListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(contentArea: ContentArea) {
            with(binding) {
                areaTextview.text = contentArea.area
                scopeTextview.text = contentArea.name
                // The weight is shown with a percent sign appended, so 25 is shown as "25%".
                scoreTextview.text = "${contentArea.weightScoredPercent}%"
            }
        }
    }
}
