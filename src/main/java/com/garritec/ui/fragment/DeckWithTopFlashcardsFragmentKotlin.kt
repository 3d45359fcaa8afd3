/*
 * Shows the flashcard home screen: decks grouped by subscription with their top flashcards, plus
 * search, a filter panel, deck create, edit, merge, move and delete with a timed undo snackbar,
 * and a state selection popup. onViewCreated fetches four view models with the activity as key and
 * attaches their services. It then registers LiveData observers and starts loading; the main UI is
 * built by setFilterViews and setViews, either straight away or when getDecksWithFlashcardsEvent
 * fires. Control runs one way: click handlers call view model methods, and the events observed in
 * initializeObservers update lists, adapters, navigation and dialogs. The filter UI is a side
 * panel on phones and a PopupWindow on tablets. Flags for an open filter panel or list, an open
 * bottom sheet and a pending bulk operation live in the view models, so setViews can reopen those
 * pieces after the view is rebuilt.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.DeckWithTopFlashcardsFragmentKotlinBinding
import com.garritec.databinding.FlashcardFilterPopupTabletLayoutBinding
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.ui.filter.ListAdapterKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import androidx.databinding.ObservableArrayList
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.Subscription
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.viewmodel.StudyDashboardViewModel
import android.content.DialogInterface
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.garritec.bean.Flashcard
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.orZero
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import com.garritec.bean.Division
import java.util.HashMap
import java.util.Locale
import android.app.Activity
import com.garritec.bean.Deck
import com.garritec.bean.Mark
import com.garritec.bean.State
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.ui.filter.ReviewFilterAdapterKotlin
import androidx.core.os.bundleOf
import com.garritec.extensions.getCompatColor
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.databinding.FlashcardBulkUndoSnackbarBinding
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction
import android.text.Html
import android.view.KeyEvent
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garritec.databinding.LinkSubscriptionsPopupBinding
import com.garritec.recycleradapters.LinkFlashcardsRecyclerAdapterKotlin

/**
 * Keeps only view references and a few UI flags itself; deck lists, selections, filter maps and
 * undo state are read from and written to the view models, so they outlive a rebuilt view.
 */
class DeckWithTopFlashcardsFragmentKotlin : Fragment() {
    /**
     * Top flashcards shown per deck. onViewCreated replaces the default with the
     * top_flashcards_count integer resource, then passes it to initialize,
     * getDecksWithFlashcardsRx, the binding and the recycler adapter.
     */
    private var topFlashcardsCount = 0 // Default value
    // <editor-fold defaultstate="collapsed" desc="Variable declarations">
    private lateinit var binding: DeckWithTopFlashcardsFragmentKotlinBinding
    /**
     * Main source of deck lists, selection counts, search and filter mode, the selected deck and
     * flashcard positions, and the undo timer thread; most events observed below come from it.
     */
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    /**
     * Holds filter categories, the option maps for each filter and the flags that record which
     * filter panel or option list is open, so they can be restored.
     */
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    /**
     * Runs move, merge and delete, their undos and state saving, and records whether the move
     * bottom sheet is open.
     */
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    /**
     * Used here only to insert a new deck; its doneInsertDeckEvent appends that deck to the first
     * subscription group.
     */
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin
    /**
     * Inflater captured in onCreateView. It is reused for filter rows, the tablet popup, the undo
     * snackbar layout and the bottom sheet, and the last two dereference it with !!.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Undo snackbar currently shown, or null. makeUndoSnackBar replaces it;
     * dismissSnackBarAndStopThread dismisses it and sets it back to null.
     */
    private var undoSnackBar: Snackbar? = null
    private var isTablet = false
    /**
     * Recreated on every setViews call; the observers call notifyDataSetChanged on whichever
     * instance is current, and do nothing while it is null.
     */
    private var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin? = null
    /**
     * Built lazily by setupMoveSubscriptionListBottomSheet and rebuilt only when the subscription
     * list has changed or it was never built.
     */
    private var moveSubscriptionListBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Inflated in setFilterPopupLayout only on tablets; its root becomes the content of the
     * PopupWindow and its filterItemLayout becomes filterView.
     */
    private var flashcardFilterPopupTabletLayoutBinding: FlashcardFilterPopupTabletLayoutBinding? =
        null
    /**
     * Tablet filter popup; kept so that a second open, a reset or Done can dismiss the one already
     * showing.
     */
    private var pw: PopupWindow? = null

    /**
     * Starts as the WHITE mode id and is not reassigned in this class; it is passed to every
     * filter list adapter and to the add-flashcard and create-deck screens.
     */
    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId

    /**
     * Toolbar add button, looked up in setViews only when user decks are selected; the
     * three-argument setViews toggles its visibility.
     */
    private var addFlashcardView: View? = null
    /**
     * Container of the filter rows and buttons. On tablets it sits inside the popup binding, on
     * phones inside filterPopupLayout. It is null until setFilterPopupLayout runs, and
     * setFilterView and setFilterCategories do nothing while it is null.
     */
    private var filterView: View? = null

    /**
     * Views inside filterView: the list of category rows, the option list screen, its header and
     * the one ListView that every option list reuses by swapping its adapter.
     */
    private var flashcardFilterCategories: LinearLayout? = null
    private var flashcardSelectionListLayout: LinearLayout? = null
    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    private var filterByModeListView: ListView? = null
    /**
     * Replaced each time an option list opens; the item click handlers call notifyDataSetChanged
     * on whichever adapter is current.
     */
    private var listAdapter: ListAdapterKotlin<*, *>? = null
    /**
     * Division labels for the current qbank; setAddClickListenerForFlashcardList and
     * updateFilterSelectionText compare category tags with entries 0 and 1 to recognise the two
     * division filters.
     */
    private var divisionTextArray: Array<String>? = null

    /**
     * Activity toolbar; add, add deck, link and select state buttons are found in it by id each
     * time they are needed.
     */
    private var toolbar: Toolbar? = null
    private var qBankApplication: QbankApplication? = null

