package com.garritec.ui.fragment

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.Subscription
import com.garritec.config.QbankApplication
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    private var isTablet: Boolean = false
    private var topFlashcardsCount: Int = 0
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private var qBankApplication: QbankApplication? = null
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin? = null
    private var toolbar: Toolbar? = null


    /**
     * Registers every LiveData observer against viewLifecycleOwner, so they stop when the view is
     * destroyed. It must run after the view exists and after all lateinit view models are
     * assigned, or it throws.
     */
    private fun initializeObservers() {
        // Observe exceptions from ViewModels
        deckWithFlashcardsViewModelKotlin.exception.observe(viewLifecycleOwner) { exception ->
            context?.let { activeContext ->
                activeContext.showExceptionAlertDialog(exception)
            }
        }

        linkFlashcardsViewModel.exception.observe(viewLifecycleOwner) { exception ->
            context?.let { activeContext ->
                activeContext.showExceptionAlertDialog(exception)
            }
        }

        getDecksViewModel.exception.observe(viewLifecycleOwner) { exception ->
            context?.let { activeContext ->
                activeContext.showExceptionAlertDialog(exception)
            }
        }

        // Handle successfully fetching decks with flashcards
        deckWithFlashcardsViewModelKotlin.getDecksWithFlashcardsEvent.observe(
            viewLifecycleOwner,
            {
                setFilterViews()
            })

        // Observe "see all" events and manage decks and subscriptions
        deckWithFlashcardsViewModelKotlin.seeAllEvent.observe(
            viewLifecycleOwner,
            {
                // Outside search and filter mode, the deck at selectedDeckPosition drives "see
                // all". The filters are told about that deck and cleared before the deck list is
                // rebuilt.
                if (!deckWithFlashcardsViewModelKotlin.isSearchMode &&
                    !deckWithFlashcardsViewModelKotlin.isFilterMode
                ) {
                    deckWithFlashcardsViewModelKotlin.isSeeAllForDeck = true
                    flashcardFiltersForTestViewModel.setSeeAllForDeck(
                        deckWithFlashcardsViewModelKotlin.deckWithFlashcardsList[deckWithFlashcardsViewModelKotlin.selectedDeckPosition]?.deck?.get(),
                        deckWithFlashcardsViewModelKotlin.isSeeAllForDeck
                    )
                    flashcardFiltersForTestViewModel.clearFilterVariables(deckWithFlashcardsViewModelKotlin.isSeeAllForDeck, resources)
                }

                if (!deckWithFlashcardsViewModelKotlin.isSearchMode &&
                    !deckWithFlashcardsViewModelKotlin.isFilterMode
                ) {
                    // A missing deck or deck id falls back to id 0.
                    deckWithFlashcardsViewModelKotlin.setDeckWithFlashcardsList(
                        deckWithFlashcardsViewModelKotlin.deckWithFlashcardsList[deckWithFlashcardsViewModelKotlin.selectedDeckPosition].deck.get()?.deckId?.get() ?: 0,
                        false
                    )
                    flashcardFiltersForTestViewModel.updateFilterCategoryMap(
                        "Decks",
                        deckWithFlashcardsViewModelKotlin.deckWithFlashcardsList[deckWithFlashcardsViewModelKotlin.selectedDeckPosition]
                            .deck.get()?.deckName?.get() ?: "")
                } else {
                    // In search or filter mode, the first deck of the first subscription group is
                    // used instead. Both emptiness checks keep index 0 in range. With no decks,
                    // the list is left alone but navigation still happens.
                    if (deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList.isNotEmpty()
                        && deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList[0].deckListUI.isNotEmpty()
                    ) {
                        val firstVisibleDeck = deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList[0].deckListUI[0]
                        deckWithFlashcardsViewModelKotlin.setDeckWithFlashcardsList(
                            firstVisibleDeck.deckId.get(), false)
                    }
                }

                // With no valid fragment manager, nothing happens: undo data is not cleared and no
                // screen opens.
                activity.getValidFragmentManager()?.let { fragmentManager ->
                    clearUndoData()
                    val seeAllFlashcardsByCategoryFragment: SeeAllFlashcardsByCategoryFragment
                    val fragment =
                        fragmentManager.findFragmentByTag("SeeAllFlashcardsByCategoryFragment")
                    // An instance already registered under the tag is reused rather than creating
                    // a second one. The tag must match the one passed to replace below.
                    seeAllFlashcardsByCategoryFragment =
                        if (fragment is SeeAllFlashcardsByCategoryFragment) fragment else SeeAllFlashcardsByCategoryFragment()
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.setDefaultAnimations()
                        .replace(
                            R.id.second_container_body,
                            seeAllFlashcardsByCategoryFragment,
                            "SeeAllFlashcardsByCategoryFragment"
                        )
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            })

        // Handle single view flashcard event
        deckWithFlashcardsViewModelKotlin.viewFlashcardEvent.observe(viewLifecycleOwner, {
            (activity).getValidFragmentManager()?.let { fragmentManager ->
                clearUndoData()
                // The selected card is unflipped so it opens face up.
                deckWithFlashcardsViewModelKotlin.selectedDeckFlashcards?.apply {
                    get(deckWithFlashcardsViewModelKotlin.selectedFlashcardPosition)?.flipped?.set(
                        false
                    )
                }

                val flashCardViewFragmentKotlin: FlashCardViewFragmentKotlin
                val fragment = fragmentManager.findFragmentByTag("FlashCardViewFragment")
                flashCardViewFragmentKotlin =
                    if (fragment is FlashCardViewFragmentKotlin) fragment else FlashCardViewFragmentKotlin()
                // This view model is scoped to the activity, so the card view fragment sees the
                // list set here. A null deck list becomes an empty list.
                val viewFlashCardViewModel =
                    getViewModelByClassKey(ViewFlashCardViewModel::class, requireActivity())
                viewFlashCardViewModel.setFlashCardList(
                    deckWithFlashcardsViewModelKotlin.selectedDeckFlashcards
                        ?: ObservableArrayList()
                )
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.setDefaultAnimations()
                    .replace(
                        R.id.second_container_body,
                        flashCardViewFragmentKotlin,
                        "FlashCardViewFragment"
                    )
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        })

        deckWithFlashcardsViewModelKotlin.updateDeckEvent.observe(
            viewLifecycleOwner,
            { dataToUpdate: DeckWithFlashCards -> updateSelectedDeck(dataToUpdate) })

        flashcardFiltersForTestViewModel.getDivisionNamesListEvent.observe(
            viewLifecycleOwner,
            {
                // Division names are appended, not replaced.
                deckWithFlashcardsViewModelKotlin.divisionNamesList.addAll(
                    flashcardFiltersForTestViewModel.divisionNamesList
                )

                val qbankId = deckWithFlashcardsViewModelKotlin.qbankId

                flashcardFiltersForTestViewModel.initializeView(
                    qbankId,
                    CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(
                        qBankApplication?.subscription
                    )
                )
                flashcardFiltersForTestViewModel.generateFilterSelectedData(resources)

                // The filter view is set up here only on phones.
                if (!isTablet) {
                    setFilterView()
                }
            })

        linkFlashcardsViewModel.dismissMoveSubscriptionListBottomSheet.observe(
            viewLifecycleOwner,
            { showHideMoveSubscriptionListBottomSheet(false) })

        linkFlashcardsViewModel.onMoveDeckSucceedEvent.observe(
            viewLifecycleOwner,
            { deckWithFlashCardsList ->
                onMoveMergeSuccessful(
                    deckWithFlashCardsList,
                    DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.MoveTo
                )
            })

        linkFlashcardsViewModel.onMergeDeckSucceedEvent.observe(
            viewLifecycleOwner,
            { deckWithFlashCardsList ->
                onMoveMergeSuccessful(
                    deckWithFlashCardsList,
                    DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.Merge
                )
            })

        linkFlashcardsViewModel.onUndoMoveMergeDeckSucceedEvent.observe(
            viewLifecycleOwner,
            { showDecksBySubscription: Boolean ->
                val moveToSubscription = linkFlashcardsViewModel.moveOrMergeToSubscriptionId

                // The restored decks are written back first, then the undo data is cleared, then
                // the filter's deck list is refreshed from the updated collection.
                deckWithFlashcardsViewModelKotlin.updateCollectionAfterUndoDecks(
                    showDecksBySubscription,
                    moveToSubscription,
                    linkFlashcardsViewModel.newAndDefaultDeckList
                )

                clearUndoData()

                flashcardFiltersForTestViewModel.updateDeckListInFilter()
            })

        deckWithFlashcardsViewModelKotlin.dismissSnackBarAndStopThreadEvent.observe(
            viewLifecycleOwner,
            { showSnackBar: Boolean ->
                val showDecksBySubscription =
                    deckWithFlashcardsViewModelKotlin.showMoveMergeUI.get()

                dismissSnackBarAndStopThread(true)    // Always stop thread.

                clearUndoData()

                // The adapter is refreshed only when a snackbar was shown and decks are grouped by
                // subscription.
                if (showSnackBar && showDecksBySubscription) {
                    decksBySubscriptionRecyclerAdapter?.notifyDataSetChanged()
                }
            })

        deckWithFlashcardsViewModelKotlin.refreshDecksBySubscriptionListEvent.observe(
            viewLifecycleOwner,
            {
                decksBySubscriptionRecyclerAdapter?.notifyDataSetChanged()
                flashcardFiltersForTestViewModel.updateDeckListInFilter()
            })

        linkFlashcardsViewModel.onDeleteDecksSucceedEvent.observe(
            viewLifecycleOwner,
            { isUndo ->
                if (isUndo) {
                    onUndoDeleteDecksSuccessful()
                } else {
                    onDeleteDecksSuccessful()
                }
            })

        getDecksViewModel.doneInsertDeckEvent.observe(
            viewLifecycleOwner,
            {
                // A new deck is added to the first subscription group, in both its flashcard list
                // and its UI list. With no group, only the adapter is notified and the filters are
                // not updated.
                val deckListUI = if (deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList.isNotEmpty()) {
                    deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList[0].deckWithFlashcardsList.add(
                        DeckWithFlashCards(it)
                    )
                    val decks =
                        deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList[0].deckListUI
                    decks.add(it)
                    decks
                } else {
                    null
                }

                decksBySubscriptionRecyclerAdapter?.notifyDataSetChanged()

                // The filter deck list is repopulated only when the deck was actually added.
                if (deckListUI != null) {
                    flashcardFiltersForTestViewModel.populateFilterDeckListAfterDeckOperation(
                        deckListUI
                    )
                    flashcardFiltersForTestViewModel.getFilterSelectedDataForDeck()
                }
            })

        linkFlashcardsViewModel.saveStatesInCourseFeatureCompletedEvent.observe(
            viewLifecycleOwner,
            { statePopupFragment: CustomPopupWindowFragment ->
                statePopupFragment.stateMap?.values?.filter { state -> state.isChecked }
                    ?.map { it.id }
                    ?.let { stateIds ->
                        CourseFeatureUtilsKotlin.setStates(
                            stateIds,
                            qBankApplication?.subscription
                        )
                    }

                // qBankApplication must be non-null here, or the !! throws.
                toolbar?.findViewById<View>(R.id.selectStateButton).visibleOrGone(
                    deckWithFlashcardsViewModelKotlin.isDisplaySelectStateIcon(
                        qBankApplication!!
                    )
                )

                // The filters are marked uninitialized before decks are reloaded for the newly
                // chosen states.
                flashcardFiltersForTestViewModel.setInitialized(false)
                deckWithFlashcardsViewModelKotlin.getDecksWithFlashcardsRx(
                    topFlashcardsCount,
                    qBankApplication!!
                )

                displayStateSelectionConfirmedPopup(statePopupFragment)
            })

        linkFlashcardsViewModel.updateValidSubscriptionEvent.observe(
            viewLifecycleOwner,
            { subscription: Subscription ->
                qBankApplication?.setSubscription(subscription)
                // Course features are applied only when non-blank. Otherwise the subscription is
                // replaced but the course features are not reset.
                if (!subscription.courseFeatures.isNullOrBlank()) {
                    CourseFeatureUtilsKotlin.setCourseFeatures(
                        subscription.courseFeatures, subscription
                    )
                }
            })

        deckWithFlashcardsViewModelKotlin.displayStateSelectionPopup.observe(
            viewLifecycleOwner,
            {
                displayStateSelectionPopup()
            })
    }
}
