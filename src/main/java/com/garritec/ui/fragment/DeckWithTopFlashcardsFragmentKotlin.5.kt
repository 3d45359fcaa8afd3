package com.garritec.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.Division
import com.garritec.ui.filter.ListAdapter
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import java.util.HashMap
import java.util.Locale

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {
    private var colorMode: Int = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    private var flashcardFilterCategories: LinearLayout? = null
    private var flashcardSelectionListLayout: LinearLayout? = null
    private var filterView: View? = null
    private var layoutInflater: LayoutInflater? = null
    private var listAdapter: ListAdapter<*, *>? = null
    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    private var filterByModeListView: ListView? = null
    private var divisionTextArray: Array<String?>? = null

    private fun setFilterView() {
        // This local copy lets the click lambdas use a non-null view, because the mutable property
        // cannot be smart-cast.
        val filterView = this.filterView
        if (filterView != null) {
            // With no filter categories, no views are looked up and no buttons get listeners.
            if (!flashcardFiltersForTestViewModel.filterCategoryMap.isEmpty()) {
                filterByModeListView = filterView.findViewById(R.id.filterCategoryList)
                flashcardSelectionListLayout = filterView.findViewById(R.id.filterSelectionList)
                filterCategoryHeaderLayout = filterView.findViewById(R.id.filterCategoryHeaderLayout)
                setFilterCategories()

                // Filters are reset before the data is fetched again, and only then is the
                // selected-filter summary rebuilt.
                filterView.findViewById<TextView>(R.id.filter_clear)?.setOnClickListener {
                    resetFilters()
                    deckWithFlashcardsViewModelKotlin.getData(requireContext())
                    flashcardFiltersForTestViewModel.generateFilterSelectedData(filterView.getResources())
                }

                filterView.findViewById<TextView>(R.id.filter_done)?.setOnClickListener {
                    doneButtonClicked()
                }

                filterView.findViewById<TextView>(R.id.filterBack)?.setOnClickListener {
                    displayFlashCategoryScreen()
                }

                filterView.findViewById<TextView>(R.id.backArrow)?.setOnClickListener {
                    displayFlashCategoryScreen()
                }
            }
        }
    }

    private fun setFilterCategories() {
        if (filterView == null) return
        flashcardFilterCategories = filterView!!.findViewById(R.id.flashcard_filter_categories)
        // Old rows are removed first, so calling this again does not duplicate categories.
        flashcardFilterCategories?.removeAllViews()
        if (!flashcardFiltersForTestViewModel.filterCategoryMap.isEmpty()) {
            var i = 0
            for ((key, value1) in flashcardFiltersForTestViewModel.filterCategoryMap) {
                val inflater = layoutInflater?.inflate(R.layout.flashcard_filter_selection_item, null)
                if (inflater != null) {
                    val type: TextView? = inflater.findViewById(R.id.filter_category_type)
                    val options: TextView? = inflater.findViewById(R.id.filter_category_options)
                    type?.text = key
                    options?.text = value1
                    // The category key is stored as the tag, and the click handler reads it back
                    // to choose which option list to open.
                    inflater.tag = key
                    inflater.setOnClickListener { v ->
                        setAddClickListenerForFlashcardList(
                            v.tag?.toString()
                        )
                    }
                    flashcardFilterCategories?.addView(inflater, i)
                }
                i++
            }
        }
    }

    private fun setAddClickListenerForFlashcardList(filterTag: String?) {
        if (filterTag.isNullOrBlank()) return
        val isShow = filterTag == "Show"
        if (isShow) {
            initializeModeFilterList(
                flashcardFiltersForTestViewModel.FILTER_BY_MODE,
                flashcardFiltersForTestViewModel.showFlashcardTypeList,
                flashcardFiltersForTestViewModel.filterByModeSelectedPosition
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else if (filterTag == "Mark") {
            populateMarkList(flashcardFiltersForTestViewModel.markMap, "Mark")
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else if (filterTag == divisionTextArray?.get(0)) {
            populateFilterOptionsMap(
                flashcardFiltersForTestViewModel.qbankSubjectMap,
                flashcardFiltersForTestViewModel.divisionTextArray.get(0)
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else if (filterTag == divisionTextArray?.get(1)) {
            populateFilterOptionsMap(
                flashcardFiltersForTestViewModel.qbankSystemMap,
                flashcardFiltersForTestViewModel.divisionTextArray.get(1)
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else if (filterTag == "States") {
            populateStateList(
                flashcardFiltersForTestViewModel.stateMap,
                "States"
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        } else {
            populateDeckList(
                flashcardFiltersForTestViewModel.subscriptionDeckMap,
                flashcardFiltersForTestViewModel.FILTER_BY_DECK
            )
            flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(true, filterTag)
        }
    }

    /**
     * filterMap is keyed by division number, then by option number, where option 0 stands for
     * "All". Clicks edit the isChecked flags of these Division objects directly.
     */
    private fun populateFilterOptionsMap(filterMap: Map<Int, Map<Int, Division>>, filterTypeName: String) {
        setVisibilityOfFilterOptions(filterTypeName)
        listAdapter = ListAdapter<Any?, Any?>(
            activity,
            flashcardFiltersForTestViewModel.convertMapToList(filterTypeName),
            filterTypeName.uppercase(Locale.getDefault()),
            1,
            colorMode
        )
        filterByModeListView?.setAdapter(listAdapter)
        filterByModeListView?.onItemClickListener =
            OnItemClickListener { _: AdapterView<*>?, view: View, _, _ ->
                val checkBox: View = view.findViewById(R.id.listViewCheckBox)
                // the label tag holds "<option>_<division>"
                val values = view.findViewById<View>(R.id.label).getTag().toString()
                    .split("_".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // The label tag is split on "_" so values[0] is the option number and values[1]
                // the division number. A tag without an underscore makes values[1] throw.
                val optionNumber = values[0].toInt()
                val divisionNumber = values[1].toInt()
                // Rows tagged with option -2 return before any checkbox state changes.
                if (optionNumber == -2) return@OnItemClickListener
                // A "check" tag means the row is already checked, so this click clears it. Any
                // other tag means the click sets it.
                if (checkBox.getTag() == "check") {
                    if (optionNumber == 0) {
                        // Option 0 is the division's "All" row and flips every entry, itself
                        // included. A missing division iterates an empty map and changes nothing.
                        for ((_, divisionObj) in (filterMap[divisionNumber] ?: HashMap()).entries) {
                            divisionObj.isChecked = false
                        }
                    } else {
                        filterMap[divisionNumber]?.get(optionNumber)?.isChecked = false
                        // Clearing one option also clears "All", because not every option is
                        // checked any more.
                        filterMap[divisionNumber]?.get(0)?.isChecked = false
                    }
                } else {
                    if (optionNumber == 0) {
                        for ((_, divisionObj) in (filterMap[divisionNumber] ?: HashMap()).entries) {
                            divisionObj.isChecked = true
                        }
                    } else {
                        filterMap[divisionNumber]?.get(optionNumber)?.isChecked = true

                        //if all divisions are selected then select "All" also
                        if (flashcardFiltersForTestViewModel.isAllDivisionsSelected(filterMap, divisionNumber)) {
                            // "All" is checked again only when isAllDivisionsSelected says every
                            // option in this division is now checked.
                            filterMap[divisionNumber]?.get(0)?.isChecked = true
                        }
                    }
                }
                // The flags are changed in place in filterMap, so the list redraws its checkboxes
                // from them here.
                listAdapter?.notifyDataSetChanged()
            }
    }

}
