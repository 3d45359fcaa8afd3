/*
 * Shows flashcard decks grouped by category: each row is one deck with a category title and its
 * own horizontal list of flashcards. Data arrives through the app:categories binding attribute,
 * which hands the list to setData. setData copies the list and redraws every row. Binding a row
 * sets the deck and a see-all listener on the row layout, picks the title, and attaches a fresh
 * nested adapter. Every row and nested adapter shares one view model, which also receives the
 * see-all event.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.DeckWithFlashCards
import com.garritec.databinding.FlashcardByCategoryListItemBinding
import com.garritec.listeners.FlashcardSeeAllListener
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin

/**
 * topFlashcardsCount is passed only to the nested adapters of rows whose category is not Question.
 */
class ListOfFlashcardsByCategoryAdapterKotlin(
    private val deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin,
    private val topFlashcardsCount: Int
) : RecyclerView.Adapter<ListOfFlashcardsByCategoryAdapterKotlin.FlashcardByCategoryHolder>() {
    /**
     * This is the adapter's own copy of the decks. Only setData changes it; onBindViewHolder and
     * getItemCount read it.
     */
    private val deckWithFlashCardsList: MutableList<DeckWithFlashCards> = ArrayList<DeckWithFlashCards>()

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["app:categories"])
        fun setCategories(recyclerView: RecyclerView, data: List<DeckWithFlashCards>?) {
            if (data == null) return
            val adapter = recyclerView.getAdapter()
            (adapter as? ListOfFlashcardsByCategoryAdapterKotlin)?.setData(data)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FlashcardByCategoryHolder {
        val binding = FlashcardByCategoryListItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false
        )
        return FlashcardByCategoryHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FlashcardByCategoryHolder,
        position: Int
    ) {
        holder.bindData(deckWithFlashCardsList[position])
    }

    override fun getItemCount(): Int {
        return deckWithFlashCardsList.size
    }

    /**
     * The whole contents are replaced rather than merged, so an empty list clears every row.
     */
    fun setData(deckWithFlashCards: List<DeckWithFlashCards>) {
        deckWithFlashCardsList.clear()
        deckWithFlashCardsList.addAll(deckWithFlashCards)
        notifyDataSetChanged()
    }


    inner class FlashcardByCategoryHolder(private val binding: FlashcardByCategoryListItemBinding) :
        RecyclerView.ViewHolder(
            binding.getRoot()
        ) {
        fun bindData(
            deckWithFlashCards: DeckWithFlashCards
        ) {
            binding.deckwithflashcard = deckWithFlashCards
            binding.flashcardSeeAllListener = createFlashcardSeeAllListener()
            var lectureOrArticleName = ""

            val category = QbankEnumsKotlin.FlashcardCategoryType.getCategoryType(deckWithFlashCards.flashcardCategory)

            // Category type 1 is named after the current lecture or article
            if (category.categoryTypeId == 1) {
                if (deckWithFlashcardsViewModel.contentTypeId == QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId) {
                    lectureOrArticleName = binding.getRoot().getResources().getString(R.string.this_lecture)
                } else if (deckWithFlashcardsViewModel.contentTypeId == QbankEnumsKotlin.CourseContentType.ARTICLE.courseContentTypeId) {
                    lectureOrArticleName = binding.getRoot().getResources().getString(R.string.this_article)
                }
            }

            // The lecture or article string is used only when one was set above. Otherwise the
            // category's description is shown, including for category type 1 when the content type
            // is neither lecture nor article.
            binding.categoryName.setText(
                if (lectureOrArticleName.isEmpty()) category.categoryTypeDescription else lectureOrArticleName
            )

            // A new horizontal layout manager and a new nested adapter are made on every bind,
            // replacing whatever a recycled row held before.
            binding.flashcardRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    binding.getRoot().getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )

            binding.flashcardRecyclerView.setAdapter(
                if (deckWithFlashCards.flashcardCategory == QbankEnumsKotlin.FlashcardCategoryType.Question.categoryTypeId
                )
                    FlashcardRecyclerAdapterKotlin(deckWithFlashcardsViewModel)
                else
                    FlashcardRecyclerAdapterKotlin(deckWithFlashcardsViewModel, topFlashcardsCount)
            )
        }

        private fun createFlashcardSeeAllListener(): FlashcardSeeAllListener {
            return object : FlashcardSeeAllListener {
                override fun seeAll() {
                    // The position is read when the user taps, not when the row is bound, and it
                    // is sent one-based: the first row sends 1 and the third sends 3.
                    deckWithFlashcardsViewModel.seeAllFlashcardEvent(getBindingAdapterPosition() + 1)
                }

                /**
                 * Don't have use of it in this screen
                 */
                override fun deckOperations() {
                }
            }
        }


    }
}
