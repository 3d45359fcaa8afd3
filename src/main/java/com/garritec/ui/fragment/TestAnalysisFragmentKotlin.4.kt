package com.garritec.ui.fragment

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TableLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentTestAnalysisBinding
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin

class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {

    /* Data Binding */
    private lateinit var binding: FragmentTestAnalysisBinding

    /* Sub list header tablelayout Variables */
    private var subjectFixedHeader: TableLayout? = null
    private var subjectScrollableHeader: TableLayout? = null
    private var systemFixedHeader: TableLayout? = null
    private var systemScrollableHeader: TableLayout? = null

    /* Sub list data tablelayout Variables */
    private var subjectFixedColumn: TableLayout? = null
    private var subjectScrollablePart: TableLayout? = null
    private var systemFixedColumn: TableLayout? = null
    private var systemScrollablePart: TableLayout? = null
    private var subjectHorizontalScrollViewB: HorizontalScrollView? = null
    private var subjectHorizontalScrollViewD: HorizontalScrollView? = null
    private var systemHorizontalScrollViewB: HorizontalScrollView? = null
    private var systemHorizontalScrollViewD: HorizontalScrollView? = null

    private var qbankApplication: QbankApplication? = null

    /**
     * Sets up the subject header tables and keeps their horizontal scrolling in sync
     */
    private fun displaySubjectHeaders(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        // Both scroll views contain the same ids, so each lookup is scoped to its own container to
        // pick the right table.
        subjectFixedHeader = binding.subjectsScrollview.findViewById(R.id.fixed_column_header)
        val header = getSubListHeaderView(
            viewModel.subjectHeaderMap,
            true,
            divisionTypeEnums
        )
        // addView appends, so calling this method again adds a second header row.
        subjectFixedHeader?.addView(header)

        subjectScrollableHeader = binding.subjectsScrollview.findViewById(R.id.table_header)
        val scrollHeader = getSubListHeaderView(
            viewModel.subjectHeaderMap,
            false,
            divisionTypeEnums
        )
        subjectScrollableHeader?.addView(scrollHeader)

        // data section
        subjectFixedColumn = binding.subjectsScrollview.findViewById(R.id.fixed_column)
        subjectScrollablePart = binding.subjectsScrollview.findViewById(R.id.scrollable_part)
        // B holds the scrollable header and D holds the scrollable data rows, matching the
        // argument order passed to updateGridWeights.
        subjectHorizontalScrollViewB = binding.subjectsScrollview.findViewById(R.id.horizontalScrollViewB)
        subjectHorizontalScrollViewD = binding.subjectsScrollview.findViewById(R.id.horizontalScrollViewD)
        if (requireContext().isTablet() && CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            updateGridWeights(
                viewModel.subjectHeaderMap,
                subjectFixedHeader,
                subjectFixedColumn,
                subjectHorizontalScrollViewB,
                subjectHorizontalScrollViewD
            )
        }

        // Lock the header and left section together while scrolling horizontally
        subjectHorizontalScrollViewD?.setOnScrollChangeListener { view: View, scrollX: Int, _: Int, _: Int, _: Int ->
            subjectHorizontalScrollViewB?.scrollTo(scrollX, 0)
            // The widest scroll is the content width minus the viewport width. For example,
            // content 1200 px wide in an 800 px view gives 400. The shadow shows only while
            // scrolled away from the left edge and not past that limit, so overscroll past the end
            // clears it.
            val maxScroll = subjectHorizontalScrollViewD?.getChildAt(0)?.measuredWidth.orZero() - view.measuredWidth
            if (subjectHorizontalScrollViewD?.scrollX != 0 && subjectHorizontalScrollViewD?.scrollX.orZero() <= maxScroll) {
                // Raises the fixed header and column above the scrolled cells so they cast a
                // shadow over them. Elevation is given in pixels.
                subjectFixedHeader?.elevation = 16f
                subjectFixedColumn?.elevation = 16f
            } else {
                subjectFixedHeader?.elevation = 0f
                subjectFixedColumn?.elevation = 0f
            }
        }
        // Mirrors the data listener in the other direction. View.scrollTo does nothing when the
        // position is unchanged, so the echo back from the other view stops after one round.
        subjectHorizontalScrollViewB?.setOnScrollChangeListener { view: View, scrollX: Int, _: Int, _: Int, _: Int ->
            subjectHorizontalScrollViewD?.scrollTo(scrollX, 0)
            val maxScroll = subjectHorizontalScrollViewD?.getChildAt(0)?.measuredWidth.orZero() - view.measuredWidth
            // D has just been moved to the same offset, so its scrollX stands for both views here.
            // The limit still uses D's content width.
            if (subjectHorizontalScrollViewD?.scrollX != 0 && subjectHorizontalScrollViewD?.scrollX.orZero() <= maxScroll) {
                subjectFixedColumn?.elevation = 16f
                subjectFixedHeader?.elevation = 16f
            } else {
                subjectFixedColumn?.elevation = 0f
                subjectFixedHeader?.elevation = 0f
            }
        }
    }

