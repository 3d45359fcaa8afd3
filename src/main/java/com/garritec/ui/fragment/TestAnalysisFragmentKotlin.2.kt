package com.garritec.ui.fragment

import android.view.View
import android.widget.TableLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garritec.R
import com.garritec.customcontrol.draw.ChartData
import com.garritec.databinding.FragmentTestAnalysisBinding
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.buildTabs
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentTestAnalysisBinding

    // Left side fixed item layouts
    private var subjectFixedHeader: TableLayout? = null
    private var systemFixedHeader: TableLayout? = null
    private var clientNeedsFixedHeader: TableLayout? = null
    private var subjectFixedColumn: TableLayout? = null
    private var systemFixedColumn: TableLayout? = null
    private var clientNeedsFixedColumn: TableLayout? = null

    // Right side scrollable item layouts
    private var subjectScrollableHeader: TableLayout? = null
    private var systemScrollableHeader: TableLayout? = null
    private var clientNeedsScrollableHeader: TableLayout? = null
    private var subjectScrollablePart: TableLayout? = null
    private var systemScrollablePart: TableLayout? = null
    private var clientNeedsScrollablePart: TableLayout? = null

    private var filterButton: View? = null

    private val fixedSubjectViewMap: MutableMap<Int, View> = HashMap()
    private val scrollableSubjectViewMap: MutableMap<Int, View> = HashMap()
    private val fixedSystemViewMap: MutableMap<Int, View> = HashMap()
    private val scrollableSystemViewMap: MutableMap<Int, View> = HashMap()
    private val fixedClientNeedsViewMap: MutableMap<Int, View> = HashMap()
    private val scrollableClientNeedsViewMap: MutableMap<Int, View> = HashMap()

    private fun setTabLayoutForExamSim() {
        if (viewModel.selectedTestType == QbankEnumsKotlin.CommonTestTypes.Exam_Sim) {
            val tabLayout = binding.tabLayoutMaster.tabLayout
            // Tabs are rebuilt from scratch, so repeated calls do not stack duplicates.
            tabLayout.removeAllTabs()
            val cumPerformanceMap = viewModel.cumPerformanceMap
            if (cumPerformanceMap != null) {
                val tabs = ArrayList<String>()
                // One tab per cumPerformanceMap entry, labelled with its position. The first label
                // is then replaced with "All", and an empty map gives no tabs.
                for (counter in 0 until cumPerformanceMap.size())
                    tabs.add(counter.toString())
                if (tabs.isNotEmpty())
                    tabs[0] = "All"
                tabLayout.visible()
                // The tab position is used directly as the key into cumPerformanceMap, so entries
                // must be keyed 0 until size() to line up with the tabs.
                tabLayout.registerTabSelectionCallback(
                    onSelected = { tab ->
                        viewModel.examSimTestletSelectedTab = tab.position
                        viewModel.cumPerformance.set(cumPerformanceMap.get(viewModel.examSimTestletSelectedTab))
                        showHideFilterButton()
                        if (requireContext().isTablet() && CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct))
                            drawNclexNgnSimUIGraph()
                        else
                            setPieChart()

                        clearViewMaps()
                        displayGridLayout(
                            if (viewModel.isSkillsSelected) QbankEnumsKotlin.DivisionTypeEnums.SKILLS
                            else QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS, true
                        )
                    }
                )
                tabLayout.buildTabs(tabs, viewModel.examSimTestletSelectedTab)
            }
        }
    }

    private fun showHideFilterButton() {
        // Plain `.let`, not `?.let`, so a null cumPerformance reaches the block as null and falls
        // to the else branch, which shows the filter button and attaches the click listener.
        viewModel.cumPerformance.get()?.testType
            .let {
                if (it == QbankEnumsKotlin.CpaTestType.WRITTEN_COMMUNICATION) {
                    filterButton.gone()
                    filterButton?.setOnClickListener(null)
                } else {
                    filterButton.visible()
                    filterButton?.setOnClickListener(this)
                }
            }
    }

    private fun setPieChart() {
        if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.topLevelProduct)) {
            val data = ChartData(
                viewModel.cumPerformance.get()?.weightScoredPercent.orZero(),
                "${viewModel.cumPerformance.get()?.weightScored}/${viewModel.cumPerformance.get()?.totalWeight}",
                ResourcesCompat.getColor(resources, R.color.perform_correctFocused, null),
                ResourcesCompat.getColor(resources, R.color.perform_correctAccent, null),
                true
            )
            // Remainder slice, for example 72 scored gives 28 unused. A missing percent becomes 0,
            // so the whole chart shows as unused.
            val data1 = ChartData(
                100 - viewModel.cumPerformance.get()?.weightScoredPercent.orZero(),
                "",
                ResourcesCompat.getColor(resources, R.color.perform_unused_focused, null),
                ResourcesCompat.getColor(resources, R.color.perform_unused_accent, null),
                false
            )
            binding.pieChart.init(arrayOf(data, data1))
            binding.pieChart.isClickable = false
            // In the points view the others-average block is kept only for sim-and-NCLEX.
            if (!viewModel.isSimAndNclex)
                binding.othersAverage.gone()
        } else {
            val data = ChartData(
                viewModel.cumPerformance.get()?.correctPercent.orZero(),
                "correct",
                ResourcesCompat.getColor(resources, R.color.perform_correctFocused, null),
                ResourcesCompat.getColor(resources, R.color.perform_correctAccent, null),
                true
            )
            val data1 = ChartData(
                viewModel.cumPerformance.get()?.incorrectPercent.orZero(),
                "incorrect",
                ResourcesCompat.getColor(resources, R.color.perform_incorrectFocused, null),
                ResourcesCompat.getColor(resources, R.color.perform_incorrectAccent, null),
                false
            )
            val data2 = ChartData(
                viewModel.cumPerformance.get()?.omittedPercent.orZero(),
                "omitted",
                ResourcesCompat.getColor(resources, R.color.perform_omittedFocused, null),
                ResourcesCompat.getColor(resources, R.color.perform_omittedAccent, null),
                false
            )
            binding.pieChart.init(arrayOf(data, data1, data2))
        }
        // The score and answer data blocks are bound only on tablets, after the chart.
        if (requireContext().isTablet()) {
            bindYourScoreAndAnswerData()
        }
    }

    private fun bindYourScoreAndAnswerData() {
        // These included bindings are nullable, so absent blocks are skipped silently.
        binding.yourScoreInclude?.let { dataBlockBinding ->
            binding.answerChangesInclude?.let {
                // Answer changes are hidden for NCLEX tests that are not sims.
                it.master?.visibleOrGone(!CommonUtils.isNclexAndNotSim(viewModel.qbankId, viewModel.formId))
            }
            val header = if (viewModel.isNgn) "Q. Performance" else "Your Score"
            val text =
                arrayOf("Total Correct", "Total Incorrect", "Total Omitted")
            // Index-aligned with `text`: correct, incorrect, omitted.
            val correct = Array(3) { "" }
            correct[0] = "${viewModel.cumPerformance.get()?.correctCount}"
            correct[1] = "${viewModel.cumPerformance.get()?.incorrectCount}"
            correct[2] = "${viewModel.cumPerformance.get()?.omittedCount}"
            bindDataToDataBlock(
                dataBlockBinding, header, text, correct
            )
        }
        binding.answerChangesInclude?.let { bindAnswerData(it) }

    }

    /**
     * Empties all four tables of the subject grid, both fixed and scrollable, headers and rows.
     */
    private fun removeTableLayoutViews() {
        subjectFixedColumn?.removeAllViews()
        subjectScrollablePart?.removeAllViews()
        subjectFixedHeader?.removeAllViews()
        subjectScrollableHeader?.removeAllViews()
    }

    private fun removeSystemsTableLayoutViews() {
        systemFixedColumn?.removeAllViews()
        systemScrollablePart?.removeAllViews()
        systemFixedHeader?.removeAllViews()
        systemScrollableHeader?.removeAllViews()
    }

    private fun removeClientNeedsTableLayoutViews() {
        clientNeedsFixedColumn?.removeAllViews()
        clientNeedsScrollablePart?.removeAllViews()
        clientNeedsFixedHeader?.removeAllViews()
        clientNeedsScrollableHeader?.removeAllViews()
    }

    /**
     * Called before a grid is rebuilt, so that no row views from an earlier testlet remain in the
     * maps.
     */
    private fun clearViewMaps() {
        fixedSubjectViewMap.clear()
        fixedSystemViewMap.clear()
        fixedClientNeedsViewMap.clear()
        scrollableSubjectViewMap.clear()
        scrollableSystemViewMap.clear()
        scrollableClientNeedsViewMap.clear()
    }

    private fun displayGridLayout(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums, isSystemDisplayRequired: Boolean) {
        try {

            // The division list is read on the calling thread before launch, and that same list is
            // passed to both the preparation and the binding steps.
            val divisionList = if (viewModel.isNgn) viewModel.getFilteredNgnSimDivisionList(divisionTypeEnums) else viewModel.getDivisionSubDivisionList(divisionTypeEnums)

            // Set before launch and cleared only after binding completes.
            viewModel.isLoading.set(true)
            // Tied to the view lifecycle, so the coroutine is cancelled when the view is
            // destroyed. Exceptions thrown inside it are not caught by the surrounding try.
            viewLifecycleOwner.lifecycleScope.launch {
                // Heavy list preparation runs off the main thread before the views are bound
                withContext(Dispatchers.Default) {
                    prepareGridData(divisionList, divisionTypeEnums)
                }

                // Back on the lifecycle scope's main dispatcher here, so views are bound only
                // after prepareGridData has finished on Dispatchers.Default.
                bindFixedAndScrollableViews(divisionList, divisionTypeEnums, isSystemDisplayRequired)

                viewModel.isLoading.set(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
