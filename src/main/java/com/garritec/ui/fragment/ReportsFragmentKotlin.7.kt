package com.garritec.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.databinding.ReportsFragmentBinding
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin

// This file shows part 7 of 9 of the ReportsFragmentKotlin class. This part builds the
// horizontal scroll view rows for the division list and the first column view of each row.
// Members declared in other parts and used here:
//   val reportsViewModel: ReportsViewModelKotlin
//   fun getOtherColumnsView(divisionList: PerformanceDivKotlin, index: Int, showSubList: Boolean): View
//   fun showCreateTestDialog(performanceDiv: PerformanceDivKotlin)
//   fun showDialog(view: View)
class ReportsFragmentKotlin : Fragment(), View.OnClickListener {

    private val fixedViewList: MutableList<View> = ArrayList()
    private val scrollableViewList: MutableList<View> = ArrayList()
    private lateinit var inflater: LayoutInflater
    private lateinit var binding: ReportsFragmentBinding


    /**
     * Builds one fixed-column row and one scrollable row per division. Both get the division index
     * as their tag, and the click handlers use that tag with getChildAt() on fixedColumn and
     * scrollablePart. So both containers must hold their rows in the same order as divisionList.
     */
    fun setHorizontalScrollview(divisionList: List<PerformanceDivKotlin>) {
        // Any exception ends the loop early. The two lists then keep only the rows built before
        // the failure.
        try {
            // Cleared first so that calling this again replaces the rows instead of adding to the
            // ones from the previous call.
            fixedViewList.clear()
            scrollableViewList.clear()
            for (index in divisionList.indices) {
                val divisionItem = divisionList[index]
                val subList = reportsViewModel.getSubListForSelectedCategory(
                        reportsViewModel.selectedDivisionCategoryTab, divisionItem
                )

                //Create a view for the fixed column
                val fixedView = getFirstColumnView(inflater, index, divisionList, subList, reportsViewModel.isScoreSelected,
                        context, reportsViewModel.getScoreBarDisplaySelectionMap(), index == 0)
                fixedView.tag = index // Set the tag to identify the position of the fixed column

                // Tapping the fixed cell toggles the sub-list on both halves of the row. An empty
                // sub-list, captured when the row was built, makes the tap do nothing.
                fixedView.setOnClickListener {view: View ->
                    if (subList.isNotEmpty()) {
                        val mainDivisionView =
                            binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(view.tag as Int)

                        val fixedMainDivision =
                            binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(view.tag as Int)

                        val fixedTableLayout = fixedMainDivision.findViewById<TableLayout>(R.id.table_layout)
                        val fixedTableLayoutDivisionLine: View =
                            fixedMainDivision.findViewById(R.id.tabLayout_sublist_divider_line)

                        val scrollableMainDivisionView = mainDivisionView.findViewById<LinearLayout>(R.id.linearLayout)
                        val fixedMainDivisionView = fixedMainDivision.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)

                        // The fixed table's visibility decides the direction. A visible table
                        // collapses the row on both sides; a hidden one expands it.
                        if (fixedTableLayout.visibility == View.VISIBLE) {
                            val scrollableTableLayout: TableLayout =
                                mainDivisionView.findViewById(R.id.table_layout)
                            val scrollableTableLayoutDivisionLine: View =
                                mainDivisionView.findViewById(R.id.tabLayout_sublist_divider_line)

                            fixedTableLayout.visibility = View.GONE
                            fixedTableLayoutDivisionLine.visibility = View.GONE
                            scrollableTableLayout.visibility = View.GONE

                            scrollableTableLayoutDivisionLine.visibility = View.GONE

                            // White marks a collapsed row and gray_f7f7f7 an expanded one. Both
                            // halves are painted so they stay the same colour.
                            scrollableMainDivisionView.setBackgroundColor(
                                fixedView.getContext().resources.getColor(R.color.white, null)
                            )
                            fixedMainDivisionView.setBackgroundColor(
                                fixedView.getContext().resources.getColor(R.color.white, null)
                            )
                        } else {
                            fixedTableLayout.visibility = View.VISIBLE
                            fixedTableLayoutDivisionLine.visibility = View.VISIBLE

                            scrollableMainDivisionView.setBackgroundColor(
                                fixedView.getContext().resources.getColor(R.color.gray_f7f7f7, null)
                            )
                            fixedMainDivisionView.setBackgroundColor(
                                fixedView.getContext().resources.getColor(R.color.gray_f7f7f7, null)
                            )

                            // The size is read again from the view model when the tap happens, not
                            // taken from the sub-list captured at build time.
                            var size: Int = reportsViewModel.getSubListForSelectedCategory(
                            reportsViewModel.selectedDivisionCategoryTab, reportsViewModel.getDivisionList().get(view.tag as Int)
                            ).size
                            for (i in 0..<size) {
                                val scrollableTableLayoutInLoop =
                                    binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(view.tag as Int)
                                        .findViewById<TableLayout>(R.id.table_layout)

                                val scrollableTableLayoutDivisionLineInLoop: View =
                                    binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(
                                        view.tag as Int
                                    ).findViewById(R.id.tabLayout_sublist_divider_line)

                                scrollableTableLayoutInLoop.visibility = View.VISIBLE
                                scrollableTableLayoutDivisionLineInLoop.visibility = View.VISIBLE
                            }
                        }
                        binding.performanceReportsScrollviewInclude.fixedColumn.dividerDrawable =
                            ResourcesCompat.getDrawable(fixedView.getResources(), R.drawable.divider_line, fixedView.context.getTheme())
                        binding.performanceReportsScrollviewInclude.scrollablePart.dividerDrawable =
                            ResourcesCompat.getDrawable(fixedView.getResources(), R.drawable.divider_line, fixedView.context.getTheme())
                    }
                }

                // Returning false leaves the long press unconsumed, so the click listener can
                // still run when the press ends.
                fixedView.setOnLongClickListener { v ->
                    if (reportsViewModel.isHideOrDisableCreateTest) {
                        return@setOnLongClickListener false
                    }
                    showDialog(v)
                    false
                }

                fixedViewList.add(fixedView)

                /// Create the corresponding scrollable view
                val scrollableView = getOtherColumnsView(divisionItem, index, index == 0)
                scrollableView.tag =
                    index // Set the same tag for scrollable column to identify its position

                if (!reportsViewModel.isHideOrDisableCreateTest) {
                    // The action view is found by the tag "actionView<index>". When no such view
                    // exists, no listener is attached.
                    val ctaBtn = scrollableView.findViewWithTag<View>("actionView$index")
                    if (ctaBtn != null) {
                        ctaBtn.setOnClickListener(View.OnClickListener { v ->
                            if (index >= divisionList.size) {
                                return@OnClickListener
                            }
                            showCreateTestDialog(divisionItem)
                        })
                    }
                }

                // Mirrors the fixed-column handler, but here the scrollable table's visibility
                // decides whether the row collapses or expands.
                scrollableView.setOnClickListener(View.OnClickListener { view ->
                    if (subList.isNotEmpty()) {
                        val mainDivisionView =
                            binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(
                                view.getTag() as Int
                            )

                        val scrollableTableLayout =
                            mainDivisionView.findViewById<TableLayout>(R.id.table_layout)
                        val scrollableMainDivisionView =
                            mainDivisionView.findViewById<LinearLayout>(R.id.linearLayout)
                        val scrollableTableLayoutDivisionLine =
                            mainDivisionView.findViewById<View>(R.id.tabLayout_sublist_divider_line)

                        val fixedColumnDivision =
                            binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(
                                view.getTag() as Int
                            )

                        val fixedTableLayout =
                            fixedColumnDivision.findViewById<TableLayout>(R.id.table_layout)
                        val fixedMainDivisionView =
                            fixedColumnDivision.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
                        val fixedTableLayoutDivisionLine =
                            fixedColumnDivision.findViewById<View>(R.id.tabLayout_sublist_divider_line)

                        if (scrollableTableLayout.visibility == View.VISIBLE) {
                            // collapse the view
                            scrollableTableLayout.visibility = View.GONE
                            fixedTableLayout.visibility = View.GONE

                            scrollableMainDivisionView.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    scrollableView.getResources(),
                                    R.color.white,
                                    null
                                )
                            )
                            fixedMainDivisionView.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    scrollableView.getResources(),
                                    R.color.white,
                                    null
                                )
                            )

                            scrollableTableLayoutDivisionLine.visibility = View.GONE
                            fixedTableLayoutDivisionLine.visibility = View.GONE
                        } else {
                            //Expand the view
                            scrollableTableLayout.visibility = View.VISIBLE
                            fixedTableLayout.visibility = View.VISIBLE

                            scrollableMainDivisionView.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    scrollableView.getResources(),
                                    R.color.gray_f7f7f7,
                                    null
                                )
                            )
                            fixedMainDivisionView.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    scrollableView.getResources(),
                                    R.color.gray_f7f7f7,
                                    null
                                )
                            )

                            fixedTableLayoutDivisionLine.visibility = View.VISIBLE
                            scrollableTableLayoutDivisionLine.visibility = View.VISIBLE
                        }

                        // Middle dividers are turned on for both columns so the separators between
                        // rows line up on each side.
                        binding.performanceReportsScrollviewInclude.fixedColumn.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                        binding.performanceReportsScrollviewInclude.scrollablePart.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

                        binding.performanceReportsScrollviewInclude.fixedColumn.dividerDrawable =
                            ResourcesCompat.getDrawable(
                                scrollableView.getResources(),
                                R.drawable.divider_line,
                                scrollableView.getContext().getTheme()
                            )
                        binding.performanceReportsScrollviewInclude.scrollablePart.dividerDrawable =
                            ResourcesCompat.getDrawable(
                                scrollableView.getResources(),
                                R.drawable.divider_line,
                                scrollableView.getContext().getTheme()
                            )
                    }
                })

                //LongClickListener for the scrollable view
                scrollableView.setOnLongClickListener { v ->
                    if (reportsViewModel.isHideOrDisableCreateTest) {
                        return@setOnLongClickListener false
                    }
                    showDialog(v)
                    false
                }

                scrollableViewList.add(scrollableView)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Inflates the fixed-column cell for one division: its name, its performance bar and its
     * sub-list table. When showSubList is true, the cell starts expanded.
     */
    private fun getFirstColumnView(
        layoutInflater: LayoutInflater,
        divPosition: Int,
        mainDivList: List<PerformanceDivKotlin>,
        subList: List<PerformanceDivKotlin>,
        isScoreSelected: Boolean,
        context: Context?,
        scoreBarDisplaySelectionMap: Map<QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, Boolean>,
        showSubList: Boolean
    ): View {
        // With a null root, the layout params of the XML root are not applied until the view is
        // added to a parent.
        val mainView: View = layoutInflater.inflate(R.layout.perfomance_reports_first_column_with_tablayout, null)
        val headerTextView = mainView.findViewById<TextView>(R.id.mainTextView)
        headerTextView.tag = "mainTextView"
        val name = mainDivList[divPosition].divName
        // Newlines in the name are replaced with spaces, so a name split over lines shows on one
        // line. A null name becomes empty text.
        headerTextView.text = name?.replace("\n", " ") ?: ""

        val performanceBarImg = mainView.findViewById<ImageView>(R.id.performanceBarImg)
        performanceBarImg.tag = "performanceBarImg"

        // INVISIBLE keeps the bar's space in the layout, so text stays aligned when the bar is
        // hidden for the skills capsule.
        if (reportsViewModel.isMCATSKillsCapsuleSelected) performanceBarImg.visibility =
            View.INVISIBLE
        else if (isScoreSelected) {
            val dr: PerformanceBarDrawableKotlin
            // The points mode draws the weight scored out of the total weight. Missing weights
            // count as 0.
            if (CommonUtils.showPointsScored(
                    reportsViewModel.isNgn,
                    reportsViewModel.topLevelProduct
                )
            ) {
                // For example, weightScored 7 and totalWeight 12 give a bar 7 of 12 filled.
                val total = (mainDivList[divPosition].totalWeight?.toInt() ?: 0)
                val filledWeightSum = (mainDivList[divPosition].weightScored?.toInt() ?: 0)
                dr = PerformanceBarDrawableKotlin(this.context, filledWeightSum, 0, 0, scoreBarDisplaySelectionMap, total)
            } else {
                // The total is every answered or omitted question. For example, 6 correct, 3
                // incorrect and 1 omitted give a total of 10.
                val total = (mainDivList[divPosition].correctCount + mainDivList[divPosition].incorrectCount + mainDivList[divPosition].omittedCount)
                dr = PerformanceBarDrawableKotlin(context, mainDivList[divPosition].correctCount, mainDivList[divPosition].incorrectCount, mainDivList[divPosition].omittedCount, scoreBarDisplaySelectionMap, total)
            }
            performanceBarImg.setImageDrawable(dr)
        } else {
            // When score is not selected, the bar shows usage instead: usedQuestionCount out of
            // questionCount.
            performanceBarImg.setImageDrawable(
                PerformanceBarDrawableKotlin(
                    context,
                    true,
                    mainDivList[divPosition].usedQuestionCount,
                    mainDivList[divPosition].questionCount
                )
            )
        }


        if (subList.isNotEmpty()) {
            for (i in subList.indices) {
                val currentSubList = subList[i]
                // The same table is looked up on every pass, so every sub-item row goes into this
                // one table.
                val tableLayoutSubList = mainView.findViewById<TableLayout>(R.id.table_layout)

                // Expanded styling is applied inside the loop. It only happens when there is at
                // least one sub-item, so an empty sub-list leaves the cell collapsed.
                if (showSubList) {
                    tableLayoutSubList.visibility = View.VISIBLE
                    mainView.findViewById<View>(R.id.tabLayout_sublist_divider_line).visibility = View.VISIBLE
                    context?.resources?.getColor(R.color.gray_f7f7f7, null)?.let {
                        mainView.findViewById<View>(R.id.performance_reports_fixed_column_main_list_layout).setBackgroundColor(
                            it
                        )
                    }
                }

                val firstSubListItemRow1 = CommonViewUtils.getFirstSubListItem(
                        layoutInflater, currentSubList.divName, true, reportsViewModel.isMCATSKillsCapsuleSelected
                    )

                // Sub-item rows get their own performance bar only while the skills capsule is
                // selected.
                if (reportsViewModel.isMCATSKillsCapsuleSelected) {
                    val performanceBarImgSubList = firstSubListItemRow1.findViewById<ImageView>(R.id.performanceBarImg)
                    performanceBarImgSubList.tag = "performanceBarImg"
                    if (isScoreSelected) {
                        val total = (currentSubList.correctCount + currentSubList.incorrectCount + currentSubList.omittedCount)
                        performanceBarImgSubList.setImageDrawable(
                            PerformanceBarDrawableKotlin(
                                context, currentSubList.correctCount, currentSubList.incorrectCount, currentSubList.omittedCount, scoreBarDisplaySelectionMap, total
                            )
                        )
                    } else {
                        performanceBarImgSubList.setImageDrawable(
                            PerformanceBarDrawableKotlin(
                                context, true, currentSubList.usedQuestionCount, currentSubList.questionCount
                            )
                        )
                    }
                }

                tableLayoutSubList.addView(firstSubListItemRow1)
                // This is overwritten on every pass, so the tag ends as the last sub-item index
                // (subList.size - 1).
                tableLayoutSubList.tag = i
            }
        }

        return mainView
    }
}
