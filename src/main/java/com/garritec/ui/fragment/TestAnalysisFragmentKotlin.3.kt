package com.garritec.ui.fragment

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TableLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentTestAnalysisBinding
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums

/**
 * Test analysis screen with three two-part tables (subjects, systems, client needs): a fixed first
 * column plus a horizontally scrollable body. Each row is split across both parts.
 */
class TestAnalysisFragmentKotlin :
    Fragment(),
    View.OnClickListener {

    private lateinit var binding: FragmentTestAnalysisBinding
    private var subjectScrollablePart: TableLayout? = null
    private var subjectFixedColumn: TableLayout? = null
    private var systemFixedColumn: TableLayout? = null
    private var systemScrollablePart: TableLayout? = null
    private var clientNeedsFixedColumn: TableLayout? = null
    private var clientNeedsScrollablePart: TableLayout? = null
    private var clientNeedsScrollableHeader: TableLayout? = null
    private var clientNeedsFixedHeader: TableLayout? = null
    private var clientNeedsHorizontalScrollViewD: HorizontalScrollView? = null
    private var clientNeedsHorizontalScrollViewB: HorizontalScrollView? = null
    private var qbankApplication: QbankApplication? = null
    /**
     * Keyed by divId. A fixed view and the scrollable view under the same key form one row, so
     * both maps must use the same keys.
     */
    internal val fixedSubjectViewMap: MutableMap<Int, View> = mutableMapOf()
    internal val scrollableSubjectViewMap: MutableMap<Int, View> = mutableMapOf()
    internal val fixedSystemViewMap: MutableMap<Int, View> = mutableMapOf()
    internal val scrollableSystemViewMap: MutableMap<Int, View> = mutableMapOf()
    internal val fixedClientNeedsViewMap: MutableMap<Int, View> = mutableMapOf()
    internal val scrollableClientNeedsViewMap: MutableMap<Int, View> = mutableMapOf()

    private fun bindFixedAndScrollableViews(
        divisionList: List<PerformanceDivKotlin>,
        divisionTypeEnums: DivisionTypeEnums,
        isSystemDisplayRequired: Boolean,
    ) {
        try {
            val context: Context? = context
            // Returns when the fragment is not attached. This also keeps requireContext in
            // displayClientNeedsHeaders from throwing on this path.
            if (context == null) return
            when (divisionTypeEnums) {
                // SYSTEMS and PASSAGE_TYPES share the systems table.
                DivisionTypeEnums.SYSTEMS,
                DivisionTypeEnums.PASSAGE_TYPES,
                -> {
                    // Cached row views are re-added on every call. A view cannot be added while it
                    // still has a parent, so the old children must be removed first.
                    removeSystemsTableLayoutViews()
                    // An empty list only hides the systems header and grid. The headers are still
                    // rebuilt below.
                    if (divisionList.isEmpty()) {
                        viewModel.isSystemHeaderVisible().set(false)
                        viewModel.isSystemsVisible().set(false)
                    } else {
                        viewModel.isSystemHeaderVisible().set(true)
                        viewModel.isSystemsVisible().set(true)
                    }
                    displaySystemsHeaders(divisionTypeEnums)
                    // Without sorting, rows follow the maps' own iteration order, which is
                    // insertion order for mutableMapOf.
                    if (!viewModel.isSortingApplied()) {
                        for (sysView in fixedSystemViewMap.values) {
                            systemFixedColumn?.addView(sysView)
                        }
                        for (sysView in scrollableSystemViewMap.values) {
                            systemScrollablePart?.addView(sysView)
                        }
                    } else {
                        // With sorting, rows are re-added in divisionList order by divId.
                        // Divisions without a cached view are skipped. If either map is empty, no
                        // rows are added at all.
                        if (fixedSystemViewMap.isNotEmpty() && scrollableSystemViewMap.isNotEmpty()) {
                            for (division in divisionList) {
                                if (fixedSystemViewMap.containsKey(division.divId)) {
                                    systemFixedColumn
                                        ?.addView(fixedSystemViewMap[division.divId])
                                }
                                if (scrollableSystemViewMap.containsKey(division.divId)) {
                                    systemScrollablePart
                                        ?.addView(scrollableSystemViewMap[division.divId])
                                }
                            }
                        }
                    }
                }

                DivisionTypeEnums.CLIENT_NEEDS -> {
                    removeClientNeedsTableLayoutViews()
                    displayClientNeedsHeaders(divisionTypeEnums)
                    if (!viewModel.isSortingApplied()) {
                        for (sysView in fixedClientNeedsViewMap.values) {
                            clientNeedsFixedColumn?.addView(sysView)
                        }
                        for (sysView in scrollableClientNeedsViewMap.values) {
                            clientNeedsScrollablePart?.addView(sysView)
                        }
                    } else {
                        if (fixedClientNeedsViewMap.isNotEmpty() &&
                            scrollableClientNeedsViewMap.isNotEmpty()
                        ) {
                            for (division in divisionList) {
                                if (fixedClientNeedsViewMap.containsKey(division.divId)) {
                                    clientNeedsFixedColumn
                                        ?.addView(fixedClientNeedsViewMap[division.divId])
                                }
                                if (scrollableClientNeedsViewMap.containsKey(division.divId)) {
                                    clientNeedsScrollablePart
                                        ?.addView(scrollableClientNeedsViewMap[division.divId])
                                }
                            }
                        }
                    }
                }

                else -> {
                    removeTableLayoutViews()
                    displaySubjectHeaders(divisionTypeEnums)
                    if (!viewModel.isSortingApplied()) {
                        for (sysView in fixedSubjectViewMap.values) {
                            subjectFixedColumn?.addView(sysView)
                        }
                        for (sysView in scrollableSubjectViewMap.values) {
                            subjectScrollablePart?.addView(sysView)
                        }
                    } else {
                        if (fixedSubjectViewMap.isNotEmpty() &&
                            scrollableSubjectViewMap.isNotEmpty()
                        ) {
                            for (division in divisionList) {
                                if (fixedSubjectViewMap.containsKey(division.divId)) {
                                    subjectFixedColumn
                                        ?.addView(fixedSubjectViewMap[division.divId])
                                }
                                if (scrollableSubjectViewMap.containsKey(division.divId)) {
                                    subjectScrollablePart
                                        ?.addView(scrollableSubjectViewMap[division.divId])
                                }
                            }
                        }
                    }
                    // The systems grid is shown only after the subject table when the caller asks
                    // for it.
                    if (isSystemDisplayRequired) {
                        viewModel.displaySystemsGrid()
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged, so the tables may be left partly filled.
            e.printStackTrace()
        }
    }

    private fun displayClientNeedsHeaders(divisionTypeEnums: DivisionTypeEnums) {
        clientNeedsFixedHeader = binding.clientNeedsScrollview.findViewById(R.id.fixed_column_header)
        // The fixed header (true) and the scrollable header (false) are built from the same header
        // map, so their columns line up with the rows.
        val clientNeedsFixedHeadersView =
            getSubListHeaderView(
                viewModel.getClientNeedsHeaderMap(),
                true,
                divisionTypeEnums,
            )
        clientNeedsFixedHeader?.addView(clientNeedsFixedHeadersView)

        clientNeedsScrollableHeader = binding.clientNeedsScrollview.findViewById(R.id.table_header)
        val clientNeedsHeadersView =
            getSubListHeaderView(
                viewModel.getClientNeedsHeaderMap(),
                false,
                divisionTypeEnums,
            )
        clientNeedsScrollableHeader?.addView(clientNeedsHeadersView)

        clientNeedsFixedColumn = binding.clientNeedsScrollview.findViewById(R.id.fixed_column)
        clientNeedsScrollablePart = binding.clientNeedsScrollview.findViewById(R.id.scrollable_part)
        clientNeedsHorizontalScrollViewB =
            binding.clientNeedsScrollview.findViewById(R.id.horizontalScrollViewB)
        clientNeedsHorizontalScrollViewD =
            binding.clientNeedsScrollview.findViewById(R.id.horizontalScrollViewD)

// Handle column width for tablet
        val context: Context = requireContext()
        // Column weights are adjusted only for NGN courses on tablets.
        if (context.isTablet() && CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            updateGridWeights(
                viewModel.getClientNeedsHeaderMap(),
                clientNeedsFixedHeader,
                clientNeedsFixedColumn,
                clientNeedsHorizontalScrollViewB,
                clientNeedsHorizontalScrollViewD,
            )
        }

// Horizontal scroll synchronization between header and content
        clientNeedsHorizontalScrollViewD?.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            clientNeedsHorizontalScrollViewB?.scrollTo(scrollX, 0)

            // The furthest scroll offset is the content width minus the viewport width. For
            // example, a 1200 px wide child in a 400 px view gives 800.
            val maxScrollX =
                clientNeedsHorizontalScrollViewD
                    ?.getChildAt(0)
                    ?.measuredWidth
                    .orZero() - view.measuredWidth
            // The fixed column and header cast a shadow only while the body is scrolled off its
            // start and within range. At scrollX 0 the shadow is removed.
            if ((clientNeedsHorizontalScrollViewD == null ||
                    clientNeedsHorizontalScrollViewD?.scrollX != 0) &&
                clientNeedsHorizontalScrollViewD?.scrollX.orZero() <= maxScrollX
            ) {
                clientNeedsFixedHeader?.elevation = 16f
                clientNeedsFixedColumn?.elevation = 16f
            } else {
                clientNeedsFixedHeader?.elevation = 0f
                clientNeedsFixedColumn?.elevation = 0f
            }
        }


        // Horizontal scroll sync from header to content
        clientNeedsHorizontalScrollViewB?.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            clientNeedsHorizontalScrollViewD?.scrollTo(scrollX, 0)

            val maxScrollX =
                clientNeedsHorizontalScrollViewD
                    ?.getChildAt(0)
                    ?.measuredWidth
                    .orZero() - view.measuredWidth
            if ((clientNeedsHorizontalScrollViewD == null ||
                    clientNeedsHorizontalScrollViewD?.scrollX != 0) &&
                clientNeedsHorizontalScrollViewD?.scrollX.orZero() <= maxScrollX
            ) {
                clientNeedsFixedColumn?.elevation = 16f
                clientNeedsFixedHeader?.elevation = 16f
            } else {
                clientNeedsFixedColumn?.elevation = 0f
                clientNeedsFixedHeader?.elevation = 0f
            }
        }
    }
}
