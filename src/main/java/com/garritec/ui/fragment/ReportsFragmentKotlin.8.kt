package com.garritec.ui.fragment

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.PerformanceReportHeaderCategory

class ReportsFragmentKotlin : Fragment(), View.OnClickListener {
    private lateinit var inflater: LayoutInflater

    //Builds the Performance Report sublist header: the NAME header for the first element, otherwise a row with the remaining column headers.
    //It will be created dynamically.
    private fun getSubListHeaderView(headerMap: LinkedHashMap<PerformanceReportHeaderCategory, Boolean>, isFirstElement: Boolean): View {
        // If isFirstElement is true but headerMap has no NAME key, this empty placeholder View is
        // returned.
        var headerRowView: View = View(context)
        if (isFirstElement) {
            headerMap.forEach { pairs ->
                if (pairs.key == PerformanceReportHeaderCategory.NAME) {
                    // If the clicked view's tag is not an Int, the header map is not updated, but
                    // the grid is still redrawn.
                    headerRowView = CommonViewUtils.getHeaderView(inflater, pairs.key.headerCategoryDesc, pairs.value, pairs.key.headerCategoryId, requireContext(), false)
                    headerRowView.setOnClickListener { view ->
                        (view.tag as? Int)?.let {
                            reportsViewModel.updateHeaderCategoryMapValue(it)
                        }
                        displayGridLayout()
                    }
                }
            }

        } else {
            // Inflating with a null parent means the layout's root layout_* attributes are not
            // applied to the row.
            val llRow = layoutInflater.inflate(R.layout.performance_reports_scrollview_item, null)
            val llColumns = llRow.findViewById<LinearLayout>(R.id.linearLayout)
            headerMap.forEach { pairs ->
                if (pairs.key != PerformanceReportHeaderCategory.NAME && !(reportsViewModel.isSim && pairs.key == PerformanceReportHeaderCategory.USAGE)) {
                    val headerView: View
                    // Both branches build and add the same header, so a header's position in the
                    // row follows only the map's iteration order.
                    if (pairs.key.headerCategoryId == (headerMap.size - 1)) {
                        headerView = CommonViewUtils.getHeaderView(inflater, pairs.key.headerCategoryDesc, pairs.value, pairs.key.headerCategoryId, requireContext(), false)
                        llColumns.addView(headerView)
                    } else {
                        headerView = CommonViewUtils.getHeaderView(inflater, pairs.key.headerCategoryDesc, pairs.value, pairs.key.headerCategoryId, requireContext(), false)
                        llColumns.addView(headerView)
                    }
                    // Clicks on the ACTION header do nothing. Every other column updates the
                    // header map and redraws the grid.
                    headerView.setOnClickListener { view ->
                        if (pairs.key != PerformanceReportHeaderCategory.ACTION) {
                            (view.tag as? Int)?.let {
                                reportsViewModel.updateHeaderCategoryMapValue(it)
                            }
                            displayGridLayout()
                        }
                    }
                }
            }
            headerRowView = llRow
        }
        return headerRowView
    }

