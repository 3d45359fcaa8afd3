package com.garritec.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.Division
import com.garritec.bean.Mark
import com.garritec.bean.State
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.filter.ItemClickListener
import com.garritec.ui.filter.ListAdapterKotlin
import com.garritec.ui.filter.ReviewFilterAdapterKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import java.util.Locale

/**
 * Lists the options of one flashcard filter category as checkable rows and toggles their checked
 * state in place on tap.
 */
class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener, GoBackInterface {

    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin

    private var filterCategoryHeaderLayout: ConstraintLayout? = null
    private var flashcardSelectionListLayout: LinearLayout? = null
    private var flashcardFilterCategories: LinearLayout? = null
    private var itemHeader: TextView? = null
    private var filterByModeListView: ListView? = null
    private var listAdapter: ListAdapterKotlin<*, *>? = null
    private var colorMode: Int = QbankEnumsKotlin.ColorMode.WHITE.colorModeId

    private fun populateFilterOptionsMap(
        filtersMap: Map<Int, Map<Int, Division>>,
        filterName: String
    ) {
        // Nothing changes when there is nothing to list or the fragment is detached, since
        // requireActivity() below would throw without an activity.
        if (filtersMap.isEmpty() || activity == null) return
        setVisibilityOfFilterOptions(filterName)
        listAdapter = ListAdapterKotlin(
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
                // Dropping trailing empty pieces keeps the split stable if the tag ends in "_".
                // The tag needs at least two parts: "12_3" gives division 12 in exam 3.
                val ids = filterId.split("_".toRegex()).dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()

                val divisionId: Int = ids[0].toInt()
                val examId: Int = ids[1].toInt()
                // A row whose id is -2 takes no clicks, so no state changes for it.
                if (divisionId == -2) return@setOnItemClickListener
                // The checkbox tag holds the state before this tap, so each new value set below is
                // its inverse.
                val isChecked = checkBox.tag == "check"
                val divisionList: Map<Int, Division>? = filtersMap[examId]
                divisionList?.let {
                    // Key 0 is the "select all" entry
                    when (divisionId) {
                        // Select-all flips every entry of this exam, key 0 included, so the header
                        // follows the rows.
                        0 -> for (div in it.values) {
                            div.isChecked = !isChecked
                        }
                        else -> {
                            it[divisionId]?.isChecked = !isChecked
                            // Unchecking any single entry always clears select-all. Checking one
                            // sets select-all only if the view model now finds every division of
                            // the exam selected.
                            it[0]?.isChecked = if (isChecked) {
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
                // Rows redraw from the mutated objects only after this call.
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun populateDeckList(
        filtersMap: Map<Int, Map<Int, Deck>>,
        filterName: String
    ) {
        if (filtersMap.isEmpty() || activity == null) return
        setVisibilityOfFilterOptions(filterName)
        listAdapter = ListAdapterKotlin(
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

                // Same "<deckId>_<examId>" parsing as divisions: "7_3" gives deck 7 in exam 3.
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
                            // Same rule as divisions: one uncheck clears the select-all row, and a
                            // check sets it only when all decks of the exam are selected.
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

    private fun populateMarkList(
        filtersMap: Map<Int, Mark>,
        filterName: String
    ) {
        if (filtersMap.isEmpty() || activity == null) return
        setVisibilityOfFilterOptions(filterName)
        // Marks and states are keyed by their own id with no exam level, so the map goes to the
        // adapter as it is.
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

                // The tag here must be a bare integer; any other text makes parseInt throw
                // NumberFormatException.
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
                        // Select-all for marks lives under key -1, not 0, so this lookup differs
                        // from the other lists.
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
                        // One uncheck clears select-all, and a check sets it only when every state
                        // is selected.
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
                    // Tapping the row that is already selected does nothing.
                    if (filterByModeSelectedPosition != position) {
                        filterByModeSelectedPosition = position
                        filterCategoryAdapter.selectedPosition = position
                        // The tapped position indexes showFlashcardTypeList, so that list must
                        // keep the same order as filterArr.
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
     * Shows the option list and hides the category chooser and its header. The header text becomes
     * the given filter name.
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
}
