package com.garritec.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.databinding.PreviousTestFilterBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin

class PreviousTestFragmentKotlin : Fragment() {

    // =================================================================
    // 1. STATE & DEPENDENCIES
    // =================================================================

    // UI & Dialogs
    private lateinit var filterPopupBinding: PreviousTestFilterBinding
    private var filterBottomSheetDialog: BottomSheetDialog? = null
    private var sortBySystemView: View? = null


    // =================================================================
    // 2. FILTER & SORT LOGIC
    // =================================================================

    /**
     * Toggles the Filter Menu visibility.
     */
    private fun showHideFilterMenu(isViewOpened: Boolean) {
        // This acts as a toggle, so a second call with the menu open closes it instead.
        if (isViewOpened) { closeFilterView(); return }

        requireActivity().closeKeyBoard()
        viewModel.filterViewOpened = true

        // Handle System Sort Visibility
        val isSystemVisible = viewModel.showSystems && sortBySystemView != null
        if (isSystemVisible) {
            sortBySystemView?.visible()
        } else {
            sortBySystemView?.gone()
            if (!CommonUtils.showTestTypes(topLevelProduct, viewModel.qbankId) && !viewModel.showAdaptiveTestTab) {
                resetSystemSortBySelections()
                val index = viewModel.getTabIndexByTestTypes(viewModel.testTypes)
                safeSet(viewModel.sortBySelectedPositions, index, 0)
            }
        }

        // Handle Filter Headers Visibility
        val isPracticeTab = viewModel.getTabIndexByTestTypes(viewModel.testTypes) == 0
        // These headers show only on the Practice tab (index 0), and only when the matching
        // feature flag is on.
        filterPopupBinding.systemTextHeader.visibleOrGone(viewModel.showSystems && isPracticeTab)
        filterPopupBinding.clientNeedsTextHeader.visibleOrGone(viewModel.showClientNeeds && isPracticeTab)
        filterPopupBinding.skillsTextHeader.visibleOrGone(viewModel.showSkillsPassageTypes && isPracticeTab)
        filterPopupBinding.passageTypesTextHeader.visibleOrGone(
            viewModel.showSkillsPassageTypes && isPracticeTab && viewModel.qbankId != QbankEnumsKotlin.QbankId.DACT.qbankId
        )

        // Restore Data
        if (viewModel.isFilterItemListOpened) {
            // A null map skips restoring, and a null tag becomes an empty string.
            val (map, tag) = viewModel.getCurrentFilterOptionsPairByTag()
            map?.let { populateFilterOptionsViewFromSource(it, tag.orEmpty()) }
        }
    }

    private fun resetSystemSortBySelections() {
        val index = viewModel.getTabIndexByTestTypes(viewModel.testTypes)
        val selectedSortByPosition = viewModel.sortBySelectedPositions?.getOrNull(index)
        // The system sort is always taken to be the last label. With four labels, position 3 is
        // the system sort.
        val sortBySystemPosition = viewModel.sortByLabels.size - 1

        // If the hidden system option was selected, the check moves to the first row.
        // showHideFilterMenu then stores position 0 so the saved state matches the UI.
        if(selectedSortByPosition == sortBySystemPosition) {
            sortBySystemView?.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)?.apply {
                isChecked = false
                filterPopupBinding.sortByHeaderLayout.getChildAt(0)?.let {
                    (it as? AppCompatRadioButton)?.isChecked = true
                }
            }
        }
    }

    private fun closeFilterView() {
        // Open item selections are closed before the filter view is marked closed.
        if (viewModel.isFilterItemListOpened) {
            onCloseFilterItemSelections()
        }
        viewModel.filterViewOpened = false
        if (filterBottomSheetDialog?.isShowing == true) {
            filterBottomSheetDialog?.dismiss()
        }
    }

    // =================================================================
    // 3. LIST ITEM CLICK HANDLERS
    // =================================================================

    private fun onSortByLabelItemClick(itemView: View) {
        // Row ids equal their label index, so targetId doubles as a sort position. A click on the
        // radio button reads the id from its parent LinearLayout. Any other parent type ignores
        // the click.
        val targetId = if (itemView.id == R.id.radio_button_appCompat) {
            (itemView.parent as? LinearLayout)?.id ?: return
        } else {
            itemView.id
        }

        val index = viewModel.getTabIndexByTestTypes(viewModel.testTypes)
        viewModel.sortBySelectedPositions?.let { safeSet(it, index, targetId) }
        // targetId is used directly as an index into sortByLabels, so it must stay within the
        // labels built by initializeSortFilterList.
        viewModel.selectedSortByString = viewModel.sortByLabels[targetId]
        setSortFiltersOnItemClick(targetId)
    }

    private fun onQuestionSourceItemClick(itemView: View) {
        if (itemView.id != R.id.radio_button_appCompat) return
        val targetId = (itemView.parent as? LinearLayout)?.id

        // 1. Update Selection State
        targetId?.let { viewModel.questionSourceIdMap[it]?.let { src -> viewModel.questionSourceSelectedTypeId = src} }

        // 2. Find and Update UI Radio Buttons
        viewModel.questionSourceIdMap.keys
            .mapNotNull { id -> filterPopupBinding.root.findViewById<LinearLayout>(id)
                ?.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)
                ?.let { Pair(it, id) } }
            .forEach { (button, id) -> button.isChecked = id == targetId }

        // The filter flag is set before filtering, and the list is repopulated only after
        // filterTestRecords has run.
        viewModel.isFilterApplied.set(true)
        filterTestRecords()
        populatePreviousTestListAdapter()
    }