    //Builds a Performance Report row with its column values and, for some division tabs, its sublist rows.
    private fun getOtherColumnsView(divisionList: PerformanceDivKotlin, index: Int, showSubList: Boolean): View {
        val llRow = layoutInflater.inflate(R.layout.performance_reports_scrollview_item, null)
        val llColumns = llRow.findViewById<ViewGroup>(R.id.linearLayout)
        // The TOPICS tab shows used and total counts as two separate columns. Other tabs combine
        // them as "used/total" in one column, which is why the Used cell below skips TOPICS.
        if (reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId) {
            llColumns.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater, divisionList.usedQuestionCount.toString(), false, index
                )
            )
            llColumns.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater, divisionList.questionCount.toString(), false, index
                )
            )
        }
        // The Used column is left out for TOPICS, which already has its two count columns, and for
        // sim, matching the header that drops USAGE when isSim.
        if (!(reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId || reportsViewModel.isSim)) {
            //Create view for Used.
            llColumns.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater,
                    if (reportsViewModel.isMCATSKillsCapsuleSelected) ""
                    else divisionList.usedQuestionCount.toString() + "/" + divisionList.questionCount.toString(),
                    false, index
                )
            )
        }
        // The percent is truncated, not rounded, so correctCount 2 with correctPercent 66.67 reads
        // "2 (66%)".
        if (CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.topLevelProduct)) {
            //Create view for Points Scored.
            llColumns.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater,
                    divisionList.weightScored.toString() + "/" + divisionList.totalWeight.toString(),
                    false,
                    index
                )
            )
        }
        //Create view for Correct.
        llColumns.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                if (reportsViewModel.isMCATSKillsCapsuleSelected) ""
                else divisionList.correctCount.toString() + " (" + divisionList.correctPercent.toInt() + "%)",
                false,
                index
            )
        )

        //Create view for Incorrect.
        llColumns.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                if (reportsViewModel.isMCATSKillsCapsuleSelected) ""
                else divisionList.incorrectCount.toString() + " (" + divisionList.incorrectPercent.toInt() + "%)",
                false,
                index
            )
        )

        //Create view for Omitted.
        llColumns.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                if (reportsViewModel.isMCATSKillsCapsuleSelected) ""
                else divisionList.omittedCount.toString() + " (" + divisionList.omittedPercent.toInt() + "%)",
                false,
                index
            )
        )

        // The percentile column is hidden on the CLIENT_NEEDS tab. With a rank of 85 and trailing
        // letters "th" the cell reads "85th". With blank letters it reads "0th", or stays empty
        // when the MCAT skills capsule is selected.
        if (reportsViewModel.showPrank && reportsViewModel.selectedDivisionCategoryTab != DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
            //Create view for Percentile Ranks.
            if (divisionList.percentileRankTrailingLetters.isNullOrBlank()) {
                llColumns.addView(
                    CommonViewUtils.getFirstItemMainView(
                        inflater,
                        if (reportsViewModel.isMCATSKillsCapsuleSelected) "" else "0th",
                        false,
                        index
                    )
                )
            } else {
                llColumns.addView(
                    CommonViewUtils.getFirstItemMainView(
                        inflater,
                        divisionList.percentileRank.toString() + divisionList.percentileRankTrailingLetters,
                        false,
                        index
                    )
                )
            }
        }

        // The create-test cell and the sublist rows exist only for these five tabs. Other tabs get
        // a row with value columns only.
        if (reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.SUBJECTS.divisionTypeId ||
            reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.SYSTEMS.divisionTypeId ||
            reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId ||
            reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.SKILLS.divisionTypeId ||
            reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
        ) {
            // The create-test cell has no text and passes true, unlike the value cells. It is
            // skipped when create test is hidden or disabled.
            if (!reportsViewModel.isHideOrDisableCreateTest)
                llColumns.addView(CommonViewUtils.getFirstItemMainView(inflater, "", true, index))

            //Create rows for the sublist under each main list row.
            val subList = reportsViewModel.getSubListForSelectedCategory(
                reportsViewModel.selectedDivisionCategoryTab,
                divisionList
            )
            if (subList.isNotEmpty()) {
                for (subDivision in subList) {
                    val llRowSubDivision =
                        layoutInflater.inflate(R.layout.performance_reports_scrollview_sublist_item, null)
                    val llColumnsSubDivision = llRowSubDivision.findViewById<LinearLayout>(R.id.linearLayout_sublist)
                    // The table is looked up in the parent row on each pass, so every sublist row
                    // goes into the same table. When showSubList is false, the table keeps the
                    // visibility it was inflated with.
                    val tableLayout = llRow.findViewById<TableLayout>(R.id.table_layout)
                    if (showSubList) {
                        tableLayout.visibility = View.VISIBLE
                        llRow.findViewById<View>(R.id.tabLayout_sublist_divider_line).visibility = View.VISIBLE
                        // The gray background is applied only while the fragment has a context.
                        context?.resources?.apply { llColumns.setBackgroundColor(getColor(R.color.gray_f7f7f7, null)) }
                    }
                    //Create view for Used.
                    if (!reportsViewModel.isSim) {
                        // Sublist cells take the MCAT skills capsule flag as an argument instead
                        // of blanking their own text the way main-row cells do.
                        llColumnsSubDivision.addView(
                            CommonViewUtils.getFirstSubListItem(
                                inflater,
                                subDivision.usedQuestionCount.toString() + "/" + subDivision.questionCount.toString(),
                                false,
                                reportsViewModel.isMCATSKillsCapsuleSelected
                            )
                        )
                    }
                    if (CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.topLevelProduct)) {
                        //Create view for Points Scored.
                        llColumnsSubDivision.addView(
                            CommonViewUtils.getFirstSubListItem(
                                inflater,
                                subDivision.weightScored.toString() + "/" + subDivision.totalWeight.toString(),
                                false,
                                reportsViewModel.isMCATSKillsCapsuleSelected
                            )
                        )
                    }

                    //Create view for Correct.
                    llColumnsSubDivision.addView(
                        CommonViewUtils.getFirstSubListItem(
                            inflater,
                            subDivision.correctCount.toString() + " (" + subDivision.correctPercent.toInt() + "%)",
                            false,
                            reportsViewModel.isMCATSKillsCapsuleSelected
                        )
                    )

                    //Create view for Incorrect.
                    llColumnsSubDivision.addView(
                        CommonViewUtils.getFirstSubListItem(
                            inflater,
                            subDivision.incorrectCount.toString() + " (" + subDivision.incorrectPercent.toInt() + "%)",
                            false,
                            reportsViewModel.isMCATSKillsCapsuleSelected
                        )
                    )

                    //Create view for Omitted.
                    llColumnsSubDivision.addView(
                        CommonViewUtils.getFirstSubListItem(
                            inflater,
                            subDivision.omittedCount.toString() + " (" + subDivision.omittedPercent.toInt() + "%)",
                            false,
                            reportsViewModel.isMCATSKillsCapsuleSelected
                        )
                    )

                    if (reportsViewModel.showPrank && reportsViewModel.selectedDivisionCategoryTab != DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
                        //Create view for Percentile Ranks.
                        if (subDivision.percentileRankTrailingLetters.isNullOrBlank()) {
                            // A blank rank shows "-" in sublist rows, whereas the main row shows
                            // "0th".
                            llColumnsSubDivision.addView(
                                CommonViewUtils.getFirstSubListItem(
                                    inflater,
                                    "-",
                                    false,
                                    reportsViewModel.isMCATSKillsCapsuleSelected
                                )
                            )
                        } else {
                            llColumnsSubDivision.addView(
                                CommonViewUtils.getFirstSubListItem(
                                    inflater,
                                    subDivision.percentileRank.toString() + subDivision.percentileRankTrailingLetters,
                                    false,
                                    reportsViewModel.isMCATSKillsCapsuleSelected
                                )
                            )
                        }
                    }
                    // Sublist cells are added in the same order as the main-row columns, so they
                    // stay aligned under the same headers.
                    tableLayout.addView(llRowSubDivision)

                }
            }

        }
        return llRow

    }

    /*This method displays the dialog for creating a practice test.*/
    private fun showCreateTestDialog(performanceDiv: PerformanceDivKotlin) {
        // This flag stays true until the dismiss listener below clears it. Cancel, Create, back
        // and outside taps all end in a dismiss.
        reportsViewModel.createTestDialogOpened = true
        reportsViewModel.lastClickedRowPerformDivData = performanceDiv
        val alertDialog =
            AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
        alertDialog.setTitle(resources.getString(R.string.create_test))
        // A null divName gives an empty name in the message instead of the text "null".
        alertDialog.setMessage(getString(R.string.practice_your_questions_for_popup, performanceDiv.divName ?: ""))

        alertDialog.setNegativeButton(
            resources
                .getString(R.string.cancel)
        ) { dialog, _ -> dialog.dismiss() }

        alertDialog.setPositiveButton(
            resources
                .getString(R.string.create)
        ) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed before the criteria are set and navigation begins, so
            // createTestDialogOpened is already being reset when the user leaves this screen.
            setCreateTestCriteria(performanceDiv)
            navigateToCreateTestForPerformanceFragment(performanceDiv)
        }
        alertDialog.create()
        // The listener is set on the builder, and show() builds the dialog that is displayed, so
        // the listener applies to that dialog even though it is set after create().
        alertDialog.setOnDismissListener { reportsViewModel.createTestDialogOpened = false }
        alertDialog.show()
    }
}
