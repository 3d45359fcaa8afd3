package com.garritec.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.QbankEnumsKotlin

/**
 * Each row is split across two tables: the first column sits in a fixed table and the remaining
 * columns in a scrollable one. Both halves of a row carry the same divId tag, so either half can
 * find its partner.
 */
class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var inflater: LayoutInflater
    private var subjectFixedColumn: TableLayout? = null
    private var subjectScrollablePart: TableLayout? = null
    private var systemFixedColumn: TableLayout? = null
    private var systemScrollablePart: TableLayout? = null
    /**
     * All six maps are keyed by divId, one fixed/scrollable pair per table group. SYSTEMS and
     * PASSAGE_TYPES share the system pair. CLIENT_NEEDS has its own pair, and every other type
     * uses the subject pair.
     */
    private val fixedSubjectViewMap: MutableMap<Int, View> = mutableMapOf()
    private val scrollableSubjectViewMap: MutableMap<Int, View> = mutableMapOf()
    private val fixedSystemViewMap: MutableMap<Int, View> = mutableMapOf()
    private val scrollableSystemViewMap: MutableMap<Int, View> = mutableMapOf()
    private val fixedClientNeedsViewMap: MutableMap<Int, View> = mutableMapOf()
    private val scrollableClientNeedsViewMap: MutableMap<Int, View> = mutableMapOf()


    fun setHorizontalScrollview(
        divisionList: List<PerformanceDivKotlin>,
        divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums,
    ) {
        // Any exception while building a row is caught below and ends the loop. Rows built before
        // it keep their map entries and listeners, and later rows get none.
        try {
            val divisionTypeId = divisionTypeEnums.divisionTypeId
            // Only the pair for this division type is cleared, so rows from the previous call
            // don't linger. Rows of the other groups are kept.
            if (divisionTypeId == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
                fixedClientNeedsViewMap.clear()
                scrollableClientNeedsViewMap.clear()
            } else if (divisionTypeId != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId &&
                divisionTypeId != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
            ) {
                fixedSubjectViewMap.clear()
                scrollableSubjectViewMap.clear()
            } else {
                fixedSystemViewMap.clear()
                scrollableSystemViewMap.clear()
            }


            // A repeated divId overwrites the earlier map entry. Both views still get the same
            // tag, so a tag lookup returns whichever matching row it finds first.
            divisionList.forEachIndexed { divPos, perDiv ->
                val subList =
                    viewModel.getSubListForSelectedCategory(divisionTypeEnums, perDiv)

                val firstColumnView = getFirstColumnView(
                    inflater,
                    divPos,
                    divisionList,
                    subList,
                    divPos == 0
                )

                val divisionTypeId1 = divisionTypeEnums.divisionTypeId
                if (divisionTypeId1 == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
                    fixedClientNeedsViewMap[perDiv.divId] = firstColumnView
                } else if (divisionTypeId1 != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId &&
                    divisionTypeId1 != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
                ) {
                    fixedSubjectViewMap[perDiv.divId] = firstColumnView
                } else {
                    fixedSystemViewMap[perDiv.divId] = firstColumnView
                }
                // The tag must stay an Int divId because the click handlers cast it back with `as
                // Int` and look up the partner row by it.
                firstColumnView.tag = perDiv.divId

                val otherColumnsView = getOtherColumnsView(
                    perDiv,
                    divPos,
                    divisionTypeEnums,
                    divPos == 0
                )

                val divisionTypeId2 = divisionTypeEnums.divisionTypeId
                if (divisionTypeId2 == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
                    scrollableClientNeedsViewMap[perDiv.divId] = otherColumnsView
                } else if (divisionTypeId2 != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId &&
                    divisionTypeId2 != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
                ) {
                    scrollableSubjectViewMap[perDiv.divId] = otherColumnsView
                } else {
                    scrollableSystemViewMap[perDiv.divId] = otherColumnsView
                }

                otherColumnsView.tag = perDiv.divId

                // If no view carries this tag, assigning null to the non-null ImageView throws.
                // The catch below then stops the remaining rows.
                val actionView: ImageView = otherColumnsView.findViewWithTag(
                    "actionView$divPos"
                )
                actionView.setOnClickListener {
                    if (divPos < divisionList.size) {
                        showCreateTestDialog(perDiv, divisionTypeEnums)
                    }
                }

                // Rows without a sub list get no tap listener, so they can never expand.
                if (shouldDisplayColumnContent(perDiv, divisionTypeEnums)) {
                    firstColumnView.setOnClickListener { view ->
                        onFirstColumnClick(
                            divisionTypeEnums,
                            view
                        )
                    }
                }
                if (shouldDisplayColumnContent(perDiv, divisionTypeEnums)) {
                    otherColumnsView.setOnClickListener { view ->
                        onOtherColumnClick(
                            divisionTypeEnums,
                            view
                        )
                    }
                }
                // Returning false leaves the long press unconsumed. Releasing may then also run
                // the tap listener and toggle the row.
                firstColumnView.setOnLongClickListener { view ->
                    showDialog(
                        view,
                        divisionTypeEnums
                    )
                    false
                }
                otherColumnsView.setOnLongClickListener { view ->
                    showDialog(
                        view,
                        divisionTypeEnums
                    )
                    false
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Whether the division has a sub list that its row can expand to show.
    private fun shouldDisplayColumnContent(
        performanceDiv: PerformanceDivKotlin,
        divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums,
    ): Boolean {
        // The order of these checks matters. SUBJECTS is tested first, and the MPRE qbank then
        // takes precedence over every other type. SKILLS expands to passage types and
        // PASSAGE_TYPES to skills, while the remaining types use superDivList.
        if (divisionTypeEnums == QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS) {
            if (performanceDiv.divList != null && performanceDiv.divList!!.isNotEmpty()) {
                return true
            }
        } else if (viewModel.qbankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
            if (performanceDiv.topics != null && performanceDiv.topics!!.isNotEmpty()) {
                return true
            }
        } else if (divisionTypeEnums == QbankEnumsKotlin.DivisionTypeEnums.SKILLS) {
            if (performanceDiv.passageTypes != null && performanceDiv.passageTypes!!.isNotEmpty()) {
                return true
            }
        } else if (divisionTypeEnums == QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES) {
            if (performanceDiv.skills != null && performanceDiv.skills!!.isNotEmpty()) {
                return true
            }
        } else if (performanceDiv.superDivList != null && performanceDiv.superDivList!!.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * Toggles a row's sub list in both tables at once. SYSTEMS and PASSAGE_TYPES rows live in the
     * system tables, and every other type, CLIENT_NEEDS included, uses the subject tables.
     */
    private fun onFirstColumnClick(
        divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums,
        columnView: View,
    ) {
        val fixedColumn: TableLayout?
        val scrollablePart: TableLayout?
        if (divisionTypeEnums != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS && divisionTypeEnums != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES) {
            fixedColumn = subjectFixedColumn
            scrollablePart = subjectScrollablePart
        } else {
            fixedColumn = systemFixedColumn
            scrollablePart = systemScrollablePart
        }

        // Both tables are searched by this divId tag so that the fixed and scrollable halves of
        // the row change together.
        val viewId = columnView.tag as Int
        val fixedTableLayout =
            fixedColumn?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
        val fixedDivider = fixedColumn?.findViewWithTag<View>(viewId)
            ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
        val scrollableHorizontalLayout =
            scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<LinearLayout>(R.id.linearLayout)
        val fixedMainLayout = fixedColumn?.findViewWithTag<View>(viewId)
            ?.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
        val scrollableTableLayout =
            scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
        val scrollableDivider = scrollablePart?.findViewWithTag<View>(viewId)
            ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
        // The expanded state is read from the fixed half's sub table. Expanded rows get a gray
        // background and collapsed rows white.
        if (fixedTableLayout != null && fixedTableLayout.visibility == View.VISIBLE) {
            val scrollableTableLayout2 =
                scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
            val scrollableDivider2 = scrollablePart?.findViewWithTag<View>(viewId)
                ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
            fixedTableLayout.gone()
            fixedDivider.gone()
            scrollableTableLayout2.gone()
            scrollableDivider2.gone()
            scrollableHorizontalLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            fixedMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
        } else {
            // This branch also runs when the fixed sub table was not found, since a null table
            // counts as collapsed.
            fixedTableLayout.visible()
            fixedDivider.visible()
            scrollableHorizontalLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray_f7f7f7,
                    null
                )
            )
            fixedMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray_f7f7f7,
                    null
                )
            )
            scrollableTableLayout.visible()
            scrollableDivider.visible()
        }
        // The divider drawable is set again after every toggle. Unlike in onOtherColumnClick,
        // showDividers is left as it is here.
        fixedColumn?.setDividerDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_line,
                context?.theme
            )
        )
        scrollablePart?.setDividerDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_line,
                context?.theme
            )
        )
    }

    /**
     * Mirrors onFirstColumnClick, but the expanded state is read from the scrollable half's sub
     * table. It also forces middle dividers on both tables.
     */
    private fun onOtherColumnClick(
        divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums,
        columnView: View,
    ) {
        val fixedColumn: TableLayout?
        val scrollablePart: TableLayout?
        if (divisionTypeEnums != QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS && divisionTypeEnums != QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES) {
            fixedColumn = subjectFixedColumn
            scrollablePart = subjectScrollablePart
        } else {
            fixedColumn = systemFixedColumn
            scrollablePart = systemScrollablePart
        }

        val viewId = columnView.tag as Int
        val scrollableTableLayout =
            scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
        val fixedTableLayout =
            fixedColumn?.findViewWithTag<View>(viewId)?.findViewById<TableLayout>(R.id.table_layout)
        val scrollableMainLayout =
            scrollablePart?.findViewWithTag<View>(viewId)?.findViewById<LinearLayout>(R.id.linearLayout)
        val fixedMainLayout = fixedColumn?.findViewWithTag<View>(viewId)
            ?.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
        val scrollableDivider = scrollablePart?.findViewWithTag<View>(viewId)
            ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
        val fixedDivider = fixedColumn?.findViewWithTag<View>(viewId)
            ?.findViewById<View>(R.id.tabLayout_sublist_divider_line)
        // A missing scrollable sub table counts as collapsed, so a tap then tries to expand both
        // halves.
        if (scrollableTableLayout != null && scrollableTableLayout.visibility == View.VISIBLE) {
            scrollableTableLayout.gone()
            fixedTableLayout.gone()
            scrollableMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            fixedMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            scrollableDivider.gone()
            fixedDivider.gone()
        } else {
            scrollableTableLayout.visible()
            fixedTableLayout.visible()
            scrollableMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray_f7f7f7,
                    null
                )
            )
            fixedMainLayout?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.gray_f7f7f7,
                    null
                )
            )
            fixedDivider.visible()
            scrollableDivider.visible()
        }
        // Middle dividers draw a line between rows only, not above the first row or below the
        // last.
        fixedColumn?.showDividers = TableLayout.SHOW_DIVIDER_MIDDLE
        scrollablePart?.showDividers = TableLayout.SHOW_DIVIDER_MIDDLE
        fixedColumn?.setDividerDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_line,
                context?.theme
            )
        )
        scrollablePart?.setDividerDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.divider_line,
                context?.theme
            )
        )
    }

}
