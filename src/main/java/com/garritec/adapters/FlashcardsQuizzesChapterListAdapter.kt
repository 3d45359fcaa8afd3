/*
 * Shows one row per flashcard quiz level, each bound through data binding and holding a nested
 * vertical list of that level's decks. Tapping a row flips the level's isExpanded flag on the
 * model object, reports the level through onExpandedStateChanged and redraws that row. The two
 * view models, device type and subscription id are only passed on to the nested
 * StudyDashboardListAdapterKotlin built for each non-empty deck list. updateList swaps the whole
 * backing list and redraws every row.
 */
package com.garritec.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.FlashcardQuizLevel
import com.garritec.databinding.FlashcardsQuizzesChaptersListItemBinding
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel

/**
 * Adapter class to display flashcard quiz levels list
 */
class FlashcardsQuizzesChapterListAdapter(private var quizLevelList: List<FlashcardQuizLevel>,
                                          private val viewModel: StudyDashboardViewModel,
                                          private val flashcardViewModel: DeckWithFlashcardsViewModelKotlin,
                                          private var deviceType: QbankEnumsKotlin.DeviceType?,
                                          private var subscriptionId: Int,
                                          private val onExpandedStateChanged: (FlashcardQuizLevel) -> Unit) :
    RecyclerView.Adapter<FlashcardsQuizzesChapterListAdapter.FlashcardsChapterListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlashcardsChapterListViewHolder {
        val binding = FlashcardsQuizzesChaptersListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FlashcardsChapterListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FlashcardsChapterListViewHolder, position: Int) = holder.bindData(quizLevelList[position])

    override fun getItemCount(): Int = quizLevelList.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(flashcardQuizLevelList: List<FlashcardQuizLevel>) {
        // The new list is taken by reference with no diffing, so notifyDataSetChanged makes every
        // visible row rebind.
        quizLevelList = flashcardQuizLevelList
        notifyDataSetChanged()
    }

    inner class FlashcardsChapterListViewHolder(val binding: FlashcardsQuizzesChaptersListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Method to bind the data with the view
         * @param flashcardQuiz the quiz level shown in this row
         */
        fun bindData(flashcardQuiz: FlashcardQuizLevel){
            // The listener captures this row's level object, so the toggle changes the shared
            // model in place and the callback receives that same instance.
            binding.chapterLayout.setOnClickListener {
                flashcardQuiz.isExpanded = !flashcardQuiz.isExpanded // Toggle expand/collapse state
                onExpandedStateChanged.invoke(flashcardQuiz)
                // Rebinding the row redraws it from the toggled model.
                notifyItemChanged(position)
            }
            binding.sectionName = flashcardQuiz
            with(binding.cellsCardsView) {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Holders are recycled, so the adapter is cleared first; otherwise a level with no
                // decks would still show the decks of whichever level last used this holder.
                adapter = null
                flashcardQuiz.deckListQuiz?.let {
                    // A nested adapter is created only for a non-null, non-empty deck list;
                    // otherwise the nested list has no adapter.
                    if (it.isNotEmpty()) {
                        adapter = StudyDashboardListAdapterKotlin(it.toMutableList(), deviceType, viewModel, flashcardViewModel, subscriptionId, true)
                    }
                }
            }

        }
    }
}
