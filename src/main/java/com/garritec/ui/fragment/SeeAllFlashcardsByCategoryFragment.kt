/*
 * Shows the flashcards of one category or deck, or search results, in a grid, with keyword search,
 * shuffle, load more, a filter panel and bulk delete, restore and move actions backed by an undo
 * snackbar. Most screen state lives in two activity-scoped view models, so flags such as
 * isFilterOptionsOpened, isBulkMoveDeckListViewOpened and currentBulkOp outlive a recreated view,
 * and setUpUI uses them to reopen the filter popup or panel, the bulk-move deck list and the undo
 * snackbar. onViewCreated must read the arguments, obtain the view models and give them their
 * services before setUpUI binds any view. On tablets the filter options and the deck picker open
 * in a PopupWindow held in pw. On phones they replace the card list inside the layout. Back
 * presses reach goBack, which closes the innermost open panel first.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garritec.R
import com.garritec.adapters.FlashcardBulkMoveDecksBySubscriptionAdapterKotlin
import com.garritec.adapters.FlashcardRecyclerAdapterKotlin
import com.garritec.databinding.FlashcardFilterPopupTabletLayoutBinding
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.ui.filter.ItemClickListener
import com.garritec.ui.filter.ListAdapterKotlin
import com.garritec.util.CommonUtils
import com.garritec.extensions.isTablet
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.garritec.databinding.FlashcardBulkMoveDecklistBinding
import com.garritec.extensions.getScaledWidth
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.util.QbankEnumsKotlin.FlashcardCategoryType
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.bean.Deck
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.orZero
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.ui.activity.ParentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garritec.adapters.FlashcardSearchKeywordsRecyclerAdapter
import com.garritec.customcontrol.decorators.AutoFitGridLayoutManager
import androidx.core.os.BundleCompat
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Flashcard
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garritec.bean.Division
import com.garritec.bean.Mark
import com.garritec.bean.State
import com.garritec.ui.filter.ReviewFilterAdapterKotlin
import java.util.Locale
import com.garritec.extensions.getCompatColor
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.garritec.databinding.FlashcardBulkUndoSnackbarBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction
import com.garritec.listeners.BulkListener

/**
 * Acts as the click listener for the bulk-move deck list (onClick with a position) and as the
 * activity's back handler through GoBackInterface, which is registered in onResume.
 */
class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener, GoBackInterface {

    // ViewModel
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    /**
     * Activity-scoped, so filter selections, the open-panel flags and the last opened filter list
     * are kept across fragment recreation and shared with other screens of the same activity.
     */
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    /**
     * Scoped to this fragment, unlike the other two view models; it only creates decks, and its
     * doneInsertDeckEvent feeds the new deck back into the shared deck lists.
     */
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin
    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding
    /**
     * The toolbar add button; assigned only outside test mode when a user deck is selected,
     * otherwise it stays null for showHideToolbarIcons.
     */
    private var addFlashcardView: View? = null
    /**
     * Points at one of two search views in the binding: searchFlashcardView in test mode,
     * searchViewFlashcardManagement otherwise.
     */
    private var searchView: SearchView? = null
    /**
     * Root of the filter UI whose children setFilterView looks up; on tablets it lives in the
     * inflated popup binding, on phones inside binding.filterPopupLayout.
     */
    private var filterView: View? = null
    /**
     * The inline filter container that phones show in place of seeAllFlashcardLayout; tablets
     * never make it visible here.
     */
    private var filterViewParent: View? = null
    private lateinit var inflater: LayoutInflater
    private lateinit var flashcardFilterCategories: LinearLayout
    /**
     * Shared by the tablet deck-picker popup and the tablet filter popup, so whichever was opened
     * last is the one dismissed through it.
     */
    private var pw: PopupWindow? = null
    /**
     * Text from the "TEXT_TO_ADD" argument, forwarded unchanged to the add or edit flashcard
     * screen.
     */
    private var addTextToFlashcard = ""
    /**
     * Current UI mode for this screen.
     * See [QbankEnumsKotlin.ColorMode] for supported values.
     */
    private var colorMode: Int =
        QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    /**
     * Toolbar link icon; set together with addFlashcardView and hidden or shown with it.
     */
    private var linkSubscriptionsIcon: View? = null
    /**
     * Kept so clickEventForDeckPopup can read the deck name field from the popup's view and
     * dismiss the popup after saving.
     */
    private var customPopupWindowFragment: CustomPopupWindowFragment? = null
    /**
     * Assigned in setFilterView and then toggled against flashcardFilterCategories when a filter
     * option list opens or closes.
     */
    private lateinit var flashcardSelectionListLayout: LinearLayout
    private var filterByModeListView: ListView? = null
    /**
     * Adapter of the filter option list currently open; each populate method replaces it and its
     * item click handler calls notifyDataSetChanged on it.
     */
    private var listAdapter: ListAdapterKotlin<*, *>? = null
    /**
     * Inflated only on tablets in setFilterPopupLayout; it supplies both the popup content and
     * filterView.
     */
    private lateinit var flashcardFilterPopupTabletLayoutBinding: FlashcardFilterPopupTabletLayoutBinding
    private var itemHeader: TextView? = null
    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    /**
     * Header of the hosting layout found by getPopUpHeader; stays null when the fragment is not
     * hosted inside that LinearLayout.
     */
    private var parentPopupHeader: LinearLayout? = null

    companion object {
        /**
         * Name handed to the base class in getBaseFragmentData.
         */
        const val TAG = "SeeAllFlashcardsByCategoryFragment"
    }

