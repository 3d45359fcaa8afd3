package com.garritec.ui.fragment

import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garritec.databinding.ReportsFragmentBinding
import com.garritec.extensions.isTablet
import com.garritec.extensions.visibleOrGone
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportsFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var binding: ReportsFragmentBinding

    // View Creation
    private lateinit var filterPopupView: View
    private lateinit var pw: PopupWindow
    private lateinit var filterPopupParent: View
    /**
     * These lists are filled off the main thread by displayGridLayoutBlock and attached on the
     * main thread by bindFixedAndScrollableViews.
     */
    private val fixedViewList = mutableListOf<View>()
    private val scrollableViewList = mutableListOf<View>()

    /**
     * The subject-view switch is shown only for non-sim, non-MPRE banks with results, on the
     * systems tab, when the selected section has topics. In every other case it is hidden.
     */
    private fun showSubjectViewFilterSelection() {
        if (!reportsViewModel.isSim() && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.MPRE.qbankId && reportsViewModel.cumPerformanceResultMap.isNotEmpty()) {

            // A null selected section, or a section missing from the map, yields null, which ?:
            // false turns into hiding the switch.
            if ((reportsViewModel.cumPerformanceResultMap[reportsViewModel.selectedSection.get()?.sectionId]?.topicsList?.isNotEmpty()
                    ?: false) && reportsViewModel.selectedDivisionCategoryTab == QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId
            ) {
                filterPopupView.findViewById<View>(com.garritec.R.id.subjectViewSwitchLayout).setVisibility(View.VISIBLE)
                if (reportsViewModel.isWileyProduct) {
                    filterPopupView.findViewById<TextView>(com.garritec.R.id.subjectViewTextView).text =
                        resources.getString(com.garritec.R.string.section_view)
                }

                filterPopupView.findViewById<SwitchCompat>(com.garritec.R.id.subjectSwitchButton).isChecked =
                    reportsViewModel.isSubjectViewOnUnsaved
                // Returning here keeps the GONE below from undoing the VISIBLE just set.
                return
            }
        }
        filterPopupView.findViewById<View>(com.garritec.R.id.subjectViewSwitchLayout).setVisibility(View.GONE)
    }

    //Animation to close Filter View
    private fun closeFilterView() {
        // The flag is cleared before the animation starts because onAnimationEnd reads it. If the
        // filter is reopened meanwhile, the parent stays visible.
        reportsViewModel.isFilterViewOpened = false
        val context = requireContext()
        val tablet = context.isTablet()

        // Phones slide the inline filter down and hide its parent when the animation ends. Tablets
        // show it in a PopupWindow, which is dismissed only if it is showing.
        if (!tablet) {
            val slideDown: Animation =
                AnimationUtils.loadAnimation(context, com.garritec.R.anim.slidedown)
            slideDown.duration
            slideDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    filterPopupParent.visibleOrGone(reportsViewModel.isFilterViewOpened)
                }

                override fun onAnimationRepeat(animation: Animation) {}

            })
            filterPopupView.startAnimation(slideDown)
        } else {
            if (pw.isShowing) {
                pw.dismiss()
            }
        }

    }

    private fun removeTableLayoutViews() {
        binding.performanceReportsScrollviewInclude.fixedColumnHeader.removeAllViews()
        binding.performanceReportsScrollviewInclude.fixedColumn.removeAllViews()
        binding.performanceReportsScrollviewInclude.tableHeader.removeAllViews()
        binding.performanceReportsScrollviewInclude.scrollablePart.removeAllViews()
    }

    private fun displayGridLayout() {
        try {
            reportsViewModel.isLoading().set(true)
            // The job is tied to the view lifecycle, so a destroyed view cancels it before
            // binding. Code after withContext resumes on the main thread, where views may be
            // touched.
            viewLifecycleOwner.lifecycleScope.launch {
                //fixedViewList and scrollableViewList are filled by displayGridLayoutBlock
                withContext(Dispatchers.Default) { displayGridLayoutBlock() }
                bindFixedAndScrollableViews()

                reportsViewModel.isLoading().set(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindFixedAndScrollableViews() {
        try {
            // When the fragment is detached, nothing is bound.
            context ?: return
            // Clearing first stops headers and rows doubling when the grid is rebuilt.
            removeTableLayoutViews()

            displayHeaders()

            fixedViewList.forEach { v ->
                binding.performanceReportsScrollviewInclude.fixedColumn.addView(v)
            }

            scrollableViewList.forEach { v ->
                binding.performanceReportsScrollviewInclude.scrollablePart.addView(v)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun displayHeaders() {
        binding.apply {
            performanceReportsScrollviewInclude.fixedColumnHeader.addView(
                getSubListHeaderView(
                    reportsViewModel.performanceReportHeaderMap,
                    true
                )
            )
            performanceReportsScrollviewInclude.tableHeader.addView(
                getSubListHeaderView(
                    reportsViewModel.performanceReportHeaderMap,
                    false
                )
            )

            val performanceScrollview = performanceReportsScrollviewInclude.performanceReportsScrollview

            // Only NGN on tablets overrides the column widths. Every other case keeps the widths
            // from the layout.
            if (reportsViewModel.isNgn) {
                val context = requireContext()
                if (context.isTablet()) {

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(performanceScrollview)

                    // Fewer than four header columns selects a different dimension resource.
                    // getValue reads it as a float fraction of the parent width.
                    val fixedWidthPercent = TypedValue().run {
                        resources.getValue(
                            if (reportsViewModel.performanceReportHeaderMap.size < 4) com.garritec.R.dimen.performance_scrollview_fixed_column_less_columns_dimen else com.garritec.R.dimen.performance_scrollview_fixed_column_dimen_float,
                            this,
                            true
                        )
                        float
                    }
                    val scrollableWidthPercent = TypedValue().run {
                        resources.getValue(
                            if (reportsViewModel.performanceReportHeaderMap.size < 4) com.garritec.R.dimen.performance_scrollview_fixed_column_less_columns_dimen else com.garritec.R.dimen.performance_scrollview_fixed_column_dimen_float,
                            this,
                            true
                        )
                        float
                    }
                    // The header and body of each side get the same percent, so their columns line
                    // up.
                    constraintSet.constrainPercentWidth(
                        performanceReportsScrollviewInclude.fixedColumnHeader.id,
                        fixedWidthPercent
                    )
                    constraintSet.constrainPercentWidth(
                        performanceReportsScrollviewInclude.horizontalScrollViewB.id,
                        scrollableWidthPercent
                    )

                    constraintSet.constrainPercentWidth(
                        performanceReportsScrollviewInclude.scrollViewC.id,
                        fixedWidthPercent
                    )
                    constraintSet.constrainPercentWidth(
                        performanceReportsScrollviewInclude.scrollViewD.id,
                        scrollableWidthPercent
                    )
                    // Nothing changes on screen until the collected constraints are applied here.
                    constraintSet.applyTo(performanceScrollview)
                }
            }

            // Keep the fixed column and the scrollable part vertically in sync
            performanceReportsScrollviewInclude.scrollViewC.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                binding.performanceReportsScrollviewInclude.scrollViewD.scrollTo(0, scrollY)
            }

            // Scrolling a view to the position it already has fires no scroll callback, so this
            // mirrored pair of listeners settles after one round instead of looping.
            performanceReportsScrollviewInclude.scrollViewD.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                binding.performanceReportsScrollviewInclude.scrollViewC.scrollTo(0, scrollY)
            }

            // Keep header and body horizontally in sync and raise the fixed column while scrolled
            performanceReportsScrollviewInclude.horizontalScrollViewD.setOnScrollChangeListener { view, scrollX, _, _, _ ->
                binding.performanceReportsScrollviewInclude.horizontalScrollViewB.scrollTo(scrollX, 0)

                // This is how far D's content can scroll. For example, 1200 px of content in an
                // 800 px viewport gives 400. The fixed column is raised only while scrollX is
                // within 1..400, and lies flat at the left edge.
                val scrollableWidth =
                    binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getChildAt(0).measuredWidth - view.measuredWidth
                if (binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollX != 0 && binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollX <= scrollableWidth) {
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.elevation = 8.toFloat()
                    binding.performanceReportsScrollviewInclude.scrollViewC.elevation = 16.toFloat()
                } else {
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.elevation = 0.toFloat()
                    binding.performanceReportsScrollviewInclude.scrollViewC.elevation = 0.toFloat()
                }
            }

            performanceReportsScrollviewInclude.horizontalScrollViewB.setOnScrollChangeListener { view, scrollX, _, _, _ ->
                binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollTo(scrollX, 0)

                val scrollableWidth =
                    binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getChildAt(0).measuredWidth - view.measuredWidth
                // D's scrollX is read here too. D was just scrolled to B's scrollX, so the two
                // match.
                if (binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollX != 0 && binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollX <= scrollableWidth) {
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.elevation = 8.toFloat()
                    binding.performanceReportsScrollviewInclude.scrollViewC.elevation = 16.toFloat()
                } else {
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.elevation = 0.toFloat()
                    binding.performanceReportsScrollviewInclude.scrollViewC.elevation = 0.toFloat()
                }
            }
        }
    }

}
