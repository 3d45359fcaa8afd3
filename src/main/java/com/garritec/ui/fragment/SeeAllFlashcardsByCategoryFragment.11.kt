package com.garritec.ui.fragment

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.BulkListenerKotlin
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.filter.ItemClickListener
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin

class SeeAllFlashcardsByCategoryFragment : BaseFragment(), GoBackInterface, ItemClickListener {

    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private var addFlashcardView : View? = null
    private var linkSubscriptionsIcon : View? = null

    /**
     * By default this hides all three; views that are not there are skipped.
     */
    private fun showHideToolbarIcons(show : Boolean = false) {
        activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout)?.visibleOrGone(show)
        addFlashcardView.visibleOrGone(show)
        linkSubscriptionsIcon.visibleOrGone(show)
    }

    fun resetDataOnBack() {
        deckWithFlashcardsViewModel.clearSearchAndBulkData()
        // Which filters are cleared depends on whether this list was opened for a deck.
        flashcardFiltersForTestViewModel.clearFilterVariables(deckWithFlashcardsViewModel.isSeeAllForDeck, resources)
        (activity as? ParentActivity)?.backOrClose()
    }

    /**
     * Item clicks do nothing on this screen.
     */
    override fun onClick(view: View, position: Int, isSuccess: Boolean) {}

    // Dismisses the bulk undo snackbar and drops the pending bulk action.
    private inner class BulkDismissClickListener(type: DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction) : BulkListenerKotlin() {
        init {
            this.deckWithFlashcardType = type
        }

        override fun onClick(v: View?) {
            dismiss(deckWithFlashcardsViewModel.bulkUndoSnackbar)
            deckWithFlashcardsViewModel.undoTimerThread?.stopThread()
            deckWithFlashcardsViewModel.resetBulkData()
        }
    }

    // Reverts the last bulk action and resets the bulk data once the revert has succeeded.
    private inner class BulkUndoClickListener(type: DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction?) : BulkListenerKotlin() {
        init {
            this.deckWithFlashcardType = type
        }

        override fun onClick(v: View?) {
            // Bulk mode is switched on before the snackbar is torn down and the undo starts.
            deckWithFlashcardsViewModel.setBulkMode(true)
            dismiss(deckWithFlashcardsViewModel.bulkUndoSnackbar)
            deckWithFlashcardsViewModel.undoTimerThread?.stopThread()
            // Dropped only after dismissing, so the snackbar is hidden first.
            deckWithFlashcardsViewModel.bulkUndoSnackbar = null

            // A null type or any other action only hides the snackbar and stops the timer.
            when (deckWithFlashcardType) {
                DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.Delete -> {
                    (activity as ParentActivity)
                        .logEvent("SeeAllFlashcardsByCategoryFragment", "flashcard", "undo_bulk_delete", null)
                    // With no context the undo request is skipped, but the observer below is still
                    // registered.
                    context?.let { deckWithFlashcardsViewModel.doBulkRestoreOrUndoDelete(false, it) }
                    // The observer is added on every undo click and lives as long as the view.
                    // Bulk data is only reset once the undo-delete event arrives, not when the
                    // request is sent.
                    deckWithFlashcardsViewModel.bulkUndoDeleteSucceedEvent.observe(viewLifecycleOwner) {
                        deckWithFlashcardsViewModel.resetBulkData()
                    }
                }

                DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.MoveTo -> {
                    (activity as? ParentActivity)?.logEvent("SeeAllFlashcardsByCategoryFragment", "flashcard", "undo_bulk_move_to", null)
                    context?.let { deckWithFlashcardsViewModel.undoBulkMove(it) }
                    deckWithFlashcardsViewModel.bulkUndoMoveSucceedEvent.observe(viewLifecycleOwner) {
                        deckWithFlashcardsViewModel.resetBulkData()
                    }
                }

                DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.Restore -> {
                    (activity as? ParentActivity)?.logEvent("SeeAllFlashcardsByCategoryFragment", "flashcard", "undo_bulk_restore", null)
                    // The flag is set before the shared delete/undo-restore call so that call runs
                    // with it set.
                    deckWithFlashcardsViewModel.isRestore.set(true)
                    context?.let { deckWithFlashcardsViewModel.doBulkDeleteOrUndoRestore(it) }
                    deckWithFlashcardsViewModel.bulkUndoRestoreSucceedEvent.observe(viewLifecycleOwner) {
                        deckWithFlashcardsViewModel.resetBulkData()
                    }
                }

                else -> {}
            }
        }
    }

    companion object
}
