package com.garritec.ui.fragment

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.bean.Section
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.gone
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionCategory.SKILLS
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.Locale
import kotlin.math.min

class CreateTestFragment : Fragment(), OnClickListener {

    private lateinit var binding: CreateTestBinding

    private var createTestCriteria: CreateTestCriteria? = null
    private var inflater: LayoutInflater? = null
    private var pref: SharedPreferences? = null
    private var qBankId = 0
    private var sectionInfoNumberTv: TextView? = null
    private var sectionInfoTextTv: TextView? = null
    private var sectionListMap: Map<Int, Section>? = null
    private var selectedSectionId = 0
    private var maxCount = 0

    private lateinit var viewModel: CreateTestViewModelKotlin

    private fun hideQuickTestMode() {
        // Only these banks get the quick-test bounds; for others the layout is left as it is.
        if (qBankId == QbankId.ACT.qbankId || qBankId == QbankId.SAT.qbankId
            || CommonUtils.isDSATQBank(qBankId) || qBankId == QbankId.DACT.qbankId
        ) {
            // Quick test is not allowed when no unused questions remain
            if (questionModeCountsMap[QuestionMode.UNUSED] ?: 0 == 0) {
                binding.quickTestLayout.gone()
                // Whether the quick-test layout or message is shown depends on the basic-mode
                // section being expanded (its arrow tag is "show").
                binding.quickTestNotAllowedMsg.visibleOrGone(binding.basicModeUpDownImg.tag == "show")
            } else {
                binding.quickTestNotAllowedMsg.gone()
                binding.quickTestLayout.visibleOrGone(binding.basicModeUpDownImg.tag == "show")
                var noOfQuestions = viewModel.noOfQuickTestQuestions.toString()
                if (abstractQuestionModeCountsMap.isNotEmpty()) {
                    // Passage-based sections count in passages. The section's limit comes first,
                    // then the division list's, then 0, which makes maxCount 0.
                    val maxPassages = sectionListMap?.get(selectedSectionId)?.maxPassageCount
                        ?: (viewModel.divisionsList?.maxPassages ?: 0)
                    // The cap is the smaller of the unused count and the limit. For example, 40
                    // unused passages with a limit of 25 gives 25.
                    maxCount = min((abstractQuestionModeCountsMap[QuestionMode.UNUSED] ?: 0), maxPassages)
                    noOfQuestions = viewModel.noOfQuickTestPassages.toString()
                    sectionInfoNumberTv?.text = String.format(Locale.ENGLISH, maxCount.toString())
                    sectionInfoTextTv?.text = resources.getString(R.string.maxPassages)
                } else {
                    val maxQuestions = sectionListMap?.get(selectedSectionId)?.maxQuestionCount
                        ?: (viewModel.divisionsList?.maxQuestions ?: 0)
                    maxCount = min((questionModeCountsMap[QuestionMode.UNUSED] ?: 0), maxQuestions)
                    sectionInfoNumberTv?.text = String.format(Locale.ENGLISH, maxCount.toString())
                    sectionInfoTextTv?.text = resources.getString(R.string.maxQuestions)
                }
                // Clear any earlier error and place the cursor after the default count.
                binding.noOfQuickQuestions.apply {
                    error = null
                    setText(noOfQuestions)
                    setSelection(text?.length ?: 0)
                }
            }
        }
    }

