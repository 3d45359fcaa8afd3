package com.garritec.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.databinding.FlashcardBulkUndoSnackbarBinding
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.filter.ItemClickListener
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin

// This file shows part 10 of 11 of the SeeAllFlashcardsByCategoryFragment class. This part holds the
// bulk delete, restore and move actions, the undo snackbar they create, and the back-press and
// lifecycle handling that goes with them. Members used here but declared in other parts:
// private fun setVisibilityOfBulkMoveDeckListView(isVisible: Boolean)
// private fun displayFlashCategoryScreen()
// fun resetDataOnBack()
// private fun showHideToolbarIcons(show: Boolean)
// private inner class BulkDismissClickListener(bulkType: DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction) : BulkListenerKotlin
// private inner class BulkUndoClickListener(bulkType: DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction) : BulkListenerKotlin
class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener, GoBackInterface {

    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding
    private var filterViewParent: View? = null
    private var pw: PopupWindow? = null
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin

    /**
     * Initiate Bulk Delete
     */
    private fun bulkDelete() {
        (activity as? ParentActivity)?.logEvent(
            "SeeAllFlashcardsByCategoryFragment",
            "flashcard",
            "bulk_delete",
            null
        )
        context?.let {
            deckWithFlashcardsViewModel.doBulkDeleteOrUndoRestore(it)
        }
        // The timer is created and started before the snackbar is built, and the snackbar reads
        // its duration from the same countdown value.
        deckWithFlashcardsViewModel.initUndoTimerThread()
        deckWithFlashcardsViewModel.undoTimerThread?.start()
        makeBulkSnackBar(FlashCardBulkAction.Delete)?.show()
        // Delete hides the bulk UI at once. Restore leaves it visible until its success event
        // fires.
        deckWithFlashcardsViewModel.showBulkUI.set(false)
    }

    /**
     * Initiate Bulk Restore
     */
    private fun bulkRestore() {
        (activity as? ParentActivity)?.logEvent(
            "SeeAllFlashcardsByCategoryFragment",
            "flashcard",
            "bulk_restore",
            null
        )
        context?.let {
            deckWithFlashcardsViewModel.doBulkRestoreOrUndoDelete(false, it)
        }
        deckWithFlashcardsViewModel.initUndoTimerThread()
        deckWithFlashcardsViewModel.undoTimerThread?.start()
        makeBulkSnackBar(FlashCardBulkAction.Restore)?.show()
    }

    /**
     * Initiate Bulk Move
     */
    private fun bulkMove() {
        (activity as ParentActivity).logEvent(
            "SeeAllFlashcardsByCategoryFragment",
            "flashcard",
            "bulk_move_to",
            null
        )
        context?.let {
            deckWithFlashcardsViewModel.doBulkMove(it)
        }
        deckWithFlashcardsViewModel.initUndoTimerThread()
        deckWithFlashcardsViewModel.undoTimerThread?.start()
        makeBulkSnackBar(FlashCardBulkAction.MoveTo)?.show()
        deckWithFlashcardsViewModel.showBulkUI.set(false)
    }

    /**
     * Create Bulk SnackBar for the given bulk action
     *
     * @param bulkType the bulk action: Delete, MoveTo or Restore
     * @return [Snackbar]
     */
    private fun makeBulkSnackBar(bulkType: FlashCardBulkAction): Snackbar? {
        var message = ""
        deckWithFlashcardsViewModel.apply {
            // Any earlier undo snackbar is closed first, so only one is shown and it matches
            // currentBulkOp.
            bulkUndoSnackbar?.dismiss()
            bulkUndoSnackbar = null
            currentBulkOp = bulkType
            when (bulkType) {
                FlashCardBulkAction.Delete -> {
                    message = "deleted"
                    // Observing with viewLifecycleOwner ties the observer to the fragment's view,
                    // so it is removed when that view is destroyed.
                    bulkDeleteSucceedEvent.observe(
                        viewLifecycleOwner,
                        Observer {
                            // Bulk op has succeeded or completed.
                            bulkMode = false
                        }
                    )
                }
                FlashCardBulkAction.MoveTo -> {
                    message = "moved"
                    bulkMoveSucceedEvent.observe(viewLifecycleOwner, Observer {
                        bulkMode = false
                    })
                }
                FlashCardBulkAction.Restore -> {
                    message = "restored"
                    bulkRestoreSucceedEvent.observe(viewLifecycleOwner, Observer {
                        // Bulk op has succeeded or completed.
                        showBulkUI.set(false)
                        bulkMode = false
                    })
                }
                else -> {
                    // Any other action leaves the verb empty in the message.
                    message = ""
                }
            }
            // The text is left empty because the inflated layout below shows the message. The
            // countdown value is in seconds, so 5 gives a 5000 ms snackbar that lasts as long as
            // the undo window.
            bulkUndoSnackbar = Snackbar.make(
                binding.root,
                "",
                countDownTimerObservable.get() * 1000
            )
            (bulkUndoSnackbar?.view as? Snackbar.SnackbarLayout)?.let { snackBarLayout ->
                snackBarLayout.setPadding(0, 0, 0, 0)
                val bulkUndoSnackbarBinding =
                    FlashcardBulkUndoSnackbarBinding.inflate(layoutInflater)
                with(bulkUndoSnackbarBinding) {
                    countdownTimer = countDownTimerObservable
                    val countOfFlashcards = numOfSelection.get()
                    // The plural form follows the count: a count of 1 picks the singular form and
                    // 3 picks the plural.
                    val quantity = snackBarLayout.resources.getQuantityString(
                        R.plurals.flashcard_count,
                        countOfFlashcards
                    )
                    // Inside the binding's scope, this.message is the TextView and the bare
                    // message is the local verb string chosen above.
                    this.message.text = snackBarLayout.resources.getString(
                        R.string.undo_message,
                        message,
                        countOfFlashcards,
                        quantity
                    )
                    undo.setOnClickListener(BulkUndoClickListener(bulkType))
                    dismiss.setOnClickListener(BulkDismissClickListener(bulkType))
                }
                snackBarLayout.addView(
                    bulkUndoSnackbarBinding.root,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
            // This returns from makeBulkSnackBar itself, not just from apply.
            return bulkUndoSnackbar
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.let {
            // Registering on every resume makes this fragment the back handler again after it
            // returns to the foreground. onDestroy clears it.
            it.setGoBackInterface(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity.clearGoBackInterface(this)
    }

    /**
     * Back closes the innermost open layer first: an open filter option list, then the filter
     * panel, then the bulk-move deck list, and only then resets the screen.
     */
    override fun goBack() {
        if (flashcardFiltersForTestViewModel.isFilterOptionsOpened) {
            if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened) {
                displayFlashCategoryScreen()
                flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened = false
            } else {
                // The filter popup is dismissed on tablets only.
                if (isTablet()) {
                    pw?.dismiss()
                }
                binding.seeAllFlashcardLayout.visible()
                filterViewParent?.let {
                    it.gone()
                }
                flashcardFiltersForTestViewModel.isFilterOptionsOpened = false
                showHideToolbarIcons(true)
            }
        } else {
            if (deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened) {
                setVisibilityOfBulkMoveDeckListView(false)
                deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened = false
            } else {
                resetDataOnBack()
            }
        }
    }

}
