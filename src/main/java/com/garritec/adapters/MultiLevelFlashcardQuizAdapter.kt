/*
 * Shows flashcard quiz levels as expandable rows, where each expanded row hosts a nested list of
 * chapters driven by ChapterAdapter. The expanded flag lives on each FlashcardQuizLevel object, so
 * it survives rebinding and list updates that reuse the same objects. A tap flips the flag,
 * reports the level through onExpandedStateChanged, and rebinds just that row, which shows or
 * hides the nested list. Both view models, the device type and the subscription id pass through
 * unchanged to each ChapterAdapter, and the same callback is handed down so nested levels report
 * through it too.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.FlashcardQuizLevel
import com.garritec.databinding.FlashcardUnitListBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel

class MultiLevelFlashcardQuizAdapter(
    private var units: List<FlashcardQuizLevel>,
    private val studyDashboardViewModel: StudyDashboardViewModel,
    private val deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin,
    private var deviceType: QbankEnumsKotlin.DeviceType?,
    private var subscriptionId: Int,
    private val onExpandedStateChanged: (FlashcardQuizLevel) -> Unit
) : RecyclerView.Adapter<MultiLevelFlashcardQuizAdapter.UnitViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder {
        val binding = FlashcardUnitListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return UnitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
        holder.bind(units[position], position)
    }

    override fun getItemCount(): Int = units.size

    inner class UnitViewHolder(private val binding: FlashcardUnitListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(unit: FlashcardQuizLevel, position: Int) {
            binding.sectionName = unit
            // Collapsed levels hide the nested list without clearing its adapter.
            binding.chapterRecyclerview.visibleOrGone(unit.isExpanded) // show child rv if expanded
            if (unit.isExpanded) {
                // Only expanded levels build a child adapter, so collapsed rows cost no nested
                // binding.
                openChild(unit)
            }
            binding.itemLayout.setOnClickListener {
                toggleExpansion(unit, position)
            }
        }

        private fun openChild(unit: FlashcardQuizLevel) {
            binding.chapterRecyclerview.apply {
                // A new layout manager and adapter are created on every bind of an expanded row,
                // so the nested list starts fresh each time.
                layoutManager = LinearLayoutManager(context)
                // A level with a null flashcardQuizList gets a null adapter, leaving the nested
                // list empty.
                adapter = unit.flashcardQuizList?.let {
                    val chapterAdapter = ChapterAdapter(
                        it,
                        studyDashboardViewModel = studyDashboardViewModel,
                        deckWithFlashcardsViewModel = deckWithFlashcardsViewModel,
                        deviceType = deviceType,
                        subscriptionId = subscriptionId,
                        onExpandedStateChanged
                    )
                    chapterAdapter
                }
                // Adding left margin for child RecyclerView
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Layout param margins are in pixels, so this indent is a fixed 40 pixels
                    // whatever the screen density.
                    leftMargin = 40
                    // Setting the layout params again makes the view pick up the changed margin.
                    layoutParams = this
                }
            }
        }

        private fun toggleExpansion(unit: FlashcardQuizLevel, position: Int) {
            unit.isExpanded = !unit.isExpanded
            onExpandedStateChanged(unit)  // propagate the state change up
            // The position captured at bind time is used, so the row rebinds and applies the new
            // expanded state.
            notifyItemChanged(position)   // it calls onBindViewHolder()
        }
    }

    fun updateList(flashcardQuizLevelList: List<FlashcardQuizLevel>) {
        units = flashcardQuizLevelList
        // Replaces the whole list and redraws every row.
        notifyDataSetChanged()
    }
}
