package com.garritec.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.databinding.FragmentTestAnalysisBinding
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS
import com.garritec.util.QbankEnumsKotlin.PerformanceReportHeaderCategory
import com.garritec.util.QbankEnumsKotlin.PerformanceReportHeaderCategory.NAME
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest

/**
 * Fragment that builds the test analysis grid: a fixed first column of division names with score
 * bars, scrolling columns of counts per division, and a bottom-sheet filter.
 */
class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentTestAnalysisBinding

    private lateinit var inflater: LayoutInflater

    private var scoreDisplayLayout: LinearLayout? = null

    private var filterByQuestionTypeListView: ListView? = null

    private var filterBottomSheetDialog: BottomSheetDialog? = null

    private var filterView: View? = null

    private fun getSubListHeaderView(
        headerMap: LinkedHashMap<PerformanceReportHeaderCategory, Boolean>,
        isFirstElement: Boolean,
        divisionTypeEnums: DivisionTypeEnums
    ): View {
        // Fallback only: if isFirstElement is true but headerMap has no NAME key, this empty view
        // is what gets returned.
        var view: View = View(context)
        if (isFirstElement) {
            for ((key, value) in headerMap) {
                /* Check if the key is PerformanceReportHeaderCategory.NAME. */
                if (key == NAME) {
                    view = CommonViewUtils.getHeaderView(
                        inflater,
                        key.headerCategoryDesc,
                        value,
                        key.headerCategoryId,
                        requireContext(),
                        viewModel.isNgn
                    )
                    /* On clicking on header */
                    view.setOnClickListener { view ->
                        when (divisionTypeEnums) {
                            // SYSTEMS and PASSAGE_TYPES share the system header map; CLIENT_NEEDS
                            // has its own; every other division type updates the subject map. The
                            // header view's tag must be an Int or the cast throws.
                            SYSTEMS, PASSAGE_TYPES -> {
                                viewModel.updateSystemHeaderCategoryMapValue(
                                    view.tag as Int,
                                    divisionTypeEnums
                                )
                            }
                            CLIENT_NEEDS -> {
                                viewModel.updateClientNeedsHeaderCategoryMapValue(
                                    view.tag as Int,
                                    divisionTypeEnums
                                )
                            }
                            else -> {
                                viewModel.updateSubjectHeaderCategoryMapValue(
                                    view.tag as Int,
                                    divisionTypeEnums
                                )
                            }
                        }
                        // Redraws the grid for this division so the changed header state shows at
                        // once.
                        displayGridLayout(divisionTypeEnums, false)
                    }
                    // Only the NAME header belongs in the first column, so the search stops at the
                    // first match.
                    break
                }
            }
        } else {
            view = layoutInflater.inflate(R.layout.performance_reports_scrollview_item, null)
            val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)
            // Headers come out in the LinkedHashMap's insertion order minus NAME, so this order
            // has to match the cell order built in getOtherColumnsView.
            for ((key, value) in headerMap) {
                /* Check if the key is PerformanceReportHeaderCategory.NAME. If it is, skip. */
                if (key == NAME) continue
                //add view in view group
                val headerView: View = if (key.headerCategoryId == headerMap.size - 1) {
                    CommonViewUtils.getHeaderView(
                        inflater,
                        key.headerCategoryDesc,
                        value,
                        key.headerCategoryId,
                        requireContext(),
                        viewModel.isNgn
                    )
                } else {
                    CommonViewUtils.getHeaderView(
                        inflater,
                        key.headerCategoryDesc,
                        value,
                        key.headerCategoryId,
                        requireContext(),
                        viewModel.isNgn
                    )
                }
                // Each header is added before its listener is set, so it appears even for ACTION,
                // whose clicks are ignored.
                linearLayout.addView(headerView)
                headerView.setOnClickListener { view ->
                    // Clicks on the action column are ignored
                    if (key == PerformanceReportHeaderCategory.ACTION) {
                        return@setOnClickListener
                    }
                    when (divisionTypeEnums) {
                        SYSTEMS, PASSAGE_TYPES -> {
                            viewModel.updateSystemHeaderCategoryMapValue(
                                view.tag as Int,
                                divisionTypeEnums
                            )
                        }
                        CLIENT_NEEDS -> {
                            viewModel.updateClientNeedsHeaderCategoryMapValue(
                                view.tag as Int,
                                divisionTypeEnums
                            )
                        }
                        else -> {
                            viewModel.updateSubjectHeaderCategoryMapValue(
                                view.tag as Int,
                                divisionTypeEnums
                            )
                        }
                    }
                    displayGridLayout(divisionTypeEnums, false)
                }
            }
        }
        return view
    }

    /**
     * Builds one row of values for a division. Cells are added in a fixed order: total, points
     * (optional), correct, incorrect, omitted, then a blank cell.
     */
    private fun getOtherColumnsView(
        performanceDiv: PerformanceDivKotlin,
        index: Int,
        divisionTypeEnums: DivisionTypeEnums,
        showSubList: Boolean
    ): View {
        val view: View = layoutInflater.inflate(R.layout.performance_reports_scrollview_item, null)
        val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)

        // Example: 7 correct, 2 incorrect and 1 omitted show a total of 10.
        val total =
            performanceDiv.correctCount + performanceDiv.incorrectCount + performanceDiv.omittedCount
        linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, "$total", false, index))
        // Points column only when showPointsScored allows it for this product; the same check
        // guards the sub-rows so columns stay aligned.
        if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct)) {
            linearLayout.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater,
                    "${performanceDiv.weightScored}/${performanceDiv.totalWeight}",
                    false,
                    index
                )
            )
        }
        // Percentages are cut off, not rounded: 66.7 shows as 66%.
        linearLayout.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                "${performanceDiv.correctCount} (${performanceDiv.correctPercent.toInt()}%)",
                false,
                index
            )
        )
        linearLayout.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                "${performanceDiv.incorrectCount} (${performanceDiv.incorrectPercent.toInt()}%)",
                false,
                index
            )
        )
        linearLayout.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                "${performanceDiv.omittedCount} (${performanceDiv.omittedPercent.toInt()}%)",
                false,
                index
            )
        )
        // Trailing empty cell, the only one here passed true, closing the row after the count
        // columns.
        linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, "", true, index))
        // With an empty sub-list the loop never runs, so the table stays hidden and the row keeps
        // its default background.
        val subListArray = viewModel.getSubListForSelectedCategory(
            divisionTypeEnums,
            performanceDiv
        )
        /*To add sublist item*/
        for (subItem in subListArray) {
            val subItemView: View =
                layoutInflater.inflate(R.layout.performance_reports_scrollview_sublist_item, null)
            val linearLayoutSubList =
                subItemView.findViewById<LinearLayout>(R.id.linearLayout_sublist)
            // The table comes from the main row view, not from subItemView, so every sub-row is
            // stacked into the same table.
            val tableLayout = view.findViewById<TableLayout>(R.id.table_layout)
            // Visibility and the gray background are set inside the loop, so they only change when
            // there is at least one sub-item.
            if (showSubList) {
                tableLayout.visible()
                view.findViewById<View>(R.id.tabLayout_sublist_divider_line).visible()
                linearLayout.setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.gray_f7f7f7,
                        null
                    )
                )
            }
            linearLayoutSubList.addView(
                CommonViewUtils.getFirstSubListItem(
                    inflater,
                    "${subItem.correctCount + subItem.incorrectCount + subItem.omittedCount}",
                    false,
                    false
                )
            )
            // Same check as for the main row, so sub-rows have the same number of cells as their
            // parent.
            if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct)) {
                linearLayoutSubList.addView(
                    CommonViewUtils.getFirstSubListItem(
                        inflater,
                        "${subItem.weightScored}/${subItem.totalWeight}",
                        false,
                        false
                    )
                )
            }
            linearLayoutSubList.addView(
                CommonViewUtils.getFirstSubListItem(
                    inflater,
                    "${subItem.correctCount} (${subItem.correctPercent.toInt()}%)",
                    false,
                    false
                )
            )
            linearLayoutSubList.addView(
                CommonViewUtils.getFirstSubListItem(
                    inflater,
                    "${subItem.incorrectCount} (${subItem.incorrectPercent.toInt()}%)",
                    false,
                    false
                )
            )
            linearLayoutSubList.addView(
                CommonViewUtils.getFirstSubListItem(
                    inflater,
                    "${subItem.omittedCount} (${subItem.omittedPercent.toInt()}%)",
                    false,
                    false
                )
            )
            tableLayout.addView(subItemView)
        }

        return view
    }

    /**
     * divPosition must be a valid index into mainDivList.
     */
    private fun getFirstColumnView(
        layoutInflater: LayoutInflater,
        divPosition: Int,
        mainDivList: List<PerformanceDivKotlin>,
        subList: List<PerformanceDivKotlin>,
        showSubList: Boolean
    ): View {
        val view: View =
            layoutInflater.inflate(R.layout.perfomance_reports_first_column_with_tablayout, null)
        val mainTextView = view.findViewById<TextView>(R.id.mainTextView)
        mainTextView.tag = "mainTextView"
        mainTextView.text = mainDivList[divPosition].divName
        val performanceBarImg = view.findViewById<ImageView>(R.id.performanceBarImg)
        performanceBarImg.tag = "performanceBarImg"
        // The drawable gets the three counts plus their sum, e.g. 5, 3, 2 and 10, together with
        // the saved score-bar display choices.
        val total = mainDivList[divPosition].correctCount +
                mainDivList[divPosition].incorrectCount +
                mainDivList[divPosition].omittedCount
        performanceBarImg.setImageDrawable(
            PerformanceBarDrawableKotlin(
                context,
                mainDivList[divPosition].correctCount,
                mainDivList[divPosition].incorrectCount,
                mainDivList[divPosition].omittedCount,
                viewModel.scoreBarDisplaySelectionMapSaved,
                total
            )
        )
        /* To add dynamic sublist item dynamically */
        for (subItem in subList) {
            val tableLayout = view.findViewById<TableLayout>(R.id.table_layout)
            if (showSubList) {
                tableLayout.visible()
                view.findViewById<View>(R.id.tabLayout_sublist_divider_line).visible()
                view.findViewById<View>(
                    R.id.performance_reports_fixed_column_main_list_layout
                ).setBackgroundColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.gray_f7f7f7,
                        null
                    )
                )
            }
            tableLayout.addView(
                CommonViewUtils.getFirstSubListItem(
                    layoutInflater,
                    subItem?.divName,
                    true,
                    false
                )
            )
            // Overwritten on each pass, so the tag ends up holding the last sub-item's divId.
            tableLayout.tag = subItem?.divId
        }
        return view
    }

    private fun initializeFilter() {
        // Nothing is shown while displayView is false, so the filter button is left untouched.
        if (!viewModel.displayView.get())
            return

        showHideFilterButton()
    }

    private fun initializeView() {
        val view: View = layoutInflater
            .inflate(R.layout.test_result_filter_layout, null)

        //visible filter sorting and narrow by layout.
        view.findViewById<View>(R.id.sortByNarrowByPopupViewParent).visible()

        // With no context the dialog is not built and filterView stays null, so the restore step
        // at the end is skipped too.
        context?.let {
            filterBottomSheetDialog = BottomSheetDialog(it)
            filterBottomSheetDialog!!.setContentView(view)

            filterView = view.findViewById(R.id.sortByNarrowByPopupView)
            scoreDisplayLayout = view.findViewById(R.id.scoreBarDisplayLayout)
            filterByQuestionTypeListView =
                filterView?.findViewById(R.id.filterByQuestionTypeList)
            // The narrow-by section is shown but starts disabled.
            filterView?.findViewById<View>(R.id.narrowByLayout)?.isEnabled = false
            applyFilterBottomSheetListeners()
            applyFilterViewListeners()
            if (viewModel.isNgn) {
                // NGN narrows by these three question types; the list is set before the selection
                // map is built and reviewed below.
                viewModel.narrowByNgnSimQuestionTypeLabelArr = listOf(
                    QuestionTypeForCreateTest.TYPE_0,
                    QuestionTypeForCreateTest.TYPE_5,
                    QuestionTypeForCreateTest.TYPE_6
                )
                // NGN swaps the test-result filter for the question-type filter; other products
                // keep it but dimmed.
                filterView?.findViewById<LinearLayout>(
                    R.id.testResultFilterlayout
                ).gone()
                filterView?.findViewById<LinearLayout>(
                    R.id.questionTypeFilterlayout
                ).visible()
                //Setting user selected question type
                viewModel.buildUserSelectedNarrowByMap(getString(R.string.ngn))
                reviewNarrowByNgnQuestionType()
                setFilterViewForNgn()
            } else {
                dimTestResultsSection()
            }

            // The answer-changes block needs all of these: an NCLEX non-sim test, a loaded
            // cumulative result that is not adaptive, and a tablet. A null result skips it.
            if (CommonUtils.isNclexAndNotSim(viewModel.qbankId, viewModel.formId)) {
                val cumPerformanceResult = viewModel.cumPerformance.get()
                if (cumPerformanceResult != null && !cumPerformanceResult.isAdaptiveTest) {
                    if (requireContext().isTablet()) {
                        //Data Block Binding
                        val dbb = binding.layoutAnswerChanges
                        dbb?.let {
                            dbb.tvInfo?.let {
                                dbb.tvInfo.visible()
                            }
                            bindAnswerData(dbb)
                        }
                    }
                }
            }
        }

        // Restore the filter view if it was open
        filterView?.let {
            // Reopens the filter menu that was open before the view was rebuilt.
            if (viewModel.isFilterViewOpened) {
                showHideFilterMenu(false)
            }
        }
    }
}
