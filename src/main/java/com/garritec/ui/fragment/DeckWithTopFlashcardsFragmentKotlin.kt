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
import com.garritec.ui.filter.ListAdapter
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {
    /**
     * This stays 0 until onViewCreated reads it from resources.
     */
    private var topFlashcardsCount = 0 // Default value
    private lateinit var binding: DeckWithTopFlashcardsFragmentKotlinBinding
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin
    private var layoutInflater: LayoutInflater? = null
    private var undoSnackBar: Snackbar? = null
    private var isTablet = false
    private var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin? = null
    private var moveSubscriptionListBottomSheetDialog: BottomSheetDialog? = null

    private var flashcardFilterPopupTabletLayoutBinding: FlashcardFilterPopupTabletLayoutBinding? =
        null
    private var pw: PopupWindow? = null

    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId

    private var addFlashcardView: View? = null
    private var filterView: View? = null
    private var filterViewParent: View? = null

    private var flashcardFilterCategories: LinearLayout? = null
    private var flashcardSelectionListLayout: LinearLayout? = null
    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    private var filterByModeListView: ListView? = null
    private var listAdapter: ListAdapter<*, *>? = null
    private var divisionTextArray: Array<String>? = null

    private var toolbar: Toolbar? = null
    private var qBankApplication: QbankApplication? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutInflater = inflater
        // Without an application context no view is returned, so Android skips onViewCreated and
        // the uninitialized binding is never touched.
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
            binding = DeckWithTopFlashcardsFragmentKotlinBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no valid context is available, none of this setup runs and the lateinit view models
        // stay unassigned.
        activity.getValidContext()?.let { context ->
            CommonUtils.setFlashCardTabVisibility(context, View.VISIBLE)
            context.hideAllToolbarOptions()
            context.updateCurrentFragmentTag(TAG)
            context.updateToolbarTitle("Flashcards")
            isTablet = context.isTablet()
            toolbar = context.findViewById(R.id.toolbar)
            topFlashcardsCount =
                resources.getInteger(com.garritec.R.integer.top_flashcards_count)
            deckWithFlashcardsViewModelKotlin =
                DeckWithFlashcardsViewModelKotlin::class.getViewModelByClassKey(context)
            flashcardFiltersForTestViewModel =
                FlashcardFiltersForTestViewModelKotlin::class.getViewModelByClassKey(context)
            linkFlashcardsViewModel =
                LinkFlashcardsViewModelKotlin::class.getViewModelByClassKey(context)
            getDecksViewModel = GetDecksViewModelKotlin::class.getViewModelByClassKey(context)
            // API services are attached before anything calls initialize, both the first load
            // below and the refresh button.
            qBankApplication?.let {
                getDecksViewModel.initializeApiService(it)
                deckWithFlashcardsViewModelKotlin.setApiService(it)
                flashcardFiltersForTestViewModel.initializeService(it.retrofitApiService)
                linkFlashcardsViewModel.setApiService(it.retrofitApiService, it)
            }

            // Refresh repeats the first-load initialize with the same count, product and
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
            // This depends on qbankId from the view model, so it has to follow the view model
            // lookup.
            divisionTextArray =
                CommonUtils.getDivisionText(
                    requireContext(),
                    deckWithFlashcardsViewModelKotlin.qbankId,
                    true
                ).toTypedArray()
            binding.deckWithTopFlashcardsViewModel = deckWithFlashcardsViewModelKotlin
            binding.topFlashcardsCount = topFlashcardsCount

            // A missing "isUserDeckSelected" key defaults to true and a missing "IS_SIM" to false;
            // with no arguments at all, the values already held by the shared view model stay as
            // they are.
            arguments?.let {
                deckWithFlashcardsViewModelKotlin.isUserDeckSelected
                    .set(it.getBoolean("isUserDeckSelected", true))
                deckWithFlashcardsViewModelKotlin.sim = it.getBoolean("IS_SIM")
            }
            // This must come after the arguments are read; for example, a missing key gives true,
            // which selects User_Decks.
            deckWithFlashcardsViewModelKotlin.deckTypeId =
                if (deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get()) {
                    QbankEnumsKotlin.DeckTypes.User_Decks.deckTypeId
                } else {
                    QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
                }
            // Observers are attached and study data reset before initialize starts the load.
            initializeObservers()
            resetStudyData(context)
            qBankApplication?.let {
                deckWithFlashcardsViewModelKotlin.initialize(
                    topFlashcardsCount,
                    context.getTopLevelProduct(),
                    it
                )
            }
            // Filter views are built only when fetchData is false.
            if (!deckWithFlashcardsViewModelKotlin.fetchData) {
                setFilterViews()
            }
        }
    }

    companion object {
        const val TAG = "DeckWithTopFlashcardsFragment"
    }
}