// =================================================================
// 4. VIEW SETUP (SORT & FILTER LISTS)
// =================================================================

    /**
     * Initializes the Sort By list.
     */
    private fun initializeSortFilterList() {
        val index = viewModel.getTabIndexByTestTypes(viewModel.testTypes)
        // With no saved position for this tab, the list is left as it was.
        val initialPos = viewModel.sortBySelectedPositions?.getOrNull(index) ?: return
        val layout = filterPopupBinding.sortByHeaderLayout

        // Rows are cleared first so reopening the menu doesn't add duplicates.
        if (layout.childCount > 0) layout.removeAllViews()

        val resId = if (viewModel.testTypes != QbankEnumsKotlin.CommonTestTypes.Practice)
            R.array.previous_test_screen_sort_by_array_testType
        else
            R.array.previous_test_screen_sort_by_array

        // Non-Practice test types use their own label array.
        viewModel.sortByLabels = resources.getStringArray(resId).toList()

        // This runs after sortByLabels is reloaded, because the rows below are built from whatever
        // it leaves there.
        viewModel.updateSortByLabelsByProduct(
            topLevelProduct,
            getString(R.string.subject),
            getString(R.string.system),
            index == 0 // isPracticeTab
        )

        viewModel.sortByLabels.forEachIndexed { i, label ->
            setupSortByItemView(i, initialPos, label)
        }
    }

    /**
     * Configures the View for Question Source (Types) list.
     */
    private fun initializeQuestionSourceFilterList() {
        // Without a subscription, the question source section is left untouched.
        val subscription = qbankApplication?.subscription ?: return

        // 1. Check if Product is Supported
        val isSupported = CommonUtils.isWileyProduct(viewModel.qbankId) ||
                ((CommonUtils.isApQBank(viewModel.qbankId) &&
                        ( viewModel.selectedSectionId != QbankEnumsKotlin.Section.PART_A.sectionId &&
                                viewModel.selectedSectionId != QbankEnumsKotlin.Section.PART_B.sectionId)) ||
                        CommonUtils.isDSATQBank(viewModel.qbankId)) &&
                CourseFeatureUtilsKotlin.isShowLectures(subscription) &&
                CourseFeatureUtilsKotlin.hasSyllabusAssessments(subscription)

        if (!isSupported) return

        // 2. Check Visibility Logic (Exam Sim hides this)
        if (viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Exam_Sim) {
            filterPopupBinding.questionSourceHeader.gone()
            filterPopupBinding.questionSourceHeaderLayout.gone()
            return
        }
        filterPopupBinding.questionSourceHeader.visible()
        filterPopupBinding.questionSourceHeaderLayout.visible()

        // 3. Setup List
        val container = filterPopupBinding.questionSourceHeaderLayout
        if (container.childCount > 0) container.removeAllViews()
        // Old ids are cleared so that stale rows from a previous build can't match a click.
        viewModel.questionSourceIdMap.clear()

        val typeIds = viewModel.generateQuestionSourceTypeIdList(subscription, topLevelProduct)

        typeIds.forEachIndexed { i, id ->
            setupQuestionSourceTypeItemView(id, i == typeIds.lastIndex)
        }
    }

    // =================================================================
    // 5. UI CONSTRUCTION HELPERS
    // =================================================================

    /**
     * Generic View Factory for Radio Buttons in Filter Lists.
     */
    private inline fun withRadioButtonItemView(
        rootView: LinearLayout,
        crossinline onBaseViewSetup: (View) -> Unit,
        crossinline onLabelTextSetup: (TextView) -> Unit,
        crossinline onButtonSetup: (AppCompatRadioButton) -> Unit,
        isLastItem: Boolean,
        crossinline onReachLastItem: (View) -> Unit = {}
    ) {
        // Inflating with a null parent drops the root's layout params, so addView applies default
        // LinearLayout params.
        val view = layoutInflater.inflate(R.layout.list_view, null)
        view.also(onBaseViewSetup) // Set up the item layout itself

        val padding = requireContext().getScaledPixelValue(8)
        view.setPadding(0, padding, 0, padding)

        view.findViewById<TextView>(R.id.label).also(onLabelTextSetup) // Set Text
        view.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat).also(onButtonSetup) // Set up the radio button

        rootView.addView(view)

        // The styling and callback apply only after the row has been added to rootView.
        if (isLastItem) {
            view.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.screen_background_white, null))
            view.also(onReachLastItem)
        }
    }

    private fun setupSortByItemView(index: Int, sortByOptionId: Int, sortByLabel: String) {
        with(filterPopupBinding.sortByHeaderLayout) {
            val lastItemIndex = viewModel.sortByLabels.lastIndex
            // Specific logic for "System" sort visibility
            val customReachLastItem = { view: View ->
                if (viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Practice) {
                    // The last row is kept so showHideFilterMenu can show or hide it later when
                    // showSystems changes.
                    sortBySystemView = view
                    view.visibleOrGone(viewModel.showSystems)
                }
            }

            withRadioButtonItemView(
                rootView = this,
                onBaseViewSetup = { it.apply { id = index; tag = "SORT_BY_LABEL"; CommonViewUtils.setListLabelTextColor(this); contentDescription = sortByLabel }},
                onLabelTextSetup = { it.apply { text = sortByLabel; textSize = 14f } },
                onButtonSetup = { btn ->
                    btn.apply {
                        visibility = View.VISIBLE
                        isChecked = index == sortByOptionId
                        tag = "SORT_BY_LABEL"
                        setOnClickListener { onSortByLabelItemClick(this) }
                    }
                },
                isLastItem = index == lastItemIndex,
                onReachLastItem = customReachLastItem
            )
        }
    }
}