    private fun buildQuestionModeSection() {
        val subjectsList: List<Division> = if (viewModel.questionCategory == SKILLS) {
            viewModel.divisionsList?.skillDivisionsMap?.get(selectedSectionId) ?: emptyList()
        } else {
            viewModel.divisionsList?.subjectDivisionsMap?.get(selectedSectionId) ?: emptyList()
        }
        getQuestionModeCountsFromDivisions(subjectsList)
        if (viewModel.isFreeTrial)
            setFreeTrialQuestionModeCounts()
        // Mode 0 is MODE_PRIVATE.
        pref = activity?.getSharedPreferences("QUESTION_CREATION_VALUES", 0)
        // Question modes of an existing study task take precedence over the saved defaults
        if (viewModel.updateStudyTaskRequest?.taskCriterias?.firstOrNull()?.questionModes?.toList()
                .takeIfNotEmpty() != null
        )
            // The `!!` chain is covered by the non-empty check above. The ids are stored
            // comma-joined, for example [1, 3] becomes "1,3".
            createTestCriteria?.questionModeIds = viewModel.updateStudyTaskRequest!!.taskCriterias!![0].questionModes!!.joinToString(",")
        else
            selectDefaultQuestionMode(pref)
        // Free trial shows the total count in its own container
        if (viewModel.isFreeTrial && binding.totalQuestionCountForFreeTrial?.visibility == View.GONE) {
            binding.questionModeHeader.removeView(binding.totalQuestionCount)
            binding.totalQuestionCountForFreeTrial?.visible()
            binding.totalQuestionCountForFreeTrial?.addView(binding.totalQuestionCount)
            binding.labelTotalAvailable?.text = getString(R.string.total_available_label_for_free_trial)
        }
        if (!isDisplayQuestionType() && !CommonUtils.hasQuestionSource(qBankId)) {
            binding.totalQuestionCount.visible()
            val countText = StringBuilder()
            if (abstractQuestionModeCountsMap.isNotEmpty())
                // Passage banks show both totals, for example "12P / 40Q". Other banks show the
                // question total alone.
                countText.append(abstractQuestionModeCountsMap[QuestionMode.ALL]).append("P / ")
                    .append(questionModeCountsMap[QuestionMode.ALL]).append("Q")
            else
                countText.append(questionModeCountsMap[QuestionMode.ALL])
            binding.countTextView.text = countText
            if (viewModel.isFreeTrial)
                generateFreeTrialViews(binding.totalQuestionCount,freeTrialQuestionModeCountsMap[QuestionMode.ALL].toString())
        }
        val countSbTotal = StringBuilder()
        var lastView: View? = null
        // Rows are rebuilt from scratch, so clearing first prevents duplicate rows.
        binding.questionModeLayout.removeAllViews()
        for (mode in QuestionMode.entries) {
            // CUSTOM and ALL get no checkbox row.
            if (!(listOf(QuestionMode.CUSTOM, QuestionMode.ALL).contains(mode))) {
                val view: View? = inflater?.inflate(R.layout.radio_button_list_item, binding.questionModeLayout, false)
                view?.let {
                    // The row id carries the mode id, and this fragment handles every row's click.
                    it.id = mode.questionModeId
                    it.tag = "MULTI_SELECT_QUESTION"
                    // One builder is reused for every row, so it is reset per mode.
                    countSbTotal.setLength(0)
                    if (abstractQuestionModeCountsMap.isNotEmpty()) {
                        countSbTotal.append(abstractQuestionModeCountsMap[mode]).append("P / ")
                        countSbTotal.append(questionModeCountsMap[mode]).append("Q")
                    } else
                        countSbTotal.append(questionModeCountsMap[mode])
                    view.findViewById<TextView>(R.id.countTextView)?.let { countTextView ->
                        countTextView.visible()
                        countTextView.text = countSbTotal
                    }
                    val label = view.findViewById<TextView>(R.id.label)
                    label?.text = mode.questionModeDesc
                    if (viewModel.isFreeTrial && (mode.questionModeId == QuestionMode.ALL.questionModeId || mode.questionModeId == QuestionMode.UNUSED.questionModeId))
                        generateFreeTrialViews(lastView, freeTrialQuestionModeCountsMap[mode].toString())
                    val checkboxIcon = view.findViewById<CustomTextView>(R.id.checkBoxTV)
                    checkboxIcon?.let { checkBoxTV ->
                        checkBoxTV.visible()
                        // A missing criteria counts as not selected.
                        val isSelected = createTestCriteria?.isQuestionModeSelected(mode) ?: false
                        // A mode with no questions, or no count, is treated as disabled.
                        val isEnabled = questionModeCountsMap[mode]?:0 > 0
                        checkBoxTV.tag = if (isSelected) "check" else "uncheck"
                        checkBoxTV.text = checkBoxTV.resources.getString(if (isSelected) R.string.fa_check_square else R.string.fa_square)
                        checkBoxTV.typeface = FontManagerKotlin.getTypeface(checkBoxTV.context, checkBoxTV.resources.getString(if (isSelected) R.string.fa_solid else R.string.fa_light))
                        // Selected and enabled uses the accent colour, enabled alone uses the
                        // header colour, and disabled uses grey.
                        val colorToSet = if(isEnabled && isSelected) R.color.acolor else if (isEnabled) R.color.deck_header else R.color.gray_b2b2b2
                        checkBoxTV.setTextColor(ResourcesCompat.getColor(checkBoxTV.resources, colorToSet,null))
                        // The label is greyed only when the mode is both unselected and empty.
                        if (!isSelected && !isEnabled) label?.setTextColor(ResourcesCompat.getColor(checkBoxTV.resources, R.color.gray_b2b2b2,null))
                    }
                    it.setOnClickListener(this)
                    binding.questionModeLayout.addView(it)
                    lastView = it
                }
            }
        }
        // Only the final row gets the white background.
        lastView?.setBackgroundColor(ResourcesCompat.getColor(resources, com.garritec.R.color.screen_background_white, null))
        binding.questionModeLayout.visible()
    }

}
