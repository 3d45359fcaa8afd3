package com.garritec.ui.fragment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.bean.Deck
import com.garritec.config.QbankApplication
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.ui.activity.DeckSettingsPopupActivity
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel
import com.garritec.viewmodel.ViewFlashCardViewModel

class StudyDashboardFragment : Fragment() {

    private lateinit var viewModel: StudyDashboardViewModel
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin

    private lateinit var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin

    private var qBankApplication: QbankApplication? = null

    companion object {
        @JvmField
        val TAG: String = StudyDashboardFragment::class.java.simpleName

    }

    /**
     * The launcher is created as a property initializer because AndroidX only allows
     * registerForActivityResult while the fragment is being created. A later registration throws.
     */
    private val deckSettingResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (viewModel.onActivityResultOfDeckSettings(result.resultCode, result.data)) {
                viewModel.initUndoTimerThread()
                viewModel.undoTimerThread?.start()
                makeUndoSnackBar(StudyDashboardViewModel.BulkType.Custom)
            }
        }


    /**
     *  Method to initialize observers
     */

    private fun initializeObservers() {

        /** Observe exception liveData  */
        viewModel.exception.observe(viewLifecycleOwner, { exception ->
            getValidContext(activity)?.showExceptionAlertDialog(exception)
        })

        /** Observe exception liveData  */
        linkFlashcardsViewModel.exception.observe(viewLifecycleOwner, { exception ->
            getValidContext(activity)?.showExceptionAlertDialog(exception)
        })

        // RebuildOrEmpty only reapplies the current filter, search and sort to fresh data. Every
        // other operation also reinitialises stats, search and sort controls before the adapter.
        viewModel.onGetFlashcardDashboardSuccessful.observe(viewLifecycleOwner) { customStudyOperation ->

            if (customStudyOperation == StudyDashboardViewModel.CustomStudyOperation.RebuildOrEmpty) {

                // Order matters here: filter, then search, then sort, then initAdapter, so the
                // adapter is built from the final list.
                if (viewModel.filteredDeckBySubscriptionList.isNotEmpty()) {
                    setFilteredDeckBySubscriptionList()
                }

                if (viewModel.isSearchApplied.get()) {
                    searchDecks()
                }

                if (viewModel.hasSortApplied) {
                    sortStudyDecks()
                }

                initAdapter()

                // On tablets the open deck is re-pointed to its matching instance in the refreshed
                // list, matched by subscriptionId and then deckId. If there is no match,
                // currentDeckInStudy keeps the old object and the popup is not updated.
                if (activity?.isTablet() == true) {

                    viewModel.studyDeckBySubscriptions.firstOrNull {
                        it.subscriptionId == viewModel.currentDeckInStudy?.subscriptionId
                    }?.let { subscriptionSide ->

                        subscriptionSide.deckListUI?.firstOrNull {
                            viewModel.currentDeckInStudy?.let { currentDeckInStudy ->
                                it.deckId.get() == currentDeckInStudy.deckId?.get()
                            } ?: false

                        }?.let { deckSide ->

                            viewModel.currentDeckInStudy = deckSide
                            viewModel.updateDeckForCustomPopupOnTablet.call()

                        }

                    }
                }


                // The flag is cleared after the snackbar so the rebuild notice shows only once per
                // rebuild.
                if (viewModel.isRebuildingDeck) {
                    showRebuildSnackBar()
                    viewModel.isRebuildingDeck = false
                }


            } else {

                initStat()
                initSearch()
                initSort()
                initAdapter()

                if (customStudyOperation == StudyDashboardViewModel.CustomStudyOperation.Create) {
                    activity?.showAlertDialog(
                        "Study Completed",
                        "Good job! You have finished the study session for this deck.",
                        positiveButtonText = "Go to Decks"
                    )
                }


            }

        }

        /** Observe get flashCard stats successful liveData  */
        viewModel.getFlashCardStudyStatsSuccessful.observe(viewLifecycleOwner) {
            setStudyStatData()
        }

        /** Observe get flashCard successful liveData  */
        viewModel.getStudyDeckFlashCardsSuccessful.observe(viewLifecycleOwner) {

            getValidFragmentManager(activity)?.let { fragmentManager ->

                val flashCardViewFragment =
                    (fragmentManager.findFragmentByTag("FlashCardViewFragment") as? FlashCardViewFragmentKotlin)
                        ?: FlashCardViewFragmentKotlin()
                // The viewer state is filled in before the transaction is committed, so the viewer
                // is given this deck's flashcards in study mode, starting at position 0.
                val selectedFlashcardViewModel =
                    getViewModelByClassKey(ViewFlashCardViewModel::class, requireActivity())
                selectedFlashcardViewModel.flashCardList = viewModel.flashcards
                selectedFlashcardViewModel.currentDeckInStudy = viewModel.currentDeckInStudy
                selectedFlashcardViewModel.isStudyMode = true
                deckWithFlashcardsViewModel.selectedFlashcardPosition = 0
                viewModel.fetchStudyDecks = true
                viewModel.fetchStudyStats = true

                // An existing fragment found by tag is reused instead of stacking a second
                // instance. commitAllowingStateLoss still commits after state is saved, but the
                // change can be lost if the activity is recreated.
                fragmentManager.beginTransaction().setDefaultAnimations().replace(
                    R.id.second_container_body,
                    flashCardViewFragment,
                    "FlashCardViewFragment"
                ).addToBackStack(null).commitAllowingStateLoss()
            }
        }

        viewModel.openDeckSettingsEvent.observe(viewLifecycleOwner) {

            // The same bundle goes to both targets. On tablets it is nested under the
            // "deckSettings" extra; on phones it becomes the fragment arguments.
            val data = bundleOf(
                "deckSettings" to viewModel.currentDeckInStudy,
                "isUserDeckSelected" to viewModel.isUserDeckSelected
            )

            // Only the tablet popup returns through deckSettingResultLauncher. The phone fragment
            // path never triggers the Custom undo snackbar from here.
            if (viewModel.isTablet) {
                deckSettingResultLauncher.launch(
                    Intent(
                        activity,
                        DeckSettingsPopupActivity::class.java
                    ).putExtra("deckSettings", data)
                )
            } else {
                getValidFragmentManager(activity)?.let { fragmentManager ->

                    val deckSettingsFragment =
                        (fragmentManager.findFragmentByTag("DeckSettingsFragment") as? DeckSettingsFragment)
                            ?: DeckSettingsFragment()
                    deckSettingsFragment.arguments = data
                    fragmentManager.beginTransaction().setDefaultAnimations().replace(
                        R.id.second_container_body, deckSettingsFragment, "DeckSettingsFragment"
                    ).addToBackStack(null).commitAllowingStateLoss()
                }
            }
        }

        // Fetching the flashcards ends in getStudyDeckFlashCardsSuccessful, which opens the
        // viewer.
        viewModel.getDeckSettingListEvent.observe(viewLifecycleOwner) {
            viewModel.getStudyDeckFlashCards()
        }


        /** Observe update deck event  */
        viewModel.updateDeckEvent.observe(viewLifecycleOwner) { deck ->
            updateSelectedDeck(deck!!)
        }


        /** Observe update deck event  */
        viewModel.updateDeckCompleteEvent.observe(viewLifecycleOwner) { deck ->

            deck?.let {

                // The new name and colour are written to the deckListUI entry, the
                // deckWithFlashcardsList entry and each flashcard's deck. This keeps every place
                // the deck appears consistent. A missing subscription or deck is skipped silently.
                deckWithFlashcardsViewModel.decksBySubscriptionsList.find {
                    it.subscriptionId == deck.subscriptionId
                }?.let { updateDeckSubscriptionSide ->

                    if (updateDeckSubscriptionSide.subscriptionId == deck.subscriptionId) {

                        updateDeckSubscriptionSide.deckListUI.find { deckSideUI ->
                            deckSideUI.deckId.get() == deck.deckId.get()
                        }?.let { deckSide ->

                            deckSide.deckName.set(deck.deckName.get())
                            deckSide.deckColor.set(deck.deckColor.get())

                            deckSide.flashcardList?.forEach { flashcard ->
                                val flashcardDeck = flashcard.deck.get() as? Deck
                                flashcardDeck?.let { flashcardDeckSide ->
                                    flashcardDeckSide.deckName.set(deck.deckName.get())
                                    flashcardDeckSide.deckColor.set(deck.deckColor.get())
                                }
                            }

                        }

                        updateDeckSubscriptionSide.deckWithFlashcardsList.find {
                            (it.deck.get() as? Deck)?.deckId?.get() == deck.deckId.get()
                        }?.let { deckWithFlashcards ->

                            deckWithFlashcards.deck?.get()?.let { deckSide ->

                                deckSide.deckName.set(deck.deckName.get())
                                deckSide.deckColor.set(deck.deckColor.get())

                                deckSide.flashcardList?.forEach { flashcard ->
                                    val flashcardDeck = flashcard.deck.get() as? Deck
                                    flashcardDeck?.let { flashcardDeckSide ->
                                        flashcardDeckSide.deckName.set(deck.deckName.get())
                                        flashcardDeckSide.deckColor.set(deck.deckColor.get())
                                    }
                                }

                            }
                        }

                    }
                }

                // The adapter is rebuilt only when sort or search is active, because the edit may
                // change the order or the matches. Here sort runs before search, the reverse of
                // the RebuildOrEmpty path.
                if (viewModel.hasSortApplied || viewModel.isSearchApplied.get()) {
                    if (viewModel.hasSortApplied) {
                        sortStudyDecks()
                    }

                    if (viewModel.isSearchApplied.get()) {
                        searchDecks()
                    }

                    initAdapter()
                }

            }

        }


        deckWithFlashcardsViewModel.dismissSnackBarAndStopThreadEvent.observe(viewLifecycleOwner) {
            dismissSnackBarAndStopThread(true)
            clearMoveMergeData()
        }


        /** Observe update custom study deck event  */
        viewModel.updateCustomStudyDeckEvent.observe(viewLifecycleOwner) {

            viewModel.studyDeckBySubscriptions.firstOrNull {
                it.subscriptionId == viewModel.currentDeckInStudy?.subscriptionId
            }?.let { subscriptionSide ->

                val index =
                    subscriptionSide.deckListUI?.indexOfFirst { deckSide -> deckSide.isCustomStudyDeck }
                // An index of -1 means the subscription has no custom study deck, so nothing is
                // replaced. A null currentDeckInStudy puts an empty Deck in the slot.
                if (index != null && index != -1) {
                    subscriptionSide.deckListUI[index] =
                        viewModel.currentDeckInStudy ?: Deck()
                    decksBySubscriptionRecyclerAdapter.notifyDataSetChanged()
                }

            }

        }

        /** Observe get show hide sheet liveData  */
        linkFlashcardsViewModel.dismissMoveSubscriptionListBottomSheet.observe(
            viewLifecycleOwner
        ) { showHideMoveSubscriptionListBottomSheet(false) }


        viewModel.onGetFlashcardsAfterBulkOperation.observe(
            viewLifecycleOwner
        ) { bulkType ->

            if (!viewModel.bulkOperationInitiated) {
                // This is set once and never cleared in this fragment.
                viewModel.bulkOperationInitiated = true
            }

            setFilteredDeckBySubscriptionList()
            initStat()
            initSearch()
            initSort()
            initAdapter()


            // Move, merge and undo-merge just clear the move/merge UI. Every other type hides it
            // and starts the undo timer and snackbar. A null bulkType on that path crashes at the
            // !! below.
            when (bulkType) {

                StudyDashboardViewModel.BulkType.MoveTo,
                StudyDashboardViewModel.BulkType.Merge,
                StudyDashboardViewModel.BulkType.UndoMerge -> {
                    clearMoveMergeData()
                }

                else -> {
                    viewModel.showMoveMergeUI.set(false)
                    viewModel.initUndoTimerThread()
                    viewModel.undoTimerThread?.start()
                    makeUndoSnackBar(bulkType!!)
                }
            }

        }


        linkFlashcardsViewModel.onDeleteDecksSucceedEvent.observe(viewLifecycleOwner) {

            viewModel.getFlashCardStudyDecks(
                bulkType = if (it) StudyDashboardViewModel.BulkType.UndoDelete else StudyDashboardViewModel.BulkType.Delete,
                subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            )

        }

        linkFlashcardsViewModel.onMoveDeckSucceedEvent.observe(viewLifecycleOwner) {

            viewModel.getFlashCardStudyDecks(
                bulkType = StudyDashboardViewModel.BulkType.MoveTo,
                subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            )

        }

        linkFlashcardsViewModel.onMergeDeckSucceedEvent.observe(viewLifecycleOwner) {

            viewModel.getFlashCardStudyDecks(
                bulkType = StudyDashboardViewModel.BulkType.Merge,
                subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            )

        }

        linkFlashcardsViewModel.onUndoMoveMergeDeckSucceedEvent.observe(viewLifecycleOwner) {

            viewModel.getFlashCardStudyDecks(
                bulkType = if (it == true) StudyDashboardViewModel.BulkType.UndoMoveTo else StudyDashboardViewModel.BulkType.UndoMerge,
                subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            )

        }

        // The reset dialog requires a non-null deck; null crashes.
        viewModel.onResetStudyDeckClick.observe(viewLifecycleOwner) { deck ->
            showResetDeckDialog(deck = deck!!)
        }

        viewModel.onStudyDeckReset.observe(viewLifecycleOwner) {
            // No toast is shown once the fragment is detached and context is null.
            context?.run {
                shortToast(getString(R.string.reset_study_deck_success_message))
            }
        }

    }

}
