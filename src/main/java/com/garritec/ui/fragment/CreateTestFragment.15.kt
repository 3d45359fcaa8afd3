package com.garritec.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Section
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.Locale

class CreateTestFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: CreateTestBinding
    private var createTestCriteria: CreateTestCriteria? = null
    private var inflater: LayoutInflater? = null
    private var qBankId = 0
    private var questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest? = null
    private var sectionListMap: MutableMap<Int, Section>? = null
    private var selectedSectionId = QbankEnumsKotlin.Section.BASIC_SCIENCES.sectionId
    private lateinit var viewModel: CreateTestViewModelKotlin

    // Builds one checkbox per section with its question count; toggling a checkbox updates the
    // selected section, stores it and rebuilds the dependent sections.
    private fun buildSectionTypeSection() {
        binding.questionSectionHeader.visible()
        // Clearing first keeps repeated builds from stacking duplicate rows.
        binding.sectionLayoutCheckbox.removeAllViews()
        binding.sectionLayoutCheckbox.visible()

        if (context != null) {
            inflater = inflater ?: LayoutInflater.from(context)

            activity?.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE)?.let { settings ->
                val sectionIdFromPreferences = settings.getInt("SECTION_ID", selectedSectionId)

                // A stored id is applied only if the section exists in this map or the qbank uses
                // sections as the selection category; otherwise the current default stays.
                if (sectionListMap?.containsKey(sectionIdFromPreferences) == true || CommonUtils.useSectionAsSelectionCategory(qBankId)) {
                    selectedSectionId = sectionIdFromPreferences
                }
            }

            // A study task's section wins over the stored preference, but only when it is
            // positive; orZero turns null into 0, which leaves the earlier choice in place.
            viewModel.updateStudyTaskRequest?.let { updateStudyTaskRequest ->
                updateStudyTaskRequest.taskCriterias?.firstOrNull()?.let { it ->
                    if (it.sectionId.orZero() > 0) {
                        selectedSectionId = it.sectionId.orZero()
                    }
                }
            }

            // The criteria is set before any row is drawn, so it matches the initial checkmarks.
            createTestCriteria?.section = QbankEnumsKotlin.Section.getSectionById(selectedSectionId)
            var childView: View? = null
            sectionListMap?.values?.forEach { section ->
                inflater?.let { it1 ->
                    val vi = it1.inflate(
                        R.layout.radio_button_list_item,
                        binding.questionSourceLayoutCheckbox, false
                    )
                    // The row id is the section id, so each row maps back to its section.
                    vi.id = section.id
                    vi.contentDescription = section.name

                    val label = vi.findViewById<TextView>(R.id.label)
                    label?.text = section.name

                    val subjectDivisionsMap = viewModel.divisionsList?.subjectDivisionsMap
                    val divisionList = subjectDivisionsMap?.get(section.id)
                    // A section with no division list counts as 0 and is drawn greyed and
                    // disabled.
                    var sectionCount : Int = 0
                    divisionList?.let {
                        for (division in divisionList) {
                            val count: Int = CommonUtils.getQuestionCountsForAllDifficultLevels(division, QbankEnumsKotlin.QuestionMode.ALL, questionTypeForCreateTest, viewModel.questionSourceForCreateTest)
                            sectionCount += count
                        }
                    }

                    vi.findViewById<TextView>(R.id.countTextView)?.let { countTV ->
                        countTV.visible()
                        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
                        countTV.text = String.format(Locale.ENGLISH, "%d", sectionCount)
                    }

                    // Free-trial counts come from the separate free-trial divisions list.
                    if (viewModel.isFreeTrial) {
                        val freeTrialSubjectDivMap = viewModel.freeTrialDivisionsList?.subjectDivisionsMap
                        val freeTrialDivisionList = freeTrialSubjectDivMap?.get(section.id)
                        var freeTrialCount : Int = 0
                        freeTrialDivisionList?.let {
                            var count: Int
                            for (division in freeTrialDivisionList) {
                                count = CommonUtils.getQuestionCountsForAllDifficultLevels(division, QbankEnumsKotlin.QuestionMode.ALL, questionTypeForCreateTest, viewModel.questionSourceForCreateTest)
                                freeTrialCount += count
                            }
                        }
                        generateFreeTrialViews(vi, freeTrialCount.toString())
                    }

                    val symbolTV = vi.findViewById<CustomTextView>(R.id.checkBoxTV)
                    symbolTV?.let { symbolText ->
                        symbolText.visible()
                        if (sectionCount == 0) {
                            symbolText.setTextColor(resources.getColor(R.color.gray_b2b2b2, null))
                            label?.setTextColor(resources.getColor(R.color.gray_b2b2b2, null))
                        } else {
                            // The row shows as checked when it is the selected section or when the
                            // selection is ALL.
                            if (selectedSectionId == section.id || selectedSectionId == QbankEnumsKotlin.Section.ALL.sectionId) {
                                symbolText.tag = "check"
                                symbolText.text = resources.getString(R.string.fa_check_square)
                                symbolText.setTextColor(resources.getColor(R.color.acolor, null))
                                symbolText.typeface = FontManagerKotlin.getTypeface(context, resources.getString(R.string.fa_solid))
                            } else {
                                symbolText.setTextColor(resources.getColor(R.color.gray_aeaeae, null))
                                symbolText.typeface = FontManagerKotlin.getTypeface(context, resources.getString(R.string.fa_light))
                            }
                        }

                        val finalSectionCount = sectionCount
                        vi.setOnClickListener {
                            // Empty sections cannot be toggled, which matches their greyed-out
                            // drawing above.
                            if (finalSectionCount == 0) {
                                return@setOnClickListener
                            }
                            // The tag is the only checked state the handler reads, so every path
                            // that draws a checkmark must also set the tag to "check".
                            var checked = symbolText.tag == "check"

                            if (!checked) {
                                symbolText.tag = "check"
                                symbolText.text = resources.getString(R.string.fa_check_square)
                                symbolText.setTextColor(resources.getColor(R.color.acolor, null))
                                symbolText.typeface = FontManagerKotlin.getTypeface(
                                    context,
                                    resources.getString(R.string.fa_solid)
                                )
                                checked = true
                            } else {
                                symbolText.tag = "uncheck"
                                symbolText.text = resources.getString(R.string.fa_square)
                                symbolText.setTextColor(resources.getColor(R.color.gray_aeaeae, null))
                                symbolText.typeface = FontManagerKotlin.getTypeface(
                                    context,
                                    resources.getString(R.string.fa_light)
                                )
                                checked = false
                            }

                            // Checking a row with nothing selected (-1) selects that section;
                            // checking it while another is selected gives 0. Unchecking from 0
                            // falls back to the first other section in the divisions' sectionMap,
                            // or -1 if there is none. Unchecking from a single section gives -1.
                            selectedSectionId = if (checked) {
                                if (selectedSectionId == -1) {
                                    section.id
                                } else {
                                    0
                                }
                            } else {
                                if (selectedSectionId == 0) {
                                    viewModel.divisionsList?.sectionMap?.values?.firstOrNull {
                                        it.id != section.id
                                    }?.id ?: -1
                                } else {
                                    -1
                                }
                            }
                            createTestCriteria?.section =
                                QbankEnumsKotlin.Section.getSectionById(selectedSectionId)

                            // Persisting the id lets the next build restore it through the
                            // preference read above.
                            val preferenceEditor = activity?.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE)?.edit()
                            preferenceEditor?.putInt("SECTION_ID", selectedSectionId)?.apply()
                            // The dependent sections are rebuilt only after the criteria and
                            // preference are updated, so they read the new section.
                            buildQuestionCategorySection()
                            buildQuestionModeSection()
                            buildDifficultyModeSection()
                            buildQuestionTypeSection()
                        }
                    }

                    binding.sectionLayoutCheckbox.addView(vi)
                    childView = vi
                }
            }
            // Only the last row added gets the white background.
            childView?.setBackgroundColor(resources.getColor(R.color.screen_background_white,null))
        }
    }

    companion object
}
