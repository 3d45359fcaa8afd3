/*
 * Splits a list of achievements into pages, where each page is a nested RecyclerView showing its
 * slice in a two-column grid. The outer adapter works out the page count and each page's slice
 * bounds from itemsPerPage. It then hands each slice to a new AchievementItemAdapter, which
 * inflates one data-bound item per achievement.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Achievement
import com.garritec.databinding.LayoutAchievementItemBinding

class AchievementPagerAdapter(private val achievementsList : List<Achievement>, private val  isTablet : Boolean) :
    RecyclerView.Adapter<AchievementPagerAdapter.AchievementViewHolder>() {

    /**
     * Each page is a bare RecyclerView built in code that fills the page. setPadding takes pixels,
     * so the 16 is not scaled for screen density.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        val recyclerView = RecyclerView(parent.context).apply {
            layoutParams =  ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPadding(16, 16, 16, 16)
        }
        return AchievementViewHolder(recyclerView)
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        // With 5 achievements on a phone (2 per page), page 2 gives startIndex 4 and endIndex
        // min(6, 5) = 5, so the last page holds a single item.
        val startIndex = position * itemsPerPage
        val endIndex = minOf(startIndex + itemsPerPage, achievementsList.size)
        val itemsForPage = achievementsList.subList(startIndex, endIndex)
        // A new layout manager and item adapter are set on every bind, so a recycled page never
        // keeps the previous page's items.
        holder.recyclerView.layoutManager = GridLayoutManager(holder.recyclerView.context, 2)
        val adapter = AchievementItemAdapter(itemsForPage)
        holder.recyclerView.adapter = adapter
    }


    override fun getItemCount(): Int {
        // This is ceiling division: 5 items at 2 per page gives (5 + 1) / 2 = 3 pages, and an
        // empty list gives 0 pages.
        return (achievementsList.size + itemsPerPage - 1) / itemsPerPage
    }


    private val itemsPerPage: Int
        get() = if (isTablet) 4 else 2

    class AchievementViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)

    // Adapter for inner RecyclerView items (grid items)
    inner class AchievementItemAdapter(private val achievementItemsList: List<Achievement>) :
        RecyclerView.Adapter<AchievementItemAdapter.AchievementItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementItemViewHolder {
            val binding = LayoutAchievementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AchievementItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: AchievementItemViewHolder, position: Int) {
            val achievementItem = achievementItemsList[position]
            holder.bind(achievementItem)
        }

        override fun getItemCount(): Int {
            return achievementItemsList.size
        }

        inner class AchievementItemViewHolder(private val binding: LayoutAchievementItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(achievement: Achievement) {
                binding.achievement = achievement
                binding.executePendingBindings()
            }
        }
    }
}
