package com.garritec.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garritec.R
import com.garritec.bean.Flashcard
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin

/**
 * The See all flash cards By category fragment.
 *
 */
class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener, GoBackInterface {

    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private var filterView: View? = null
    private var filterViewParent: View? = null
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private var searchView: SearchView? = null
    private var addTextToFlashcard: String = ""
    private var colorMode: Int = QbankEnumsKotlin.ColorMode.WHITE.colorModeId

    /**
     * Opens the add flashcard screen with a new, unmarked flashcard for the current deck's subscription.
     *
     */
    private fun addNewFlashcard() {
        // Dismisses any pending bulk undo snackbar before leaving, and drops the reference so it
        // is not dismissed again later.
        deckWithFlashcardsViewModel.bulkUndoSnackbar?.run {
            dismiss()
            deckWithFlashcardsViewModel.bulkUndoSnackbar = null
        }
        // Without a valid fragment manager nothing opens and nothing is reported.
        val fragmentManager: FragmentManager = activity.getValidFragmentManager() ?: return
        fragmentManager.run {
            val addOrEditFlashCardFragment = AddOrEditFlashCardFragmentKotlin()
            addOrEditFlashCardFragment.arguments = bundleOf(
                "FLASHCARD" to Flashcard().apply {
                    flashcardId.set(0)
                    markFlashcardColors.set(QbankEnumsKotlin.MarkFlashcardColors.UNMARK)
                    // Takes the subscription from the first deck, so deckList must not be empty
                    // when this runs.
                    subscriptionId = deckWithFlashcardsViewModel.deckList[0].subscriptionId
                }
            )
            this.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out)
                .replace(R.id.second_container_body, addOrEditFlashCardFragment, "AddOrEditFlashCardFragment")
                .addToBackStack(null).commitAllowingStateLoss()
        }
    }

    /**
     * Adds/Concatenates new text to the existing flash card content and takes you to the edit screen.
     */
    private fun addToExistingFlashCard() {
        val fragmentManager: FragmentManager = activity.getValidFragmentManager() ?: return
        fragmentManager.run {
            // Reuses a fragment already tagged "AddOrEditFlashCardFragment" if one exists. Its
            // arguments are overwritten with this card and text.
            val addOrEditFlashCardFragment: Fragment = findFragmentByTag("AddOrEditFlashCardFragment")
                    ?: AddOrEditFlashCardFragmentKotlin()
            addOrEditFlashCardFragment.arguments = bundleOf(
                "COLOR_MODE" to colorMode,
                "FLASHCARD" to deckWithFlashcardsViewModel.flashcardList[deckWithFlashcardsViewModel.selectedFlashcardPosition - 1],
                "TEXT_TO_ADD" to addTextToFlashcard
            )
            // Test mode swaps out the main container. Otherwise the editor goes into the secondary
            // container.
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
        searchView?.clearFocus()
    }

    /**
     * Sets up the search view, its search icons and the filter button.
     *
     */
    private fun setupSearch() {
        if (deckWithFlashcardsViewModel.isTestMode.get()) {
            searchView = binding.searchFlashcardView
        } else {
            searchView = binding.searchViewFlashcardManagement
            searchView?.run {
                val searchIcon: ImageView? = this.findViewById(androidx.appcompat.R.id.search_mag_icon)
                searchIcon?.run {
                    // Padding and sizes are raw pixel values, not dp, so the icon's on-screen size
                    // varies with screen density.
                    this.setPadding(0, 10, 4, 0)

                    if (isTablet()) {
                        this.layoutParams.height = 48
                        this.layoutParams.width = 48
                    } else {
                        this.layoutParams.height = 66
                        this.layoutParams.width = 66
                    }

                    // The layout params were changed in place, so a new layout pass is needed to
                    // apply them.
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
                // Returning false leaves typing to SearchView's default handling. Filtering runs
                // only on submit or an icon tap.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                performSearch()
                return false
            }
        })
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
            deckWithFlashcardsViewModel.shuffleCards()
        }
    }

    private fun filterOnClick(view: View) {
        deckWithFlashcardsViewModel.dismissSnackBar()
        flashcardFiltersForTestViewModel.filterOptionsOpened = true
        // Tablets show the filter alongside the list. Phones hide the list and show the filter
        // container in its place.
        if (isTablet()) {
            displayFilterViews(view)
        } else {
            gone(binding.seeAllFlashcardLayout)
            visible(filterViewParent)
            if (!deckWithFlashcardsViewModel.isTestMode.get()) {
                showHideToolbarIcons()
            }
        }
        // The filter count shows the full size of flashcardList. Nothing is written if the view is
        // missing or not a TextView.
        filterView?.findViewById<View>(R.id.filter_count)?.run {
            (this as? TextView)?.text = deckWithFlashcardsViewModel.flashcardList.size.toString()
        }
    }

    private fun performSearch() {
        searchView?.run {
            // The query is trimmed, and a blank query is ignored. Focus is cleared either way.
            query?.toString()?.trim()?.takeIf { it.isNotBlank() }?.let {
                (activity as? ParentActivity)?.logEvent(
                    "SeeAllFlashcardsByCategoryFragment", "flashcard",
                    "search_flashcards", null
                )
                // The box is emptied once the keyword is taken, so the keyword shows up only in
                // the keyword list.
                searchView?.setQuery(null, false)
                deckWithFlashcardsViewModel.searchMode = true
                // The keyword is kept and the filter re-run only when addSearchKeyword returns
                // true.
                if (deckWithFlashcardsViewModel.addSearchKeyword(it)) {
                    deckWithFlashcardsViewModel.searchKeywordsList.add(it)
                    deckWithFlashcardsViewModel.searchFilterFlashcards(false, this.context)
                }
            }
            clearFocus()
        }
    }
}
