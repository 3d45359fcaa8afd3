package com.garritec.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.DeckWithTopFlashcardsFragmentKotlinBinding
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {
    // <editor-fold defaultstate="collapsed" desc="Variable declarations">
    private lateinit var binding: DeckWithTopFlashcardsFragmentKotlinBinding
    private var addFlashcardView: View? = null
    private var toolbar: Toolbar? = null
    private var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin? = null
    private var isTablet: Boolean = false

    private var qBankApplication: QbankApplication? = null
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private var topFlashcardsCount: Int = 0
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    private var filterViewParent: View? = null

    // </editor-fold>

    /**
     * Initializes the filter view model once, refreshes its deck list after a deck
     * was added, then sets up the views.
     */
    private fun setFilterViews() {
        // Initialize runs only once, so filter state already held by the view model is kept when
        // the views are rebuilt.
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
        // After a deck was added, the filter's deck list is rebuilt from the current deck list and
        // the selection recomputed, so the views below read up-to-date filters.
        if (flashcardFiltersForTestViewModel.isNewDeckAdded) {
            flashcardFiltersForTestViewModel.populateFilterDeckListAfterDeckOperation(
                deckWithFlashcardsViewModelKotlin.deckList)
            flashcardFiltersForTestViewModel.getFilterSelectedDataForDeck()
        }
        // The views read filter state, so they are set up only after the filter model is
        // initialized and refreshed.
        setViews()
        setupMoveMergeDeleteInfoBar()
    }

    private fun setViews() {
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
        // This throws if qBankApplication was never assigned.
        if (deckWithFlashcardsViewModelKotlin.isDisplaySelectStateIcon(qBankApplication!!)) {
            val selectStateBtn = toolbar?.findViewById<View>(R.id.selectStateButton)
            selectStateBtn?.visible()
            selectStateBtn?.setOnClickListener { displayStateSelectionPopup() }
        }
        ((binding.searchView.findViewById<View>(androidx.appcompat.R.id.search_mag_icon)) as ImageView?)?.also {
            // Padding and the sizes below are raw pixels, not dp.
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
            // The layout params are changed in place, so a new layout pass is requested for the
            // new size to take effect.
            it.requestLayout()
            it.setImageResource(R.drawable.searchview_custom_search_icon)

            it.setOnClickListener { performSearch() }
        }

        setupSearch()
        setFilterPopupLayout()

        // Phones set up the filter view here; tablets show the filters through displayFilterViews
        // instead.
        if (!isTablet) {
            setFilterView()
        }

        // This restores a filter panel that was open. On phones the panel replaces the deck list,
        // which is hidden.
        if (flashcardFiltersForTestViewModel.isFilterOptionsOpened()) {
            if (isTablet) {
                displayFilterViews(binding.flashcardFilterBtn)
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened()) {
                    setAddClickListenerForFlashcardList(flashcardFiltersForTestViewModel.getFilterTag())
                }
            } else {
                binding.deckWithTopFlashcardsLayout.gone()
                filterViewParent?.visible()
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened()) {
                    setAddClickListenerForFlashcardList(flashcardFiltersForTestViewModel.getFilterTag())
                }
                setViews(false, View.GONE, false)

            }
        }

        binding.flashcardFilterBtn.setOnClickListener { filterOnClick(it) }

        // The adapter starts with an empty list.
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

        // The move bottom sheet is reopened if it was open when the views were last set up.
        if (linkFlashcardsViewModel.isMoveSubscriptionListViewOpen) {
            setupMoveSubscriptionListBottomSheet()
        }

        // A bulk operation still pending shows its undo snackbar again.
        deckWithFlashcardsViewModelKotlin.currentBulkOp?.run {
            makeUndoSnackBar(this)
        }
    }

    /**
     * Submitting a query in the search view runs the search.
     */

    private fun setupSearch() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                performSearch()
                // Returning false leaves SearchView to run its default action as well.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false lets SearchView show any suggestions it has.
                return false
            }
        })
    }

    private fun displayStateSelectionConfirmedPopup(customPopupWindow: CustomPopupWindowFragment) {
        val viewRef = customPopupWindow.view
        // The popup's view is null before it is created or after it is destroyed; nothing is
        // updated then.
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
        val studyViewModel: StudyDashboardViewModel =
            getViewModelByClassKey<StudyDashboardViewModel>(StudyDashboardViewModel::class, activity)
        // The bulk-operation flag is read before resetData so the deck data is refetched based on
        // its value before the reset.
        if (studyViewModel.bulkOperationInitiated) {
            deckWithFlashcardsViewModelKotlin.isFetchData = true
        }
        studyViewModel.resetData()
    }

}
