/*
 * Shows the search keywords held in the view model as rows and removes a keyword when its row is
 * tapped. Both the row count and the row contents are read directly from searchKeywordsList in the
 * shared DeckWithFlashcardsViewModelKotlin. Each removal therefore edits that list and calls
 * notifyItemRemoved before any reload starts. If keywords remain, the search is re-run with them.
 * Otherwise a chain of view-model flags decides how the unsearched cards come back.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.DeckWithFlashCards
import com.garritec.databinding.FlashcardSearchKeywordBinding
import com.garritec.extensions.orZero
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin

/**
 * resetData is invoked only when the last keyword is removed and the view model is in none of
 * these states: filter mode, test mode with a non-zero category, or a see-all deck outside test
 * mode.
 */
class FlashcardSearchKeywordsRecyclerAdapter(private val deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin, private val resetData: () -> Unit): RecyclerView.Adapter<FlashcardSearchKeywordsRecyclerAdapter.ViewHolder>()
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType:
    Int): ViewHolder {
        val binding = FlashcardSearchKeywordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val keyword = deckWithFlashcardsViewModel.searchKeywordsList[position]
        holder.bindData(keyword)
    }

    override fun getItemCount(): Int {
        return deckWithFlashcardsViewModel.searchKeywordsList.size
    }

    inner class ViewHolder(private val binding: FlashcardSearchKeywordBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(keyword: String) {
            binding.searchKeyword = keyword
            binding.searchKeywordLinearLayout.setOnClickListener {
                // The position is read at click time because earlier removals shift the rows.
                // NO_POSITION means the holder is no longer attached to a row, so the click is
                // ignored.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                deckWithFlashcardsViewModel.searchKeywordsList.removeAt(position)
                notifyItemRemoved(position)
                if (deckWithFlashcardsViewModel.searchKeywordsList.isNotEmpty()) {
                    deckWithFlashcardsViewModel.searchFilterFlashcards(false, binding.root.context)
                } else{
                    // isSearchMode is cleared before searchFilterFlashcards is called, so the
                    // filter-mode call runs with search mode already off.
                    deckWithFlashcardsViewModel.isSearchMode = false
                    if (deckWithFlashcardsViewModel.isFilterMode) {
                        deckWithFlashcardsViewModel.searchFilterFlashcards(false, binding.root.context)
                    } else {
                        if (deckWithFlashcardsViewModel.isTestMode.get() == true) {
                            // In test mode, a selectedCategory of 0 resets everything through the
                            // callback. Any other category reloads that category's cards with
                            // LOAD_DATA_ON_CLEAR.
                            if (deckWithFlashcardsViewModel.selectedCategory == 0) resetData.invoke()
                            else deckWithFlashcardsViewModel.setCategoryFlashcardList(QbankEnumsKotlin.FlashcardEvent.LOAD_DATA_ON_CLEAR)
                        } else {
                            if (!deckWithFlashcardsViewModel.isSeeAllForDeck) resetData.invoke()
                            else {
                                // In see-all view, the deck at selectedDeckPosition is reloaded. A
                                // null deck or id becomes 0 through orZero before it is passed on.
                                val deckId = (deckWithFlashcardsViewModel.deckWithFlashcardsList[deckWithFlashcardsViewModel.selectedDeckPosition] as DeckWithFlashCards).deck.get()?.deckId?.get()
                                deckWithFlashcardsViewModel.setDeckWithFlashcardsList(deckId.orZero(), false)
                                deckWithFlashcardsViewModel.loadFlashcards(deckWithFlashcardsViewModel.selectedDeckPosition, QbankEnumsKotlin.FlashcardEvent.LOAD_DATA_ON_CLEAR)
                            }
                        }
                    }
                }
            }
            // Applies the searchKeyword binding now rather than at the next frame, so a recycled
            // row shows its new keyword at once.
            binding.executePendingBindings()
        }
    }
}
