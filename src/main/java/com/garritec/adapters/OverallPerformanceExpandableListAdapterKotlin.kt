/*
 * Turns one cumulative performance result into labelled string rows for an ExpandableListView.
 * initData first collects an ordered list of (header, rows) sections, then splits it into a header
 * list and a map from header to DataHolder rows. Every list callback finds a group by looking up
 * its header in that map, so headers and datas are always replaced together and have to stay in
 * step. The constructor and refreshData both build through initData, but only refreshData notifies
 * the view. Group and row views are inflated fresh on every call.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.databinding.OverallPerformanceDataBlockHeaderBinding
import com.garritec.databinding.OverallPerformanceDataBlockRowBinding
import com.garritec.util.CommonUtils
import java.util.Locale

/**
 * Builds fixed label and value rows from one cumulative result, grouped under section headers.
 * Capsule index 0 (Statistics) builds score, answer-change and, with a percentile rank,
 * percentile sections; 1 (Usage) builds usage and test-count sections. Any other index, or no
 * data, gives no groups.
 */
class OverallPerformanceExpandableListAdapterKotlin(
    overallPerformanceData: CumPerformanceResultKotlin?,
    showPointsScored: Boolean,
    selectedStatUsageCapsuleIndex: Int,
    hasPercentileRank: Boolean,
    selectedTabId: Int,
    qbankId: Int,
    private val formId: Int,
    levelOfPreparedness: String,
    hasPercentileRankFor: (CumPerformanceResultKotlin) -> Boolean,
    currentPerformanceData: () -> CumPerformanceResultKotlin?
) : BaseExpandableListAdapter() {

    /**
     * Section titles in display order. A group position indexes this list, and the title then keys
     * datas.
     */
    private var headers: List<String> = emptyList()
    /**
     * Rows keyed by section title. getGroupCount uses its size, which matches headers only because
     * every title added in initData is distinct.
     */
    private var datas: Map<String, List<DataHolder>> = emptyMap()

    // Sim results (a form id is set) show percentile scores without a "%" suffix.
    private val isSim: Boolean get() = formId > 0

    /**
     * The sections are built before the list first asks for counts, so no notify is needed here.
     */
    init {
        initData(overallPerformanceData, selectedStatUsageCapsuleIndex, hasPercentileRank, showPointsScored)
    }

    /**
     * Rebuilds the sections for new data or a new capsule, then redraws the list.
     */
    fun refreshData(
        overallPerformanceData: CumPerformanceResultKotlin?,
        selectedStatUsageCapsuleIndex: Int,
        hasPercentileRank: Boolean,
        showPointsScored: Boolean
    ) {
        initData(overallPerformanceData, selectedStatUsageCapsuleIndex, hasPercentileRank, showPointsScored)
        // The group count can change between builds, so the whole list is redrawn. For example,
        // capsule 0 with a percentile rank has 3 groups and capsule 1 has 2.
        notifyDataSetChanged()
    }

    private fun initData(
        data: CumPerformanceResultKotlin?,
        selectedStatUsageCapsuleIndex: Int,
        hasPercentileRank: Boolean,
        showPointsScored: Boolean
    ) {
        // An ordered list rather than a map, so display order is fixed before it is split into
        // headers and datas.
        val sections = mutableListOf<Pair<String, List<Pair<String, String>>>>()
        if (data != null && selectedStatUsageCapsuleIndex == 0) {
            // In points mode the score section shows scored and max points, and the answer-change
            // section gives way to the question performance (correct/incorrect/omitted) rows.
            val yourScoreRows = listOf(
                "Total Correct" to data.correctCount.toString(),
                "Total Incorrect" to data.incorrectCount.toString(),
                "Total Omitted" to data.omittedCount.toString()
            )
            // Worked cases: points mode with a percentile rank gives Points Scored, Question
            // Performance and Percentile Rank (3 groups). Neither option gives Your Score and
            // Answer Changes (2 groups).
            if (showPointsScored) {
                sections.add(
                    "Points Scored" to listOf(
                        "Scored Points" to data.weightScored.toString(),
                        "Max Points" to data.totalWeight.toString()
                    )
                )
                sections.add("Question Performance" to yourScoreRows)
            } else {
                sections.add("Your Score" to yourScoreRows)
                sections.add(
                    "Answer Changes" to listOf(
                        "Correct to Incorrect" to data.correcttoincorrect.toString(),
                        "Incorrect to Correct" to data.incorrecttocorrect.toString(),
                        "Incorrect to Incorrect" to data.incorrecttoincorrect.toString()
                    )
                )
            }
            // A rank of 85 with trailing letters "th" gives the label "Your Score (85th rank)".
            // Because + binds tighter than the infix to, the value is the score plus the suffix,
            // such as "72%" outside a sim and "72" in one.
            if (hasPercentileRank) {
                sections.add(
                    "Percentile Rank" to listOf(
                        String.format(
                            Locale.US, "Your Score (%d%s rank)",
                            data.overallPercentileRank, data.overallPercentileRankTrailingLetters
                        ) to data.overallPercentileScore.toString() + if (isSim) "" else "%",
                        String.format(
                            Locale.US, "Median Score (%d%s rank)",
                            data.avgPercentileRank, data.avgPercentileRankTrailingLetters
                        ) to data.avgPercentileScore.toString() + if (isSim) "" else "%",
                        "Your Average Time Spent (sec)" to data.avgUserTimeSpentInSecondsOrExcludingCOMLEX(true).toString(),
                        "Other's Average Time Spent (sec)" to data.avgOthersTimeSpentInSecondsOrExcludingCOMLEX(true).toString()
                    )
                )
            }
        } else if (data != null && selectedStatUsageCapsuleIndex == 1) {
            // Usage mode ignores showPointsScored and hasPercentileRank and always gives exactly
            // these two groups.
            sections.add(
                "QBank Usage" to listOf(
                    "Used Questions" to data.usedQuestionCount.toString(),
                    "Unused Questions" to data.unusedQuestionCount.toString(),
                    "Total Questions" to data.totalQuestionCount.toString()
                )
            )
            sections.add(
                "Test Count" to listOf(
                    "Test Created" to data.totalTestsCreated.toString(),
                    "Tests Completed" to data.totalTestsCompleted.toString(),
                    "Suspended Tests" to data.totalTestsSuspended.toString()
                )
            )
        }
        // Ids run on across groups: the second group's rows continue after the first group's.
        var id = 0L
        // With capsule 1, the QBank Usage rows get ids 0 to 2 and the Test Count rows get ids 3 to
        // 5.
        headers = sections.map { it.first }
        datas = sections.associate { (header, rows) ->
            header to rows.map { (text, number) -> DataHolder(id++, text, number) }
        }
    }

    override fun getGroupCount(): Int = datas.size

    /**
     * The elvis fallback only applies if a header has no entry in datas; headers built by initData
     * always have one.
     */
    override fun getChildrenCount(groupPosition: Int): Int = datas[headers[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): List<DataHolder>? = datas[headers[groupPosition]]

    override fun getChild(groupPosition: Int, childPosition: Int): DataHolder? =
        datas[headers[groupPosition]]?.get(childPosition)

    /**
     * Group ids are just positions. hasStableIds returns false, so the list does not rely on any
     * id staying attached to the same row across refreshes.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        getChild(groupPosition, childPosition)?.id ?: 0L

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // convertView is never reused. Each call inflates a new header, so no state carries over
        // from a recycled view.
        val binding = OverallPerformanceDataBlockHeaderBinding.inflate(LayoutInflater.from(parent.context))
        binding.header = headers[groupPosition]
        binding.isExpanded = isExpanded
        // Headers get a fixed height of 50 dp, converted to pixels for the current screen density.
        binding.root.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            CommonUtils.convertDpToPixel(parent.context.resources, 50f).toInt()
        )
        return binding.root
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        val data = getChild(groupPosition, childPosition)
        // Since this binding is always new, its bottom spacing starts visible. That is why the
        // code below only hides it and never needs to set it back to visible.
        val binding = OverallPerformanceDataBlockRowBinding.inflate(LayoutInflater.from(parent.context))
        binding.text = data?.text
        binding.number = data?.number
        // Only the last row of each group keeps its bottom spacing.
        if (childPosition != getChildrenCount(groupPosition) - 1) {
            binding.bottomSpacing.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * Rows only display values, so no row can be selected.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    /**
     * One label and value row. The id is unique across all groups of a single build.
     */
    class DataHolder(val id: Long, val text: String, val number: String)
}
