package com.garritec.ui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import com.garritec.R
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.bean.CreateTestCriteria
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.orZero
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionCategory
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel

class StudyPlannerAddTaskBottomSheetActivity :
    AppCompatActivity(),View.OnClickListener {

    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var isTestBankFreeTrial: Boolean = false
    private var createTestCriteria: CreateTestCriteria? = null
    private var taskOperationId = TaskOperation.ADD_TASK.taskOperationId
    private var topLevelProduct: TopLevelProduct? = null

    private fun buildSectionSelectionViews() {
        updateCurrentView(binding.sectionSelectionLayout)
        binding.sectionSelectionDynamicLayout.removeAllViews()
        val sections = ArrayList<CommonMultiSelectionBean>()
        val referenceMap = mutableMapOf<Int, Set<Int?>>()

        var selectedOptionName = ""
        // Other task types return here after the layout has already been shown and cleared, so no
        // page is pushed.
        when (viewModel.addTask.taskTypeId) {
            in StudyPlannerTaskType.practiceTestTaskTypeIds -> {
                viewModel.divisionsList?.sectionMap?.values?.forEach { section ->
                    sections.add(
                        CommonMultiSelectionBean(
                            id = section.id,
                            name = section.name,
                            checkedState = ObservableField(if (section.id == viewModel.criteria.sectionId) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED),
                            viewType = "section"
                        )
                    )

                }
                selectedOptionName = resources.getString(R.string.qbank_selection)
                referenceMap[1] =
                    mutableSetOf(viewModel.criteria.sectionId.orZero())
            }

            in StudyPlannerTaskType.flashCardTaskTypeIds -> {
                viewModel.flashCardsDataMap.forEach { (key, value) ->
                    sections.add(
                        CommonMultiSelectionBean(
                            id = key,
                            name = value.second,
                            checkedState = ObservableField(if (key == viewModel.criteria.deckId) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED),
                            viewType = "deckTypeSelection"
                        )
                    )
                    selectedOptionName =
                        resources.getString(R.string.deck_type_selection)
                    // Both values are set per deck, so with no decks the title stays empty and the
                    // reference map has no key 1.
                    referenceMap[1] = mutableSetOf(element = viewModel.criteria.deckId.orZero())
                }
            }

            else -> return
        }
        // Each page is stored one past the current last key. For example, with a last key of 2 the
        // new page goes to 3.
        viewModel.navigationMap[getLastNavMapKey() + 1] =
            Triple(selectedOptionName, sections, referenceMap)
        updateAdapterData()
    }

    private fun buildQuestionModesData() {
        // When adding a task with no section chosen (0), the first section becomes the default. If
        // there are no sections, orZero keeps it 0. This must run before the lookups below, which
        // key on sectionId.
        if (taskOperationId == TaskOperation.ADD_TASK.taskOperationId && viewModel.criteria.sectionId == 0) {
            viewModel.criteria.sectionId =
                viewModel.divisionsList?.sectionMap?.values?.firstOrNull()?.id.orZero()
        }
        val divisionsList = if (createTestCriteria?.questionCategory == QuestionCategory.SKILLS) {
            viewModel.divisionsList?.skillDivisionsMap?.get(
                viewModel.criteria.sectionId
            )
        } else {
            viewModel.divisionsList?.subjectDivisionsMap?.get(viewModel.criteria.sectionId)
        }

        // A missing or empty division list for the section adds no question-mode page and leaves
        // the adapter unrefreshed.
        divisionsList?.takeIf { it.isNotEmpty() }?.let { nonEmptyDivisionsList ->
            val viewCountMap = viewModel.divisionsList ?: return
            val questionModeCountMap = mutableMapOf<QuestionMode, Any?>()

            if (topLevelProduct == TopLevelProduct.USMLE || topLevelProduct == TopLevelProduct.UKMLA || topLevelProduct == TopLevelProduct.NEXT) {
                // These products read per-section counts. Without a section map, counts are summed
                // from the subjects instead.
                if (!viewModel.divisionsList?.sectionMap.isNullOrEmpty() && viewModel.divisionsList?.sectionMap != null) {
                    val section = viewCountMap.sectionMap?.get(viewModel.criteria.sectionId)
                    section?.let {
                        questionModeCountMap[QuestionMode.UNUSED] = it.unusedCount
                        questionModeCountMap[QuestionMode.INCORRECT] = it.incorrectCount
                        questionModeCountMap[QuestionMode.MARKED] = it.markCount
                        questionModeCountMap[QuestionMode.OMITTED] = it.omittedCount
                        questionModeCountMap[QuestionMode.CORRECT] = it.correctCount
                    }
                } else {
                    viewModel.getQuestionModeCountsFromSubjects(nonEmptyDivisionsList)
                        .takeIf { it.isNotEmpty() }?.let { questionModeCountMap.putAll(it) }
                }
            } else {
                viewModel.getQuestionModeCountsFromSubjects(nonEmptyDivisionsList)
                    .takeIf { it.isNotEmpty() }?.let { questionModeCountMap.putAll(it) }
            }

            val freeTrialQuestionModeCountMap =
                if (isTestBankFreeTrial) {
                    // Math sections use the math-specific counts during a free trial
                    if (QbankId.SAT.qbankId == this.getQBankId() && viewModel.criteria.sectionId == QbankEnumsKotlin.Section.MATH.sectionId || QbankId.DSAT_MATH.qbankId == this.getQBankId() || QbankId.DSAT.qbankId == this.getQBankId() && viewModel.criteria.sectionId == QbankEnumsKotlin.Section.DSAT_MATH.sectionId) {
                        mutableMapOf<QuestionMode, Int>().apply {
                            put(QuestionMode.ALL, viewModel.allQuestionCountMath)
                            put(QuestionMode.UNUSED, viewModel.unusedQuestionCountMath)
                        }
                    } else {
                        viewModel.freeTrialDivisionsList?.subjectDivisionsMap?.get(viewModel.criteria.sectionId)
                            ?.let { viewModel.getQuestionModeCountsFromSubjects(it, isFreeTrial = true) }
                    }
                } else {
                    null
                }

            val selectedQuestionModes = ArrayList<CommonMultiSelectionBean>()

            QuestionMode.entries.forEach { qmode ->
                if (qmode != QuestionMode.CUSTOM && qmode != QuestionMode.ALL) {
                    // Modes with no count in the map are left out, and ALL and CUSTOM are never
                    // listed.
                    val availableCount = questionModeCountMap[qmode] as Int?
                    if (availableCount != null) {
                        selectedQuestionModes.add(
                            CommonMultiSelectionBean(
                                id = qmode.questionModeId,
                                name = qmode.questionModeDesc,
                                availableEnableCount = availableCount,
                                trialAvailableEnableCount = if (qmode == QuestionMode.UNUSED)freeTrialQuestionModeCountMap?.get(qmode) ?: 0 else 0,
                                viewType = "questionMode"
                            )
                        )

                    }
                }
            }
            viewModel.navigationMap[getLastNavMapKey() + 1] = Triple(
                resources.getString(R.string.question_modes), selectedQuestionModes, mutableMapOf(
                    1 to viewModel.criteria.questionModes
                )
            )

            updateAdapterData()
        }
    }

}