    /**
     * Hands the base class this fragment's TAG and the fragment itself; the two empty strings and
     * false are passed as they stand.
     */
    override fun getBaseFragmentData(): BaseFragmentData {
        return BaseFragmentData(
            TAG,
            "",
            "",
            false,
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Stored for later use; the field shadows nothing at runtime because the parameter name is
        // the same only in this scope.
        this.inflater = inflater
        binding = SeeAllFlashcardsByCategoryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: arguments set colorMode before adapters use it, the view models must exist
     * and have services before setUpUI binds them, and the filter view model must be initialized
     * before its maps are read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads COLOR_MODE and TEXT_TO_ADD before any view is built; with no arguments the
        // defaults (white mode, empty text) stay.
        arguments?.let { it.updateFromBundle() }
        val activityOwner = requireActivity()
        // Taken from the activity store so the deck and card state is the same instance other
        // fragments of this activity use.
        deckWithFlashcardsViewModel = getViewModelByClassKey(
            viewModelClass = DeckWithFlashcardsViewModelKotlin::class,
            viewModelStoredOwner = activityOwner
        )
        flashcardFiltersForTestViewModel = getViewModelByClassKey(
            viewModelClass = FlashcardFiltersForTestViewModelKotlin::class,
            viewModelStoredOwner = activityOwner
        )
        getDecksViewModel = getViewModelByClassKey(
            viewModelClass = GetDecksViewModelKotlin::class,
            viewModelStoredOwner = this
        )
        // Data binding reads the bulk and mode flags from this view model.
        binding.deckWithFlashcardViewModel = deckWithFlashcardsViewModel
        binding.seeAllFlashcardParentLayout.requestFocus()
        // When qBankApplication is null no service is given to any of the three view models.
        qBankApplication?.apply {
            deckWithFlashcardsViewModel.setApiService(this)
            flashcardFiltersForTestViewModel.initializeService(retrofitApiService)
            getDecksViewModel.initializeApiService(this)
        }

        // Runs once per activity-scoped instance; on later recreations the earlier filter state,
        // including selections already made, is kept instead of being rebuilt from the deck view
        // model.
        if (!flashcardFiltersForTestViewModel.initialized)
            flashcardFiltersForTestViewModel.initialize(
                topLevelProduct = topLevelProduct,
                divisionTextArray = CommonUtils.getDivisionText(requireContext(), qBankId, true),
                isTestMode = deckWithFlashcardsViewModel.isTestMode.get(),
                decksBySubscription = deckWithFlashcardsViewModel.decksBySubscriptionsList,
                filterSelectedData = deckWithFlashcardsViewModel.filterSelectedData,
                isUserDeckSelected = deckWithFlashcardsViewModel.isUserDeckSelected.get(),
                isArticle = deckWithFlashcardsViewModel.isFromArticle,
                qBankId = qBankId
            )

        // A deck created elsewhere sets isNewDeckAdded; the deck filter list is rebuilt from the
        // current deckList and the selected-deck data recomputed before the UI reads them.
        if (flashcardFiltersForTestViewModel.isNewDeckAdded) {
            flashcardFiltersForTestViewModel.populateFilterDeckListAfterDeckOperation(
                deckWithFlashcardsViewModel.deckList
            )
            flashcardFiltersForTestViewModel.getFilterSelectedDataForDeck()
        }

        setUpUI()
    }

    /**
     * Builds every view and listener, then restores panels left open before recreation.
     * setFilterPopupLayout must run before setFilterView and displayFilterViews because it assigns
     * filterView, and getPopUpHeader must run before the deck list can be toggled because that
     * uses parentPopupHeader.
     */
    private fun setUpUI() {
        setCategoryTextView()
        binding.backLinearLayout.setOnClickListener { this.resetDataOnBack() }
        setAddNewFlashcardView()
        loadViewModelEvents()
        getPopUpHeader()
        setupBulkInfoBar()
        setAdapters()
        setupSearch()
        setupShuffle()
        setFilterPopupLayout()
        // Phones build the inline filter panel now; tablets build it each time the popup opens,
        // through displayFilterViews.
        if (!isTablet) setFilterView()

        // Reopens the bulk-move deck picker anchored to the move icon if it was open when the view
        // was destroyed.
        if (deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened)
            setUpDeckListView(binding.flashcardBulkBtnsInfoBar.moveToIcon)

        // A bulk action still inside its undo window gets a fresh snackbar, since the old one
        // belonged to the destroyed view.
        deckWithFlashcardsViewModel.currentBulkOp?.also {
            val sb = makeBulkSnackBar(it)
            sb?.show()
        }
        if (flashcardFiltersForTestViewModel.isFilterOptionsOpened) {
            // The tablet popup is anchored to whichever filter button the current mode uses,
            // matching the listeners set in setupSearch.
            if (isTablet) {
                val view =
                    (if (deckWithFlashcardsViewModel.isTestMode.get()) binding.flashcardFilterBtn else binding.SearchFilter)
                displayFilterViews(view)
                // filterTag is the list that was open last, so the same option list is shown again
                // rather than the category overview.
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened)
                    setAddClickListenerForFlashcardList(flashcardFiltersForTestViewModel.filterTag)

            } else {
                binding.seeAllFlashcardLayout.gone()
                filterViewParent.visible()
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened)
                    setAddClickListenerForFlashcardList(flashcardFiltersForTestViewModel.filterTag)
                // Outside test mode the phone panel covers the toolbar actions, so the add and
                // link icons and the tab layout are hidden while it is open.
                if (!deckWithFlashcardsViewModel.isTestMode.get()) showHideToolbarIcons()
            }
            // filter_count shows how many flashcards are loaded in the list, not the total for the
            // category.
            filterView?.apply {
                findViewById<TextView>(R.id.filter_count)?.apply {
                    text = deckWithFlashcardsViewModel.flashcardList.size.toString()
                }
            }
        }
    }

    /**
     * Missing keys fall back to white mode and an empty text to add.
     */
    private fun Bundle.updateFromBundle() {
        colorMode = getInt("COLOR_MODE", ColorMode.WHITE.colorModeId)
        addTextToFlashcard = getString("TEXT_TO_ADD", "")
    }

    /**
     * Chooses the header title. In test mode, category 0 gives "search results"; the Question
     * category gives "this lecture" or "this article" by contentTypeId, or the category
     * description otherwise; other categories give their description. Outside test mode, any list
     * that is not see-all-for-deck is titled "search results", and a deck list shows the "Decks"
     * entry of the filter map, or an empty title when that entry is missing.
     */
    private fun setCategoryTextView() {
        binding.categoryTv.text = with(deckWithFlashcardsViewModel) {
            when {
                isTestMode.get() -> {
                    when (selectedCategory) {
                        0 -> getString(R.string.search_results)
                        FlashcardCategoryType.Question.categoryTypeId -> {
                            when (contentTypeId) {
                                CourseContentType.LECTURE.courseContentTypeId -> {
                                    getString(R.string.this_lecture)
                                }

                                CourseContentType.ARTICLE.courseContentTypeId -> {
                                    getString(R.string.this_article)
                                }

                                else -> {
                                    FlashcardCategoryType.getCategoryType(
                                        selectedCategory
                                    ).categoryTypeDescription
                                }
                            }
                        }

                        else -> FlashcardCategoryType.getCategoryType(
                            selectedCategory
                        ).categoryTypeDescription
                    }
                }

                !isSeeAllForDeck -> {
                    getString(R.string.search_results)
                }

                else -> {
                    (flashcardFiltersForTestViewModel.filterCategoryMap["Decks"] as String?)
                        ?: ""
                }
            }
        }
    }

    /**
     * Test mode returns before touching the toolbar, so addFlashcardView and linkSubscriptionsIcon
     * stay null there. The add, add-deck and link icons are set up only when a user deck is
     * selected, with the link icon hidden when isSim is set. The tab layout is shown in every
     * non-test case.
     */
    private fun setAddNewFlashcardView() {
        if (deckWithFlashcardsViewModel.isTestMode.get()) return
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = resources.getString(R.string.flashcards)
            if (deckWithFlashcardsViewModel.isUserDeckSelected.get()) {
                linkSubscriptionsIcon = findViewById<View>(R.id.linkButton).apply {
                    visibleOrGone(!deckWithFlashcardsViewModel.isSim)
                }
                addFlashcardView = findViewById<View>(R.id.addButton).apply {
                    visible()
                    setOnClickListener { addNewFlashcard() }
                }

                findViewById<View>(R.id.addDeckButton)?.apply {
                    visible()
                    setOnClickListener { createDeckCustomPopupDisplay() }
                }
            }
        }
        activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout).visible()
    }

    /**
     * Wires the bulk action bar. Delete and restore both ask for confirmation first; the count
     * used for the plural wording comes from deletedCardIndexInSelection when restoring and from
     * selectedCards when deleting.
     */
    private fun setupBulkInfoBar() {
        binding.flashcardBulkBtnsInfoBar.apply {
            viewmodel = deckWithFlashcardsViewModel
            deleteOrRestore.setOnClickListener {
                val isRestoreOption = deckWithFlashcardsViewModel.isRestore.get()
                val selectedCardCount =
                    if (isRestoreOption) deckWithFlashcardsViewModel.deletedCardIndexInSelection.size
                    else deckWithFlashcardsViewModel.selectedCards.size

                // The message fills the action word ("restore" or "delete") and a plural
                // demonstrative picked by the selected count into flashcard_bulk_alert_msg.
                activity?.showAlertDialog(
                    "",
                    message = String.format(
                        resources.getString(R.string.flashcard_bulk_alert_msg),
                        if (isRestoreOption) "restore" else "delete",
                        resources.getQuantityString(
                            R.plurals.flashcard_demonstratives,
                            selectedCardCount
                        )
                    ),
                    positiveLabel = resources.getString(if (isRestoreOption) R.string.restore else R.string.delete),
                    negativeLabel = resources.getString(R.string.cancel),
                    onPositiveClick = {
                        if (isRestoreOption) {
                            bulkRestore()
                        } else {
                            bulkDelete()
                        }
                    }
                )
            }
            moveTo.setOnClickListener {
                setUpDeckListView(it)
            }

            // Works as a toggle: while fewer cards are selected than are loaded, every unselected
            // card is checked and added; otherwise the selection is cleared. Example: 3 of 5
            // selected adds the other 2; 5 of 5 clears all.
            selectAll.setOnClickListener {
                if (deckWithFlashcardsViewModel.selectedCards.size < deckWithFlashcardsViewModel.flashcardList.size) {
                    deckWithFlashcardsViewModel.flashcardList.forEach {
                        if (!deckWithFlashcardsViewModel.selectedCards.contains(
                                it
                            )
                        ) {
                            it.isChecked.set(true)
                            deckWithFlashcardsViewModel.addCardToSelection(it)
                        }
                    }
                } else {
                    deckWithFlashcardsViewModel.resetBulkData()
                }
            }

            deselectAll.setOnClickListener { deckWithFlashcardsViewModel.resetBulkData() }
        }
    }

    /**
     * Opens the deck picker for a bulk move. On tablets the popup is built in post so clickView
     * has been laid out. The x offset -(width - moveToIcon.width) lines the popup's right edge up
     * with the move icon: a width of 300 and an icon of 40 give -260. On phones the inline deck
     * list replaces the cards.
     */
    private fun setUpDeckListView(clickView: View) {
        if (isTablet()) {
            clickView.post {
                if (activity == null) return@post
                val deckBinding = FlashcardBulkMoveDecklistBinding.inflate(
                    LayoutInflater.from(clickView.context)
                )
                context?.apply {
                    val width = getScaledWidth(0.3)
                    pw = PopupWindow(
                        deckBinding.root,
                        width,
                        520, true
                    ).apply {
                        elevation = 30f
                        showAsDropDown(
                            clickView, -(width - binding.flashcardBulkBtnsInfoBar.moveToIcon.width),
                            10
                        )
                        // Dismissing the popup by any means clears the flag, so setUpUI will not
                        // reopen it after recreation.
                        setOnDismissListener { deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened = false }
                    }
                    deckBinding.closeBtn.visible()
                    setDeckListViewBehavior(deckBinding)
                }
            }
        } else {
            setVisibilityOfBulkMoveDeckListView(true)
            setDeckListViewBehavior(binding.moveDeckListIncludeLayout)
        }
        // Set at once, before the posted tablet popup exists, so a recreation in between still
        // restores the picker.
        deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened = true
    }

    /**
     * Fills a deck picker with decks grouped by subscription; a pick comes back through this
     * fragment's onClick. A null binding leaves the picker empty.
     */
    private fun setDeckListViewBehavior(deckListBinding: FlashcardBulkMoveDecklistBinding?) {

        if (deckListBinding == null) {
            return
        }

        deckListAdapter = FlashcardBulkMoveDecksBySubscriptionAdapterKotlin(deckWithFlashcardsViewModel.decksBySubscriptionsList, this)
        deckListBinding.deckListRecycler.layoutManager = LinearLayoutManager(context)
        deckListBinding.deckListRecycler.adapter = deckListAdapter

        // On phones the close button restores the card list and clears the open flag; the tablet
        // popup closes through its own dismissal.
        if (!isTablet) {
            deckListBinding.closeBtn.setOnClickListener {
                setVisibilityOfBulkMoveDeckListView(false)
                deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened = false
            }
        }

        deckListBinding.addNewDeckBtn.setOnClickListener {
            // A deck-create popup that is already showing is not opened a second time.
            if (activity != null && !isCustomDialogAlreadyShowing(activity!!.getValidFragmentManager())) {
                createDeckCustomPopupDisplay()
            }
        }
    }

    /**
     * Opens the create-deck popup with an empty name, the deck_green colour and the current
     * subscription id (0 when there is no subscription). The resulting deck is saved through
     * clickEventForDeckPopup.
     */
    private fun createDeckCustomPopupDisplay() {
        val context = activity.getValidContext()
            ?: return
        val deck = Deck().apply {
            deckName.set("")
            // Masking with 0xFFFFFF drops the alpha byte so the colour formats as six hex digits:
            // 0xFF4CAF50 becomes "#4CAF50".
            deckColor.set(String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.deck_green)))
            subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
        }
        customPopupWindowFragment = context
            .showCustomPopupWindow(4, bundle = bundleOf("DECK" to deck, "COLOR_MODE" to colorMode),
                onItemClick = { view: View, _: CustomPopupWindowFragment -> clickEventForDeckPopup(view, deck) })
    }

    /**
     * The popup reports clicks by view tag. "UPDATE_DECK" saves the deck; any other tag is taken
     * as a colour choice and stored on the deck.
     */
    private fun clickEventForDeckPopup(v: View, deck: Deck) {
        when (v.tag.toString()) {
            "UPDATE_DECK" -> {
                val deckNameET = customPopupWindowFragment?.view?.findViewById<EditText>(R.id.deckET)
                val deckName = deckNameET?.text?.toString()
                // A blank name shows an alert and leaves the popup open so the user can correct
                // it.
                if (deckName.isNullOrBlank()) {
                    with(CommonUtils) { customPopupWindowFragment?.activity?.showEmptyDeckNameAlert() }
                    return
                }

                (activity as? ParentActivity)?.logEvent("SeeAllFlashcardsByCategoryFragment", "flashcard", "create_deck", null)

                deck.isDefault = false
                deck.deckName.set(deckName)
                // The test mode flag is copied first so insertDeck knows which mode the deck
                // belongs to; the saved deck arrives later through doneInsertDeckEvent.
                getDecksViewModel.isTestMode = deckWithFlashcardsViewModel.isTestMode.get()
                getDecksViewModel.insertDeck(deck, true)

                // The keyboard is closed before the popup goes away because the deck name field
                // had focus.
                activity?.closeKeyBoard()
                customPopupWindowFragment?.dismiss()
            }

            else -> {
                deck.deckColor.set(CommonUtils.returnSelectedColorAsString(v.context, v.tag.toString()))
            }
        }
    }

    /**
     * Handles a deck picked for bulk move. Outside test mode the view tag gives the deck and
     * subscription ids; in test mode the position indexes deckList directly. The picker then
     * closes and the move starts.
     */
    override fun onClick(view: View, position: Int) {
        if (!deckWithFlashcardsViewModel.isTestMode.get()) {

            // Tag holds deckId_subscriptionId
            val idArray = view.tag.toString().split("_").map { it.toInt() }
            val deck = deckWithFlashcardsViewModel.decksBySubscriptionsList.firstOrNull { it.subscriptionId == idArray[1] }
                ?.deckWithFlashcardsList?.firstOrNull { it.deck.get()?.deckId?.get() == idArray[0] }?.deck
            // When no deck matches, bulkMoveDestinationDeck keeps its earlier value.
            deck?.let { deckWithFlashcardsViewModel.bulkMoveDestinationDeck = deck.get() }

        } else {
            deckWithFlashcardsViewModel.bulkMoveDestinationDeck = deckWithFlashcardsViewModel.deckList[position]
        }

        if (isTablet) pw?.dismiss()
        else setVisibilityOfBulkMoveDeckListView(false)

        // Cleared before bulkMove so a recreation during the move does not reopen the picker.
        deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened = false
        bulkMove()
    }

    /**
     * The inline deck list and the card list are mutually exclusive; the hosting header and the
     * tab layout are hidden while the list is shown and restored when it closes.
     */
    private fun setVisibilityOfBulkMoveDeckListView(isVisible: Boolean) {

        parentPopupHeader?.visibleOrGone(!isVisible)
        binding.seeAllFlashcardLayout.visibleOrGone(!isVisible)
        binding.moveDeckListIncludeLayout.root.visibleOrGone(isVisible)

        val tabLayout = activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout)
        tabLayout?.visibleOrGone(!isVisible)

    }

    /**
     * Method to find previous activity popup header view
     */
    private fun getPopUpHeader() {
        (binding.root.parent as? FrameLayout)?.parent?.let {
            (it as? LinearLayout)?.let { headerParent ->
                parentPopupHeader = headerParent.findViewById(R.id.flashcard_popup_header)
                // Only runs when the hosting header was found, so a fragment hosted in another
                // layout keeps its parent's views untouched.
                hideBackButton()
            }
        }
    }

    private fun hideBackButton() {
        // Hides the go-to-deck-view control in the hosting header.
        parentPopupHeader?.findViewById<View>(R.id.gotoDeckView).gone()
    }

    // Sets up the flashcard and search keyword lists, the "load more" visibility on scroll and its click handling.
    private fun setAdapters() {
        // Runs before the adapter takes the list, so the adapter starts from the list as this call
        // leaves it.
        deckWithFlashcardsViewModel.removeFlashcardFromListOnFilter()
        flashcardRecyclerAdapter = FlashcardRecyclerAdapterKotlin(deckWithFlashcardsViewModel)
            .apply {
                initializeColorMode(colorMode)
            }

        binding.flashcardRecyclerView.apply {
            // Grid whose column count adapts to the flashcard_width dimension.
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
                    // Decided only when scrolling stops. The button shows at the bottom of the
                    // list when the category has more cards than are loaded: a total of 120 with
                    // 50 loaded shows it, and 50 of 50 hides it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val reachedBottom = !recyclerView.canScrollVertically(1)
                        val hasMore =
                            deckWithFlashcardsViewModel.totalFlashcardCountForCategory >
                                    deckWithFlashcardsViewModel.flashcardList.size
                        binding.loadMore.visibleOrGone(reachedBottom && hasMore)
                    }
                }
            })
        }

        // Horizontal row of entered search keywords; the adapter gets resetDataOnBack to call back
        // into this fragment.
        binding.searchRecyclerView.apply {
            adapter =
                FlashcardSearchKeywordsRecyclerAdapter(
                    deckWithFlashcardsViewModel,
                    this@SeeAllFlashcardsByCategoryFragment::resetDataOnBack
                )

            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        // Each change event gives the adapter the whole current list rather than a diff.
        deckWithFlashcardsViewModel.recyclerDataSetChangedEvent.observe(viewLifecycleOwner) {
            flashcardRecyclerAdapter.setData(deckWithFlashcardsViewModel.flashcardList)
        }

        binding.loadMore.setOnClickListener {
            // Loading more is ignored while a bulk undo snackbar is pending, so the list is not
            // refetched in the middle of an undo window.
            if (deckWithFlashcardsViewModel.bulkUndoSnackbar == null && context != null) {
                deckWithFlashcardsViewModel.seeAllFlashcardsFromSelectedCategory(
                    QbankEnumsKotlin.FlashcardEvent.LOAD_MORE,
                    requireContext()
                )
            }
        }
    }

    /**
     * Subscribes to view model events for the view's lifetime: errors, navigation to view, add or
     * edit screens, title changes, closing, deck inserts and filter data readiness.
     */
    private fun loadViewModelEvents() {

        deckWithFlashcardsViewModel.exception
            .observe(viewLifecycleOwner) { exception ->
                context?.let { context -> context.showExceptionAlertDialog(exception) }
            }

        // Opens the single-card viewer on the selected card. A viewer already in the fragment
        // manager is reused by tag, and the whole list is handed over through the shared
        // ViewFlashCardViewModel.
        deckWithFlashcardsViewModel.viewFlashcardEvent.observe(viewLifecycleOwner) {
            val fragmentManager = activity.getValidFragmentManager() ?: return@observe
            val flashcardList = deckWithFlashcardsViewModel.flashcardList
            val fragmentForViewFlashCard =
                fragmentManager.findFragmentByTag("FlashCardViewFragment")
                    ?: FlashCardViewFragmentKotlin()
            fragmentForViewFlashCard.arguments=bundleOf("COLOR_MODE" to colorMode)
            val viewFlashCardViewModelKotlin =
                ViewFlashCardViewModel::class.getViewModelByClassKey(requireActivity()) as ViewFlashCardViewModel

            // In test mode the stored position is lowered by one in place before it is used as an
            // index, so it is one-based there, and the viewer goes into container_body; otherwise
            // the position is used as stored and the viewer goes into second_container_body.
            val id = if (deckWithFlashcardsViewModel.isTestMode.get()) {
                deckWithFlashcardsViewModel.selectedFlashcardPosition -= 1
                R.id.container_body
            } else {
                R.id.second_container_body
            }

            // The chosen card's flipped state is reset to false before it is shown.
            flashcardList[deckWithFlashcardsViewModel.selectedFlashcardPosition].flipped.set(false)
            viewFlashCardViewModelKotlin.flashCardList = flashcardList
            // commitAllowingStateLoss lets the transaction run even if the activity state was
            // already saved.
            fragmentManager.beginTransaction().setDefaultAnimations().replace(
                id,
                fragmentForViewFlashCard,
                "FlashCardViewFragment"
            )
                .addToBackStack(null).commitAllowingStateLoss()
        }

        // Opens the add screen. If this fragment's arguments carry a "FLASHCARD", a new card with
        // id 0 is built from its question, content and division fields, with the current category,
        // unmarked, and with the app's subscription id (0 when none); without it the add screen
        // gets only the mode and the text to add.
        deckWithFlashcardsViewModel.addFlashcardEvent.observe(viewLifecycleOwner) {
            val fragmentManager = activity.getValidFragmentManager() ?: return@observe
            val fragmentForAddFlashCard =
                fragmentManager.findFragmentByTag("AddOrEditFlashCardFragment")
                    ?: AddOrEditFlashCardFragmentKotlin()
            val bundle = Bundle()
            bundle.putInt("COLOR_MODE", colorMode)
            bundle.putString("TEXT_TO_ADD", addTextToFlashcard)
            arguments?.let { BundleCompat.getParcelable(it, "FLASHCARD", Flashcard::class.java) } ?.let{
                val flashcard = Flashcard()
                flashcard.flashcardId.set(0)
                flashcard.sequenceId = it.sequenceId
                flashcard.sectionId = it.sectionId
                flashcard.questionIndex = it.questionIndex
                flashcard.abstractId = it.abstractId
                flashcard.subjectId = it.subjectId
                flashcard.systemId = it.systemId
                flashcard.topicId = it.topicId
                flashcard.categoryId = deckWithFlashcardsViewModel.selectedCategory
                flashcard.markFlashcardColors.set(QbankEnumsKotlin.MarkFlashcardColors.UNMARK)
                val subscriptionId = qBankApplication?.subscription?.subscriptionId
                flashcard.subscriptionId = subscriptionId.orZero()
                flashcard.contentId = it.contentId
                flashcard.contentTypeId = it.contentTypeId
                bundle.putParcelable("FLASHCARD", flashcard)
            }
            fragmentForAddFlashCard.arguments = bundle
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out)
                .replace(
                    R.id.container_body,
                    fragmentForAddFlashCard,
                    "AddOrEditFlashCardFragment"
                )
                .addToBackStack(null).commitAllowingStateLoss()
        }

        // Delegates to addToExistingFlashCard, which appends addTextToFlashcard to the selected
        // card.
        deckWithFlashcardsViewModel.addToExistingCardEvent.observe(viewLifecycleOwner) {
            addToExistingFlashCard()
        }
        // The title changes only when the filter map holds a "Decks" entry; otherwise the old
        // title stays.
        deckWithFlashcardsViewModel.changeDeckTitleEvent.observe(viewLifecycleOwner) {
            (flashcardFiltersForTestViewModel.filterCategoryMap["Decks"] as String?)?.let {
                binding.categoryTv.text = it
            }
        }

        // Closes the filter panel and clears its open flag before leaving, so a later visit does
        // not restore a stale panel.
        deckWithFlashcardsViewModel.navigateBackOrCloseEvent.observe(viewLifecycleOwner){
            filterViewParent.gone()
            flashcardFiltersForTestViewModel.isFilterOptionsOpened = false
            resetDataOnBack()
        }

        // Observing deck insert event
        getDecksViewModel.doneInsertDeckEvent.observe(viewLifecycleOwner) {
            val list = if (deckWithFlashcardsViewModel.isTestMode.get()) {
                deckWithFlashcardsViewModel.deckList.add(it)
                deckWithFlashcardsViewModel.deckList
            } else if (deckWithFlashcardsViewModel.decksBySubscriptionsList.isNotEmpty()) {
                (deckWithFlashcardsViewModel.decksBySubscriptionsList[0] as DecksBySubscription).deckWithFlashcardsList.add(
                    DeckWithFlashCards(it)
                )
                (deckWithFlashcardsViewModel.decksBySubscriptionsList[0] as DecksBySubscription).deckListUI.add(
                    it
                )
                (deckWithFlashcardsViewModel.decksBySubscriptionsList[0] as DecksBySubscription).deckListUI
            } else {
                arrayListOf<Deck>()
            }
            // deckListAdapter exists only once a deck picker has been opened, so the refresh is
            // skipped before that.
            if (::deckListAdapter.isInitialized) deckListAdapter.notifyDataSetChanged()
            flashcardFiltersForTestViewModel.populateFilterDeckListAfterDeckOperation(list)
            flashcardFiltersForTestViewModel.getFilterSelectedDataForDeck()

        }
        // Observed exception if any
        getDecksViewModel.exception.observe(viewLifecycleOwner) { exception ->
            context?.let { it.showExceptionAlertDialog(exception) }
        }

        // Division names are ready: the filter data is built, including whether canned flashcards
        // are allowed for the subscription. Phones then rebuild the inline panel; tablets rebuild
        // it when the popup next opens.
        flashcardFiltersForTestViewModel.getDivisionNamesListEvent.observe(viewLifecycleOwner){
            flashcardFiltersForTestViewModel.initializeView(qBankId, CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription))
            flashcardFiltersForTestViewModel.generateFilterSelectedData(resources)
            if (!isTablet()) {
                setFilterView()
            }
        }
    }

    /**
     * Opens the add flashcard screen with a new, unmarked flashcard for the current deck's subscription.
     *
     */
    private fun addNewFlashcard() {
        // A pending undo snackbar is dismissed and dropped before leaving, so its undo button
        // cannot act after navigation.
        deckWithFlashcardsViewModel.bulkUndoSnackbar?.run {
            dismiss()
            deckWithFlashcardsViewModel.bulkUndoSnackbar = null
        }
        // Without a usable fragment manager nothing happens.
        val fragmentManager: FragmentManager = activity.getValidFragmentManager() ?: return
        fragmentManager.run {
            val addOrEditFlashCardFragment = AddOrEditFlashCardFragmentKotlin()
            addOrEditFlashCardFragment.arguments = bundleOf(
                "FLASHCARD" to Flashcard().apply {
                    flashcardId.set(0)
                    markFlashcardColors.set(QbankEnumsKotlin.MarkFlashcardColors.UNMARK)
                    // Requires deckList to hold at least one deck; the first deck supplies the new
                    // card's subscription id.
                    subscriptionId = deckWithFlashcardsViewModel.deckList[0].subscriptionId
                }
            )
            // Always a new instance placed in second_container_body, unlike the event-driven add
            // path, which reuses a tagged fragment and uses container_body.
            this.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out)
                .replace(R.id.second_container_body, addOrEditFlashCardFragment, "AddOrEditFlashCardFragment")
                .addToBackStack(null).commitAllowingStateLoss()
        }
    }

    /**
     * Adds/Concatenates new text to the existing flash card content and takes you to the edit screen.
     */
    private fun addToExistingFlashCard() {
        // The selected position is one-based here in both modes, so the card at position - 1 is
        // sent with addTextToFlashcard to the edit screen, which appends the text.
        val fragmentManager: FragmentManager = activity.getValidFragmentManager() ?: return
        fragmentManager.run {
            val addOrEditFlashCardFragment: Fragment = findFragmentByTag("AddOrEditFlashCardFragment")
                    ?: AddOrEditFlashCardFragmentKotlin()
            addOrEditFlashCardFragment.arguments = bundleOf(
                "COLOR_MODE" to colorMode,
                "FLASHCARD" to deckWithFlashcardsViewModel.flashcardList[deckWithFlashcardsViewModel.selectedFlashcardPosition - 1],
                "TEXT_TO_ADD" to addTextToFlashcard
            )
            // Test mode edits inside container_body, other modes inside second_container_body,
            // matching the viewer's containers.
            val id: Int = if (deckWithFlashcardsViewModel.isTestMode.get())
                R.id.container_body
            else
                R.id.second_container_body
            this.beginTransaction().setDefaultAnimations()
                .replace(id, addOrEditFlashCardFragment, "AddOrEditFlashCardFragment")
                .addToBackStack(null).commitAllowingStateLoss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing focus when paused stops the search field from keeping focus across navigation.
        searchView?.clearFocus()
    }

    /**
     * Sets up the search view, its search icons and the filter button.
     *
     */
    private fun setupSearch() {
        // The search view depends on the mode. Only the management variant has its magnifier icon
        // restyled, sized per device type and made to run the search on tap.
        if (deckWithFlashcardsViewModel.isTestMode.get()) {
            searchView = binding.searchFlashcardView
        } else {
            searchView = binding.searchViewFlashcardManagement
            searchView?.run {
                val searchIcon: ImageView? = this.findViewById(androidx.appcompat.R.id.search_mag_icon)
                searchIcon?.run {
                    this.setPadding(0, 10, 4, 0)

                    if (isTablet()) {
                        this.layoutParams.height = 48
                        this.layoutParams.width = 48
                    } else {
                        this.layoutParams.height = 66
                        this.layoutParams.width = 66
                    }

                    this.requestLayout()
                    this.setImageResource(R.drawable.searchview_custom_search_icon)
                    this.setOnClickListener {
                        performSearch()
                    }
                }
            }
        }

        binding.searchIcon.setOnClickListener {
            performSearch()
        }

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false lets SearchView apply its default handling; typing alone never
                // triggers a search.
                return false
            }

            // Submitting runs the same path as the icons. Returning false leaves the default
            // submit handling of SearchView in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                performSearch()
                return false
            }
        })
        // Only the filter button belonging to the current mode gets the click handler, matching
        // the anchor used when restoring the popup.
        if (deckWithFlashcardsViewModel.isTestMode.get()) {
            binding.flashcardFilterBtn.setOnClickListener {
                filterOnClick(it)
            }
        } else {
            binding.SearchFilter.setOnClickListener {
                filterOnClick(it)
            }
        }
    }

    private fun setupShuffle() {
        binding.shuffleCardsBtn.setOnClickListener {
            (activity as? ParentActivity)?.logEvent(
                "SeeAllFlashcardsByCategoryFragment", "flashcard",
                "shuffle_cards", null
            )
            // Shuffling is done by the view model, which reorders the shared list.
            deckWithFlashcardsViewModel.shuffleCards()
        }
    }

    /**
     * Opens the filter UI. Any pending bulk snackbar is dismissed and the open flag set first, so
     * a recreation restores the filter UI. Tablets show the popup; phones swap the card list for
     * the inline panel and, outside test mode, hide the toolbar actions.
     */
    private fun filterOnClick(view: View) {
        deckWithFlashcardsViewModel.dismissSnackBar()
        flashcardFiltersForTestViewModel.isFilterOptionsOpened = true
        if (isTablet()) {
            displayFilterViews(view)
        } else {
            gone(binding.seeAllFlashcardLayout)
            visible(filterViewParent)
            if (!deckWithFlashcardsViewModel.isTestMode.get()) {
                showHideToolbarIcons()
            }
        }
        filterView?.findViewById<View>(R.id.filter_count)?.run {
            (this as? TextView)?.text = deckWithFlashcardsViewModel.flashcardList.size.toString()
        }
    }

    /**
     * Runs a keyword search from the current query. The query is trimmed and blank input is
     * ignored: "  heart " becomes "heart", while "   " does nothing. The field is emptied, search
     * mode is set, and the keyword is listed and searched only when addSearchKeyword returns true.
     */
    private fun performSearch() {
        searchView?.run {
            query?.toString()?.trim()?.takeIf { it.isNotBlank() }?.let {
                (activity as? ParentActivity)?.logEvent(
                    "SeeAllFlashcardsByCategoryFragment", "flashcard",
                    "search_flashcards", null
                )
                searchView?.setQuery(null, false)
                deckWithFlashcardsViewModel.isSearchMode = true
                if (deckWithFlashcardsViewModel.addSearchKeyword(it)) {
                    deckWithFlashcardsViewModel.searchKeywordsList.add(it)
                    deckWithFlashcardsViewModel.searchFilterFlashcards(false, this.context)
                }
            }
            // Focus is cleared even when the query was blank.
            clearFocus()
        }
    }

    /**
     * Shows the tablet filter popup under the given button. setFilterView runs first so the
     * popup's views are bound and listening before it appears; the popup is built in post, after
     * the anchor has been laid out.
     */
    private fun displayFilterViews(view: View) {

        setFilterView()

        view.post {
            // Close a popup that is still on screen before showing a new one
            pw?.let {
                if (it.isShowing) it else null
            }?.dismiss()
            // The width comes from getScaledWidth(0.4), or 0 when there is no context; the 780
            // height is passed as it stands, and true makes the popup focusable.
            pw = PopupWindow(
                flashcardFilterPopupTabletLayoutBinding?.root,
                context?.getScaledWidth(0.4).orZero(),
                780, true
            )

            pw!!.elevation = 30f

            // Align the popup's right edge with the filter button
            pw!!.showAsDropDown(
                view,
                -(pw!!.width - (if (deckWithFlashcardsViewModel.isTestMode.get()) {
                    binding.flashcardFilterBtn.width
                } else {
                    binding.SearchFilter.width
                }) + 10), 10
            )
            // Closing the popup by any route clears the open flag, so it is not restored after
            // recreation.
            pw!!.setOnDismissListener {
                flashcardFiltersForTestViewModel.isFilterOptionsOpened = false
            }
        }
    }

    private fun setFilterPopupLayout() {

        // On phones this container is what filterOnClick and goBack show and hide.
        filterViewParent = binding.filterPopupLayout

        if (isTablet()) {
            flashcardFilterPopupTabletLayoutBinding =
                FlashcardFilterPopupTabletLayoutBinding.inflate(layoutInflater)
            filterView = flashcardFilterPopupTabletLayoutBinding?.filterItemLayout
        } else {
            filterView = binding.filterPopupLayout.findViewById(R.id.filterItemLayout)
        }
        // The button colour is set now so it reflects the filter mode restored from the view
        // model.
        changeFilterColor()
    }

    /**
     * Binds the filter panel views and buttons, but only when filterCategoryMap has entries; with
     * an empty map nothing is bound. Clear, done and the two back controls are wired here.
     */
    private fun setFilterView() {
        filterView?.run {
            if (flashcardFiltersForTestViewModel.filterCategoryMap.isNotEmpty()) {
                this
            } else null
        }?.let {
            itemHeader = it.findViewById(R.id.itemHeader)
            filterByModeListView = it.findViewById(R.id.filterCategoryList)
            flashcardSelectionListLayout =
                it.findViewById(R.id.filterSelectionList)
            filterCategoryHeaderLayout = it.findViewById(R.id.filterCategoryHeaderLayout)
            setFilterCategories()
            // Clear resets every filter, reloads the data, rebuilds the selection texts and resets
            // the title, in that order, so the title reads the cleared map.
            it.findViewById<TextView>(R.id.filter_clear).setOnClickListener { _ ->
                resetFilters()
                deckWithFlashcardsViewModel.getData(it.context)
                flashcardFiltersForTestViewModel.generateFilterSelectedData(it.resources)
                setCategoryTextView()
            }
            it.findViewById<TextView>(R.id.filter_done).setOnClickListener {
                doneButtonClicked()
            }
            // Both back controls return from an option list to the category overview.
            it.findViewById<TextView>(R.id.filterBack).setOnClickListener {
                displayFlashCategoryScreen()
            }
            it.findViewById<TextView>(R.id.backArrow).setOnClickListener {
                displayFlashCategoryScreen()
            }
        }

    }

    /**
     * Rebuilds one row per filter category in the map's iteration order. Each row is tagged with
     * its key so a click opens the matching option list; updateFilterSelectionText later finds
     * rows by the same index order.
     */
    private fun setFilterCategories() {
        filterView?.let {

            flashcardFilterCategories =
                it.findViewById(R.id.flashcard_filter_categories)

            // Old rows are removed so repeated calls do not stack duplicates.
            flashcardFilterCategories?.removeAllViews()
            var index = 0
            flashcardFiltersForTestViewModel.filterCategoryMap.entries.forEach { category ->
                val filterCategoryType = category.key
                val categoryOptions = category.value
                val categoryView =
                    View.inflate(context, R.layout.flashcard_filter_selection_item, null).apply {
                        findViewById<TextView>(R.id.filter_category_type).text = filterCategoryType
                        findViewById<TextView>(R.id.filter_category_options).text =
                            categoryOptions

                        setOnClickListener {
                            setAddClickListenerForFlashcardList(it.tag.toString())
                        }

                        tag = filterCategoryType
                    }
                flashcardFilterCategories?.addView(categoryView, index)
                index++
            }
        }
    }

    /**
     * Opens the option list whose name matches the tag: "Show", "Mark", the first and second
     * division labels, "States", and any other tag falls through to decks. The open list is
     * recorded so it can be reopened after recreation. A blank tag, or no context, does nothing.
     */
    private fun setAddClickListenerForFlashcardList(filterTag: String) {

        if (filterTag.isNotBlank() && context != null) {

            val divisionText = CommonUtils.getDivisionText(
                requireContext(), deckWithFlashcardsViewModel.qbankId, true
            )

            when (filterTag) {
                "Show" -> {
                    initializeModeFilterList(
                        flashcardFiltersForTestViewModel.FILTER_BY_MODE,
                        flashcardFiltersForTestViewModel.showFlashcardTypeList,
                        flashcardFiltersForTestViewModel.filterByModeSelectedPosition
                    )
                }
                "Mark" -> {
                    populateMarkList(
                        flashcardFiltersForTestViewModel.markMap,
                        "Mark"
                    )
                }
                // The division labels depend on qbankId, so they are compared by value at runtime
                // rather than as fixed strings.
                divisionText.first() -> {
                    populateFilterOptionsMap(
                        flashcardFiltersForTestViewModel.qbankSubjectMap,
                        flashcardFiltersForTestViewModel.divisionTextArray[0] as String
                    )
                }
                divisionText[1] -> {
                    populateFilterOptionsMap(
                        flashcardFiltersForTestViewModel.qbankSystemMap,
                        flashcardFiltersForTestViewModel.divisionTextArray[1] as String
                    )
                }
                "States" -> {
                    populateStateList(
                        flashcardFiltersForTestViewModel.stateMap,
                        "States"
                    )
                }
                else -> {
                    populateDeckList(
                        flashcardFiltersForTestViewModel.subscriptionDeckMap,
                        flashcardFiltersForTestViewModel.FILTER_BY_DECK
                    )
                }
            }

            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(
                true, filterTag
            )
        }
    }

    /**
     * Lists subjects or systems grouped by exam, with checkboxes. A row's label tag is
     * "<divisionId>_<examId>", e.g. "15_2" for division 15 in exam 2. Rows with id -2 are ignored;
     * id 0 is the select-all entry of its exam.
     */
    private fun populateFilterOptionsMap(
        filtersMap: Map<Int, Map<Int, Division>>,
        filterName: String
    ) {
        // With no entries, or no activity, the list is not shown at all.
        if (filtersMap.isEmpty() || activity == null) return
        setVisibilityOfFilterOptions(filterName)
        listAdapter = ListAdapterKotlin<Any?, Any?>(
            requireActivity(),
            flashcardFiltersForTestViewModel.convertMapToList(filterName),
            filterName.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.adapter = listAdapter
        filterByModeListView?.apply {
            setOnItemClickListener { _, view, _, _ ->
                val checkBox = view.findViewById<View>(R.id.listViewCheckBox)
                // Label tag has the form "<divisionId>_<examId>"
                val filterId = view.findViewById<View>(R.id.label).tag.toString()
                val ids = filterId.split("_".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()

                val divisionId: Int = ids[0].toInt()
                val examId: Int = ids[1].toInt()
                if (divisionId == -2) return@setOnItemClickListener
                // isChecked is the row's state before this tap; the tap flips it.
                val isChecked = checkBox.tag == "check"
                val divisionList: Map<Int, Division>? = filtersMap[examId]
                divisionList?.let {
                    // Key 0 is the "select all" entry
                    when (divisionId) {
                        // Select-all flips every entry of that exam, itself included, to the
                        // opposite of its old state.
                        0 -> for (div in it.values) {
                            div.checked = !isChecked
                        }
                        else -> {
                            it[divisionId]?.checked = !isChecked
                            // Unchecking any entry clears select-all. Checking one sets select-all
                            // only if isAllDivisionsSelected reports the whole exam is now
                            // checked: checking the last of 4 unchecked entries sets it, checking
                            // 1 of 4 leaves it unset.
                            it[0]?.checked = if (isChecked) {
                                false
                            } else {
                                flashcardFiltersForTestViewModel.isAllDivisionsSelected(
                                    filtersMap,
                                    examId
                                )
                            }
                        }
                    }
                }
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same list behaviour as populateFilterOptionsMap, for decks: the tag is "<deckId>_<examId>",
     * -2 is ignored and 0 is each exam's select-all entry.
     */
    private fun populateDeckList(
        filtersMap: Map<Int, Map<Int, Deck>>,
        filterName: String
    ) {
        if (filtersMap.isEmpty() || activity == null) return
        setVisibilityOfFilterOptions(filterName)
        listAdapter = ListAdapterKotlin<Any?, Any?>(
            requireActivity(),
            flashcardFiltersForTestViewModel.convertMapToList(filterName),
            filterName.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.adapter = listAdapter
        filterByModeListView?.apply {
            setOnItemClickListener { _, view, _, _ ->
                val checkBox = view.findViewById<View>(R.id.listViewCheckBox)
                // Label tag has the form "<deckId>_<examId>"
                val filterId = view.findViewById<View>(R.id.label).tag.toString()
                val ids = filterId.split("_".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()

                val deckId: Int = ids[0].toInt()
                val examId: Int = ids[1].toInt()
                if (deckId == -2) return@setOnItemClickListener
                val isChecked = checkBox.tag == "check"
                val deckList: Map<Int, Deck>? = filtersMap[examId]
                deckList?.let {
                    // Key 0 is the "select all" entry
                    when (deckId) {
                        0 -> for (deck in it.values) {
                            deck.isChecked = !isChecked
                        }
                        else -> {
                            it[deckId]?.isChecked = !isChecked
                            // Select-all is cleared on any uncheck and set only when
                            // isAllDecksSelected finds every deck of the exam checked.
                            it[0]?.isChecked = if (isChecked) {
                                false
                            } else {
                                flashcardFiltersForTestViewModel.isAllDecksSelected(
                                    filtersMap,
                                    examId
                                )
                            }
                        }
                    }
                }
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Mark filter list. Its entries are not grouped by exam, so the label tag is the plain mark
     * id, and -1 is the select-all entry.
     */
    private fun populateMarkList(
        filtersMap: Map<Int, Mark>,
        filterName: String
    ) {
        if (filtersMap.isEmpty() || activity == null) return
        setVisibilityOfFilterOptions(filterName)
        listAdapter = ListAdapterKotlin(
            requireActivity(),
            filtersMap,
            filterName.uppercase(Locale.getDefault()),
            1,
            colorMode
        )

        filterByModeListView?.adapter = listAdapter
        filterByModeListView?.apply {
            setOnItemClickListener { _, view, _, _ ->
                val checkBox = view.findViewById<View>(R.id.listViewCheckBox)
                val filterId = view.findViewById<View>(R.id.label).tag.toString()

                // parseInt would throw if a row's tag were not an integer; rows supply ids from
                // the map keys.
                val markId: Int = Integer.parseInt(filterId)
                val isChecked = checkBox.tag == "check"
                // Key -1 is the "select all" entry
                when (markId) {
                    -1 -> for (mark in filtersMap.values) {
                        mark.isChecked = !isChecked
                    }
                    else -> {
                        val markObj: Mark? = filtersMap[markId]
                        markObj?.isChecked = !isChecked
                        // Unchecking a mark clears select-all; checking one sets it only if
                        // isAllMarkSelected finds every mark checked.
                        filtersMap[-1]?.isChecked = if (isChecked) {
                            false
                        } else {
                            flashcardFiltersForTestViewModel.isAllMarkSelected(filtersMap)
                        }
                    }
                }
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * State filter list, built like the mark list but with 0 as the select-all entry.
     */
    private fun populateStateList(
        filtersMap: Map<Int, State>,
        filterName: String
    ) {
        if (activity == null || filtersMap.isEmpty()) return
        setVisibilityOfFilterOptions(filterName)
        listAdapter = ListAdapterKotlin(
            requireActivity(),
            filtersMap,
            filterName.uppercase(Locale.getDefault()),
            1,
            colorMode
        )

        filterByModeListView?.adapter = listAdapter
        filterByModeListView?.apply {
            setOnItemClickListener { _, view, _, _ ->
                val checkBox = view.findViewById<View>(R.id.listViewCheckBox)
                val filterId = view.findViewById<View>(R.id.label).tag.toString()

                val stateId: Int = Integer.parseInt(filterId)
                val isChecked = checkBox.tag == "check"

                // Key 0 is the "select all" entry
                when (stateId) {
                    0 -> for (state in filtersMap.values) {
                        state.isChecked = !isChecked
                    }
                    else -> {
                        val stateObj: State? = filtersMap[stateId]
                        stateObj?.isChecked = !isChecked
                        // Select-all follows the same rule: cleared on uncheck, set only when
                        // isAllStateSelected sees all states checked.
                        filtersMap[0]?.isChecked = if (isChecked) {
                            false
                        } else {
                            flashcardFiltersForTestViewModel.isAllStateSelected(filtersMap)
                        }
                    }
                }
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Single-choice list for the "Show" category. Tapping the row that is already selected does
     * nothing; another row becomes the selection, and its text is written into the "Show" entry of
     * the category map.
     */
    private fun initializeModeFilterList(
        filterByTag: String,
        filterArr: List<String>,
        selectedPosition: Int
    ) {
        setVisibilityOfFilterOptions(filterByTag)
        val filterCategoryAdapter: ReviewFilterAdapterKotlin =
            ReviewFilterAdapterKotlin(
                requireActivity(),
                filterArr,
                selectedPosition,
                colorMode
            )
        filterByModeListView?.adapter = filterCategoryAdapter
        filterByModeListView?.apply {
            setOnItemClickListener { _, _, position, _ ->
                flashcardFiltersForTestViewModel.apply {
                    if (filterByModeSelectedPosition != position) {
                        filterByModeSelectedPosition = position
                        filterCategoryAdapter.selectedPosition = position
                        updateFilterCategoryMap(
                            "Show",
                            showFlashcardTypeList[position] as String
                        )
                        filterCategoryAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Switches the panel from the category overview to an option list, using the list name as its
     * header.
     */
    private fun setVisibilityOfFilterOptions(
        filterByTag: String
    ) {
        flashcardSelectionListLayout?.visible()
        flashcardFilterCategories?.gone()
        itemHeader?.text = filterByTag
        filterByModeListView?.visible()
        filterCategoryHeaderLayout?.gone()
    }

    /**
     * Updates the text of the filter option fields from the filter category map
     */
    private fun updateFilterSelectionText() {
        flashcardFilterCategories?.visible()
        filterCategoryHeaderLayout?.visible()
        val iterator =
            flashcardFiltersForTestViewModel.filterCategoryMap.entries.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            flashcardFilterCategories?.getChildAt(index)?.findViewById<TextView>(R.id.filter_category_options)?.let {
                it.text = value
            }
            index++
            when (key) {
                resources.getString(R.string.subjects) -> {
                    flashcardFiltersForTestViewModel.subjectFilterText = value
                }

                resources.getString(R.string.systems) -> {
                    flashcardFiltersForTestViewModel.systemFilterText = value
                }

                "Decks" -> {
                    flashcardFiltersForTestViewModel.deckFilterText = value
                }

                "Mark" -> {
                    flashcardFiltersForTestViewModel.markFilterText = value
                }

                "States" -> {
                    flashcardFiltersForTestViewModel.stateFilterText = value
                }
            }
        }
    }

    /**
     * This function will reset the filters
     */
    private fun resetFilters() {
        (activity as? ParentActivity)?.logEvent(
            "SeeAllFlashcardsByCategoryFragment",
            "flashcard",
            "clear_filter",
            null
        )
        // Filter mode is cleared before the filter data is reset, so changeFilterColor at the end
        // shows the unfiltered colour.
        deckWithFlashcardsViewModel.isFilterMode = false
        flashcardFiltersForTestViewModel.resetFilters()
        updateFilterSelectionText()

        // On tablets clearing also closes the popup; on phones the panel stays open on the
        // overview.
        if (isTablet()) {
            pw?.dismiss()
        }

        flashcardSelectionListLayout?.gone()
        changeFilterColor()
    }

    /**
     * This function shows the flashcards filter category
     */
    private fun displayFlashCategoryScreen() {
        flashcardSelectionListLayout?.gone()
        // The category map is rebuilt from the current selections before the rows are refreshed,
        // so the overview shows what was just picked.
        flashcardFiltersForTestViewModel.updateFilterCategoryMap()
        updateFilterSelectionText()
        flashcardFiltersForTestViewModel.isFilterOptionsOpened = true
        // Recorded as "no option list open", so recreation restores the overview rather than a
        // list.
        flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(
            false,
            ""
        )
    }

    /**
     * This function checks whether any changes in filters and will give back filter selections to main page
     */
    private fun doneButtonClicked() {
        (activity as? ParentActivity)?.logEvent(
            "SeeAllFlashcardsByCategoryFragment",
            "flashcard",
            "flashcard_filter",
            null
        )
        // Applies the panel's choices. The applied selection is copied into filterSelections,
        // unless it is empty, before the selected data is regenerated, and the UI is closed. A
        // search runs only when areDifferentFiltersSelected reports the choice differs from the
        // applied one, so Done with no change does not reload.
        if (deckWithFlashcardsViewModel.filterSelectedData.isNotEmpty()) {
            flashcardFiltersForTestViewModel.filterSelections.clear()
            flashcardFiltersForTestViewModel.filterSelections.putAll(
                deckWithFlashcardsViewModel.filterSelectedData
            )
        }
        flashcardFiltersForTestViewModel.generateFilterSelectedData(resources)
        // Tablets just close the popup; phones outside test mode restore the toolbar actions the
        // panel hid.
        if (isTablet()) {
            pw?.dismiss()
        } else if (!deckWithFlashcardsViewModel.isTestMode.get()) {
            showHideToolbarIcons(true)
        }
        binding.seeAllFlashcardLayout.visible()
        filterViewParent?.gone()
        flashcardFiltersForTestViewModel.isFilterOptionsOpened = false

        // Checks whether the filter selection differs from the applied one
        val isFilterSelected = flashcardFiltersForTestViewModel.areDifferentFiltersSelected(
            deckWithFlashcardsViewModel.filterSelectedData
        )
        if (isFilterSelected) {
            deckWithFlashcardsViewModel.isFilterMode = true
            setCategoryTextView()
            context?.let {
                deckWithFlashcardsViewModel.searchFilterFlashcards(
                    false,
                    it
                )
            }
        }
        flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(
            false,
            ""
        )

        changeFilterColor()
    }

    /**
     * Colours the filter button to show whether a filter is applied. In filter mode sepia uses
     * cfa_sepia on flashcardFilterBtn, and other modes use acolor on the current mode's button.
     * Without filters, white and gray use radio_button_gray on the current mode's button. Any
     * other colour mode sets only flashcardFilterBtn, to cpa_lecture_searchbar_text for black or
     * flashcard_filter otherwise.
     */
    private fun changeFilterColor() {
        var flashcardFilterColor: Int? = null
        var searchFilterColor: Int? = null
        when {
            deckWithFlashcardsViewModel.isFilterMode -> {
                if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
                    flashcardFilterColor = R.color.cfa_sepia
                } else {
                    if (!deckWithFlashcardsViewModel.isTestMode.get())
                        searchFilterColor = R.color.acolor
                    else
                        flashcardFilterColor = R.color.acolor
                }
            }

            colorMode == QbankEnumsKotlin.ColorMode.WHITE.colorModeId || colorMode == QbankEnumsKotlin.ColorMode.GRAY.colorModeId -> {
                if (!deckWithFlashcardsViewModel.isTestMode.get())
                    searchFilterColor = R.color.radio_button_gray
                else
                    flashcardFilterColor = R.color.radio_button_gray
            }

            else -> {
                flashcardFilterColor = when {
                    colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> R.color.cpa_lecture_searchbar_text
                    else -> R.color.flashcard_filter
                }
            }
        }
        flashcardFilterColor?.let {
            binding.flashcardFilterBtn.setTextColor(resources.getCompatColor(it))
        }
        searchFilterColor?.let {
            binding.SearchFilter.setTextColor(resources.getCompatColor(it))
        }
    }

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
        // Deletes at once, then starts the undo timer and shows the undo snackbar; the bulk bar is
        // hidden while the undo window runs.
        context?.let {
            deckWithFlashcardsViewModel.doBulkDeleteOrUndoRestore(it)
        }
        deckWithFlashcardsViewModel.initUndoTimerThread()
        deckWithFlashcardsViewModel.undoTimerThread?.start()
        makeBulkSnackBar(FlashCardBulkAction.Delete)?.show()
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
        // Restores at once with the same undo timer and snackbar. The bulk bar is hidden later, by
        // the success observer that makeBulkSnackBar registers.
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
        // Moves the selection to bulkMoveDestinationDeck, then starts the undo window like the
        // other bulk actions.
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
        // Builds, but does not show, the undo snackbar for a bulk action. Any earlier snackbar is
        // dismissed first, and currentBulkOp is recorded so setUpUI can rebuild the snackbar after
        // recreation. A success observer for the action is registered on the view lifecycle to end
        // bulk mode, and on restore to hide the bulk bar.
        var message = ""
        deckWithFlashcardsViewModel.apply {
            bulkUndoSnackbar?.dismiss()
            bulkUndoSnackbar = null
            currentBulkOp = bulkType
            when (bulkType) {
                FlashCardBulkAction.Delete -> {
                    message = "deleted"
                    bulkDeleteSucceedEvent.observe(
                        viewLifecycleOwner,
                        Observer {
                            // Bulk op has succeeded or completed.
                            isBulkMode = false
                        }
                    )
                }
                FlashCardBulkAction.MoveTo -> {
                    message = "moved"
                    bulkMoveSucceedEvent.observe(viewLifecycleOwner, Observer {
                        isBulkMode = false
                    })
                }
                FlashCardBulkAction.Restore -> {
                    message = "restored"
                    bulkRestoreSucceedEvent.observe(viewLifecycleOwner, Observer {
                        // Bulk op has succeeded or completed.
                        showBulkUI.set(false)
                        isBulkMode = false
                    })
                }
                else -> {
                    message = ""
                }
            }
            // The duration is the countdown value in seconds turned into milliseconds: 5 gives
            // 5000 ms. The Snackbar's own text is empty because a custom layout replaces its
            // content.
            bulkUndoSnackbar = Snackbar.make(
                binding.root,
                "",
                countDownTimerObservable.get() * 1000
            )
            (bulkUndoSnackbar?.view as? Snackbar.SnackbarLayout)?.let { snackBarLayout ->
                snackBarLayout.setPadding(0, 0, 0, 0)
                // The custom layout binds to the same countdown observable, so the remaining
                // seconds update while it is shown.
                val bulkUndoSnackbarBinding =
                    FlashcardBulkUndoSnackbarBinding.inflate(layoutInflater)
                with(bulkUndoSnackbarBinding) {
                    countdownTimer = countDownTimerObservable
                    val countOfFlashcards = numOfSelection.get()
                    val quantity = snackBarLayout.resources.getQuantityString(
                        R.plurals.flashcard_count,
                        countOfFlashcards
                    )
                    // The message combines the action word, the selected count and its plural
                    // noun, e.g. "deleted", 3 and the plural form for 3.
                    this.message.text = snackBarLayout.resources.getString(
                        R.string.undo_message,
                        message,
                        countOfFlashcards,
                        quantity
                    )
                    // Both buttons carry bulkType so the undo listener knows which reverse
                    // operation to run.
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
            return bulkUndoSnackbar
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.let {
            // Registered on every resume so back presses reach goBack while this fragment is in
            // front; cleared again in onDestroy.
            it.setGoBackInterface(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity.clearGoBackInterface(this)
    }

    /**
     * Closes the innermost open layer first: an open option list returns to the category overview;
     * an open filter panel closes and restores the list and toolbar; an open bulk-move deck list
     * closes; otherwise the search, bulk and filter state is cleared and the screen is left.
     */
    override fun goBack() {
        if (flashcardFiltersForTestViewModel.isFilterOptionsOpened) {
            if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened) {
                displayFlashCategoryScreen()
                flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened = false
            } else {
                // The popup is dismissed only on tablets; on phones the inline panel is hidden
                // just below.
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

    /**
     * Hides the tab layout and the add and link icons by default; pass true to show them again.
     */
    private fun showHideToolbarIcons(show : Boolean = false) {
        activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout)?.visibleOrGone(show)
        addFlashcardView.visibleOrGone(show)
        linkSubscriptionsIcon.visibleOrGone(show)
    }

    /**
     * Clears search and bulk data and the filter variables before backOrClose, so the next visit
     * starts unfiltered. It is public because the search keyword adapter calls it.
     */
    fun resetDataOnBack() {
        deckWithFlashcardsViewModel.clearSearchAndBulkData()
        flashcardFiltersForTestViewModel.clearFilterVariables(deckWithFlashcardsViewModel.isSeeAllForDeck, resources)
        (activity as? ParentActivity)?.backOrClose()
    }

    /**
     * Overload required by ItemClickListener; it has no effect on this screen.
     */
    override fun onClick(view: View, position: Int, isSuccess: Boolean) {}

    // Dismisses the bulk undo snackbar and drops the pending bulk action.
    private inner class BulkDismissClickListener(type: DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction) : BulkListener() {
        /**
         * Stores the action so the listener keeps the type it was created for.
         */
        init {
            this.deckWithFlashcardType = type
        }

        /**
         * Ends the undo window early: the snackbar closes, the timer stops and the bulk data is
         * cleared, leaving the already applied action in place.
         */
        override fun onClick(v: View?) {
            dismiss(deckWithFlashcardsViewModel.bulkUndoSnackbar)
            deckWithFlashcardsViewModel.undoTimerThread?.stopThread()
            deckWithFlashcardsViewModel.resetBulkData()
        }
    }

    // Reverts the last bulk action and resets the bulk data once the revert has succeeded.
    private inner class BulkUndoClickListener(type: DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction?) : BulkListener() {
        /**
         * Stores the action so the click knows which reverse operation to run.
         */
        init {
            this.deckWithFlashcardType = type
        }

        /**
         * Reverts the last bulk action. Bulk mode is turned back on and the snackbar and timer are
         * stopped before the reverse call starts.
         */
        override fun onClick(v: View?) {
            deckWithFlashcardsViewModel.isBulkMode = true
            dismiss(deckWithFlashcardsViewModel.bulkUndoSnackbar)
            deckWithFlashcardsViewModel.undoTimerThread?.stopThread()
            deckWithFlashcardsViewModel.bulkUndoSnackbar = null

            when (deckWithFlashcardType) {
                DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.Delete -> {
                    (activity as ParentActivity)
                        .logEvent("SeeAllFlashcardsByCategoryFragment", "flashcard", "undo_bulk_delete", null)
                    // A delete is undone through the restore routine; the bulk data is reset only
                    // after bulkUndoDeleteSucceedEvent fires.
                    context?.let { deckWithFlashcardsViewModel.doBulkRestoreOrUndoDelete(false, it) }
                    deckWithFlashcardsViewModel.bulkUndoDeleteSucceedEvent.observe(viewLifecycleOwner) {
                        deckWithFlashcardsViewModel.resetBulkData()
                    }
                }

                DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.MoveTo -> {
                    (activity as? ParentActivity)?.logEvent("SeeAllFlashcardsByCategoryFragment", "flashcard", "undo_bulk_move_to", null)
                    // A move is reverted by undoBulkMove, with the bulk data reset once
                    // bulkUndoMoveSucceedEvent fires.
                    context?.let { deckWithFlashcardsViewModel.undoBulkMove(it) }
                    deckWithFlashcardsViewModel.bulkUndoMoveSucceedEvent.observe(viewLifecycleOwner) {
                        deckWithFlashcardsViewModel.resetBulkData()
                    }
                }

                DeckWithFlashcardsViewModelKotlin.FlashCardBulkAction.Restore -> {
                    (activity as? ParentActivity)?.logEvent("SeeAllFlashcardsByCategoryFragment", "flashcard", "undo_bulk_restore", null)
                    // isRestore is set first so the shared delete routine undoes the restore, and
                    // the bulk data is reset after bulkUndoRestoreSucceedEvent.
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

    /**
     * Created only when a deck picker opens; the insert observer checks isInitialized before
     * refreshing it.
     */
    private lateinit var deckListAdapter: FlashcardBulkMoveDecksBySubscriptionAdapterKotlin

    /**
     * Created in setAdapters during setUpUI; the data change observer depends on it being assigned
     * before any event arrives.
     */
    private lateinit var flashcardRecyclerAdapter: FlashcardRecyclerAdapterKotlin
}
