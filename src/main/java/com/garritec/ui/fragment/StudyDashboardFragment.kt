/*
 * Shows the study decks of the user's subscriptions, grouped per subscription, and lets the user
 * search, sort, view study statistics, edit a deck, open its flashcards in study mode and move,
 * merge or delete several decks with a timed undo snackbar. All lasting state lives in view models
 * fetched from the activity: StudyDashboardViewModel keeps the master list
 * studyDeckBySubscriptions, a working copy filteredDeckBySubscriptionList, the query, the sort
 * choice and the pending bulk operation. onViewCreated either clears state and starts a fetch,
 * whose success observer builds the UI, or rebuilds the UI at once from the cached lists. Every
 * refresh follows one order: rebuild the working copy from the master list, re-apply search and
 * sort, then build a new adapter over the working copy. Bulk actions go through
 * LinkFlashcardsViewModelKotlin, and its success events trigger a tagged refetch that ends in the
 * undo snackbar.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.StudyDashboardBinding
import com.garritec.databinding.StudyDashboardStatBinding
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.getQBankId
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import com.garritec.bean.Deck
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.ui.activity.DeckSettingsPopupActivity
import com.garritec.viewmodel.ViewFlashCardViewModel
import android.content.res.Resources
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonViewUtils
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.garritec.bean.DecksBySubscription
import com.garritec.util.QbankEnumsKotlin.DeviceType
import java.util.Locale
import android.content.DialogInterface
import android.widget.LinearLayout
import com.garritec.databinding.LinkSubscriptionsPopupBinding
import com.garritec.recycleradapters.LinkFlashcardsRecyclerAdapterKotlin
import com.garritec.ui.customdialogs.CustomDialogFragment
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.garritec.databinding.FlashcardBulkUndoSnackbarBinding
import com.garritec.listeners.BulkListener
import com.garritec.ui.customdialogs.CustomPopupWindowFragment

/**
 * Holds only view handles and dialogs. The deck lists, search query, sort selection, flags and
 * bulk-operation state are read from view models obtained through getViewModelByClassKey with the
 * activity as key owner, so onViewCreated can use them to rebuild a new view without refetching.
 */
class StudyDashboardFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every subscription id is read through it
     * with orZero, so any read made after the view is gone yields 0.
     */
    private var qBankApplication: QbankApplication? = null


    /**
     * Root of the phone sort sheet, inflated again on every tap of the sort button. onDestroyView
     * empties the hierarchy it last belonged to.
     */
    private var sortBottomSheetLayout: View? = null
    /**
     * Set when the phone sort sheet is shown. SortBtnClickListener nulls it once it dismisses a
     * sheet that is showing.
     */
    private var sortBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Built lazily by setupMoveSubscriptionListBottomSheet. It is null when not built, and both
     * its own dismiss listener and onDestroyView reset it to null, so the next move request builds
     * a fresh sheet.
     */
    private var moveSubscriptionListBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Replaced on every initStat call. The toolbar stat button shows whichever instance was built
     * last.
     */
    private var statBottomSheetDialog: BottomSheetDialog? = null
    // Data
    private var deviceType: QbankEnumsKotlin.DeviceType? = null
    // ViewModel
    private lateinit var viewModel: StudyDashboardViewModel
    /**
     * Supplies the user-deck and sim flags from the arguments, the full decksBySubscriptionsList
     * used for deck edits and undo-delete, and the reset of search and bulk data.
     */
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    // Binding
    private lateinit var studyBinding: StudyDashboardBinding
    /**
     * Runs the move, merge, delete and undo requests and reports each outcome through an event
     * observed in initializeObservers. It also holds the move sheet's open flag and the
     * subscriptions picked in it.
     */
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    /**
     * Recreated by each initAdapter call. Search and selection listeners call notifyDataSetChanged
     * on it, so initAdapter must have run before any of them fires.
     */
    private lateinit var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin
    // View
    private lateinit var subscriptionActivity: SubscriptionActivity
    /**
     * Only one undo snackbar exists at a time. makeUndoSnackBar dismisses the previous one before
     * it builds a new one, and dismissSnackBarAndStopThread always drops this reference.
     */
    private var undoSnackBar: Snackbar? = null
    /**
     * Registered in a field initializer because the Activity Result API needs registration before
     * the fragment is started. Only the tablet deck-settings popup activity is launched through
     * it.
     */
    private val deckSettingResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResultForDeckSetting(result)
    }
    /**
     * Inflated by initStat. setStudyStatData writes into it, so stats can only be shown after
     * initStat has run for the current view.
     */
    private lateinit var statBinding: StudyDashboardStatBinding

    /**
     * Used only by clearData, to reset the test filters when the dashboard data is cleared.
     */
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin


    /**
     * Creating the root view for the StudyDashboard Fragment by inflating layout.
     *
     * @param inflater           to inflate the layout
     * @param container          container for the layout
     * @param savedInstanceState for instance state
     * @return root view, or null when there is no activity or application context
     */

    override
    /**
     * Returns null when there is no activity or no application context. Android then creates no
     * view and does not call onViewCreated. In that case the lateinit bindings and view models are
     * never touched.
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.let {
            val application = it.qBankApplicationContext()
            if (application != null) {
                qBankApplication = application
                // Passes false for attachToParent because the fragment manager adds the returned
                // root to the container itself.
                studyBinding = StudyDashboardBinding.inflate(inflater, container, false)
                return studyBinding.root
            } else {
                return null
            }
        }
        return null
    }


    override
    /**
     * The view models must be assigned before initializeObservers, clearData and the init
     * functions run, because all of them read the lateinit fields.
     */
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        activity.hideAllToolbarOptions()
        activity.updateCurrentFragmentTag(TAG)
        activity.updateToolbarTitle("Flashcards")
        // Shows the flashcard tab. The toolbar options are hidden above, and initStat later shows
        // only the stat button and, when it applies, the link button.
        CommonUtils.setFlashCardTabVisibility(activity, View.VISIBLE)
        viewModel = getViewModelByClassKey(StudyDashboardViewModel::class, requireActivity())
        deckWithFlashcardsViewModel = getViewModelByClassKey(DeckWithFlashcardsViewModelKotlin::class, requireActivity())
        linkFlashcardsViewModel = getViewModelByClassKey(LinkFlashcardsViewModelKotlin::class, requireActivity())

        flashcardFiltersForTestViewModel = getViewModelByClassKey(FlashcardFiltersForTestViewModelKotlin::class, requireActivity())
        // The device type comes from the screen_type string resource. TABLET_10_INCH switches
        // sorting from the phone bottom sheet to tappable header columns, and it changes the
        // comparator's direction rules and the search text size.
        deviceType = QbankEnumsKotlin.DeviceType.getDeviceTypeByScreenType(resources.getString(R.string.screen_type))
        // The cast throws if the host is not a SubscriptionActivity. The stat and sort bottom
        // sheets use this activity as their context, and initStat finds the toolbar through it.
        subscriptionActivity = this.activity as SubscriptionActivity
        // The view model and the API service wiring both need the application. The application is
        // only set when onCreateView produced a view.
        qBankApplication?.let {applictaion->
            viewModel.init(applictaion)
            linkFlashcardsViewModel.setApiService(applictaion.retrofitApiService, applictaion)
        }

        // When the argument is absent, isUserDeckSelected defaults to true and IS_SIM to false.
        arguments?.let {
            deckWithFlashcardsViewModel.isUserDeckSelected.set(it.getBoolean("isUserDeckSelected", true))
            deckWithFlashcardsViewModel.isSim = it.getBoolean("IS_SIM")
        }

        // Copies the bank id, tablet flag and deck-type flag into the study view model, which uses
        // them when it fetches and lays out decks.
        viewModel.qbankId = activity.getQBankId()
        viewModel.isTablet = requireContext().isTablet()
        viewModel.isUserDeckSelected = deckWithFlashcardsViewModel.isUserDeckSelected.get()
        studyBinding.studyViewModel = viewModel

        // Example: isUserDeckSelected true selects the User_Decks type id. A canned-deck selection
        // selects Canned_Decks.
        val deckTypeId =
                    if (deckWithFlashcardsViewModel.isUserDeckSelected.get()) QbankEnumsKotlin.DeckTypes.User_Decks.deckTypeId
                    else QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
        viewModel.deckTypeId = deckTypeId
        // Observers are attached before any fetch starts. A result posted by the
        // getFlashCardStudyDecks call below therefore reaches this view's observers.
        initializeObservers()

        // A reload is needed when fetchStudyDecks is set, which the flashcard-open observer does
        // before leaving for study mode, or when the linked subscription list changed. The UI is
        // then built later by the onGetFlashcardDashboardSuccessful observer. Otherwise the UI is
        // rebuilt at once from the cached lists, and any pending bulk operation gets its undo
        // snackbar back.
        if(viewModel.fetchStudyDecks || linkFlashcardsViewModel.isSubscriptionListUpdated) {
            clearData()
            viewModel.getFlashCardStudyDecks(subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero())
        }else{
            initSearch()
            initSort()
            initStat()
            initAdapter()
            // show undo snackbar for a pending bulk operation
            viewModel.currentBulkOp?.let { makeUndoSnackBar(it) }

        }
        // Rebuilds and shows the move sheet when it was open as the previous view was destroyed.
        // onDestroyView keeps the open flag for this purpose.
        if (linkFlashcardsViewModel.isMoveSubscriptionListViewOpen) setupMoveSubscriptionListBottomSheet()

       // Listeners are registered last, with this fragment as lifecycle owner, so results from the
       // custom-study and deck-settings screens are delivered once the view is set up.
       registerFragmentResultListeners()

    }

    /**
     * The search, bulk and filter reset happens only once, until something sets isDataCleared back
     * to false. The move/merge selection is cleared on every call, and clearMoveMergeData itself
     * returns early when nothing is selected.
     */
    private fun clearData() {
        if(viewModel.isDataCleared.not()) {
            deckWithFlashcardsViewModel.clearSearchAndBulkData()
            // The filters are reset with the see-all flag of the deck view model, so that reset
            // depends on which deck view was last shown.
            flashcardFiltersForTestViewModel.clearFilterVariables(deckWithFlashcardsViewModel.isSeeAllForDeck, resources)
            viewModel.isDataCleared = true
        }
        clearMoveMergeData()
    }





    /**
     * Dismisses every dialog and the snackbar, because they were created against this view and
     * must not outlive it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the application makes later subscription-id reads fall back to 0 through
        // orZero.
        qBankApplication = null
        undoSnackBar?.dismiss()
        sortBottomSheetDialog?.dismiss()
        statBottomSheetDialog?.dismiss()
        // The open flag is kept so the move sheet is rebuilt and shown with the next view.
        moveSubscriptionListBottomSheetDialog?.setOnDismissListener(null)
        // The listener is removed first, so this dismissal does not clear
        // isMoveSubscriptionListViewOpen. onViewCreated can then reopen the sheet.
        moveSubscriptionListBottomSheetDialog?.dismiss()
        moveSubscriptionListBottomSheetDialog = null
        // Tells the view model that dialogs tied to this view are closed.
        viewModel.isDialogClosed = true
        // Removes every child from the top of the hierarchy the last sort layout sat in, so the
        // inflated sort views are released together with the view.
        sortBottomSheetLayout?.let {
            (it.rootView as ViewGroup).removeAllViews()
        }
    }

    companion object {
        /**
         * Passed to updateCurrentFragmentTag in onViewCreated.
         */
        const val TAG = "StudyDashboardFragment"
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

        // For RebuildOrEmpty, the working copy is refreshed from the master list only when it
        // already holds entries. Search is then re-applied before sort, and the adapter is
        // rebuilt. Because sortStudyDecks keeps the searched list while a search is applied, the
        // sort reorders only the matching decks.
        viewModel.onGetFlashcardDashboardSuccessful.observe(viewLifecycleOwner) { customStudyOperation ->

            if (customStudyOperation == StudyDashboardViewModel.CustomStudyOperation.RebuildOrEmpty) {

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

                // On tablets, currentDeckInStudy is swapped for the matching instance in the
                // refreshed list, matched by subscription id and then deck id, so the custom popup
                // works on the new object. If nothing matches, the old reference is kept and no
                // update event fires.
                if (activity?.isTablet() == true) {

                    viewModel.studyDeckBySubscriptions.firstOrNull {
                        it.subscriptionId == viewModel.currentDeckInStudy?.subscriptionId
                    }?.let { subscriptionSide ->

                        subscriptionSide.deckListUI?.firstOrNull {
                            // With no current deck the predicate returns false, so no deck is
                            // picked.
                            viewModel.currentDeckInStudy?.let { currentDeckInStudy ->
                                it.deckId.get() == currentDeckInStudy.deckId?.get()
                            } ?: false

                        }?.let { deckSide ->

                            viewModel.currentDeckInStudy = deckSide
                            viewModel.updateDeckForCustomPopupOnTablet.call()

                        }

                    }
                }


                // The rebuild snackbar is shown once per rebuild, because the flag is reset right
                // after it is shown.
                if (viewModel.isRebuildingDeck) {
                    showRebuildSnackBar()
                    viewModel.isRebuildingDeck = false
                }


            } else {

                // Any other operation rebuilds the whole UI: the stat sheet, search state, sort
                // state and adapter, in that order.
                initStat()
                initSearch()
                initSort()
                initAdapter()

                // Only the Create operation adds the alert. Every other non-rebuild operation ends
                // after the UI rebuild.
                if (customStudyOperation == StudyDashboardViewModel.CustomStudyOperation.Create) {
                    activity?.showAlertDialog(
                        "Study Completed",
                        "Good job! You have finished the study session for this deck.",
                        positiveLabel = "Go to Decks"
                    )
                }


            }

        }

        /** Observe get flashCard stats successful liveData  */
        viewModel.getFlashCardStudyStatsSuccessful.observe(viewLifecycleOwner) {
            // Fills the stat sheet when stats arrive. setStudyStatData still skips the update
            // while fetchStudyStats is set.
            setStudyStatData()
        }

        /** Observe get flashCard successful liveData  */
        viewModel.getStudyDeckFlashCardsSuccessful.observe(viewLifecycleOwner) {

            // Reuses the viewer fragment already registered under its tag, or creates a new one.
            // The flashcards and the current deck go to the viewer through ViewFlashCardViewModel
            // rather than through arguments.
            getValidFragmentManager(activity)?.let { fragmentManager ->

                val flashCardViewFragment =
                    (fragmentManager.findFragmentByTag("FlashCardViewFragment") as? FlashCardViewFragmentKotlin)
                        ?: FlashCardViewFragmentKotlin()
                val selectedFlashcardViewModel =
                    getViewModelByClassKey(ViewFlashCardViewModel::class, requireActivity())
                // Study mode always starts at the first card, because the selected position is
                // reset to 0 below.
                selectedFlashcardViewModel.flashCardList = viewModel.flashcards
                selectedFlashcardViewModel.currentDeckInStudy = viewModel.currentDeckInStudy
                selectedFlashcardViewModel.isStudyMode = true
                deckWithFlashcardsViewModel.selectedFlashcardPosition = 0
                // Both flags force a fresh deck fetch in onViewCreated and a fresh stats fetch on
                // the next stat tap after the user returns from studying.
                viewModel.fetchStudyDecks = true
                viewModel.fetchStudyStats = true

                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state. The transaction may then be lost if the state is restored.
                fragmentManager.beginTransaction().setDefaultAnimations().replace(
                    R.id.second_container_body,
                    flashCardViewFragment,
                    "FlashCardViewFragment"
                ).addToBackStack(null).commitAllowingStateLoss()
            }
        }

        // On tablets, the settings open as a popup activity whose result returns through
        // deckSettingResultLauncher. On phones, DeckSettingsFragment replaces the body, and its
        // answer is expected under DeckSettingsRequestKey. In both cases the deck and the
        // user-deck flag travel in one bundle.
        viewModel.openDeckSettingsEvent.observe(viewLifecycleOwner) {

            val data = bundleOf(
                "deckSettings" to viewModel.currentDeckInStudy,
                "isUserDeckSelected" to viewModel.isUserDeckSelected
            )

            if (viewModel.isTablet) {
                deckSettingResultLauncher.launch(
                    Intent(
                        activity,
                        DeckSettingsPopupActivity::class.java
                    ).putExtra("deckSettings", data)
                )
            } else {
                // An existing DeckSettingsFragment is reused by tag, but its arguments are
                // replaced with the current deck every time.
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

        // The settings list event starts the flashcard fetch. Its success observer then opens the
        // viewer in study mode.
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

                deckWithFlashcardsViewModel.decksBySubscriptionsList.find {
                    it.subscriptionId == deck.subscriptionId
                }?.let { updateDeckSubscriptionSide ->

                    if (updateDeckSubscriptionSide.subscriptionId == deck.subscriptionId) {

                        updateDeckSubscriptionSide.deckListUI.find { deckSideUI ->
                            deckSideUI.deckId.get() == deck.deckId.get()
                        }?.let { deckSide ->

                            deckSide.deckName.set(deck.deckName.get())
                            deckSide.deckColor.set(deck.deckColor.get())

                            // Each flashcard keeps its own Deck object, so the name and color are
                            // written into every one of them as well.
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

                // Sort runs before search. While a search is applied, sortStudyDecks keeps the
                // current list and searchDecks then prunes it. With only a sort applied, the
                // working copy is rebuilt from the master list and sorted. With neither applied,
                // the adapter is left as it is.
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


        // Closes the undo snackbar, stops the undo timer and drops any move/merge selection when
        // another screen asks for it.
        deckWithFlashcardsViewModel.dismissSnackBarAndStopThreadEvent.observe(viewLifecycleOwner) {
            dismissSnackBarAndStopThread(true)
            clearMoveMergeData()
        }


        /** Observe update custom study deck event  */
        viewModel.updateCustomStudyDeckEvent.observe(viewLifecycleOwner) {

            // Replaces the first custom study deck of the current deck's subscription with
            // currentDeckInStudy, or with an empty Deck when there is none. indexOfFirst gives -1
            // when no custom deck exists, and then nothing changes.
            viewModel.studyDeckBySubscriptions.firstOrNull {
                it.subscriptionId == viewModel.currentDeckInStudy?.subscriptionId
            }?.let { subscriptionSide ->

                val index =
                    subscriptionSide.deckListUI?.indexOfFirst { deckSide -> deckSide.isCustomStudyDeck }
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


        // A bulk result rebuilds the working copy and the whole UI before the snackbar decision
        // below. The stale copy would otherwise still list decks that were moved, merged or
        // deleted.
        viewModel.onGetFlashcardsAfterBulkOperation.observe(
            viewLifecycleOwner
        ) { bulkType ->

            if (!viewModel.bulkOperationInitiated) {
                viewModel.bulkOperationInitiated = true
            }

            setFilteredDeckBySubscriptionList()
            initStat()
            initSearch()
            initSort()
            initAdapter()


            // Undo-delete, undo-move and undo-merge just clear the move/merge UI. Every other type hides it
            // and starts the undo timer and snackbar. A null bulkType on that path crashes at the
            // !! below.
            when (bulkType) {

                StudyDashboardViewModel.BulkType.UndoDelete,
                StudyDashboardViewModel.BulkType.UndoMoveTo,
                StudyDashboardViewModel.BulkType.UndoMerge -> {
                    clearMoveMergeData()
                }

                else -> {
                    viewModel.showMoveMergeUI.set(false)
                    // A new timer thread is created and started for each non-undo result. The
                    // snackbar duration and the countdown display both read
                    // countDownTimerObservable.
                    viewModel.initUndoTimerThread()
                    viewModel.undoTimerThread?.start()
                    makeUndoSnackBar(bulkType!!)
                }
            }

        }


        // true means an undo of a delete finished, and false means a delete finished. The refetch
        // carries the matching bulk type so the result is handled as that operation.
        linkFlashcardsViewModel.onDeleteDecksSucceedEvent.observe(viewLifecycleOwner) {

            viewModel.getFlashCardStudyDecks(
                bulkType = if (it) StudyDashboardViewModel.BulkType.UndoDelete else StudyDashboardViewModel.BulkType.Delete,
                subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            )

        }

        // Refetches the decks tagged as MoveTo, using the current subscription id or 0 when none
        // is set.
        linkFlashcardsViewModel.onMoveDeckSucceedEvent.observe(viewLifecycleOwner) {

            viewModel.getFlashCardStudyDecks(
                bulkType = StudyDashboardViewModel.BulkType.MoveTo,
                subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            )

        }

        // Refetches the decks tagged as Merge, using the current subscription id or 0 when none is
        // set.
        linkFlashcardsViewModel.onMergeDeckSucceedEvent.observe(viewLifecycleOwner) {

            viewModel.getFlashCardStudyDecks(
                bulkType = StudyDashboardViewModel.BulkType.Merge,
                subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            )

        }

        linkFlashcardsViewModel.onUndoMoveMergeDeckSucceedEvent.observe(viewLifecycleOwner) {

            // true maps to UndoMoveTo. Any other value, including null, maps to UndoMerge.
            viewModel.getFlashCardStudyDecks(
                bulkType = if (it == true) StudyDashboardViewModel.BulkType.UndoMoveTo else StudyDashboardViewModel.BulkType.UndoMerge,
                subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            )

        }

        // Asks for confirmation before the deck's study progress is reset.
        viewModel.onResetStudyDeckClick.observe(viewLifecycleOwner) { deck ->
            showResetDeckDialog(deck = deck!!)
        }

        // Confirms a finished reset with a short toast, but only while the fragment has a context.
        viewModel.onStudyDeckReset.observe(viewLifecycleOwner) {
            context?.run {
                shortToast(getString(R.string.reset_study_deck_success_message))
            }
        }

    }

    private fun showRebuildSnackBar() {
        // -1 marks a missing current deck, missing custom-study settings or a missing review-ahead
        // value. In those cases no snackbar is shown. Example: a value of 3 shows the rebuild
        // snackbar with 3 review-ahead days.
        val reviewAheadDays = viewModel.currentDeckInStudy?.customStudySettings?.reviewAheadDays ?: -1
        if (reviewAheadDays == -1) return
        CommonViewUtils.showRebuildCustomStudySnackBar(
            reviewAheadDays,
            studyBinding.root,
            layoutInflater
        )
    }

    private fun updateSelectedDeck(deck: Deck) {
        // Does nothing while a custom dialog is already showing, so repeated taps cannot stack
        // popups.
        if (isCustomDialogAlreadyShowing(validFragmentManager)) {
            return
        }
        // The copy gets its own color field, so color taps in the popup change only the copy until
        // the user saves. The other fields are carried over by copy.
        val copyDeck = deck.copy(
            deckColor = ObservableField<String>(deck.deckColor.get())
        )
        // Popup key 3 is opened with the copy. The tapped view's tag decides the action:
        // UPDATE_DECK saves, and any other tag is treated as a color name for the copy.
        activity?.showCustomPopupWindow(dialogKey = 3, bundle = bundleOf("DECK" to copyDeck), onItemClick = { view, pop ->
            val mode = view.tag?.toString() ?: ""
            val deckET = pop.view?.findViewById<EditText>(R.id.deckET)
            if (mode == "UPDATE_DECK") {
                // A blank name shows an alert and saves nothing. The keyboard is closed and the
                // popup dismissed in both cases.
                val label = deckET?.text?.toString().orEmpty()
                if (label.isNotBlank()) {
                    val selectedDeckFromMainList = viewModel.getDeckFromMainList(copyDeck)
                    val labelChanged = copyDeck.deckName.get()!= label
                    // The color is compared with the deck found in the main list, because the
                    // copy's own color may already have been changed by popup taps. The update is
                    // sent only when the name or the color differs.
                    val colorChanged = copyDeck.deckColor.get()!= selectedDeckFromMainList.deckColor.get()
                    if (labelChanged || colorChanged) {
                        (activity as? ParentActivity)?.logEvent("StudyDashboardFragment", "flashcard", "update_deck", null)
                        copyDeck.deckName.set(label)
                        viewModel.updateCurrentDeck(copyDeck)
                    }
                } else {
                    alertEmptyDeckName(pop.activity)
                }
                activity?.closeKeyBoard(deckET)
                pop.dismiss()
            } else {
                copyDeck.deckColor.set(CommonUtils.returnSelectedColorAsString(requireContext(), mode))
            }
        })
    }

    /**
     * Shows the toolbar stat button and wires it to open the stat sheet. Stats are fetched only
     * while fetchStudyStats is set; otherwise the cached studyStat is shown.
     */
    private fun initStat() {
        val toolbar = subscriptionActivity.findViewById<Toolbar?>(R.id.toolbar)
        toolbar?.findViewById<CustomTextView?>(R.id.study_stat_btn)?.let { statButton ->
            statButton.visible()
            statButton.setOnClickListener {
                (activity as? ParentActivity)?.logEvent("StudyDashboardFragment", "flashcard", "study_statistics", null)
                statBottomSheetDialog?.show()
                viewModel.isStatLayoutShowing = true
                if (viewModel.fetchStudyStats) {
                    viewModel.getFlashCardStudyStats()
                }
            }
        }
        // The link button is visible only for user decks outside sim mode.
        toolbar?.findViewById<View?>(R.id.linkButton)?.visibleOrGone(viewModel.isUserDeckSelected && !deckWithFlashcardsViewModel.isSim)

        // A new binding is created on each call. The bottom spacer is as tall as the display, so
        // the sheet content fills the screen.
        statBinding = StudyDashboardStatBinding.inflate(layoutInflater).apply {
            this.viewModel = this@StudyDashboardFragment.viewModel
            bottomSpacing.layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
            backIcon.setOnClickListener {
                statBottomSheetDialog?.dismiss()
            }
        }
        // On show, the sheet's peek height is set to the display height and the sheet is expanded,
        // so it opens at full height and not partly collapsed.
        statBottomSheetDialog = BottomSheetDialog(subscriptionActivity).apply {
            setContentView(statBinding.root)
            setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                val parentLayout =
                    bottomSheetDialog.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)
                parentLayout?.let { bottomSheet ->
                    val behaviour = BottomSheetBehavior.from<View>(bottomSheet)
                    behaviour.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            // Clearing the flag on dismiss stops initStat from reopening the sheet when the view
            // is rebuilt.
            setOnDismissListener{
                viewModel.isStatLayoutShowing = false
            }
        }
        // Reopens the stat sheet with its data when it was open before the view was rebuilt.
        if (viewModel.isStatLayoutShowing) {
            setStudyStatData()
            statBottomSheetDialog?.show()
        }
    }

    private fun setStudyStatData() {
        viewModel.studyStat.get()?.let { stat ->
            if (viewModel.fetchStudyStats) return
            // Whole seconds are split into hours and leftover minutes, and spare seconds are
            // dropped. Example: 5430 s gives 1 hour and 30 min, shown as "1 hrs 30 mins". 1830 s
            // gives 0 hours, shown as "30 mins".
            val totalSec = stat.totalTimeSpent.toInt()
            val hours = totalSec / 3600
            val mins = (totalSec % 3600) / 60
            with(statBinding) {
                totalTimeData.text = if (hours == 0) "$mins mins" else "$hours hrs $mins mins"
            }
        }
    }

    private fun initAdapter() {
        with(studyBinding.deckListView) {
            // A new layout manager and a new adapter are set on each call. The adapter gets the
            // working list itself, which search and sort later change in place before
            // notifyDataSetChanged.
            layoutManager = LinearLayoutManager(context)
            decksBySubscriptionRecyclerAdapter =
                DecksBySubscriptionRecyclerAdapterKotlin(
                    viewModel.filteredDeckBySubscriptionList,
                    deckWithFlashcardsViewModel,
                    0,
                    true,
                    deviceType,
                    viewModel
                )
            adapter = decksBySubscriptionRecyclerAdapter
        }
    }

    // ---------------------------------------------------------------------------------------------------------------

    private fun initSearch() {
        val searchView = studyBinding.searchView

        // Restores the saved query without submitting it. The filtering is re-applied by
        // searchDecks further down.
        searchView.setQuery(viewModel.searchQuery, false)

        // Closing the search view restores the unsearched working copy. Returning false lets
        // SearchView also run its default close behaviour.
        searchView.setOnCloseListener {
            // Reset the Lists to the filtered version
            setFilteredDeckBySubscriptionList()
            decksBySubscriptionRecyclerAdapter.notifyDataSetChanged()
            searchView.clearFocus()
            false
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // On submit, the query is saved, the working copy is rebuilt, an applied sort is
            // redone, and searchDecks prunes the result. searchDecks then marks the search as
            // applied, so later sorts keep the pruned list.
            override fun onQueryTextSubmit(query: String): Boolean {

                // Update the search text
                viewModel.searchQuery = query
                searchView.clearFocus()

                activity?.let { it.closeKeyBoard() }

                // Reset the Lists to the filtered version
                setFilteredDeckBySubscriptionList()

                if (viewModel.hasSortApplied)
                    sortStudyDecks()

                searchDecks()
                decksBySubscriptionRecyclerAdapter.notifyDataSetChanged()
                return true
            }

            // Only an emptied field acts, so typing alone never filters. Clearing resets the query
            // and the flag first. sortStudyDecks then rebuilds from the master list, because
            // isSearchApplied is already false.
            override fun onQueryTextChange(newText: String): Boolean {

                if (newText.isEmpty()) {
                    viewModel.searchQuery = ""
                    searchView.clearFocus()
                    activity?.let { it.closeKeyBoard() }

                    viewModel.isSearchApplied.set(false)

                    // Re-sort, or reset the Lists to the filtered version
                    if (viewModel.hasSortApplied)
                        sortStudyDecks()
                    else
                        setFilteredDeckBySubscriptionList()

                    decksBySubscriptionRecyclerAdapter.notifyDataSetChanged()

                }

                return true
            }

        })

        // Resize and restyle the search icon
        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        if (searchIcon != null) {
            // The icon size is read from an integer resource and used directly as pixels for both
            // height and width.
            searchIcon.layoutParams.height = searchIcon.resources.getInteger(R.integer.search_icon_study_dashboard)
            searchIcon.layoutParams.width = searchIcon.resources.getInteger(R.integer.search_icon_study_dashboard)
            searchIcon.setImageResource(R.drawable.searchview_custom_search_icon)
            searchIcon.requestLayout()
            searchIcon.background = ResourcesCompat.getDrawable(searchIcon.resources, R.drawable.ripple_selector, null)

            // Tapping the icon applies a non-blank query the same way as submitting it. A blank
            // query is ignored.
            searchIcon.setOnClickListener {
                val query = searchView.query.toString()
                if (!query.isBlank()) {
                    // Update the search text
                    viewModel.searchQuery = query
                    // Reset the Lists to the filtered version
                    setFilteredDeckBySubscriptionList()

                    if (viewModel.hasSortApplied)
                        sortStudyDecks()

                    searchDecks()
                    searchIcon.clearFocus()
                    decksBySubscriptionRecyclerAdapter.notifyDataSetChanged()
                }
            }
        }

        // Resize the text
        if (deviceType === DeviceType.TABLET_10_INCH) {
            // The larger tablet layout uses a 15sp query text.
            val searchText = searchView.findViewById<AutoCompleteTextView?>(R.id.search_src_text)
            if (searchText != null)
                searchText.textSize = 15f
        }

        // Re-apply the current search when the decks are not being fetched
        if (!viewModel.fetchStudyDecks)
            searchDecks()

        // Init and setup the move/merge/delete info bar
        setupMoveMergeDeleteInfoBar()
    }

    private fun searchDecks() {
        // Keeps, in each subscription of the working copy, only the decks whose name contains the
        // query, ignoring case under the default locale. Example: "cardio" keeps "Cardiology
        // Review" and drops "Renal". Subscriptions left with no decks stay in the list. Because
        // this only removes entries, callers rebuild the working copy first to widen a search.
        val searchText = viewModel.searchQuery

        if (searchText.isNotEmpty() && !viewModel.filteredDeckBySubscriptionList.isEmpty()) {

            // ---------- Log event for search feature usage in Study Dashboard
            (this.activity as? ParentActivity)?.let {
                val bundle = Bundle()
                // The keyword is logged on every call that filters, including re-applications
                // after updates and sorts.
                bundle.putString("search_keyword", searchText)
                it.logEvent("StudyDashboardFragment", "flashcard", "search_flashcards_study_decks", bundle)
            }

            viewModel.filteredDeckBySubscriptionList.forEach { system ->
                system.deckListUI.removeAll { deck: Deck ->
                    !(deck.deckName.get() ?: "").lowercase(Locale.getDefault()).contains(searchText.lowercase(Locale.getDefault()))
                }
            }
        }

        // Any non-empty query marks the search as applied, even when the list was empty and
        // nothing was filtered.
        viewModel.isSearchApplied.set(searchText.isNotEmpty())
    }

    private fun setFilteredDeckBySubscriptionList() {
        // Rebuilds the working copy by wrapping each master subscription in a new
        // DecksBySubscription and adding the master's decks to it. Search and sort then act on
        // this copy, and calling this again restores it from the master list.
        viewModel.filteredDeckBySubscriptionList.clear()
        viewModel.filteredDeckBySubscriptionList.addAll(viewModel.studyDeckBySubscriptions.map { system ->
            DecksBySubscription(system).apply {
                deckListUI.addAll(system.deckListUI)
            }
        })
    }

    private fun initSort() {
        val listener = SortBtnClickListener()

        // On tablets, sorting is driven by header views tagged SORT_HEADER. On phones, it is
        // driven by a bottom sheet of radio buttons that is inflated anew on each tap of the sort
        // button.
        if (deviceType == DeviceType.TABLET_10_INCH) {
            studyBinding.header?.children?.forEach { view ->
                if(view.tag?.toString() == "SORT_HEADER") {
                    (view as? RelativeLayout)?.setOnClickListener(listener)
                }
            }

        } else {
            studyBinding.sortingBtn?.setOnClickListener {
                requireActivity().closeKeyBoard()

                // Inflated without a parent, because the BottomSheetDialog becomes its container.
                val sortLayout = layoutInflater.inflate(R.layout.study_dashboard_sort, null)
                sortBottomSheetLayout = sortLayout
                if (sortLayout != null) {
                    val dialog = BottomSheetDialog(subscriptionActivity)
                    dialog.setContentView(sortLayout)
                    dialog.show()
                    sortBottomSheetDialog = dialog
                }

                sortBottomSheetLayout?.findViewById<RadioGroup?>(R.id.radio_group)?.apply {
                    children.forEach { view: View ->
                        (view as? AppCompatRadioButton)?.setOnClickListener(listener)
                    }

                    val lastUsedViewRadioBtn: AppCompatRadioButton? = findViewById(R.id.last_used)
                    // last_used is checked first as the default. The saved choice checked next
                    // replaces it, because a RadioGroup keeps a single checked button.
                    lastUsedViewRadioBtn?.isChecked = true

                    val viewRadioBtn: AppCompatRadioButton? = findViewById(viewModel.selectedSortBtnId)
                    viewRadioBtn?.isChecked = true
                }

                // The done button gets the listener only if it has none yet. Tapping it only
                // closes the sheet.
                sortBottomSheetLayout?.findViewById<View?>(R.id.done_btn)?.takeIf { !it.hasOnClickListeners() }?.setOnClickListener(listener)
            }
        }

        // Re-applies a sort chosen before this view existed, so the rebuilt list keeps its order.
        if (viewModel.hasSortApplied)
            sortStudyDecks()
    }

    /**
     * Dismisses the snack bar; the thread is stopped unless the activity is changing configurations.
     */
    override fun onPause() {
        super.onPause()

        // During a configuration change the undo timer keeps running while the snackbar is
        // dropped. onViewCreated then rebuilds the snackbar from currentBulkOp. Any other pause
        // stops the timer as well.
        dismissSnackBarAndStopThread(!requireActivity().isChangingConfigurations)
    }

    private fun sortStudyDecks() {
        (this.activity as? ParentActivity)?.logEvent(
            "StudyDashboardFragment",
            "flashcard",
            "sort_study_decks",
            null
        )

        // With a search applied, the current searched list is sorted as it is. Rebuilding it here
        // would bring back decks the search had removed.
        if (!viewModel.isSearchApplied.get()) {
            // Reset the Lists to the filtered version
            setFilteredDeckBySubscriptionList()
        }

        // A new comparator is made per call, so its null flag starts false. The comparator reads
        // the sort selection and direction when it compares, so these must be set before this
        // call.
        val sortComparator = SortComparator()
        val lastUsed = viewModel.selectedSortBtnId == R.id.last_used
        viewModel.filteredDeckBySubscriptionList.forEach { system ->
            system.deckListUI.sortWith(sortComparator)

            // if the last used contains one or more null date item(s), move them to the end
            if(sortComparator.hasNullItem && lastUsed) {
                val nullIndexList = system.deckListUI.filter { deck -> deck.lastStudyDate == null }
                system.deckListUI.removeAll(nullIndexList)
                system.deckListUI.addAll(nullIndexList)
            }
        }

        // Update the sort icons for the selected sort button
        val view = studyBinding.root.findViewById<View>(viewModel.selectedSortBtnId)
        // The sort icons are updated only when the selected sort view is found in this layout.
        // setupSortIcons does nothing off tablets.
        if (view != null) {
            setupSortIcons(view)
        }
    }

    private fun setupSortIcons(v: View) {
        if (deviceType != QbankEnumsKotlin.DeviceType.TABLET_10_INCH) {
            return
        }
        // Sort state cycles through unsorted, ascending and descending
        when (viewModel.sortDefAscDes % 3) {
            0 -> {
                resetAllSortingIcon(v)
            }

            1 -> {
                studyBinding.root.findViewById<View>(viewModel.selectedSortBtnId)
                    .findViewWithTag<CustomTextView>("HEADER_ICON").text =
                    resources.getString(R.string.fa_up_arrow)
            }

            2 -> {
                studyBinding.root.findViewById<View>(viewModel.selectedSortBtnId)
                    .findViewWithTag<CustomTextView>("HEADER_ICON").text =
                    resources.getString(R.string.fa_down_arrow)
            }
        }
    }

    /**
     * Marks the sort as not applied and sets every header icon in the row to the neutral sort
     * glyph. The tapped view's parent must be a LinearLayout, or the cast throws.
     */
    private fun resetAllSortingIcon(v: View) {
        viewModel.isSortApplied.set(false)
        with((v.parent as LinearLayout)) {
            for (i in 0 until childCount) {
                if (getChildAt(i).findViewWithTag<View>("HEADER_ICON") != null)
                    (getChildAt(i).findViewWithTag<View>("HEADER_ICON") as CustomTextView).text =
                        resources.getString(R.string.fa_sort)
            }
        }
    }

    private fun setupMoveMergeDeleteInfoBar() {
        val deckMergeMoveInfoBar = studyBinding.deckMergeMoveInfoBar
        // The info bar binds to the live selection count and the master list, so it follows later
        // selection changes.
        deckMergeMoveInfoBar.numOfSelectedDecks = viewModel.numOfDeckSelection
        deckMergeMoveInfoBar.deckBySubscriptionList = viewModel.studyDeckBySubscriptions
        val fragment = this

        deckMergeMoveInfoBar.deselectAll.setOnClickListener {
            viewModel.clearMoveMergeData()
            decksBySubscriptionRecyclerAdapter.notifyDataSetChanged()
            return@setOnClickListener
        }

        deckMergeMoveInfoBar.moveTo.setOnClickListener {
            // The move sheet is built only once until it is dismissed. Building it can still fail
            // to create a dialog when the deck view model has no subscriptions, and then showing
            // it does nothing.
            if (moveSubscriptionListBottomSheetDialog == null)
                fragment.setupMoveSubscriptionListBottomSheet()
            fragment.showHideMoveSubscriptionListBottomSheet(true)
            return@setOnClickListener
        }

        deckMergeMoveInfoBar.merge.setOnClickListener {
            // Merging needs at least two selected decks. A tap with fewer is ignored.
            if (viewModel.numOfDeckSelection.get() > 1) {
                fragment.showMergeDeckDialog()
            }
            return@setOnClickListener
        }

        deckMergeMoveInfoBar.delete.setOnClickListener { fragment.showDeleteDeckDialog() }
    }

    private fun showDeleteDeckDialog() {
        // Does nothing while another custom dialog is showing.
        if (getValidFragmentManager().isCustomDialogAlreadyShowing())
            return
        getValidContext(activity)?.let { activity ->
            CustomDialogFragment().apply {
                title = activity.resources.getString(R.string.delete_deck_title)
                message = activity.resources.getString(R.string.delete_deck_message)
                // Both buttons share this listener and always dismiss the dialog. Only the
                // positive button deletes, with the master list and the selection converted by the
                // view model.
                val listener = DialogInterface.OnClickListener { _, which ->
                    dismiss()
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            try {
                                (this@apply.activity as? ParentActivity)?.logEvent(
                                    "DeckWithTopFlashcardsFragment",
                                    "flashcard",
                                    "delete_deck",
                                    null
                                )
                                linkFlashcardsViewModel.deleteDecks(
                                    viewModel.studyDeckBySubscriptions,
                                    viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap),
                                    true
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                CommonUtils.logExceptionInCrashlytics(ex)
                            }
                        }
                    }
                }
                positiveButtonClick = listener
                negativeButtonClick = listener
            }.show(activity)
        }

    }

    private fun setupMoveSubscriptionListBottomSheet() {
        // Without any subscription data no sheet is built, so the field stays null.
        if (deckWithFlashcardsViewModel.decksBySubscriptionsList.isEmpty()) {
            return
        }
        val binding = LinkSubscriptionsPopupBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        bottomSheetDialog.setContentView(binding.root)
        // Showing the sheet marks it open and expands it fully. Dismissing it clears the flag and
        // the field, so the next move request builds a new sheet.
        bottomSheetDialog.setOnShowListener {
            linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = true
            val dialog = it as? BottomSheetDialog
            val bottomSheet = dialog?.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) as? FrameLayout
            bottomSheet?.let { layout ->
                BottomSheetBehavior.from(layout).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        bottomSheetDialog.setOnDismissListener {
            linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = false
            moveSubscriptionListBottomSheetDialog = null
        }
        moveSubscriptionListBottomSheetDialog = bottomSheetDialog
        // This local name hides the fragment's viewModel field. Inside this method viewModel means
        // linkFlashcardsViewModel, and the study view model is reached through this.viewModel.
        val viewModel = linkFlashcardsViewModel
        binding.isMoveView = true
        binding.title = getString(R.string.choose_qbank)
        if (binding.linkFlashcardRecycler.adapter == null) {
            binding.linkFlashcardRecycler.layoutManager =
                LinearLayoutManager(binding.linkFlashcardRecycler.context)
            // Checking a subscription records the choice in selectedSubscriptionsToLink. Picking a
            // subscription as the move target calls moveDecks with its id.
            binding.linkFlashcardRecycler.adapter =
                LinkFlashcardsRecyclerAdapterKotlin(
                    null,
                    viewModel.selectedSubscriptionsToLink,
                    { subscriptionId: Int, isSelected: Boolean ->
                        viewModel.selectedSubscriptionsToLink[subscriptionId] = isSelected
                    },
                    this.viewModel.studyDeckBySubscriptions
                ) { subscriptionId: Int ->
                    moveDecks(
                        subscriptionId
                    )
                }
        }
        // When the sheet was open as the last view was destroyed, it is shown again at once.
        if (linkFlashcardsViewModel.isMoveSubscriptionListViewOpen) {
            showHideMoveSubscriptionListBottomSheet(true)
        }
    }

    fun moveDecks(subscriptionId: Int) {
        // The sheet is closed through the view model event, whose observer hides it, before the
        // move request starts. The selection map is converted by the view model first.
        linkFlashcardsViewModel.dismissMoveSubscriptionListBottomSheet.call()
        val studyDeckBySubscriptions = viewModel.studyDeckBySubscriptions
        linkFlashcardsViewModel.moveDecks(
            subscriptionId,
            studyDeckBySubscriptions,
            viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap),
        )
    }

    private fun showHideMoveSubscriptionListBottomSheet(toShow: Boolean) {
        // Does nothing when no sheet is built. Dismissing runs the dismiss listener, which nulls
        // the field, and the open flag then ends up equal to toShow.
        moveSubscriptionListBottomSheetDialog?.apply {
            activity?.closeKeyBoard()
            if (toShow) {
                show()
            } else if (isShowing) {
                dismiss()
            }
            linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = toShow
        }
    }

    /**
     * Shows the undo snackbar for a bulk move, delete or merge of decks.
     */
    private fun makeUndoSnackBar(type: StudyDashboardViewModel.BulkType) {
        // An earlier snackbar is removed but its timer is left running, because the caller has
        // just started a new one. With no decks selected, no snackbar is shown.
        dismissSnackBarAndStopThread(false)
        if (viewModel.numOfDeckSelection.get() == 0)
            return

        // Storing the operation lets onViewCreated rebuild this snackbar after a configuration
        // change.
        viewModel.currentBulkOp = type

        val typeLabel = when (type) {
            StudyDashboardViewModel.BulkType.Merge -> "merged"
            StudyDashboardViewModel.BulkType.MoveTo -> "moved"
            StudyDashboardViewModel.BulkType.Delete -> "deleted"
            else -> ""
        }

        // The duration is the countdown in seconds converted to milliseconds. Example: a countdown
        // of 5 keeps the snackbar for 5000 ms.
        undoSnackBar = Snackbar.make(
            studyBinding.root,
            "",
            viewModel.countDownTimerObservable.get() * 1000
        )
        undoSnackBar?.run {
            val bulkOperationBinding = FlashcardBulkUndoSnackbarBinding.inflate(layoutInflater)
            bulkOperationBinding.countdownTimer = viewModel.countDownTimerObservable
            val deckCount = viewModel.numOfDeckSelection.get()
            // The quantity string picks the singular or plural deck word for deckCount.
            val deckSuffix = resources.getQuantityString(R.plurals.deck_count, deckCount)
            bulkOperationBinding.message.text =
                if (type == StudyDashboardViewModel.BulkType.Merge) {
                    val subscriptionName: String? =
                        qBankApplication?.subscription?.name?.trim()
                    resources.getString(R.string.undo_merged_message, typeLabel, deckCount,
                        deckSuffix, "into your $subscriptionName")
                } else resources.getString(R.string.undo_message, typeLabel, deckCount, deckSuffix)

            bulkOperationBinding.undo.setOnClickListener { UndoClickListener(type).onClick(it) }
            bulkOperationBinding.dismiss.setOnClickListener { DismissClickListener(type).onClick(it) }

            (view as? ViewGroup)?.run {
                this.setPadding(0, 0, 0, 0)
                this.removeAllViews()
                this.addView(bulkOperationBinding.root,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            show()
        }
    }

    /**
     * Dismissing accepts the operation: the snackbar closes, the timer stops and the selection is
     * cleared. The stored type is not read here.
     */
    private inner class DismissClickListener(type: StudyDashboardViewModel.BulkType) :
        BulkListener() {

        init {
            studyDashboardType = type
        }

        override fun onClick(v: View?) {
            dismissSnackBarAndStopThread(true)
            clearMoveMergeData()
        }
    }

    /**
     * This method is used to show merged deck dialog to the user.
     */
    private fun showMergeDeckDialog() {
        // Does nothing while another custom dialog is showing.
        if (getValidFragmentManager().isCustomDialogAlreadyShowing()) {
            return
        }

        // The dialog title names the current subscription. A positive answer goes on to the popup
        // where the target deck is named.
        requireActivity().getValidContext()?.let { context ->

            val dialogFragment = CustomDialogFragment().apply {
                title = context.resources.getString(R.string.merge_deck_confirmation_title,
                    qBankApplication?.subscription?.name?.trim())
                message = context.resources.getString(R.string.merge_deck_confirmation_message)

                val clickListener = DialogInterface.OnClickListener { dialog, i ->
                    dialog?.dismiss()
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        showCreateDeckPopup(context)
                    }
                }
                positiveButtonClick = clickListener
                negativeButtonClick = clickListener
            }

            dialogFragment.show(context)
        }
    }

    /**
     * This method is used to show the create deck popup.
     */
    private fun showCreateDeckPopup(activity: FragmentActivity?) {
        // Without an activity, no popup is shown.
        activity ?: return

        val deck = Deck().apply {
            deckName.set("")
            // The green color resource is reduced to its RGB part and formatted as six hex digits.
            // Example: 0xFF112233 becomes #112233.
            val rgb = ContextCompat.getColor(activity,
                R.color.deck_green) and 0x00ffffff
            deckColor.set(String.format("#%06X", rgb))
        }

        val bundle = Bundle().apply {
            putParcelable("DECK", deck)
            // The popup opens in the white color mode with an empty name. Its taps are handled by
            // setClickEventForCreateDeckPopup with this same deck.
            putInt("COLOR_MODE", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        }

        // 4 is the request code of the create deck popup
        activity.showCustomPopupWindow(4,
            false, bundle, { view, customPopupWindowFragment ->
                setClickEventForCreateDeckPopup(customPopupWindowFragment, view, deck)
            }, false)
    }

    /**
     * This method is used to perform click action on create deck popup.
     */
    private fun setClickEventForCreateDeckPopup(
        fragment: CustomPopupWindowFragment,
        view: View,
        deck: Deck,
    ) {
        // Taps on views without a string tag are ignored, and so are taps while the popup has no
        // view.
        val tag = view.tag as? String ?: return
        val createDeckPopupView = fragment.getView() ?: return
        val deckNameET = createDeckPopupView.findViewById<EditText>(R.id.deckET)

        // UPDATE_DECK confirms the merge. A non-blank name merges the selected decks into the new
        // deck under the current subscription id, or 0 when none is set. A blank name only raises
        // an alert. The keyboard is closed and the popup dismissed in both cases.
        if (tag == "UPDATE_DECK") {
            //Create a deck and move selected decks to newly created deck.
            val deckName = deckNameET.text.toString()
            if (deckName.isNotBlank()) {
                //Update deck name
                deck.deckName.set(deckName)
                (fragment.activity as? ParentActivity)?.logEvent(
                    "StudyDashboardFragment",
                    "flashcard",
                    "deck_merge",
                    null)

                // The selection maps are converted by the view model into the form the merge
                // request takes.
                val selectedDeckMap =
                    viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap)
                val currentSubscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
                linkFlashcardsViewModel.mergeDecks(deck, currentSubscriptionId,
                    viewModel.studyDeckBySubscriptions, selectedDeckMap)
            } else {
                alertEmptyDeckName(fragment.activity)
            }
            activity?.closeKeyBoard()
            fragment.dismiss()
        } else {
            //Update the color
            deck.deckColor.set(CommonUtils.returnSelectedColorAsString(requireContext(), tag))
        }
    }

    /**
     * Shows the empty-name error shared by the edit and create popups. The alert is skipped when
     * there is no activity.
     */
    private fun alertEmptyDeckName(activity: Activity?) {
        activity?.let {
            it.showAlertDialog(
                "Error in Deck Name",
                "Deck name cannot be empty.",
                positiveLabel = "OK",
                onPositiveClick = { dialog ->
                    dialog.dismiss()
                })
        }
    }

    private fun dismissSnackBarAndStopThread(shouldStopThread: Boolean) {
        // The snackbar reference is dropped even when the bar is no longer shown, so no later call
        // acts on it.
        undoSnackBar?.run {
            if (isShown)
                dismiss()
            undoSnackBar = null
        }

        // The timer is stopped only on request and only while its thread is alive.
        if (shouldStopThread) {
            viewModel.undoTimerThread?.takeIf { it.isAlive }?.stopThread()
        }
    }

    private fun clearMoveMergeData() {
        // Returns early when both selection maps are empty. Otherwise all three view models clear
        // their move/merge state together, so they stay in step.
        if (deckWithFlashcardsViewModel.tempDecksBySubscriptionMap.isEmpty() && viewModel.tempDecksBySubscriptionMap.isEmpty())
            return
        deckWithFlashcardsViewModel.clearMoveMergeData()
        linkFlashcardsViewModel.clearMoveMergeData()
        viewModel.clearMoveMergeData()
    }

    private fun showResetDeckDialog(deck: Deck) {
        // Confirming resets the deck's flashcards through the view model. Completion is reported
        // by the onStudyDeckReset toast.
        activity?.showAlertDialog(
            getString(R.string.warning),
            getString(R.string.reset_study_deck_alert_message),
            positiveLabel = getString(R.string.ok),
            negativeLabel = getString(R.string.cancel),
            onPositiveClick = {
                viewModel.resetStudyDeckFlashcards(deck)
            },
            onNegativeClick = {
                it.dismiss()
            })
    }

    private fun handleActivityResultForDeckSetting(result: ActivityResult) {
        // Results other than RESULT_OK are ignored.
        if (result.resultCode != Activity.RESULT_OK)
            return
        result.data?.getBundleExtra("deckSettings")?.run {
            // Decks are refetched only when the settings popup flags it. This mirrors the phone
            // path handled by the DeckSettingsRequestKey listener.
            val shouldGetAllDeckServiceCallRequired =
                this.getBoolean("shouldGetAllDeckServiceCallRequired")
            if (shouldGetAllDeckServiceCallRequired) {
                val currentSubscriptionId =
                    qBankApplication?.subscription?.subscriptionId.orZero()
                viewModel.getFlashCardStudyDecks(
                    subscriptionId = currentSubscriptionId
                )
            }
        }
    }

    private fun onCustomStudyDayApplied(data: Bundle) {
        // Missing keys default to -1. The day count is read into date and passed on unchanged.
        val date = data.getInt("NUMBER_OF_DAYS", -1)
        val deckId = data.getInt("DECK_ID", -1)
        val subscriptionId = data.getInt("SUBSCRIPTION_ID", -1)
        // Only the current deck's subscription is checked. If any of its decks is already a custom
        // study deck, the user is asked before it is replaced; otherwise a session is created once
        // the last index is reached. Example: decks A, B with B custom, C open the dialog at B.
        // Decks A, B with neither custom create the session at B. An empty list or no matching
        // subscription does nothing.
        viewModel.studyDeckBySubscriptions.find {
            it.subscriptionId == viewModel.currentDeckInStudy?.subscriptionId
        }?.deckListUI?.let { deckListUI ->
            deckListUI.forEachIndexed { index, deck ->
                if (deck.isCustomStudyDeck) {
                    showReplaceCustomStudyDialog(subscriptionId, deckId, date)
                    return
                }
                if (index == deckListUI.lastIndex) {
                    viewModel.createOrRebuildCustomStudySession(subscriptionId, deckId, date, true,
                        false)
                }
            }
        }
    }

    /**
     * Only the positive button has a listener, and it creates the session with the same arguments
     * as the direct path in onCustomStudyDayApplied.
     */
    private fun showReplaceCustomStudyDialog(subscriptionId: Int, deckId: Int, date: Int) {
        val dialogFragment = CustomDialogFragment().apply {
            title = this@StudyDashboardFragment.getString(R.string.warning)
            message = this@StudyDashboardFragment.getString(R.string.replace_existing_custom_study_session)

            positiveButtonText = this@StudyDashboardFragment.getString(R.string.continueText)
            negativeButtonText = this@StudyDashboardFragment.getString(R.string.cancel)

            positiveButtonClick = DialogInterface.OnClickListener { _, _ ->
                viewModel.createOrRebuildCustomStudySession(subscriptionId, deckId, date, true,
                    false)
            }
        }
        dialogFragment.show(activity)
    }

    /**
     * Undo closes the snackbar and stops the timer before anything else. The stored type then
     * selects the matching undo request. Nothing is sent unless the host is a ParentActivity, and
     * undo types have no branch here.
     */
    private inner class UndoClickListener(type: StudyDashboardViewModel.BulkType) :
        BulkListener() {
        init {
            studyDashboardType = type
        }

        override fun onClick(v: View?) {
            dismissSnackBarAndStopThread(true)
            (activity as? ParentActivity)?.let { parentActivity ->
                when (studyDashboardType) {
                    StudyDashboardViewModel.BulkType.MoveTo -> {
                        parentActivity.logEvent(
                            "DeckWithTopFlashcardsFragment",
                            "flashcard", "undo_deck_move", null
                        )
                        // For a move, the decks' subscription ids are updated before the undo
                        // request. The request then gets the target subscription recorded for the
                        // move and the working list.
                        viewModel.updateDeckSubscriptionIdsBeforeUndo()
                        linkFlashcardsViewModel.undoMoveDecks(
                            linkFlashcardsViewModel.moveOrMergeToSubscriptionId,
                            viewModel.filteredDeckBySubscriptionList,
                            viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap)
                        )
                    }

                    StudyDashboardViewModel.BulkType.Merge -> {
                        parentActivity.logEvent(
                            "DeckWithTopFlashcardsFragment",
                            "flashcard", "undo_deck_merge", null
                        )
                        // A merge undo sends the merged-into deck id and subscription recorded by
                        // the view model.
                        linkFlashcardsViewModel.undoMergeDecks(
                            linkFlashcardsViewModel.mergeToDeckId,
                            linkFlashcardsViewModel.moveOrMergeToSubscriptionId,
                            viewModel.filteredDeckBySubscriptionList,
                            viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap)
                        )
                    }

                    StudyDashboardViewModel.BulkType.Delete -> {
                        parentActivity.logEvent(
                            "DeckWithTopFlashcardsFragment",
                            "flashcard", "undo_deck_delete", null
                        )
                        // A delete undo uses the deck view model's full subscription list instead
                        // of the study working list.
                        linkFlashcardsViewModel.undoDeleteDecks(
                            deckWithFlashcardsViewModel.decksBySubscriptionsList,
                            viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap)
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    private inner class SortComparator : Comparator<Deck> {
        var hasNullItem = false
        /**
         * Returns 0 for an unknown selection, and the stable sort then keeps the current order. On
         * phones the count sorts put higher counts first. Example: new counts 3 and 7 give
         * 7.compareTo(3) = 1, so the deck with 7 comes first. Alphabetical is ascending, and
         * last-used puts the newest first.
         */
        override fun compare(deck1: Deck, deck2: Deck): Int {
            var compare = 0
            val sortBtnSelectedId = viewModel.selectedSortBtnId
            // On tablets only state 1 sorts ascending. States 2 and 0 both compare in descending
            // order.
            val isAscSort = viewModel.sortDefAscDes % 3 == 1
            if (deviceType != QbankEnumsKotlin.DeviceType.TABLET_10_INCH) {
                when (sortBtnSelectedId) {
                    R.id.last_used -> compare = compareLastUsed(deck1, deck2)
                    R.id.alphabetical -> compare = compareAlphabetical(deck1, deck2, asc = true)
                    R.id.new_cards -> compare = deck2.newCount.compareTo(deck1.newCount)
                    R.id.learning_cards -> compare = deck2.learningCount.compareTo(deck1.learningCount)
                    R.id.review_cards -> compare = deck2.reviewCount.compareTo(deck1.reviewCount)
                }
            } else {
                when (sortBtnSelectedId) {
                    R.id.choose_deck -> compare = compareAlphabetical(deck1, deck2, asc = isAscSort)
                    R.id.new_cards -> compare = compareByCount(deck1.newCount, deck2.newCount, asc = isAscSort)
                    R.id.learning -> compare = compareByCount(deck1.learningCount, deck2.learningCount, asc = isAscSort)
                    R.id.to_review -> compare = compareByCount(deck1.reviewCount, deck2.reviewCount, asc = isAscSort)
                    R.id.last_used -> compare = compareLastUsed(deck1, deck2, asc = isAscSort)
                }
            }
            return compare
        }

        /**
         * Descending unless asc is set. Whenever either date is missing, the null rule decides,
         * whatever the direction.
         */
        private fun compareLastUsed(o1: Deck, o2: Deck, asc: Boolean = false): Int {
            val lastStudyDate1 = o1.lastStudyDate
            val lastStudyDate2 = o2.lastStudyDate
            return if (lastStudyDate1 != null && lastStudyDate2 != null) {
                if (asc) lastStudyDate1.compareTo(lastStudyDate2)
                else lastStudyDate2.compareTo(lastStudyDate1)
            } else {
                checkLastStudyDateNullability(o1, o2)
            }
        }

        private fun compareAlphabetical(o1: Deck, o2: Deck, asc: Boolean): Int {
            // A missing name compares as an empty string and sorts before any named deck in
            // ascending order.
            val deck1Title = o1.deckName.get().orEmpty().lowercase(Locale.getDefault())
            val deck2Title = o2.deckName.get().orEmpty().lowercase(Locale.getDefault())
            return if (asc) {
                deck1Title.compareTo(deck2Title)
            } else {
                deck2Title.compareTo(deck1Title)
            }
        }

        private fun compareByCount(count1: Int, count2: Int, asc: Boolean): Int {
            return if (asc) {
                count1.compareTo(count2)
            } else {
                count2.compareTo(count1)
            }
        }

        // Decks without a last study date are placed after those with one
        private fun checkLastStudyDateNullability(o1: Deck, o2: Deck): Int {
            // Records that a null date was seen, so sortStudyDecks moves dateless decks to the
            // end. Two missing dates compare equal.
            hasNullItem = true
            if (o1.lastStudyDate != null || o2.lastStudyDate != null) {
                if (o2.lastStudyDate == null) {
                    return -1
                } else if (o1.lastStudyDate == null) {
                    return 1
                }
            }
            return 0
        }
    }

    private inner class SortBtnClickListener : View.OnClickListener {
        /**
         * Only views tagged SORT_HEADER change the sort; the done button and untagged views only
         * close the sheet. Every click dismisses a sort sheet that is showing.
         */
        override fun onClick(v: View) {
            if (v.id != R.id.done_btn) {
                if (v.tag?.toString() == "SORT_HEADER") {
                    if (deviceType == QbankEnumsKotlin.DeviceType.TABLET_10_INCH) {
                        // Tapping the selected tablet header again advances its direction. Tapping
                        // another header starts at ascending and resets every icon.
                        if (viewModel.selectedSortBtnId == v.id) {
                            viewModel.sortDefAscDes++
                            setupSortIcons(v)
                        } else {
                            viewModel.sortDefAscDes = 1
                            resetAllSortingIcon(v)
                        }
                        if (!viewModel.hasSortApplied) {
                            setFilteredDeckBySubscriptionList()
                        }
                    } else {
                        // Every radio button is cleared, and the button of the previous selection
                        // is checked. The new selection is stored below.
                        sortBottomSheetLayout?.findViewById<RadioGroup>(R.id.radio_group)?.apply {
                            for (i in 0 until this.childCount) {
                                (this.getChildAt(i) as? AppCompatRadioButton)?.isChecked = false
                            }
                        }
                        sortBottomSheetLayout?.findViewById<AppCompatRadioButton>(viewModel.selectedSortBtnId)?.isChecked = true
                        viewModel.sortDefAscDes = 1
                    }
                    // A search is pruned again before sorting, so the sort works on the searched
                    // list.
                    if (viewModel.isSearchApplied.get()) {
                        searchDecks()
                    }
                    // The selection is stored before sortStudyDecks, because the comparator reads
                    // it while comparing. A fresh adapter then shows the new order.
                    viewModel.isSortApplied.set(true)
                    viewModel.selectedSortBtnId = v.id
                    if (viewModel.hasSortApplied) {
                        sortStudyDecks()
                    }
                    initAdapter()
                }
            }
            sortBottomSheetDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    sortBottomSheetDialog = null
                }
            }
        }
    }

    private fun registerFragmentResultListeners() {
        // Both listeners use this fragment as lifecycle owner. If no valid fragment manager is
        // available, neither is registered.
        validFragmentManager?.run {
            setFragmentResultListener("CustomStudyRequestKey", this@StudyDashboardFragment) { _: String, bundle: Bundle ->
                onCustomStudyDayApplied(bundle)
            }

            // Refetches the decks for the current subscription, or 0 when none is set, only when
            // the settings result asks for it.
            setFragmentResultListener("DeckSettingsRequestKey", this@StudyDashboardFragment) { _: String, bundle: Bundle ->
                if (bundle.getBoolean("shouldGetAllDeckServiceCallRequired", false)) {
                    viewModel.getFlashCardStudyDecks(subscriptionId = qBankApplication?.getSubscription()?.subscriptionId.orZero())
                }
            }
        }
    }
}
