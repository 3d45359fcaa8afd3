package com.garritec.ui.fragment

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.Mark
import com.garritec.bean.State
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.filter.ListAdapter
import com.garritec.ui.filter.ReviewFilterAdapterKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import java.util.Locale

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {
    private var filterView: View? = null
    private var filterByModeListView: ListView? = null
    private var flashcardFilterCategories: LinearLayout? = null
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private var listAdapter: ListAdapter<*, *>? = null
    private var divisionTextArray: Array<String>? = null

    private var isTablet = false
    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    private var flashcardSelectionListLayout: LinearLayout? = null

    private var pw: PopupWindow? = null
    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    private fun populateDeckList(selectedDeckMap: Map<Int, Map<Int, Deck>>, selectedFilter: String) {
        setVisibilityOfFilterOptions(selectedFilter)
        val ctx: Activity? = activity
        val list = flashcardFiltersForTestViewModel.convertMapToList(selectedFilter)
        // A new adapter is built on every call. The click listener below works on the same
        // selectedDeckMap the caller passed in, so the caller sees every toggle.
        listAdapter = ListAdapter<Any?, Any?>(
            ctx,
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
            // The label tag must split into at least two integer parts, or toInt or the index
            // throws. A parentId of 0 marks the category's "All decks" row, and -2 marks a header
            // row.
            val parentId = sourceIds[0].toInt()
            val categoryId = sourceIds[1].toInt()
            if (parentId == -2) return@OnItemClickListener  // Header Section do nothing
                // A tag of "check" means the row is already checked, so this click unchecks it;
                // any other tag means the click checks it.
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
                        // "All decks" is re-checked only once every deck in the category is
                        // checked. Checking the last unchecked deck by hand therefore turns the
                        // whole category on.
                        if (flashcardFiltersForTestViewModel.isAllDecksSelected(
                                selectedDeckMap,
                                categoryId
                            )
                        ) {
                            selectedDeckMap[categoryId]?.get(0)?.isChecked = true
                        }
                    }
                }
                // The adapter draws the checkboxes from the isChecked flags in these maps. Without
                // this refresh, the rows keep showing the old state.
                listAdapter?.notifyDataSetChanged()
        }
    }

    private fun populateMarkList(markFlashcardMap: MutableMap<Int?, Mark?>, selectedFilter: String) {
        setVisibilityOfFilterOptions(selectedFilter)
        val ctx: Activity? = activity
        listAdapter = ListAdapter<Any?, Any?>(
            ctx,
            markFlashcardMap,
            selectedFilter.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.adapter = listAdapter

        filterByModeListView?.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, view: View?, _: Int, _: Long ->
            val selectValue: View = view!!.findViewById(R.id.listViewCheckBox)
            // In the mark list, key -1 is the "all" entry. The tag must parse as an integer.
            val markId = view.findViewById<View>(R.id.label).tag.toString().toInt()
            if (selectValue.tag == "check") {
                if (markId == -1) {
                    for (markInfo in markFlashcardMap.entries) {
                        // Every value in the map must be non-null, or this throws.
                        markInfo.value!!.isChecked = false
                    }
                } else {
                    markFlashcardMap[markId]?.isChecked = false
                    // Unchecking any single mark also clears the "all" entry.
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

    private fun populateStateList(stateFlashcardMap: Map<Int?, State?>, selectedFilter: String) {
        setVisibilityOfFilterOptions(selectedFilter)
        val ctx: Activity? = activity
        listAdapter = ListAdapter<Any?, Any?>(
            ctx,
            stateFlashcardMap,
            selectedFilter.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.adapter = listAdapter

        filterByModeListView?.onItemClickListener = OnItemClickListener { _: AdapterView<*>?, view: View?, _: Int, _: Long ->
            val selectValue: View = view!!.findViewById(R.id.listViewCheckBox)
            // In the state list, key 0 is the "all" entry rather than -1.
            val markId = view.findViewById<View>(R.id.label).tag.toString().toInt()
            if (selectValue.tag == "check") {
                if (markId == 0) {
                    for (stateInfo in stateFlashcardMap.entries) {
                        // Every value in the map must be non-null, or this throws.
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
                        // showFlashcardTypeList must be non-null and indexed the same way as
                        // modeArrayList, so that position picks the matching type.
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
        // The order of filterCategoryMap entries must match the order of the child rows in
        // flashcardFilterCategories. Entry n is written into child n, and extra entries with no
        // matching child are skipped.
        for ((index, item) in flashcardFiltersForTestViewModel.filterCategoryMap.toList().withIndex()) {
            flashcardFilterCategories?.getChildAt(index)
                ?.findViewById<TextView>(R.id.filter_category_options)?.text = item.second
            when (item.first) {
                // Keys that match the first two division labels are stored as subject and system
                // text. "Decks" and "Mark" are matched by their literal names, and other keys only
                // update the row text.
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
        // The filter mode is cleared before the filters are reset, and the category texts are then
        // refreshed from the reset map.
        deckWithFlashcardsViewModelKotlin.isFilterMode = false
        flashcardFiltersForTestViewModel.resetFilters()
        updateFilterSelectionText()
        // The popup is dismissed only on tablets. On other devices, hiding the selection list is
        // the only step that closes the view.
        if (isTablet) {
            pw?.dismiss()
        }
        flashcardSelectionListLayout.gone()
    }
}
