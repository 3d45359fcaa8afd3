package com.garritec.ui.fragment

import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.databinding.FragmentTestAnalysisBinding
import com.garritec.databinding.OverallPerformanceStandardDataBlockBinding
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin
import java.util.Locale

class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentTestAnalysisBinding
    private var isOrientationChange = false

    private fun drawNclexNgnSimUIGraph() {
        val scored = binding.pointsScoredTv
        scored?.text = buildString {
            append(viewModel.cumPerformance.get()?.weightScored)
            append("/")
            append(viewModel.cumPerformance.get()?.totalWeight)
        }

        val percentile = binding.percentileTv
        percentile?.text = buildString {
            append(viewModel.cumPerformance.get()?.weightScoredPercent.toString())
            append("%")
        }

        val performanceBar = binding.scorePerformanceBar
        // A missing percentage draws an empty bar.
        val percent = viewModel.cumPerformance.get()?.weightScoredPercent ?: 0
        performanceBar?.progress = percent

        val averageScoreTv = binding.avgScoreTvBox
        averageScoreTv?.text = buildString {
            append("Avg: ")
            append(viewModel.cumPerformance.get()?.averagePercentage.toString())
            append("%")
        }
        setConstraintLayoutBias()
        val questionPerformanceData = arrayOf("Correct",
            "Incorrect", "Omitted")
        binding.questionPerformanceInclude?.let {
            bindDataToDataBlockForNgnSim(it,
                "Question Performance",
                questionPerformanceData,
                arrayOf(viewModel.cumPerformance.get()?.correctCount.toString(),
                    viewModel.cumPerformance.get()?.incorrectCount.toString(),
                    viewModel.cumPerformance.get()?.omittedCount.toString()))
        }
    }

    /**
     * Positions the average score box horizontally according to the average percentage.
     */
    private fun setConstraintLayoutBias() {
        val constraintSet = ConstraintSet()
        // Cloning first keeps every other constraint in the layout. applyTo then changes only the
        // bias.
        constraintSet.clone(binding.scoreConstraintLayout)
        // With no performance data, the layout is left as it is.
        viewModel.cumPerformance.get()?.let { cumPerformance ->
            val bias = cumPerformance.averagePercentage/100.0f
            constraintSet.setHorizontalBias(R.id.avg_score_tv_box, bias)
            constraintSet.applyTo(binding.scoreConstraintLayout)
        }
    }

    private fun drawNclexSimBarGraph() {

        viewModel.nclexSimPerformance?.let { simPerformance ->

            binding.nclexSimScoreLayout.visible()
            chanceOfPassingBinding.root.visible()
            val colorToBeUsed = CommonUtils.getNclexSimColorCode(requireContext(), simPerformance.description)
            val startingHtml = "<font size = 16 color=$colorToBeUsed>"
            val middleHtml = simPerformance.description
            val endHtml = "</font>"
            val scoreHtml = "$startingHtml$middleHtml$endHtml"

            // The label is always black, and only the description takes the status color.
            val startingHTML = "<font size = 16  color='black'>Chance of Passing: </font>"
            val endHTML = scoreHtml
            val finalHetHtml = "$startingHTML$endHTML"

            chanceOfPassingBinding.chancesOfPassing.text =
                HtmlCompat.fromHtml(finalHetHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Every cell goes back to gray first, so a redraw with a different description never
            // leaves a stale highlight on an earlier cell.
            resetNclexSimBarGraphColor()
            // The description is matched in lowercase against fixed labels. Any other value,
            // including null, leaves every cell in the gray state set just above.
            when (simPerformance.description?.lowercase(Locale.getDefault())) {
                "very high" -> {
                    // The end cells keep their capsule drawable and are tinted with a color
                    // filter. A plain background color would lose the rounded border.
                    val drawable =
                        ResourcesCompat.getDrawable(resources,
                            R.drawable.nclex_chance_of_passing_table_row_capsule_right_circular_border,
                            null)
                    drawable?.setColorFilter(colorToBeUsed, PorterDuff.Mode.SRC_ATOP)
                    chanceOfPassingBinding.veryHighScoreTv.background = drawable
                    chanceOfPassingBinding.veryHighScoreTv.setTextColor(ResourcesCompat.getColor(resources,
                        R.color.text_color_white,
                        null))
                }

                "high" -> {
                    chanceOfPassingBinding.highScoreTv.setBackgroundColor(colorToBeUsed)
                    chanceOfPassingBinding.highScoreTv.setTextColor(ResourcesCompat.getColor(resources,
                        R.color.text_color_white,
                        null))
                }

                "border line" -> {
                    chanceOfPassingBinding.borderLineScoreTv.setBackgroundColor(colorToBeUsed)
                    chanceOfPassingBinding.borderLineScoreTv.setTextColor(ResourcesCompat.getColor(resources,
                        R.color.text_color_white,
                        null))
                }

                "low" -> {
                    val drawable =
                        ResourcesCompat.getDrawable(resources,
                            R.drawable.nclex_chance_of_passing_table_row_capsule_left_circular_border,
                            null)
                    drawable?.setColorFilter(colorToBeUsed, PorterDuff.Mode.SRC_ATOP)
                    chanceOfPassingBinding.lowScoreTv.background = drawable
                    chanceOfPassingBinding.lowScoreTv.setTextColor(ResourcesCompat.getColor(resources,
                        R.color.text_color_white,
                        null))
                }

                else -> {}
            }
            chanceOfPassingBinding.averagePercentageTv.text =
                toPercentileRankSpannableText(simPerformance, colorToBeUsed)
        }
        // These lines run even when nclexSimPerformance is null, so the refresh button and info
        // popup are always set up.
        chanceOfPassingBinding.showRefreshButton = true
        CommonViewUtils.showInfoPopUp(requireActivity(),
            chanceOfPassingBinding,
            layoutInflater,
            QbankEnumsKotlin.TopLevelProduct.NCLEX)
    }

    private fun toPercentileRankSpannableText(
        simPerformance: SimPerformanceKotlin, colorToBeUsed: Int)
    : SpannedString {
        val builder = SpannableStringBuilder()
        builder.append("Percentile: ")
        val colorSpan = ForegroundColorSpan(colorToBeUsed)
        // The start is taken before the score is appended, so the color span covers both the score
        // and the rank suffix. For example, "Percentile: 85th" colors "85th" and also raises and
        // shrinks "th".
        val scoreStart = builder.length
        builder.append(simPerformance.assessmentScore.toString())
        // The rank suffix is shown as a smaller superscript
        val rankSpans = arrayOf(SuperscriptSpan(), RelativeSizeSpan(0.8f))
        val rankStart = builder.length
        builder.append(simPerformance.rankTrailingLetters.toString())
        for (span in rankSpans) {
            // Each span covers only the suffix, from rankStart to the current end. The score stays
            // at normal size and baseline.
            builder.setSpan(span, rankStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.setSpan(colorSpan, scoreStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The returned copy is immutable, so the builder can't be changed through the TextView.
        return SpannedString(builder)
    }

    private fun resetNclexSimBarGraphColor() {
        chanceOfPassingBinding.lowScoreTv.background =
            ResourcesCompat.getDrawable(resources,
                R.drawable.nclex_chance_of_passing_table_row_capsule_left_circular_border,
                null)
        chanceOfPassingBinding.lowScoreTv.setTextColor(ResourcesCompat.getColor(resources,
            R.color.radio_button_gray,
            null))
        chanceOfPassingBinding.borderLineScoreTv.background =
            ResourcesCompat.getDrawable(resources, R.drawable.border_left_only, null)
        chanceOfPassingBinding.borderLineScoreTv.setTextColor(ResourcesCompat.getColor(resources,
            R.color.radio_button_gray,
            null))
        chanceOfPassingBinding.highScoreTv.background =
            ResourcesCompat.getDrawable(resources, R.drawable.border_right_left, null)
        chanceOfPassingBinding.highScoreTv.setTextColor(ResourcesCompat.getColor(resources,
            R.color.radio_button_gray,
            null))
        chanceOfPassingBinding.veryHighScoreTv.background =
            ResourcesCompat.getDrawable(resources,
                R.drawable.nclex_chance_of_passing_table_row_capsule_right_circular_border,
                null)
        chanceOfPassingBinding.veryHighScoreTv.setTextColor(ResourcesCompat.getColor(resources,
            R.color.radio_button_gray,
            null))
    }

    fun getExamSimTestletsSelectedTabPosition() = viewModel.examSimTestletSelectedTab

    //ANSWER CHANGES
    private fun bindAnswerData(dataBlockBinding: OverallPerformanceStandardDataBlockBinding) {
        val performanceData = arrayOf("Correct to Incorrect", "Incorrect to Correct",
            "Incorrect to Incorrect")
        bindDataToDataBlock(dataBlockBinding,
            "Answer Changes",
            performanceData,
            arrayOf(viewModel.cumPerformance.get()?.correcttoincorrect.toString(),
                viewModel.cumPerformance.get()?.incorrecttocorrect.toString(),
                viewModel.cumPerformance.get()?.incorrecttoincorrect.toString()))
    }

    private fun initializeCapsule() {
        viewModel.setQuestionCategoryCapsulesList()
        // After a rotation the earlier selection is kept. Otherwise the first capsule is selected,
        // or 0 when the list is empty.
        if (!isOrientationChange) {
            viewModel.selectedReportsTypeId.set(viewModel.questionCategoryCapsuleList?.firstOrNull()?.id ?: 0)
            setTitles()
        }
        // Old capsules are removed so that repeated calls don't add duplicates.
        binding.analysisTypeSelectorCapsuleLayout?.removeAllViews()
        viewModel.questionCategoryCapsuleList?.forEach { questionCategoryCapsule ->
            val capsuleText =
                if (questionCategoryCapsule.id == QbankEnumsKotlin.QuestionCategory.SKILLS.id) {
                    QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(viewModel.qbankId,
                        resources)
                } else {
                    getString(questionCategoryCapsule.nameResId)
                }
            val capsuleView =
                getCapsuleLayout(questionCategoryCapsule.id, capsuleText)
            binding.analysisTypeSelectorCapsuleLayout.addView(capsuleView)
            // This runs after addView because setReportType finds the capsule by tag inside the
            // layout.
            if (questionCategoryCapsule.id == viewModel.selectedReportsTypeId.get()) {
                setReportType(questionCategoryCapsule.id)
            }
            capsuleView.setOnClickListener {
                // The tag holds the category id. Tapping the capsule that is already selected does
                // nothing.
                if (it.tag as Int != viewModel.selectedReportsTypeId.get()) {
                    changeReportType((it.tag as Int))
                }
            }
        }

    }

    private fun getCapsuleLayout(idTag: Int, capsuleText: String): View {
        val view = layoutInflater.inflate(R.layout.capsule_text_layout, null)
        val tvCapsuleTitle: TextView = view.findViewById(R.id.capsuleTextView)
        tvCapsuleTitle.tag = idTag
        tvCapsuleTitle.text = capsuleText
        // The root and its text view both carry the id. findViewWithTag checks a view before its
        // children, so lookups by id return the root.
        view.tag = idTag
        return view
    }

    private fun setReportType(reportTypeId: Int) {
        viewModel.selectedReportsTypeId.set(reportTypeId)
        binding.analysisTypeSelectorCapsuleLayout.findViewWithTag<View>(reportTypeId).isSelected =
            true
    }

    private fun changeReportType(reportTypeId: Int) {
        // The old capsule is deselected before the new id is stored, while selectedReportsTypeId
        // still points to it.
        binding.analysisTypeSelectorCapsuleLayout.findViewWithTag<View>(viewModel.selectedReportsTypeId.get()).isSelected =
            false
        setReportType(reportTypeId)
        // The grid is rebuilt only when capsules are shown. The view maps are cleared before the
        // titles and grid are redrawn.
        if (viewModel.showCapsule) {
            clearViewMaps()
            setTitles()
            displayGridLayout(if (viewModel.isSkillsSelected)
                QbankEnumsKotlin.DivisionTypeEnums.SKILLS
            else QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS, true)
        }
    }

    companion object
}
