/*
 * Shows chapters as rows that can expand in place into a nested list of their decks. The expanded
 * flag is kept on each FlashcardQuizLevel object rather than in the adapter, so it survives view
 * recycling. A click flips that flag, reports the chapter to onExpandedStateChanged, then rebinds
 * the row. The rebind calls bind again, which shows or hides the nested list and rebuilds it when
 * the chapter is open.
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

class ChapterAdapter(
    private val chapters: List<FlashcardQuizLevel>,
    private val studyDashboardViewModel: StudyDashboardViewModel,
    private val deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin,
    private var deviceType: QbankEnumsKotlin.DeviceType?,
    private var subscriptionId: Int,
    private val onExpandedStateChanged: (FlashcardQuizLevel) -> Unit
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    inner class ChapterViewHolder(
        private val binding: FlashcardUnitListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(chapter: FlashcardQuizLevel, position: Int) {

            binding.sectionName = chapter

            binding.chapterRecyclerview.visibleOrGone(chapter.isExpanded)

            if (chapter.isExpanded) {
                // Each bind of an open row builds a new layout manager and a new nested adapter,
                // so the deck list is rebuilt from the chapter's current deckListQuiz every time.
                openChild(chapter)
            }

            binding.itemLayout.setOnClickListener {
                toggleExpansion(chapter, position)
            }
        }



        private fun openChild(chapter: FlashcardQuizLevel) {

            val recyclerView = binding.chapterRecyclerview

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

            recyclerView.adapter = StudyDashboardListAdapterKotlin(
                chapter.deckListQuiz.orEmpty().toMutableList(),
                deviceType,
                studyDashboardViewModel,
                deckWithFlashcardsViewModel,
                subscriptionId,
                true
            )

            // The cast requires the nested RecyclerView to sit in a ConstraintLayout; any other
            // parent layout throws ClassCastException here.
            val params =
                recyclerView.layoutParams as ConstraintLayout.LayoutParams

            // Indent the nested deck list
            params.leftMargin = 45
            recyclerView.layoutParams = params
        }


        /**
         * The flag is flipped before the callback, so onExpandedStateChanged sees the new state,
         * and notifyItemChanged then redraws the row through bind.
         */
        private fun toggleExpansion(chapter: FlashcardQuizLevel, position: Int) {
            chapter.isExpanded = !chapter.isExpanded
            onExpandedStateChanged(chapter)
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val binding = FlashcardUnitListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        // The position is passed along so the row's click handler knows which item to notify.
        holder.bind(chapters[position], position)
    }

    override fun getItemCount(): Int = chapters.size
}
