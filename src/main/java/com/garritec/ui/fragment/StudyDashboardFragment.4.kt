package com.garritec.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.bean.Deck
import com.garritec.bean.DecksBySubscription
import com.garritec.databinding.StudyDashboardBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin.DeviceType
import com.garritec.viewmodel.StudyDashboardViewModel
import java.util.Locale

class StudyDashboardFragment : Fragment() {

    // View
    private lateinit var subscriptionActivity: SubscriptionActivity
    private lateinit var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin
    private var sortBottomSheetLayout: View? = null
    private var sortBottomSheetDialog: BottomSheetDialog? = null

    // Binding
    private lateinit var studyBinding: StudyDashboardBinding

    // ViewModel
    private lateinit var viewModel: StudyDashboardViewModel

    // Data
    private var deviceType: DeviceType? = null

    // ---------------------------------------------------------------------------------------------------------------

    private fun initSearch() {
        val searchView = studyBinding.searchView

        // Passing false restores the saved text without submitting it again.
        searchView.setQuery(viewModel.searchQuery, false)

        searchView.setOnCloseListener {
            // Reset the Lists to the filtered version
            setFilteredDeckBySubscriptionList()
            decksBySubscriptionRecyclerAdapter.notifyDataSetChanged()
            searchView.clearFocus()
            // Returning false keeps SearchView's default close behaviour.
            false
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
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
                // Returning true marks the submit as handled, so SearchView does not also fire its
                // default search action.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {

                // Typing alone never filters; only clearing the field resets the list, and a
                // search runs only on submit or on an icon tap.
                if (newText.isEmpty()) {
                    viewModel.searchQuery = ""
                    searchView.clearFocus()
                    activity?.let { it.closeKeyBoard() }

                    // This is cleared before sorting so that sortStudyDecks rebuilds from the full
                    // deck lists instead of sorting what is left of the old search.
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
            searchIcon.layoutParams.height = searchIcon.resources.getInteger(R.integer.search_icon_study_dashboard)
            searchIcon.layoutParams.width = searchIcon.resources.getInteger(R.integer.search_icon_study_dashboard)
            searchIcon.setImageResource(R.drawable.searchview_custom_search_icon)
            searchIcon.requestLayout()
            searchIcon.background = ResourcesCompat.getDrawable(searchIcon.resources, R.drawable.ripple_selector, null)

            searchIcon.setOnClickListener {
                val query = searchView.query.toString()
                // A blank query is ignored here, so tapping the icon never clears an active
                // search.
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
        val searchText = viewModel.searchQuery

        if (searchText.isNotEmpty() && !viewModel.filteredDeckBySubscriptionList.isEmpty()) {

            // ---------- Log event for search feature usage in Study Dashboard
            (this.activity as? ParentActivity)?.let {
                val bundle = Bundle()
                bundle.putString("search_keyword", searchText)
                it.logEvent("StudyDashboardFragment", "flashcard", "search_flashcards_study_decks", bundle)
            }

            // Matching is a case-insensitive substring test in the default locale, so the query
            // "card" keeps "Flashcards". A null deck name counts as empty and is always dropped
            // here, because the query is not empty.
            viewModel.filteredDeckBySubscriptionList.forEach { system ->
                system.deckListUI.removeAll { deck: Deck ->
                    !(deck.deckName.get() ?: "").lowercase(Locale.getDefault()).contains(searchText.lowercase(Locale.getDefault()))
                }
            }
        }

        // This runs even when nothing was filtered, so an empty query always clears the flag.
        viewModel.isSearchApplied.set(searchText.isNotEmpty())
    }

    /**
     * Filtering and sorting only touch this rebuilt list, never studyDeckBySubscriptions, so
     * calling this restores every deck before a new search or sort.
     */
    private fun setFilteredDeckBySubscriptionList() {
        viewModel.filteredDeckBySubscriptionList.clear()
        viewModel.filteredDeckBySubscriptionList.addAll(viewModel.studyDeckBySubscriptions.map { system ->
            DecksBySubscription(system).apply {
                deckListUI.addAll(system.deckListUI)
            }
        })
    }

    private fun initSort() {
        val listener = SortBtnClickListener()

        // 10-inch tablets sort from header cells tagged SORT_HEADER, while other devices open a
        // bottom sheet.
        if (deviceType == DeviceType.TABLET_10_INCH) {
            studyBinding.header?.children?.forEach { view ->
                if(view.tag?.toString() == "SORT_HEADER") {
                    (view as? RelativeLayout)?.setOnClickListener(listener)
                }
            }

        } else {
            studyBinding.sortingBtn?.setOnClickListener {
                requireActivity().closeKeyBoard()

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

                    // Last used is checked first as the default. The saved selection below
                    // overrides it only if that id exists in this group.
                    val lastUsedViewRadioBtn: AppCompatRadioButton? = findViewById(R.id.last_used)
                    lastUsedViewRadioBtn?.isChecked = true

                    val viewRadioBtn: AppCompatRadioButton? = findViewById(viewModel.selectedSortBtnId)
                    viewRadioBtn?.isChecked = true
                }

                sortBottomSheetLayout?.findViewById<View?>(R.id.done_btn)?.takeIf { !it.hasOnClickListeners() }?.setOnClickListener(listener)
            }
        }

        // This re-applies a saved sort when the view is set up again.
        if (viewModel.hasSortApplied)
            sortStudyDecks()
    }

    /**
     * Dismisses the snack bar; the thread is stopped unless the activity is changing configurations.
     */
    override fun onPause() {
        super.onPause()

        dismissSnackBarAndStopThread(!requireActivity().isChangingConfigurations)
    }

    private fun sortStudyDecks() {
        (this.activity as? ParentActivity)?.logEvent(
            "StudyDashboardFragment",
            "flashcard",
            "sort_study_decks",
            null
        )

        // While a search is active, the searched lists are sorted in place; rebuilding here would
        // bring the decks the search removed back.
        if (!viewModel.isSearchApplied.get()) {
            // Reset the Lists to the filtered version
            setFilteredDeckBySubscriptionList()
        }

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
        // The lookup returns null when the selected id is not in this layout, for example a radio
        // button that exists only in the bottom sheet.
        if (view != null) {
            setupSortIcons(view)
        }
    }

}
