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
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin

class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener, GoBackInterface {

    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin
    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding
    private var addFlashcardView: View? = null
    private var searchView: SearchView? = null
    private var filterView: View? = null
    private var filterViewParent: View? = null
    private lateinit var inflater: LayoutInflater
    private lateinit var flashcardFilterCategories: LinearLayout
    private var pw: PopupWindow? = null
    private var flashcardRecyclerAdapter: FlashcardRecyclerAdapterKotlin? = null
    private var addTextToFlashcard = ""
    private var colorMode: Int =
        QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    private var linkSubscriptionsIcon: View? = null
    private var deckListAdapter: FlashcardBulkMoveDecksBySubscriptionAdapterKotlin? = null
    private var customPopupWindowFragment: CustomPopupWindowFragment? = null
    private lateinit var flashcardSelectionListLayout: LinearLayout
    private var filterByModeListView: ListView? = null
    private var listAdapter: ListAdapterKotlin<*, *>? = null
    private lateinit var flashcardFilterPopupTabletLayoutBinding: FlashcardFilterPopupTabletLayoutBinding
    private var itemHeader: TextView? = null
    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    private lateinit var parentPopupHeader: LinearLayout

    companion object {
        const val TAG = "SeeAllFlashcardsByCategoryFragment"
    }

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
        // Kept in a field because setUpUI and the methods it calls run after onCreateView returns;
        // it must be assigned before onViewCreated runs.
        this.inflater = inflater
        binding = SeeAllFlashcardsByCategoryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle values are applied before the view models are fetched and before setUpUI reads
        // them.
        arguments?.let { updateFromBundle(it) }
        val activityOwner = requireActivity()
        // Scoped to the activity, so list, test-mode and bulk-operation state outlives this
        // fragment and is shared with other fragments of the same activity.
        deckWithFlashcardsViewModel = getViewModelByClassKey(
            viewModelClass = DeckWithFlashcardsViewModelKotlin::class,
            viewModelStoredOwner = activityOwner
        )
        flashcardFiltersForTestViewModel = getViewModelByClassKey(
            viewModelClass = FlashcardFiltersForTestViewModelKotlin::class,
            viewModelStoredOwner = activityOwner
        )
        // Scoped to this fragment, so its deck data is dropped when the fragment is destroyed.
        getDecksViewModel = getViewModelByClassKey(
            viewModelClass = GetDecksViewModelKotlin::class,
            viewModelStoredOwner = this
        )
        binding.deckWithFlashcardViewModel = deckWithFlashcardsViewModel
        binding.seeAllFlashcardParentLayout.requestFocus()
        // When qBankApplication is null, none of the three view models gets its service.
        qBankApplication?.apply {
            deckWithFlashcardsViewModel.setApiService(this)
            flashcardFiltersForTestViewModel.initializeService(retrofitApiService)
            getDecksViewModel.initializeApiService(this)
        }

        // The activity-scoped view model survives view recreation, so filter state is built only
        // once and kept on later visits.
        if (!flashcardFiltersForTestViewModel.initialized)
            flashcardFiltersForTestViewModel.initialize(
                topProduct = topLevelProduct,
                test = CommonUtils.getDivisionText(requireContext(), qBankId, true),
                testMode = deckWithFlashcardsViewModel.isTestMode.get(),
                decksBySubscriptionsList = deckWithFlashcardsViewModel.decksBySubscriptionsList,
                filterSelectedData = deckWithFlashcardsViewModel.filterSelectedData,
                isUserDeckSelected = deckWithFlashcardsViewModel.isUserDeckSelected.get(),
                isFromArticle = deckWithFlashcardsViewModel.isFromArticle,
                divisionId = qBankId
            )

        // After a deck operation the filter's deck list is rebuilt from the current decks first,
        // then the selected filter data is recomputed from that list.
        if (flashcardFiltersForTestViewModel.isNewDeckAdded) {
            flashcardFiltersForTestViewModel.populateFilterDeckListAfterDeckOperation(
                deckWithFlashcardsViewModel.deckList
            )
            flashcardFiltersForTestViewModel.getFilterSelectedDataForDeck()
        }

        // Runs last because it restores UI from the view model state prepared above.
        setUpUI()
    }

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
        // Only phones get the filter view built in this screen.
        if (!isTablet) setFilterView()

        // Reopens the bulk-move deck list if it was open before the view was recreated.
        if (deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened)
            setUpDeckListView(binding.flashcardBulkBtnsInfoBar.moveToIcon)

        // Shows the snackbar again for a bulk operation that was still in progress.
        deckWithFlashcardsViewModel.currentBulkOp?.also {
            val sb = makeBulkSnackBar(it)
            sb?.show()
        }
        // Restores the filter UI that was open before recreation.
        if (flashcardFiltersForTestViewModel.isFilterOptionsOpened) {
            if (isTablet) {
                // The popup anchors to the filter button in test mode and to the search filter
                // otherwise.
                val view =
                    (if (deckWithFlashcardsViewModel.isTestMode.get()) binding.flashcardFilterBtn else binding.SearchFilter)
                displayFilterViews(view)
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened)
                    setAddClickListenerForFlashcardList(flashcardFiltersForTestViewModel.filterTag)

            } else {
                // On phones the filter view takes the place of the flashcard list.
                binding.seeAllFlashcardLayout.gone()
                filterViewParent.visible()
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened)
                    setAddClickListenerForFlashcardList(flashcardFiltersForTestViewModel.filterTag)
                if (!deckWithFlashcardsViewModel.isTestMode.get()) showHideToolbarIcons()
            }
            // The count is the current number of flashcards, for example 12 cards shows "12".
            filterView?.apply {
                findViewById<TextView>(R.id.filter_count)?.apply {
                    text = deckWithFlashcardsViewModel.flashcardList.size.toString()
                }
            }
        }
    }
}
