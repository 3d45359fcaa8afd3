package com.garritec.ui.fragment

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.DeckWithTopFlashcardsFragmentKotlinBinding
import com.garritec.databinding.FlashcardBulkUndoSnackbarBinding
import com.garritec.ui.activity.ParentActivity
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {

    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin

    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin

    private lateinit var binding: DeckWithTopFlashcardsFragmentKotlinBinding

    /**
     * At most one undo snackbar is held here, and it is replaced on each new bulk operation.
     */
    private var undoSnackBar: Snackbar? = null
    private var qBankApplication: QbankApplication? = null


    /**
     * Creates and displays an undo snackbar for deck operations like merge, move, or delete.
     *
     * This function initializes a snackbar with customizable styling, countdown timer,
     * and appropriate messaging based on the type of bulk action performed. The snackbar
     * provides Undo and Dismiss functionality with proper event tracking.
     *
     * @param flashCardBulkAction The type of bulk operation performed, or null for no operation.
     *                           Supported values: Merge, MoveTo, Delete.
     */
    private fun makeUndoSnackBar(flashCardBulkAction: FlashCardBulkAction?) {
        // Dismiss any existing snackbar without stopping the undo timer thread
        dismissSnackBarAndStopThread(false)

        // Early return if no decks are selected for the operation
        if (deckWithFlashcardsViewModelKotlin.numOfDeckSelection.get() == 0) return

        // Store the current bulk operation for potential undo actions
        deckWithFlashcardsViewModelKotlin.currentBulkOp = flashCardBulkAction

        // Determine the past tense action string for the undo message based on bulk action type
        val action = when (flashCardBulkAction) {
            // A null or other action gives an empty verb, but the snackbar is still shown. Only a
            // zero selection returns early.
            FlashCardBulkAction.Merge -> "merged"
            FlashCardBulkAction.MoveTo -> "moved"
            FlashCardBulkAction.Delete -> "deleted"
            else -> ""
        }

        // Create the basic snackbar with empty text (custom layout will be added)
        undoSnackBar = Snackbar.make(binding.root, "", deckWithFlashcardsViewModelKotlin.countDownTimerObservable.get() * 1000)

        // Customize the snackbar layout by removing default padding
        val layout = undoSnackBar?.view as? Snackbar.SnackbarLayout
        // Removing the default padding lets the custom layout fill the snackbar edge to edge.
        layout?.setPadding(0, 0, 0, 0)

        // Inflate the custom snackbar layout for undo functionality
        val bulkDeleteBinding = FlashcardBulkUndoSnackbarBinding.inflate(layoutInflater)
        // The same observable sets the snackbar duration in seconds (times 1000 for milliseconds,
        // so 5 gives 5000 ms) and drives the countdown shown in the custom layout.
        bulkDeleteBinding.countdownTimer = deckWithFlashcardsViewModelKotlin.countDownTimerObservable

        // Get deck count information for the undo message
        val numOfSelectedDecks = deckWithFlashcardsViewModelKotlin.numOfDeckSelection.get()
        // The plural form follows the selection count, so 1 picks the singular deck text and 3
        // picks the plural.
        val deckCountTxt = resources.getQuantityString(R.plurals.deck_count, deckWithFlashcardsViewModelKotlin.numOfDeckSelection.get())

        // Determine the appropriate undo message based on the bulk action type
        if (flashCardBulkAction == FlashCardBulkAction.Merge) {
            // Special handling for merge operations with destination subscription name
            val subscriptionName = qBankApplication?.subscription?.name?.trim { it <= ' ' }
            // The trim lambda strips leading and trailing characters at or below a space, which
            // covers whitespace and control characters.
            val destination = "into your $subscriptionName"
            bulkDeleteBinding.message.text = resources.getString(R.string.undo_merged_message, action, numOfSelectedDecks, deckCountTxt, destination)
        } else {
            // Standard undo message for move and delete operations
            bulkDeleteBinding.message.text = resources.getString(R.string.undo_message, action, numOfSelectedDecks, deckCountTxt)
        }

        // Set up the undo button click handler with operation-specific logic
        bulkDeleteBinding.undo.setOnClickListener {
            // Passing true also stops the countdown thread, unlike the false call at the top. The
            // undo branches below then run without the timer still going.
            dismissSnackBarAndStopThread(true)

            // Handle undo logic based on the type of bulk operation performed
            when (flashCardBulkAction) {
                FlashCardBulkAction.Merge -> {
                    (activity as? ParentActivity)?.logEvent("DeckWithTopFlashcardsFragment", "flashcard", "undo_deck_merge", null)

                    // Retrieve merge operation data from the view model
                    val mergeToDeckId = linkFlashcardsViewModel.mergeToDeckId
                    // Merge needs both the target deck and the target subscription, while move
                    // needs only the subscription.
                    val mergeToSubscriptionId = linkFlashcardsViewModel.moveOrMergeToSubscriptionId
                    val decksBySubscriptionsList = deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList
                    val tempDecksBySubscriptionMap = deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap

                    // Execute the undo merge operation through the link flashcards view model
                    linkFlashcardsViewModel.undoMergeDecks(mergeToDeckId, mergeToSubscriptionId, decksBySubscriptionsList, tempDecksBySubscriptionMap)
                }

                FlashCardBulkAction.MoveTo -> {
                    (activity as? ParentActivity)?.logEvent("DeckWithTopFlashcardsFragment", "flashcard", "undo_deck_move", null)

                    // Update subscription IDs before performing the undo move operation
                    deckWithFlashcardsViewModelKotlin.updateDeckSubscriptionIdsBeforeUndo()
                    // Read only after updateDeckSubscriptionIdsBeforeUndo has run. The shared
                    // moveOrMergeToSubscriptionId holds the move target here.
                    val mergeToSubscriptionId = linkFlashcardsViewModel.moveOrMergeToSubscriptionId
                    val decksBySubscriptionsList = deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList
                    val tempDecksBySubscriptionMap = deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap

                    // Execute the undo move operation through the link flashcards view model
                    linkFlashcardsViewModel.undoMoveDecks(mergeToSubscriptionId, decksBySubscriptionsList, tempDecksBySubscriptionMap)
                }

                FlashCardBulkAction.Delete -> {
                    (activity as? ParentActivity)?.logEvent("DeckWithTopFlashcardsFragment", "flashcard", "undo_deck_delete", null)

                    // Retrieve delete operation data for restoration
                    val decksBySubscriptionsList = deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList
                    // Delete undo takes no target and restores from the deck list and the saved
                    // map alone.
                    val tempDecksBySubscriptionMap = deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap

                    // Execute the undo delete operation through the link flashcards view model
                    linkFlashcardsViewModel.undoDeleteDecks(decksBySubscriptionsList, tempDecksBySubscriptionMap)
                }

                else -> {
                    // No action for null or unsupported operation types
                }
            }
        }

        // Set up the dismiss button click handler to close the snackbar and clear undo data
        bulkDeleteBinding.dismiss.setOnClickListener {
            // Dismiss stops the timer first and then drops the undo data. After this, the
            // operation can no longer be reversed from this snackbar.
            dismissSnackBarAndStopThread(true)
            clearUndoData()
        }

        // Add the custom layout to the snackbar with full layout parameters
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // If the view is not a SnackbarLayout, layout is null and both the padding change and this
        // custom view are skipped.
        layout?.addView(bulkDeleteBinding.root, params)

        // Display the configured snackbar to the user
        undoSnackBar?.show()
    }

}
