package com.garritec.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garritec.R
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.getCompatColor
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin

class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener,
    GoBackInterface {
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding
    private var filterViewParent: View? = null
    private var flashcardSelectionListLayout: LinearLayout? = null
    private var flashcardFilterCategories: LinearLayout? = null
    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    private var pw: PopupWindow? = null
    /**
     * This starts as white until another mode is assigned.
     */
    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId


    /**
     * Updates the text of the filter option fields from the filter category map
     */
    private fun updateFilterSelectionText() {
        flashcardFilterCategories?.visible()
        filterCategoryHeaderLayout?.visible()
        val iterator =
            flashcardFiltersForTestViewModel.getFilterCategoryMap().entries.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            // Map entries are paired with child rows by position, so the map's iteration order
            // must match the order of the category rows. A missing row is skipped, but the index
            // still advances.
            flashcardFilterCategories?.getChildAt(index)?.findViewById<TextView>(R.id.filter_category_options)?.let {
                it.text = value
            }
            index++
            when (key) {
                // Subjects and systems are matched against localized string resources, while the
                // other keys are literal strings. A key that matches nothing only updates its row
                // text.
                resources.getString(R.string.subjects) -> {
                    flashcardFiltersForTestViewModel.setSubjectFilterText(value)
                }

                resources.getString(R.string.systems) -> {
                    flashcardFiltersForTestViewModel.setSystemFilterText(value)
                }

                "Decks" -> {
                    flashcardFiltersForTestViewModel.setDeckFilterText(value)
                }

                "Mark" -> {
                    flashcardFiltersForTestViewModel.setMarkFilterText(value)
                }

                "States" -> {
                    flashcardFiltersForTestViewModel.setStateFilterText(value)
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
        // This must happen before changeFilterColor so the buttons show unfiltered colors.
        deckWithFlashcardsViewModel.setFilterMode(false)
        flashcardFiltersForTestViewModel.resetFilters()
        // This runs after the reset so the rows show the cleared selections.
        updateFilterSelectionText()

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
        // The map is refreshed first so the row text reflects the current selections.
        flashcardFiltersForTestViewModel.updateFilterCategoryMap()
        updateFilterSelectionText()
        flashcardFiltersForTestViewModel.setFilterOptionsOpened(true)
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
        // An empty filterSelectedData leaves the current filterSelections untouched instead of
        // clearing them.
        if (deckWithFlashcardsViewModel.filterSelectedData.isNotEmpty()) {
            flashcardFiltersForTestViewModel.filterSelections.clear()
            flashcardFiltersForTestViewModel.filterSelections.putAll(
                deckWithFlashcardsViewModel.filterSelectedData
            )
        }
        // This runs before the comparison below so that the comparison sees the freshly generated
        // selection.
        flashcardFiltersForTestViewModel.generateFilterSelectedData(resources)
        if (isTablet()) {
            pw?.dismiss()
        } else if (!deckWithFlashcardsViewModel.isTestMode.get()) {
            showHideToolbarIcons(true)
        }
        binding.seeAllFlashcardLayout.visible()
        filterViewParent?.gone()
        flashcardFiltersForTestViewModel.setFilterOptionsOpened(false)

        // Checks whether the filter selection differs from the applied one
        val isFilterSelected = flashcardFiltersForTestViewModel.areDifferentFiltersSelected(
            deckWithFlashcardsViewModel.filterSelectedData
        )
        // Filter mode is set even when context is null, though in that case no search runs.
        if (isFilterSelected) {
            deckWithFlashcardsViewModel.setFilterMode(true)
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
     * Filter mode takes priority over color mode. A color left null leaves that button's current
     * text color unchanged, so the other button keeps whatever color it had before.
     */
    private fun changeFilterColor() {
        var flashcardFilterColor: Int? = null
        var searchFilterColor: Int? = null
        when {
            deckWithFlashcardsViewModel.isFilterMode() -> {
                // In sepia with filter mode on, only the flashcard filter button is tinted,
                // whether or not test mode is active.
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

}
