package com.garritec.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.Locale

class CreateTestFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: CreateTestBinding
    private var inflater: LayoutInflater? = null
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var qBankId: Int = 0
    private var selectedSectionId: Int = 0

    private var questionTypeForCreateTest = QbankEnumsKotlin.QuestionTypeForCreateTest.ALL

    private fun buildQuestionSourceSection() {
        // Qbanks without question sources leave this section untouched.
        if (!CommonUtils.hasQuestionSource(qBankId)) return
        val qbankId = qBankId
        val primarySource: QbankEnumsKotlin.QuestionSource
        val secondarySource: QbankEnumsKotlin.QuestionSource
        // Each qbank family offers exactly two sources, a primary and a secondary.
        when {
            CommonUtils.isNewCPA(qbankId) -> {
                primarySource = QbankEnumsKotlin.QuestionSource.UWORLD
                secondarySource = QbankEnumsKotlin.QuestionSource.AICPA
            }

            CommonUtils.isThemisLLM(qbankId) -> {
                primarySource = QbankEnumsKotlin.QuestionSource.UWORLD
                secondarySource = QbankEnumsKotlin.QuestionSource.NCBE
            }

            else -> {
                primarySource = QbankEnumsKotlin.QuestionSource.TEST_BANK
                secondarySource = QbankEnumsKotlin.QuestionSource.LESSON_ASSESSMENT
            }
        }

        with(binding) {
            questionSourceHeader.visible()
            // For Themis the header is relabelled as question type.
            if (CommonUtils.isThemisLLM(qbankId))
                questionSourceTV.text = getString(R.string.question_type)
            questionSourceLayoutCheckbox.removeAllViews()

            // If Question source map is null, initialize it
            if (viewModel.questionSourceViewMap == null) {
                // Only created once; later rebuilds reuse it so the user's toggles survive. ALL
                // checks both sources, otherwise only the source matching
                // questionSourceForCreateTest starts checked.
                viewModel.questionSourceViewMap = mutableMapOf(
                    primarySource.questionSourceId to (viewModel.questionSourceForCreateTest == QbankEnumsKotlin.QuestionSource.ALL || viewModel.questionSourceForCreateTest == primarySource),
                    secondarySource.questionSourceId to (viewModel.questionSourceForCreateTest == QbankEnumsKotlin.QuestionSource.ALL || viewModel.questionSourceForCreateTest == secondarySource),
                )
            }
            // mapOf keeps insertion order, so the primary row is always added before the secondary
            // row.
            val questionCountMap: Map<QbankEnumsKotlin.QuestionSource, Int> = mapOf(
                primarySource to if (viewModel.isCreateTestForDivision.get()) {
                    viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                        questionTypeForCreateTest,
                        selectedSectionId,
                        viewModel.superDivisionId,
                        viewModel.divisionsList,
                        primarySource,
                    )
                } else getAllCountsForQuestionType(
                    questionTypeForCreateTest,
                    viewModel.divisionsList,
                    primarySource
                ),
                secondarySource to if (viewModel.isCreateTestForDivision.get()) {
                    viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                        questionTypeForCreateTest,
                        selectedSectionId,
                        viewModel.superDivisionId,
                        viewModel.divisionsList,
                        secondarySource,
                    )
                } else getAllCountsForQuestionType(
                    questionTypeForCreateTest,
                    viewModel.divisionsList,
                    secondarySource
                )
            )
            var totalCount = 0
            var totalFreeTrial = 0
            var lastViewIterate: View? = null

            questionSourceLayoutCheckbox.visible()
            // A detached fragment returns here with the header shown and the row container already
            // cleared, so no rows appear.
            val context = context ?: return
            // Cached across rebuilds so the inflater is created once per fragment.
            inflater = inflater ?: LayoutInflater.from(context)
            questionCountMap.forEach { (source, count) ->

                val view = inflater?.inflate(
                    R.layout.radio_button_list_item,
                    binding.questionSourceLayoutCheckbox,
                    false
                )

                view?.apply {
                    // Inside this block getString and resources resolve to the fragment, while
                    // findViewById, contentDescription and setOnClickListener fall through to the
                    // inflated row.
                    this@CreateTestFragment.apply {
                        // The row id doubles as the map key that the click handler reads back
                        // through it.id.
                        view.id = source.questionSourceId
                        contentDescription = source.questionSourceDesc
                        findViewById<TextView>(R.id.label)?.apply {
                            text =
                                if (source == QbankEnumsKotlin.QuestionSource.UWORLD && CommonUtils.isThemisLLM(
                                        qbankId
                                    )
                                ) getString(R.string.uworld_themis)
                                else source.questionSourceDesc
                        }
                        // Zero counts are added too, so the total is the sum of both sources'
                        // counts.
                        totalCount += count
                        findViewById<TextView>(R.id.countTextView)?.let { countTV ->
                            countTV.visible()
                            countTV.text = String.format(
                                Locale.ENGLISH,
                                count.toString()
                            )
                        }
                        // Free-trial counts always come from freeTrialDivisionsList across all
                        // divisions, even when creating a test for a division.
                        if (viewModel.isFreeTrial()) {
                            val freeTrialCount = getAllCountsForQuestionType(
                                questionTypeForCreateTest,
                                viewModel.freeTrialDivisionsList,
                                source
                            )
                            generateFreeTrialViews(view = view, freeTrialText = "$freeTrialCount")
                            totalFreeTrial += freeTrialCount
                        }
                        findViewById<CustomTextView>(R.id.checkBoxTV)?.let { checkBox ->
                            checkBox.visible()

                            // A source with no questions is shown unchecked and greyed regardless
                            // of its map entry, and its clicks are ignored below.
                            if (count == 0) {
                                checkBox.tag = "uncheck"
                                checkBox.text = resources.getString(R.string.fa_square)
                                checkBox.setTextColor(
                                    resources.getColor(
                                        R.color.gray_b2b2b2,
                                        null
                                    )
                                )
                                findViewById<TextView>(R.id.label)?.setTextColor(
                                    resources.getColor(
                                        R.color.gray_b2b2b2,
                                        null
                                    )
                                )
                            } else {
                                // A missing map entry counts as unchecked.
                                if (viewModel.questionSourceViewMap?.get(source.questionSourceId) ?: false) {
                                    // Checked
                                    checkBox.tag = "check"
                                    checkBox.text =
                                        resources.getString(R.string.fa_check_square)
                                    checkBox.setTextColor(
                                        resources.getColor(
                                            R.color.acolor,
                                            null
                                        )
                                    )
                                    checkBox.typeface =
                                        FontManagerKotlin.getTypeface(
                                            context,
                                            resources.getString(R.string.fa_solid)
                                        )
                                } else {
                                    // Unchecked
                                    checkBox.tag = "uncheck"
                                    checkBox.text = resources.getString(R.string.fa_square)
                                    checkBox.setTextColor(
                                        resources.getColor(
                                            R.color.gray_aeaeae,
                                            null
                                        )
                                    )
                                    checkBox.typeface =
                                        FontManagerKotlin.getTypeface(
                                            context,
                                            resources.getString(R.string.fa_light)
                                        )
                                }
                            }

                            // trigger checkbox on click of the entire view
                            setOnClickListener {
                                // Rows with zero questions cannot be toggled.
                                if (count == 0) return@setOnClickListener

                                // The tag holds the current checked state; it is flipped here and
                                // the map is updated to match.
                                val isChecked = checkBox.tag == "check"
                                checkBox.tag = if (!isChecked) "check" else "uncheck"
                                checkBox.text =
                                    resources.getString(if (!isChecked) R.string.fa_check_square else R.string.fa_square)
                                checkBox.setTextColor(
                                    resources.getColor(
                                        if (!isChecked) R.color.acolor else R.color.gray_aeaeae,
                                        null
                                    )
                                )
                                checkBox.typeface =
                                    FontManagerKotlin.getTypeface(
                                        this@CreateTestFragment.context,
                                        resources.getString(if (!isChecked) R.string.fa_solid else R.string.fa_light)
                                    )
                                viewModel.questionSourceViewMap?.set(it.id, !isChecked)
                                // Turns the two checkbox states into one
                                // questionSourceForCreateTest value.
                                changeQuestionSource(primarySource, secondarySource)
                            }
                        }
                    }
                    binding.questionSourceLayoutCheckbox.addView(this)

                    lastViewIterate = this
                }
            }
            // The overall totals only appear when the question type section is not displayed.
            if (isDisplayQuestionType().not()) {
                questionSourceTotalAvailableTextView.visible()
                questionSourceTotalCountTextView.visible()
                questionSourceTotalCountTextView.text = totalCount.toString()
                if (viewModel.isFreeTrial()) {
                    questionSourceFreeTrialLayout.visible()
                    questionSourceFreeTrial.text = "$totalFreeTrial"
                }
            }
            // Only the last row added, the secondary source, gets the white background.
            lastViewIterate?.setBackgroundColor(resources.getColor(R.color.screen_background_white, null))

        }
    }

    private fun changeQuestionSource(
        primarySource: QbankEnumsKotlin.QuestionSource,
        secondarySource: QbankEnumsKotlin.QuestionSource,
    ) {
        // Without a map there is nothing to derive a source from, so the current selection is left
        // unchanged.
        val questionSourceMap = viewModel.questionSourceViewMap ?: return

        // Both checked gives ALL, one checked gives that source, none gives NONE. For example,
        // with only the secondary source checked, the selection becomes the secondary source.
        viewModel.questionSourceForCreateTest = when {
            questionSourceMap[primarySource.questionSourceId] == true &&
                    questionSourceMap[secondarySource.questionSourceId] == true -> QbankEnumsKotlin.QuestionSource.ALL

            questionSourceMap[primarySource.questionSourceId] == true -> primarySource
            questionSourceMap[secondarySource.questionSourceId] == true -> secondarySource
            else -> QbankEnumsKotlin.QuestionSource.NONE
        }

        updateQuestionSourceAndBuildViews()
    }

}
