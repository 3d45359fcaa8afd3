package com.garritec.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.FlashcardRecyclerAdapterKotlin
import com.garritec.adapters.FlashcardSearchKeywordsRecyclerAdapter
import com.garritec.customcontrol.decorators.AutoFitGridLayoutManager
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin

class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener, GoBackInterface {
    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    /**
     * Stays WHITE unless changed before the adapter is built.
     */
    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    private lateinit var flashcardRecyclerAdapter: FlashcardRecyclerAdapterKotlin

    // Sets up the flashcard and search keyword lists, the "load more" visibility on scroll and its click handling.
    private fun setAdapters() {
        deckWithFlashcardsViewModel.removeFlashcardFromListOnFilter()
        flashcardRecyclerAdapter = FlashcardRecyclerAdapterKotlin(deckWithFlashcardsViewModel)
            .apply {
                initializeColorMode(colorMode)
            }

        binding.flashcardRecyclerView.apply {
            layoutManager =
                AutoFitGridLayoutManager(
                    context,
                    1,
                    true,
                    R.dimen.flashcard_width
                )

            adapter = flashcardRecyclerAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Visibility is checked only after scrolling stops, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // canScrollVertically(1) is false once the list cannot move further down,
                        // meaning it is at the bottom.
                        val reachedBottom = !recyclerView.canScrollVertically(1)
                        // For example, a total of 120 with 50 loaded shows the button; once 120
                        // are loaded it is hidden.
                        val hasMore =
                            deckWithFlashcardsViewModel.totalFlashcardCountForCategory >
                                    deckWithFlashcardsViewModel.flashcardList.size
                        binding.loadMore.visibleOrGone(reachedBottom && hasMore)
                    }
                }
            })
        }

        binding.searchRecyclerView.apply {
            adapter =
                FlashcardSearchKeywordsRecyclerAdapter(
                    deckWithFlashcardsViewModel,
                    this@SeeAllFlashcardsByCategoryFragment::clearSearch
                )

            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed; each event hands
        // the adapter the whole current list.
        deckWithFlashcardsViewModel.recyclerDataSetChangedEvent.observe(viewLifecycleOwner) {
            flashcardRecyclerAdapter.setData(deckWithFlashcardsViewModel.flashcardList)
        }

        binding.loadMore.setOnClickListener {
            // Load more is ignored while a bulk undo snackbar is pending, and when the fragment is
            // detached, since requireContext() would throw without a context.
            if (deckWithFlashcardsViewModel.bulkUndoSnackbar == null && context != null) {
                deckWithFlashcardsViewModel.seeAllFlashcardsFromSelectedCategory(
                    QbankEnumsKotlin.FlashcardEvent.LOAD_MORE,
                    requireContext()
                )
            }
        }
    }
}