    /**
     * Returns null when the activity has no QbankApplication context. A null view means
     * onViewCreated is not called, so binding and qBankApplication are set whenever the code below
     * runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutInflater = inflater
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
            binding = DeckWithTopFlashcardsFragmentKotlinBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every setup step needs a valid activity context; with none, the fragment shows its
        // layout but wires nothing.
        activity.getValidContext()?.let { context ->
            CommonUtils.setFlashCardTabVisibility(context, View.VISIBLE)
            // Toolbar options are hidden first, and setViews then shows only the buttons that fit
            // the selected deck type and subscription.
            context.hideAllToolbarOptions()
            context.updateCurrentFragmentTag(TAG)
            context.updateToolbarTitle("Flashcards")
            isTablet = context.isTablet()
            toolbar = context.findViewById(R.id.toolbar)
            // Overrides the field default, so the count always comes from resources before any
            // load starts.
            topFlashcardsCount =
                resources.getInteger(com.garritec.R.integer.top_flashcards_count)
            // Each view model is fetched by class with the activity as key; services are attached
            // right after, before initialize or any click can use them.
            deckWithFlashcardsViewModelKotlin =
                DeckWithFlashcardsViewModelKotlin::class.getViewModelByClassKey(context)
            flashcardFiltersForTestViewModel =
                FlashcardFiltersForTestViewModelKotlin::class.getViewModelByClassKey(context)
            linkFlashcardsViewModel =
                LinkFlashcardsViewModelKotlin::class.getViewModelByClassKey(context)
            getDecksViewModel = GetDecksViewModelKotlin::class.getViewModelByClassKey(context)
            // qBankApplication is always set here, because onCreateView returns a view only after
            // assigning it.
            qBankApplication?.let {
                getDecksViewModel.initializeApiService(it)
                deckWithFlashcardsViewModelKotlin.setApiService(it)
                flashcardFiltersForTestViewModel.initializeService(it.retrofitApiService)
                linkFlashcardsViewModel.setApiService(it.retrofitApiService, it)
            }

            // The refresh button repeats the first load with the same count, top-level product and
            // application.
            binding.refreshDecksButton.setOnClickListener {
                qBankApplication?.let {
                    deckWithFlashcardsViewModelKotlin.initialize(
                        topFlashcardsCount,
                        context.getTopLevelProduct(),
                        it
                    )
                }
            }
            // Computed once per view; the same call is made again inside setFilterViews when the
            // filter view model is initialized.
            divisionTextArray =
                CommonUtils.getDivisionText(
                    requireContext(),
                    deckWithFlashcardsViewModelKotlin.qbankId,
                    true
                ).toTypedArray()
            // Data-binding variables for the layout; the count is bound as well as passed to the
            // view model.
            binding.deckWithTopFlashcardsViewModel = deckWithFlashcardsViewModelKotlin
            binding.topFlashcardsCount = topFlashcardsCount

            // Without arguments the view model keeps its current values. With arguments, a missing
            // isUserDeckSelected becomes true and a missing IS_SIM becomes false, the
            // Bundle.getBoolean default.
            arguments?.let {
                deckWithFlashcardsViewModelKotlin.isUserDeckSelected
                    .set(it.getBoolean("isUserDeckSelected", true))
                deckWithFlashcardsViewModelKotlin.isSim = it.getBoolean("IS_SIM")
            }
            // Deck type follows the selection: user decks get the User_Decks id, otherwise the
            // Canned_Decks id.
            deckWithFlashcardsViewModelKotlin.deckTypeId =
                if (deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get()) {
                    QbankEnumsKotlin.DeckTypes.User_Decks.deckTypeId
                } else {
                    QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
                }
            // Observers are registered first. resetStudyData runs before initialize so that
            // fetchData already reflects any pending bulk operation when the check below reads it.
            initializeObservers()
            resetStudyData(context)
            qBankApplication?.let {
                deckWithFlashcardsViewModelKotlin.initialize(
                    topFlashcardsCount,
                    context.getTopLevelProduct(),
                    it
                )
            }
            // When fetchData is false the views are built now; otherwise setFilterViews waits
            // until getDecksWithFlashcardsEvent fires.
            if (!deckWithFlashcardsViewModelKotlin.fetchData) {
                setFilterViews()
            }
        }
    }

    companion object {
        /**
         * Recorded as the current fragment tag in onViewCreated and used as the event source name
         * in analytics calls.
         */
        const val TAG = "DeckWithTopFlashcardsFragment"
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and registered again on the next onViewCreated, which keeps handlers from piling up across
     * rebuilds.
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
                // Each successful load rebuilds the toolbar buttons, filter panel, recycler
                // adapter and info bar through setFilterViews.
                setFilterViews()
            })

        // Observe "see all" events and manage decks and subscriptions
        deckWithFlashcardsViewModelKotlin.seeAllEvent.observe(
            viewLifecycleOwner,
            {
                // In plain browsing, see-all applies to the deck at selectedDeckPosition: the flag
                // is set, the filter view model is told which deck it is, and its filter variables
                // are cleared for that deck.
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

                // Same condition again. The flashcard list is loaded for that deck, with id 0 when
                // the deck or id is missing, and the Decks filter category is set to its name, or
                // empty.
                if (!deckWithFlashcardsViewModelKotlin.isSearchMode &&
                    !deckWithFlashcardsViewModelKotlin.isFilterMode
                ) {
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
                    // used instead. If there are no groups or that group has no decks, the list is
                    // left as it was.
                    if (deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList.isNotEmpty()
                        && deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList[0].deckListUI.isNotEmpty()
                    ) {
                        val firstVisibleDeck = deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList[0].deckListUI[0]
                        deckWithFlashcardsViewModelKotlin.setDeckWithFlashcardsList(
                            firstVisibleDeck.deckId.get(), false)
                    }
                }

                // Undo data is cleared before leaving. An existing see-all fragment found by tag
                // is reused, otherwise a new one is made; it replaces second_container_body and
                // goes on the back stack. commitAllowingStateLoss lets the commit run even after
                // state was saved.
                activity.getValidFragmentManager()?.let { fragmentManager ->
                    clearUndoData()
                    val seeAllFlashcardsByCategoryFragment: SeeAllFlashcardsByCategoryFragment
                    val fragment =
                        fragmentManager.findFragmentByTag("SeeAllFlashcardsByCategoryFragment")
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
                // The chosen flashcard is reset to its front side before it opens in the single
                // view; nothing happens when the selected deck list is null.
                deckWithFlashcardsViewModelKotlin.selectedDeckFlashcards?.apply {
                    get(deckWithFlashcardsViewModelKotlin.selectedFlashcardPosition)?.flipped?.set(
                        false
                    )
                }

                val flashCardViewFragmentKotlin: FlashCardViewFragmentKotlin
                val fragment = fragmentManager.findFragmentByTag("FlashCardViewFragment")
                flashCardViewFragmentKotlin =
                    if (fragment is FlashCardViewFragmentKotlin) fragment else FlashCardViewFragmentKotlin()
                // The single-view view model gets the selected deck's flashcards, or an empty list
                // when there are none, before the transaction runs.
                val viewFlashCardViewModel =
                    getViewModelByClassKey(ViewFlashCardViewModel::class, requireActivity())
                viewFlashCardViewModel.flashCardList =
                    deckWithFlashcardsViewModelKotlin.selectedDeckFlashcards
                        ?: ObservableArrayList()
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

        // A deck edit request opens the edit popup for that deck.
        deckWithFlashcardsViewModelKotlin.updateDeckEvent.observe(
            viewLifecycleOwner,
            { dataToUpdate: DeckWithFlashCards -> updateSelectedDeck(dataToUpdate) })

        // Once division names arrive they are copied into the deck view model. The filter view is
        // initialized with the qbank id and whether canned flashcards are allowed, and the summary
        // data is regenerated. Phones rebuild the side panel now; tablets rebuild it when the
        // popup opens, since displayFilterViews calls setFilterView.
        flashcardFiltersForTestViewModel.getDivisionNamesListEvent.observe(
            viewLifecycleOwner,
            {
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

                if (!isTablet) {
                    setFilterView()
                }
            })

        // The view model can ask for the move bottom sheet to close; it is done by the same helper
        // used for opening.
        linkFlashcardsViewModel.dismissMoveSubscriptionListBottomSheet.observe(
            viewLifecycleOwner,
            { showHideMoveSubscriptionListBottomSheet(false) })

        // Move and merge successes share onMoveMergeSuccessful and differ only in the bulk action
        // used for the undo message and undo handler.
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

        // After an undo of move or merge succeeds, the deck collections are restored using the
        // target subscription and newAndDefaultDeckList. Undo data is then cleared and the filter
        // deck list refreshed, in that order.
        linkFlashcardsViewModel.onUndoMoveMergeDeckSucceedEvent.observe(
            viewLifecycleOwner,
            { showDecksBySubscription: Boolean ->
                val moveToSubscription = linkFlashcardsViewModel.moveOrMergeToSubscriptionId

                deckWithFlashcardsViewModelKotlin.updateCollectionAfterUndoDecks(
                    showDecksBySubscription,
                    moveToSubscription,
                    linkFlashcardsViewModel.newAndDefaultDeckList
                )

                clearUndoData()

                flashcardFiltersForTestViewModel.updateDeckListInFilter()
            })

        // showMoveMergeUI is read before anything is dismissed, so the adapter refresh below
        // depends on the state at the time the event arrived.
        deckWithFlashcardsViewModelKotlin.dismissSnackBarAndStopThreadEvent.observe(
            viewLifecycleOwner,
            { showSnackBar: Boolean ->
                val showDecksBySubscription =
                    deckWithFlashcardsViewModelKotlin.showMoveMergeUI.get()

                dismissSnackBarAndStopThread(true)    // Always stop thread.

                clearUndoData()

                // The deck adapter is redrawn only when the event asked for it and the move/merge
                // bar was showing.
                if (showSnackBar && showDecksBySubscription) {
                    decksBySubscriptionRecyclerAdapter?.notifyDataSetChanged()
                }
            })

        // After the view model changes the grouped list, both the recycler and the filter's deck
        // list are refreshed.
        deckWithFlashcardsViewModelKotlin.refreshDecksBySubscriptionListEvent.observe(
            viewLifecycleOwner,
            {
                decksBySubscriptionRecyclerAdapter?.notifyDataSetChanged()
                flashcardFiltersForTestViewModel.updateDeckListInFilter()
            })

        // One event reports both a delete and its undo; the Boolean picks the handler.
        linkFlashcardsViewModel.onDeleteDecksSucceedEvent.observe(
            viewLifecycleOwner,
            { isUndo ->
                if (isUndo) {
                    onUndoDeleteDecksSuccessful()
                } else {
                    onDeleteDecksSuccessful()
                }
            })

        // The new deck is appended to both the deck-with-flashcards list and the UI deck list of
        // the first subscription group. With no groups, only the adapter is notified and the
        // filter deck list is left alone.
        getDecksViewModel.doneInsertDeckEvent.observe(
            viewLifecycleOwner,
            {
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

                if (deckListUI != null) {
                    flashcardFiltersForTestViewModel.populateFilterDeckListAfterDeckOperation(
                        deckListUI
                    )
                    flashcardFiltersForTestViewModel.getFilterSelectedDataForDeck()
                }
            })

        // After states are saved, the ids of every checked state become the subscription's states,
        // and the select state button is shown or hidden to match. The filter is marked
        // uninitialized and decks are fetched again, so the next setFilterViews rebuilds filters
        // for the new states. The popup then switches to its confirmed screen.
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

                toolbar?.findViewById<View>(R.id.selectStateButton).visibleOrGone(
                    deckWithFlashcardsViewModelKotlin.isDisplaySelectStateIcon(
                        qBankApplication!!
                    )
                )

                flashcardFiltersForTestViewModel.initialized = false
                deckWithFlashcardsViewModelKotlin.getDecksWithFlashcardsRx(
                    topFlashcardsCount,
                    qBankApplication!!
                )

                displayStateSelectionConfirmedPopup(statePopupFragment)
            })

        // A refreshed subscription replaces the application's subscription; its course features
        // are applied only when the string is not null or blank.
        linkFlashcardsViewModel.updateValidSubscriptionEvent.observe(
            viewLifecycleOwner,
            { subscription: Subscription ->
                qBankApplication?.setSubscription(subscription)
                if (!subscription.courseFeatures.isNullOrBlank()) {
                    CourseFeatureUtilsKotlin.setCourseFeatures(
                        subscription.courseFeatures, subscription
                    )
                }
            })

        // The view model can ask for the state popup directly, for example on load; the toolbar
        // button calls the same method.
        deckWithFlashcardsViewModelKotlin.displayStateSelectionPopup.observe(
            viewLifecycleOwner,
            {
                displayStateSelectionPopup()
            })
    }

    // </editor-fold>

    /**
     * Initializes the filter view model once, refreshes its deck list after a deck
     * was added, then sets up the views.
     */
    private fun setFilterViews() {
        // The filter view model is initialized only once. The flag is set back to false after a
        // state save, so the next call builds the filter again from the deck view model's current
        // lists and selections.
        if (!flashcardFiltersForTestViewModel.initialized) {
            activity?.let {
                flashcardFiltersForTestViewModel.initialize(
                    it.getTopLevelProduct(),
                    CommonUtils.getDivisionText(it, deckWithFlashcardsViewModelKotlin.qbankId, true),
                    deckWithFlashcardsViewModelKotlin.isTestMode.get(),
                    deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList,
                    deckWithFlashcardsViewModelKotlin.filterSelectedData,
                    deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get(),
                    deckWithFlashcardsViewModelKotlin.isFromArticle,
                    deckWithFlashcardsViewModelKotlin.qbankId
                )
            }
        }
        // After a deck was created, the filter's deck list is rebuilt from the deck view model's
        // deck list and its selected deck data is recalculated.
        if (flashcardFiltersForTestViewModel.isNewDeckAdded) {
            flashcardFiltersForTestViewModel.populateFilterDeckListAfterDeckOperation(
                deckWithFlashcardsViewModelKotlin.deckList)
            flashcardFiltersForTestViewModel.getFilterSelectedDataForDeck()
        }
        // setViews runs before the info bar is wired, and both run on every load, so click
        // listeners are attached again each time.
        setViews()
        setupMoveMergeDeleteInfoBar()
    }

    /**
     * Builds the visible UI for the current state: toolbar buttons, search icon, filter panel,
     * deck recycler and any move sheet or undo snackbar that was open before the view was rebuilt.
     */
    private fun setViews() {
        // Add flashcard and add deck appear only for user decks, and the link button is shown only
        // when not in SIM mode. Canned decks leave all three as onViewCreated hid them.
        if (deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get()) {
            addFlashcardView = toolbar?.findViewById(R.id.addButton)
            addFlashcardView?.visible()
            addFlashcardView?.setOnClickListener { addFlashcard() }

            val addDeckView = toolbar?.findViewById<View>(R.id.addDeckButton)
            addDeckView?.visible()
            addDeckView?.setOnClickListener { showCreateDeckPopup(true) }

            val linkView = toolbar?.findViewById<View>(R.id.linkButton)
            linkView.visibleOrGone(!deckWithFlashcardsViewModelKotlin.isSim)
        }
        // The select state button appears only when the view model says the subscription needs
        // one; the saved-states observer can hide it again later.
        if (deckWithFlashcardsViewModelKotlin.isDisplaySelectStateIcon(qBankApplication!!)) {
            val selectStateBtn = toolbar?.findViewById<View>(R.id.selectStateButton)
            selectStateBtn?.visible()
            selectStateBtn?.setOnClickListener { displayStateSelectionPopup() }
        }
        ((binding.searchView.findViewById<View>(androidx.appcompat.R.id.search_mag_icon)) as ImageView?)?.also {
            it.setPadding(0, 10, 4, 0)
            if (isTablet) {
                it.layoutParams.height =
                    48
                it.layoutParams.width =
                    48
            } else {
                it.layoutParams.height =
                    66
                it.layoutParams.width =
                    66
            }
            it.requestLayout()
            it.setImageResource(R.drawable.searchview_custom_search_icon)

            it.setOnClickListener { performSearch() }
        }

        // setFilterPopupLayout must run before setFilterView and filterOnClick, because it sets
        // filterView and the lateinit filterViewParent they use.
        setupSearch()
        setFilterPopupLayout()

        // Phones build the side panel now; tablets build it when the popup opens.
        if (!isTablet) {
            setFilterView()
        }

        // Restores a filter UI that was open before the rebuild, for example after rotation.
        // Tablets reopen the popup; phones hide the deck layout, show the side panel and hide the
        // tab, add and link buttons. Either way, an option list that was open is reopened by its
        // saved tag.
        if (flashcardFiltersForTestViewModel.isFilterOptionsOpened) {
            if (isTablet) {
                displayFilterViews(binding.flashcardFilterBtn)
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened) {
                    setAddClickListenerForFlashcardList(flashcardFiltersForTestViewModel.filterTag)
                }
            } else {
                binding.deckWithTopFlashcardsLayout.gone()
                filterViewParent?.visible()
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened) {
                    setAddClickListenerForFlashcardList(flashcardFiltersForTestViewModel.filterTag)
                }
                setViews(false, View.GONE, false)

            }
        }

        // The filter button always gets a fresh listener, because the binding is new on every
        // view.
        binding.flashcardFilterBtn.setOnClickListener { filterOnClick(it) }

        // A new adapter starts with an empty list and receives the view model and the count, so
        // deck rows come from the view model rather than from this list.
        this.decksBySubscriptionRecyclerAdapter = DecksBySubscriptionRecyclerAdapterKotlin(
            ArrayList(0),
            deckWithFlashcardsViewModelKotlin,
            topFlashcardsCount
        )

        binding.deckWithFlashcardRecyclerView.adapter = this.decksBySubscriptionRecyclerAdapter
        binding.deckWithFlashcardRecyclerView.layoutManager = LinearLayoutManager(
            binding.deckWithFlashcardRecyclerView.context,
            LinearLayoutManager.VERTICAL, false
        )

        // Reopens the move bottom sheet if it was open before the view was rebuilt.
        if (linkFlashcardsViewModel.isMoveSubscriptionListViewOpen) {
            setupMoveSubscriptionListBottomSheet()
        }

        // A non-null currentBulkOp means an undo window is still open, so its snackbar is rebuilt;
        // makeUndoSnackBar still returns early when no decks are selected.
        deckWithFlashcardsViewModelKotlin.currentBulkOp?.run {
            makeUndoSnackBar(this)
        }
    }

    /**
     * Submitting a query in the search view runs the search.
     */

    private fun setupSearch() {
        // Searches run only on submit or on a tap of the magnifier; text changes are ignored.
        // Returning false from submit lets the SearchView also run its default submit action.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                performSearch()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
    }

    /**
     * Switches the state popup from its confirm screen to the confirmed screen and shows the
     * selected states text. It does nothing when the popup has no view.
     */
    private fun displayStateSelectionConfirmedPopup(customPopupWindow: CustomPopupWindowFragment) {
        val viewRef = customPopupWindow.view
        if (viewRef != null) {
            val confirmLayout = viewRef.findViewById<View>(R.id.confirmLayout)
            confirmLayout.gone()

            val confirmedLayout = viewRef.findViewById<View>(R.id.confirmedLayout)
            confirmedLayout.visible()
            viewRef.findViewById<TextView?>(R.id.selectedStateConfirmedTextView)?.apply {
                text = customPopupWindow.selectedStatesStringBuilder.toString()
            }
        }
    }

    /**
     * This method will reset study data.
     * If a bulk operation was initiated, the deck data is marked to be fetched again.
     * @param activity
     */
    private fun resetStudyData(activity: FragmentActivity) {
        // The study dashboard view model flags a bulk operation; when set, this screen must fetch
        // decks again. Its data is reset afterwards either way, so the flag applies to one visit
        // only.
        val studyViewModel: StudyDashboardViewModel =
            getViewModelByClassKey<StudyDashboardViewModel>(StudyDashboardViewModel::class, activity)
        if (studyViewModel.bulkOperationInitiated) {
            deckWithFlashcardsViewModelKotlin.fetchData = true
        }
        studyViewModel.resetData()
    }

    /**
     * The query is trimmed and a blank query is ignored. Keywords add up in searchKeywordsList, so
     * searching "heart" and then "valve" leaves both in the list before searchFilterFlashcards
     * runs. The search box is cleared and loses focus in every case.
     */
    private fun performSearch() {
        val keyword: String? = binding.searchView.query?.toString()?.trim()
        if (!keyword.isNullOrEmpty()) {
            (activity as? ParentActivity)?.logEvent(
                "DeckWithTopFlashcardsFragment",
                "flashcard",
                "search_flashcards",
                null
            )
            binding.searchView.setQuery(null, false)
            deckWithFlashcardsViewModelKotlin.isSearchMode = true
            deckWithFlashcardsViewModelKotlin.searchKeywordsList.add(keyword)
            deckWithFlashcardsViewModelKotlin.searchFilterFlashcards(
                true,
                requireContext()
            )
        }
        binding.searchView.clearFocus()
    }

    /**
     * Opens the edit popup unless another custom dialog is already showing. It works on the deck
     * returned by clone(), and the view model receives it only through updateCurrentDeck when
     * UPDATE_DECK is tapped with a non-empty name.
     */
    private fun updateSelectedDeck(deckWithFlashCards: DeckWithFlashCards) {
        activity.getValidContext()?.let { validContext ->
            if (getValidFragmentManager().isCustomDialogAlreadyShowing()) {
                return
            }
            val deck = deckWithFlashCards.deck.get()?.clone()

            val customPopupWindowFragment =
                CustomPopupWindowFragment()
            // The popup is set up with the EDIT_DECK key and receives the deck under the "DECK"
            // argument.
            customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.EDIT_DECK)
            val bundle = Bundle()
            bundle.putParcelable("DECK", deck)
            customPopupWindowFragment.arguments = bundle
            customPopupWindowFragment.setClickListener { clickedView ->
                val tag = clickedView?.tag?.toString()
                val view = customPopupWindowFragment.view
                val deckET =
                    view?.findViewById<EditText>(R.id.deckET)
                // An empty name shows an alert instead of saving, but the keyboard is closed and
                // the popup dismissed in both cases.
                if ("UPDATE_DECK" == tag) {
                    if (deckET?.text.isNullOrEmpty()) {
                        with(CommonUtils) { validContext.showEmptyDeckNameAlert() }
                    } else {
                        (customPopupWindowFragment.activity as? ParentActivity)
                            ?.logEvent(
                                "DeckWithTopFlashcardsFragment",
                                "flashcard",
                                "update_deck",
                                null
                            )
                        deck?.deckName?.set(deckET?.text?.toString() ?: "")
                        deckWithFlashcardsViewModelKotlin.updateCurrentDeck(deck, deckWithFlashCards)
                    }
                    validContext.closeKeyBoard()
                    customPopupWindowFragment.dismiss()
                } else {
                    // Any other tag is a color choice for the deck
                    deck?.deckColor?.set(
                        CommonUtils.returnSelectedColorAsString(
                            customPopupWindowFragment.requireContext(),
                            tag
                        )
                    )
                }
            }
            customPopupWindowFragment.show(validContext)
        }
    }

    /**
     * Confirms a bulk delete of the selected decks, unless a custom dialog is already showing.
     */
    private fun showDeleteDeckDialog() {
        if (getValidFragmentManager().isCustomDialogAlreadyShowing()) {
            return
        }
        activity.getValidContext()?.let { validContext ->
            val customDialogFragment = CustomDialogFragment()
            customDialogFragment.title =
                validContext.resources.getString(R.string.delete_deck_title)
            customDialogFragment.message =
                validContext.resources.getString(R.string.delete_deck_message)
            // One listener serves both buttons. It dismisses the dialog first and deletes only on
            // the positive button, passing the grouped list and the temporary map the undo needs
            // later.
            val clickListener =
                DialogInterface.OnClickListener { _: DialogInterface?, clickedButtonId: Int ->
                    customDialogFragment.dismiss()
                    if (clickedButtonId == DialogInterface.BUTTON_POSITIVE) {
                        try {
                            (customDialogFragment.activity as? ParentActivity)
                                ?.logEvent(
                                    "DeckWithTopFlashcardsFragment",
                                    "flashcard",
                                    "delete_deck",
                                    null
                                )
                            linkFlashcardsViewModel.deleteDecks(
                                deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList,
                                deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap,
                                false
                            )
                        } catch (e: Exception) {
                            // A failure is printed and reported to Crashlytics rather than thrown,
                            // and the dialog is already dismissed by then.
                            e.printStackTrace()
                            CommonUtils.logExceptionInCrashlytics(e)
                        }
                    }
                }
            customDialogFragment.positiveButtonClick = clickListener
            customDialogFragment.negativeButtonClick = clickListener
            customDialogFragment.show(validContext)
        }
    }

    /**
     * Needs a fragment manager and returns without doing anything otherwise.
     */
    private fun addFlashcard() {
        val fragmentManager: FragmentManager = activity.getValidFragmentManager() ?: return
        // Setting this event on the main thread runs its observer at once while the fragment is
        // active: the snackbar closes, the undo timer stops and undo data is cleared before
        // navigating away.
        deckWithFlashcardsViewModelKotlin.dismissSnackBarAndStopThreadEvent.value = true
        val addOrEditFlashCardFragment = AddOrEditFlashCardFragmentKotlin()
        // The flashcard list is set to the first deck of the first subscription group, or deck id
        // 0 when there is none.
        deckWithFlashcardsViewModelKotlin.setDeckWithFlashcardsList(
            deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList.firstOrNull()?.deckListUI?.firstOrNull()?.deckId?.get()
                .orZero(), true
        )
        val bundle = Bundle()
        bundle.putInt("COLOR_MODE", colorMode)
        bundle.putString("TEXT_TO_ADD", "")
        // A new flashcard with id 0, the current subscription id (0 when missing) and the UNMARK
        // color is passed to the editor, with an empty text to add.
        val flashcard = Flashcard()
        flashcard.apply {
            this.flashcardId?.set(0)
            this.subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            this.markFlashcardColors?.set(QbankEnumsKotlin.MarkFlashcardColors.UNMARK)
        }
        bundle.putParcelable(
            "FLASHCARD",
            flashcard
        )
        addOrEditFlashCardFragment.arguments = bundle
        // Uses its own slide-in and fade-out animations instead of setDefaultAnimations, and is
        // added to the back stack like the other screens.
        fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out)
            .replace(
                R.id.second_container_body,
                addOrEditFlashCardFragment,
                "AddOrEditFlashCardFragment"
            )
            .addToBackStack(null).commitAllowingStateLoss()
    }

    /**
     * Tablets show the filter popup. Phones swap the deck layout for the side panel and hide the
     * tab, add and link buttons. Both set the open flag that setViews and goBack read.
     */
    private fun filterOnClick(view: View) {
        if (isTablet) {
            displayFilterViews(view)
            flashcardFiltersForTestViewModel.isFilterOptionsOpened = true
        } else {
            flashcardFiltersForTestViewModel.isFilterOptionsOpened = true
            binding.deckWithTopFlashcardsLayout.gone()
            filterViewParent.visible()
            setViews(false, View.GONE, false)
        }
    }

    /**
     * The popup is built inside view.post so it is created after the current layout pass. Any
     * popup already showing is dismissed, so only one exists at a time.
     */
    private fun displayFilterViews(view: View) {
        setFilterView()
        view.post {
            // The popup width is the screen width scaled by 0.4 through CommonUtils.
            val width = CommonUtils.getScaledWidth(context, 0.4)
            if (pw != null && pw?.isShowing == true) {
                pw?.dismiss()
            }
            // The popup is focusable and uses a fixed height in pixels. Its content is the tablet
            // binding root, so the binding must be inflated first by setFilterPopupLayout.
            val popupWindow = PopupWindow(
                flashcardFilterPopupTabletLayoutBinding?.root, width,
                780,
                true
            )
            popupWindow.elevation = 30F
            // Shift the popup left so it lines up under the filter button
            popupWindow.showAsDropDown(
                view,
                -(popupWindow.width - binding.flashcardFilterBtn.width + 10),
                10
            )
            // Dismissing the popup in any way clears the open flag, so it is not reopened after a
            // rebuild.
            popupWindow.setOnDismissListener {
                flashcardFiltersForTestViewModel.isFilterOptionsOpened = false
            }
            pw = popupWindow
        }
    }

    /**
     * Chooses where the filter rows live. Tablets inflate a separate popup layout, phones use the
     * panel inside this layout, and the selection count view is hidden in both. filterViewParent
     * is always the phone panel, which tablets do not show.
     */
    private fun setFilterPopupLayout() {
        filterViewParent = binding.filterPopupLayout
        if (isTablet) {
            layoutInflater?.let {
                flashcardFilterPopupTabletLayoutBinding =
                    FlashcardFilterPopupTabletLayoutBinding.inflate(it)
            }
            filterView = flashcardFilterPopupTabletLayoutBinding?.filterItemLayout
        } else {
            filterView = binding.filterPopupLayout.findViewById(R.id.filterItemLayout)
        }
        filterView?.findViewById<View>(R.id.filter_count).gone()
    }

    /**
     * Wires the filter panel only when filterView exists and the filter view model has categories.
     * Clear resets the filters, reloads data and regenerates the summary; back and the back arrow
     * both return to the category list.
     */
    private fun setFilterView() {
        val filterView = this.filterView
        if (filterView != null) {
            if (!flashcardFiltersForTestViewModel.filterCategoryMap.isEmpty()) {
                filterByModeListView = filterView.findViewById(R.id.filterCategoryList)
                flashcardSelectionListLayout = filterView.findViewById(R.id.filterSelectionList)
                filterCategoryHeaderLayout = filterView.findViewById(R.id.filterCategoryHeaderLayout)
                setFilterCategories()

                filterView.findViewById<TextView>(R.id.filter_clear)?.setOnClickListener {
                    resetFilters()
                    deckWithFlashcardsViewModelKotlin.getData(requireContext())
                    flashcardFiltersForTestViewModel.generateFilterSelectedData(filterView.getResources())
                }

                filterView.findViewById<TextView>(R.id.filter_done)?.setOnClickListener {
                    doneButtonClicked()
                }

                filterView.findViewById<TextView>(R.id.filterBack)?.setOnClickListener {
                    displayFlashCategoryScreen()
                }

                filterView.findViewById<TextView>(R.id.backArrow)?.setOnClickListener {
                    displayFlashCategoryScreen()
                }
            }
        }
    }

    /**
     * Rebuilds one row per filter category from scratch. Row i is the i-th map entry, and
     * updateFilterSelectionText relies on that order when it writes new summaries by child index.
     */
    private fun setFilterCategories() {
        if (filterView == null) return
        flashcardFilterCategories = filterView!!.findViewById(R.id.flashcard_filter_categories)
        flashcardFilterCategories?.removeAllViews()
        if (!flashcardFiltersForTestViewModel.filterCategoryMap.isEmpty()) {
            var i = 0
            for ((key, value1) in flashcardFiltersForTestViewModel.filterCategoryMap) {
                val inflater = layoutInflater?.inflate(R.layout.flashcard_filter_selection_item, null)
                if (inflater != null) {
                    val type: TextView? = inflater.findViewById(R.id.filter_category_type)
                    val options: TextView? = inflater.findViewById(R.id.filter_category_options)
                    type?.text = key
                    options?.text = value1
                    // The category name is stored as the row tag, and the click handler passes it
                    // on to open that category's option list.
                    inflater.tag = key
                    inflater.setOnClickListener { v ->
                        setAddClickListenerForFlashcardList(
                            v.tag?.toString()
                        )
                    }
                    flashcardFilterCategories?.addView(inflater, i)
                }
                i++
            }
        }
    }

    /**
     * Opens the option list for a category tag; blank tags are ignored. Show, Mark, the two
     * division labels and States have their own lists, and any other tag, such as Decks, opens the
     * deck list. Each branch saves the open list and tag so setViews can reopen it after a
     * rebuild.
     */
    private fun setAddClickListenerForFlashcardList(filterTag: String?) {
        if (filterTag.isNullOrBlank()) return
        val isShow = filterTag == "Show"
        if (isShow) {
            initializeModeFilterList(
                flashcardFiltersForTestViewModel.FILTER_BY_MODE,
                flashcardFiltersForTestViewModel.showFlashcardTypeList,
                flashcardFiltersForTestViewModel.filterByModeSelectedPosition
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else if (filterTag == "Mark") {
            populateMarkList(flashcardFiltersForTestViewModel.markMap, "Mark")
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else if (filterTag == divisionTextArray?.get(0)) {
            populateFilterOptionsMap(
                flashcardFiltersForTestViewModel.qbankSubjectMap,
                flashcardFiltersForTestViewModel.divisionTextArray.get(0)
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else if (filterTag == divisionTextArray?.get(1)) {
            populateFilterOptionsMap(
                flashcardFiltersForTestViewModel.qbankSystemMap,
                flashcardFiltersForTestViewModel.divisionTextArray.get(1)
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else if (filterTag == "States") {
            populateStateList(
                flashcardFiltersForTestViewModel.stateMap,
                "States"
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else {
            populateDeckList(
                flashcardFiltersForTestViewModel.subscriptionDeckMap,
                flashcardFiltersForTestViewModel.FILTER_BY_DECK
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        }
    }

    /**
     * The map goes from division number to option number to Division. Option 0 is the All entry of
     * a division, and -2 marks a header row that ignores taps.
     */
    private fun populateFilterOptionsMap(filterMap: Map<Int, Map<Int, Division>>, filterTypeName: String) {
        setVisibilityOfFilterOptions(filterTypeName)
        listAdapter = ListAdapterKotlin<Any?, Any?>(
            activity!!,
            flashcardFiltersForTestViewModel.convertMapToList(filterTypeName),
            filterTypeName.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.setAdapter(listAdapter)
        filterByModeListView?.onItemClickListener =
            OnItemClickListener { _: AdapterView<*>?, view: View, _, _ ->
                val checkBox: View = view.findViewById(R.id.listViewCheckBox)
                // the label tag holds "<option>_<division>"
                val values = view.findViewById<View>(R.id.label).getTag().toString()
                    .split("_".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Example: a label tag of "3_5" gives option 3 in division 5. The split drops
                // trailing empty pieces, so the tag must hold both numbers.
                val optionNumber = values[0].toInt()
                val divisionNumber = values[1].toInt()
                if (optionNumber == -2) return@OnItemClickListener
                // A checkbox tagged "check" is currently checked, so the tap unchecks it; any
                // other tag means the tap checks it.
                if (checkBox.getTag() == "check") {
                    // Unchecking All clears every option in that division. Unchecking one option
                    // also clears All, since not every option is now selected.
                    if (optionNumber == 0) {
                        for ((_, divisionObj) in (filterMap[divisionNumber] ?: HashMap()).entries) {
                            divisionObj.checked = false
                        }
                    } else {
                        filterMap[divisionNumber]?.get(optionNumber)?.checked = false
                        filterMap[divisionNumber]?.get(0)?.checked = false
                    }
                } else {
                    if (optionNumber == 0) {
                        for ((_, divisionObj) in (filterMap[divisionNumber] ?: HashMap()).entries) {
                            divisionObj.checked = true
                        }
                    } else {
                        // Checking the last unchecked option makes every option selected, so All
                        // is checked too.
                        filterMap[divisionNumber]?.get(optionNumber)?.checked = true

                        //if all divisions are selected then select "All" also
                        if (flashcardFiltersForTestViewModel.isAllDivisionsSelected(filterMap, divisionNumber)) {
                            filterMap[divisionNumber]?.get(0)?.checked = true
                        }
                    }
                }
                listAdapter?.notifyDataSetChanged()
            }
    }

    /**
     * Same rules as the division list, with a category id mapped to deck id: deck id 0 is All
     * decks in a category and -2 is a header. Example: a tag of "12_2" means deck 12 in category
     * 2.
     */
    private fun populateDeckList(selectedDeckMap: Map<Int, Map<Int, Deck>>, selectedFilter: String) {
        setVisibilityOfFilterOptions(selectedFilter)
        val ctx: Activity? = activity
        val list = flashcardFiltersForTestViewModel.convertMapToList(selectedFilter)
        listAdapter = ListAdapterKotlin<Any?, Any?>(
            ctx!!,
            list,
            selectedFilter.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.adapter = listAdapter

        filterByModeListView?.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, view: View?, _: Int, _: Long ->
            val selectValue: View = view!!.findViewById(R.id.listViewCheckBox)
            // the label tag holds "<deckId>_<categoryId>"
            val sourceIds = view.findViewById<View>(R.id.label).tag.toString()
                .split("_".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            val parentId = sourceIds[0].toInt()
            val categoryId = sourceIds[1].toInt()
            if (parentId == -2) return@OnItemClickListener  // Header Section do nothing
                if (selectValue.tag == "check") {
                    if (parentId == 0) {
                        //case to unselect all decks under category
                        for (deckInfo in (selectedDeckMap[categoryId] ?: HashMap()).entries) {
                            deckInfo.value.isChecked = false
                        }
                    } else {
                        //case to unselect a single deck. "All decks" deck(pos 0) will be unchecked
                        selectedDeckMap[categoryId]?.get(parentId)?.isChecked = false
                        selectedDeckMap[categoryId]?.get(0)?.isChecked = false
                    }
                } else {
                    if (parentId == 0) {
                        //case to select all decks under category
                        for (deckInfo in (selectedDeckMap[categoryId] ?: HashMap()).entries) {
                            deckInfo.value.isChecked = true
                        }
                    } else {
                        selectedDeckMap[categoryId]?.get(parentId)?.isChecked = true
                        if (flashcardFiltersForTestViewModel.isAllDecksSelected(
                                selectedDeckMap,
                                categoryId
                            )
                        ) {
                            selectedDeckMap[categoryId]?.get(0)?.isChecked = true
                        }
                    }
                }
                listAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Mark options use key -1 for All. The label tag holds the mark id alone, so there is no
     * split, and the All rules match the division list.
     */
    private fun populateMarkList(markFlashcardMap: MutableMap<Int, Mark>, selectedFilter: String) {
        setVisibilityOfFilterOptions(selectedFilter)
        val ctx: Activity? = activity
        listAdapter = ListAdapterKotlin<Int, Mark>(
            ctx!!,
            markFlashcardMap,
            selectedFilter.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.adapter = listAdapter

        filterByModeListView?.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, view: View?, _: Int, _: Long ->
            val selectValue: View = view!!.findViewById(R.id.listViewCheckBox)
            val markId = view.findViewById<View>(R.id.label).tag.toString().toInt()
            if (selectValue.tag == "check") {
                if (markId == -1) {
                    for (markInfo in markFlashcardMap.entries) {
                        // Includes the All entry itself, since it is one of the map's entries.
                        markInfo.value!!.isChecked = false
                    }
                } else {
                    markFlashcardMap[markId]?.isChecked = false
                    markFlashcardMap[-1]?.isChecked = false
                }
            } else {
                if (markId == -1) {
                    for (markInfo in markFlashcardMap.entries) {
                        markInfo.value!!.isChecked = true
                    }
                } else {
                    markFlashcardMap[markId]?.isChecked = true
                    if (flashcardFiltersForTestViewModel.isAllMarkSelected(
                            markFlashcardMap
                        )
                    ) {
                        markFlashcardMap[-1]?.isChecked = true
                    }
                }
            }
            listAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * State options use key 0 for All; markId here holds a state id read from the label tag.
     * Unchecking one state clears All, and checking the last one sets All.
     */
    private fun populateStateList(stateFlashcardMap: Map<Int, State>, selectedFilter: String) {
        setVisibilityOfFilterOptions(selectedFilter)
        val ctx: Activity? = activity
        listAdapter = ListAdapterKotlin<Int, State>(
            ctx!!,
            stateFlashcardMap,
            selectedFilter.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.adapter = listAdapter

        filterByModeListView?.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, view: View?, _: Int, _: Long ->
            val selectValue: View = view!!.findViewById(R.id.listViewCheckBox)
            val markId = view.findViewById<View>(R.id.label).tag.toString().toInt()
            if (selectValue.tag == "check") {
                if (markId == 0) {
                    for (stateInfo in stateFlashcardMap.entries) {
                        stateInfo.value!!.isChecked = false
                    }
                } else {
                    stateFlashcardMap[markId]?.isChecked = false
                    stateFlashcardMap[0]?.isChecked = false
                }
            } else {
                if (markId == 0) {
                    for (stateInfo in stateFlashcardMap.entries) {
                        stateInfo.value!!.isChecked = true
                    }
                } else {
                    stateFlashcardMap[markId]?.isChecked = true
                    if (flashcardFiltersForTestViewModel.isAllStateSelected(
                            stateFlashcardMap
                        )
                    ) {
                        stateFlashcardMap[0]?.isChecked = true
                    }
                }
            }
            listAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Single-choice list of flashcard types. A tap on the row already selected does nothing; any
     * other row updates the saved position, the adapter highlight and the Show category summary.
     */
    private fun initializeModeFilterList(
        selectedFilter: String,
        modeArrayList: List<String>,
        selectedPosition: Int
    ) {
        setVisibilityOfFilterOptions(selectedFilter)
        if (context != null) {
            val adapter =
                ReviewFilterAdapterKotlin(
                    requireActivity(),
                    modeArrayList,
                    selectedPosition,
                    colorMode
                )

            filterByModeListView?.adapter = adapter

            filterByModeListView?.onItemClickListener =
                OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                    if (flashcardFiltersForTestViewModel.filterByModeSelectedPosition != position) {
                        flashcardFiltersForTestViewModel.filterByModeSelectedPosition = position
                        adapter.selectedPosition = position
                        flashcardFiltersForTestViewModel.updateFilterCategoryMap(
                            "Show", flashcardFiltersForTestViewModel.showFlashcardTypeList!![position]
                        )
                        adapter.notifyDataSetChanged()
                    }
                }
        }
    }

    // Set visibility of filter options by view
    private fun setVisibilityOfFilterOptions(selectedFilter: String) {
        flashcardSelectionListLayout.visible()
        flashcardFilterCategories?.gone()
        filterView?.findViewById<CustomTextView>(R.id.itemHeader)?.text = selectedFilter
        filterByModeListView?.visible()
        filterCategoryHeaderLayout.gone()
    }

    // update visible filter category text after changing filter criteria
    private fun updateFilterSelectionText() {
        flashcardFilterCategories?.visible()
        filterCategoryHeaderLayout.visible()
        for ((index, item) in flashcardFiltersForTestViewModel.filterCategoryMap.toList().withIndex()) {
            flashcardFilterCategories?.getChildAt(index)
                ?.findViewById<TextView>(R.id.filter_category_options)?.text = item.second
            when (item.first) {
                divisionTextArray?.get(0) -> flashcardFiltersForTestViewModel.subjectFilterText =
                    item.second
                divisionTextArray?.get(1) -> flashcardFiltersForTestViewModel.systemFilterText =
                    item.second
                "Decks" -> flashcardFiltersForTestViewModel.deckFilterText = item.second
                "Mark" -> flashcardFiltersForTestViewModel.markFilterText = item.second
            }
        }
    }

    // clear all selected filter options
    private fun resetFilters() {
        (activity as? ParentActivity)?.logEvent(
            "DeckWithTopFlashcardsFragment",
            "flashcard",
            "clear_filter",
            null
        )
        deckWithFlashcardsViewModelKotlin.isFilterMode = false
        flashcardFiltersForTestViewModel.resetFilters()
        updateFilterSelectionText()
        if (isTablet) {
            pw?.dismiss()
        }
        flashcardSelectionListLayout.gone()
    }

    /**
     * Wires the bar shown while decks are selected, bound to the selection count and the grouped
     * list. Deselect all clears undo data and redraws the deck list.
     */
    private fun setupMoveMergeDeleteInfoBar() {
        val moveMergeDeleteInfoBar = binding.deckMergeMoveInfoBar
        moveMergeDeleteInfoBar.apply {
            numOfSelectedDecks = deckWithFlashcardsViewModelKotlin.numOfDeckSelection
            setDeckBySubscriptionList(deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList)
            delete.setOnClickListener {
                showDeleteDeckDialog()
            }
            deselectAll.setOnClickListener {
                clearUndoData()
                decksBySubscriptionRecyclerAdapter?.notifyDataSetChanged()
            }
            moveTo.setOnClickListener {
                // The bottom sheet is built on first use and again when the subscription list has
                // changed; the flag is reset so later taps reuse the sheet.
                if (moveSubscriptionListBottomSheetDialog == null || linkFlashcardsViewModel.isSubscriptionListUpdated) {
                    setupMoveSubscriptionListBottomSheet()
                    linkFlashcardsViewModel.isSubscriptionListUpdated = false
                }
                showHideMoveSubscriptionListBottomSheet(true)
            }
            merge.setOnClickListener {
                // A merge needs at least two selected decks; with one or none the tap is ignored.
                if (deckWithFlashcardsViewModelKotlin.numOfDeckSelection.get() <= 1) return@setOnClickListener
                showMergeDeckDialog()
            }
        }
    }

    /**
     * Confirms a merge into the current subscription, whose trimmed name goes into the title. The
     * positive button opens the create-deck popup in merge mode, where the user names the deck the
     * others merge into.
     */
    private fun showMergeDeckDialog() {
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
                    if (which == DialogInterface.BUTTON_POSITIVE) showCreateDeckPopup(false)
                }.apply {
                    positiveButtonClick = this
                    negativeButtonClick = this
                }
                show(it)
            }
        }
    }

    /**
     * Starts a new deck with an empty name, the deck_green color and the current subscription id,
     * or 0. The same popup serves create and merge, and isCreateDeck decides which happens on
     * save.
     */
    private fun showCreateDeckPopup(isCreateDeck: Boolean) {
        activity?.getValidContext()?.let {
            Deck().apply {
                deckName.set("")
                // The color resource is masked to its low 24 bits, so an ARGB value of 0xFF4CAF50
                // becomes the string "#4CAF50" with the alpha removed.
                deckColor.set(
                    String.format(
                        "#%06X",
                        resources.getCompatColor(R.color.deck_green) and 0xFFFFFF
                    )
                )
                subscriptionId = qBankApplication?.subscription?.subscriptionId ?: 0
            }.also { deck ->
                it.showCustomPopupWindow(
                    CustomPopupWindowFragment.CREATE_DECK,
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

    /**
     * Handles every tap in the create-deck popup. UPDATE_DECK saves and any other tag is a color
     * choice. Nothing happens when the popup no longer has a view.
     */
    private fun setClickEventForCreateDeckPopup(
        createDeckPopupFragment: CustomPopupWindowFragment,
        v: View, deck: Deck, isCreateDeck: Boolean,
    ) {
        createDeckPopupFragment.view ?: return
        val tag = v.tag
        val tagString: String? = if (tag is String) tag else null
        val deckEditText = createDeckPopupFragment.view?.findViewById<EditText>(R.id.deckET)
        if ("UPDATE_DECK" == tagString) {
            // A blank name shows an alert and saves nothing, yet the keyboard is closed and the
            // popup dismissed below in both branches.
            if (deckEditText?.text?.toString().isNullOrBlank()) {
                with(CommonUtils) { createDeckPopupFragment.activity?.showEmptyDeckNameAlert() }
            } else {
                deck.deckName.set(deckEditText?.text?.toString())
                (createDeckPopupFragment.activity as? ParentActivity)?.logEvent(
                    "DeckWithTopFlashcardsFragment",
                    "flashcard",
                    if (isCreateDeck) "create_deck" else "deck_merge",
                    null
                )
                // Create mode copies the test-mode flag into the deck view model used for
                // inserting and inserts a non-default deck. The result arrives through
                // doneInsertDeckEvent.
                if (isCreateDeck) {
                    getDecksViewModel.isTestMode = deckWithFlashcardsViewModelKotlin.isTestMode.get()
                    deck.isDefault = false
                    getDecksViewModel.insertDeck(deck, false)
                    createDeckPopupFragment.dismiss()
                } else {
                    // Merge mode passes the new deck as the target together with the current
                    // subscription id, the grouped list and the temporary map that undo relies on;
                    // success arrives as onMergeDeckSucceedEvent.
                    linkFlashcardsViewModel.mergeDecks(
                        deck,
                        qBankApplication?.subscription?.subscriptionId ?: 0,
                        deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList,
                        deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap
                    )
                }
            }
            activity?.closeKeyBoard()
            createDeckPopupFragment.dismiss()
        } else {
            // Other tags name a color. A missing tag is passed as an empty string.
            deck.deckColor.set(CommonUtils.returnSelectedColorAsString(requireContext(), tagString ?: ""))
        }
    }

    /**
     * After a delete, the collections are updated, the selection bar is hidden, a new undo timer
     * thread is started and the snackbar shown. The timer starts first, and makeUndoSnackBar
     * dismisses an older snackbar without stopping it.
     */
    private fun onDeleteDecksSuccessful() {
        deckWithFlashcardsViewModelKotlin.updateCollectionAfterDeleteDecks(false, false)
        deckWithFlashcardsViewModelKotlin.showMoveMergeUI.set(false)
        deckWithFlashcardsViewModelKotlin.initUndoTimerThread()
        deckWithFlashcardsViewModelKotlin.undoTimerThread?.start()
        makeUndoSnackBar(DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.Delete)
    }

    /**
     * A confirmed undo of delete restores the collections and then drops the saved undo data.
     */
    private fun onUndoDeleteDecksSuccessful() {
        deckWithFlashcardsViewModelKotlin.updateCollectionAfterDeleteDecks(true, false)
        clearUndoData()
    }

    /**
     * Same order as a delete: update collections from the moved or merged decks and the temporary
     * map, hide the bar, start the undo timer, show the snackbar, then refresh the filter's deck
     * list.
     */
    private fun onMoveMergeSuccessful(
        decks: List<DeckWithFlashCards>,
        bulkActionType: DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction
    ) {
        deckWithFlashcardsViewModelKotlin.updateCollectionsAfterMergeOrMoveDecks(decks, deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap)
        deckWithFlashcardsViewModelKotlin.showMoveMergeUI.set(false)
        deckWithFlashcardsViewModelKotlin.initUndoTimerThread()
        deckWithFlashcardsViewModelKotlin.undoTimerThread?.start()
        makeUndoSnackBar(bulkActionType)
        flashcardFiltersForTestViewModel.updateDeckListInFilter()
    }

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
            // The action word fills the message. Example: deleting 3 decks formats undo_message
            // with "deleted", 3 and the plural deck text for 3; other actions give an empty word.
            FlashCardBulkAction.Merge -> "merged"
            FlashCardBulkAction.MoveTo -> "moved"
            FlashCardBulkAction.Delete -> "deleted"
            else -> ""
        }

        // Create the basic snackbar with empty text (custom layout will be added)
        undoSnackBar = Snackbar.make(binding.root, "", deckWithFlashcardsViewModelKotlin.countDownTimerObservable.get() * 1000)

        // Customize the snackbar layout by removing default padding
        val layout = undoSnackBar?.view as? Snackbar.SnackbarLayout
        // The default padding is removed so the custom layout added below fills the snackbar.
        layout?.setPadding(0, 0, 0, 0)

        // Inflate the custom snackbar layout for undo functionality
        val bulkDeleteBinding = FlashcardBulkUndoSnackbarBinding.inflate(layoutInflater!!)
        // The countdown view is bound to the view model's observable, so the number shown follows
        // the undo timer while the snackbar is up.
        bulkDeleteBinding.countdownTimer = deckWithFlashcardsViewModelKotlin.countDownTimerObservable

        // Get deck count information for the undo message
        val numOfSelectedDecks = deckWithFlashcardsViewModelKotlin.numOfDeckSelection.get()
        // The plural form is chosen from the same selection count that is shown as the number.
        val deckCountTxt = resources.getQuantityString(R.plurals.deck_count, deckWithFlashcardsViewModelKotlin.numOfDeckSelection.get())

        // Determine the appropriate undo message based on the bulk action type
        if (flashCardBulkAction == FlashCardBulkAction.Merge) {
            // Special handling for merge operations with destination subscription name
            val subscriptionName = qBankApplication?.subscription?.name?.trim { it <= ' ' }
            // The merge message also names the current subscription as the destination.
            val destination = "into your $subscriptionName"
            bulkDeleteBinding.message.text = resources.getString(R.string.undo_merged_message, action, numOfSelectedDecks, deckCountTxt, destination)
        } else {
            // Standard undo message for move and delete operations
            bulkDeleteBinding.message.text = resources.getString(R.string.undo_message, action, numOfSelectedDecks, deckCountTxt)
        }

        // Set up the undo button click handler with operation-specific logic
        bulkDeleteBinding.undo.setOnClickListener {
            // Undo first closes the snackbar and stops the timer, so the timer cannot finish while
            // the undo request is running; success arrives through the undo observers.
            dismissSnackBarAndStopThread(true)

            // Handle undo logic based on the type of bulk operation performed
            when (flashCardBulkAction) {
                FlashCardBulkAction.Merge -> {
                    (activity as? ParentActivity)?.logEvent("DeckWithTopFlashcardsFragment", "flashcard", "undo_deck_merge", null)

                    // Retrieve merge operation data from the view model
                    val mergeToDeckId = linkFlashcardsViewModel.mergeToDeckId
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
                    // Subscription ids on the moved decks are put back before the undo request is
                    // built from the same lists.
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
            // Dismiss ends the undo window for good: the timer stops and the saved move, merge or
            // delete data is cleared.
            dismissSnackBarAndStopThread(true)
            clearUndoData()
        }

        // Add the custom layout to the snackbar with full layout parameters
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The custom view is added to the snackbar's own layout, filling it in both directions.
        layout?.addView(bulkDeleteBinding.root, params)

        // Display the configured snackbar to the user
        undoSnackBar?.show()
    }

    /**
     * Handles the back key and returns true when it was used. An open option list goes back to the
     * categories. An open filter panel is closed on phones, and on tablets the key is only
     * consumed. Otherwise the tab, add and link buttons are shown again and the key is left for
     * the activity.
     */
    private fun goBack(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flashcardFiltersForTestViewModel.isFilterOptionsOpened == true) {
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened == true) {
                    displayFlashCategoryScreen()
                    flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened = false
                    return true
                }
                if (!isTablet) {
                    binding.deckWithTopFlashcardsLayout.visible()
                    filterViewParent.gone()
                    flashcardFiltersForTestViewModel.isFilterOptionsOpened = false
                    setViews(
                        deckWithFlashcardsViewModelKotlin.isUserDeckSelected
                            .get(),
                        View.VISIBLE,
                        if (!deckWithFlashcardsViewModelKotlin.isSim) {
                            deckWithFlashcardsViewModelKotlin.isUserDeckSelected
                                .get()
                        } else false
                    )
                }
                return true
            }
            setViews(
                deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get(), View.VISIBLE,
                !deckWithFlashcardsViewModelKotlin.isSim && deckWithFlashcardsViewModelKotlin.isUserDeckSelected
                    .get()
            )
        }
        return false
    }

    /**
     * On a configuration change only the snackbar closes and the undo timer keeps running, so
     * setViews can rebuild the snackbar from currentBulkOp. Otherwise the timer is stopped as
     * well.
     */
    override fun onPause() {
        super.onPause()
        val isFinishing = activity != null && !requireActivity().isChangingConfigurations
        dismissSnackBarAndStopThread(isFinishing)
    }

    /**
     * Passing false keeps the undo timer running. That is used when a snackbar is replaced or
     * closed for a rotation, while the pending operation stays open.
     */
    private fun dismissSnackBarAndStopThread(isNeedToStopThread: Boolean) {
        undoSnackBar?.let {
            if (it.isShown) {
                undoSnackBar?.dismiss()
            }
            undoSnackBar = null
        }
        if (isNeedToStopThread) {
            deckWithFlashcardsViewModelKotlin.undoTimerThread?.let {
                if (it.isAlive) deckWithFlashcardsViewModelKotlin.undoTimerThread?.stopThread()
            }
        }
    }

    /**
     * Runs only when the temporary map holds saved move, merge or delete data, and then clears it
     * in both view models.
     */
    private fun clearUndoData() {
        if (!deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap.isEmpty()) {
            deckWithFlashcardsViewModelKotlin.clearMoveMergeData()
            linkFlashcardsViewModel.clearMoveMergeData()
        }
    }

    /**
     * Needs a state list and a valid context. Every state is unchecked before the popup opens, so
     * the popup starts with nothing selected.
     */
    private fun displayStateSelectionPopup() {
        if (deckWithFlashcardsViewModelKotlin.stateList.isEmpty()) return
        val context = activity.getValidContext() ?: return
        for (state in deckWithFlashcardsViewModelKotlin.stateList) {
            state.isChecked = false
        }
        // The allowed number of states is passed to the popup, with 0 turned into 1 so at least
        // one state can always be chosen.
        val numberOfStates = CourseFeatureUtilsKotlin.getNumberOfStates(qBankApplication?.subscription)
        val states = CourseFeatureUtilsKotlin.getStates(qBankApplication?.subscription)
        // 19 is the state selection popup window type
        context.showCustomPopupWindow(
            CustomPopupWindowFragment.SELECT_STATES,
            states.isEmpty(),
            bundleOf(
                "STATE_LIST" to deckWithFlashcardsViewModelKotlin.stateList,
                "numberOfStateSelectionAllowed" to if (numberOfStates == 0) 1 else numberOfStates
            ),
            { view: View, popUpWindow: CustomPopupWindowFragment ->
                when (view.tag?.toString()) {
                    "CLOSE", "SELECT_LATER" -> {
                        // Close and select later both go back to screen 0, dismiss the popup and
                        // notify the view model.
                        popUpWindow.currentStateSelectionScreen = 0
                        popUpWindow.dismiss()
                        linkFlashcardsViewModel.closeStateSelectionPopup.call()
                    }
                    "CONTINUE" -> {
                        // Continue moves to screen 1, swapping the selection layout for the
                        // confirm layout with the chosen states and the HTML confirmation note.
                        popUpWindow.currentStateSelectionScreen = 1
                        popUpWindow.view?.let { popupView ->
                            popupView.findViewById<View>(R.id.stateSelectionLayout).gone()
                            popupView.findViewById<View>(R.id.confirmLayout).visible()
                            popupView.findViewById<TextView>(R.id.selectedStateTextView)?.text =
                                popUpWindow.selectedStatesStringBuilder.toString()
                            popupView.findViewById<TextView>(R.id.noteTextView)?.text = Html.fromHtml(
                                popupView.resources.getString(R.string.confirmation_note),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                    }
                    "GO_BACK" -> {
                        // Go back returns to screen 0 and rewrites the instructions. Example: with
                        // 3 allowed and 1 already saved, it asks for 3 - 1 = 2 more states; with
                        // none saved, it shows the full count.
                        popUpWindow.currentStateSelectionScreen = 0
                        popUpWindow.view?.let { popupView ->
                            popupView.findViewById<View>(R.id.stateSelectionLayout).visible()
                            popupView.findViewById<View>(R.id.confirmLayout).gone()
                            popupView.findViewById<TextView>(R.id.stateSelectionInstructionTextView)?.text =
                                if (states.isNotEmpty()) {
                                    popupView.resources.getString(
                                        R.string.additional_state_selection_state_based_flashcard,
                                        numberOfStates - states.size
                                    )
                                } else {
                                    popupView.resources.getString(
                                        R.string.online_state_specific_flashcard,
                                        numberOfStates
                                    )
                                }
                        }
                    }
                    "CONFIRM" -> {
                        // Confirm moves to screen 2 and saves the popup's state map for the
                        // subscription (id 0 when missing).
                        // saveStatesInCourseFeatureCompletedEvent then updates the popup and
                        // reloads.
                        popUpWindow.currentStateSelectionScreen = 2
                        popUpWindow.stateMap?.let { stateMap ->
                            linkFlashcardsViewModel.saveStatesInCourseFeature(
                                qBankApplication?.subscription?.subscriptionId.orZero(),
                                stateMap,
                                qBankApplication?.userInfo,
                                popUpWindow
                            )
                        }
                    }
                    else -> {}
                }
            }
        )
    }

    /**
     * Phone filter panel, set in setFilterPopupLayout; filterOnClick, goBack and doneButtonClicked
     * show or hide it, so it must be set before any of them run.
     */
    private lateinit var filterViewParent: View

    /**
     * Hides the option list, recalculates category summaries from the current selections and
     * refreshes the rows. The panel stays open, and the saved open-list data is cleared so a
     * rebuild does not reopen a list.
     */
    private fun displayFlashCategoryScreen() {
        gone(flashcardSelectionListLayout)
        flashcardFiltersForTestViewModel.updateFilterCategoryMap()
        updateFilterSelectionText()
        flashcardFiltersForTestViewModel.isFilterOptionsOpened = true
        flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(false, "")
    }

    /**
     * When the deck view model holds selected filter data, it replaces the filter view model's
     * selections. The summary is regenerated, the panel or popup is closed, filter mode is set,
     * and flashcards are searched and filtered again.
     */
    private fun doneButtonClicked() {
        (activity as? ParentActivity)?.logEvent("DeckWithTopFlashcardsFragment", "flashcard", "flashcard_filter", null)
        if (deckWithFlashcardsViewModelKotlin.filterSelectedData.isNotEmpty()) {
            flashcardFiltersForTestViewModel.filterSelections.clear()
            flashcardFiltersForTestViewModel.filterSelections.putAll(deckWithFlashcardsViewModelKotlin.filterSelectedData)
        }
        flashcardFiltersForTestViewModel.generateFilterSelectedData(resources)
        if (isTablet) {
            pw?.dismiss()
        } else {
            setViews(deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get(), View.VISIBLE,!deckWithFlashcardsViewModelKotlin.isSim && deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get())
        }

        visible(binding?.deckWithTopFlashcardsLayout)
        gone(filterViewParent)
        flashcardFiltersForTestViewModel.isFilterOptionsOpened = false
        flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(false, "")
        deckWithFlashcardsViewModelKotlin.isFilterMode = true
        deckWithFlashcardsViewModelKotlin.searchFilterFlashcards(true, requireContext())
    }

    /**
     * The root view takes focus so its key listener receives the back key, which goBack handles.
     */
    override fun onResume() {
        super.onResume()
        view?.apply {
            requestFocus()
            setOnKeyListener { _, keyCode, _ ->
                goBack(keyCode)
            }
        }
    }

    /**
     * Builds the bottom sheet that lists subscriptions as move targets; with no subscription
     * groups nothing is built. Showing it marks it open and expands it fully, dismissing marks it
     * closed, and that flag lets setViews reopen it after a rebuild.
     */
    private fun setupMoveSubscriptionListBottomSheet() {
        val decksBySubscriptionsList = deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList
        if (decksBySubscriptionsList.isEmpty()) return
        activity.getValidContext()?.apply {
            val linkSubscriptionsView = LinkSubscriptionsPopupBinding.inflate(this@DeckWithTopFlashcardsFragmentKotlin.layoutInflater!!, null, false)

            moveSubscriptionListBottomSheetDialog = BottomSheetDialog(this).apply {
                setContentView(linkSubscriptionsView.root)
                setOnShowListener { dialog ->
                    run {
                        linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = true
                        (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
                setOnDismissListener {
                    linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = false
                }
            }

            linkSubscriptionsView.apply {
                isMoveView = true
                title = getString(R.string.choose_qbank)
                // The recycler is set up only once per inflated view. Tapping a subscription in it
                // starts moveDecks with that subscription id.
                if (linkFlashcardRecycler.adapter == null) {
                    linkFlashcardRecycler.layoutManager = LinearLayoutManager(linkFlashcardRecycler.context)
                    // linkFlashcardsViewModel here is the popup binding's variable, not the fragment's field
                    linkFlashcardRecycler.adapter = LinkFlashcardsRecyclerAdapterKotlin(
                            selectedSubscriptionsToLink = linkFlashcardsViewModel?.selectedSubscriptionsToLink,
                            subscriptionSelectionListener = { id, isSelected -> linkFlashcardsViewModel?.selectedSubscriptionsToLink?.set(id, isSelected) },
                            decksBySubscriptionList = deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList,
                            moveDeckListener = { subId -> moveDecks(subId) })
                }
            }

            // Reopens the sheet right away when the saved flag says it was open, as after a
            // rotation.
            if (linkFlashcardsViewModel.isMoveSubscriptionListViewOpen) {
                showHideMoveSubscriptionListBottomSheet(true)
            }
        }
    }

    /**
     * The sheet is asked to close before the move starts; the result arrives as
     * onMoveDeckSucceedEvent, which shows the undo snackbar.
     */
    private fun moveDecks(subscriptionId: Int) {
        linkFlashcardsViewModel.dismissMoveSubscriptionListBottomSheet.call()
        linkFlashcardsViewModel.moveDecks(subscriptionId, deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList, deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap)
    }

    /**
     * Closes the keyboard and then shows or dismisses the sheet. The open flag is always set to
     * the requested value, even if the sheet was never built.
     */
    private fun showHideMoveSubscriptionListBottomSheet(toShow: Boolean) {
        activity.getValidContext()?.let { context ->
            context.closeKeyBoard()
            if (toShow) {
                moveSubscriptionListBottomSheetDialog?.show()
            } else if (moveSubscriptionListBottomSheetDialog != null && moveSubscriptionListBottomSheetDialog?.isShowing == true) {
                moveSubscriptionListBottomSheetDialog?.dismiss()
            }
            linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = toShow
        }
    }

    /**
     * Shows or hides the flashcard tab, the add button and the toolbar link button together; used
     * when the phone filter panel opens or closes.
     */
    private fun setViews(addToFlashCardVisibility: Boolean, tabVisibility : Int, linkButtonVisibility: Boolean) {
        CommonUtils.setFlashCardTabVisibility(activity, tabVisibility)
        visibleOrGone(addFlashcardView, addToFlashCardVisibility)
        visibleOrGone(toolbar?.findViewById<View>(R.id.linkButton), linkButtonVisibility)
    }
}
