package com.garritec.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garritec.R
import com.garritec.databinding.FlashcardFilterPopupTabletLayoutBinding
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.getScaledWidth
import com.garritec.extensions.orZero
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin

class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener,
                                           GoBackInterface

{

    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private var pw: PopupWindow? = null
    private var flashcardSelectionListLayout: LinearLayout? = null
    private var filterViewParent: View? = null
    private var filterView: View? = null
    private var flashcardFilterCategories: LinearLayout? = null
    private var itemHeader: TextView? = null
    private var filterByModeListView: ListView? = null
    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    private var flashcardFilterPopupTabletLayoutBinding: FlashcardFilterPopupTabletLayoutBinding? =
        null
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin

    private fun displayFilterViews(view: View) {

        setFilterView()

        // Deferred to the view's message queue so the popup is built and placed after pending
        // layout work, when the button widths read below are set.
        view.post {
            // Close a popup that is still on screen before showing a new one
            pw?.let {
                // Only a popup that is still showing gets dismissed; a stale, hidden one is simply
                // replaced.
                if (it.isShowing) it else null
            }?.dismiss()
            // Width is 40% of the scaled width, or 0 with no context; height is a fixed 780 px and
            // the popup is focusable.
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
            // Keeps the view model's opened flag false after any dismissal, including outside
            // taps.
            pw!!.setOnDismissListener {
                flashcardFiltersForTestViewModel.setFilterOptionsOpened(false)
            }
        }
    }

    private fun setFilterPopupLayout() {

        filterViewParent = binding.filterPopupLayout

        // Tablets inflate a separate popup layout; phones use the filter layout already inside
        // this fragment.
        if (isTablet()) {
            flashcardFilterPopupTabletLayoutBinding =
                FlashcardFilterPopupTabletLayoutBinding.inflate(layoutInflater)
            filterView = flashcardFilterPopupTabletLayoutBinding?.filterItemLayout
        } else {
            filterView = binding.filterPopupLayout.findViewById(R.id.filterItemLayout)
        }
        changeFilterColor()
    }


    private fun setFilterView() {
        filterView?.run {
            // Rows and buttons are wired only when categories exist; otherwise earlier view
            // references stay as they were.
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
            // Reset runs before reloading and regenerating the summary, so both see the cleared
            // selections.
            it.findViewById<TextView>(R.id.filter_clear).setOnClickListener { _ ->
                resetFilters()
                deckWithFlashcardsViewModel.getData(it.context)
                flashcardFiltersForTestViewModel.generateFilterSelectedData(it.resources)
                setCategoryTextView()
            }
            it.findViewById<TextView>(R.id.filter_done).setOnClickListener {
                doneButtonClicked()
            }
            it.findViewById<TextView>(R.id.filterBack).setOnClickListener {
                displayFlashCategoryScreen()
            }
            it.findViewById<TextView>(R.id.backArrow).setOnClickListener {
                displayFlashCategoryScreen()
            }
        }

    }

    private fun setFilterCategories() {
        filterView?.let {

            flashcardFilterCategories =
                it.findViewById(R.id.flashcard_filter_categories)

            // Cleared first so repeated calls do not stack duplicate rows.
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

                        // The category key stored as the tag is what the click handler routes on.
                        tag = filterCategoryType
                    }
                flashcardFilterCategories?.addView(categoryView, index)
                index++
            }
        }
    }

    private fun setAddClickListenerForFlashcardList(filterTag: String) {

        // A blank tag or detached fragment does nothing, which keeps the requireContext call below
        // from throwing.
        if (filterTag.isNotBlank() && context != null) {

            val divisionText = CommonUtils.getDivisionText(
                requireContext(), deckWithFlashcardsViewModel.qbankId, true
            )

            // Branches are tried in order, so the fixed labels win over division labels; the
            // division text needs at least two entries.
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
                    // Any tag not matched above opens the deck list.
                    populateDeckList(
                        flashcardFiltersForTestViewModel.subscriptionDeckMap,
                        flashcardFiltersForTestViewModel.FILTER_BY_DECK
                    )
                }
            }

            // Records which list is open so it can be restored after an orientation change.
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(
                true, filterTag
            )
        }
    }

}