    /**
     * Sets up the system header tables and keeps their horizontal scrolling in sync
     */
    private fun displaySystemsHeaders(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        systemFixedHeader = binding.systemsScrollview.findViewById(R.id.fixed_column_header)
        val header = getSubListHeaderView(
            viewModel.systemHeaderMap,
            true,
            divisionTypeEnums
        )
        systemFixedHeader?.addView(header)

        systemScrollableHeader = binding.systemsScrollview.findViewById(R.id.table_header)
        val scrollHeader = getSubListHeaderView(
            viewModel.systemHeaderMap,
            false,
            divisionTypeEnums
        )
        systemScrollableHeader?.addView(scrollHeader)

        // data section
        systemFixedColumn = binding.systemsScrollview.findViewById(R.id.fixed_column)
        systemScrollablePart = binding.systemsScrollview.findViewById(R.id.scrollable_part)
        systemHorizontalScrollViewB = binding.systemsScrollview.findViewById(R.id.horizontalScrollViewB)
        systemHorizontalScrollViewD = binding.systemsScrollview.findViewById(R.id.horizontalScrollViewD)

        if (requireContext().isTablet() && CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            updateGridWeights(
                viewModel.systemHeaderMap,
                systemFixedHeader,
                systemFixedColumn,
                systemHorizontalScrollViewB,
                systemHorizontalScrollViewD
            )
        }

        // Lock the header and left section together while scrolling horizontally
        systemHorizontalScrollViewD?.setOnScrollChangeListener { view: View, scrollX: Int, _: Int, _: Int, _: Int ->
            systemHorizontalScrollViewB?.scrollTo(scrollX, 0)
            val maxScroll = systemHorizontalScrollViewD?.getChildAt(0)?.measuredWidth.orZero() - view.measuredWidth
            if (systemHorizontalScrollViewD?.scrollX != 0 && systemHorizontalScrollViewD?.scrollX.orZero() <= maxScroll) {
                systemFixedHeader?.elevation = 16f
                systemFixedColumn?.elevation = 16f
            } else {
                systemFixedHeader?.elevation = 0f
                systemFixedColumn?.elevation = 0f
            }
        }
        systemHorizontalScrollViewB?.setOnScrollChangeListener { view: View, scrollX: Int, _: Int, _: Int, _: Int ->
            systemHorizontalScrollViewD?.scrollTo(scrollX, 0)
            val maxScroll = systemHorizontalScrollViewD?.getChildAt(0)?.measuredWidth.orZero() - view.measuredWidth
            if (systemHorizontalScrollViewD?.scrollX != 0 && systemHorizontalScrollViewD?.scrollX.orZero() <= maxScroll) {
                systemFixedColumn?.elevation = 16f
                systemFixedHeader?.elevation = 16f
            } else {
                systemFixedColumn?.elevation = 0f
                systemFixedHeader?.elevation = 0f
            }
        }
    }

    /**
     * Updates the layout weights of the fixed and scrollable columns on NGN tablets
     */
    private fun updateGridWeights(headerMap: LinkedHashMap<QbankEnumsKotlin.PerformanceReportHeaderCategory, Boolean>, fixedHeader: TableLayout?, fixedColumn: TableLayout?, scrollableHeader: HorizontalScrollView?, scrollableColumn: HorizontalScrollView?) {
        // The same check runs here, so this method never changes layout on phones or non-NGN
        // courses, whatever the caller does.
        if (requireContext().isTablet() && CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            // With four or more headers the width is 0 and comes from the weight alone. With
            // fewer, the view keeps its content width and the weight only shares out the leftover
            // space.
            val params = if (headerMap.size < 4) {
                // only for lesser number of headers.
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val fixedColumnWeight = TypedValue().apply {
                // The weight is read as a float resource, so TypedValue.float needs the dimen to
                // be stored as a float.
                resources.getValue(if (headerMap.size < 4) R.dimen.performance_scrollview_fixed_column_less_columns_dimen else R.dimen.performance_scrollview_fixed_column_dimen, this, true)
            }
            params.weight = fixedColumnWeight.float
            // Header and fixed column share one LayoutParams instance, so they always get the same
            // width and the rows stay aligned. Changing it later changes both.
            fixedHeader?.layoutParams = params
            fixedColumn?.layoutParams = params
            val scrollableColumnWeight = TypedValue().apply {
                resources.getValue(if (headerMap.size < 4) R.dimen.performance_scrollview_fixed_column_less_columns_dimen else R.dimen.performance_scrollview_scrollable_column_dimen, this, true)
            }
            // With fewer than four headers the scrollable part gets no weight and fills the
            // parent's height.
            val params2 = if (headerMap.size < 4) {
                // only for lesser number of headers.
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = scrollableColumnWeight.float
                }
            }
            scrollableHeader?.layoutParams = params2
            scrollableColumn?.layoutParams = params2
        }
    }

}
