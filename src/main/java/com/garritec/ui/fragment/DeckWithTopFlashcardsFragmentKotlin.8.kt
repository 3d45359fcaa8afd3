package com.garritec.ui.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.config.QbankApplication
import com.garritec.databinding.DeckWithTopFlashcardsFragmentKotlinBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getCompatColor
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {
    private lateinit var binding: DeckWithTopFlashcardsFragmentKotlinBinding
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin? = null
    private var moveSubscriptionListBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private var qBankApplication: QbankApplication? = null
    private var colorMode: Int = QbankEnumsKotlin.ColorMode.WHITE.colorModeId

    private fun setupMoveMergeDeleteInfoBar() {
        val moveMergeDeleteInfoBar = binding.deckMergeMoveInfoBar
        moveMergeDeleteInfoBar.apply {
            setNumOfSelectedDecks(deckWithFlashcardsViewModelKotlin.numOfDeckSelection)
            setDeckBySubscriptionList(deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList)
            delete.setOnClickListener {
                showDeleteDeckDialog()
            }
            deselectAll.setOnClickListener {
                clearUndoData()
                // Deselecting affects every row, so the whole list is redrawn.
                decksBySubscriptionRecyclerAdapter?.notifyDataSetChanged()
            }
            moveTo.setOnClickListener {
                // The bottom sheet is built on first use and rebuilt only when the subscription
                // list has changed. The flag is reset after the rebuild so later taps reuse the
                // same sheet.
                if (moveSubscriptionListBottomSheetDialog == null || linkFlashcardsViewModel.isSubscriptionListUpdated) {
                    setupMoveSubscriptionListBottomSheet()
                    linkFlashcardsViewModel.isSubscriptionListUpdated = false
                }
                showHideMoveSubscriptionListBottomSheet(true)
            }
            merge.setOnClickListener {
                // A merge needs at least two selected decks. With zero or one selected, the tap
                // does nothing.
                if (deckWithFlashcardsViewModelKotlin.numOfDeckSelection.get() <= 1) return@setOnClickListener
                showMergeDeckDialog()
            }
        }
    }

    private fun showMergeDeckDialog() {
        // A second confirmation dialog is never stacked over one already showing.
        if (isCustomDialogAlreadyShowing(getValidFragmentManager())) return
        activity.getValidContext()?.let {
            CustomDialogFragment().apply {
                title = it.resources.getString(
                    R.string.merge_deck_confirmation_title,
                    (qBankApplication?.subscription?.name ?: "").trim { c -> c <= ' ' }
                )
                message = it.resources.getString(R.string.merge_deck_confirmation_message)
                DialogInterface.OnClickListener { dialog, which ->
                    dialog?.dismiss()
                    // One listener serves both buttons. Either button closes the dialog, but only
                    // the positive one opens the naming popup, in merge mode.
                    if (which == DialogInterface.BUTTON_POSITIVE) showCreateDeckPopup(false)
                }.apply {
                    setPositiveButtonClick(this)
                    setNegativeButtonClick(this)
                }
                show(it)
            }
        }
    }

    private fun showCreateDeckPopup(isCreateDeck: Boolean) {
        activity?.getValidContext()?.let {
            Deck().apply {
                deckName.set("")
                deckColor.set(
                    String.format(
                        "#%06X",
                        resources.getCompatColor(R.color.deck_green) and 0xFFFFFF
                    )
                )
                // With no subscription loaded, the deck gets subscription id 0.
                subscriptionId = qBankApplication?.subscription?.subscriptionId ?: 0
            }.also { deck ->
                it.showCustomPopupWindow(
                    4,
                    false,
                    bundleOf(
                        Pair("DECK", deck),
                        Pair("COLOR_MODE", colorMode)
                    ),
                    { view: View, popupWindow: CustomPopupWindowFragment ->
                        setClickEventForCreateDeckPopup(popupWindow, view, deck, isCreateDeck)
                    })
            }
        }
    }

    private fun setClickEventForCreateDeckPopup(
        createDeckPopupFragment: CustomPopupWindowFragment,
        v: View, deck: Deck, isCreateDeck: Boolean,
    ) {
        // A click that arrives after the popup's view is gone is ignored.
        createDeckPopupFragment.view ?: return
        val tag = v.tag
        // Non-String tags are treated as null, which the colour branch turns into an empty string.
        val tagString: String? = if (tag is String) tag else null
        val deckEditText = createDeckPopupFragment.view?.findViewById<EditText>(R.id.deckET)
        // Only the "UPDATE_DECK" tag confirms the name. Any other tag is taken as a colour choice.
        if ("UPDATE_DECK" == tagString) {
            if (deckEditText?.text?.toString().isNullOrBlank()) {
                CommonUtils.showEmptyDeckNameAlert(createDeckPopupFragment.activity)
            } else {
                deck.deckName.set(deckEditText?.text?.toString())
                (createDeckPopupFragment.activity as? ParentActivity)?.logEvent(
                    "DeckWithTopFlashcardsFragment",
                    "flashcard",
                    if (isCreateDeck) "create_deck" else "deck_merge",
                    null
                )
                if (isCreateDeck) {
                    // Test mode is copied before the insert so the new deck is saved under the
                    // current mode.
                    getDecksViewModel.isTestMode = deckWithFlashcardsViewModelKotlin.isTestMode.get()
                    deck.default = false
                    getDecksViewModel.insertDeck(deck, false)
                    createDeckPopupFragment.dismiss()
                } else {
                    linkFlashcardsViewModel.mergeDecks(
                        deck,
                        qBankApplication?.subscription?.subscriptionId ?: 0,
                        deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList,
                        deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap
                    )
                }
            }
            // The keyboard is closed and the popup dismissed whether or not the name was accepted.
            activity?.closeKeyBoard()
            createDeckPopupFragment.dismiss()
        } else {
            deck.deckColor.set(CommonUtils.returnSelectedColorAsString(requireContext(), tagString ?: ""))
        }
    }

    private fun onDeleteDecksSuccessful() {
        deckWithFlashcardsViewModelKotlin.updateCollectionAfterDeleteDecks(false, false)
        deckWithFlashcardsViewModelKotlin.showMoveMergeUI.set(false)
        // The undo timer is created fresh before starting, so each bulk action gets its own undo
        // window.
        deckWithFlashcardsViewModelKotlin.initUndoTimerThread()
        deckWithFlashcardsViewModelKotlin.undoTimerThread?.start()
        makeUndoSnackBar(DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.Delete)
    }

    private fun onUndoDeleteDecksSuccessful() {
        deckWithFlashcardsViewModelKotlin.updateCollectionAfterDeleteDecks(true, false)
        // After a restore the undo state is cleared, so the same delete cannot be undone twice.
        clearUndoData()
    }

    private fun onMoveMergeSuccessful(
        decks: List<DeckWithFlashCards>,
        bulkActionType: DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction
    ) {
        deckWithFlashcardsViewModelKotlin.updateCollectionsAfterMergeOrMoveDecks(decks, deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap)
        deckWithFlashcardsViewModelKotlin.showMoveMergeUI.set(false)
        deckWithFlashcardsViewModelKotlin.initUndoTimerThread()
        deckWithFlashcardsViewModelKotlin.undoTimerThread?.start()
        makeUndoSnackBar(bulkActionType)
        // Move or merge changes the deck list, so the test filter's deck list is refreshed to
        // match.
        flashcardFiltersForTestViewModel.updateDeckListInFilter()
    }

}
