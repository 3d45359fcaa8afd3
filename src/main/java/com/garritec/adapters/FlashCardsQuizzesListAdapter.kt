/*
 * Shows a list of flashcard quiz levels as rows, each showing the level's name and no progress
 * icon. A tap on a row passes that row's level to the callback given at construction. The list can
 * be swapped through updateList, which redraws every row.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.FlashcardQuizLevel
import com.garritec.databinding.AdapterWileySectionListBinding
import com.garritec.extensions.gone

class FlashCardsQuizzesListAdapter(
    private var flashcardList: List<FlashcardQuizLevel>,
    private val onFlashcardUnitItemClicked: (FlashcardQuizLevel) -> Unit
) : RecyclerView.Adapter<FlashCardsQuizzesListAdapter.FlashCardsQuizzesSectionListViewHolder>() {

    inner class FlashCardsQuizzesSectionListViewHolder(val binding: AdapterWileySectionListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(flashcardQuiz: FlashcardQuizLevel) {
            // The layout's sectionName binding variable receives the level name; the binding's own
            // expressions place it in the view.
            binding.setSectionName(flashcardQuiz.name)

            // The row layout also carries a progress icon, which is hidden here for every quiz
            // level.
            binding.progressIcon.gone()

            // The listener is set again on each bind, so a recycled row reports the level it shows
            // now, not the one it showed before.
            binding.root.setOnClickListener {
                onFlashcardUnitItemClicked(flashcardQuiz)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FlashCardsQuizzesSectionListViewHolder {
        val binding = AdapterWileySectionListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FlashCardsQuizzesSectionListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FlashCardsQuizzesSectionListViewHolder, position: Int) {
        holder.bindData(flashcardList[position])
    }

    override fun getItemCount(): Int {
        return flashcardList.size
    }

    /**
     * The new list replaces the old one by reference, and notifyDataSetChanged redraws every row
     * with no per-item animation.
     */
    fun updateList(flashcardQuizLevelList: List<FlashcardQuizLevel>) {
        this.flashcardList = flashcardQuizLevelList
        notifyDataSetChanged()
    }
}
